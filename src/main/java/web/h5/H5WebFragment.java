/*
 * Hosts an H5 page: builds a scrollable web view inside a container, hands the current URL to the
 * presenter, and exposes a JavaScript bridge whose calls go to the presenter and an H5Bridge.
 * Results from other screens, permission answers, user and city changes flow back into the page by
 * calling a named JavaScript function through setWebView or presenter.bindWebView. Bridge calls
 * store callbackName and pageType, and later results read them, so a reply goes to the callback of
 * the most recent bridge call. Title styling comes from H5TitleInfo sent by the page and switches
 * between a top and a scrolled theme. A second X5 web view, with its own client, takes payment
 * return URLs and hands external payment schemes to other apps.
 */
package web.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.webbridge.H5Bridge;

import com.alipay.sdk.app.PayTask;
import com.czb.X5WebView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.javabean.BaseH5TPassValue;
import com.dravetix.xiche.business.common.InviteFriendsShareActivity;
import com.dravetix.xiche.business.common.entity.h5.EXCallbackToH5;
import com.dravetix.xiche.business.common.entity.h5.EXH5LocationData;
import com.dravetix.xiche.business.common.entity.h5.EXH5LocationPassValue;
import com.dravetix.xiche.business.common.entity.h5.EXH5PassValue;
import com.dravetix.xiche.business.common.entity.h5.EXH5TPassValue;
import com.dravetix.xiche.business.common.entity.h5.H5PassValue;
import com.dravetix.xiche.business.common.entity.h5.H5TitleInfo;
import com.dravetix.xiche.business.expedite.ExpediteServiceUploadMaterialActivity;
import com.dravetix.xiche.business.expedite.ExpeditedServiceActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.order.PaySuccessfulActivity;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.mvp.presenter.ExpeditedServicePresenter;
import com.dravetix.xiche.ui.dialog.ChannelRedPackDialog;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.ui.webview.ScrollWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.base2.MvpActivity;
import app.core.UserSession;
import app.util.AppConfig;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.util.H5UrlParser;
import app.util.SpUtil;

import contract.H5WebContract;
import listener.ConfirmDialogListener;
import callback.DataCallback;
import callback.Initializable;
import com.alipay.sdk.util.H5PayResultModel;
import payreturn.PayReturnTip;
import permission.PermissionRequester;
import statusbar.StatusBarUtils;

/**
 * Implements the View2 contract so the presenter can drive the page, and also acts as click
 * listener and confirm-dialog listener for the reload button, back button and the phone-call
 * dialog.
 */
public class H5WebFragment extends MvpActivity<H5WebContract.View2, ExpeditedServicePresenter> implements H5WebContract.View2, View.OnClickListener, ConfirmDialogListener, Initializable, DataCallback<String> {
    /**
     * Set in the constructor; onActivityResult switches on the literal 666, so a change here must
     * also change that case.
     */
    public final int requestCodeFile;
    public final int requestCodePermission;
    private String carId;
    private String pageType;
    private String requestUrl;
    private String callbackName;
    /**
     * Created only in the JsBridge constructor, so it stays null when no bridge was injected;
     * every use is null-checked, and onDestroy releases it and clears the reference.
     */
    private H5Bridge cashier;
    private RelativeLayout webViewContainer;
    /**
     * Configured in initView with PayWebViewClient; loadPayUrl and the tenpay branch of
     * H5WebViewClient load URLs into it.
     */
    private X5WebView x5WebView;
    /**
     * The web view placed in webViewContainer; created by reloadWebView and destroyed and rebuilt
     * there when recreate is true.
     */
    private ScrollWebView webView;
    private TextView reloadButton;
    private LinearLayout errorLayout;
    private ImageView errorImage;
    private TextView errorText;
    private LinearLayout titleBar;
    private View hintView;
    private ProgressBar progressBar;
    private ImageView backButton;
    private Boolean statusBarLight;
    /**
     * Created in initView; its cancelled flag is set from the clients' onPageFinished and decides
     * whether back navigation shows a give-up dialog instead of leaving.
     */
    private PayReturnTip backHandler;
    private GetCashCouponInfoResData cashCouponInfo;
    private ChannelRedPackDialog redPackDialog;

    private TextView titleTextView;
    private String extraParam;
    private String callPhoneNumber;

    private boolean titleTransparent = false;  // 标题是否透明
    private boolean navigable = true;          // 是否显示加载进度
    private boolean needRefresh = false;       // 是否需要刷新
    private boolean showBackButton = false;    // 是否显示返回按钮
    private String cachedUserCode = null;      // 缓存的用户编码(用户变更需校验)
    /**
     * Starts true, so no location data is sent until onHiddenChanged reports the fragment as
     * shown.
     */
    private boolean hidden = true;             // 是否隐藏
    private String cachedCity = null;          // 缓存的城市
    /**
     * Set by onCityChanged and cleared after sendLocationIfPending sends; together with hidden it
     * holds a city update back until the fragment is visible.
     */
    private boolean pendingLocationSend = false;
    /**
     * lastUrl and lastLoginState let loadUrlIfChanged skip a reload when neither the URL nor the
     * login state has changed.
     */
    private String lastUrl;
    /**
     * Written in onPageStarted and read by isBridgeAllowed; volatile makes the latest write
     * visible to whichever thread runs the bridge check.
     */
    private volatile String pageUrl;
    private boolean lastLoginState = false;
    /**
     * acceptType, captureEnabled and filePathCallback are filled by onShowFileChooser and used
     * later by doCarmera, onActivityResult and onRequestPermissionsResult.
     */
    private String acceptType;
    private boolean captureEnabled;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Static, so one path is shared by all instances; createCameraIntent writes it and
     * onActivityResult reads it when the camera result carries no URI.
     */
    public static String currentPhotoPath;

    /**
     * Set by setH5Title for two specific titles; processData then reloads the matching popup after
     * sending location data.
     */
    private boolean taskHintShown = false;

    /**
     * One chrome client instance is shared by every ScrollWebView that reloadWebView creates.
     */
    public WebChromeClient webChromeClient = new H5WebChromeClient();

    /**
     * slideTitleEnabled turns scroll tracking on, titleInfo holds the last style from the page,
     * and scrolledPastThreshold remembers which theme was last applied so it is not reapplied on
     * every scroll event.
     */
    private boolean slideTitleEnabled = false;
    private H5TitleInfo titleInfo;
    private boolean scrolledPastThreshold = false;

//****************************静态方式获取***************************************************//

