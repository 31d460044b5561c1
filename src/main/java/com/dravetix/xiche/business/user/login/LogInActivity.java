/*
 * Runs the login screen, where the user signs in through WeChat and then binds a phone number with
 * an SMS code; an image captcha guards the SMS request before binding. A WeChat tap checks the
 * phone-state permission on releases before Android Q, then passes the WeChat auth code to the
 * presenter; toWxBind stores the WeChat credentials and switches the layout into bind mode. In
 * bind mode the SMS button asks the presenter for a code directly. Otherwise it goes through the
 * captcha dialog, whose load and check results arrive through view-model observers registered in
 * initViews. The static startAct helpers can reroute a caller's intent through this screen, and
 * finishAct relaunches that original target. The static isOpen flag keeps a second instance from
 * staying open.
 */
package com.dravetix.xiche.business.user.login;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.user.login.req.CheckImgCodeReq;
import com.dravetix.xiche.business.user.login.req.GetImgCodeReq;
import com.dravetix.xiche.business.user.login.res.CheckImgCodeRes;
import com.dravetix.xiche.business.user.login.res.GetImgCodeRes;
import com.dravetix.xiche.sdk.share.ShareUtil;
import com.dravetix.xiche.ui.xpopup.CNPopup;
import com.umeng.analytics.MobclickAgent;

import callback.AuthCallback;

import listener.SocialCallback;

import contract.WxBindContract;

import dimen.DimenUtils;

import app.base2.ActivityHost;

import com.lxj.xpopup.XPopup;

import app.presenter.LoginPresenter;

import app.login.oneclick.OneClickLoginHelper;

import platform.SocialHelper;


import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import app.user.callback.LoginCallbacks;

public class LogInActivity extends BaseMvpActivity<WxBindContract.WxBindView, LoginPresenter> implements WxBindContract.WxBindView, View.OnClickListener {
    /**
     * Extra key holding the class name of the activity the caller first meant to open;
     * startLoginByComponent writes it and finishAct reads it to relaunch that target.
     */
    public static final String CLASSNAME = "ToActivityClassName";
    /**
     * Extra key for the caller's request code; it is written only when the code is nonzero, and
     * finishAct reads a missing value as -1, meaning a plain startActivity.
     */
    public static final String REQUESTCODE = "requestCode";

