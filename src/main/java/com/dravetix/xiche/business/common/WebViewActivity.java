/*
 * Hosts the app's own H5 pages in an X5 web view and connects them to native features: payment,
 * coupon selection, file upload and title-bar theming. The static starters build the Intent.
 * initViews sends some URLs to other screens, then sets up two views: the visible mWebView for app
 * pages and an offscreen X5WebView that loads payment and header-carrying URLs and passes app
 * schemes to the system. JsBridge takes calls from page script and runs them through H5Bridge or
 * local handlers, and results return to the page through onCallbackToH5. Payment state is shared
 * by the web clients, the bridge and the back handling: isPay, asPayWay, orderNo and the
 * back-prompt flag held by PayReturnTip.
 */
package com.dravetix.xiche.business.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.czb.WebPageNavigationActivity;
import com.czb.X5WebView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.base.javabean.BaseH5TPassValue;
import com.dravetix.xiche.business.common.entity.WebPageNavigationJsObject;
import com.dravetix.xiche.business.common.entity.h5.EXH5LocationData;
import com.dravetix.xiche.business.common.entity.h5.EXH5PassValue;
import com.dravetix.xiche.business.common.entity.h5.EXH5ShareValue;
import com.dravetix.xiche.business.common.entity.h5.EXH5TPassValue;
import com.dravetix.xiche.business.common.entity.h5.H5CouponResData;
import com.dravetix.xiche.business.common.entity.h5.H5PassValue;
import com.dravetix.xiche.business.common.entity.h5.H5TitleInfo;
import com.dravetix.xiche.business.order.PaySuccessfulActivity;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.SeleteVoucherActivity;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.business.violation.dialog.ViolationPopupView;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.ui.webview.ScrollWebView;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.alipay.sdk.util.H5PayResultModel;
import payreturn.PayReturnTip;
import permission.PermissionRequester;
import com.lxj.xpopup.XPopup;
import statusbar.StatusBarUtils;
import app.ui.TitleBar;
import app.util.AppConfig;
import app.util.AppExecutors;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.H5UrlParser;
import app.util.NetworkUtils;
import app.util.UrlUtils;
import app.webbridge.H5Bridge;

public class WebViewActivity extends BaseMVVMActivity implements View.OnClickListener {
    /**
     * Intent extra keys. URL holds the address to load, PASSVALUE a serializable EXH5LocationData,
     * and PAYH5 marks a cashier launch so that back starts with the give-up prompt.
     */
    public static final String URL = "URL";
    public static final String PASSVALUE = "PASSVALUE";
    public static final String PAYH5 = "PAYH5";

    /**
     * Page type from setValue that makes onSetValue open the ViolationPopupView popup.
     */
    private static final String SETVALUES_SHOW_PN = "16";

    /**
     * Page type from setValue carrying a PayCompletedRes; onSetValue may open
     * PaySuccessfulActivity and close this screen.
     */
    public static final String TYPE20 = "20";
    public static final String TITLE = "TITLE";
    /**
     * Name under which JsBridge is exposed to page script; it is only added when the start URL is
     * an app host.
     */
    public static final String BRIDGE = "WebViewJavascriptBridge";
    /**
     * Query parameter name; when the decoded start URL has it set to "1", startActivity goes
     * through login first.
     */
    public static final String loginBlock = "loginBlock";
    private String mUrl;
    private String mPlateNumber;
    private RelativeLayout mRelativeLayout;
    private LinearLayout layout_share;
    /**
     * Stays false when the first load happened offline; the retry button then reloads once and
     * sets it.
     */
    private boolean isShowURL = false;
    /**
     * When false, onProgressChanged keeps the progress bar hidden; shouldOverrideUrlLoading sets
     * it back to true on every navigation.
     */
    private boolean isppShow = true;


    /**
     * Owns the payment back prompt. While its cancelled flag is true, onBackPressed shows a
     * give-up dialog instead of leaving.
     */
    private PayReturnTip mBackPopupsUtil;

    private boolean isTransparentTitle = false;
    /**
     * Cleared after a URL is handed to another app, so the next onDownloadStart call is skipped
     * once; onDownloadStart then restores it.
     */
    private boolean mIsDownload = true;

    /**
     * Location data from the PASSVALUE extra; it is given to H5Bridge before each generic setValue
     * action.
     */
    private EXH5LocationData mPassValue = null;

    private LinearLayout erroLin;
    private ImageView erroImage;
    private TextView erroTex, loadBut;
    /**
     * Coupon chosen on the voucher screen. Null means none, and the page then gets a "no coupon"
     * map.
     */
    private GetCashCouponInfoResData fullReductionData;
    /**
     * Last callback name received from script; the coupon result in onActivityResult is delivered
     * to it.
     */
    private String callbackName;
    /**
     * URL of the page loading in mWebView, written by initViews and onPageStarted. JsBridge
     * methods read it, possibly off the UI thread, to check isAppHost, so it is volatile to make
     * the latest value visible to them.
     */
    private volatile String mPageUrl;
    /**
     * Host markers. A start URL containing czb365 goes to WebPageNavigationActivity, and shfcqc
     * with its subdomains counts as an app host in isAppHost.
     */
    public static final String czb365 = "czb365.com";
    public static final String shfcqc = "schengle.com";
    public static final String epicc = "epicc.com.cn";

    /**
     * Native action dispatcher for page script. Only JsBridge creates it, so it stays null on
     * pages without the bridge, and onDestroy releases it.
     */
    private H5Bridge mCommonUtil;

    /**
     * Title config last sent by the page. The three tap handlers read its tap data, so they depend
     * on bindTitle having run.
     */
    private H5TitleInfo mH5TitleInfo;

    /**
     * Offscreen X5 view that is never added to the layout here. It loads payment and
     * header-carrying URLs so that ThirdPayWebViewClient can pass app schemes to the system while
     * mWebView keeps the current page.
     */
    private X5WebView mWXWebView;
    public ScrollWebView mWebView;
    private ProgressBar progressbar;
    public static final String OrderType = "OrderType";
    /**
     * Path fragment of the app cashier page; onPageFinished turns the back prompt on for URLs that
     * contain it.
     */
    public static final String cashier = "/ver6.4.0/#/cashier";
    /**
     * Alipay mobile cashier URL fragment; pages containing it leave the back-prompt flag unchanged
     * in onPageFinished.
     */
    public static final String ZFB = "mclient.alipay.com/cashier/mobilepay";
    /**
     * The popup currently shown. It is dismissed before a new one is shown, and in onDestroy.
     */
    private BasePopupView mXPopup;

