/*
 * Drives the login screen's phone, SMS and WeChat sign-in flows. Each view-facing method validates
 * input, checks connectivity, builds a request object and hands it to the inherited request method
 * along with an endpoint path and a response class. Replies come back through onRequestSuccess or
 * onRequestError keyed by that class. There each branch parses the JSON, hides the loading view,
 * and then saves the user and closes the screen, redirects to WeChat binding, or shows the
 * server's message. WeChat sign-in calls checkPhoneRegistered first, and only an account without a
 * user code goes on to bindWeChat and the login endpoint.
 */
package app.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.business.user.login.req.SendVerificationCodeReq;
import com.dravetix.xiche.business.user.login.req.WxLoginReq;
import com.dravetix.xiche.business.user.login.req.loginReq;
import com.dravetix.xiche.business.user.login.res.LoginDataRes;
import com.dravetix.xiche.business.user.login.res.SendVerificationCodeRes;
import com.dravetix.xiche.business.user.login.res.WxLoginDataRes;
import com.dravetix.xiche.business.user.login.res.loginResData;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;

import app.util.CommonUtils;
import app.util.DeviceUtils2;
import app.util.NetworkUtils;

import contract.WxBindContract;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class LoginPresenter extends WxBindContract.WxBindPresenter {


    @Override
    public void onRequestError(String jsonReturn, Class classReq) {
        super.onRequestError(jsonReturn, classReq);
        // Clears the spinner shown by the sending method after the parent's handling, and also
        // serves as the fallback when a reply cannot be parsed.
        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String jsonReturn, Class classReq) {
        super.onRequestSuccess(jsonReturn, classReq);

        // Hidden before branching, so every reply type, including an unparsable one, leaves no
        // spinner behind.
        getView().hideLoadding();


        // The class is compared by identity and is the same class the sender passed to request, so
        // each sender matches exactly one branch.
        if (SendVerificationCodeRes.class == classReq) {
            SendVerificationCodeRes msg = CommonUtils.parseJson(jsonReturn, SendVerificationCodeRes.class);
            if (msg == null) {
                // A null parse result goes to the error path rather than being shown as a server
                // message.
                onRequestError(jsonReturn, classReq);
            } else {
                // Only the result code "0000" starts the resend countdown; any other code shows
                // the server's description as a toast.
                if (msg.getResultCode().equals("0000"))
                    getView().triggerVerificationCodeTime();
                else {
                    CommonUtils.showToast(getBaseActivity(), msg.getResultDesc());
                }
            }
        } else if (LoginDataRes.class == classReq) {
            LoginDataRes msg = CommonUtils.parseJson(jsonReturn, LoginDataRes.class);
            if (msg == null) {
                onRequestError(jsonReturn, classReq);
            } else {
                // Success also needs login data with a user bean; without it a fixed failure toast
                // is shown and nothing is saved.
                if (msg.getResultCode().equals("0000")) {
                    //登录成功
                    if (msg.getLoginData() != null && msg.getLoginData().getUserBean() != null)
                        saveUserAndFinish(msg.getLoginData().getUserBean());
                    else
                        CommonUtils.showToast(getBaseActivity(), "服务器响应数据失败");
                } else {
                    CommonUtils.showToast(getBaseActivity(), msg.getResultDesc());
                }
            }
        } else if (WxLoginDataRes.class == classReq) {
            {
                WxLoginDataRes msg = CommonUtils.parseJson(jsonReturn, WxLoginDataRes.class);
                if (msg == null) {
                    onRequestError(jsonReturn, classReq);
                    return;
                }

                // msg is checked for null first, as in the other branches, so it has parsed by
                // the time it is used below.
                if (msg.isComplete() && msg.getData() != null) {
                    //首次微信登录该手机号必须进行绑定
                    loginResData loginData = msg.getData();
                    // An empty user code means this WeChat account is not yet tied to a phone, so
                    // the view receives the token, expiry and union id to carry into bindWeChat;
                    // otherwise the login has already succeeded.
                    if (loginData == null || TextUtils.isEmpty(loginData.getUserCode())) {
                        getView().toWxBind(loginData.getWxAccessToken(), loginData.getWxExpireDate(), loginData.getUnionid());
                    } else {
                        //登录成功
                        saveUserAndFinish(loginData);
                    }

                } else {
                    // An incomplete reply, or one without data, shows the server's description
                    // instead.
                    CommonUtils.showToast(getBaseActivity(), msg.getResultDesc());
                }
            }
        }

    }

    /**
     * Persists the user and then closes the screen; shared by phone login and direct WeChat login.
     */
    private void saveUserAndFinish(loginResData loginData) {
        CommonUtils.saveLoginData(getBaseActivity(), loginData);
        getView().finishAct();
    }

    /**
     * 请求读取电话状态权限，并提示用户授权
     */
    private void requestPhonePermission() {
        // Request code 3 is what the activity's permission callback will receive; the toast
        // appears at once, not after the user answers.
        ActivityCompat.requestPermissions(getBaseActivity(),
                new String[]{Manifest.permission.READ_PHONE_STATE}, 3);
        CommonUtils.showToast(getBaseActivity(), "请在设置权限管理中对该应用授予访问电话状态权限");
    }

    @Override
    public void bindWeChat(String phone, String code, String wxAccessToken, String wxExpireDate, String unionid) {
        // Phone and code are checked here because verifyAndBind does no input checks of its own.
        if (!CommonUtils.isLengthInRange(phone)) {
            CommonUtils.showToast(getBaseActivity(), "请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            CommonUtils.showToast(getBaseActivity(), "请输入正确的验证码");
            return;
        }

        // The WeChat values are forwarded so the login request carries them alongside the phone
        // and code.
        verifyAndBind(phone, code, wxAccessToken, wxExpireDate, unionid);
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void sendSmsCode(String phone) {
        // Uses the same length check as bindWeChat before any network call.
        if (CommonUtils.isLengthInRange(phone)) {
            checkSmsCode(phone);
        } else {
            CommonUtils.showToast(getBaseActivity(), "请输入正确的手机号");
        }
    }

    /**
     * Despite its name, returns the device identifier, which verifyAndBind sends as the machine
     * code.
     */
    @Override
    public String getPhoneNumber() {

        //设备识别码，登录时作为机器码上传
        return CommonUtils.getDeviceIdentifier(getBaseActivity());
    }

    /**
     * Before Android Q, login is blocked until phone-state permission is granted. The dialog's
     * callback asks for it and the method returns without sending, so the user has to submit again
     * after granting.
     */
    @Override
    public void verifyAndBind(String phone, String code, String wxAccessToken, String wxExpireDate, String
            unionid) {
        //未授予读取电话状态权限时，先弹框提示授权
        if (!CommonUtils.isAndroidQOrLater()
                    && ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    ) {
            new PermissionHitDialog(getBaseActivity(), () -> {
                requestPhonePermission();
            }).setPhone(true).showHitDialog();

            return;
        }

        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();

            // The optional WeChat fields below are set only when non-empty, so a plain phone login
            // sends none of them.
            loginReq req = new loginReq();
            req.setPhoneNo(phone);
            req.setVerifyCode(code);
            req.setMachineCode(getPhoneNumber());
            req.setOperatingSystem("1");
            req.setMarketSource(CommonUtils.getMetaDataString(CNApplication.getInstance(), "UMENG_CHANNEL"));
            req.setDeviceNo(DeviceUtils2.getDeviceNo());
            req.setIpAddress(CommonUtils.getLocalIpAddress());
            if (!TextUtils.isEmpty(wxAccessToken))
                req.setWxAccessToken(wxAccessToken);
            if (!TextUtils.isEmpty(wxExpireDate))
                req.setWxExpireDate(wxExpireDate);
            if (!TextUtils.isEmpty(unionid))
                req.setUnionId(unionid);
            // The reply is handled in the LoginDataRes branch of onRequestSuccess.
            request(req, LoginDataRes.class, "v6_2/personalCenter/login");
        } else {
            // Loading is hidden in the offline case too, even though nothing was shown here.
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void checkSmsCode(String phone) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            SendVerificationCodeReq req = new SendVerificationCodeReq();
            req.setPhone(phone);
            // A "0000" reply starts the countdown on the view.
            request(req, SendVerificationCodeRes.class, "v6_1/personalCenter/sms/send");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void checkPhoneRegistered(String code) {

        // Unlike the other senders, this one shows no loading view before the request.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            WxLoginReq req = new WxLoginReq();
            req.setCode(code);
            // The reply is handled in the WxLoginDataRes branch, which chooses between direct
            // login and binding.
            request(req, WxLoginDataRes.class, "v6_2/personalCenter/wxbind/login");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }


}
