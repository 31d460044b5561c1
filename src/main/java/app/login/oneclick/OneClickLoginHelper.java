/*
 * Drives a one-tap carrier phone-number login: it configures the JVerification authorization page,
 * launches it, and turns the returned token into a server login request. A helper is built with
 * the host activity, the intent to continue to after login, and a flag that picks either a
 * centered titled dialog or a full-width bottom layout. startAuthorize uses the static flags on
 * LogInActivity to avoid opening a second page, checks SDK initialization and the phone-state
 * permission, then builds the UI config and calls loginAuth. The token result goes to
 * onLoginTokenResult, which posts the login through the activity's view model. Both layouts add an
 * "other phone number" link that closes the page and opens the regular login screen.
 */
package app.login.oneclick;

import dimen.DimenUtils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.chengniu.base.R;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.login.req.loginReq;
import com.dravetix.xiche.business.user.login.res.LoginDataRes;

import callback.AuthCallback;

import app.user.callback.LoginCallbacks;

import app.util.AppConfig;
import app.util.AppExecutors;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.DeviceUtils2;

/**
 * 功能描述：封装一键登录的授权页面视图以及登录结果的回调
 */
public class OneClickLoginHelper {

    /**
     * Host activity, set once in init; it supplies colors, permission requests, the loading
     * indicator and the login view model, and is the context the auth page is launched from.
     */
    private BaseActivity activity;
    /**
     * Handed to activity.setNextIntent just before the auth page opens.
     */
    private Intent intent;

    /**
     * Static accessor for a helper's host activity, for callers that hold only the helper.
     */
    public static BaseActivity getActivity(OneClickLoginHelper helper) {
        return helper.activity;
    }

    /**
     * 是否使用自定义的弹出窗口 false 表示使用居中带有标题的布局
     * true 表示使用自定义的弹出窗口 ： 这里类似于dialog
     */
    private boolean useCustomLayout = false;


    /**
     * Uses the titled, centered dialog layout (useCustomLayout false).
     */
    public OneClickLoginHelper(BaseActivity activity, Intent intent) {
        init(activity, intent, false);
    }

    public OneClickLoginHelper(BaseActivity activity, Intent intent, boolean useCustomLayout) {
        init(activity, intent, useCustomLayout);
    }