    private TextView login_des;
    private ImageView back;
    private TextView login_title;
    private CheckBox cbx;
    private Group login_wx;
    private EditText accountsEdt;
    private View layout_weixinlogin;
    private EditText verificationCodeEdt;
    private TextView login_securitycodebtn;
    /**
     * Home page tab index read from the "KEY" extra; -1 means none was given, and finishAct then
     * skips opening the home page (or, with no isOutLogin value, sets result 121).
     */
    private int KEY = -1;
    /**
     * True once toWxBind has stored WeChat credentials; it makes the SMS button skip the captcha,
     * and it makes back return to the login layout instead of closing.
     */
    private boolean isBind = false;
    /**
     * Set when a WeChat tap had to request the phone-state permission, so the permission result
     * for request 3 only clears it and the user must tap WeChat again.
     */
    private boolean isWXLogin = false;
    /**
     * The three WeChat credential fields stay null until toWxBind fills them, and bindWeChat and
     * verifyAndBind send them as they stand.
     */
    private String wxAccessToken;
    private String wxExpireDate;
    private String unionId;
    private SocialHelper mSocialHelper;
    private String isOutLogin;
    private SendCodeTimer time;
    /**
     * Non-null while the captcha dialog exists; every dismiss path sets it back to null so that
     * showPopup builds a fresh dialog next time.
     */
    private CNPopup mCustomPopup;
    private EditText mVerificationCodeEdit;
    private SimpleDraweeView mVerificationCodeImg;
    private TextView mVerificationCodeTip;
    /**
     * Last image-code request; onRefreshImgCode and a failed check reuse it to fetch a new image
     * for the same phone.
     */
    private GetImgCodeReq req;
    private String phoneNum;
    /**
     * Static and volatile so all instances share one flag: initViews sets it, and onBackPressed
     * and onDestroy clear it; while it or isOpenYDL is set, a new instance finishes at once.
     */
    public static volatile boolean isOpen;
    public static volatile boolean isOpenYDL;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Countdown shown on the SMS button; triggerVerificationCodeTime runs it for 30 s with 1 s
     * ticks, so 29,500 ms left shows "(29S)后重新发送" by integer division.
     */
    public class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The button may already be gone when the timer fires, so each callback checks it for
            // null first.
            if (login_securitycodebtn != null) {
                login_securitycodebtn.setText("获取验证码");
                login_securitycodebtn.setClickable(true);
                login_securitycodebtn.setTextColor(getResources().getColor(R.color.c0062ff));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (login_securitycodebtn != null) {
                login_securitycodebtn.setTextColor(getResources().getColor(R.color.c999999));
                login_securitycodebtn.setClickable(false);
                login_securitycodebtn.setText(String.format("(%sS)后重新发送", millisUntilFinished / 1000));
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A second launch while one login screen is showing closes itself right away.
        if (isOpen || isOpenYDL) {
            finish();
            return;
        }

        isOpen = true;
        cbx = (CheckBox) findViewById(R.id.cbx);
        findViewById(R.id.back_btn).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            isOutLogin = intent.getStringExtra("isOutLogin");
            KEY = intent.getIntExtra("KEY", -1);
        }

        login_title = findViewById(R.id.login_title);
        login_des = findViewById(R.id.login_des);
        back = findViewById(R.id.back);
        isBind = false;

        login_wx = findViewById(R.id.login_wx);
        // The WeChat group starts hidden, and switchState shows it again only when leaving bind
        // mode.
        login_wx.setVisibility(View.GONE);
        accountsEdt = findViewById(R.id.login_phone);
        login_securitycodebtn = findViewById(R.id.login_securitycodebtn);
        login_securitycodebtn.setOnClickListener(this);
        verificationCodeEdt = findViewById(R.id.login_securitycode);
        layout_weixinlogin = findViewById(R.id.login_wxloginclick);
        layout_weixinlogin.setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);

        // Uses the shared SocialHelper from ShareUtil and enables its config here, before loginWx
        // can be called.
        mSocialHelper = ShareUtil.INSTANCE.socialHelper;
        mSocialHelper.getConfig().setEnabled(true);

