/*
 * Connects the app's web pages to native screens and services. A page sends a numeric command
 * through invoke or a string type through dispatchActionAsync. The bridge then opens screens or
 * starts login, sharing, calls or navigation, and answers by evaluating a named JavaScript
 * callback. Callback names wait in fields until a later event finishes the request:
 * onActivityResult for picker results, or onPageResume after the user returns from login or a task
 * screen. Every reply goes through callJs, which prefers the ScrollWebView and otherwise uses the
 * X5WebView given to the constructor. The host activity must forward its resume and result events
 * and call release when it is done.
 */
package app.webbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import share.ShareMessageBuilder;
import share.ShareParamFactory;

import com.czb.X5WebView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.javabean.BaseH5TPassValue;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.MyLoveCarActivity;
import com.dravetix.xiche.business.car.MyLoveCarListActivity;
import com.dravetix.xiche.business.car.SeleteBrandCodeActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.common.NavigationActivity;
import com.dravetix.xiche.business.common.SeleteCityActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.common.entity.h5.ActivityH5PassValueData;
import com.dravetix.xiche.business.common.entity.h5.ContentH5PassValueData;
import com.dravetix.xiche.business.common.entity.h5.EXH5LocationData;
import com.dravetix.xiche.business.common.entity.h5.EXH5LocationPassValue;
import com.dravetix.xiche.business.common.entity.h5.EXH5LoginBlockData;
import com.dravetix.xiche.business.common.entity.h5.EXH5PassValue;
import com.dravetix.xiche.business.common.entity.h5.EXH5PassValueData;
import com.dravetix.xiche.business.common.entity.h5.EXH5TPassValue;
import com.dravetix.xiche.business.common.entity.h5.H5BackInfo;
import com.dravetix.xiche.business.common.entity.h5.H5PassValue;
import com.dravetix.xiche.business.common.entity.h5.EXH5ShareValueData;
import com.dravetix.xiche.business.common.entity.h5.H5SourceActivityInfo;
import com.dravetix.xiche.business.common.entity.h5.H5TitleInfo;
import com.dravetix.xiche.business.common.entity.h5.ShareInfo;
import com.dravetix.xiche.business.common.entity.req.ExpeditedServiceReq;
import com.dravetix.xiche.business.common.view.CountDownView;
import com.dravetix.xiche.business.expedite.ExpeditedServiceActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceActivity;
import com.dravetix.xiche.business.maintenance.activity.SelectStoreActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.business.news.NewsActivity;
import com.dravetix.xiche.business.talrenex.PelleNexActivity;
import com.dravetix.xiche.business.talrenex.res.TalreNexListData;
import com.dravetix.xiche.business.order.OrdersActivity;
import com.dravetix.xiche.business.roadrescue.RoadsideAssistanceActivity;
import com.dravetix.xiche.business.roadrescue.RoadsideAssistanceSeleteAddressActivity;
import com.dravetix.xiche.business.store.CarWashDetailsActivity;
import com.dravetix.xiche.business.store.CarWashMapActivity;
import com.dravetix.xiche.business.store.PreferentialCarWashActivity;
import com.dravetix.xiche.business.store.RefundSuccessfulActivity;
import com.dravetix.xiche.business.store.res.StoreMapBean;
import com.dravetix.xiche.business.transfer.TransferActivity;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.violation.activity.QueryTrafficViolationsActivity;
import com.dravetix.xiche.sdk.share.ShareUtil;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.ui.webview.ScrollWebView;
import com.dravetix.xiche.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import app.core.UserSession;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mine.TaskCodeSubmitter;

import listener.ConfirmDialogListener;
import callback.DataCallback;

import contract.ShareContract;

import app.dialog2.InsufficientPointsDialog;

import app.presenter.ShareH5Presenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppExecutors;
import app.util.AppLog;
import app.util.AnnualInspectionNavigator;
import app.util.BigDecimalUtils;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.util.DialogManager;
import app.util.ImageLoadUtils;
import app.util.SpUtil;
import app.util.UrlUtils;

import notify.NotifyUtils;

import settings.NotificationSettingsOpener;

import payreturn.ChannelJumper;

import platform.SocialHelper;

import listener.ShareListener;

/**
 * js交互
 */
public class H5Bridge {

    /**
     * Numeric type of the most recent command parsed in handleJsCommand. It is set even when no
     * case matches that type. Later replies for the car list and for brand selection reuse it as
     * their pageType, so any newer command sent between a request and its reply changes the
     * pageType that reply carries.
     */
    private int actionCode;
    /**
     * Set by the back-info command when its inform flag is "1". sendBackData sends the stored
     * backData once, then clears this flag so the data is not sent again.
     */
    private boolean needInform = false;

    /**
     * String types matched in dispatchAction. Several share values with the public constants below
     * ("1", "4", "5"), so the same type string means different things depending on the entry point
     * that receives it.
     */
    private static final String PAGE_TYPE_CAR_INFO = "1";
    private static final String PAGE_TYPE_LOGIN = "4";
    private static final String PAGE_TYPE_OPEN_WECHAT = "5";
    private static final String PAGE_TYPE_LOCATION = "10";
    private static final String PAGE_TYPE_REFUND = "11";
    private static final String PAGE_TYPE_ACTIVITY_SOURCE = "21";
    private static final String PAGE_TYPE_FINISH = "6";

    /**
     * 车辆信息
     */
    public static final String PAGE_TYPE_CAR = "1";
    /**
     * 回传
     */
    public static final String PAGE_TYPE_BACK_DATA = "2";
    /**
     * 清空js result
     */
    public static final String PAGE_TYPE_EMPTY = "3";
    /**
     * 获取用户登录状态
     */
    public static final String PAGE_TYPE_LOGIN_STATE = "4";
    /**
     * Public types used inside payloads sent to the page. GET_VALUE_COMMON is the fixed JavaScript
     * function name used for pushes that the page did not request through its own callback.
     */
    public static final String PAGE_TYPE_WECHAT_SHARE = "5";
    public static final String GET_VALUE_COMMON = "getValueCommon";
    private IWXAPI wxApi;
    private ShareH5Presenter backgroundLoader;
    private ShareContract.View2 backgroundLoadListener;
    private ScrollWebView scrollWebView;
    private X5WebView x5WebView;

    /**
     * Each callback name is stored when a request leaves for another screen and is read once when
     * that screen's answer arrives. It is then set to null so that a later, unrelated result is
     * never delivered to a stale callback.
     */
    private String shareCallbackName;
    private String loginCallbackName;
    private String carListCallbackName;
    private String countDownCallbackName;
    private String addCarCallbackName;
    private String violationCallbackName;
    private String storeCallbackName;
    private String cityCallbackName;
    /**
     * Raw data payload of the last back-info command, kept untyped and sent back unchanged by
     * sendBackData.
     */
    private Object backData;
    private SocialHelper socialHelper;
    private BaseActivity activity;
    /**
     * 登录拦截：未登录返回时关闭页面
     */
    private boolean loginBlockPending = false;

    /**
     * Snapshot of the stored userCode. onPageResume compares it with the current value so that a
     * login update is pushed only when the user has actually changed.
     */
    private String localUserCode = null;

