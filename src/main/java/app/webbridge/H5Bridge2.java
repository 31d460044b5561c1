/*
 * Connects H5 pages running in a WebView with native Android screens. The page calls
 * invokeNativeAction (integer type codes) or invokeTypedAction (string type codes), passing a JSON
 * payload and the name of a JS callback. The bridge parses the payload with Gson type tokens, then
 * starts native activities, shares content, or answers at once through callJsFunction.
 * callJsFunction writes to the NoScrollWebView or the plain WebView, whichever one the constructor
 * stored. Flows that finish later keep their callback name in a field. The host must forward
 * onActivityResult and call onResumeCallbacks so the stored name receives its answer and is then
 * cleared. After destroy, both views and the activity are null and the bridge should not be used.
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
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import share.ShareMessageBuilder;
import share.ShareParamFactory;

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
import com.dravetix.xiche.ui.webview.NoScrollWebView;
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
import java.util.UUID;

import mine.TaskCodeSubmitter;

import listener.ConfirmDialogListener;
import callback.DataCallback;

import contract.ShareContract;

import app.dialog2.InsufficientPointsDialog;

import app.presenter.ShareH5Presenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AnnualInspectionNavigator;
import app.util.AppExecutors;
import app.util.AppLog;
import app.util.BigDecimalUtils;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.util.DialogManager;
import app.util.ImageLoadUtils;
import app.util.SpUtil;
import app.util.UrlUtils;

import platform.SocialHelper;

import listener.ShareListener;

import payreturn.ChannelJumper;

import notify.NotifyUtils;

import settings.NotificationSettingsOpener;

/**
 * H5 WebView 与原生的 JS 桥接
 */
public class H5Bridge2 {

    // 页面类型
    private static final String TYPE_WX_LOGIN = "4";
    /**
     * String codes matched by the switch in handleTypedAction. They are compared as exact strings,
     * so "04" does not match TYPE_WX_LOGIN.
     */
    private static final String TYPE_WX_OPEN = "5";
    private static final String TYPE_LOCATION = "10";
    private static final String TYPE_REFUND = "11";       // 退款成功，关闭当前webView,跳转退款详情
    private static final String TYPE_ACTIVITY = "21";      // 活动Id
    private static final String TYPE_CLOSE = "6";          //退出登录
    //点击事件类型
    private static final int ACTION_CAR_WASH = 1;             //跳转 优惠洗车
    /**
     * Integer codes compared in openPage against the payload's path parsed with Integer.parseInt.
     * The screen each code opens is decided only by the case bodies there: ACTION_VIOLATION (15)
     * starts MaintenanceActivity and ACTION_ADD_BRAND (16) starts QueryTrafficViolationsActivity.
     * openPage also uses the bare literals 12, 13 and 17–20. Java rejects a duplicate case label,
     * so no constant with one of those values can be added to that switch.
     */
    private static final int ACTION_OIL_CARD = 2;             //跳转 加油现金券
    private static final int ACTION_ROADSIDE = 3;             //跳转 道路救援
    private static final int ACTION_TASK_CENTER = 4;          //跳转 任务中心
    private static final int ACTION_INVITE_FRIEND = 5;        //跳转 邀好友赢积分
    private static final int ACTION_MY_CAR = 6;               //跳转 我的爱车
    private static final int ACTION_MY_CAR_LIST = 7;          //跳转 我的爱车列表
    private static final int ACTION_HOME = 8;                 //跳转 HomePageActivity
    private static final int ACTION_ORDERS = 9;               //跳转 我的订单列表
    private static final int ACTION_TRANSFER = 10;            //跳转 便捷转账
    private static final int ACTION_NEWS_LINK = 11;
    /**
     * Not used by openPage. It is a case label in invokeNativeAction, where its value 12 selects
     * the path that stores back data for sendBackInfo.
     */
    private static final int ACTION_BACK_INFO = 12;           //回传优惠券&积分信息（回传参数为inform = 1）
    private static final int ACTION_MAINTENANCE = 14;         //跳转 HomePageActivity 首个页签
    private static final int ACTION_VIOLATION = 15;           //跳转 保养页面
    private static final int ACTION_ADD_BRAND = 16;           //跳转 违章查询
    private static final int ACTION_SELECT_STORE = 17;        //跳转 选车型
    /**
     * Serves three roles: a type code in handleTypedAction, the value compared with getCheck() in
     * openPage's car-list case, and the pageType sent in add-car replies from onActivityResult.
     */
    private static final String TYPE_ADD_CAR = "1";           //增加或显示增加编辑权限的爱车信息

    /**
     * Set only when handleTypedAction actually started AddCarActivity (request 108 or 100).
     * onActivityResult reads it once and clears it after replying.
     */
    private String addCarCallbackName;                        //增加爱车消息体的回调函数
    /**
     * Non-null only when the car list was opened with check "1". Otherwise it is cleared, so a
     * later request-109 result is dropped without reply.
     */
    private String myCarListCallbackName;                     //我的爱车列表的回调函数
    /**
     * One listener shared by every share path. Errors show the SDK message as a toast. Success
     * first calls the stored share callback with {"data":{"shareSuccess":"1"}} and then shows a
     * toast. shareCallbackName is never cleared here, so every later success reaches the same JS
     * function.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onError(String msg) {
            CommonUtils.showToast(CNApplication.getInstance(), msg);
        }

        @Override
        public void onShareSuccess(int platform) {
            if (!TextUtils.isEmpty(getShareCallbackName(H5Bridge2.this))) {
                JSONObject jobject = new JSONObject();
                JSONObject jobjectData = new JSONObject();
                try {
                    jobjectData.put("shareSuccess", "1");
                    jobject.put("data", jobjectData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Goes through callJsFunction, so the reply is escaped and posted to the view's
                // thread like every other reply.
                callJsFunction(getNoScrollWebView(H5Bridge2.this), getWebView(H5Bridge2.this), getShareCallbackName(H5Bridge2.this),
                        jobject.toString());
            }
            CommonUtils.showToast(CNApplication.getInstance(), "分享成功");
        }
    };
    /**
     * Set by openPage code 19 (city picker). onActivityResult reads it under request 110 and
     * clears it whether or not a city came back.
     */
    private String cityCallbackName;
    /**
     * Set by openPage code 18. onActivityResult replies to it under request 111 and then clears
     * it.
     */
    private String storeCallbackName;
    /**
     * Set by native type 4 when the user is not yet logged in. onResumeCallbacks answers it after
     * the login screen returns.
     */
    private String loginCallbackName;//去登录的回调函数
    private String shareCallbackName;
    /**
     * Set only when openPage received timeout data. onResumeCallbacks reports whether
     * CountDownView was displayed and then clears it.
     */
    private String countDownCallbackName;
    /**
     * Set by openPage code 16 only when a taskId was supplied. onResumeCallbacks reports
     * QueryTrafficViolationsActivity.mMissionCompleted to it.
     */
    private String trafficCallbackName;//违章查询id回调
    /**
     * Becomes true when the login payload has loginBlock "1". If the user returns still logged
     * out, onResumeCallbacks backs out of the page, unless loginMode is 2.
     */
    private boolean needLoginBack = false; //未登录时需要返回上一页
    /**
     * Set by the ACTION_BACK_INFO path when inform is "1". sendBackInfo sends backData once and
     * resets the flag.
     */
    private boolean needInform = false;

    /**
     * 记录登录用户，返回之后判断登录信息是否发生变化，若发生变化则通知h5页面
     */
    private String localUserCode = null;

    /**
     * Exactly one of webView and noScrollWebView is filled by the chosen constructor, and the
     * other stays null. callJsFunction and openPage try noScrollWebView first.
     */
    private WebView webView;//代码生成的webView
    private BaseActivity activity;//分享依赖activity
    private NoScrollWebView noScrollWebView;//前台H5