        TextView hintView = findViewById(R.id.login_hint);
        // Builds the agreement hint from two clickable spans; each opens its protocol page (type=7
        // for the licence, type=6 for privacy) and draws in blue with no underline.
        SpannableString policySpan = new SpannableString("《示例应用软件许可及服务协议》");
        SpannableString specElementDividerSpan = new SpannableString(", ");
        SpannableString priavacySpan = new SpannableString("《示例应用隐私权政策》");
        policySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtils.openWebPage(self, AppConfig.buildAppH5Url("protocol?type=7"), "示例应用软件许可及服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(self.getColorRes(R.color.c0062ff));
            }
        }, 0, policySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priavacySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtils.openWebPage(self, AppConfig.buildAppH5Url("protocol?type=6"), "示例应用隐私权政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(self.getColorRes(R.color.c0062ff));
            }
        }, 0, priavacySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintView.setText("已阅读并同意");
        hintView.append(policySpan);
        hintView.append(specElementDividerSpan);
        hintView.append(priavacySpan);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());

        // Sends image-code responses to the dialog, captcha-check success to the countdown, check
        // headers to the error tip, and message code 13048 to closing the dialog.
        getViewModel(LoginCallbacks.GetImgCodeCall.class).getData().observe(this, this::onGetImgCodeResult);
        getViewModel(LoginCallbacks.CheckImgCodeCall.class).getData().observe(this, this::processCheckImgCodeRes);
        getViewModel(LoginCallbacks.CheckImgCodeCall.class).getHeaderLiveData().observe(this, this::processCheckImgCodeBaseResT);
        getViewModel(LoginCallbacks.GetImgCodeCall.class).getMessageLiveData().observe(this, this::dismissPopupOnCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Whatever the launched activity returns becomes this screen's result, and the screen then
        // closes; this is how a target started for a result by finishAct reports back.
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // Clears isOpen after the default handling so a later launch is not rejected by initViews.
        super.onBackPressed();
        isOpen = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_securitycodebtn:
                MobclickAgent.onEvent(self, "login_code");
                // 获取短信验证码
                if (isBind) {
                    presenter.sendSmsCode(accountsEdt.getText().toString());
                } else {
                    checkCode(accountsEdt.getText().toString());
                }
                break;
            case R.id.login_btn:
                MobclickAgent.onEvent(self, "login_on");
                // Login is refused until the agreement checkbox is ticked.
                if (cbx != null && !cbx.isChecked()) {
                    CommonUtils.showToast(self, "请阅读并同意协议后确定登录");
                    return;
                }
                // The WeChat fields are null here unless toWxBind ran first.
                presenter.bindWeChat(accountsEdt.getText().toString(), verificationCodeEdt.getText().toString(),
                        wxAccessToken, wxExpireDate, unionId);
                break;
            case R.id.back_btn:
                // In bind mode isFinish only returns to the login layout, so the screen stays
                // open.
                if (isFinish()) {
                    return;
                }
                onBackPressed();
                MobclickAgent.onEvent(self, "login_close");
                break;
            case R.id.login_wxloginclick:
                // On releases before Android Q, READ_PHONE_STATE must be granted first; it is
                // requested with code 3 and the tap is dropped.
                if (!CommonUtils.isAndroidQOrLater()) {
                    if (ContextCompat.checkSelfPermission(self, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.READ_PHONE_STATE}, 3);
                        isWXLogin = true;
                        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予访问电话状态权限");
                        return;
                    }
                }
                if (this.mSocialHelper != null) {
                    // Errors show as a toast; a received auth code goes to
                    // presenter.checkPhoneRegistered.
                    this.mSocialHelper.loginWx(this, new SocialCallback() {
                        @Override
                        public void onError(String message) {
                            CommonUtils.showToast(CNApplication.getInstance(), message);
                        }

                        @Override
                        public void onAuthCode(String code) {
                            if (presenter != null) {
                                presenter.checkPhoneRegistered(code);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isOpen = false;
    }

    public static void startAct(ActivityHost self) {
        // Each startAct overload without an intent ignores its animation flag and opens login
        // through startLogin.
        startAct(self, true);
    }

    public static void startAct(ActivityHost self, boolean isUseAnimatin) {
        if (self != null) {
            startLogin(self.self);
        }
    }

    /**
     * Closes activities through the application, logs out using the last tracked activity, then
     * either restarts the home page at tab 0 or tells a HomePageActivity to update for logout.
     */
    public static void startActByNet() {

        CNApplication.getInstance().closeActivity();
        BaseActivity last = CNApplication.getInstance().getActivityList().getLast();
        CommonUtils.logout(last);
        if (last == null) {
            return;
        }
        if (last.isStartHomePageActivity()) {
            last.finish();
            HomePageActivity.startActivity(last, 0);
        } else {
            if (last instanceof HomePageActivity) {
                ((HomePageActivity) last).onLogout();
            }
        }
    }

    public static void startAct(BaseActivity baseActivity) {
        startAct(baseActivity, true);
    }

    public static void startAct(BaseActivity baseActivity, boolean isAnimation) {
        if (baseActivity != null) {
            startLogin(baseActivity);
        }
    }

    public static void startAct(BaseActivity baseActivity, Intent intent) {
        // 请求码为0时以startActivity启动
        startAct(baseActivity, intent, 0);
    }

    /**
     * Logged-out callers are rerouted through this screen; logged-in callers open the intent
     * directly, with requestCode 0 meaning startActivity and any other value
     * startActivityForResult.
     */
    public static void startAct(BaseActivity baseActivity, Intent intent, int requestCode) {
        if (baseActivity != null) {
            if (!CommonUtils.isLoggedIn()) {
                startLoginByComponent(baseActivity, intent, requestCode);
            } else {
                if (requestCode == 0) {
                    //使用传入的intent启动目标activity
                    baseActivity.startActivity(intent);
                } else {
                    //使用传入的intent启动目标activity
                    baseActivity.startActivityForResult(intent, requestCode);
                }

                baseActivity.in();
            }
        }
    }

    /**
     * Starts login for result with request code 121, the same number finishAct sets as the result
     * code when there is no target and no KEY.
     */
    private static void startLogin(BaseActivity self) {
        Intent intent = new Intent(self, LogInActivity.class);
        self.startActivityForResult(intent, 121);
        LogInActivity.in(self);
    }

    /**
     * Rewrites the caller's intent in place: it saves the target class under CLASSNAME and points
     * the intent at this activity, keeping the other extras for finishAct; the intent must carry
     * an explicit component.
     */
    private static void startLoginByComponent(final BaseActivity baseActivity, Intent intent, int requestCode) {
        // 将当前intent中的class保存到extra中
        ComponentName componentName = new ComponentName(baseActivity, LogInActivity.class);
        intent.putExtra(CLASSNAME, intent.getComponent().getClassName());
        // 重设intent的component为LogInActivity
        intent.setComponent(componentName);
        if (requestCode == 0) {
            //使用传入的intent启动目标activity
            baseActivity.startActivity(intent);
        } else {
            intent.putExtra(REQUESTCODE, requestCode);
            //使用传入的intent启动目标activity
            baseActivity.startActivityForResult(intent, requestCode);
        }

        LogInActivity.in(baseActivity);
    }

    public static void in(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // Plays the top_out animation on entry; out plays top_in on exit.
        activity.overridePendingTransition(R.anim.top_out, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key in bind mode is consumed after returning to the login layout.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFinish()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isFinish() {
        // Returns true only after leaving bind mode, which tells the caller to stop handling back.
        if (isBind) {
            isBind = false;
            switchState();
            return true;
        }
        return false;
    }

    private void switchState() {
        // Bind mode shows a back arrow and a bind title and hides the WeChat group and
        // description; the login state shows a close icon and restores them.
        if (isBind) {
            back.setImageResource(R.mipmap.icon_title_back);
            login_wx.setVisibility(View.GONE);
            login_des.setVisibility(View.GONE);
            login_title.setText("请绑定手机号");
        } else {
            back.setImageResource(R.mipmap.icon_title_close);
            login_wx.setVisibility(View.VISIBLE);
            login_des.setVisibility(View.VISIBLE);
            login_title.setText("登录");
        }
    }

    @Override
    public void finishAct() {
        // Three outcomes: a stored target is relaunched with the same intent; with no target,
        // isOutLogin and KEY choose a home page tab or result 121. For example, startAct(a,
        // intentForX, 5) while logged out leads here to startActivityForResult(X, 5) and returns,
        // leaving this screen open until onActivityResult closes it.
        CNApplication.getInstance().closeActivity();
        if (getIntent().getExtras() != null && getIntent().getExtras().getString(CLASSNAME) != null) {
            String activityName = getIntent().getExtras().getString(CLASSNAME);
            int requestCode = getIntent().getExtras().getInt(REQUESTCODE, -1);
            // The routing extras are removed before the intent is reused, so the relaunched target
            // does not carry them.
            getIntent().removeExtra(CLASSNAME);
            getIntent().removeExtra(REQUESTCODE);
            // A stored name equal to this class is skipped, which avoids reopening login.
            if (activityName != null && !activityName.equals(getClass().getName())) {
                try {
                    ComponentName componentName = new ComponentName(this, Class.forName(activityName));
                    if (requestCode != -1) {
                        startActivityForResult(getIntent().setComponent(componentName), requestCode);
                        in();
                        return;
                    } else {
                        startActivity(getIntent().setComponent(componentName));
                        in();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no isOutLogin extra, a given KEY opens that home tab; otherwise the caller gets
            // result code 121.
            if (TextUtils.isEmpty(isOutLogin)) {
                if (KEY != -1) {
                    HomePageActivity.startActivity(this, KEY);
                } else {
                    setResult(121);
                }
            } else if (isOutLogin.equals("isOutLogin")) {
                // The exact value "isOutLogin" always opens home tab 4, ignoring KEY.
                HomePageActivity.startActivity(this, 4);
            } else {
                if (KEY != -1) {
                    HomePageActivity.startActivity(this, KEY);
                }
            }
        }
        // Reached in every case except a target started for a result.
        onBackPressed();
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void out() {
        overridePendingTransition(0, R.anim.top_in);
    }

    @Override
    public void toWxBind(String wxAccessToken, String wxExpireDate, String unionId) {
        this.wxAccessToken = wxAccessToken;
        this.wxExpireDate = wxExpireDate;
        this.unionId = unionId;
        isBind = true;
        switchState();
    }

    @Override
    public void triggerVerificationCodeTime() {
        // Cancels any running countdown first, so two timers never drive the button at once.
        if (time != null) {
            time.cancel();
        }
        time = new SendCodeTimer(30 * 1000, 1000);
        time.start();
    }

    public static boolean checkAuthorize(BaseActivity baseActivity, Intent toActivityIntent, AuthCallback authCallback) {
        // Delegates one-click authorization to OneClickLoginHelper with the target intent and
        // returns whatever startAuth reports.
        return new OneClickLoginHelper(baseActivity, toActivityIntent)
                .startAuth(authCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (3 == requestCode) {
            // A request that came from a WeChat tap only clears the flag here and does not bind.
            if (isWXLogin) {
                isWXLogin = false;
                return;
            }
            // Outside that case, a grant triggers verifyAndBind with the typed phone, code and
            // stored WeChat fields; a denial shows a toast.
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予
                presenter.verifyAndBind(accountsEdt.getText().toString(), verificationCodeEdt.getText().toString(),
                        wxAccessToken, wxExpireDate, unionId);
            } else {
                // 权限被拒绝
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予访问电话状态权限");
            }

        }
    }

    private void checkCode(String phoneNum) {
        // A phone that fails isLengthInRange gets a toast. A valid one closes any open dialog, is
        // kept for the check request, and starts a new image-code load.
        if (CommonUtils.isLengthInRange(phoneNum)) {
            if (mCustomPopup != null) {
                mCustomPopup.dismiss();
                mCustomPopup = null;
            }
            this.phoneNum = phoneNum;
            req = new GetImgCodeReq();
            req.setPhone(phoneNum);
            getViewModel(LoginCallbacks.GetImgCodeCall.class).loadTypedWithHeader("v6_1/personalCenter/sms/getImgCode", req, GetImgCodeRes.class);
        } else {
            CommonUtils.showToast(self, "请输入正确的手机号");
        }
    }

    private void onGetImgCodeResult(GetImgCodeRes res) {
        // The dialog opens only on a non-null response; showPopup first shows the failure icon,
        // and processGetImgCode then replaces it.
        if (res != null) {
            showPopup();
            processGetImgCode(res);
        }
    }

    private void dismissPopupOnCode(String code) {
        // Message code 13048 closes and drops the dialog.
        if (TextUtils.equals(code, "13048")) {
            if (mCustomPopup != null) {
                mCustomPopup.dismiss();
                mCustomPopup = null;
            }
        }
    }

    private void onRefreshImgCode(View v) {
        // Tapping the image reloads it with the saved request, so the phone stays the same.
        getViewModel(LoginCallbacks.GetImgCodeCall.class).loadTypedWithHeader("v6_1/personalCenter/sms/getImgCode", req, GetImgCodeRes.class);
    }

    private void processCheckImgCodeBaseResT(BaseResT baseResT) {
        if (baseResT != null) {
            // Result code 13047 shows its description inline in the dialog tip; any other code
            // hides the tip and shows the description as a toast.
            if (TextUtils.equals(baseResT.getResultCode(), "13047")) {
                mVerificationCodeTip.setVisibility(View.VISIBLE);
                mVerificationCodeTip.setText(String.format("%s", baseResT.getResultDesc()));
            } else {
                mVerificationCodeTip.setVisibility(View.GONE);
                CommonUtils.showToast(CNApplication.getInstance(), baseResT.getResultDesc());
            }
        }
    }

    private void processCheckImgCodeRes(CheckImgCodeRes res) {
        // A successful check closes the dialog and starts the 30 s countdown; a null result
        // fetches a fresh image with the same request.
        if (res != null) {
            if (mCustomPopup != null) {
                mCustomPopup.dismiss();
                mCustomPopup = null;
            }
            triggerVerificationCodeTime();
        } else if (req != null) {
            getViewModel(LoginCallbacks.GetImgCodeCall.class).loadTypedWithHeader("v6_1/personalCenter/sms/getImgCode", req, GetImgCodeRes.class);
        }
    }

    private void processGetImgCode(GetImgCodeRes res) {
        // A missing or empty image shows the failure icon with 7 dp vertical padding; otherwise
        // the padding is cleared and the base64 GIF is shown.
        if (res == null || TextUtils.isEmpty(res.getImg())) {
            mVerificationCodeImg.setPadding(0, DimenUtils.dp2px(7), 0, DimenUtils.dp2px(7));
            mVerificationCodeImg.setImageResource(R.mipmap.icon_code_failure);
        } else {
            mVerificationCodeImg.setPadding(0, 0, 0, 0);
            ImageLoadUtils.displayBase64Gif(mVerificationCodeImg, res.getImg());
        }
    }

    private void onPopupButtonClick(View view) {
        switch (view.getId()) {
            // cn_btn2 posts the typed answer with the saved phone, with caching turned off for
            // this call; an empty answer gets a toast instead.
            case R.id.cn_btn2:
                String result = mVerificationCodeEdit.getText().toString();
                if (TextUtils.isEmpty(result)) {
                    CommonUtils.showToast(CNApplication.getInstance(), "请输入正确答案");
                    return;
                }
                CheckImgCodeReq req = new CheckImgCodeReq();
                req.setPhone(phoneNum);
                req.setResult(result);
                getViewModel(LoginCallbacks.CheckImgCodeCall.class)
                        .setCacheEnabled(false)
                        .loadTypedWithHeader("v6_1/personalCenter/sms/checkImgCode", req, CheckImgCodeRes.class);
                break;
            case R.id.cn_btn1:
                // cn_btn1 only closes the dialog and drops it.
                if (mCustomPopup != null) {
                    mCustomPopup.dismiss();
                    mCustomPopup = null;
                }
                break;

        }
    }
    /**
     * 自定义弹窗
     */
    private void showPopup() {
        // An existing dialog is kept, so a reload after a failed check updates the image in the
        // same dialog instead of stacking a new one.
        if (mCustomPopup != null) {
            return;
        }
        mCustomPopup = new CNPopup(self);
        View view = CommonUtils.inflateLayout(self, R.layout.dialog_verification_code);
        mVerificationCodeEdit = view.findViewById(R.id.verification_code_edit);
        mVerificationCodeEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mVerificationCodeImg = view.findViewById(R.id.verification_code_img);
        mVerificationCodeTip = view.findViewById(R.id.verification_code_tip);
        // The failure icon stays visible until processGetImgCode gets a usable image.
        mVerificationCodeImg.setPadding(0, DimenUtils.dp2px(7), 0, DimenUtils.dp2px(7));
        mVerificationCodeImg.setImageResource(R.mipmap.icon_code_failure);
        mVerificationCodeImg.setOnClickListener(this::onRefreshImgCode);
        mCustomPopup.bindData(view, R.string.dialog_checkcode_title, "取消", "提交", this::onPopupButtonClick);
        // Back and outside touches do not close the dialog, so only its buttons or the result
        // handlers do; it is destroyed on dismiss, so each showing needs a new CNPopup.
        new XPopup.Builder(self)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(mCustomPopup)
                .show();
    }
}