    public static H5WebFragment newInstance(String orderNo, String carId, String url, boolean showBackButton) {
        // Arguments are stored under ARG keys that initView reads back; ARG6 is not set here, so
        // initView reads it as false and the title bar stays white.
        H5WebFragment fragment = new H5WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG1", orderNo);
        bundle.putString("ARG2", carId);
        bundle.putString("ARG3", url);
        //是否有导航返回按钮
        bundle.putBoolean("ARG5", showBackButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The request codes are final fields, so they can only be set here.
     */
    public H5WebFragment() {
        requestCodeFile = 666;
        requestCodePermission = 555;
    }

    // 透明标题栏专用静态方法
    public static H5WebFragment newTransparentInstance(String url, boolean useTransparentTitle) {
        // Only the URL and the transparent flag are passed, so initView sees null order number and
        // car id and a false ARG5, leaving the back button to refreshBackButton.
        Bundle args = new Bundle();
        args.putString("ARG3", url);
        args.putBoolean("ARG6", useTransparentTitle);
        H5WebFragment fragment = new H5WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expedited_service;
    }

    @Override
    public void lazyLoadData() {

    }

    /**
     * 初始化本地
     */
    @Override
    public ExpeditedServicePresenter initPresenter() {
        return new ExpeditedServicePresenter();
    }

    @Override
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void handleBack() {
        // Opens the invite-friends share screen; it does not navigate inside the web view.
        startActivity(InviteFriendsShareActivity.class);
    }

    private String orderNo;
    @Override
    public void getOneT(String url) {
        // Goes through loadUrlIfChanged, so repeating the same URL with an unchanged login state
        // does nothing.
        loadUrlIfChanged(url);
    }

    public void makeTitleTransparent() {
        // Before initView only the flag is set, and initView then overwrites it from the ARG6
        // argument; after initView the bar is also made transparent and invisible.
        titleTransparent = true;
        if (titleBar != null) {
            titleBar.setBackgroundColor(self.getColorRes(com.chengniu.base.R.color.transparent));
            titleBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setOrderHintVisible(boolean isVisible) {
        if (isVisible) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the hint's layout space, so hiding it does not shift the views
            // around it.
            hintView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTitleText(String newUrl) {
        // Despite its name, this opens ExpeditedServiceActivity with newUrl under the requestUrl
        // key and leaves the title view untouched.
        Map<String, String> map = new HashMap<>();
        map.put("requestUrl", newUrl);
        self.startActivity(ExpeditedServiceActivity.class, map);
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        // Consumed once by refreshIfNeeded on the next onResume.
        this.needRefresh = enable;
    }

    public Boolean getStatusBarLight(){
        // The value from applyTitleTheme wins; when that is null the bridge's status-bar flag is
        // used, and null is returned when neither exists.
        if (statusBarLight != null){
            return statusBarLight;
        }

        if (cashier != null){
            return cashier.isStatusBarDark();
        }

        return null;
    }
//****************************视图方式获取***************************************************//

    /**********************************************************************************
     *  控件的初始化
     **********************************************************************************/
    @Override
    public void initView(View rootView) {
        //只有第一次才初始化
        if (titleBar == null) {
            // The null check on titleBar makes this block run once, so a repeated initView call
            // keeps the existing web views, observers and dialog.
            StatusBarUtils.setTransparentStatusBar(self);
            redPackDialog = new ChannelRedPackDialog(this, this);
            orderNo = getString("ARG1");
            carId = getString("ARG2");
            requestUrl = getString("ARG3");
            AppLog.logInfo("------------------setLastCallUrl = initView lastCallUrl " + requestUrl);
            showBackButton = getBoolean("ARG5", false);
            titleTransparent = getBoolean("ARG6", false);

            titleBar = rootView.findViewById(com.lihang.R.id.title);
            // A transparent title is also made INVISIBLE, so only the web content shows at the
            // top.
            if (titleTransparent) {
                titleBar.setBackgroundColor(self.getColorRes(com.chengniu.base.R.color.transparent));
                titleBar.setVisibility(View.INVISIBLE);
            } else {
                titleBar.setBackgroundColor(self.getColorRes(com.chengniu.base.R.color.white));
            }

            webViewContainer = rootView.findViewById(R.id.webViewLayouts);
            hintView = rootView.findViewById(R.id.oderHintView1);
            titleTextView = rootView.findViewById(R.id.txtTitle);
            progressBar = rootView.findViewById(R.id.progressbar);
            errorLayout = rootView.findViewById(R.id.erroLin);
            errorImage = rootView.findViewById(R.id.erroImage);
            errorText = rootView.findViewById(R.id.erroTex);
            reloadButton = (TextView) rootView.findViewById(R.id.loadBut);
            reloadButton.setOnClickListener(this);
            backButton = rootView.findViewById(com.chengniu.base.R.id.back);
            // With ARG5 true the button stays visible; otherwise refreshBackButton shows it only
            // while the web view has history.
            if (showBackButton) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
            backButton.setOnClickListener(this);

            // The X5 view gets the payment client, not the H5 client used by the visible
            // ScrollWebView.
            x5WebView = new X5WebView(self);
            configWebView(x5WebView);
            x5WebView.setWebViewClient(new PayWebViewClient()); //设置Web视图

            presenter.reload();
            // webView is still null here, so this builds the ScrollWebView, adds it to the
            // container, and passes requestUrl and orderNo to the presenter.
            reloadWebView(false);

            // With no URL argument the page falls back to the host screen's bottom URL, loaded
            // through loadUrlIfChanged so lastUrl is recorded.
            if (TextUtils.isEmpty(requestUrl)) {
                loadBottomUrl();
            }

            // Baseline for onUserCodeChanged; the web view is rebuilt only when the observed code
            // differs from this value.
            cachedUserCode = SpUtil.getString("userCode");
            backHandler = new PayReturnTip(self);

            //监听用户编码变化
            UserSession.getShared().getPreferences().getLiveData()
                    .observe(this, c -> onUserCodeChanged(c));

            // Snapshot compared in onCityChanged; nothing here updates it afterwards, so every
            // later value that differs from this snapshot sets a pending location send.
            cachedCity = IndexFragment.cityName;

            UserSession.getShared().observeSessionToken(this, c -> {
                onCityChanged(c);
            });
        }
    }

    private boolean handleAlipayUrl(String url) {
        // Returning false lets the web view load the URL normally; PayTask needs an Activity
        // context.
        if (!(self instanceof Activity)) {
            return false;
        }
        PayTask task = new PayTask(self);
        String orderInfo = task.fetchOrderInfoFromH5PayUrl(url);
        // No order info means the URL is not a payment URL, so the web view keeps handling it.
        if (TextUtils.isEmpty(orderInfo)) {
            return false;
        }
        // The URL is still reported as handled after the toast, so the web view does not load it.
        if (!CommonUtils.isAlipayInstalled(self)) {
            CommonUtils.showToast(self, getResources().getString(R.string.uninstalled_zfb));
            return true;
        }
        // The interceptor's result decides whether the URL is consumed; its callback loads the
        // payment return URL through loadPayUrl.
        return task.payInterceptorWithUrl(url, true, result -> loadPayUrl(result));
    }


    private void loadBottomUrl() {
        // Only the home screen supplies a bottom URL; in any other host nothing is loaded here.
        if (getActivity() instanceof HomePageActivity) {
            String bottomUrl = (((HomePageActivity) getActivity())).getBottomUrl();
            loadUrlIfChanged(bottomUrl);
        }
    }

    /**
     * 加载支付链接
     */
    private void loadPayUrl(H5PayResultModel result) {
        String url = result.getReturnUrl();
        if (!TextUtils.isEmpty(url)) {
            // Web view calls must run on the UI thread, so loading is posted there; an empty
            // return URL loads nothing.
            self.runOnUiThread(() -> loadUrlInWebView(url));
        }
    }

    private void loadUrlInWebView(String url) {
        x5WebView.loadUrl(url);
    }

    private void onUserCodeChanged(String currentUserCode) {
        // Only pages whose URL carries isRefresh=1 react to a user switch, e.g.
        // ".../page?isRefresh=1".
        String isRefresh = H5UrlParser.getUrlParam(requestUrl, "isRefresh");
        if (!TextUtils.equals("1", isRefresh)) {
            return;           //非刷新地址不处理
        }
        if (TextUtils.equals(cachedUserCode, currentUserCode)) {
            return;           //用户未切换
        }
        // Updating the cache first means a repeated notification with the same code, e.g. "A" then
        // "B" then "B", rebuilds the web view only once.
        cachedUserCode = currentUserCode; //赋值
        // Recreating drops the old view and its history, so the page reloads from requestUrl for
        // the new user.
        reloadWebView(true);
    }

    private void onCityChanged(String changedCity) {
        AppLog.logInfo("--------------mTempCity = " + cachedCity + "----city = " + changedCity);
        if (TextUtils.equals(cachedCity, changedCity)) {
            return;
        }
        // Without a web view nothing is flagged, so a change seen before the view exists is not
        // sent later.
        if (webView == null) {
            return;
        }
        // The flag lets sendLocationIfPending defer the send while the fragment is hidden and run
        // it from onHiddenChanged.
        pendingLocationSend = true;
        sendLocationIfPending();
    }

    /**
     * 配置WebView
     */
    private void configWebView(X5WebView webView) {
        // Settings for the X5 payment view: unlike the ScrollWebView it allows file access and
        // turns on zoom-free wide viewport, geolocation, app cache and databases.
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMinimumFontSize(settings.getMinimumFontSize());
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);           // 字体大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is blocked, so https pages cannot load http resources; the constant
            // exists only from API 21.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setSupportMultipleWindows(true);
        settings.setAppCachePath(CNApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath());
        // Long.MAX_VALUE puts no size limit on the app cache set through this call.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setDrawingCacheEnabled(true); // 开启DrawingCache
        // Downloads are not saved by the view; the URL is handed to an outside app.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength));
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // A browsable ACTION_VIEW intent lets the system pick an app for the URL; the other
        // download details are ignored.
        Uri uri = Uri.parse(url);
        Intent openLinkViewIntent = new Intent(Intent.ACTION_VIEW, uri);
        openLinkViewIntent.addCategory("android.intent.category.BROWSABLE");
        self.startActivity(openLinkViewIntent);
    }

    /**
     * 申请拨打电话权限
     */
    private void requestCallPermission() {
        // Request code 3 is matched in onRequestPermissionsResult; the toast is shown at the same
        // time as the system prompt, not after a denial.
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 3);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
    }

    @Override
    public void showCallDialog(String phoneNumber) {
        // Tag 104 is what onConfirmClicked checks before placing the call.
        ConfirmDialog dialog = new ConfirmDialog(104, "拨打客服电话", phoneNumber, "拨打");
        dialog.setListener(this);
        dialog.show(self);
    }

    @Override
    public void startLogin() {
        LogInActivity.startAct(this);
    }

    @Override
    public boolean getOneBoolean() {
        // Passes topLevel false, so when the page has no history and the back button is shown,
        // handleBack2 also leaves the screen.
        return onBackPressedInPage(false);
    }

    @Override
    public void setH5Title(String title) {
        // Reset on every title so the flag reflects only the current page; an empty title clears
        // it and changes nothing else.
        taskHintShown = false;
        if (!TextUtils.isEmpty(title)) {
            // Specific titles load specific popups; one title hides the title text, and every
            // other non-empty title shows it.
            if (title.equals("年检代办")) {
                redPackDialog.loadPopups("NJD003");
                titleTextView.setVisibility(View.VISIBLE);
            } else if (title.equals("邀请好友")) {
                titleTextView.setVisibility(View.INVISIBLE);
            } else if (title.equals("任务中心") || title.equals("会员福利")) {
                taskHintShown = true;
                redPackDialog.loadPopups("FLJ206");
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void setCallback(String callbackName, String pageType) {
        // Stored for replies to the page: onActivityResult, processData and getCallbackName read
        // these later.
        this.callbackName = callbackName;
        this.pageType = pageType;
    }

    @Override
    public String getPageTitle() {
        // extraParam is shared with setShareImage and setUrlParam, so this returns whichever of
        // them wrote last.
        return extraParam;
    }

    @Override
    public void setShareImage(String result) {
        this.extraParam = result;
    }

    @Override
    public void setUrlParam(String key) {
        this.extraParam = key;
    }

    @Override
    public void showMessage(String message) {
        CommonUtils.showToast(self, message);
    }


    @Override
    public String getCallbackName() {
        return callbackName;
    }

    @Override
    public String getCarId() {
        return carId;
    }

    @Override
    public String getPageType() {
        return pageType;
    }

    @Override
    public ScrollWebView getWebView() {
        return webView;
    }

    @Override
    public void setRightVisible(boolean visibility) {
        // The visibility argument is not read; the call only asks the bridge to send an empty
        // result.
        if (cashier != null) {
            cashier.sendEmptyResult();
        }
    }

    /**
     * 设置错误页提示
     */
    @Override
    public void manageErroLin(String erroCode) {
        // Only the code "1" shows the network error view; any other code shows the web view and
        // hides the error layout.
        if (erroCode.equals("1")) {
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            errorImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            errorText.setText("网络异常");
            reloadButton.setText("重新加载");
            reloadButton.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    private String joinStrings(String[] array) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            sb.append(array[i]).append(";");
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    private void doCarmera() {
        Intent intent = null;
        // When the page asks for capture the camera opens directly; otherwise a chooser for
        // openable content is shown with the camera as an extra first option.
        if (captureEnabled) {
            intent = createCameraIntent();
        } else {
            Intent contentSelectionIntent;
            contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            Intent chooser = Intent.createChooser(contentSelectionIntent, "choose files");
            Intent[] intentArray;
            intentArray = new Intent[]{createCameraIntent()};
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            intent = chooser;
        }
        // The result comes back to onActivityResult under 666, where the chosen URI or the photo
        // file is passed to filePathCallback.
        startActivityForResult(intent, requestCodeFile);
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes to DCIM/browser-photos/<current millis>.jpg; mkdirs creates the folder
        // when missing and its result is not checked.
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        // The path is saved because a camera app that writes to EXTRA_OUTPUT may return no URI in
        // its result intent.
        currentPhotoPath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(currentPhotoPath)));
        return cameraIntent;
    }


    /**
     * 调用H5的回调方法并传入数据
     */
    @Override
    public void setWebView(ScrollWebView webView, String callbackName, String data) {
        // An empty callback name sends nothing, since there is no JavaScript function to call.
        if (!TextUtils.isEmpty(callbackName)) {
            // 转义数据，防止破坏JS字符串
            String safeData = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'");
            String tagUrl = "javascript:" + callbackName + "('" + safeData + "')";
            AppLog.logInfo("------------callbackName = " + callbackName + "callJsonData = " + data);
            // Posted to the view's queue so evaluation runs on its thread; the script's return
            // value is ignored.
            webView.post(() -> webView.evaluateJavascript(tagUrl, value -> {}));
        }
    }

    @Override
    public void toUploadMaterial(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        self.startActivity(ExpediteServiceUploadMaterialActivity.class, map);
    }

    /**
     * 各种请求code的处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The bridge sees every result first, before the cases below, including results those
        // cases return early on.
        if (cashier != null) {
            cashier.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 666:
                // The picked content URI is used when present; otherwise the camera file at
                // currentPhotoPath is used if it exists and the media scanner is told about it.
                if (Activity.RESULT_OK == resultCode) {
                    Uri result = null;
                    if (data != null) {
                        result = data.getData();
                    }
                    if (result == null) {
                        try {
                            File file = new File(currentPhotoPath);
                            if (file.exists()) {
                                result = Uri.fromFile(file);
                                self.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                            }
                        } catch (Exception e) {
                            CommonUtils.showToast(self, "获取照片异常 请重试！");
                        }
                    }
                    if (filePathCallback != null) {
                        // If neither source gave a URI the page receives an array holding one null
                        // entry.
                        filePathCallback.onReceiveValue(new Uri[]{result});
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (filePathCallback != null) {
                        // Answering with null tells the page the chooser was cancelled.
                        filePathCallback.onReceiveValue(null);
                    }
                }
                break;
            case 109:
                // Cases 109 to 121 act only when the result code equals the request code; other
                // codes return without touching the page.
                if (109 != resultCode) {
                    return;
                }
                presenter.goBack();
                break;

            case 110://地址选择界面返回值
                if (110 != resultCode) {
                    return;
                }
                // Defaults come from the stored location; a returned RASeleteAddress overrides
                // them, and address then becomes city name followed by the picked name.
                String addr = SpUtil.getString("city");
                String name = SpUtil.getString("province");
                String address = SpUtil.getString("addrStr");
                String lat = SpUtil.getString("lat");
                String log = SpUtil.getString("log");
                Serializable bundle = data.getSerializableExtra("bundle");
                if (null != bundle && bundle instanceof RASeleteAddress) {
                    RASeleteAddress seletedAddress = (RASeleteAddress) bundle;
                    addr = seletedAddress.getCityName();
                    name = seletedAddress.getName();
                    address = addr + name;
                    lat = seletedAddress.getLat();
                    log = seletedAddress.getLog();
                }
                EXCallbackToH5 callbackToH5 = new EXCallbackToH5();
                callbackToH5.setPageType(pageType);
                callbackToH5.getData().setCityName(addr);
                callbackToH5.getData().setCountyName(name);
                callbackToH5.getData().setAddress(address);
                callbackToH5.getData().setLatitude(lat);
                callbackToH5.getData().setLongitude(log);
                // The address goes to the callback and page type saved by the last bridge call.
                presenter.bindWebView(webView, callbackName, CommonUtils.toJson2(callbackToH5));
                break;
            case 111:
                if (111 != resultCode) {
                    return;
                }
                // A "refreshAct" extra with that exact value makes the presenter handle back; any
                // other value or no extra goes back through handleBack2.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("refreshAct"))) {
                    if (data.getStringExtra("refreshAct").equals("refreshAct")) {
                        presenter.goBack();
                    } else {
                        goBackInWebView();
                    }
                } else {
                    goBackInWebView();
                }
                break;

            case 112://选择卡券界面返回值
                if (112 != resultCode) {
                    return;
                }
                if (data != null) {
                    // A result without a coupon clears the stored one; a result intent that is
                    // null keeps the previous coupon.
                    if (data.getExtras().getSerializable("bundle") != null) {
                        cashCouponInfo = (GetCashCouponInfoResData) data.getExtras().getSerializable("bundle");
                    } else cashCouponInfo = null;
                }
                EXH5TPassValue passValue = new EXH5TPassValue();
                if (cashCouponInfo != null) {
                    passValue.setData(cashCouponInfo);
                } else {
                    // With no coupon the page gets a placeholder entry with a no-coupon label and
                    // empty set to true.
                    Map<String, Object> noCoupon = new HashMap<>();
                    noCoupon.put("ticketName", "不使用代金券");
                    noCoupon.put("empty", true);
                    passValue.setData(noCoupon);
                }
                setWebView(webView, callbackName, CommonUtils.toJson2(passValue));
                break;
            case 114:
                if (114 != resultCode) {
                    return;
                }
                goBackInWebView();
                break;
            case 121:
                if (121 != resultCode) {
                    return;
                }
                // The location reply is skipped when the bridge's page source is 2, the value
                // JsBridge sets when it creates the bridge.
                if (isInWashCarAction()) return;
                processData();
                break;
        }
    }

    private boolean isInWashCarAction() {
        // False when no bridge exists, so processData then runs.
        if (cashier != null && cashier.getPageSource() == 2) {
            return true;
        }
        return false;
    }

    /**
     * 处理返回
     */
    private void goBackInWebView() {
        // Goes through handleBack2, so a running payment makes the give-up dialog appear before
        // leaving.
        handleBack2();
    }

    /**
     * 回调方法
     */
    private void processData() {
        EXH5LocationPassValue dataLocation = new EXH5LocationPassValue();
        // The reply carries the page type saved by the last bridge call and the stored user code.
        dataLocation.setPageType(getPageType());
        dataLocation.getData().setUserCode(SpUtil.getString("userCode"));
        presenter.bindWebView(webView, callbackName, CommonUtils.toJson2(dataLocation));
        if (taskHintShown) redPackDialog.loadPopups("FLJ206");
    }

    /**
     * 对返回键的处理
     */
    private void goBackActivity() {
        // Does nothing when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button routes through onBackPressedInPage, so it steps back in web history
        // before leaving the screen.
        if (id != com.chengniu.base.R.id.back) {
            if (id == R.id.loadBut) {
                //刷新当前WebView
                presenter.refreshPage();
            }
        } else {
            onBackPressedInPage(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before the send attempt, because sendLocationIfPending returns early while hidden
        // is true.
        this.hidden = hidden;
        sendLocationIfPending();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logInfo("----------------执行登录");
        // The one-shot refresh runs before the bridge is told the page resumed and before it sends
        // its pending data.
        refreshIfNeeded();
        if (cashier != null) {
            cashier.onPageResume();
        }
        if (cashier != null) {
            cashier.sendBackData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bridge is released before the web view is torn down and the reference is cleared so
        // later callbacks see null.
        if (cashier != null) {
            cashier.release();
            cashier = null;
        }
        if (x5WebView != null) {
            // The client is removed first so loading the blank page below does not reach
            // PayWebViewClient.onPageFinished.
            x5WebView.setWebViewClient(null);
            x5WebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            x5WebView.clearHistory();
            x5WebView.removeAllViews();
            try {
                // Failures from destroy are ignored so onDestroy always completes and clears the
                // field.
                x5WebView.destroy();
            } catch (Throwable ignored) {
            }
            x5WebView = null;
        }
    }

    private void refreshIfNeeded() {
        if (needRefresh) {
            // Clearing the flag before acting makes the refresh happen once per
            // setRefreshEnabled(true).
            needRefresh = false;
            presenter.goBack();
        }
    }

    /**
     * 授权返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant shows the call dialog for the number saved by callPhone; a denial or empty
        // result shows the settings hint.
        if (3 == requestCode) {
            //判断用户是否拒绝权限申请
            if (null != grantResults && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCallDialog(this.callPhoneNumber);
            } else {
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
            }
        } else if (requestCodePermission == requestCode) {
            // Both permissions are checked again rather than reading grantResults; if either is
            // missing the page gets null and the callback is cleared so a later chooser can set a
            // new one.
            if (ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(self, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                doCarmera();
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    @Override
    public void callPhone(String phoneNumber) {
        // Saved first because a permission grant later uses this field to show the dialog.
        this.callPhoneNumber = phoneNumber;
        // Without the call permission a hint dialog asks first; its confirm action requests the
        // permission.
        if (ContextCompat.checkSelfPermission(self, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            new PermissionHitDialog(self, () -> requestCallPermission()).setCall(true).showHitDialog();
        } else {
            showCallDialog(callPhoneNumber);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onConfirmClicked(int tag) {
        if (tag == 104) {
            // ACTION_CALL dials at once; callPhone asks for the permission before this dialog is
            // shown.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.callPhoneNumber));
            startActivity(intent);
        }
    }
    @Override
    public void onConCancelClicked(int tag) {

    }


    private void sendLeftTap(View v) {
        // Wired as the top-theme action: sends the title's tap data and tap type to the page's
        // getValueCommon function.
        BaseH5TPassValue passValue = new BaseH5TPassValue();
        passValue.setData(titleInfo.getTapData());
        passValue.setPageType(titleInfo.getTapType());
        // progressBar is set in initView, so nothing is sent before the views exist.
        if (progressBar != null) {
            presenter.bindWebView(webView, "getValueCommon", CommonUtils.toJson2(passValue));
        }
    }

    private void sendRightTap(View v) {
        // Wired as the scrolled-theme action; it sends the same payload as sendLeftTap.
        BaseH5TPassValue passValue = new BaseH5TPassValue();
        passValue.setData(titleInfo.getTapData());
        passValue.setPageType(titleInfo.getTapType());
        if (progressBar != null) {
            presenter.bindWebView(webView, "getValueCommon", CommonUtils.toJson2(passValue));
        }
    }

    private void sendTapTypeOne(View v) {
        // Used for non-sliding titles: sends the tap data with page type forced to "1".
        BaseH5TPassValue passValue = new BaseH5TPassValue();
        passValue.setData(titleInfo.getTapData());
        passValue.setPageType("1");
        if (progressBar != null) {
            presenter.bindWebView(webView, "getValueCommon", CommonUtils.toJson2(passValue));
        }
    }




    private void setTitleAlphaTransparent() {
        // Alpha 0 hides both the title and its container while the page is at the top.
        if (mTitleUtil != null) {
            mTitleUtil.setTitleAlpha(0);
            mTitleUtil.setContainerAlpha(0);
        }
    }

    private void setTitleAlphaOpaque() {
        // Alpha 255 makes the title and container fully opaque again.
        if (mTitleUtil != null) {
            mTitleUtil.setTitleAlpha(255);
            mTitleUtil.setContainerAlpha(255);
        }
    }

    /**
     * Client for the visible ScrollWebView; it records the loading URL for the bridge check,
     * tracks the payment page and routes schemes that the view cannot load itself.
     */
    public class H5WebViewClient extends WebViewClient {
        private H5WebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // isBridgeAllowed checks this URL, so bridge calls are judged by the page now loading,
            // not by requestUrl.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only the cashier page sets the cancelled flag here; a later non-cashier page leaves
            // the earlier value in place.
            boolean isInPayFlow = !TextUtils.isEmpty(url) && url.contains("/ver6.4.0/#/cashier");
            if (isInPayFlow) {
                backHandler.setCancelled(isInPayFlow);
                backHandler.requestPayReturnTip(url);
            }
            // An orderNo query parameter on the finished page replaces the stored order number.
            if (!TextUtils.isEmpty(CommonUtils.getQueryParam(url, "orderNo"))) {
                orderNo = CommonUtils.getQueryParam(url, "orderNo");
            }
            refreshBackButton(getWebView() != null, getWebView().canGoBack(), backButton != null); // 根据是否可退回标记是否显示返回按钮

            AppLog.logInfo("--------------------onPageFinished url = " + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();//证书异常时停止加载
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            AppLog.logInfo("-----------------------shouldOverrideUrlLoading = "+ getWebView().canGoBack());
            // Only the back button is refreshed here; the decision is left to the default
            // handling.
            refreshBackButton(getWebView() != null, getWebView().canGoBack(), backButton != null); // 根据是否可退回标记是否显示返回按钮
            return super.shouldOverrideUrlLoading(webView, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.logInfo("--------------------H5WebViewClient url = "+ url);
            // Re-enables the progress bar, which onBackPressedInPage turns off.
            navigable = true;
            // Map pages over http are loaded in this view; the map route scheme and map hosts
            // under ditu are swallowed without loading.
            if (url.startsWith("http://m.amap.com")) { // 如果是高德地图
                view.loadUrl(url);
                return true;
            }

            if (url.startsWith("androidamap://route")) { // 如果是高德地图
                return true;
            }

            if (url.startsWith("http://ditu.amap.com") || url.startsWith("https://ditu.amap.com")) { // 如果是高德地图
                return true;
            }

            // Only URLs the payment SDK accepts are consumed; other such URLs continue to the
            // checks below.
            if (url.contains("alipay.com") && H5WebFragment.this.handleAlipayUrl(url)) {
                return true;
            }

            // This client swallows the wallet payment scheme; the payment client handles it on the
            // X5 view.
            if (url.startsWith("weixin://wap/pay?")) {
                return true;
            }

            if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("ftp://") && !url.startsWith("file://")) {//如果是非http/https链接
                String type = null;
                if (url.indexOf("://") > 0) {
                    type = url.substring(0, url.indexOf("://"));
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));       // 打开外部APP
                    // With no app for the intent, a market details intent is built with the scheme
                    // as the id.
                    if (H5WebFragment.this.self.getPackageManager().resolveActivity(intent, 0) == null) {  // 没有可跳转的应用，去应用商店
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + type));
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException ignored) {
                    if (!TextUtils.isEmpty(type)) {
                        view.loadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=" + type);    // 应用商店搜索
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                // Payment URLs load in the X5 view with a Referer header taken from the decoded
                // URL's redirect_url, or the app's base URL when that is empty.
                if (url.startsWith("https://wx.tenpay.com")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        String referer = Uri.parse(CommonUtils.urlDecode(url)).getQueryParameter("redirect_url");
                        AppLog.logInfo("--------------------H5WebViewClient url = "+ url + "  referer = " + referer);
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", TextUtils.isEmpty(referer) ? AppConfig.appBaseUrl : referer);
                        // The URL is loaded into x5WebView rather than the visible view, and true
                        // tells the visible view not to load it.
                        H5WebFragment.this.x5WebView.loadUrl(null, null);
                        H5WebFragment.this.x5WebView.loadUrl(url, extraHeaders);
                    } else {
                        WebView.HitTestResult tag = view.getHitTestResult();
                        if (!TextUtils.isEmpty(url) && tag == null) {
                            H5WebFragment.this.x5WebView.loadUrl(null);
                            H5WebFragment.this.x5WebView.loadUrl(url);
                        }
                    }
                    return true;
                } else {
                    // A URL with no hit-test result, so not from a tap, is loaded explicitly;
                    // false still lets the view proceed with its own handling.
                    WebView.HitTestResult tag = view.getHitTestResult();
                    if (!TextUtils.isEmpty(url) && tag == null) {
                        view.loadUrl(url);
                    }
                    return false;
                }
            }
        }
    }

    /**
     * 屏幕滑动处理
     */
    private void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical offset affects the title.
        updateTitleByScroll(scrollY);
    }

    public void updateTitleByScroll(int scrollY) {
        if (!slideTitleEnabled) {
            return;
        }

        // Scrolling past 60 applies the scrolled theme once and scrolling back to 60 or less
        // applies the top theme once; e.g. 80 switches to scrolled, 70 does nothing, 30 switches
        // back to top.
        if (scrollY > 60) {
            if (scrolledPastThreshold) {
                scrolledPastThreshold = false;
                applyTitleTheme(false);
            }
        } else {
            if (!scrolledPastThreshold) {
                scrolledPastThreshold = true;
                applyTitleTheme(true);
            }
        }
    }

    public void applyTitleTheme(boolean topVisible) {
        // Nothing is applied before the page has sent title info.
        if (titleInfo == null) {
            return;
        }
        if (titleInfo.isSlide()) {
            // Sliding titles let the web view start under the title bar, and the status bar value
            // is cleared until a colour below sets it again.
            applyTitleLayout(true, titleInfo);
            statusBarLight = null;
            if (topVisible) {
                // At the top a dark theme gets the dark back icon and black title, otherwise white
                // ones; the top icon is shown with sendLeftTap as its action.
                if (titleInfo.isTopThemeDark()) {
                    mTitleUtil.setBackButtonImage(R.mipmap.icon_back_jt);
                    mTitleUtil.setTitleColor(Color.BLACK);
                } else {
                    mTitleUtil.setBackButtonImage(R.mipmap.icon_white_back);
                    mTitleUtil.setTitleColor(Color.WHITE);
                }
                mTitleUtil.showRightActionWithImage(titleInfo.getText(), titleInfo.getIcon_top(), v -> sendLeftTap(v));
                // Posted to the title bar's queue, so the alpha is set after this method's changes
                // have been applied.
                titleBar.post(() -> setTitleAlphaTransparent());


                if (!TextUtils.isEmpty(titleInfo.getStatus_bar_top())) {
                    // The status bar flag is the opposite of whether the given colour is light,
                    // and it is applied only when a colour is provided.
                    statusBarLight = !titleInfo.isLight(titleInfo.getStatus_bar_top());
                    self.setStatusBarTransparency(statusBarLight);
                }
            } else {
                // The scrolled state picks its icons from the bottom theme and uses the bottom
                // icon with sendRightTap as its action.
                if (titleInfo.isBottomThemeLight()) {
                    mTitleUtil.setBackButtonImage(R.mipmap.icon_white_back);
                    mTitleUtil.setTitleColor(Color.WHITE);
                } else {
                    mTitleUtil.setBackButtonImage(R.mipmap.icon_back_jt);
                    mTitleUtil.setTitleColor(Color.BLACK);
                }
                mTitleUtil.showRightActionWithImage(titleInfo.getText(), titleInfo.getIcon_bottom(), v -> sendRightTap(v));
                titleBar.post(() -> setTitleAlphaOpaque());
                if (!TextUtils.isEmpty(titleInfo.getStatus_bar_bottom())) {
                    statusBarLight = !titleInfo.isLight(titleInfo.getStatus_bar_bottom());
                    self.setStatusBarTransparency(statusBarLight);
                }
            }
        } else {
            // Non-sliding titles always use black, fully opaque styling, with the web view placed
            // below the title bar.
            mTitleUtil.setBackButtonImage(R.mipmap.icon_back_jt);
            mTitleUtil.setTitleColor(Color.BLACK);
            mTitleUtil.setTitleAlpha(255);
            mTitleUtil.setContainerAlpha(255);
            applyTitleLayout(false, titleInfo);
            mTitleUtil.showRightActionWithImage(titleInfo.getText(), titleInfo.getIcon(), v -> sendTapTypeOne(v));
        }
    }

    /**
     * Object injected as WebViewJavascriptBridge; creating it also creates the H5Bridge for the
     * current webView, so reloadWebView must assign webView before constructing it.
     */
    public class JsBridge {
        /**
         * A soft reference lets the activity be collected while the page still holds the bridge;
         * activityRef.get() can then return null.
         */
        private SoftReference<BaseActivity> activityRef;
        public JsBridge(BaseActivity activity) {
            activityRef = new SoftReference<>(activity);
            cashier = new H5Bridge(activityRef.get(), webView);
            cashier.setPageSource(2);
        }

        @JavascriptInterface
        public void setValue(String h5dataJsonStr, String callbackName) {
            // Calls are dropped unless the current page URL is on a bridge host or the build is in
            // debug mode.
            if (!isBridgeAllowed()) {
                return;
            }
            // Stored callback data is cleared first, so results arriving later do not reply to an
            // older callback.
            H5WebFragment.this.callbackName = null;
            H5WebFragment.this.pageType = null;
            EXH5PassValue passValue = CommonUtils.parseJson(h5dataJsonStr, EXH5PassValue.class);
            if (passValue != null) {
                // The bridge receives the action only when the presenter reports the link as
                // handled.
                if (presenter.handleH5Link(activityRef.get(), passValue, h5dataJsonStr, callbackName)) {
                    EXH5LocationData dataLocation = null;
                    // Location data is built only when a car id exists; otherwise null is passed
                    // to the bridge.
                    if (!TextUtils.isEmpty(getCarId())) {
                        dataLocation = new EXH5LocationData();
                        dataLocation.setCurrentCarId(getCarId());
                        dataLocation.setAsPayWay(passValue.getData().getPayWay());
                    }
                    AppLog.logInfo("---------------passValue = " + new Gson().toJson(dataLocation));
                    if (cashier != null) {
                        cashier.setLocationData(dataLocation);
                        cashier.dispatchActionAsync(passValue.getPageType(), h5dataJsonStr, callbackName);
                    }
                }

                // For page type "20" a state other than "1" opens the payment success screen and
                // closes the host activity.
                if ("20".equals(passValue.getPageType())) {
                    H5PassValue<PayCompletedRes> payCompletedRes = CommonUtils.parseJsonType(h5dataJsonStr, new TypeToken<H5PassValue<PayCompletedRes>>(){}.getType());
                    if (payCompletedRes != null && payCompletedRes.getData() != null && !TextUtils.equals("1", payCompletedRes.getData().getState())){
                        //跳到支付成功详情页
                        PaySuccessfulActivity.startActvity(H5WebFragment.this.self, null,payCompletedRes.getData());
                        H5WebFragment.this.getActivity().finish();
                    }
                }
            }
        }

        @JavascriptInterface
        public void common(String h5dataJsonStr, String callbackName) {
            if (!isBridgeAllowed()) {
                return;
            }
            // Calls arriving after the activity is gone are ignored.
            if (H5WebFragment.this.self == null || CommonUtils.isActivityGone(H5WebFragment.this.self)) {
                return;
            }

            H5PassValue passValue = CommonUtils.parseJson(h5dataJsonStr, H5PassValue.class);
            if (passValue != null) {
                String pageType = passValue.getPageType();
                AppLog.logInfo("----------------------common---h5dataJsonStr = " + h5dataJsonStr + " pageType = " + pageType + "---callbackName = " + callbackName);
                // Saved before dispatch, so results returned later go to this callback and page
                // type.
                H5WebFragment.this.setCallback(callbackName, pageType);
                if (cashier != null) {
                    // The bridge answers through applyTitleValue when it produces title data.
                    cashier.invoke(pageType, h5dataJsonStr, callbackName, this::applyTitleValue );
                }
            }
        }

        private void applyTitleValue(Object response) {
            if (response != null) {
                // The response is cast without a type check; only a non-null result with data is
                // applied.
                BaseH5TPassValue value = (BaseH5TPassValue) response;
                if (value != null && value.getData() != null) {
                    applyTitleInfo(value);
                }
            }
        }
    }

    public void applyTitleInfo(BaseH5TPassValue<H5TitleInfo> baseH5TPassValue) {

        // Without a title helper or a value nothing changes, and titleInfo keeps its previous
        // value.
        if (mTitleUtil == null || baseH5TPassValue == null) {
            return;
        }

        titleInfo = baseH5TPassValue.getData();

        if (!TextUtils.isEmpty(this.titleInfo.getBgColor())) {
            // The colour string is parsed with Color.parseColor, which accepts forms such as
            // #RRGGBB and throws on text it cannot parse; an empty value falls back to white.
            int color = Color.parseColor(this.titleInfo.getBgColor());
            mTitleUtil.setContainerBackground(color);
        } else {
            mTitleUtil.setContainerBackground(Color.WHITE);
        }
        // 每次更新标题样式时都按顶部状态刷新一次
        applyTitleTheme(true);
    }

    private void applyTitleLayout(boolean isTransparent, H5TitleInfo baseTitleInfo) {
        // The same flag that drops the layout constraint also turns on scroll-driven theme
        // changes.
        slideTitleEnabled = isTransparent;
        titleInfo = baseTitleInfo;

        // 根据标题类型动态调整布局
        if (webViewContainer != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webViewContainer.getLayoutParams();

            if (slideTitleEnabled) {
                // 透明标题：容器从顶部开始
                params.removeRule(RelativeLayout.BELOW); // 移除下方约束
            } else {
                // 普通标题：容器在标题栏下方
                params.addRule(RelativeLayout.BELOW, titleBar.getId());
            }
            // Layout params are set again so the rule change takes effect.
            webViewContainer.setLayoutParams(params);
        }
    }
    /**
     * X5WebView加载支付链接时的处理
     */
    public class PayWebViewClient extends WebViewClient {
        private PayWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.logInfo("----------------url1 = "+ url);
            // For the wallet payment scheme a missing app gives a toast and the URL is consumed
            // without loading.
            if (url.startsWith("weixin://wap/pay?")) {
                if (!CommonUtils.isWeChatInstalled(self)) {
                    CommonUtils.showToast(self, getResources().getString(R.string.uninstalled_wx));
                    return true;
                }
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.logInfo("----------------url2 = "+ e.getMessage());
                // If no app can take the URL, false lets the view load it itself.
                return false;
            }
            // After handing off, the view steps back one entry when it has history.
            if (view != null && view.canGoBack()) {
                AppLog.logInfo("----------------url3 = ");
                view.goBack();
            }
            AppLog.logInfo("----------------url4 = ");
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            boolean isInPayFlow = !TextUtils.isEmpty(url) && url.contains("/ver6.4.0/#/cashier");
            // Unlike H5WebViewClient this always sets the flag, so leaving the cashier page clears
            // it.
            backHandler.setCancelled(isInPayFlow);
            backHandler.requestPayReturnTip(url);
            if (!TextUtils.isEmpty(CommonUtils.getQueryParam(url, "orderNo"))) {
                orderNo = CommonUtils.getQueryParam(url, "orderNo");
            }
            refreshBackButton(getWebView() != null, getWebView().canGoBack(), backButton != null); // 根据是否可退回标记是否显示返回按钮

            AppLog.logInfo("--------------------onPageFinished url = " + url);
        }
    }

    private void refreshBackButton(boolean hasWebView, boolean canGoBack, boolean hasBackButton) {
        // With ARG5 true the button stays as initView set it; otherwise it follows history, shown
        // only while the view can go back.
        if (!showBackButton && hasWebView && hasBackButton) {
            if (canGoBack) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    public void loadUrlIfChanged(String newUrl) {
        boolean stateNow = CommonUtils.isLoggedIn();
        AppLog.logInfo("-----------setLastCallUrl lastCallUrl = " + requestUrl + "---- url = " + newUrl + "---orderNo = " + orderNo);
        // Skips only when both URL and login state match the last load; the same URL after a login
        // change reloads.
        if (TextUtils.equals(newUrl, lastUrl)) {
            if (stateNow == lastLoginState) {
                return;
            }
        }
        lastUrl = newUrl;
        // requestUrl is updated too because reloadWebView passes it to the presenter.
        requestUrl = newUrl;
        AppLog.logInfo("------------------setLastCallUrl = loadUrl");
        reloadWebView(false);
        // The login state is stored after the reload so the next call compares against it.
        lastLoginState = stateNow;
    }

    /**
     * 创建(或重建)WebView并加载当前地址
     */
    public void reloadWebView(boolean recreate) {
        if (recreate) {
            // Recreation removes the old view from the container and destroys it, which also drops
            // its history.
            if (webViewContainer != null) {
                webViewContainer.removeAllViews();
            }
            if (webView != null) {
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }
        }
        // Without recreate an existing view is reused and only the presenter is given the URL
        // again.
        if (webView == null && webViewContainer != null) {
            webView = new ScrollWebView(self);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webViewContainer.addView(webView, params);
            webView.setScrollViewListener((l, t, oldl, oldt) -> onScrollChanged(l, t, oldl, oldt));
            WebSettings settings = webView.getSettings();
            settings.setTextZoom(100);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setMinimumFontSize(settings.getMinimumFontSize());
            // The visible view gets no file access, unlike the X5 payment view.
            settings.setAllowFileAccess(false);
            settings.setTextSize(WebSettings.TextSize.NORMAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            settings.setDomStorageEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setTextZoom(100);
            webView.setVerticalScrollbarOverlay(true);
            webView.setWebViewClient(new H5WebViewClient());
            webView.setWebChromeClient(webChromeClient);
            // The bridge is injected when there is no URL, when the URL is on a bridge host, or in
            // debug builds; each bridge call is checked again against pageUrl.
            if (TextUtils.isEmpty(requestUrl) || isBridgeHost(requestUrl) || AppConfig.isDebug()) {
                webView.addJavascriptInterface(new JsBridge(self), "WebViewJavascriptBridge");
            }
        }
        if (presenter != null) {
            // The presenter is called even when no view could be created, in which case webView is
            // null.
            presenter.bindWebViewShare(webView, requestUrl, orderNo);
        }
    }

    private static boolean isBridgeHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("app-h5.example") || host.endsWith(".app-h5.example");
    }

    private boolean isBridgeAllowed() {
        String url = pageUrl;
        // Debug builds accept every page; otherwise an empty pageUrl, before any page started,
        // rejects the call.
        return AppConfig.isDebug() || (!TextUtils.isEmpty(url) && isBridgeHost(url));
    }

    public class H5WebChromeClient extends WebChromeClient {
        @Override
        @TargetApi(21)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is kept until onActivityResult or a permission denial answers it.
            H5WebFragment.this.filePathCallback = filePathCallback;
            H5WebFragment.this.acceptType = joinStrings(fileChooserParams.getAcceptTypes());
            H5WebFragment.this.captureEnabled = fileChooserParams.isCaptureEnabled();
            // With both permissions the picker opens right away; otherwise a hint dialog asks for
            // them and the result is handled under requestCodePermission.
            if ((PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA)) && (ContextCompat.checkSelfPermission(self, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                doCarmera();
            } else {
                new PermissionHitDialog(H5WebFragment.this.self, () -> {
                    requestCameraPermission();
                }).setCamera(true).setStorage(true).showHitDialog();
            }
            // Returning true tells the view the app will answer the callback.
            return true;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            try {
                // A decoding error falls back to the default poster.
                return BitmapFactory.decodeResource(getResources(), R.mipmap.lod1);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
        }

        private PermissionRequester permissionRequester;

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // Without fine location the page waits for a coarse location request and gets its
            // result, not kept; with fine location it is granted and kept.
            if (ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (permissionRequester == null) {
                    permissionRequester = new PermissionRequester(H5WebFragment.this.self);
                }
                permissionRequester.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> callback.invoke(origin, granted, false));
            } else {
                callback.invoke(origin, true, true);
            }
        }

        private void requestCameraPermission() {
            // Requests camera and both storage permissions, while onRequestPermissionsResult
            // checks only camera and read storage.
            H5WebFragment.this.requestPermissions(new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCodePermission);
            CommonUtils.showToast(self, "请在设置权限管理中对该应用授予相机和SD卡读取权限");
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is shown and given a value only when it was hidden; e.g. 10 shows it at 10,
            // 50 leaves it unchanged, and 100 hides it. While navigable is false the bar stays
            // hidden.
            if (newProgress != 100 && H5WebFragment.this.navigable) {
                if (H5WebFragment.this.progressBar.getVisibility() == View.GONE) {
                    H5WebFragment.this.progressBar.setVisibility(View.VISIBLE);
                    H5WebFragment.this.progressBar.setProgress(newProgress);
                }
            } else {
                H5WebFragment.this.progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        // 获取Web页中的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                // An empty title keeps the old text and does not reset taskHintShown.
                titleTextView.setText(title);
                setH5Title(title);
            }

        }

        //打开新窗口时交给浏览器
        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            // The link under the touch becomes the target; with none the new window is refused.
            WebView.HitTestResult hitResult = webView.getHitTestResult();
            String target = hitResult == null ? null : hitResult.getExtra();
            if (TextUtils.isEmpty(target)) {
                return false;
            }
            // The target opens in an outside browser and true is returned without giving a new web
            // view to resultMsg.
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            browser.addCategory("android.intent.category.BROWSABLE");
            H5WebFragment.this.self.startActivity(browser);
            return true;
        }
    }

    /**
     * 页面是否返回上一页
     *
     * @return true表示已在H5页面内处理返回
     */
    public boolean onBackPressedInPage(boolean topLevel) {
        // Turns the progress bar off until the next URL override turns it back on.
        navigable = false;

        // 1、当前可以返回
        if (webView != null && webView.canGoBack()) {

            // During a payment the back step waits on the give-up dialog; confirming it goes back
            // through handleBack2.
            if (backHandler.isCancelled()) {
                return backHandler.showGiveUpDialog(this::goBackInWebView);
            }
            // Stepping back may empty the history, so the back button is refreshed right after.
            webView.goBack();
            if (!showBackButton) {
                refreshBackButton(webView != null, webView.canGoBack(), backButton != null); // 根据是否可退回标记是否显示返回按钮
            }
            return true;
        }

        //2、不可退回
        if (showBackButton && !topLevel) {
            handleBack2();
        }
        return false;
    }

    public void handleBack2(){
        // With no payment running the activity handles back directly; otherwise the give-up dialog
        // decides, and confirming it calls goBackActivity.
        if (!backHandler.isCancelled()) {
            if (getActivity() != null){
                getActivity().onBackPressed();
            }
            return;
        }
        backHandler.showGiveUpDialog(this::goBackActivity);
    }


    public void sendLocationIfPending() {
        AppLog.logInfo("--------------isHide = " + hidden + "----isActionH5 = " + pendingLocationSend);
        // Does nothing while hidden or with nothing pending, so a hidden fragment keeps the flag
        // set for onHiddenChanged.
        if (hidden || !pendingLocationSend) {
            return;
        }
        EXH5LocationPassValue firstLocationData = new EXH5LocationPassValue();
        // Page type "5" carries the home city, the located city and the stored latitude and
        // longitude to getValueCommon.
        firstLocationData.setPageType("5");
        firstLocationData.getData().setCityName(IndexFragment.cityName);
        firstLocationData.getData().setLatitude(SpUtil.getString("lat"));
        firstLocationData.getData().setLongitude(SpUtil.getString("log"));
        firstLocationData.getData().setLocationCityName(IndexFragment.cityByLocation);
        setWebView(getWebView(), "getValueCommon", CommonUtils.toJson2(firstLocationData));
        // Cleared only after the send, so each city change is delivered once.
        pendingLocationSend = false;
    }
}