    // 获取带有标题的布局
    private static JVerifyUIConfig buildTitledUiConfig(
            BaseActivity activity, AuthCallback callback) {
        // Dialog width is the screen width in dp × 281 / 375, using integer division, and its
        // height is 293 + 85 = 378 dp. On a 360 dp screen the width is 360 × 281 / 375 = 269 dp,
        // so the login button and the privacy text are each 269 − 60 = 209 dp wide.
        JVerifyUIConfig.Builder titledDialogUI = new JVerifyUIConfig.Builder();

        // The custom views are created with the application context, while their colors are still
        // read through the activity.
        TextView view = new TextView(CNApplication.getInstance());
        view.setText("安途助手登录");
        view.getPaint().setFakeBoldText(true);
        view.setTextColor(activity.getColorRes(R.color.c222222));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.setMargins(0, DimenUtils.dp2px(17.5f), 0, 0);
        view.setLayoutParams(params1);


        // Close icon pinned to the top-right corner. It is the only view in this layout that is
        // registered with true as the second addCustomView argument.
        ImageView imgcolse = new ImageView(CNApplication.getInstance());
        imgcolse.setImageResource(com.dravetix.xiche.R.mipmap.icon_title_close1);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(DimenUtils.dp2px(30), DimenUtils.dp2px(30));
        params4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params4.setMargins(0, DimenUtils.dp2px(10), DimenUtils.dp2px(13), 0);
        imgcolse.setLayoutParams(params4);



        TextView otherPhoneLogin = new TextView(CNApplication.getInstance());
        otherPhoneLogin.setText("其他手机号登录");
        otherPhoneLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        otherPhoneLogin.setTextColor(activity.getColorRes(R.color.theme_color));
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params5.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A fixed 243.5 dp top margin places the link below the login button inside the 378 dp
        // dialog.
        params5.setMargins(0, DimenUtils.dp2px(243.5f), 0, 0);
        otherPhoneLogin.setLayoutParams(params5);

        // The privacy checkbox starts unchecked (setPrivacyState(false)), and the toast passed to
        // enableHintToast carries the prompt to agree first. Both agreement links are built by
        // AppConfig.buildAppH5Url from protocol query strings.
        titledDialogUI
                .setAuthBGImgPath("arc_bg15_ffffff")
                .setNavReturnImgPath("umcsdk_return_bg")//返回按钮图标
                .setLogoWidth(60)
                .setLogoHeight(60)
                .setLogoHidden(false)
                .setLogoOffsetY(70)
                .setLogoImgPath("icon_logos")
                .setNumberColor(0xFF333333)
                .setNumberTextBold(true)//设置号码为粗体
                .setNumberSize(18)
                .setNumberFieldOffsetBottomY(210)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnTextBold(true)//设置登录按钮文字粗体
                .setLogBtnTextSize(16)
                .setLogBtnImgPath("arc_bg22dot5_theme_color")
                .setLogBtnWidth(DimenUtils.px2dp(DimenUtils.getScreenWidth()) * 281 / 375 - 60)
                .setLogBtnHeight(45)
                .setLogBtnBottomOffsetY(149)
                .setLogBtnOffsetY(184)
                .setCheckedImgPath("icon_check_yes")
                .setUncheckedImgPath("icon_check_no")
                .setPrivacyCheckboxSize(15)
                .setPrivacyCheckboxHidden(false)
                .setPrivacyCheckboxInCenter(false)
                .setPrivacyState(false)
                .setPrivacyText("已阅读并同意", "及", "，", "\n")
                .setAppPrivacyOne("安途助手软件许可及服务协议", AppConfig.buildAppH5Url("protocol?type=7"))
                .setAppPrivacyTwo("安途助手隐私权政策", AppConfig.buildAppH5Url("protocol?type=6"))
                .setPrivacyTextCenterGravity(true)
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyTextSize(11)
                .setPrivacyOffsetX(20)
                .setAppPrivacyColor(0xFF999999, 0xFF0062FF)
                .setPrivacyTextWidth(DimenUtils.px2dp(DimenUtils.getScreenWidth()) * 281 / 375 - 60)
                .setPrivacyTopOffsetY(280)
                .enableHintToast(true, Toast.makeText(activity, "请阅读并同意协议后确定登录", Toast.LENGTH_SHORT))
                .setSloganTextColor(0xFF999999)
                .setSloganBottomOffsetY(24)
                .setNavTransparent(false)//设置授权页面导航栏是否透明
                .setPrivacyStatusBarHidden(false)
                .setDialogTheme(DimenUtils.px2dp(DimenUtils.getScreenWidth()) * 281 / 375, 293 + 85, 0, 0, false)
                .addCustomView(otherPhoneLogin, false, (context, v) -> {
                    // isOpenYDL is cleared first so a later startAuthorize is not blocked. The
                    // page is dismissed at once, while the callback and the LogInActivity launch
                    // run 200 ms later through the clicked view. If v is null, only the dismissal
                    // happens.
                    LogInActivity.isOpenYDL = false;
                    if (v != null) {
                        v.postDelayed(() -> {
                            if (callback != null) {
                                callback.onCallback();
                            }
                            LogInActivity.startAct(activity, false);
                        }, 200);
                    }
                    JVerificationInterface.dismissLoginAuthActivity();
                })
                .addCustomView(view, false, null)
                .addCustomView(imgcolse, true, null);


        // Builds an immutable config from the builder; each call creates fresh views, so configs
        // never share view instances.
        return titledDialogUI.build();
    }