    /**
     * Set while a native payment is being started; onResume and manageErroLin clear it.
     */
    private boolean isPay;
    /**
     * Request codes: FILE_CHOOSER for the picker or camera result, START_CAMERA for the permission
     * request made from onShowFileChooser. doCarmera passes the literal 666, which equals
     * FILE_CHOOSER.
     */
    public final int FILE_CHOOSER = 666;
    public final int START_CAMERA = 555;
    private String showCameraType;
    private boolean showCameraIsCapture;
    /**
     * Target path of the last camera photo. It is static, set by createCameraIntent and read in
     * onActivityResult when the result Intent carries no data Uri.
     */
    public static String mFilePath;
    /**
     * Pending file chooser callback from onShowFileChooser. Each outcome handled here delivers a
     * value to it: null on cancel or denied permission, otherwise the picked or captured Uri.
     */
    private ValueCallback<Uri[]> uploadMessage;
    /**
     * Exposed to script as "czb". When it holds a header key, http(s) navigations in mWebView are
     * loaded in mWXWebView with that header.
     */
    private WebPageNavigationJsObject webPageNavigationJsObject;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public boolean isExecutionTiming() {
        return false;
    }

    @Override
    public void observe() {

    }


    /**
     * Shortcut with no title and no location data.
     */
    public static void startActivity(BaseActivity activity, String mUrl) {
        WebViewActivity.startActivity(activity, mUrl, null, null);
    }

    /**
     * Cashier shortcut without a plate number.
     */
    public static void startActivityByPay(BaseActivity activity, String mUrl) {
        WebViewActivity.startActivityByPay(activity, mUrl, null);
    }

    /**
     * Confirm action of the give-up dialog; it goes through onBackPressed again.
     */
    private void exitPage() {
        onBackPressed();
    }

    /**
     * Calls a global page function with value quoted as one JSON string literal, so the function
     * gets a string it must parse itself. Example: funName "cb" and value {"a":1} give
     * javascript:cb("{\"a\":1}"). The evaluation result is ignored.
     */
    private void callJsFunction(String funName, String value) {
        mWebView.evaluateJavascript("javascript:" + funName + "(" + JSONObject.quote(value) + ")", result -> {

        });
    }