    /**
     * Supplied from outside through setLocation and sent for TYPE_LOCATION. When it is null, the
     * reply keeps the default data of a new EXH5LocationPassValue.
     */
    private EXH5LocationData locationData;                    //当前屏幕显示的地址信息
    private String brandCallbackName;                         //选车型的回调函数
    /**
     * Overwritten by every numeric type that reaches invokeNativeAction, including codes with no
     * case. It is echoed later as the pageType of the request-109 reply and the brand reply.
     * Example: after type 6 opens the car list, the 109 reply carries "6".
     */
    private int pageType;                                     //返回页面的类型
    /**
     * Stays -1 until setLoginMode is called. The value 2 turns on the user-change check in
     * onResumeCallbacks and turns off the automatic back-out after a refused login.
     */
    private int loginMode = -1;

    /**
     * Null until the first shareLink or shareByType call takes ShareUtil.INSTANCE.socialHelper.
     * Until then, onActivityResult forwards nothing to it.
     */
    private SocialHelper socialHelper;
    private IWXAPI wxApi;
    /**
     * Raw data object kept from the ACTION_BACK_INFO payload, untyped, so it can be sent back
     * unchanged.
     */
    private Object backData;
    /**
     * The presenter is created on the first background-image share and reused afterwards. The
     * listener is replaced on every such share, so results go to the share most recently
     * requested.
     */
    private ShareH5Presenter bgImageShareHelper;//背景图绘制后分享
    private ShareContract.View2 bgLoadListener;
    //H5设置的状态栏深色模式
    private Boolean statusBarDark = null;

