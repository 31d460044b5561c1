/*
 * Runs a login screen that signs a user in either with a phone number and SMS verification code or
 * through QQ, WeChat or Sina Weibo authorization via the UMeng social SDK. onClick picks a
 * signType ("1" phone, "2" QQ, "3" WeChat, "4" Sina), builds a request and hands it to the base
 * class's sendRequest. Answers come back through handleResp, which is keyed by the response class.
 * Third-party login takes two steps: umAuthListener1 receives the authorization and creates
 * loginReq, then umAuthListener receives profile data, fills loginReq and posts the same login
 * endpoint. On success the response fields are written to SharedPrefUtils and returned to the
 * caller through setResult before the screen finishes.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.GetVercodeReq;
import com.brilerix.com.carhousekeeper.javaBean.GetVercodeRes;
import com.brilerix.com.carhousekeeper.javaBean.SldeslipLoginReq;
import com.brilerix.com.carhousekeeper.javaBean.SldeslipLoginRes;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.LogUtil;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SideslipLoginActivity extends BaseActivity {

    private EditText accountsEdt;
    private EditText passwordEdt;
    private Button loginBut;
    /**
     * Built only by the third-party flow in umAuthListener1 and stays null after a phone login,
     * which is why handleResp null-checks it before using its name, id and avatar as fallbacks.
     */
    private SldeslipLoginReq loginReq;
    private String       vercode;
    private TextView     getVercode;
    /**
     * Kept in a field so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer timer;
    private UMShareAPI mShareAPI = null;
    /**
     * Shared state between onClick, both auth listeners and handleResp: it must be set before
     * doOauthVerify starts, because the listeners branch on it and a successful login saves it.
     */
    private String signType      = "1";

    @Override
    protected void initView() {
        // Created here, before any click or onActivityResult, because every third-party branch and
        // the result forwarding use it.
        mShareAPI = UMShareAPI.get(this);
        accountsEdt = (EditText) findViewById(R.id.accountsEdt);
        passwordEdt = (EditText) findViewById(R.id.passwordEdt);
        loginBut = (Button) findViewById(R.id.loginBut);
        loginBut.setOnClickListener(this);
        findViewById(R.id.backImage).setOnClickListener(this);
        getVercode = (TextView) findViewById(R.id.getVercode);
        getVercode.setOnClickListener(this);
        findViewById(R.id.loginQQ).setOnClickListener(this);
        findViewById(R.id.loginSina).setOnClickListener(this);
        findViewById(R.id.loginWeixin).setOnClickListener(this);

        // passwordEdt holds the verification code, not a password; the watcher enables the login
        // button only while it has text.
        passwordEdt.addTextChangedListener(textWatcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sideslip_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;

            case R.id.getVercode:
                // The empty check runs first, so the mobile-number format check only ever sees
                // non-empty input.
                if (TextUtils.isEmpty(accountsEdt.getText().toString())) {
                    AndroidUtils.showToast(self, "帐号不能为空");
                } else if (!AndroidUtils.isMobileNO(accountsEdt.getText().toString())) {
                    AndroidUtils.showToast(self, "手机号码格式错误");
                } else {
                    // Moves the cursor to the code field so the user can type the SMS code as soon
                    // as it arrives.
                    passwordEdt.requestFocus();
                    setActionPath("carButlerIntegration/cusLogin/getvercode.htm");
                    GetVercodeReq req = new GetVercodeReq();
                    req.setPhoneNo(accountsEdt.getText().toString());
                    if (CheckNetWork.instance().checkNetWork(self)) {
                        setLoadingDialog(SHOW_LOADING);
                        // Started before the request is sent, so the label stays locked for 60 s
                        // even if the request fails. Each tick shows the remaining whole seconds
                        // (for example, 42000 ms left gives "42秒"), and onFinish re-enables it.
                        timer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                getVercode.setText(millisUntilFinished / 1000 + "秒");
                                getVercode.setEnabled(false);
                            }

                            @Override
                            public void onFinish() {
                                getVercode.setText("获取验证码");
                                getVercode.setEnabled(true);
                            }
                        }.start();
                        sendRequest(req, GetVercodeRes.class);
                    } else {
                        setLoadingDialog(HIDE_LOADING);
                        AndroidUtils.showToast(self, "请检查网络连接");
                    }
                }
                break;

            case R.id.loginBut:
                // Reset to "1" because an earlier QQ, WeChat or Sina attempt may have left another
                // value, and handleResp saves whatever signType holds on success.
                signType = "1";
                if (TextUtils.isEmpty(accountsEdt.getText().toString())) {
                    AndroidUtils.showToast(self, "帐号不能为空");
                } else if (TextUtils.isEmpty(passwordEdt.getText().toString())) {
                    AndroidUtils.showToast(self, "验证码不能为空");
                } else {
                    setActionPath("carButlerIntegration/cusLogin/login.htm");
                    SldeslipLoginReq req = new SldeslipLoginReq();
                    if (CheckNetWork.instance().checkNetWork(self)) {
                        setLoadingDialog(SHOW_LOADING);
                        req.setPhoneNo(accountsEdt.getText().toString());
                        req.setSignType(signType);
                        req.setVerCode(passwordEdt.getText().toString());
                        sendRequest(req, SldeslipLoginRes.class);
                    } else {
                        setLoadingDialog(HIDE_LOADING);
                        AndroidUtils.showToast(self, "请检查网络连接");
                    }
                }
                break;

            case R.id.loginQQ:
                signType = "2";
                // Only the WeChat branch shows the loading dialog at this point. All three
                // branches deliver their result to umAuthListener1.
                mShareAPI.doOauthVerify(self, SHARE_MEDIA.QQ, umAuthListener1);
                break;

            case R.id.loginWeixin:
                signType = "3";
                mShareAPI.doOauthVerify(self, SHARE_MEDIA.WEIXIN, umAuthListener1);
                setLoadingDialog(SHOW_LOADING);
                break;

            case R.id.loginSina:
                signType = "4";
                mShareAPI.doOauthVerify(self, SHARE_MEDIA.SINA, umAuthListener1);
                break;

            default:
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Reads passwordEdt directly instead of s; it is the same field. When the text is
            // cleared the background is restored but the text color stays white.
            if (passwordEdt.getText().toString().length() > 0) {
                loginBut.setEnabled(true);
                loginBut.setBackgroundResource(R.mipmap.login_btn_b);
                loginBut.setTextColor(getResources().getColor(R.color.white));
            } else {
                loginBut.setEnabled(false);
                loginBut.setBackgroundResource(R.mipmap.dl_btn);
            }
        }
    };

    @Override
    protected void handleResp(String msg, Class clazz) {
        // The two class checks are separate ifs and are not chained, so each response type is
        // matched on its own. "0000" is the success code for both.
        if (SldeslipLoginRes.class == clazz) {
            setLoadingDialog(HIDE_LOADING);
            SldeslipLoginRes res = (SldeslipLoginRes) AndroidUtils.parseJson(msg, clazz);
            if (res == null) {
                handleErrResp(msg, clazz);
            } else if ("0000".equals(res.getResultCode())) {
                AndroidUtils.showToast(self, res.getResultDesc());
                // signType is read at response time, so it reflects the channel of the most recent
                // click, not necessarily the channel of this request.
                SharedPrefUtils.saveEntity("signType", signType);
                SharedPrefUtils.saveEntity("autoinsDay", res.getAutoinsDay());
                SharedPrefUtils.saveEntity("yearIns", res.getYearIns());
                SharedPrefUtils.saveEntity("cityName", res.getCityName());
                SharedPrefUtils.saveEntity("city", res.getCity());
                SharedPrefUtils.saveEntity("token", res.getToken());
                SharedPrefUtils.saveEntity("carDateReg", res.getCarDateReg());
                SharedPrefUtils.saveEntity("vehicleType", res.getVehicleType());
                SharedPrefUtils.saveEntity("vehicleName", res.getVehicleName());
                SharedPrefUtils.saveEntity("autoinsDate", res.getAutoinsDate());
                SharedPrefUtils.saveEntity("isLogin", "1");
                SharedPrefUtils.saveEntity("CAR_WASH_TOKEN", res.getCarToken());
                SharedPrefUtils.saveEntity("CAR_WASH_MD5_KEY", res.getCarKey());
                SharedPrefUtils.saveEntity("CAR_WASH_UNERNAME", res.getCarUserName());
                // For nickname, openid and avatar the server value wins; the third-party profile
                // held in loginReq is only a fallback, and neither key is written when both are
                // empty.
                if (!TextUtils.isEmpty(res.getNickname())) {
                    SharedPrefUtils.saveEntity("nickname", res.getNickname());
                } else if (loginReq != null && !TextUtils.isEmpty(loginReq.getUserName())) {
                    SharedPrefUtils.saveEntity("nickname", loginReq.getUserName());
                }
                if (!TextUtils.isEmpty(res.getUserId())) {
                    SharedPrefUtils.saveEntity("openid", res.getUserId());
                } else if (loginReq != null && !TextUtils.isEmpty(loginReq.getUserId())) {
                    SharedPrefUtils.saveEntity("openid", loginReq.getUserId());
                }
                if (!TextUtils.isEmpty(res.getUserHeadPortrait())) {
                    SharedPrefUtils.saveEntity("userHeadPortrait", res.getUserHeadPortrait());
                } else if (loginReq != null && !TextUtils.isEmpty(loginReq.getUserUrl())) {
                    SharedPrefUtils.saveEntity("userHeadPortrait", loginReq.getUserUrl());
                }
                SharedPrefUtils.saveEntity("phoneNo", res.getPhoneNo());
                // The caller receives result code 1 and the whole response as the serializable
                // extra "userInfo".
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", res);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(1, intent);
                LogUtil.i(res.toString());
                finish();
            } else {
                AndroidUtils.showToast(self, res.getResultDesc());
            }
        }

        if (GetVercodeRes.class == clazz) {
            setLoadingDialog(HIDE_LOADING);
            GetVercodeRes res = (GetVercodeRes) AndroidUtils.parseJson(msg, clazz);
            if (res == null) {
                handleErrResp(msg, clazz);
            } else if ("0000".equals(res.getResultCode())) {
                // A non-null response with a non-"0000" code only shows the server's description;
                // the countdown keeps running either way.
                vercode = res.getVerCode();
            } else {
                AndroidUtils.showToast(self, res.getResultDesc());
            }
        }
    }

    private UMAuthListener umAuthListener  = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            setLoadingDialog(HIDE_LOADING);
            // For Sina the profile arrives as a JSON string under "result". optString yields an
            // empty string for missing keys, and a parse failure is only printed, so the login
            // request is still sent without name or avatar.
            if (signType.equals("4")) {
                String str = data.get("result");
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    loginReq.setUserName(jsonObject.optString("screen_name"));
                    loginReq.setUserUrl(jsonObject.optString("profile_image_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (signType.equals("3")) {
                // For WeChat the openid replaces the "uid" value that umAuthListener1 stored
                // earlier.
                loginReq.setUserId(data.get("openid"));
                loginReq.setUserUrl(data.get("headimgurl"));
                loginReq.setUserName(data.get("nickname"));
            } else {
                // The remaining case is QQ (signType "2"), whose profile keys arrive directly in
                // the map.
                loginReq.setUserUrl(data.get("profile_image_url"));
                loginReq.setUserName(data.get("screen_name"));
            }
            // The phone flow sets signType on its own request in onClick; here it is copied onto
            // the shared loginReq before posting the same login endpoint.
            loginReq.setSignType(signType);
            setActionPath("carButlerIntegration/cusLogin/login.htm");
            sendRequest(loginReq, SldeslipLoginRes.class);
            setLoadingDialog(SHOW_LOADING);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            AndroidUtils.showToast(getApplicationContext(), "Authorize fail");
            setLoadingDialog(HIDE_LOADING);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            AndroidUtils.showToast(getApplicationContext(), "Authorize cancel");
            setLoadingDialog(HIDE_LOADING);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed so UMShareAPI can deliver the result of the platform's
        // authorization screen to the listeners; without it the callbacks do not fire.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    private UMAuthListener umAuthListener1 = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            setLoadingDialog(HIDE_LOADING);
            // Asks for the user's profile next, which is delivered to umAuthListener. The new
            // loginReq is seeded with the access token and uid from this authorization step.
            mShareAPI.getPlatformInfo(self, platform, umAuthListener);
            setLoadingDialog(SHOW_LOADING);
            loginReq = new SldeslipLoginReq();
            loginReq.setUserToken(data.get("access_token"));
            loginReq.setUserId(data.get("uid"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Any failure or cancel in this first step ends the flow without sending a login
            // request.
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(getApplicationContext(),"登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(getApplicationContext(),"退出登录");
        }
    };

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        // Hides the dialog after the base handling, because every error path here follows a
        // SHOW_LOADING.
        super.handleErrResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
    }

    @Override
    protected void onDestroy() {
        // Cancelled so onTick and onFinish no longer update getVercode after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