    /**
     * Builds an image capture Intent that writes to DCIM/browser-photos/<current millis>.jpg and
     * records that path in mFilePath for onActivityResult.
     */
    private Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator
                + "browser-photos");
        // Creates the folder on first use; the return value is not checked.
        cameraDataDir.mkdirs();
        mFilePath = cameraDataDir.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
        return intent;
    }

    /**
     * Capture mode opens the camera directly. Otherwise a chooser shows openable content of the
     * accepted types, with the camera as an extra option. Both results come back under request
     * code 666.
     */
    private void doCarmera() {
        Intent i;
        if (showCameraIsCapture) {
            i = createCameraIntent();
        } else {
            i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // An empty accept type string falls back to any type.
            i.setType(TextUtils.isEmpty(showCameraType) ? "*/*" : showCameraType);
            i = Intent.createChooser(i, "choose files");
            i.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{createCameraIntent()});
        }
        startActivityForResult(i, 666);
    }

    private String getAcceptTypeStr(String[] accept) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < accept.length; i++) {
            stringBuffer.append(accept[i]);
            stringBuffer.append(";");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

    /**
     * Chrome client for mWebView. It supplies the video poster, opens popup windows externally,
     * answers geolocation prompts, drives the progress bar, takes the page title and serves file
     * uploads.
     */
    public WebChromeClient wvcc = new WebChromeClient() {

        // Created lazily on the first geolocation prompt made without fine location permission.
        private PermissionRequester permissionRequester;

        // Uses an app drawable as the poster shown before a video plays, and falls back to the
        // default when decoding throws.
        @Override
        public Bitmap getDefaultVideoPoster() {
            try {
                return BitmapFactory.decodeResource(getResources(), R.mipmap.lod1);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
        }

        // Popup windows are never created inside the app. The link under the last touch is opened
        // with an external browsable ACTION_VIEW Intent. With no link target it returns false, so
        // no window opens.
        @Override
        public boolean onCreateWindow(final WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            WebView.HitTestResult hitResult = view.getHitTestResult();
            String target = hitResult == null ? null : hitResult.getExtra();
            if (TextUtils.isEmpty(target)) {
                return false;
            }
            Intent baseIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(target));
            baseIntent.addCategory(Intent.CATEGORY_BROWSABLE);

            self.startActivity(baseIntent);
            return true;
        }

        // Grants the prompt at once when fine location is held. Otherwise it requests coarse
        // location through PermissionRequester and answers the callback when the request
        // completes.
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);

            if (ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, true);
            } else {
                if (permissionRequester == null) {
                    permissionRequester = new PermissionRequester(self);
                }

                permissionRequester.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                callback.invoke(origin, true, true);
                            } else {
                                callback.invoke(origin, true, true);
                            }
                        });

            }
        }

        // At 100 percent, or when isppShow is false, the bar is hidden and showTiming runs. Below
        // 100, a hidden bar is shown, and the progress value is set only at that moment.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100 || !isppShow) {
                AppLog.logInfo("------------任务开始");
                showTiming();
                progressbar.setVisibility(View.GONE);
            } else {
                if (progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        // Uses the page title as the screen title and reports a page start and end to
        // MobclickAgent under it; empty titles are ignored.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
                MobclickAgent.onPageStart(title);
                MobclickAgent.onPageEnd(title);
            }
        }


        // Saves the callback and accept settings, then opens the picker at once when camera and
        // storage read permissions are held. Otherwise a hint dialog leads to a permission
        // request, which onRequestPermissionsResult answers. Returning true tells the web view
        // that this activity will deliver the result.
        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessage = filePathCallback;

            // Assumes at least one accept type: getAcceptTypeStr deletes the last character of the
            // joined string.
            showCameraType = getAcceptTypeStr(fileChooserParams.getAcceptTypes());
            showCameraIsCapture = fileChooserParams.isCaptureEnabled();

            if (ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(self, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                doCarmera();
            } else {
                new PermissionHitDialog(self, () -> {
                    ActivityCompat.requestPermissions(self, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, START_CAMERA);
                    CommonUtils.showToast(self, "请在设置权限管理中对该应用授予相机和SD卡读取权限");
                }).setCamera(true).setStorage(true).showHitDialog();
            }
            return true;
        }

    };

    /**
     * Starts with location data and no title.
     */
    public static void startActivity(BaseActivity activity, String url, EXH5LocationData data) {
        WebViewActivity.startActivity(activity, url, null, data);
    }

    /**
     * Opens the cashier. "cashier" is prepended to the given path and the result goes through
     * AppConfig.buildAppH5Url. PAYH5 makes back start with the give-up prompt. A null activity
     * does nothing.
     */
    public static void startActivityByPay(BaseActivity activity, String url, String plateNumber) {
        if (activity == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean(PAYH5, true);
        url = "cashier" + url;
        bundle.putString(URL, AppConfig.buildAppH5Url(url));
        bundle.putString("PlateNumber", plateNumber);
        activity.startActivity(WebViewActivity.class, bundle);
    }

    /**
     * A null activity or an empty URL does nothing. The Intent keeps the raw URL; the decoded copy
     * is only used to read loginBlock. With loginBlock=1 the Intent is handed to LogInActivity
     * instead of being started here.
     */
    public static void startActivity(BaseActivity activity, String mUrl, String title, EXH5LocationData data) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        String newUrl = CommonUtils.urlDecode(mUrl);

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(URL, mUrl);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(TITLE, title);
        }
        if (data != null) {
            intent.putExtra(PASSVALUE, data);
        }


        Map<String, String> parameters = H5UrlParser.parse(newUrl).params;
        if (parameters != null && TextUtils.equals("1", parameters.get(loginBlock))) {
            LogInActivity.startAct(activity, intent);
        } else {
            activity.startActivity(intent);
            activity.in();
        }
    }

    /**
     * Order matters here. The URL is routed away before any view setup, views and clients are
     * configured before the first load, and the bridge is attached only for app hosts. Every early
     * exit leaves through onBackPressed or finish.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        if (null == getIntent()) {
            onBackPressed();
            return;
        }

        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);


        if (getIntent().hasExtra(PASSVALUE)) {
            mPassValue = (EXH5LocationData) getIntent().getSerializableExtra(PASSVALUE);
        }
        // PAYH5 launches start with the back prompt on; onPageFinished then recomputes it for each
        // page.
        mBackPopupsUtil = new PayReturnTip(self);
        mBackPopupsUtil.setCancelled(getIntent().getBooleanExtra(PAYH5, false));
        mUrl = getIntent().getStringExtra(URL);
        mPlateNumber = getIntent().getStringExtra("PlateNumber");
        if (TextUtils.isEmpty(mUrl)) {
            onBackPressed();
            return;
        }

        // URLs containing the czb365 marker open in WebPageNavigationActivity, and this screen
        // closes.
        if (mUrl.contains(czb365)) {
            WebPageNavigationActivity.startActivity(this, mUrl);
            finish();
            return;
        }

        // Non-app hosts open in WebViewByThirdActivity, so mWebView only ever starts on an app
        // host.
        if (!TextUtils.isEmpty(mUrl) && !isAppHost(mUrl)) {
            WebViewByThirdActivity.startActivity(this, mUrl);
            finish();
            return;
        }

        StatusBarUtils.setTransparentStatusBar(this);
        setTitle("");
        findViewById(R.id.back).setOnClickListener(this);
        layout_share = findViewById(R.id.layout_share);
        layout_share.setVisibility(View.GONE);
        layout_share.setOnClickListener(this);
        progressbar = findViewById(R.id.progressbar);
        mWebView = findViewById(R.id.webView);
        initWebView(mWebView);
        mRelativeLayout = findViewById(R.id.titleRel);
        // The vertical scroll offset drives the title theme switch in setTitleGradual.
        mWebView.setScrollViewListener((l, t, oldl, oldt) -> onScrollChanged(l, t, oldl, oldt));

        webPageNavigationJsObject = new WebPageNavigationJsObject();
        mWebView.addJavascriptInterface(webPageNavigationJsObject, "czb");


        // The bridge exists only for app hosts. Its constructor also creates mCommonUtil bound to
        // mWebView, so mWebView must already be assigned at this point.
        if (!TextUtils.isEmpty(mUrl) && isAppHost(mUrl)) {
            mWebView.addJavascriptInterface(new JsBridge(this), BRIDGE);
        }

        // H5WebViewClient routes navigations and keeps mPageUrl, the back prompt and orderNo
        // current.
        mWebView.setWebViewClient(new H5WebViewClient());

        mWebView.setWebChromeClient(wvcc);
        // The offscreen view gets the same settings but its own client, which hands URLs to other
        // apps.
        mWXWebView = new X5WebView(this);
        initWebView(mWXWebView);
        mWXWebView.setWebViewClient(new ThirdPayWebViewClient());
        erroLin = findViewById(R.id.erroLin);
        erroImage = findViewById(R.id.erroImage);
        erroTex = findViewById(R.id.erroTex);
        loadBut = findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        // Offline at start: the error layout is shown and isShowURL stays false, so the retry
        // button reloads later.
        if (!(NetworkUtils.getInstance()).isNetworkConnected(CNApplication.getInstance())) {
            manageErroLin("1");
        } else {
            isShowURL = true;
        }


        // A missing TITLE extra passes null.
        setTitle(getIntent().getStringExtra(TITLE));
        // When UrlUtils.appendPayParams returns empty, login is checked or redirected and the
        // screen closes without loading anything.
        String newUrl = UrlUtils.appendPayParams(mUrl);
        if (TextUtils.isEmpty(newUrl)) {
            CommonUtils.checkLoginOrRedirect(this);
            onBackPressed();
            return;
        }
        // Set before loading so that bridge calls arriving early are checked against this URL.
        mPageUrl = newUrl;
        mWebView.loadUrl(newUrl);
        AppLog.logVerbose("---kk--- WebViewActivity newUrl = " + newUrl);

    }


    /**
     * Returns true when the URL's lowercased host is shfcqc, a subdomain of it, or the host of
     * AppConfig.appBaseUrl. The "." prefix stops a host that merely ends in the same letters from
     * matching. A URL with no host gives false.
     */
    private static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // The app's own pages, also where AppConfig's backend setting serves them
        return host.equals(shfcqc) || host.endsWith("." + shfcqc) || host.equals(Uri.parse(AppConfig.appBaseUrl).getHost());
    }

    /**
     * Shared settings for both views: script and DOM storage on, zoom off with text zoom fixed at
     * 100, wide viewport, script allowed to open windows (onCreateWindow handles them for
     * mWebView), mixed content blocked on Lollipop and later, app cache in the app cache folder,
     * and downloads sent to onDownloadStart.
     */
    private void initWebView(X5WebView webView) {


        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(false);

        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize());
        webSettings.setAllowFileAccess(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setSupportMultipleWindows(true);

        webSettings.setAppCachePath(CNApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setDrawingCacheEnabled(true);
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));
    }

    /**
     * "1" hides the page and shows the network error layout with a retry button. Any other value
     * shows the page and hides the layout. Both paths clear isPay.
     */
    public void manageErroLin(String arg) {
        if (arg.equals("1")) {
            erroLin.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);

            isPay = false;
        } else {
            mWebView.setVisibility(View.VISIBLE);
            erroLin.setVisibility(View.GONE);
            isPay = false;
        }
    }


    /**
     * Back goes through onBackPressed so that the pay prompt still applies. Retry checks the
     * network first and reloads only if the first load happened offline; if still offline it shows
     * a toast.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
            return;
        }
        if (id == R.id.loadBut) {
            if (checkNetWork()) {
                manageErroLin("0");
                if (!isShowURL) {
                    mWebView.reload();
                    isShowURL = true;
                }
            } else {
                CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
            }
            return;
        }
    }


    /**
     * H5Bridge sees every result first. Request 112 with result 112 comes from the voucher screen;
     * FILE_CHOOSER is the upload picker or the camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != mCommonUtil) {
            mCommonUtil.onActivityResult(requestCode, resultCode, data);
        }

        Uri result = null;
        switch (requestCode) {
            case 112:
                if (resultCode == 112) {
                    // Missing data or a missing bundle means no coupon. That case is sent as a map
                    // with empty=true and a display name, so the page can tell it apart from a
                    // real coupon.
                    if (data != null && data.getExtras().getSerializable("bundle") != null) {
                        fullReductionData = (GetCashCouponInfoResData) data.getExtras().getSerializable("bundle");
                    } else {
                        fullReductionData = null;
                    }
                    EXH5TPassValue mValue = new EXH5TPassValue<>();
                    if (null == fullReductionData) {
                        Map<String, Object> mMap = new HashMap<String, Object>();
                        mMap.put("ticketName", "不使用代金券");
                        mMap.put("empty", true);
                        mValue.setData(mMap);
                    } else {
                        mValue.setData(fullReductionData);
                    }
                    // Delivered to the callback name saved from the last script call.
                    onCallbackToH5(callbackName, CommonUtils.toJson2(mValue));
                }
                break;
            case FILE_CHOOSER:
            {
                // Only RESULT_CANCELED releases the chooser with null; other non-OK codes return
                // without calling it.
                if (RESULT_OK != resultCode) {
                    if (resultCode == RESULT_CANCELED && null != uploadMessage) {
                        uploadMessage.onReceiveValue(null);
                    }
                    return;
                }

                if (null != data) {
                    result = data.getData();
                }

                // A camera shot written to EXTRA_OUTPUT can come back with no data Uri. In that
                // case the file at mFilePath is used and the media scanner is told about it. If
                // the file does not exist, result stays null and the callback gets an array
                // holding one null.
                if (null == result) {
                    try {
                        File file = new File(mFilePath);
                        if (file.exists()) {
                            Uri imageContentUri = Uri.fromFile(file);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageContentUri));
                            result = imageContentUri;
                        }
                    } catch (Exception e) {
                        CommonUtils.showToast(self, "获取照片异常 请重试！");
                    }
                }
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(new Uri[]{result});
                }
            }
            break;
        }

    }

    /**
     * Any denied permission ends handling, and for START_CAMERA the pending chooser receives null.
     * When all are granted for START_CAMERA, the picker opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (requestCode == START_CAMERA && null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                }
                return;
            }
        }
        if (requestCode == START_CAMERA) {
            doCarmera();
        }
    }

    /**
     * Every back key goes to onBackPressed; the method returns false for all keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }

    /**
     * Without the pay prompt, back first steps through mWebView history and blanks the offscreen
     * view, then leaves the screen. With the prompt on, the give-up dialog is shown and its
     * confirm calls exitPage.
     */
    @Override
    public void onBackPressed() {
        if (!mBackPopupsUtil.isCancelled()) {
            if (null != mWebView && mWebView.canGoBack()) {
                mWebView.goBack();
                // Blanks the offscreen view and drops its history so an earlier payment page is
                // not left loaded in it.
                mWXWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWXWebView.clearHistory();
                return;
            }
            super.onBackPressed();
            return;
        }
        mBackPopupsUtil.showGiveUpDialog(() -> exitPage());
    }



    /**
     * Sends the title tap data with page type "1" to the page function getValueCommon. The top,
     * bottom and normal tap handlers are identical.
     */
    private void onTopTitleTap(View v) {
        BaseH5TPassValue<Object> mObject = new BaseH5TPassValue<>();
        mObject.setData(mH5TitleInfo.getTapData());
        mObject.setPageType("1");
        onCallbackToH5("getValueCommon", CommonUtils.toJson2(mObject));
    }


    /**
     * Does nothing without a callback name or a view. Posting to mWebView runs the script call on
     * the view's thread, so bridge and background code can call this method.
     */
    public void onCallbackToH5(String callbackName, String callJsonData) {

        if (TextUtils.isEmpty(callbackName) || mWebView == null) {
            return;
        }
        AppLog.logInfo("------------callbackName = " + callbackName + "" + "callJsonData = " + callJsonData);
        mWebView.post(() -> callJsFunction(callbackName, callJsonData));
    }


    private void onBottomTitleTap(View v) {
        BaseH5TPassValue<Object> mObject = new BaseH5TPassValue<>();
        mObject.setData(mH5TitleInfo.getTapData());
        mObject.setPageType("1");
        onCallbackToH5("getValueCommon", CommonUtils.toJson2(mObject));
    }


    private void onNormalTitleTap(View v) {
        BaseH5TPassValue<Object> mObject = new BaseH5TPassValue<>();
        mObject.setData(mH5TitleInfo.getTapData());
        mObject.setPageType("1");
        onCallbackToH5("getValueCommon", CommonUtils.toJson2(mObject));
    }

    /**
     * Coming back from an external payment app clears isPay, and H5Bridge is told that the page
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPay) {
            isPay = false;
        }

        if (mCommonUtil != null) {
            mCommonUtil.onPageResume();
        }

        if (mCommonUtil != null) {
            mCommonUtil.onPageResume();
        }
    }

    /**
     * Clients are removed before blanking, so loading the empty page skips navigation handling.
     * mWebView is detached from its parent before it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mXPopup) {
            mXPopup.dismiss();
        }

        if (mCommonUtil != null) {
            mCommonUtil.release();
            mCommonUtil = null;
        }

        if (null != mWXWebView) {
            mWXWebView.setWebViewClient(null);
            mWXWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWXWebView.clearHistory();
            mWXWebView.removeAllViews();
            mWXWebView.destroy();
            mWXWebView = null;
        }

        if (null != mWebView) {
            mWebView.setWebViewClient(null);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Asks the Alipay SDK to extract order info from the URL; none returns false so normal URL
     * handling continues. Without Alipay installed, a toast is shown and the URL is consumed.
     * Otherwise isPay is set, asPayWay becomes "1", and the SDK's intercept result is returned,
     * with its callback handled in onAliPayInterceptResult.
     */
    private boolean handleAliPayUrl(String url) {
        PayTask task = new PayTask(self);
        String orderInfo = task.fetchOrderInfoFromH5PayUrl(url);
        if (TextUtils.isEmpty(orderInfo)) {
            return false;
        }

        if (!CommonUtils.isAlipayInstalled(self)) {
            CommonUtils.showToast(self, getResources().
                    getString(R.string.uninstalled_zfb));
            return true;
        }
        isPay = true;
        toPay(isPay);
        asPayWay = "1";
        return task.payInterceptorWithUrl(url, true, result -> onAliPayInterceptResult(result));
    }

    /**
     * Loads the SDK's return URL, if there is one, into the offscreen view on the UI thread, but
     * only while the activity is still alive.
     */
    private void onAliPayInterceptResult(H5PayResultModel result) {

        String returnUrl = result.getReturnUrl();
        if (!TextUtils.isEmpty(returnUrl)) {
            if (!CommonUtils.isActivityGone(self)) {
                self.runOnUiThread(() -> loadUrlInWebView(returnUrl));
            }

        }
    }

    private void loadUrlInWebView(String url) {
        mWXWebView.loadUrl(url);
    }

    /**
     * Only the vertical offset is used.
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        setTitleGradual(t);
    }

    /**
     * Transparent mode drops the BELOW rule so the page draws under the title bar; otherwise the
     * page is placed below titleRel.
     */
    private void switchTitle(boolean isTransparent, final H5TitleInfo titleInfo) {
        isTransparentTitle = isTransparent;
        mH5TitleInfo = titleInfo;
        if (mWebView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
            if (isTransparentTitle) {
                params.removeRule(RelativeLayout.BELOW);
            } else {
                params.addRule(RelativeLayout.BELOW, mRelativeLayout.getId());
            }
            mWebView.setLayoutParams(params);
        }
    }

    /**
     * Needs mTitleUtil and non-null data. The background color must be a string that
     * Color.parseColor accepts, such as "#FF8800"; an empty value gives white. The top theme is
     * then applied.
     */
    public void bindTitle(BaseH5TPassValue<H5TitleInfo> jsonData) {
        if (mTitleUtil == null || jsonData == null) {
            return;
        }
        mH5TitleInfo = jsonData.getData();

        if (!TextUtils.isEmpty(mH5TitleInfo.getBgColor())) {
            int color = Color.parseColor(mH5TitleInfo.getBgColor());
            mTitleUtil.setContainerBackground(color);
        } else {
            mTitleUtil.setContainerBackground(Color.WHITE);
        }
        changeTheme(true);
    }

    /**
     * Whether the top theme was the last one setTitleGradual applied. It starts false, so the
     * first scroll at offset 60 or less applies the top theme.
     */
    private boolean mChangeTheme = false;

    /**
     * Slide mode makes the title transparent over the page and takes icons, colors, alpha and
     * status bar from the top or bottom set. The alpha resets are posted to the title view's
     * queue. Without slide mode the title is opaque, with a dark back icon and black text. Needs
     * both mH5TitleInfo and mTitleUtil.
     */
    public void changeTheme(boolean top) {
        if (null == mH5TitleInfo || null == mTitleUtil) {
            return;
        }
        if (mH5TitleInfo.isSlide()) {
            switchTitle(true, mH5TitleInfo);
            if (top) {

                if (mH5TitleInfo.isTopThemeDark()) {
                    mTitleUtil.setBackButtonImage(R.mipmap.icon_back_jt);
                    mTitleUtil.setTitleColor(Color.BLACK);
                } else {
                    mTitleUtil.setBackButtonImage(R.mipmap.icon_white_back);
                    mTitleUtil.setTitleColor(Color.WHITE);
                }
                mTitleUtil.view.post(() -> resetTitleAlphaTransparent());
                mTitleUtil.showRightActionWithImage(mH5TitleInfo.getText(), mH5TitleInfo.getIcon_top(), v -> onTopTitleTap(v));
                if (!TextUtils.isEmpty(mH5TitleInfo.getStatus_bar_top())) {
                    // The status bar call gets the negation of isLight for the configured top
                    // status-bar value.
                    self.setStatusBarTransparency(!mH5TitleInfo.isLight(mH5TitleInfo.getStatus_bar_top()));
                }

            } else {
                if (mH5TitleInfo.isBottomThemeLight()) {
                    mTitleUtil.setBackButtonImage(R.mipmap.icon_white_back);
                    mTitleUtil.setTitleColor(Color.WHITE);
                } else {
                    mTitleUtil.setBackButtonImage(R.mipmap.icon_back_jt);
                    mTitleUtil.setTitleColor(Color.BLACK);
                }
                mTitleUtil.view.post(() -> resetTitleAlphaOpaque());

                mTitleUtil.showRightActionWithImage(mH5TitleInfo.getText(), mH5TitleInfo.getIcon_bottom(), v -> onBottomTitleTap(v));
                if (!TextUtils.isEmpty(mH5TitleInfo.getStatus_bar_bottom())) {
                    self.setStatusBarTransparency(!mH5TitleInfo.isLight(mH5TitleInfo.getStatus_bar_bottom()));
                }

            }

        } else {
            // The normal theme forces full alpha on the title, its container and the titleRel
            // background.
            mTitleUtil.setBackButtonImage(R.mipmap.icon_back_jt);
            mTitleUtil.setTitleColor(Color.BLACK);
            mTitleUtil.setTitleAlpha(255);
            mTitleUtil.setContainerAlpha(255);
            mRelativeLayout.getBackground().mutate().setAlpha(255);
            switchTitle(false, mH5TitleInfo);
            mTitleUtil.showRightActionWithImage(mH5TitleInfo.getText(), mH5TitleInfo.getIcon(), v -> onNormalTitleTap(v));
        }
    }

    private void resetTitleAlphaTransparent() {
        TitleBar titleBar = mTitleUtil;
        if (null != titleBar) {
            titleBar.setTitleAlpha(0);
            mTitleUtil.setContainerAlpha(0);
        }
    }

    private void resetTitleAlphaOpaque() {
        TitleBar titleBar = mTitleUtil;
        if (null != titleBar) {
            titleBar.setTitleAlpha(255);
            mTitleUtil.setContainerAlpha(255);
        }
    }

    /**
     * Acts only while the title is transparent, and switches once per crossing of offset 60. From
     * false, any t up to 60 applies the top theme and sets the flag; a later t of 61 or more
     * applies the bottom theme and clears it. Further offsets on the same side do nothing.
     */
    public void setTitleGradual(int t) {
        if (!isTransparentTitle) {
            return;
        }
        if (t > 60) {
            if (mChangeTheme) {
                mChangeTheme = !mChangeTheme;
                changeTheme(false);
            }

        } else {
            if (!mChangeTheme) {
                mChangeTheme = !mChangeTheme;
                changeTheme(true);
            }
        }
    }

    /**
     * Saved so the coupon result can be sent to this callback later.
     */
    public void setCallbackNamePageType(String callbackName) {
        this.callbackName = callbackName;
    }

    public void toPay(boolean isPay) {
        this.isPay = isPay;
    }

    /**
     * Client for mWebView. It tracks the current page URL, cancels on SSL errors, routes map,
     * payment and app-scheme URLs, and updates the back prompt and orderNo after each page.
     */
    public class H5WebViewClient extends WebViewClient {

        private H5WebViewClient() {
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Keeps mPageUrl current so JsBridge can check the page host.
            mPageUrl = s;
            AppLog.logInfo("--------------onReceivedError onPageStarted");

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppLog.logInfo("--------------onReceivedError onReceivedError");

        }

        /**
         * Every certificate error cancels the load.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }

        /**
         * Rules are checked in order. Returning true means this method handled the URL and
         * mWebView does not load it itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.logInfo("--------------------H5WebViewClient url = " + url);
            isppShow = true;
            // Mobile amap pages load in place; the androidamap route scheme and ditu pages are
            // consumed without loading.
            if (url.startsWith("http://m.amap.com")) {
                view.loadUrl(url);
                return true;
            } else if (url.startsWith("androidamap://route")) {
                return true;
            } else if (url.startsWith("http://ditu.amap.com") || url.startsWith("https://ditu.amap.com")) {

                return true;
            }
            // Alipay URLs are consumed only when the SDK recognizes them; otherwise they continue
            // through the rules below.
            if (url.contains("alipay.com") && handleAliPayUrl(url)) {
                return true;
            }
            // A weixin pay link inside mWebView is consumed without loading.
            if (url.startsWith("weixin://wap/pay?")) {
                return true;
            }
            if (url.startsWith("http:") || url.startsWith("https:")
                    || url.startsWith("ftp://") || url.startsWith("file://")) {
                // When the czb object holds a header, the URL is loaded in the offscreen view with
                // that header instead of in mWebView.
                if (null != webPageNavigationJsObject
                        && null != webPageNavigationJsObject.getKey()) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put(webPageNavigationJsObject.getKey(), webPageNavigationJsObject.getValue());
                    mWXWebView.loadUrl(url, extraHeaders);
                    return true;
                }


                // WeChat pay pages load in the offscreen view, where ThirdPayWebViewClient handles
                // weixin links. The Referer comes from the decoded redirect_url parameter, or
                // AppConfig.appBaseUrl when that parameter is absent.
                if (url.startsWith("https://wx.tenpay.com")) {

                    // FROYO is API 8, so the else branch runs only on older releases.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        String referer = CommonUtils.urlDecode(url);
                        referer = Uri.parse(referer).getQueryParameter("redirect_url");
                        AppLog.logInfo("--------------------H5WebViewClient url = " + url + "  referer = " + referer);
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", TextUtils.isEmpty(referer) ? AppConfig.appBaseUrl : referer);
                        mWXWebView.loadUrl(null, null);
                        mWXWebView.loadUrl(url, extraHeaders);


                    } else {
                        WebView.HitTestResult resultTest = view.getHitTestResult();
                        if (!TextUtils.isEmpty(url) && null == resultTest) {
                            mWXWebView.loadUrl(null);
                            mWXWebView.loadUrl(url);

                        }
                    }

                    return true;
                }

                // For other web URLs, a null hit test result makes mWebView load the URL
                // explicitly; returning false lets the view continue its own load.
                final WebView.HitTestResult resultTest = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && null == resultTest) {
                    view.loadUrl(url);
                }
                return false;
            } else {
                // Custom scheme: open the matching app, or its market page when none is installed
                String packageName = null;
                if (url.indexOf("://") > 0) {
                    packageName = url.substring(0, url.indexOf("://"));
                }
                try {
                    Intent baseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    PackageManager pm = getPackageManager();
                    ResolveInfo info = pm.resolveActivity(baseIntent, 0);

                    // When no app handles the URL, the market details page for that id is opened
                    // instead.
                    if (info == null) {
                        baseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    }
                    baseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(baseIntent);
                    // Skips the next onDownloadStart call once.
                    mIsDownload = false;
                    return true;
                } catch (ActivityNotFoundException anfe) {
                    if (!TextUtils.isEmpty(packageName)) {
                        view.loadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=" + packageName);
                        return true;
                    } else {
                        WebView.HitTestResult resultTest = view.getHitTestResult();
                        if (!TextUtils.isEmpty(url) && null == resultTest) {
                            view.loadUrl(url);
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Cashier pages turn the back prompt on and request its text. Other pages turn it off,
         * except Alipay cashier pages, which keep the current state. The last orderNo query value
         * seen is kept for later pages.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AppLog.logVerbose("Url" + url);
            boolean isPayH5 = false;
            if (!url.contains(ZFB)) {
                if (!TextUtils.isEmpty(url) && url.contains(cashier)) {
                    isPayH5 = true;
                }
                mBackPopupsUtil.setCancelled(isPayH5);
                if (isPayH5) {
                    mBackPopupsUtil.requestPayReturnTip(url);
                }
            }


            if (!TextUtils.isEmpty(CommonUtils.getQueryParam(url, "orderNo"))) {
                orderNo = CommonUtils.getQueryParam(url, "orderNo");
            }
            AppLog.logInfo("-------------------onPageFinished orderNo = " + orderNo + "----isPayH5 = " + mBackPopupsUtil.isCancelled());
        }
    }

    /**
     * Payment state shared with other code. Tn is the UnionPay transaction number. asPayWay is the
     * channel: "1" Alipay, "2" WeChat, "3" and "5" the two UnionPay calls. orderNo is taken from
     * page URLs.
     */
    public String Tn;

    public String orderNo;
    public String asPayWay;

    /**
     * Client for the offscreen view; every URL is handed to another app through ACTION_VIEW.
     */
    public class ThirdPayWebViewClient extends WebViewClient {

        private ThirdPayWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.logInfo("----------------url1 = " + url);
            // WeChat pay requires WeChat to be installed; without it a toast is shown and the URL
            // is consumed. With it, asPayWay becomes "2" and isPay is set.
            if (url.startsWith("weixin://wap/pay?")) {
                if (!CommonUtils.isWeChatInstalled(self)) {
                    CommonUtils.showToast(self, getResources().
                            getString(R.string.uninstalled_wx));
                    return true;
                }
                asPayWay = "2";
                isPay = true;
                toPay(isPay);
            }

            // When no app can handle the URL, the exception path returns false, so the offscreen
            // view loads the URL itself.
            try {
                Intent baseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                baseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(baseIntent);
                mIsDownload = false;
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.logInfo("----------------url2 = " + e.getMessage());
                return false;
            }

            // After a hand-off, the offscreen view steps back in its history.
            if (null != view && view.canGoBack()) {
                AppLog.logInfo("----------------url3 = ");
                view.goBack();
            }
            AppLog.logInfo("----------------url4 = ");
            return true;
        }

    }

    /**
     * Opens the download URL in an external browsable app unless an app hand-off has just cleared
     * mIsDownload. The flag is reset in both cases.
     */
    private void onDownloadStart(String url, String useragent,
                                 String contentDisposition, String mimetype,
                                 long contentLength) {
        if (mIsDownload) {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(content_url);
            startActivity(intent);
        }
        mIsDownload = true;
    }

    /**
     * Object exposed to script as WebViewJavascriptBridge. Both entry points recheck mPageUrl with
     * isAppHost, so a page that navigated away from an app host cannot use it.
     */
    public class JsBridge {
        /**
         * Soft reference to the hosting activity; notifyPageResult passes it to onSetValue.
         */
        private SoftReference<BaseActivity> activityRef;

        public JsBridge(BaseActivity activity) {
            activityRef = new SoftReference<>(activity);
            // Runs during initViews after mWebView is set, so H5Bridge is bound to the visible
            // view.
            mCommonUtil = new H5Bridge(activityRef.get(), mWebView);
        }

        /**
         * Script entry for generic actions. It needs a live activity and an app-host page, saves
         * callbackName, and passes the page type and raw JSON to H5Bridge. Data returned by
         * H5Bridge is treated as title config.
         */
        @JavascriptInterface
        public void common(String h5dataJsonStr, final String callbackName) {
            if (self == null || CommonUtils.isActivityGone(self)) {
                return;
            }
            String pageUrl = mPageUrl;
            if (TextUtils.isEmpty(pageUrl) || !isAppHost(pageUrl)) {
                return;
            }
            AppLog.logInfo("----------------------common---h5dataJsonStr = " + h5dataJsonStr + "---callbackName = " + callbackName);
            H5PassValue h5PassValue = CommonUtils.parseJson(h5dataJsonStr, H5PassValue.class);
            if (h5PassValue != null) {
                String pageType = h5PassValue.getPageType();
                setCallbackNamePageType(callbackName);


                if (null != mCommonUtil) {
                    mCommonUtil.invoke(pageType, h5dataJsonStr, callbackName, data -> {
                        bindTitleValue(data);
                    });
                }
            }
        }

        /**
         * Assumes the H5Bridge result is a BaseH5TPassValue holding title data; null values and
         * empty data are ignored.
         */
        private void bindTitleValue(Object data) {
            if (data == null) {
                return;
            }
            BaseH5TPassValue<H5TitleInfo> jsonData = (BaseH5TPassValue) data;
            if (null != jsonData && null != jsonData.getData()) {
                bindTitle(jsonData);
            }
        }


        /**
         * Checks the page host on the calling thread, then runs the action on mWebView's thread.
         */
        @JavascriptInterface
        public void setValue(final String h5dataJsonStr, final String callbackName) {
            AppLog.logInfo("----------------------setValue---h5dataJsonStr = " + h5dataJsonStr + "---callbackName = " + callbackName);
            String pageUrl = mPageUrl;
            if (TextUtils.isEmpty(pageUrl) || !isAppHost(pageUrl)) {
                return;
            }
            mWebView.post(() -> handleSetValue(h5dataJsonStr, callbackName));

        }

        /**
         * Stops on empty or unparsable JSON. Page type 13 starts UnionPay, 14 opens voucher
         * selection, and any other type goes to H5Bridge together with the location data. For
         * every non-empty page type, notifyPageResult then runs through AppExecutors.
         */
        private void handleSetValue(final String h5dataJsonStr, final String callbackName) {
            if (TextUtils.isEmpty(h5dataJsonStr)) {
                return;
            }

            EXH5ShareValue exh5ShareValue = CommonUtils.parseJson(h5dataJsonStr, EXH5ShareValue.class);
            setCallbackNamePageType(callbackName);

            if (exh5ShareValue == null) {
                return;
            }

            if (exh5ShareValue != null && !TextUtils.isEmpty(exh5ShareValue.getPageType())) {

                // payWay "3" calls startPay and keeps Tn; "5" calls startSEPay. Any other payWay
                // does nothing.
                if (TextUtils.equals(exh5ShareValue.getPageType(), "13")) {
                    EXH5PassValue exh5PassValue = CommonUtils.parseJson(h5dataJsonStr, EXH5PassValue.class);

                    if (exh5PassValue.getData().getPayWay().equals("3")) {
                        asPayWay = "3";
                        Tn = exh5PassValue.getData().getTn();
                        UPPayAssistEx.startPay(self, null, null, exh5PassValue.getData().getTn(), "00");
                        isPay = true;
                        toPay(isPay);
                    } else if (exh5PassValue.getData().getPayWay().equals("5")) {
                        asPayWay = "5";
                        UPPayAssistEx.startSEPay(self, null, null, exh5PassValue.getData().getTn(), "00", "04");
                        isPay = true;
                        toPay(isPay);
                    }

                } else if (TextUtils.equals(exh5ShareValue.getPageType(), "14")) {
                    // Parsed with a TypeToken so that data becomes H5CouponResData.
                    EXH5TPassValue<H5CouponResData> exh5TPassValue
                            = (EXH5TPassValue) CommonUtils.parseJsonType(h5dataJsonStr,
                            new TypeToken<EXH5TPassValue<H5CouponResData>>() {
                            }.getType());
                    if (exh5TPassValue == null || exh5TPassValue.getData() == null) {
                        return;
                    }

                    // Logged-out users are sent to login instead. The amount becomes the price
                    // given to the voucher screen, or 0 when it is missing or not numeric.
                    // Example: "12.5" gives 12.5, and "abc" gives 0.
                    if (CommonUtils.isLoggedIn()) {
                        double disablePrice = 0;
                        if (null != exh5TPassValue && !TextUtils.isEmpty(exh5TPassValue.getData().getAmount())) {
                            try {
                                disablePrice = Double.parseDouble(exh5TPassValue.getData().getAmount());
                            } catch (NumberFormatException e) {
                            }
                        }

                        GetCashCouponInfoResData data = exh5TPassValue.getData().getCheckedCoupon();
                        Intent intent = new Intent(self, SeleteVoucherActivity.class);
                        intent.putExtra("intent1", disablePrice);
                        intent.putExtra(AppConfig.cachedKey, exh5TPassValue.getData().getServiceCode());

                        boolean isVipCar = TextUtils.equals("1", exh5TPassValue.getData().getIsVipVoucher());
                        intent.putExtra("ARG_3", isVipCar);

                        Bundle bundle = new Bundle();
                        if (null != data) {
                            bundle.putSerializable("bundle", data);
                        }
                        intent.putExtras(bundle);
                        // onActivityResult handles the reply under code 112 and sends it to the
                        // saved callbackName.
                        startActivityForResult(intent, 112);
                    } else {
                        LogInActivity.startAct(self);
                    }

                } else {
                    if (null != mCommonUtil) {
                        if (null != mPassValue) {
                            mCommonUtil.setLocationData(mPassValue);
                        }
                        mCommonUtil.dispatchActionAsync(exh5ShareValue.getPageType(), h5dataJsonStr, callbackName);
                    }
                }
                AppExecutors.getInstance().execute2(() -> notifyPageResult(exh5ShareValue,
                        h5dataJsonStr, callbackName));
            }
        }

        /**
         * Calls onSetValue for every page type; only 16 and 20 act there.
         */
        private void notifyPageResult(EXH5ShareValue exh5ShareValue, final String h5dataJsonStr, final String callbackName) {
            onSetValue(activityRef.get(), exh5ShareValue.getPageType(), h5dataJsonStr, callbackName);
        }
    }

    /**
     * Page type 16 replaces any open popup with a ViolationPopupView that touching outside cannot
     * dismiss. Page type 20 parses a PayCompletedRes. Unless its state is "1", each order type has
     * its own list of states to ignore; any other state opens PaySuccessfulActivity and closes
     * this screen.
     */
    public void onSetValue(BaseActivity act, String pageType, String h5dataJsonStr, final String callbackName) {


        if (SETVALUES_SHOW_PN.equals(pageType)) {
            if (null != mXPopup) {
                mXPopup.dismiss();
            }

            mXPopup = new XPopup.Builder(WebViewActivity.this).
                    dismissOnTouchOutside(false).
                    hasShadowBg(true).
                    asCustom(new ViolationPopupView(self)).show();
        } else if (TYPE20.equals(pageType)) {
            H5PassValue<PayCompletedRes> v = (H5PassValue<PayCompletedRes>) CommonUtils.parseJsonType(h5dataJsonStr, new TypeToken<H5PassValue<PayCompletedRes>>() {
            }.getType());
            if (v == null || v.getData() == null) {
                return;
            }

            // Example: type PQ with state "2" passes the checks and opens the success screen. XC
            // with state "3" returns. A type not listed ignores only "0" and "1".
            if (!TextUtils.equals("1", v.getData().getState())) {
                Config.OrderType orderType = Config.OrderType.findNameByValue(v.getData().getOrderType());
                if (orderType == Config.OrderType.PQ) {
                    if (TextUtils.equals("0", v.getData().getState())
                            || TextUtils.equals("1", v.getData().getState())) {
                        return;
                    }
                } else if (orderType == Config.OrderType.DLJY || orderType == Config.OrderType.JSJ) {
                    if (TextUtils.equals("0", v.getData().getState())
                            || TextUtils.equals("1", v.getData().getState()) || TextUtils.equals("8", v.getData().getState())) {
                        return;
                    }
                } else if (orderType == Config.OrderType.NJDB) {
                    if (TextUtils.equals("0", v.getData().getState())
                            || TextUtils.equals("1", v.getData().getState()) || TextUtils.equals("15", v.getData().getState())) {
                        return;
                    }
                } else if (orderType == Config.OrderType.XC || orderType == Config.OrderType.XBY || orderType == Config.OrderType.YK) {
                    if (TextUtils.equals("0", v.getData().getState()) || TextUtils.equals("1", v.getData().getState())
                                || TextUtils.equals("3", v.getData().getState()) || TextUtils.equals("8", v.getData().getState())) {
                            return;
                        }
                } else if (orderType == Config.OrderType.VIP || orderType == Config.OrderType.STOREDVALUECARD) {
                    if (TextUtils.equals("0", v.getData().getState())
                            || TextUtils.equals("1", v.getData().getState()) || TextUtils.equals("6", v.getData().getState())) {
                        return;
                    }
                } else {
                    if (TextUtils.equals("0", v.getData().getState())
                            || TextUtils.equals("1", v.getData().getState())) {
                        return;
                    }
                }

                PaySuccessfulActivity.startActvity(self, mPlateNumber, v.getData());

                // The prompt is cleared first so onBackPressed leaves without showing the give-up
                // dialog.
                mBackPopupsUtil.setCancelled(false);
                onBackPressed();
            }
        }
    }
}