    /**
     * 调用JS方法
     *
     * @param webView2      优先使用的webView
     * @param _webView      webView2为空时使用
     * @param _callbackName JS函数名
     * @param _jsonData     传给JS函数的数据
     */
    public void callJsFunction(NoScrollWebView webView2, WebView _webView, String _callbackName, String _jsonData) {
        // Answers the page by calling the named global JS function with the JSON string as its
        // only argument.
        AppLog.logInfo("----------------callbackName = " + _callbackName + "----callJsonData = " + _jsonData);
        // An empty or null callback name makes the whole call a no-op. Callers often pass stored
        // fields that may already be cleared.
        if (!TextUtils.isEmpty(_callbackName)) {
            if (webView2 != null) {
                // Posting moves evaluation onto the view's own thread, because invokeNativeAction
                // and invokeTypedAction run their work in an executor runnable rather than inside
                // this call. Below KitKat nothing is evaluated.
                webView2.post(() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Example: name "onShare" with data {"t":"it's"} becomes
                        // javascript:onShare('{"t":"it\'s"}'). The result of the evaluation is
                        // ignored.
                        webView2.evaluateJavascript("javascript:" + _callbackName + "('" + escapeJs(_jsonData) + "')", value -> {
                        });
                    }
                });
            } else if (_webView != null) {
                _webView.post(() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        _webView.evaluateJavascript("javascript:" + _callbackName + "('" + escapeJs(_jsonData) + "')", value -> {
                        });
                    }
                });
            }
        }
    }

    /**
     * 转义后放入JS单引号字符串中
     */
    private static String escapeJs(String text) {
        // Null data stays null, and string concatenation then puts the literal text null inside
        // the quotes, so the JS function receives 'null'.
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. Quotes, CR, LF and the U+2028/U+2029 separators are escaped because
        // each of them would end or break a single-quoted JS string.
        return text.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * 构造
     *
     * @param _webView
     * @param _activity
     */
    public H5Bridge2(BaseActivity _activity, WebView _webView) {
        // Constructor for pages hosted in a plain WebView. noScrollWebView stays null, so every
        // reply uses this view.
        webView = _webView;
        activity = _activity;
    }


    public H5Bridge2(BaseActivity _activity, NoScrollWebView _webView) {
        // Constructor for the NoScrollWebView host. sendValueToJs and the loginMode-2 path in
        // onResumeCallbacks use this view directly, so they need this constructor.
        noScrollWebView = _webView;
        activity = _activity;
    }

    public void showChannelDialog(final BaseActivity activity, String channel, String title, String linkAddress) {
        // Passes everything straight to ChannelJumper.jumpChannel, with null as the second
        // argument. Nothing else happens here.
        ChannelJumper.jumpChannel(activity, null, channel, title, linkAddress);
    }


    /**
     * Static accessors used by anonymous listeners through H5Bridge2.this. They read the field at
     * call time, so after destroy they return null.
     */
    public static BaseActivity getActivity(H5Bridge2 h5Bridge2) {
        return h5Bridge2.activity;
    }

    public static ShareListener getShareListener(H5Bridge2 h5Bridge2) {
        return h5Bridge2.shareListener;
    }

    public static SocialHelper getSocialHelper(H5Bridge2 h5Bridge2) {
        return h5Bridge2.socialHelper;
    }

    public static String getShareCallbackName(H5Bridge2 h5Bridge2) {
        return h5Bridge2.shareCallbackName;
    }

    public static NoScrollWebView getNoScrollWebView(H5Bridge2 h5Bridge2) {
        return h5Bridge2.noScrollWebView;
    }

    public static WebView getWebView(H5Bridge2 h5Bridge2) {
        return h5Bridge2.webView;
    }

    private void initWxApi() {
        // Created once and reused. destroy drops the reference, so the next WeChat action creates
        // and registers a new instance.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, null);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }


    /**
     * 打开H5指定的原生页面
     *
     * @param action 回调函数名
     * @param src    H5传入的数据
     */
    private void openPage(BaseActivity activity, String action, String src) {
        // Parses the payload as ActivityH5PassValueData. A null result or null data means no
        // screen is opened and no countdown state changes.
        H5PassValue<ActivityH5PassValueData> h5PassValue1;
        Type type1 = new TypeToken<H5PassValue<ActivityH5PassValueData>>() {
        }.getType();
        h5PassValue1 = (H5PassValue<ActivityH5PassValueData>) CommonUtils.parseJsonType(src, type1);
        if (h5PassValue1 != null && h5PassValue1.getData() != null) {
            ActivityH5PassValueData activityH5PassValueData = h5PassValue1.getData();
            int signature;
            // A missing or non-numeric path makes openPage return silently, before CountDownView
            // state is touched.
            try {
                signature = Integer.parseInt(activityH5PassValueData.getPath());
            } catch (Exception e) {
                return;
            }
            // The static CountDownView.readyActivityNames is cleared before every jump, so a name
            // left by an earlier page cannot apply to this one.
            CountDownView.readyActivityNames = "";//每次点击进活动时先清空返回页面的名字
            // Timeout data ties this jump to a countdown. The callback name, data and tag are
            // stored in CountDownView statics, and onResumeCallbacks later answers with whether
            // the countdown was displayed.
            if (activityH5PassValueData.getTimeoutData() != null) {
                countDownCallbackName = action;
                CountDownView.pendingTimeoutData = activityH5PassValueData.getTimeoutData();
                CountDownView.pendingTag = action;
            }
            // Codes without a case open nothing, but the readyActivityNames reset below still
            // runs.
            switch (signature) {
                case ACTION_CAR_WASH:                       //  跳转 优惠洗车
                    CountDownView.readyActivityNames = PreferentialCarWashActivity.class.getName();
                    PreferentialCarWashActivity.startActivity(activity, null);

                    break;
                case ACTION_OIL_CARD:                       //   跳转 加油现金券
                    CountDownView.readyActivityNames = PelleNexActivity.class.getName();

                    // The same src is parsed again with a different data type, so the oil-card
                    // screen receives the full payload. Missing data is passed as null.
                    H5PassValue<TalreNexListData.LocalTalreNexListData> h5PassValue;
                    Type type = new TypeToken<H5PassValue<TalreNexListData.LocalTalreNexListData>>() {
                    }.getType();
                    h5PassValue =
                            (H5PassValue<TalreNexListData.LocalTalreNexListData>) CommonUtils.parseJsonType(src, type);
                    PelleNexActivity.startActivity(activity,
                            h5PassValue != null && h5PassValue.getData() != null ? h5PassValue.getData() : null);

                    break;
                case ACTION_ROADSIDE:                       //   跳转 道路救援
                    CountDownView.readyActivityNames = RoadsideAssistanceActivity.class.getName();
                    RoadsideAssistanceActivity.startActivity(activity, h5PassValue1.getData().getTabToInteger());
                    break;
                case ACTION_TASK_CENTER:                    //   跳转 任务中心
                    CountDownView.readyActivityNames = ExpeditedServiceActivity.class.getName();
                    // Task center and the orders list (code 9) are handed to
                    // LogInActivity.startAct with a prepared intent. The invite page below is
                    // started directly with startActivity.
                    Bundle taskCenterBundle = new Bundle();
                    taskCenterBundle.putString("requestUrl", "task-center?");
                    Intent taskCenterIntent = new Intent(activity, ExpeditedServiceActivity.class);
                    taskCenterIntent.putExtras(taskCenterBundle);
                    LogInActivity.startAct(activity, taskCenterIntent);
                    break;
                case ACTION_INVITE_FRIEND:                  //   跳转 邀好友赢积分
                    CountDownView.readyActivityNames = ExpeditedServiceActivity.class.getName();
                    Bundle inviteBundle = new Bundle();
                    inviteBundle.putString("requestUrl", "invite-friend?");
                    Intent inviteIntent = new Intent(activity, ExpeditedServiceActivity.class);
                    inviteIntent.putExtras(inviteBundle);
                    activity.startActivity(inviteIntent);
                    break;
                case ACTION_MY_CAR:                         //   跳转 我的爱车
                    CountDownView.readyActivityNames = MyLoveCarActivity.class.getName();
                    LogInActivity.startAct(activity, new
                            Intent(activity, MyLoveCarActivity.class));
                    break;
                case ACTION_MY_CAR_LIST:                    //   跳转 我的爱车列表
                    CountDownView.readyActivityNames = MyLoveCarListActivity.class.getName();
                    // When checkLoginOrRedirect returns false, nothing opens and
                    // myCarListCallbackName keeps its old value.
                    if (CommonUtils.checkLoginOrRedirect(activity)) {
                        // check equal to TYPE_ADD_CAR ("1") means the page wants the chosen car
                        // back. The action name is stored and the list is started in "webView"
                        // mode, which leads to the request-109 reply.
                        if (TextUtils.equals(activityH5PassValueData.getCheck(), TYPE_ADD_CAR)) {//从webView进入，需要回传选中的爱车
                            myCarListCallbackName = action;
                            MyLoveCarListActivity.startAct(activity, "webView");
                        } else {
                            myCarListCallbackName = null;
                            MyLoveCarListActivity.startAct(activity, null);
                        }
                    }
                    break;
                case ACTION_HOME:                           //   跳转 HomePageActivity
                    // Login data is cleared before HomePageActivity is opened with argument 4. No
                    // readyActivityNames is set for this jump.
                    CommonUtils.clearLoginData();
                    HomePageActivity.startActivity(activity, 4);
                    break;
                case ACTION_ORDERS:                         //   跳转 我的订单列表
                    CountDownView.readyActivityNames = OrdersActivity.class.getName();
                    MobclickAgent.onEvent(activity, "mine_order_evaluate");
                    Intent orderIntent = new Intent(activity, OrdersActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent", activityH5PassValueData.getOrderType());
                    orderIntent.putExtras(bundle);
                    LogInActivity.startAct(activity, orderIntent);
                    break;
                case ACTION_TRANSFER:                       //   跳转 便捷转账
                    CountDownView.readyActivityNames = TransferActivity.class.getName();
                    TransferActivity.startActivity(activity);
                    break;
                // -1 reloads the current view with the URL after UrlUtils.appendPayParams. The
                // countdown is armed on the activity only when timeout data came with it.
                case -1://原生的H5
                    if (h5PassValue1.getData().getTimeoutData() != null) {
                        CountDownView.readyActivityNames = WebViewActivity.class.getName();
                        activity.setReadyCountDown(true);
                    }
                    if (noScrollWebView != null) {
                        noScrollWebView.loadUrl(UrlUtils.appendPayParams(h5PassValue1.getData().getUrl()));
                    } else if (webView != null) {
                        webView.loadUrl(UrlUtils.appendPayParams(h5PassValue1.getData().getUrl()));
                    }
                    break;
                // -2 opens the URL in a separate in-app web page. -3 below hands it to an external
                // browser without recording a ready name.
                case -2://外部的H5 点击之后的跳出页面
                    CountDownView.readyActivityNames = WebViewActivity.class.getName();
                    CommonUtils.openWebPage(this.activity, h5PassValue1.getData().getUrl(), null);

                    break;
                case -3://外部浏览器
                    CommonUtils.openUrlInBrowser(h5PassValue1.getData().getUrl(), activity);

                    break;
                case ACTION_NEWS_LINK:                         // 11
                    CountDownView.readyActivityNames = ExpeditedServiceActivity.class.getName();
                    // Code 11 starts the annual-inspection flow through AnnualInspectionNavigator,
                    // with no extra data.
                    AnnualInspectionNavigator.instance.startAnnualInspection(this.activity, null);
                    break;
                case 13:                                       // 13 消息公告
                    CountDownView.readyActivityNames = NewsActivity.class.getName();
                    NewsActivity.startActivity(this.activity);
                    break;
                case ACTION_ADD_BRAND:                         //16、进入违章查询
                    // A callback is kept only when the payload has a taskId, so visits without a
                    // task get no completion report on resume.
                    if (!TextUtils.isEmpty(activityH5PassValueData.getTaskId())) {
                        trafficCallbackName = action;
                    }
                    CountDownView.readyActivityNames = QueryTrafficViolationsActivity.class.getName();
                    QueryTrafficViolationsActivity.startActivity(this.activity, activityH5PassValueData.getActivityType(), activityH5PassValueData.getTaskId(),
                            activityH5PassValueData.getTaskType(), activityH5PassValueData.getCarInfo());
                    break;
                case ACTION_VIOLATION:                         //  15、进入保养页面
                    CountDownView.readyActivityNames = MaintenanceActivity.class.getName();
                    MaintenanceActivity.startAct(this.activity, null, activityH5PassValueData.getEngineOilCode(), "");
                    break;
                case ACTION_MAINTENANCE:                         //  14、进入首页
                    HomePageActivity.startActivity(this.activity, 0);
                    break;
                // Code 18 remembers the action. onActivityResult replies to it with the chosen
                // store when a request-111 result with extra ARG_1 arrives.
                case 18:
                    storeCallbackName = action;
                    SelectStoreActivity.startActivity(this.activity, activityH5PassValueData.getShopCode(), activityH5PassValueData.getCarType());
                    break;
                // Code 19 remembers the action. onActivityResult replies with city name and code
                // under request 110.
                case 19:
                    cityCallbackName = action;
                    SeleteCityActivity.startAct(this.activity, activityH5PassValueData.isNeedRecord());
                    break;
                case 12:  //跳转门店详情
                    CountDownView.readyActivityNames = CarWashDetailsActivity.class.getName();
                    // The city comes from the static IndexFragment.cityName, not from the payload.
                    CarWashDetailsActivity.startAct(this.activity, IndexFragment.cityName, activityH5PassValueData.getShopCode(),
                            null, null, null, false, null);
                    break;
                case 20: //跳转门店地图
                    // Coordinates and names from the payload are passed as they are. Native type
                    // 15 is the path that checks them for emptiness first.
                    CarWashMapActivity.startActivity(this.activity, new StoreMapBean(activityH5PassValueData.getLatitude(),
                            activityH5PassValueData.getLongitude(), activityH5PassValueData.getAddress(),
                            activityH5PassValueData.getShopName()));
                    break;
                case 17:    //选车型
                    // onResumeCallbacks answers this name on the next resume with only the
                    // pageType, whatever was selected.
                    brandCallbackName = action;
                    CountDownView.readyActivityNames = SeleteBrandCodeActivity.class.getName();
                    SeleteBrandCodeActivity.startAct(this.activity, "addlocalcar");
                    break;
            }

            // Without pending timeout data, any ready name set in the switch is cleared, so only
            // jumps that carry a countdown keep one.
            if (CountDownView.pendingTimeoutData == null) {//没有倒计时数据时重置返回页面的名字
                CountDownView.readyActivityNames = "";
            }
        }
    }

    /**
     * 回传登录信息给H5
     */

    private void sendValueToJs(EXH5TPassValue h5TPassValue) {
        // Calls the fixed page function getValueCommon on noScrollWebView directly, with no null
        // fallback and no thread post. The caller posts it and needs the NoScrollWebView
        // constructor.
        noScrollWebView.evaluateJavascript("javascript:" + "getValueCommon('" + escapeJs(CommonUtils.toJson2(h5TPassValue)) + "')", null);
    }

    private void onLoginResult(String action, Boolean isSuccess) {
        // The Boolean comes from LiveData and may be null. Only an explicit true sends the
        // pageType "4" reply.
        if (isSuccess != null && isSuccess) {
            EXH5LocationPassValue exh5LocationPassValue2 = new EXH5LocationPassValue();
            exh5LocationPassValue2.setPageType("4");
            callJsFunction(noScrollWebView, webView, action, CommonUtils.toJson2(exh5LocationPassValue2));
        }
    }


    private void onWxLoginCode(String code) {
        // The WeChat authorization code goes to the TaskCodeSubmitter view model, whose result the
        // observer registered in handleTypedAction receives. The static callback is cleared so one
        // login gives exactly one code.
        activity.getViewModel(TaskCodeSubmitter.class).submit(code);
        WXEntryActivity.wxLoginCallBack = null;
    }


    /**
     * Shares a mini-program card with the loaded cover as thumbnail. Nothing happens if the
     * activity is gone. A null bitmap hides the loading indicator and shows a network toast.
     */
    private void shareCoverImage(boolean isWX, ShareInfo val, Bitmap bitmap) {

        if (!CommonUtils.isActivityGone(activity)) {
            if (bitmap == null) {
                hideLoading();
                CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
                return;
            }
            // A mutable copy is shared. If copy returns null, the network toast is shown instead.
            Bitmap thumbBitmapCopy = bitmap.copy(bitmap.getConfig(), true);
            hideLoading();
            if (thumbBitmapCopy != null) {
                if (socialHelper != null) {
                    socialHelper.shareMessage(activity, ShareMessageBuilder.buildMiniProgram(isWX, val.getTitle(), val.getPath(), thumbBitmapCopy, val.getH5Descr()), shareListener);
                }
            } else {
                CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
            }
        }
    }


    /**
     * Same flow as shareCoverImage but shares the bitmap itself as an image. A missing
     * socialHelper also leads to the toast.
     */
    private void shareBitmapImage(boolean isWX, Bitmap bitmap) {
        if (!CommonUtils.isActivityGone(activity)) {
            if (bitmap == null) {
                hideLoading();
                CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
                return;
            }
            Bitmap thumbBitmapCopy = bitmap.copy(bitmap.getConfig(), true);

            hideLoading();
            if (thumbBitmapCopy != null && socialHelper != null) {
                socialHelper.shareMessage(activity, ShareMessageBuilder.buildImage(isWX, thumbBitmapCopy), shareListener);
            } else {
                CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
            }
        }
    }

    /**
     * Same guards as the other bitmap shares. The copy becomes the thumbnail of a web-page share
     * built from the H5 URL, title and description.
     */
    private void shareH5Thumb(boolean isTrue, ShareInfo h5ShareInfo, Bitmap thumbBitmap) {
        if (!CommonUtils.isActivityGone(activity)) {
            if (thumbBitmap == null) {
                hideLoading();
                CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
                return;
            }
            Bitmap thumbBmp = thumbBitmap.copy(thumbBitmap.getConfig(), true);
            hideLoading();
            if (thumbBmp != null) {
                if (socialHelper != null) {
                    socialHelper.shareMessage(activity, ShareMessageBuilder.buildWebPageWithBitmap(isTrue, thumbBmp, h5ShareInfo.getH5Url(), null, h5ShareInfo.getH5Title(), h5ShareInfo.getH5Descr()), shareListener);
                }
            } else {
                CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
            }
        }
    }

    /**
     * Null-checked because destroy clears activity while an image load may still call back.
     */
    public void showLoading() {
        if (activity != null) {
            activity.showLoadding();
        }
    }

    public void hideLoading() {
        if (activity != null) {
            activity.hideLoadding();
        }
    }

    /**
     * Takes the shared social helper on first use. Type 3 shares a news card with the thumbnail
     * URL. Type 4 passes the same URL as a one-element image list. Both use the app_name string
     * resource.
     */
    private void shareLink(ShareInfo val, boolean isNeedImage) {
        if (socialHelper == null) {
            socialHelper = ShareUtil.INSTANCE.socialHelper;
        }

        if (!isNeedImage) {
            socialHelper.shareParams(activity, ShareParamFactory.createNewsShare
                    (val.getH5Title(),
                            val.getH5Url(), val.getH5ThumUrl(), val.getH5Descr(), activity.getResources().getString(com.lihang.R.string.app_name)), shareListener);

        } else {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(val.getH5ThumUrl());
            socialHelper.shareParams(activity, ShareParamFactory.createNewsShareWithImages(val.getH5Title(), val.getH5Url()
                    , strings, val.getH5Descr(), activity.getResources().getString(com.lihang.R.string.app_name)), shareListener);
        }

    }

    /**
     * 分享
     *
     * @param val
     * @param isWx
     */
    public void shareByType(EXH5ShareValueData
                                     h5ShareValueData, ShareInfo val, boolean isWx) {
        // Chooses one share form by priority: coverUrl, then imageUrl, then bgUrl, then h5ThumUrl,
        // then the launcher icon as fallback. Only the first non-empty field counts. Example: with
        // both coverUrl and imageUrl set, only the cover mini-program card is shared. isWx is
        // passed unchanged to the message builders.
        if (socialHelper == null) {
            socialHelper = ShareUtil.INSTANCE.socialHelper;
        }

        // 直接分享封面图片
        if (!TextUtils.isEmpty(val.getCoverUrl())) {
            showLoading();
            // The bitmap is fetched asynchronously. The callback does the sharing and hides the
            // loading indicator shown here.
            ImageLoadUtils.fetchBitmap(val.getCoverUrl(), i -> shareCoverImage(isWx, val, i));
            return;
        }

        // 直接分享普通图片
        if (!TextUtils.isEmpty(val.getImageUrl())) {
            showLoading();
            ImageLoadUtils.fetchBitmap(val.getImageUrl(), i -> shareBitmapImage(isWx, i));
            return;
        }

        // 绘图后分享图片
        if (!TextUtils.isEmpty(val.getBgUrl())) {
            // ShareH5Presenter draws the image and hands it back as a Base64 string. It is decoded
            // into the mini-program thumbnail, with title, path and description still taken from
            // this call's val.
            bgLoadListener = new ShareContract.View2() {
                @Override
                public void setShareUrl(String note) {
                    hideLoading();
                    socialHelper.shareMessage(activity, ShareMessageBuilder.buildMiniProgram(isWx, val.getTitle(),
                            val.getPath(), BitmapUtils.decodeBase64Bitmap(note), val.getH5Descr()), shareListener);
                }

                @Override
                public void hideLoadding() {
                    hideLoading();
                }

                @Override
                public void showLoadding() {
                    showLoading();
                }
            };
            if (bgImageShareHelper == null) {
                bgImageShareHelper = new ShareH5Presenter();
            }
            // The listener is registered before the request starts, so the presenter's loading and
            // result callbacks reach this share.
            bgImageShareHelper.onResult(bgLoadListener);
            bgImageShareHelper.shareH5Content(h5ShareValueData);
            return;
        }

        // 分享H5图文
        if (!TextUtils.isEmpty(val.getH5ThumUrl())) {
            showLoading();
            ImageLoadUtils.fetchBitmap(val.getH5ThumUrl(), bitmap -> shareH5Thumb(isWx, val, bitmap));
        } else {
            // With no thumbnail URL, a web page is shared with the launcher icon resource and no
            // image load.
            if (socialHelper != null) {
                socialHelper.shareMessage(activity, ShareMessageBuilder.buildWebPageWithResource(isWx, val.getH5Url(), com.dravetix.xiche.R.mipmap.ic_launcher,
                        val.getH5Title(), val.getH5Descr()), shareListener);
            }
        }


    }

    /**
     * 在后台线程处理H5调用的原生功能
     *
     * @param type    功能类型
     * @param data    H5传入的数据
     * @param action  回传H5的回调函数名
     * @param getOneT 设置状态栏后的回调
     */
    public void invokeNativeAction(final String type, final String data, final String action, final DataCallback getOneT) {
        // The whole request runs inside an AppExecutors runnable. A non-numeric type returns
        // without reply. Every numeric type, even one with no case, overwrites pageType first.
        AppExecutors.getInstance().execute2(() -> {
            int signature;
            try {
                signature = Integer.parseInt(type);
                pageType = signature;
            } catch (Exception e) {
                return;
            }
            H5PassValue<EXH5PassValueData> h5PassValue1;
            switch (signature) {
                case 1://地址信息
                    // Starts the address picker for request 110. onActivityResult replies only if
                    // cityCallbackName was set earlier by openPage code 19.
                    Intent intent = new Intent(activity, RoadsideAssistanceSeleteAddressActivity.class);
                    activity.startActivityForResult(intent, 110);
                    break;
                case 2://定位信息获取
                    // Unlike TYPE_LOCATION, this answer is built from SpUtil values under "lat"
                    // and "log" and the static city names in IndexFragment, not from locationData.
                    EXH5LocationPassValue exh5LocationPassValue = new EXH5LocationPassValue();
                    exh5LocationPassValue.setPageType(type);
                    exh5LocationPassValue.getData().setCityName(IndexFragment.cityName);
                    exh5LocationPassValue.getData().setLatitude(SpUtil.getString("lat"));
                    exh5LocationPassValue.getData().setLongitude(SpUtil.getString("log"));
                    exh5LocationPassValue.getData().setLocationCityName(IndexFragment.cityByLocation);
                    callJsFunction(noScrollWebView, webView, action, CommonUtils.toJson2(exh5LocationPassValue));
                    break;
                case 3://拨打电话
                    // Check call phone permission.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        new PermissionHitDialog(activity, () -> showCallPermissionTip()).setCall(true).showHitDialog();
                        return;
                    }
                    H5PassValue<EXH5PassValueData> h5PassValue;
                    Type type2 = new TypeToken<H5PassValue<EXH5PassValueData>>() {
                    }.getType();
                    // The payload must contain data with a phone number, because getData() is used
                    // without a null check.
                    h5PassValue = (H5PassValue<EXH5PassValueData>) CommonUtils.parseJsonType(data, type2);
                    final String phoneNo = h5PassValue.getData().getPhoneNo();

                    // The dialog id 104 is checked again in onConfirmClicked, so only this
                    // confirmation dials.
                    ConfirmDialog dialog = new ConfirmDialog(104, "拨打客服电话", phoneNo, "拨打");
                    dialog.setListener(new ConfirmDialogListener() {
                        @Override
                        public void onConfirmClicked(int which) {
                            if (which == 104) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
                                // Permission is checked again at click time, because it can change
                                // while the dialog is open. Without it the click does nothing.
                                if (ContextCompat.checkSelfPermission(getActivity(H5Bridge2.this), Manifest.permission.CALL_PHONE) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getActivity(H5Bridge2.this).startActivity(intent);
                            }
                        }

                        @Override
                        public void onConCancelClicked(int which) {

                        }
                    });
                    dialog.show(activity);
                    break;

                case 4://登录
                    // The callback is stored before the login check and cleared again if the user
                    // is already logged in. When it is kept, onResumeCallbacks answers after the
                    // login screen.
                    loginCallbackName = action;
                    Type type4 = new TypeToken<H5PassValue<EXH5LoginBlockData>>() {
                    }.getType();
                    H5PassValue<EXH5LoginBlockData>
                            h5PassValue4 = (H5PassValue<EXH5LoginBlockData>) CommonUtils.parseJsonType(data, type4);
                    // loginBlock "1" means the page cannot be used logged out. needLoginBack makes
                    // onResumeCallbacks leave the page if login is refused.
                    if (h5PassValue4 != null && h5PassValue4.getData() != null && h5PassValue4.getData() instanceof EXH5LoginBlockData
                            && TextUtils.equals("1",
                            ((EXH5LoginBlockData) h5PassValue4.getData()).getLoginBlock())) {
                        needLoginBack = true;
                    }
                    // A logged-in user gets an immediate reply with pageType "4" and an empty
                    // ExpeditedServiceReq. Otherwise the login screen opens and the reply waits
                    // for resume.
                    if (CommonUtils.isLoggedIn()) {
                        loginCallbackName = null;
                        needLoginBack = false;
                        EXH5TPassValue<ExpeditedServiceReq> exh5TPassValue2 = new EXH5TPassValue<>();
                        exh5TPassValue2.setPageType(type + "");
                        exh5TPassValue2.setData(new ExpeditedServiceReq());
                        callJsFunction(noScrollWebView, webView, action, CommonUtils.toJson2(exh5TPassValue2));
                    } else {
                        LogInActivity.startAct(activity);
                    }
                    break;
                case 5://渠道跳转
                    // The channel payload must have data, because channel and link address are
                    // read without a null check.
                    h5PassValue1 = (H5PassValue<EXH5PassValueData>) CommonUtils.parseJsonType(data, new
                            TypeToken<H5PassValue<EXH5PassValueData>>() {
                            }.getType());
                    showChannelDialog(activity, h5PassValue1.getData().getChannel(), activity.getResources().getString(com.lihang.R.string.app_name), h5PassValue1.getData().getLinkAddress());
                    break;
                case 6://打开原生页面
                    openPage(activity, action, data);
                    break;
                case 9://H5分享
                    // The share callback is stored before the payload is checked, so it is
                    // replaced even when nothing gets shared.
                    shareCallbackName = action;
                    BaseH5TPassValue<ShareInfo> h5TPassValue;
                    Type typeToken = new TypeToken<BaseH5TPassValue<ShareInfo>>() {
                    }.getType();
                    // The same JSON is parsed twice: as ShareInfo to choose the share form, and as
                    // EXH5ShareValueData for the background-drawing presenter. The presenter's
                    // page field is then copied from ShareInfo's path.
                    h5TPassValue = (BaseH5TPassValue<ShareInfo>) CommonUtils.parseJsonType(data, typeToken);
                    if (h5TPassValue != null && h5TPassValue.getData() != null) {
                        H5PassValue<EXH5ShareValueData> shareObjH5PassValue = null;
                        Type type9 = new TypeToken<H5PassValue<EXH5ShareValueData>>() {
                        }.getType();
                        shareObjH5PassValue = (H5PassValue<EXH5ShareValueData>) CommonUtils.parseJsonType(data, type9);
                        if (shareObjH5PassValue != null) {
                            EXH5ShareValueData shareObj = shareObjH5PassValue.getData();

                            shareObj.setPage(h5TPassValue.getData().getPath());
                            shareObjH5PassValue.setData(shareObj);
                            ShareInfo val = h5TPassValue.getData();

                            // shareType 1 and 2 go to shareByType with isWx false and true. 3 and
                            // 4 go to shareLink without and with an image list. Any other value
                            // shares nothing.
                            switch (val.getShareType()) {

                                case 1:
                                    shareByType(shareObjH5PassValue.getData(), val, false);

                                    break;
                                case 2:
                                    shareByType(shareObjH5PassValue.getData(), val, true);

                                    break;
                                case 3:
                                    shareLink(val, false);
                                    break;
                                case 4:
                                    shareLink(val, true);
                                    break;

                            }
                        }
                    }


                    break;
                case 7: //复制
                    H5PassValue<ContentH5PassValueData> h5PassValue7 = null;
                    Type type7 = new TypeToken<H5PassValue<ContentH5PassValueData>>() {
                    }.getType();
                    // Copies the payload's content to the clipboard. Missing data copies nothing.
                    h5PassValue7 = (H5PassValue<ContentH5PassValueData>) CommonUtils.parseJsonType(data, type7);
                    if (h5PassValue7 != null && h5PassValue7.getData() != null) {
                        CommonUtils.copyToClipboard(activity, h5PassValue7.getData().getContent());
                    }

                    break;
                case 10: //设置状态栏颜色
                    BaseH5TPassValue<H5TitleInfo> baseH5TPassValue;
                    Type type3 = new TypeToken<BaseH5TPassValue<H5TitleInfo>>() {
                    }.getType();
                    baseH5TPassValue = (BaseH5TPassValue<H5TitleInfo>) CommonUtils.parseJsonType(data, type3);
                    // Reset first, so a payload without status_bar leaves null (no style from the
                    // page). Example: a light status bar gives statusBarDark false. getOneT still
                    // receives the parsed value, even null.
                    statusBarDark = null;
                    if (baseH5TPassValue != null && baseH5TPassValue.getData() != null && !TextUtils.isEmpty(baseH5TPassValue.getData().getStatus_bar())) {
                        statusBarDark = !baseH5TPassValue.getData().isStatusbarLight();
                        AppLog.logInfo("-----------------isDarkByEs =  4 " + statusBarDark);
                        activity.setStatusBarTransparency(statusBarDark);
                    }
                    AppLog.logInfo("-----------------isDarkByEs =  3 " + statusBarDark);
                    if (getOneT != null) {
                        getOneT.getOneT(baseH5TPassValue);
                    }
                    break;
                case 11: // 通知开关
                    // The prompt appears only when notifications are off. Its button opens system
                    // settings through openNotificationSettings.
                    if (!NotifyUtils.areNotificationsEnabled(activity)) {
                        InsufficientPointsDialog insufficientPointsDialog = new InsufficientPointsDialog();
                        insufficientPointsDialog.showInsufficientPointsDialog(activity, com.dravetix.xiche.R.mipmap.icon_logo, "开启通知", "重要提醒，优惠信息早知道", "立即开启", () -> openNotificationSettings());
                    }
                    break;
                case ACTION_BACK_INFO:
                    BaseH5TPassValue<H5BackInfo> baseH5TPassValue1;
                    Type type1 = new TypeToken<BaseH5TPassValue<H5BackInfo>>() {
                    }.getType();
                    // Parsed twice: typed as H5BackInfo to read the inform flag, and as Object so
                    // backData keeps the page's full data unchanged. Example:
                    // {"data":{"inform":"1",...}} sets needInform true and stores that data map.
                    baseH5TPassValue1 = (BaseH5TPassValue<H5BackInfo>) CommonUtils.parseJsonType(data, type1);
                    if (baseH5TPassValue1 != null && baseH5TPassValue1.getData() != null) {
                        backData = ((BaseH5TPassValue) CommonUtils.parseJsonType(data, new TypeToken<BaseH5TPassValue<Object>>() {
                        }.getType())).getData();
                        needInform = TextUtils.equals("1", baseH5TPassValue1.getData().getInform());
                    }
                    break;
                case 14: //详情返回到上一页面
                    if (activity != null) {
                        // Type 14 acts like the back key on the hosting activity.
                        activity.onBackPressed();
                    }
                    break;
                case 15: // 点击门店跳转导航
                    // Navigation starts only when address, longitude and latitude are all
                    // non-empty. Otherwise a toast reports bad store data.
                    H5PassValue<StoreMapBean> h5PassValue10 = (H5PassValue<StoreMapBean>) CommonUtils.parseJsonType(data, new TypeToken<H5PassValue<StoreMapBean>>() {
                    }.getType());
                    StoreMapBean storeMapBean = null;
                    if (h5PassValue10 != null) {
                        storeMapBean = h5PassValue10.getData();
                    }
                    if (storeMapBean != null && !TextUtils.isEmpty(storeMapBean.getAddress()) && !TextUtils.isEmpty(storeMapBean.getLongitude()) && !TextUtils.isEmpty(storeMapBean.getLatitude())) {
                        Intent intent1 = new Intent(activity, NavigationActivity.class);
                        intent1.putExtra("endlon", storeMapBean.getLongitude());
                        intent1.putExtra("endlat", storeMapBean.getLatitude());
                        intent1.putExtra("endName", storeMapBean.getAddress());
                        activity.startActivity(intent1);
                    } else {
                        CommonUtils.showToast(activity, "所选门店信息有误");
                    }
                    // 导航处理后继续回传活动信息
                case 16: {//回传活动信息
                    // Runs for type 16 and also after case 15, which has no break. It replies with
                    // pageType "16" and the activity code that TYPE_ACTIVITY stored in UserSession
                    // through setCityCode.
                    EXH5TPassValue exh5TPassValue3 = new EXH5TPassValue();
                    exh5TPassValue3.setPageType("16");
                    H5SourceActivityInfo h5SourceActivityInfo = new H5SourceActivityInfo();
                    h5SourceActivityInfo.setActivityCode(UserSession.getShared().getCityCode());
                    exh5TPassValue3.setData(h5SourceActivityInfo);
                    callJsFunction(noScrollWebView, webView, action, CommonUtils.toJson2(exh5TPassValue3));
                    break;
                }
                case 17: {//发送渠道
                    // The reply is the bare map {"channel": UMENG_CHANNEL meta-data value}, not
                    // wrapped in a pageType envelope.
                    EXH5TPassValue exh5TPassValue3 = new EXH5TPassValue();
                    Map<String, String> tempMap = new HashMap();
                    tempMap.put("channel", CommonUtils.getMetaDataString(CNApplication.getInstance(), "UMENG_CHANNEL"));
                    exh5TPassValue3.setData(tempMap);
                    callJsFunction(noScrollWebView, webView, action, CommonUtils.toJson2(tempMap));
                    break;
                }
                default:
                    break;
            }
        });

    }

    public void sendPageInfo() {
        // Sends getValueCommon a pageType "3" envelope with empty data.
        BaseH5TPassValue h5PassValue = new BaseH5TPassValue();
        h5PassValue.setData("");
        h5PassValue.setPageType("3");
        callJsFunction(noScrollWebView, webView, "getValueCommon", CommonUtils.toJson2(h5PassValue));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the social SDK first, whatever the request code, so share results
        // still reach it.
        if (socialHelper != null) {
            socialHelper.onActivityResult(requestCode, resultCode, data);
        }
        AppLog.logInfo("--------------执行了代码 requestCode = " + requestCode + "----resultCode = " + resultCode);
        switch (requestCode) {
            case 110://选中地址
                // Request 110 must also come back with result code 110. A Bundle with city and
                // cityCode extras is then expected.
                if (resultCode != 110) {
                    return;
                }
                Bundle bundle1 = data.getExtras();
                String city = (String) bundle1.get("city");
                String cityCode = (String) bundle1.get("cityCode");
                // A reply is sent only when a city name came back and a callback is pending. The
                // callback is cleared in both cases.
                if (!TextUtils.isEmpty(cityCallbackName) && !TextUtils.isEmpty(city)) {
                    EXH5PassValue exh5PassValue = new EXH5PassValue();
                    exh5PassValue.setPageType("20");
                    exh5PassValue.getData().setCityName(city);
                    exh5PassValue.getData().setCityCode(cityCode);
                    callJsFunction(noScrollWebView, webView, cityCallbackName, CommonUtils.toJson2(exh5PassValue));
                }
                cityCallbackName = null;
                break;
            case 108:
            case 100:
                // 108 (new car) and 100 (edit) come from handleTypedAction. Either result code is
                // accepted for either request, for example request 100 with result 108.
                if (resultCode != 100 && resultCode != 108) {
                    return;
                }
                if (!TextUtils.isEmpty(addCarCallbackName)) {
                    Bundle bundle = data.getExtras();
                    // The car is read from the "bundle" extra and sent with pageType TYPE_ADD_CAR.
                    LoveCarData loveCarData = (LoveCarData) bundle.getSerializable("bundle");
                    EXH5PassValue exh5PassValue2 = new EXH5PassValue();
                    exh5PassValue2.setPageType(TYPE_ADD_CAR);
                    exh5PassValue2.getData().setCarInfo(loveCarData);
                    callJsFunction(noScrollWebView, webView, addCarCallbackName, CommonUtils.toJson2(exh5PassValue2));
                    addCarCallbackName = null;
                }
                break;
            case 111://门店选择
                // Only RESULT_OK counts. storeCallbackName is cleared even when no store came
                // back.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                if (data != null && data.getExtras() != null && data.getExtras().containsKey("ARG_1")) {
                    StoreListRes.MaintainStoreListBeanBean maintainStoreByInfoBean = (StoreListRes.MaintainStoreListBeanBean)
                            data.getExtras().getSerializable("ARG_1");
                    if (maintainStoreByInfoBean != null) {
                        EXH5PassValue exh5PassValue = new EXH5PassValue();
                        exh5PassValue.setPageType("18");
                        exh5PassValue.getData().setShopInfo(maintainStoreByInfoBean);
                        callJsFunction(noScrollWebView, webView, storeCallbackName, CommonUtils.toJson2(exh5PassValue));
                    }
                }
                storeCallbackName = null;

                break;
            case 109:
                // Needs result code 109 and a pending car-list callback. A ClassCastException
                // returns without clearing the callback.
                if (resultCode != 109) {
                    return;
                }
                if (TextUtils.isEmpty(myCarListCallbackName)) {
                    return;
                }
                if (data != null) {
                    try {
                        LoveCarData bundle = (LoveCarData) data.getSerializableExtra("bundle");
                        EXH5TPassValue exh5PassValue3 = new EXH5TPassValue();
                        // pageType is the last numeric type seen by invokeNativeAction, usually 6
                        // from the openPage call.
                        exh5PassValue3.setPageType(pageType + "");
                        exh5PassValue3.setData(bundle);
                        callJsFunction(noScrollWebView, webView, myCarListCallbackName, CommonUtils.toJson2(exh5PassValue3));
                        myCarListCallbackName = null;
                    } catch (ClassCastException e) {
                        return;
                    }
                }
                break;
        }
    }

    /**
     * 回传状态
     *
     * @param action 回调函数名
     * @param state  为true时回传1，否则回传0
     */
    public void sendLoginState(String action, boolean state) {
        // Sends {"data":{"state":"1"}} for true and "0" for false. Used for login state, countdown
        // completion and traffic-task completion.
        BaseH5TPassValue h5PassValue = new BaseH5TPassValue();
        Map<String, String> map = new HashMap<>();
        map.put("state", state ? "1" : "0");
        h5PassValue.setData(map);
        callJsFunction(noScrollWebView, webView, action, CommonUtils.toJson2(h5PassValue));
    }

    /**
     * 释放
     */
    public void destroy() {
        // Drops the social helper, the static WeChat callback, both views, the share helpers, the
        // activity and the WeChat API. From then on callJsFunction does nothing and no WeChat
        // login code reaches this bridge.
        if (socialHelper != null) {
            socialHelper = null;
        }
        if (WXEntryActivity.wxLoginCallBack != null) {
            WXEntryActivity.wxLoginCallBack = null;
        }
        if (noScrollWebView != null) {
            noScrollWebView.setWebViewClient(null);
            noScrollWebView.setWebViewClient(null);
            noScrollWebView.clearHistory(); // 清除历史记录
            noScrollWebView.removeAllViews();
            // WebView.destroy is wrapped, so a failure there does not stop the rest of the
            // cleanup.
            try {
                noScrollWebView.destroy();
            } catch (Throwable ex) {
            }
            noScrollWebView = null;
        }
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.clearHistory(); // 清除历史记录
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
            webView = null;
        }
        if (bgImageShareHelper != null) {
            bgImageShareHelper = null;
        }
        if (bgLoadListener != null) {
            bgLoadListener = null;
        }
        if (activity != null) {
            activity = null;
        }

        if (wxApi != null) {
            wxApi = null;
        }
        // Clears the activity code that TYPE_ACTIVITY stored in the shared UserSession, so it does
        // not remain after this page.
        UserSession.getShared().setCityCode(null);
    }

    public void onResumeCallbacks() {
        // A pending login callback is answered once. Logged in: record the userCode as baseline
        // and send pageType "4". Still logged out with needLoginBack and loginMode not 2: leave
        // the page. In both cases the callback is cleared.
        if (!TextUtils.isEmpty(loginCallbackName)) {
            if (CommonUtils.isLoggedIn()) {
                localUserCode = SpUtil.getString("userCode");
                EXH5TPassValue<ExpeditedServiceReq> exh5TPassValue2 = new EXH5TPassValue<>();
                exh5TPassValue2.setPageType("4");
                exh5TPassValue2.setData(new ExpeditedServiceReq());
                callJsFunction(noScrollWebView, webView, loginCallbackName, CommonUtils.toJson2(exh5TPassValue2));
                AppLog.logInfo("-----------------------mGoLoginCallBackName = " + loginCallbackName + "----data = " + CommonUtils.toJson2(exh5TPassValue2));
            } else if (loginMode != 2 && needLoginBack) {

                if (!CommonUtils.isActivityGone(activity)) {
                    activity.onBackPressed();
                }
                needLoginBack = false;
            }
            loginCallbackName = null;
        } else if (loginMode == 2) {
            AppLog.logInfo("--------------回传登录信息 req = " + "localUserCode = " + localUserCode);
            if (!TextUtils.equals(localUserCode, SpUtil.getString("userCode"))) {//userCode有变化说明登录信息发生了变化
                localUserCode = SpUtil.getString("userCode");
                EXH5TPassValue exh5TPassValue2 = new EXH5TPassValue<>();
                exh5TPassValue2.setPageType("4");
                exh5TPassValue2.setData(new ExpeditedServiceReq());
                AppLog.logInfo("--------------回传登录信息 req = " + new Gson().toJson(exh5TPassValue2));
                exh5TPassValue2.setData(new ExpeditedServiceReq());
                // Posted so that sendValueToJs, which skips callJsFunction, evaluates on the
                // view's thread.
                noScrollWebView.post(() -> {
                    sendValueToJs(exh5TPassValue2);
                });
            }

        }
        // The countdown answer comes before the traffic answer. When both are pending, the traffic
        // callback waits for a later resume.
        if (!TextUtils.isEmpty(countDownCallbackName)) {
            // The static flag is reset after reading, so one displayed countdown reports "1" only
            // once.
            if (CountDownView.sDisplayed) {
                CountDownView.sDisplayed = false;
                sendLoginState(countDownCallbackName, true);
            } else {
                sendLoginState(countDownCallbackName, false);
            }
            countDownCallbackName = null;
        } else if (!TextUtils.isEmpty(trafficCallbackName)) {       //违章查询后回调
            // The mission flag is likewise reset after reading, so a completed task is reported
            // only once.
            if (QueryTrafficViolationsActivity.mMissionCompleted) {
                QueryTrafficViolationsActivity.mMissionCompleted = false;
                sendLoginState(trafficCallbackName, true);
            } else {
                sendLoginState(trafficCallbackName, false);
            }
            trafficCallbackName = null;
        }
        // Answered on the first resume after opening the brand picker. It carries only pageType,
        // and the name is then cleared.
        if (!TextUtils.isEmpty(brandCallbackName)) {
            EXH5TPassValue exh5TPassValue3 = new EXH5TPassValue();
            exh5TPassValue3.setPageType(pageType + "");
            callJsFunction(noScrollWebView, webView, brandCallbackName, new Gson().toJson(exh5TPassValue3));
            brandCallbackName = null;
        }
    }

    /**
     * 需要时回传优惠券&积分信息，再回传页面信息
     */
    public void sendBackInfo() {
        // Back data is sent at most once per inform request, and before the page info.
        // sendPageInfo always follows.
        if (needInform) {
            needInform = false;
            EXH5TPassValue exh5TPassValue = new EXH5TPassValue<>();
            exh5TPassValue.setPageType("2");
            exh5TPassValue.setData(backData);
            callJsFunction(noScrollWebView, webView, "getValueCommon", CommonUtils.toJson2(exh5TPassValue));
        }
        sendPageInfo();
    }


    /**
     * 通知位置信息返回
     *
     * @param locationData
     */
    public void setLocation(EXH5LocationData locationData) {
        // Only stored here. The next TYPE_LOCATION request sends it.
        this.locationData = locationData;
    }

    /**
     * 设置登录模式，并记录当前登录用户
     *
     * @param mode
     */
    public void setLoginMode(int mode) {
        // Snapshots the current userCode, so onResumeCallbacks in mode 2 reports only later
        // changes.
        this.loginMode = mode;
        localUserCode = SpUtil.getString("userCode");
    }

    /**
     * Switches on the string type, so type must be non-null, because a switch on a null String
     * throws NullPointerException. Unknown codes do nothing.
     */
    private void handleTypedAction(final String type, final String data, final String action) {
        switch (type) {
            case TYPE_LOCATION: // 定位信息获取
                EXH5LocationPassValue exh5LocationPassValue2 = new EXH5LocationPassValue();
                exh5LocationPassValue2.setPageType(type);
                if (locationData != null) {
                    exh5LocationPassValue2.setData(locationData);
                }
                callJsFunction(noScrollWebView, webView, action, CommonUtils.toJson2(exh5LocationPassValue2));
                break;
            case TYPE_WX_LOGIN://微信登录
                initWxApi();
                // Without WeChat installed, a toast is shown and the page gets no reply.
                if (!wxApi.isWXAppInstalled()) {
                    CommonUtils.showToast(CNApplication.getInstance(), "您手机尚未安装微信，请安装后再登录");
                    return;
                }
                // The observer on the view model's LiveData follows the activity lifecycle. A
                // successful code submission answers action with pageType "4" through
                // onLoginResult.
                activity.getViewModel(TaskCodeSubmitter.class).getData().observe(activity,
                        isSuccess -> onLoginResult(action, isSuccess));
                // The static callback lets WXEntryActivity hand the authorization code to this
                // bridge. It is cleared once the code arrives or on destroy.
                WXEntryActivity.wxLoginCallBack = H5Bridge2.this::onWxLoginCode;
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // A random state value is sent with each authorization request.
                req.state = UUID.randomUUID().toString();
                wxApi.sendReq(req);
                break;

            case TYPE_WX_OPEN: // 打开微信
                initWxApi();
                if (!wxApi.isWXAppInstalled()) {
                    CommonUtils.showToast(CNApplication.getInstance(), "您手机尚未安装微信，请安装后再登录");
                    return;
                }
                EXH5LocationPassValue exh5LocationPassValue4 = new EXH5LocationPassValue();
                exh5LocationPassValue4.setPageType(type);
                // The page is answered before WeChat is brought forward.
                callJsFunction(noScrollWebView, webView, action, CommonUtils.toJson2(exh5LocationPassValue4));
                wxApi.openWXApp();
                break;

            case TYPE_CLOSE: // 退出登录
                if (activity != null) {
                    CommonUtils.logout(activity);
                }
                break;

            case TYPE_REFUND: {// 退款详情
                // The flag is true when amount minus "0" equals 0.0. Example: "0.00" gives true
                // and "12.5" gives false. Each view that has history then goes back one page.
                EXH5PassValue exh5Value = CommonUtils.parseJson(data, EXH5PassValue.class);
                if (exh5Value != null) {
                    RefundSuccessfulActivity.startAct(activity, exh5Value.getData().getOrderNo(), exh5Value.getData().getOrderType(),
                            BigDecimalUtils.subtract2(exh5Value.getData().getAmount(), "0") == 0.0);
                }
                if (noScrollWebView != null && noScrollWebView.canGoBack()) {
                    noScrollWebView.goBack();
                }
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
            }
            break;
            case TYPE_ADD_CAR: //添加爱车
                EXH5PassValue exh5Value = CommonUtils.parseJson(data, EXH5PassValue.class);
                boolean showAddCarActivity = false;
                if (exh5Value != null) {
                    // isAdd opens AddCarActivity for request 108. Otherwise, a present carInfo
                    // opens it for editing under request 100 with the "isDelete" extra. With
                    // neither, no screen opens and the callback is cleared. An unparsable payload
                    // leaves the callback unchanged.
                    if (exh5Value.getData().isAdd()) {//新增爱车
                        Bundle bundleNeedAuth = new Bundle();
                        bundleNeedAuth.putString("checkRule", "indexES");
                        activity.startActivity(AddCarActivity.class, bundleNeedAuth, 108);
                        showAddCarActivity = true;
                    } else if (exh5Value.getData().getCarInfo() != null) {    //编辑爱车
                        Bundle bundleNeedAuth = new Bundle();
                        bundleNeedAuth.putSerializable("bundle", exh5Value.getData().getCarInfo());
                        bundleNeedAuth.putString("isDelete", "isDelete");
                        bundleNeedAuth.putString("checkRule", "indexES");
                        activity.startActivity(AddCarActivity.class, bundleNeedAuth, 100);
                        showAddCarActivity = true;
                    }
                    if (showAddCarActivity) {
                        addCarCallbackName = action;

                    } else {
                        addCarCallbackName = null;
                    }
                }
                break;

            case TYPE_ACTIVITY://透传活动信息
                BaseH5TPassValue<H5SourceActivityInfo> baseH5TPassValue;
                Type type2 = new TypeToken<BaseH5TPassValue<H5SourceActivityInfo>>() {
                }.getType();
                baseH5TPassValue = (BaseH5TPassValue<H5SourceActivityInfo>) CommonUtils.parseJsonType(data, type2);
                if (baseH5TPassValue != null && baseH5TPassValue.getData() != null) {
                    // The activity code is stored through setCityCode on the shared UserSession.
                    // Missing data clears it. Native type 16 reads it, and destroy clears it.
                    UserSession.getShared().setCityCode(baseH5TPassValue.getData().getActivityCode());
                } else {
                    UserSession.getShared().setCityCode(null);
                }
                break;

            default:
                break;
        }
    }

    private void openNotificationSettings() {
        // Opens the system notification settings, then dismisses the current dialog through
        // DialogManager.
        NotificationSettingsOpener.open(activity);
        DialogManager.getInstance().dismiss();
    }

    private void showCallPermissionTip() {
        // Asks for CALL_PHONE with request code 3 and shows the guidance toast at once, without
        // waiting for the user's answer.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CALL_PHONE}, 3);
        CommonUtils.showToast(activity, "请在设置权限管理中对该应用授予拨打电话权限");
    }

    public void invokeTypedAction(final String type, final String data, final String action) {
        // Runs handleTypedAction in the same executor as invokeNativeAction. Types here are
        // matched as strings, while invokeNativeAction parses integers.
        AppExecutors.getInstance().execute2(() -> handleTypedAction(type, data, action));
    }

    /**
     * -1 until setLoginMode is called.
     */
    public int getLoginMode() {
        return loginMode;
    }

    /**
     * Null until a native type-10 call with a status_bar value, and reset to null by each later
     * type-10 call without one.
     */
    public Boolean isStatusBarDark() {
        return statusBarDark;
    }

}