    /**
     * Integer command codes handled in handleJsCommand. Going by the code, 6 opens a native page,
     * 7 copies text to the clipboard, and 8 and 13 have no case, so those commands only update
     * actionCode.
     */
    private static final int ACTION_SELECT_ADDRESS = 1;
    private static final int ACTION_LOCATION = 2;
    private static final int ACTION_CALL_PHONE = 3;
    private static final int ACTION_LOGIN = 4;
    private static final int ACTION_OPEN_CHANNEL = 5;
    private static final int ACTION_RESERVED_6 = 6;
    private static final int ACTION_SHOW_TOAST = 7;
    private static final int ACTION_RESERVED_8 = 8;
    private static final int ACTION_SHARE = 9;
    private static final int ACTION_TITLE_BAR = 10;
    private static final int ACTION_NOTIFICATION = 11;
    private static final int ACTION_BACK_INFO = 12;
    private static final int ACTION_GO_BACK = 14;
    private static final int ACTION_NAVIGATE = 15;
    private static final int ACTION_SOURCE = 16;
    private static final int ACTION_CHANNEL = 17;
    /**
     * Tri-state result of the title-bar command. It is null when the page gave no status_bar
     * value, and otherwise true when the status bar should be dark.
     */
    private Boolean isDarkByEs = null;