    /**
     * 创建底部弹出的授权登录页面
     */
    public static JVerifyUIConfig buildCustomUiConfig(
            BaseActivity activity, AuthCallback callback) {
        // Bottom layout spanning the full screen width. Its vertical offsets scale with the screen
        // width in pixels and are then converted to dp. For example, on a 1080 px wide screen the
        // number field sits at px2dp(1080 × 116 / 375 = 334 px) and the button at px2dp(1080 × 163
        // / 375 = 469 px).
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();

        ImageView imgcolse = new ImageView(CNApplication.getInstance());
        imgcolse.setImageResource(com.dravetix.xiche.R.mipmap.icon_title_close1);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(DimenUtils.dp2px(30), DimenUtils.dp2px(30));
        params4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A 55 dp top margin, versus 10 dp in the titled layout, keeps the close icon inside the
        // taller bottom sheet.
        params4.setMargins(0, DimenUtils.dp2px(55), DimenUtils.dp2px(13), 0);
        imgcolse.setLayoutParams(params4);



        TextView otherPhoneLogin = new TextView(CNApplication.getInstance());
        otherPhoneLogin.setText("其他手机号登录");
        otherPhoneLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        otherPhoneLogin.setTextColor(activity.getColorRes(R.color.theme_color));
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params5.addRule(RelativeLayout.CENTER_IN_PARENT);
        // This margin stays in pixels (screenWidth × 223 / 375) and is not converted, because
        // LayoutParams margins take pixels while the builder offsets take dp.
        params5.setMargins(0, DimenUtils.getScreenWidth() * 223 / 375, 0, 0);
        otherPhoneLogin.setLayoutParams(params5);

        builder.setAuthBGImgPath("arc_bg10_ffffff_bytop");
        builder.setNavReturnImgPath("umcsdk_return_bg");//返回按钮图标
        builder.setLogoWidth(91);
        builder.setLogoHeight(91);
        //显示 logo 图片
        builder.setLogoHidden(false);

        builder.setLogoOffsetY(0);
        builder.setLogoImgPath("icon_logor");
        //设置授权页号码栏的属性
        builder.setNumberColor(0xFF222222);
        builder.setNumberTextBold(true);//设置号码为粗体
        builder.setNumberSize(27);
        builder.setNumFieldOffsetY(DimenUtils.px2dp(DimenUtils.getScreenWidth() * 116 / 375));

        builder.setLogBtnText("本机号码一键登录");
        builder.setLogBtnTextColor(0xffffffff);
        builder.setLogBtnTextSize(16);
        builder.setLogBtnTextBold(true);//设置登录按钮文字粗体
        builder.setLogBtnImgPath("arc_bg22dot5_theme_color");
        // Login button is the full screen width minus 48 dp; the privacy text below is the full
        // width minus 40 dp.
        builder.setLogBtnWidth(DimenUtils.px2dp(DimenUtils.getScreenWidth()) - 48);
        builder.setLogBtnHeight(45);
        builder.setLogBtnOffsetY(DimenUtils.px2dp(DimenUtils.getScreenWidth() * 163 / 375));

        //设置隐私条款
        builder.setCheckedImgPath("icon_check_yes");
        builder.setUncheckedImgPath("icon_check_no");
        builder.setPrivacyCheckboxSize(15);
        builder.setPrivacyCheckboxHidden(false);
        builder.setPrivacyCheckboxInCenter(false);
        builder.setPrivacyState(false);
        builder.setPrivacyText("已阅读并同意", "及", "，", "\n");
        builder.setAppPrivacyOne("《安途助手软件许可及服务协议》", AppConfig.buildAppH5Url("protocol?type=7"));
        builder.setAppPrivacyTwo("《安途助手隐私权政策》", AppConfig.buildAppH5Url("protocol?type=6"));
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyWithBookTitleMark(true);
        builder.setPrivacyTextSize(12);
        builder.setPrivacyOffsetX(20);
        builder.setPrivacyTextWidth(DimenUtils.px2dp(DimenUtils.getScreenWidth() ) - 40);
        builder.setAppPrivacyColor(0xFF999999, 0xFF0062FF);
        //设置隐私条款距顶部的偏移
        builder.setPrivacyTopOffsetY(DimenUtils.px2dp(DimenUtils.getScreenWidth() * 280 / 375));


        builder.enableHintToast(true, Toast.makeText(activity, "请阅读并同意协议后确定登录", Toast.LENGTH_SHORT));


        builder.setSloganTextColor(0xFF999999);
        builder.setSloganTextSize(10);
        builder.setSloganBottomOffsetY(25);

        // The height adds the status bar height to screenWidth × 365 / 375 before converting to
        // dp. The last setDialogTheme argument is true here and false in the titled layout.
        builder.setNavTransparent(false)//设置授权页面导航栏是否透明
                .setPrivacyStatusBarHidden(false)
                .setDialogTheme(DimenUtils.px2dp(DimenUtils.getScreenWidth()),
                        DimenUtils.px2dp(DimenUtils.getScreenWidth() * 365 / 375 + DimenUtils.getStatusBarHeight(activity)),
                        0,
                        0,
                        true);


        // Same link behaviour as the titled layout: clear the flag, dismiss now, then run the
        // callback and open LogInActivity after 200 ms.
        builder.addCustomView(otherPhoneLogin, false, (context, v) -> {
            LogInActivity.isOpenYDL = false;
            if (v != null) {
                v.postDelayed(() -> {
                    if (callback != null) {
                        callback.onCallback();
                    }
                    LogInActivity.startAct(activity, false);
                }, 200);
            }
            JVerificationInterface.dismissLoginAuthActivity();
        });
        // The close icon is again the only view registered with true.
        builder.addCustomView(imgcolse, true, null);
        return builder.build();
    }

    /**
     * Both constructors route through here, so all three fields are set before any auth call.
     */
    private void init(BaseActivity activity, Intent intent, boolean useCustomLayout) {
        this.activity = activity;
        this.intent=intent;
        this.useCustomLayout = useCustomLayout;
    }

    /**
     * Passes no page-event callback, so neither the link click nor the page events notify a second
     * listener.
     */
    public boolean startAuth(AuthCallback callback) {
        return startAuthorize(callback, null);
    }