    {
        // Instance initializer that builds the share listener before either constructor body runs.
        // The field's later declaration has no initializer, so this assignment is kept. Adding "=
        // null" there would overwrite it and leave sharing without a listener.
        shareListener = new ShareListener() {
            @Override
            public void onError(String msg) {
                CommonUtils.showToast(CNApplication.getInstance(), msg);
            }

            @Override
            public void onShareSuccess(int what) {
                //通知js调起分享成功
                if (!TextUtils.isEmpty(shareCallbackName)) {
                    // Builds {"data":{"shareSuccess":"1"}} for the page. The JSONException branch
                    // only logs, so the call below still runs with whatever was added.
                    JSONObject jsonObject = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        data.put("shareSuccess", "1");
                        jsonObject.put("data",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callJs(scrollWebView, x5WebView, shareCallbackName, jsonObject.toString());
                }
                CommonUtils.showToast(CNApplication.getInstance(), "分享成功");
            }
        }
        ;
    }

    private ShareListener shareListener;
    private EXH5LocationData locationData;
    /**
     * Stays -1 until setPageSource is called. Only the value 2 changes what onPageResume does.
     */
    private int pageSource = -1;
    /**
     * Set when the brand picker opens. onPageResume answers it on the next resume without reading
     * any result from the picker.
     */
    private String brandCallbackName;

    /**
     * 获取源页面
     */
    public int getPageSource() {
        return pageSource;
    }

    /**
     * Each constructor sets only one of the two view fields. callJs checks both for null and uses
     * whichever exists.
     */
    public H5Bridge(BaseActivity activity, ScrollWebView scrollWebView) {
        this.scrollWebView = scrollWebView;
        this.activity = activity;
    }

    public H5Bridge(BaseActivity activity, X5WebView webView) {
        this.x5WebView = webView;
        this.activity = activity;
    }

    /**
     * Pushes a value to the page's getValueCommon function through scrollWebView only. The JSON is
     * quoted, so the function receives a string. onPageResume reaches this method only inside a
     * post on scrollWebView.
     */
    private void callGetValueCommon(EXH5TPassValue fh5PassValue) {
        scrollWebView.evaluateJavascript("javascript:" + GET_VALUE_COMMON + "(" + JSONObject.quote(CommonUtils.toJson2(fh5PassValue)) + ")", null);
    }

    /**
     * 根据type执行相应的操作
     */
    private void dispatchAction(String type, String data, String callbackName) {
        // Tracks whether the car-info request started a screen. Only then is the callback kept for
        // onActivityResult; otherwise any pending car callback is dropped.
        boolean isCallBack = true;
        switch (type) {
            case PAGE_TYPE_CAR_INFO:
                // Chooses a request code. When isAdd is set, the add screen opens with code 108.
                // Otherwise, an existing carInfo opens it with code 100 plus the isDelete flag.
                // onActivityResult uses that request code to set the add flag in its reply. With
                // neither, no screen opens. Unparseable data leaves addCarCallbackName untouched.
                EXH5PassValue h5PassValue = CommonUtils.parseJson(data, EXH5PassValue.class);
                if (h5PassValue != null) {
                    if (h5PassValue.getData().isAdd()) {

                        Bundle bundle = new Bundle();
                        bundle.putString("checkRule", h5PassValue.getData().getAddCarType());
                        activity.startActivity(AddCarActivity.class, bundle, 108);
                    } else if (h5PassValue.getData().getCarInfo() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle", h5PassValue.getData().getCarInfo());
                        bundle.putString("isDelete", "isDelete");
                        bundle.putString("checkRule", h5PassValue.getData().getAddCarType());
                        activity.startActivity(AddCarActivity.class, bundle, 100);
                    } else {
                        isCallBack = false;
                    }
                    if (isCallBack) {
                        addCarCallbackName = callbackName;
                    } else {
                        addCarCallbackName = null;
                    }
                }
                break;
            case PAGE_TYPE_LOGIN:
                // initWxApi creates the WeChat API once. When WeChat is missing, the method
                // returns early and the page gets no callback.
                initWxApi();
                if (!wxApi.isWXAppInstalled()) {
                    CommonUtils.showToast(CNApplication.getInstance(), "您手机尚未安装微信，请安装后再登录");
                    return;
                }
                // Login runs in two steps. WeChat returns an auth code through the static
                // WXEntryActivity.wxLoginCallBack, and onWxLoginCode submits it to
                // TaskCodeSubmitter. The observer registered here answers the page when the
                // submitter reports true. Each login command registers one more observer on the
                // same data.
                activity.getViewModel(TaskCodeSubmitter.class).getData().observe(activity, userInfo -> onLoginCallBack(callbackName, userInfo));
                WXEntryActivity.wxLoginCallBack = code -> onWxLoginCode(code);
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state is the current time in milliseconds as text, so each auth request
                // carries a different value.
                req.state = System.currentTimeMillis() + "";
                wxApi.sendReq(req);
                break;

            case PAGE_TYPE_OPEN_WECHAT:
                initWxApi();
                if (!wxApi.isWXAppInstalled()) {
                    CommonUtils.showToast(CNApplication.getInstance(), "您手机尚未安装微信，请安装后再登录");
                    return;
                }
                EXH5LocationPassValue locationPassWechat = new EXH5LocationPassValue();
                locationPassWechat.setPageType(PAGE_TYPE_OPEN_WECHAT);
                // Replies with pageType "5" and no data, then switches to the WeChat app.
                callJs(scrollWebView, x5WebView, callbackName, CommonUtils.toJson2(locationPassWechat));
                wxApi.openWXApp();
                break;
            case PAGE_TYPE_LOCATION:
                EXH5LocationPassValue locationPassValue = new EXH5LocationPassValue();
                locationPassValue.setPageType(PAGE_TYPE_LOCATION);
                // Location data comes from setLocationData. When none was set, the payload keeps
                // whatever data the new EXH5LocationPassValue already holds.
                if (locationData != null) {
                    locationPassValue.setData(locationData);
                }
                callJs(scrollWebView, x5WebView, callbackName, CommonUtils.toJson2(locationPassValue));
                break;
            case PAGE_TYPE_REFUND:
                // The refund screen opens only when the data parses. Its last argument is true
                // when subtract2(amount, "0") returns 0, as for a zero amount. Parsed or not, each
                // web view that can go back steps back one page.
                EXH5PassValue exh5PassValue = CommonUtils.parseJson(data, EXH5PassValue.class);
                if (exh5PassValue != null)
                    RefundSuccessfulActivity.startAct(activity, exh5PassValue.getData().getOrderNo(), exh5PassValue.getData().getOrderType(), BigDecimalUtils.subtract2(exh5PassValue.getData().getAmount(), "0") == 0);
                if (scrollWebView != null && scrollWebView.canGoBack()) {
                    scrollWebView.goBack();
                }
                if (x5WebView != null && x5WebView.canGoBack()) {
                    x5WebView.goBack();
                }
                break;
            case PAGE_TYPE_ACTIVITY_SOURCE:
                // Stores the page's activity code in the shared UserSession through setCityCode.
                // It clears the value when data is missing, so later ACTION_SOURCE replies never
                // carry an earlier page's code. release also clears it.
                BaseH5TPassValue<H5SourceActivityInfo> baseH5TPassValue = CommonUtils.parseJsonType(data, new TypeToken<BaseH5TPassValue<H5SourceActivityInfo>>() {
                }.getType());
                if (baseH5TPassValue == null || baseH5TPassValue.getData() == null) {
                    UserSession.getShared().setCityCode(null);
                    break;
                }
                UserSession.getShared().setCityCode(baseH5TPassValue.getData().getActivityCode());
                break;
            case PAGE_TYPE_FINISH:
                // Type "6" logs the user out through CommonUtils.logout; it does not merely close
                // the page.
                if (activity != null) {
                    CommonUtils.logout(activity);
                }
                break;
        }
    }

    /**
     * socialHelper is taken lazily from ShareUtil. The non-WeChat path passes the thumbnail URL
     * directly, while the WeChat path wraps it in a one-element image list. Both label the share
     * with the app name.
     */
    private void shareWebPage(ShareInfo shareInfo, boolean isWeChat) {
        if (socialHelper == null)
            socialHelper = ShareUtil.INSTANCE.socialHelper;
        if (!isWeChat) {
            socialHelper.shareParams(activity, ShareParamFactory.createNewsShare(shareInfo.getH5Title(), shareInfo.getH5Url(), shareInfo.getH5ThumUrl(), shareInfo.getH5Descr(), activity.getResources().getString(com.lihang.R.string.app_name)), shareListener);
        } else {
            ArrayList<String> imagesL = new ArrayList<>();
            imagesL.add(shareInfo.getH5ThumUrl());
            socialHelper.shareParams(activity, ShareParamFactory.createNewsShareWithImages(shareInfo.getH5Title(), shareInfo.getH5Url(), imagesL, shareInfo.getH5Descr(), activity.getResources().getString(com.lihang.R.string.app_name)), shareListener);
        }
    }

    private void shareLinkWithThumb(boolean isWeChat, ShareInfo shareInfo, Bitmap bitmap) {
        // Loader callback for the thumbnail case. It does nothing if the activity is gone.
        // Otherwise it works on a mutable copy of the bitmap and hides the loading view before
        // sharing. A null bitmap only shows the network toast.
        if (CommonUtils.isActivityGone(activity)) return;
        Bitmap finalImg = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), true);
        hideLoading();
        if (finalImg != null) {
            if (socialHelper != null) {
                socialHelper.shareMessage(activity, ShareMessageBuilder.buildWebPageWithBitmap(isWeChat, finalImg, shareInfo.getH5Url(), null, shareInfo.getH5Title(), shareInfo.getH5Descr()), shareListener);
            }
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
        }
    }

    /**
     * Shares the fetched image alone. If either the bitmap or socialHelper is missing, the network
     * toast is shown instead.
     */
    private void shareBitmap(boolean isWeChat, Bitmap bitmap) {
        if (CommonUtils.isActivityGone(activity)) return;
        Bitmap finalImg = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), true);
        hideLoading();
        if (finalImg != null && socialHelper != null) {
            socialHelper.shareMessage(activity, ShareMessageBuilder.buildImage(isWeChat, finalImg), shareListener);
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
        }
    }

    /**
     * Shares a mini-program card with the cover bitmap, using the ShareInfo title, path and
     * description rather than the H5 title.
     */
    private void shareBitmapWithInfo(boolean isWeChat, ShareInfo shareInfo, Bitmap bitmap) {
        if (CommonUtils.isActivityGone(activity)) return;
        Bitmap finalImg = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), true);
        hideLoading();
        if (finalImg != null) {
            if (socialHelper != null) {
                socialHelper.shareMessage(activity, ShareMessageBuilder.buildMiniProgram(isWeChat, shareInfo.getTitle(), shareInfo.getPath(), finalImg, shareInfo.getH5Descr()), shareListener);
            }
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
        }
    }

    /**
     * Creates and registers the WeChat API object on first use only. Later calls reuse it until
     * release clears the field.
     */
    private void initWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, null);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
    }

    /**
     * 执行h5传过来的js代码，跳转相应的页面
     *
     * @param callbackName 回调web端的方法名
     * @param jsonStr      跳转参数json
     */
    private void openActivityPage(BaseActivity activity, String callbackName, final String jsonStr) {
        // Parses the jump command. Missing data, or a path that is not an integer, ends the call
        // without any callback.
        H5PassValue<ActivityH5PassValueData> fh5PassValue = CommonUtils.parseJsonType(jsonStr, new TypeToken<H5PassValue<ActivityH5PassValueData>>() {
        }.getType());
        if (fh5PassValue == null || fh5PassValue.getData() == null)
            return;
        String jumpCodeStr = fh5PassValue.getData().getPath();
        int jumpCode;
        try {
            jumpCode = Integer.parseInt(jumpCodeStr);
        } catch (Exception e) {
            return;
        }
        // readyActivityNames is reset here, and most cases then set it to the target screen's
        // class name. Timeout data and the callback tag are parked in CountDownView statics so the
        // opened screen can pick them up. onPageResume later reports the countdown result to
        // countDownCallbackName.
        CountDownView.readyActivityNames = "";
        if (fh5PassValue.getData().getTimeoutData() != null) {
            countDownCallbackName = callbackName;
            CountDownView.pendingTimeoutData = fh5PassValue.getData().getTimeoutData();
            CountDownView.pendingTag = callbackName;
        }
        // Cases are keyed on the path number, and unknown numbers open nothing. Example: path "-1"
        // with timeout data sets the ready name to WebViewActivity, marks the activity ready for a
        // countdown, and reloads the current web view with pay params appended.
        switch (jumpCode) {
            case 13:
                CountDownView.readyActivityNames = NewsActivity.class.getName();
                NewsActivity.startActivity(this.activity);
                break;
            case 15://保养单项
                CountDownView.readyActivityNames = MaintenanceActivity.class.getName();
                MaintenanceActivity.startAct(this.activity, null, fh5PassValue.getData().getEngineOilCode(), "");
                break;
            case 16://违章查询
                CountDownView.readyActivityNames = QueryTrafficViolationsActivity.class.getName();
                // The violation callback is kept only when a taskId is given. onPageResume then
                // reports mMissionCompleted to it once.
                if (!TextUtils.isEmpty(fh5PassValue.getData().getTaskId()))
                    violationCallbackName = callbackName;
                QueryTrafficViolationsActivity.startActivity(this.activity,
                        fh5PassValue.getData().getActivityType(), fh5PassValue.getData().getTaskId(),fh5PassValue.getData().getTaskType(),
                        fh5PassValue.getData().getCarInfo());
                break;
            case 4://任务中心
                CountDownView.readyActivityNames = ExpeditedServiceActivity.class.getName();
                Bundle bundle5 = new Bundle();
                bundle5.putString("requestUrl", "task-center?");
                Intent intent = new Intent(activity, ExpeditedServiceActivity.class);
                intent.putExtras(bundle5);
                // Cases 4, 6 and 9 hand the target intent to LogInActivity.startAct, while case 5
                // starts its screen directly.
                LogInActivity.startAct(activity, intent);
                break;
            case 5://邀请好友
                CountDownView.readyActivityNames = ExpeditedServiceActivity.class.getName();
                Bundle bundle = new Bundle();
                bundle.putString("requestUrl", "invite-friend?");
                Intent intent1 = new Intent(activity, ExpeditedServiceActivity.class);
                intent1.putExtras(bundle);
                activity.startActivity(intent1);
                break;
            case 6://我的爱车
                CountDownView.readyActivityNames = MyLoveCarActivity.class.getName();
                LogInActivity.startAct(activity, new Intent(activity, MyLoveCarActivity.class));
                break;
            case 20:
                CarWashMapActivity.startActivity(this.activity, new StoreMapBean(fh5PassValue.getData().getLatitude(), fh5PassValue.getData().getLongitude(), fh5PassValue.getData().getAddress(), fh5PassValue.getData().getShopName()));
                break;
            case 8:
                // Clears stored login data, then opens the home screen with argument 4.
                CommonUtils.clearLoginData();
                HomePageActivity.startActivity(activity, 4);
                break;
            case 7:
                CountDownView.readyActivityNames = MyLoveCarListActivity.class.getName();
                // When check is "1", the car list opens in "webView" mode and the choice returns
                // through request code 109. Otherwise the callback is cleared and the list opens
                // normally.
                if (CommonUtils.checkLoginOrRedirect(activity)) {
                    if (TextUtils.equals(fh5PassValue.getData().getCheck(), "1")) {
                        carListCallbackName = callbackName;
                        MyLoveCarListActivity.startAct(activity, "webView");
                    } else {
                        carListCallbackName = null;
                        MyLoveCarListActivity.startAct(activity, null);
                    }
                }
                break;
            case 12://门店洗车
                CountDownView.readyActivityNames = CarWashDetailsActivity.class.getName();
                CarWashDetailsActivity.startAct(this.activity, IndexFragment.cityName, fh5PassValue.getData().getShopCode(), null, null, null, false, null);
                break;
            case -2:
                CountDownView.readyActivityNames = WebViewActivity.class.getName();
                CommonUtils.openWebPage(this.activity, fh5PassValue.getData().getUrl(), null);
                break;
            case -1:
                if (fh5PassValue.getData().getTimeoutData() != null) {
                    CountDownView.readyActivityNames = WebViewActivity.class.getName();
                    activity.setReadyCountDown(true);
                }
                // Loads the URL in the current web view, preferring scrollWebView the same way
                // callJs does.
                if (scrollWebView != null)
                    scrollWebView.loadUrl(UrlUtils.appendPayParams(fh5PassValue.getData().getUrl()));
                else if (x5WebView != null)
                    x5WebView.loadUrl(UrlUtils.appendPayParams(fh5PassValue.getData().getUrl()));
                break;
            case -3://浏览器
                CommonUtils.openUrlInBrowser(fh5PassValue.getData().getUrl(), activity);
                break;
            case 2:
                CountDownView.readyActivityNames = PelleNexActivity.class.getName();
                // Parses the same JSON a second time with the list data type, because the first
                // parse kept only ActivityH5PassValueData fields. When this parse fails, the
                // screen opens with null.
                H5PassValue<TalreNexListData.LocalTalreNexListData> talreNexListH5PassValue = CommonUtils.parseJsonType(jsonStr, new TypeToken<H5PassValue<TalreNexListData.LocalTalreNexListData>>() {
                }.getType());
                TalreNexListData.LocalTalreNexListData type5 = null;
                if (talreNexListH5PassValue != null && talreNexListH5PassValue.getData() != null) {
                    type5 = talreNexListH5PassValue.getData();
                }
                PelleNexActivity.startActivity(activity, type5);
                break;
            case 1://洗车服务
                CountDownView.readyActivityNames = PreferentialCarWashActivity.class.getName();
                PreferentialCarWashActivity.startActivity(activity, null);
                break;
            case 3://道路救援
                CountDownView.readyActivityNames = RoadsideAssistanceActivity.class.getName();
                RoadsideAssistanceActivity.startActivity(activity, fh5PassValue.getData().getTabToInteger());
                break;
            case 10:
                CountDownView.readyActivityNames = TransferActivity.class.getName();
                TransferActivity.startActivity(activity);
                break;
            case 11:
                CountDownView.readyActivityNames = ExpeditedServiceActivity.class.getName();
                AnnualInspectionNavigator.instance.startAnnualInspection(this.activity, null);
                break;
            case 9:
                CountDownView.readyActivityNames = OrdersActivity.class.getName();
                MobclickAgent.onEvent(activity, "mine_order_evaluate");
                Intent orderIntent = new Intent(activity, OrdersActivity.class);
                Bundle orderBundle = new Bundle();
                orderBundle.putString("intent", fh5PassValue.getData().getOrderType());
                orderIntent.putExtras(orderBundle);
                LogInActivity.startAct(activity, orderIntent);
                break;
            case 14:
                HomePageActivity.startActivity(this.activity, 0);
                break;
            case 17:
                // The brand callback is answered on the next onPageResume, not from a picker
                // result.
                brandCallbackName = callbackName;
                CountDownView.readyActivityNames = SeleteBrandCodeActivity.class.getName();
                SeleteBrandCodeActivity.startAct(this.activity, "addlocalcar");
                break;
            case 18:
                // The store and city pickers reply through onActivityResult with request codes 111
                // and 110.
                storeCallbackName = callbackName;
                SelectStoreActivity.startActivity(this.activity, fh5PassValue.getData().getShopCode(), fh5PassValue.getData().getCarType());
                break;
            case 19:
                cityCallbackName = callbackName;
                SeleteCityActivity.startAct(this.activity, fh5PassValue.getData().isNeedRecord());
                break;
        }
        // The names stay set only while a countdown is pending. This check reads the static field,
        // so timeout data left by an earlier call also keeps them.
        if (CountDownView.pendingTimeoutData == null) {
            CountDownView.readyActivityNames = "";
        }
    }

    /**
     * Called by the TaskCodeSubmitter observer. Null or false is ignored; true sends pageType "4"
     * with no data.
     */
    private void onLoginCallBack(String callbackName, Boolean userInfo) {
        if (userInfo != null && userInfo) {
            EXH5LocationPassValue locationPassValue = new EXH5LocationPassValue();
            locationPassValue.setPageType(PAGE_TYPE_LOGIN);
            callJs(scrollWebView, x5WebView, callbackName, CommonUtils.toJson2(locationPassValue));
        }
    }

    /**
     * Clears the static WeChat callback after one code, so a later WeChat result is not submitted
     * again through this bridge.
     */
    private void onWxLoginCode(String code) {
        activity.getViewModel(TaskCodeSubmitter.class).submit(code);
        WXEntryActivity.wxLoginCallBack = null;
    }

    /**
     * Runs three checks, in order, each time the host resumes. First comes a pending login result
     * or, for page source 2, a change of user. Then a countdown or violation result. Finally the
     * brand callback.
     */
    public void onPageResume() {
        if (!TextUtils.isEmpty(loginCallbackName)) {
            // When logged in, it snapshots the userCode and replies with pageType "4" and an empty
            // ExpeditedServiceReq. When not logged in and a login block is pending, it leaves the
            // screen. In every case the login callback is used only once.
            if (CommonUtils.isLoggedIn()) {
                localUserCode = SpUtil.getString("userCode");
                EXH5TPassValue exh5LocationPassValue = new EXH5TPassValue<ExpeditedServiceReq>();
                exh5LocationPassValue.setPageType(PAGE_TYPE_LOGIN);
                exh5LocationPassValue.setData(new ExpeditedServiceReq());
                callJs(scrollWebView, x5WebView, loginCallbackName, CommonUtils.toJson2(exh5LocationPassValue));
            } else if (loginBlockPending) {
                if (!CommonUtils.isActivityGone(activity))
                    activity.onBackPressed();
                loginBlockPending = false;
            }
            loginCallbackName = null;
        } else if (pageSource == 2) {
                AppLog.logInfo("--------------回传登录信息 req = localUserCode = " + localUserCode);
            // Example: setPageSource stored "A", and the user then logs in as "B". The values
            // differ, so the snapshot becomes "B" and getValueCommon receives a login push. The
            // next resume sees "B" on both sides and sends nothing.
            if (!TextUtils.equals(localUserCode, SpUtil.getString("userCode"))) {
                localUserCode = SpUtil.getString("userCode");
                EXH5TPassValue<ExpeditedServiceReq> exh5LocationPassValue = new EXH5TPassValue<>();
                exh5LocationPassValue.setPageType(PAGE_TYPE_LOGIN);
                exh5LocationPassValue.setData(new ExpeditedServiceReq());
                AppLog.logInfo("--------------回传登录信息 req = " + new Gson().toJson(exh5LocationPassValue));
                scrollWebView.post(() -> {
                    callGetValueCommon(exh5LocationPassValue);
                });
            }
        }
        // Only one of the countdown and violation callbacks is answered per resume. Each static
        // flag is reset after it is read, so a completion is reported only once.
        if (!TextUtils.isEmpty(countDownCallbackName)) {
            if (CountDownView.sDisplayed) {
                CountDownView.sDisplayed = false;
                sendLoginState(countDownCallbackName, true);
            } else {
                sendLoginState(countDownCallbackName, false);
            }
            countDownCallbackName = null;
        } else if (!TextUtils.isEmpty(violationCallbackName)) {
            if (QueryTrafficViolationsActivity.mMissionCompleted) {
                QueryTrafficViolationsActivity.mMissionCompleted = false;
                sendLoginState(violationCallbackName, true);
            } else {
                sendLoginState(violationCallbackName, false);
            }
            violationCallbackName = null;
        }
        // The brand reply carries only a pageType equal to the latest actionCode, with no data.
        if (!TextUtils.isEmpty(brandCallbackName)) {
            EXH5TPassValue exh5CarLocationPassValue = new EXH5TPassValue<>();
            exh5CarLocationPassValue.setPageType(actionCode+"");
            callJs(scrollWebView, x5WebView, brandCallbackName, new Gson().toJson(exh5CarLocationPassValue));
            brandCallbackName = null;
        }
    }

    /**
     * Parses the numeric type and records it in actionCode. A non-numeric type returns without a
     * reply.
     */
    private void handleJsCommand(String pageType, String callbackName, String data, DataCallback onDataHandle) {
        int type;
        try {
            type = actionCode = Integer.parseInt(pageType);
        } catch (Exception e) {
            return;
        }
        switch (type) {
            case ACTION_LOCATION://定位
                EXH5LocationPassValue locationPassValue = new EXH5LocationPassValue();
                locationPassValue.setPageType(pageType);
                locationPassValue.getData().setCityName(IndexFragment.cityName);
                locationPassValue.getData().setLatitude(SpUtil.getString("lat"));
                locationPassValue.getData().setLongitude(SpUtil.getString("log"));
                locationPassValue.getData().setLocationCityName(IndexFragment.cityByLocation);
                callJs(scrollWebView, x5WebView, callbackName, CommonUtils.toJson2(locationPassValue));
                break;
            case ACTION_CALL_PHONE://拨打电话
                // Without CALL_PHONE, the hint dialog offers requestCallPermission and the command
                // ends. The page must send it again after permission is granted.
                int selfPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
                if (selfPermission != PackageManager.PERMISSION_GRANTED) {
                    new PermissionHitDialog(this.activity, this::requestCallPermission).setCall(true).showHitDialog();
                    break;
                }
                H5PassValue<EXH5PassValueData> valueData1 = CommonUtils.parseJsonType(data, new TypeToken<H5PassValue<EXH5PassValueData>>() {
                }.getType());
                final String phoneNo = valueData1.getData().getPhoneNo();
                // The dialog id 104 is matched in onConfirmClicked. Permission is checked once
                // more right before the ACTION_CALL intent starts, and cancel does nothing.
                ConfirmDialog confirmDialog = new ConfirmDialog(104, "拨打客服电话", phoneNo, "拨打");
                confirmDialog.setListener(new ConfirmDialogListener() {
                    @Override
                    public void onConfirmClicked(int index) {
                        if (index == 104) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onConCancelClicked(int index) {
                    }
                });
                confirmDialog.show(activity);
                break;
            case ACTION_LOGIN://用户登录
                Type h5PassValueType = new TypeToken<H5PassValue<EXH5LoginBlockData>>() {
                }.getType();
                // The callback is recorded first. loginBlock "1" marks that returning from login
                // without logging in should close the page in onPageResume.
                loginCallbackName = callbackName;
                H5PassValue fh5PassValue = CommonUtils.parseJsonType(data, h5PassValueType);
                if (fh5PassValue != null && fh5PassValue.getData() != null && fh5PassValue.getData() instanceof EXH5LoginBlockData && TextUtils.equals("1", ((EXH5LoginBlockData) fh5PassValue.getData()).getLoginBlock())) {
                    loginBlockPending = true;
                }
                // When already logged in, it answers at once with the command's own pageType and
                // clears the pending state. Otherwise the answer waits for onPageResume after the
                // login screen.
                if (CommonUtils.isLoggedIn()) {
                    loginCallbackName = null;
                    loginBlockPending = false;
                    EXH5TPassValue<ExpeditedServiceReq> exh5LocationPassValue = new EXH5TPassValue<>();
                    exh5LocationPassValue.setPageType(pageType);
                    exh5LocationPassValue.setData(new ExpeditedServiceReq());
                    callJs(scrollWebView, x5WebView, callbackName, CommonUtils.toJson2(exh5LocationPassValue));
                } else {
                    LogInActivity.startAct(activity);
                }
                break;
            case ACTION_OPEN_CHANNEL://打开渠道
                // The channel value is used as a package name and passed, together with the app
                // name and the link address, to ChannelJumper through showDialog.
                AppLog.logInfo("--------------data = " + data);
                H5PassValue<EXH5PassValueData> channelValue = CommonUtils.parseJsonType(data, new TypeToken<H5PassValue<EXH5PassValueData>>() {
                }.getType());
                String packageName = channelValue.getData().getChannel();
                showDialog(activity, packageName, activity.getResources().getString(com.lihang.R.string.app_name), channelValue.getData().getLinkAddress());
                break;
            case ACTION_RESERVED_6://打开页面
                openActivityPage(activity, callbackName, data);
                break;
            case ACTION_SHOW_TOAST:
                H5PassValue<ContentH5PassValueData> fh5PassValue2 = CommonUtils.parseJsonType(data, new TypeToken<H5PassValue<ContentH5PassValueData>>() {
                }.getType());
                // Copies the page's content text to the clipboard. Nothing is sent back to the
                // page.
                if (fh5PassValue2 != null && fh5PassValue2.getData() != null) {
                    CommonUtils.copyToClipboard(activity, fh5PassValue2.getData().getContent());
                }
                break;
            case ACTION_SELECT_ADDRESS:
                // Starts the address picker with request code 110. onActivityResult delivers that
                // result to cityCallbackName.
                Intent intent = new Intent(activity, RoadsideAssistanceSeleteAddressActivity.class);
                activity.startActivityForResult(intent, 110);
                break;
            case ACTION_SHARE://分享
                // The callback is stored before parsing so onShareSuccess can reach it. The same
                // JSON is parsed twice: as ShareInfo to choose the share, and as
                // EXH5ShareValueData, whose page field is set from the share path for the
                // background-image request.
                shareCallbackName = callbackName;
                BaseH5TPassValue<ShareInfo> shareValueData = CommonUtils.parseJsonType(data, new TypeToken<BaseH5TPassValue<ShareInfo>>() {
                }.getType());
                if (shareValueData != null && shareValueData.getData() != null) {
                    H5PassValue<EXH5ShareValueData> shareValueData1 = CommonUtils.parseJsonType(data, new TypeToken<H5PassValue<EXH5ShareValueData>>() {
                    }.getType());
                    if (shareValueData1 == null) return;
                    EXH5ShareValueData h5ShareValueData = shareValueData1.getData();
                    h5ShareValueData.setPage(shareValueData.getData().getPath());
                    shareValueData1.setData(h5ShareValueData);
                    ShareInfo shareInfo = shareValueData.getData();
                    // Types 1 and 2 go through image selection, while 3 and 4 share the page link.
                    // The odd member of each pair uses the non-WeChat builder, and any other value
                    // shares nothing.
                    switch (shareInfo.getShareType()) {
                        case 1:
                            shareWithImage(shareValueData1.getData(), shareInfo, false);
                            break;
                        case 2:
                            shareWithImage(shareValueData1.getData(), shareInfo, true);
                            break;
                        case 3:
                            shareWebPage(shareInfo, false);
                            break;
                        case 4:
                            shareWebPage(shareInfo, true);
                            break;
                    }
                }
                break;
            case ACTION_TITLE_BAR://设置标题栏状态
                BaseH5TPassValue<H5TitleInfo> titleInfo = CommonUtils.parseJsonType(data, new TypeToken<BaseH5TPassValue<H5TitleInfo>>() {
                }.getType());
                // Reset on every title command, so a page without status_bar clears an earlier
                // choice. onDataHandle always gets the parsed info, even when it is null.
                isDarkByEs = null;
                if (titleInfo != null && titleInfo.getData() != null && !TextUtils.isEmpty(titleInfo.getData().getStatus_bar())) {
                    isDarkByEs = !titleInfo.getData().isStatusbarLight();
                    AppLog.logInfo("-----------------isDarkByEs =  4 " + isDarkByEs);
                    activity.setStatusBarTransparency(isDarkByEs);
                }
                AppLog.logInfo("-----------------isDarkByEs =  3 " + isDarkByEs);
                if (onDataHandle != null) {
                    onDataHandle.getOneT(titleInfo);
                }
                break;
            case ACTION_NOTIFICATION://消息通知开关管理
                if (!NotifyUtils.areNotificationsEnabled(activity)) {
                    InsufficientPointsDialog insufficientPointsDialog = ((new InsufficientPointsDialog()));
                    final String title = "开启通知";
                    final String desc = "重要提醒，优惠信息早知道";
                    final String okMsg = "立即开启";
                    insufficientPointsDialog.showInsufficientPointsDialog(activity, com.dravetix.xiche.R.mipmap.icon_logo, title, desc, okMsg, () -> openNotificationSettings());
                }
                break;
            case ACTION_BACK_INFO:
                BaseH5TPassValue<H5BackInfo> backInfo = CommonUtils.parseJsonType(data, new TypeToken<BaseH5TPassValue<H5BackInfo>>() {
                }.getType());
                if (backInfo != null && backInfo.getData() != null) {
                    // Parsed twice: the typed form reads the inform flag, and the Object form
                    // keeps the whole data payload unchanged for sendBackData.
                    BaseH5TPassValue<Object> titleInfo1 = CommonUtils.parseJsonType(data, new TypeToken<BaseH5TPassValue<Object>>() {
                    }.getType());
                    backData = titleInfo1.getData();
                    needInform = TextUtils.equals("1", backInfo.getData().getInform());
                }
                break;
            case ACTION_GO_BACK://返回页面
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            case ACTION_NAVIGATE://导航

                H5PassValue<StoreMapBean> navi = CommonUtils.parseJsonType(data, new TypeToken<H5PassValue<StoreMapBean>>() {
                }.getType());

                StoreMapBean mapBean = null;
                if (navi != null) {
                    mapBean = navi.getData();
                }

                // Address, longitude and latitude must all be non-empty; otherwise the user sees a
                // toast and navigation does not start. The source reply below is sent in both
                // cases.
                if (mapBean == null || TextUtils.isEmpty(mapBean.getAddress()) || TextUtils.isEmpty(mapBean.getLongitude()) || TextUtils.isEmpty(mapBean.getLatitude())) {
                    CommonUtils.showToast(activity, "所选门店信息有误");
                } else {
                    Intent intent1 = new Intent(activity, NavigationActivity.class);
                    intent1.putExtra("endlon", mapBean.getLongitude());
                    intent1.putExtra("endlat", mapBean.getLatitude());
                    intent1.putExtra("endName", mapBean.getAddress());
                    activity.startActivity(intent1);
                }
                // 继续执行下面的来源活动回传
            case ACTION_SOURCE://来源活动
                // Replies with pageType "16" and the activity code that dispatchAction type "21"
                // stored in UserSession.
                EXH5TPassValue<H5SourceActivityInfo> exh5TPassValue = new EXH5TPassValue<>();
                exh5TPassValue.setPageType("16");
                H5SourceActivityInfo activityInfo = new H5SourceActivityInfo();
                activityInfo.setActivityCode(UserSession.getShared().getCityCode());
                exh5TPassValue.setData(activityInfo);
                callJs(scrollWebView, x5WebView, callbackName, CommonUtils.toJson2(exh5TPassValue));
                break;
            case ACTION_CHANNEL://渠道号
                // Reads the UMENG_CHANNEL meta-data value and sends it as {"channel": value}, with
                // no pageType set here.
                EXH5TPassValue<Map> exh5Map = new EXH5TPassValue<>();
                Map<String, String> map = new HashMap<>();
                map.put("channel", CommonUtils.getMetaDataString(CNApplication.getInstance(), "UMENG_CHANNEL"));
                exh5Map.setData(map);
                callJs(scrollWebView, x5WebView, callbackName, CommonUtils.toJson2(exh5Map));
                break;
        }
    }

    /**
     * Opens the system notification settings, then dismisses the dialog shown through
     * DialogManager.
     */
    private void openNotificationSettings() {
        NotificationSettingsOpener.open(activity);
        DialogManager.getInstance().dismiss();
    }

    private void requestCallPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // Uses request code 3. onActivityResult does not handle permission results, so the call
        // command must be sent again once permission is granted.
        ActivityCompat.requestPermissions(activity, perms, 3);
        CommonUtils.showToast(activity, "请在设置权限管理中对该应用授予拨打电话权限");
    }

    /**
     * Does nothing when the name is empty. The payload is quoted into a JavaScript string literal,
     * so the page receives text it must parse itself. For name "cb" and payload {"a":1}, the
     * script is javascript:cb("{\"a\":1}"). Posting to the view runs the script on its UI thread,
     * and posts to the same view run in order.
     */
    public void callJs(ScrollWebView webView, X5WebView x5WebView, String name, String jsonMethod) {
        AppLog.logInfo("----------------callbackName = " + name + "----callJsonData = " + jsonMethod);
        if (!TextUtils.isEmpty(name)) {
            if (webView != null) {
                webView.post(() -> {
                    AppLog.logInfo("----------------callbackName = post1 " + name + "----callJsonData = " + jsonMethod);
                    // evaluateJavascript needs API 19; on older versions the reply is dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript("javascript:" + name + "(" + JSONObject.quote(jsonMethod) + ")", value -> {

                        });
                    }
                });
            } else if (x5WebView != null) {
                x5WebView.post(() -> {
                    AppLog.logInfo("----------------callbackName = post2 " + name + "----callJsonData = " + jsonMethod);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        x5WebView.evaluateJavascript("javascript:" + name + "(" + JSONObject.quote(jsonMethod) + ")", value -> {

                        });
                    }
                });
            }
        }
    }

    /**
     * Forwards every result to socialHelper first so share SDK results are handled. It then
     * matches the request codes set by this bridge: 100 and 108 for a car, 109 for the car list,
     * 110 for city or address, 111 for a store.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (socialHelper != null)
            socialHelper.onActivityResult(requestCode, resultCode, data);
        AppLog.logInfo("--------------执行了代码 requestCode = " + requestCode + "----resultCode = " + resultCode);
        switch (requestCode) {
            case 108:
            case 100:
                // Either car result code is accepted for either request. setAdd uses the request
                // code, so request 108 with result 100 still reports an add.
                if (resultCode != 100 && resultCode != 108) {
                    return;
                }
                if (!TextUtils.isEmpty(addCarCallbackName)) {
                    LoveCarData carInfo = (LoveCarData) data.getExtras().getSerializable("bundle");
                    EXH5PassValue exh5PassValue = new EXH5PassValue();
                    exh5PassValue.setPageType(PAGE_TYPE_CAR_INFO);
                    exh5PassValue.getData().setCarInfo(carInfo);
                    exh5PassValue.getData().setAdd(108 == requestCode);
                    callJs(scrollWebView, x5WebView, addCarCallbackName, CommonUtils.toJson2(exh5PassValue));
                    addCarCallbackName = null;
                }
                break;
            case 109:
                if (resultCode != 109) {
                    return;
                }
                if (TextUtils.isEmpty(carListCallbackName)) {
                    return;
                }
                if (data != null) {
                    try {
                        LoveCarData loveCarData = (LoveCarData) data.getSerializableExtra("bundle");
                        EXH5TPassValue exh5PassValue1 = new EXH5TPassValue();
                        // The reply's pageType is the latest actionCode, normally 6 from the
                        // open-page command that started the list. A ClassCastException from an
                        // unexpected extra is ignored, and the callback is then kept.
                        exh5PassValue1.setPageType(actionCode + "");
                        exh5PassValue1.setData(loveCarData);
                        callJs(scrollWebView, x5WebView, carListCallbackName, CommonUtils.toJson2(exh5PassValue1));
                        carListCallbackName = null;
                    } catch (ClassCastException e) {

                    }
                }
                break;

            case 110:
                if (resultCode != 110) {
                    return;
                }
                // The city name and code come from the "city" and "cityCode" extras. The reply is
                // sent only when both a callback and a name exist, but the callback is cleared
                // either way.
                String cityName = (String) data.getExtras().get("city");
                String cityCode = (String) data.getExtras().get("cityCode");
                if (!TextUtils.isEmpty(cityCallbackName) && !TextUtils.isEmpty(cityName)) {
                    EXH5PassValue exh5PassValue = new EXH5PassValue();
                    exh5PassValue.setPageType("20");
                    exh5PassValue.getData().setCityName(cityName);
                    exh5PassValue.getData().setCityCode(cityCode);
                    callJs(scrollWebView, x5WebView, cityCallbackName, CommonUtils.toJson2(exh5PassValue));
                }
                cityCallbackName = null;
                break;

            case 111:
                // The store picker uses RESULT_OK. The "ARG_1" extra holds the chosen store, which
                // is sent with pageType "18"; the store callback is cleared even when nothing is
                // sent.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("ARG_1")) {
                    StoreListRes.MaintainStoreListBeanBean listBeanBean = (StoreListRes.MaintainStoreListBeanBean) data.getExtras().getSerializable("ARG_1");
                    if (listBeanBean != null) {
                        EXH5PassValue exh5PassValue = new EXH5PassValue();
                        exh5PassValue.setPageType("18");
                        exh5PassValue.getData().setShopInfo(listBeanBean);
                        callJs(scrollWebView, x5WebView, storeCallbackName, CommonUtils.toJson2(exh5PassValue));
                    }
                }
                storeCallbackName = null;

                break;
        }
    }

    /**
     * Public entry for numeric commands. The handler is queued through AppExecutors.execute2
     * instead of running on the caller's stack, and its replies reach the page through callJs's
     * post.
     */
    public void invoke(String pageType, String data, String callbackName, DataCallback onDataHandle) {
        AppExecutors.getInstance().execute2(() -> {
            handleJsCommand(pageType, callbackName, data, onDataHandle);
        });
    }

    /**
     * Sends {"state":"1"} or {"state":"0"} as data. It is used for countdown and violation
     * results.
     */
    public void sendLoginState(String callbackName, boolean isLogin) {
        BaseH5TPassValue<Map<String, String>> baseH5TPassValue = new BaseH5TPassValue<>();
        Map<String, String> map = new HashMap<>();
        map.put("state", isLogin ? "1" : "0");
        baseH5TPassValue.setData(map);
        callJs(scrollWebView, x5WebView, callbackName, CommonUtils.toJson2(baseH5TPassValue));
    }

    /**
     * Sends pageType "3" with empty data to getValueCommon.
     */
    public void sendEmptyResult() {
        BaseH5TPassValue<String> fh5PassValue = new BaseH5TPassValue<>();
        fh5PassValue.setData("");
        fh5PassValue.setPageType(PAGE_TYPE_EMPTY);
        callJs(scrollWebView, x5WebView, GET_VALUE_COMMON, CommonUtils.toJson2(fh5PassValue));
    }

    /**
     * The stored back data is sent once, only when requested, and the empty result always follows
     * it. Both are posted to the same view, so they arrive in that order.
     */
    public void sendBackData() {
        if (needInform) {
            needInform = false;
            EXH5TPassValue<Object> fh5PassValue = new EXH5TPassValue<>();
            fh5PassValue.setPageType(PAGE_TYPE_BACK_DATA);
            fh5PassValue.setData(backData);
            callJs(scrollWebView, x5WebView, GET_VALUE_COMMON, CommonUtils.toJson2(fh5PassValue));
        }
        sendEmptyResult();
    }

    /**
     * Drops all references and destroys the web views, ignoring any error from destroy. It also
     * clears the static WeChat callback and the shared code in UserSession.
     */
    public void release() {
        if (socialHelper != null) {
            socialHelper = null;
        }
        if (WXEntryActivity.wxLoginCallBack != null) {
            WXEntryActivity.wxLoginCallBack = null;
        }
        if (scrollWebView != null) {
            scrollWebView.setWebViewClient(null);
            scrollWebView.setWebViewClient(null);
            scrollWebView.clearHistory();
            scrollWebView.removeAllViews();
            try {
                scrollWebView.destroy();
            } catch (Throwable t) {
            }
            scrollWebView = null;
        }
        if (x5WebView != null) {
            x5WebView.setWebViewClient(null);
            x5WebView.clearHistory();
            x5WebView.removeAllViews();
            try {
                x5WebView.destroy();
            } catch (Throwable t) {
            }
            x5WebView = null;
        }
        if (backgroundLoader != null) {
            backgroundLoader = null;
        }
        if (backgroundLoadListener != null) {
            backgroundLoadListener = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (wxApi != null) {
            wxApi = null;
        }
        UserSession.getShared().setCityCode(null);
    }

    public void setLocationData(EXH5LocationData locationData) {
        this.locationData = locationData;
    }

    /**
     * Also snapshots the current userCode, so onPageResume pushes only user changes made after
     * this call.
     */
    public void setPageSource(int pageSource) {
        this.pageSource = pageSource;
        localUserCode = SpUtil.getString("userCode");
    }

    /**
     * String-typed counterpart of invoke. The type goes to dispatchAction through the same
     * executor.
     */
    public void dispatchActionAsync(String jsonResult, String data, String callbackName) {
        AppExecutors.getInstance().execute2(() -> {
            dispatchAction(jsonResult, data, callbackName);
        });
    }

    /**
     * Picks one source in a fixed order. coverUrl gives a mini-program card, imageUrl a plain
     * image, bgUrl an image built by ShareH5Presenter, H5ThumUrl a link with that thumbnail, and
     * otherwise a link with the launcher icon. Example: an empty coverUrl and a non-empty imageUrl
     * fetch imageUrl and call shareBitmap.
     */
    public void shareWithImage(EXH5ShareValueData fh5ShareValueData, ShareInfo shareInfo, boolean isWeChat) {
        if (socialHelper == null)
            socialHelper = ShareUtil.INSTANCE.socialHelper;

        String coverUrl = shareInfo.getCoverUrl();
        String shareUrl = shareInfo.getImageUrl();
        String bgUrl = shareInfo.getBgUrl();


        if (!TextUtils.isEmpty(coverUrl)) {
            // The loading view is shown before each asynchronous fetch, and the share callbacks
            // hide it when the bitmap arrives.
            showLoading();
            ImageLoadUtils.fetchBitmap(coverUrl, bitmap -> shareBitmapWithInfo(isWeChat, shareInfo, bitmap));
        } else if (!TextUtils.isEmpty(shareUrl)) {
            showLoading();
            ImageLoadUtils.fetchBitmap(shareUrl, bitmap -> shareBitmap(isWeChat, bitmap));
        } else if (!TextUtils.isEmpty(bgUrl)) {
            // 每次重新创建，使回调使用本次的分享信息
            backgroundLoadListener = new ShareContract.View2() {
                @Override
                public void setShareUrl(String url) {
                    // The presenter hands back the image as a Base64 string, which is decoded here
                    // into the mini-program thumbnail.
                    hideLoading();
                    String title = shareInfo.getTitle();
                    String path = shareInfo.getPath();
                    String h5Descr = shareInfo.getH5Descr();
                    socialHelper.shareMessage(activity, ShareMessageBuilder.buildMiniProgram(isWeChat,title,path,BitmapUtils.decodeBase64Bitmap(url),h5Descr), shareListener);
                }

                @Override
                public void hideLoadding() {
                    H5Bridge.this.hideLoading();
                }

                @Override
                public void showLoadding() {
                    H5Bridge.this.showLoading();
                }
            };

            // The presenter is created once and reused. onResult swaps in this call's listener
            // before the request starts.
            if (backgroundLoader == null)
                backgroundLoader = new ShareH5Presenter();
            backgroundLoader.onResult(backgroundLoadListener);
            backgroundLoader.shareH5Content(fh5ShareValueData);
        } else if (!TextUtils.isEmpty(shareInfo.getH5ThumUrl())) {
            showLoading();
            ImageLoadUtils.fetchBitmap(shareInfo.getH5ThumUrl(), bitmap -> shareLinkWithThumb(isWeChat, shareInfo, bitmap));
        } else {
            // Without any image URL, the link is shared at once with the launcher icon and no
            // loading view.
            if (socialHelper != null) {
                socialHelper.shareMessage(activity, ShareMessageBuilder.buildWebPageWithResource(isWeChat, shareInfo.getH5Url(), com.dravetix.xiche.R.mipmap.ic_launcher, shareInfo.getH5Title(), shareInfo.getH5Descr()), shareListener);
            }
        }
    }

    public void showLoading() {
        // The null check lets loading calls arriving after release do nothing.
        if (activity != null)
            activity.showLoadding();
    }

    public void hideLoading() {
        if (activity != null)
            activity.hideLoadding();
    }

    public Boolean isStatusBarDark() {
        // Returns null until a title command with a status_bar value arrives.
        return isDarkByEs;
    }

    public void showDialog(BaseActivity activity, String pkgName, String message, String url) {

        // Passes null as the second argument. In the channel command, the message is the app name.
        ChannelJumper.jumpChannel(activity, null, pkgName, message, url);

    }
}