    /**
     * 开始一键登录获取token
     *
     * @param callback 登录结果
     * @return 状态信息
     */
    public boolean startAuthorize(AuthCallback callback, AuthCallback call) {
        // If a one-tap page or LogInActivity is already open, it returns true without doing
        // anything, so repeated calls count as success. A false return always means no auth page
        // was opened.
        if (LogInActivity.isOpenYDL || LogInActivity.isOpen) {
            return true;
        }
        // If the SDK is not initialized, it returns false so the caller can fall back to another
        // login.
        boolean result = JVerificationInterface.isInitSuccess();
        if (!result) {
            AppLog.logInfo("---------------result = 初始化没成功");
            return false;
        }
        AppLog.logInfo("---------------result = startAuthorize");
        int check = 0;
        // The permission is checked only on API 23–28. When it is missing, the method requests
        // READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE with request code 100 and returns false;
        // nothing here retries after the grant, so the caller must call again.
        if (Build.VERSION.SDK_INT>=23&&Build.VERSION.SDK_INT<29) {
            check = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                // API 23 需要手动获取READ_PHONE_STATE权限
                activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
                CommonUtils.showToast(CNApplication.getInstance(), "msg = 当前缺少权限");
                return false;
            }
        }
        // Set before launching to block re-entry. It is cleared again by every page event, by the
        // link click and by the failure path in onLoginTokenResult.
        LogInActivity.isOpenYDL = true;
        // The next intent, the login view model and the loading indicator are set up before
        // loginAuth, so they are in place when the token result arrives.
        activity.setNextIntent(intent);
        activity.initBindLoginViewModel();
        activity.showLoadding();
        JVerifyUIConfig config = null;
        // The secondary callback goes into the layout, where the "other phone number" link invokes
        // it.
        if (useCustomLayout) {
            config = buildCustomUiConfig(activity, call);
        } else {
            config = buildTitledUiConfig(activity, call);
        }
        // The same config object is passed for both configuration arguments.
        JVerificationInterface.setCustomUIWithConfig(config, config);
        // The token result is forwarded with the primary callback. Every page event clears the
        // open flag and hides loading, and only cmd 1 also invokes the secondary callback.
        JVerificationInterface.loginAuth(activity, false, (code, message, operator) -> onLoginTokenResult(callback, code, message, operator), new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                LogInActivity.isOpenYDL = false;
                activity.hideLoadding();
                if (call != null && cmd == 1) {
                    call.onCallback();
                }
                AppLog.logInfo("-----------[onEvent]. [" + cmd + "]message=" + msg);
            }
        });

        // check stays 0 unless the API 23–28 permission branch ran and found the permission
        // granted.
        AppLog.logInfo("---------------result3 = " + check);
        return true;
    }


    //处理一键登录的取号结果，成功时用token请求登录
    private void onLoginTokenResult(AuthCallback callback, int code, String content, String operator) {


        // For code 6000 the content is the login token, so it is left out of the log.
        AppLog.logInfo("-----------[ loginToken " + code + "]message=" + (6000 == code ? "" : content) + ", operator=" + operator);
        // Code 6000 is the only path that sends a login request. The response goes to observers of
        // the LoginDataCall view model, not back to this helper.
        if (6000 == code) {
            loginReq loginReq = new loginReq();
            loginReq.setMachineCode(CommonUtils.getDeviceIdentifier(activity));
            // Operating system is sent as "1", and the market source comes from the manifest
            // meta-data value read by CommonUtils.
            loginReq.setOperatingSystem("1");
            loginReq.setMarketSource(CommonUtils.getMetaDataString(CNApplication.getInstance(), "UMENG_CHANNEL"));
            loginReq.setDeviceNo(DeviceUtils2.getDeviceNo());
            loginReq.setIpAddress(CommonUtils.getLocalIpAddress());
            loginReq.setLoginToken(content);
            activity.getViewModel(LoginCallbacks.LoginDataCall.class)
                    .loadWithHeaderClass("/v6_4/personalCenter/verify/login", loginReq,
                            LoginDataRes.class);
        } else {
            // Every other code clears the open flag. Code 6002 stops there; any other code runs
            // the callback and dismisses the page through AppExecutors.execute2.
            LogInActivity.isOpenYDL = false;

            if (6002 != code) {
                AppExecutors.getInstance().execute2(() -> {
                    if (callback != null) {
                        callback.onCallback();
                    }
                    JVerificationInterface.dismissLoginAuthActivity();
                });
            }

        }
        // Runs on both the success and failure paths, so loading started in startAuthorize always
        // ends here or in onEvent.
        activity.hideLoadding();

    }
}
