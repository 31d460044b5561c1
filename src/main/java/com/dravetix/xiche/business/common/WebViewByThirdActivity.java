/*
 * Hosts a web page in a WebView and connects its JavaScript to native features: payment apps, a
 * voucher picker, photo and file upload, a themed title bar and a payment back-guard. The static
 * startActivity helpers pack the URL, title and location value into an Intent, and can route it
 * through login first. initViews reads them back, sets up the visible WebView plus a hidden second
 * WebView for payment redirects, and loads the URL with pay parameters appended. JS calls come in
 * through WebViewJsBridge, are dispatched by pageType, and answer back through onCallbackToH5
 * using the last stored callbackName. The isPay flag, set before control leaves for an external
 * payment app, makes onResume reload the page once.
 */
package com.dravetix.xiche.business.common;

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
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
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
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.webbridge.H5Bridge2;

import com.alipay.sdk.app.PayTask;
import com.czb.WebPageNavigationActivity;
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
import com.dravetix.xiche.config.Config.OrderType;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.ui.webview.NoScrollWebView;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import app.util.AppConfig;
import app.util.AppExecutors;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.H5UrlParser;
import app.util.NetworkUtils;
import app.util.UrlUtils;

import com.alipay.sdk.util.H5PayResultModel;

import com.lxj.xpopup.XPopup;

import permission.PermissionRequester;


import androidx.core.content.PermissionChecker;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import androidx.annotation.NonNull;

import payreturn.PayReturnTip;

import statusbar.StatusBarUtils;

/**
 * Lifecycle is driven by the base activity: getLayoutId supplies the layout, initViews builds
 * everything, and the title-bar helper mTitleUtil used below is inherited from it.
 */
public class WebViewByThirdActivity extends BaseMVVMActivity implements View.OnClickListener {

    /**
     * Becomes true once a load is allowed to start while online; the retry button reloads the page
     * only while it is still false.
     */
    private boolean isShowURL = false;  //判断是否需要重新加载URL
    /**
     * When false, onProgressChanged hides the progress bar immediately; every intercepted
     * navigation sets it back to true.
     */
    private boolean isppShow = true;   //是否显示进度条
    /**
     * The only popup this screen keeps; an open one is dismissed before a new one is shown, and
     * again in onDestroy.
     */
    private BasePopupView mXPopup;

    /**
     * True while the page is drawn underneath the title bar; only then does scrolling switch the
     * title theme in setTitleGradual.
     */
    private boolean isTransparentTitle = false;
    /**
     * Gate for onDownloadStart: it starts false and is reset to false after every hand-off to an
     * external app, so the next download callback only re-arms it and the one after that opens the
     * browser.
     */
    private boolean mIsDownload;

    //处理不同的反馈  由js调用过来
    public static final String BRIDGE = "WebViewJavascriptBridge";

    @Override
    public boolean isExecutionTiming() {
        return false;
    }
    /**
     * Native action bridge, created only inside the WebViewJsBridge constructor, so it stays null
     * when that bridge is not installed; every use is null-checked, and onDestroy releases it.
     */
    private H5Bridge2 mCommonUtil;

    /**
     * JS function name from the most recent common or setValue call; the voucher-picker result is
     * sent back to whatever name is stored here when it arrives.
     */
    private String callbackName;

    /**
     * Substring test on the incoming URL; a match hands the URL to WebPageNavigationActivity and
     * closes this screen before any view is built.
     */
    public static final String czb365 = "czb365.com";
    /**
     * Pages whose finished URL contains this substring leave the payment back-guard untouched in
     * onPageFinished.
     */
    public static final String ZFB = "mclient.alipay.com/cashier/mobilepay";
    /**
     * pageType that carries a pay-completed result into onSetValue.
     */
    public static final String TYPE20 = "20";
    public static final String ORDER_TYPE = "OrderType";
    /*---------------控件-----------*/
    //进度条
    public NoScrollWebView mWebView;
    private ProgressBar progressbar;
    /**
     * Its cancelled flag marks "currently on a payment page": while it is set, back shows a
     * give-up dialog instead of navigating.
     */
    private PayReturnTip mBackPopupsUtil;

    /**
     * Never added to the layout; it loads payment and redirect URLs with extra headers, and its
     * WxWebViewClient passes its navigations to external activities.
     */
    private WebView mWXWebView;

    /**
     * Raw URL from the Intent, before pay parameters are appended.
     */
    private String mUrl;

    /**
     * Holds the last non-empty orderNo query parameter seen by onPageFinished; pages without one
     * keep the previous value.
     */
    public String orderNo;  //订单号

    //加载失败弹层
    private LinearLayout erroLin;
    private TextView loadBut;//加载按钮

    private ImageView erroImage;//图片
    private TextView erroTex;//文字提示

    //只拦截这个
    private static final String SETVALUES_SHOW_PN = "16";
    private LinearLayout layout_share;//分享布局
    /**
     * Vehicle plate passed in by startActivityByPay and forwarded to the payment-success screen.
     */
    private String mPlateNumber; //车辆

    /**********处理拍照或相册图片问题***********/

    /*资源存放路径*/
    public static String mFilePath;
    /**
     * Pending callback from the page's file input; it receives the picked or captured URI, or null
     * on cancel or permission denial.
     */
    private ValueCallback<Uri[]> uploadMessage;
    /**
     * Request code shared by startActivityForResult in doCarmera and the matching branch in
     * onActivityResult.
     */
    public final int FILE_CHOOSER = 666;
    /**
     * Permission request code; onRequestPermissionsResult acts only on this code.
     */
    public final int START_CAMERA = 555;
    /**
     * The page's accept types joined with semicolons, used as the MIME type for the content
     * picker.
     */
    private String showCameraType;
    /**
     * When true, doCarmera opens only the camera instead of a chooser.
     */
    private boolean showCameraIsCapture;

    /**
     * Title-bar styling last received from the page; changeTheme and the right-button click
     * handlers read it.
     */
    private H5TitleInfo mH5TitleInfo;

    public static final String URL = "URL";
    public static final String ISLOCAL = "ISLOCAL";//是否本地

    public static final String TITLE = "TITLE";
    public static final String PAYH5 = "PAYH5";

    /**
     * Path fragment that marks a cashier page; onPageFinished turns on the back-guard for URLs
     * containing it.
     */
    public static final String cashier = "/ver6.4.0/#/cashier";

    /**
     * Query parameter name; a value of "1" makes startActivity require login before opening the
     * page.
     */
    public static final String loginBlock = "loginBlock";

    /**
     * Exposed to page scripts as "czb"; when it holds a key, that key and value are sent as an
     * extra request header on hidden-view loads.
     */
    private WebPageNavigationJsObject webPageNavigationJsObject;


    /**
     * Delegates with no title and no location value.
     */
    public static void startActivity(BaseActivity uActivity, String url) {
        startActivity(uActivity, url, null, null);
    }

    /**
     * Delegates with no plate number.
     */
    public static void startActivityByPay(BaseActivity uActivity, String url) {
        startActivityByPay(uActivity, url, null);
    }

    /**
     * Delegates with no title.
     */
    public static void startActivity(BaseActivity uActivity, String url, EXH5LocationData passValue) {
        startActivity(uActivity, url, null, passValue);
    }

    /**
     * Marks the Intent as a payment page, so PayReturnTip starts in the cancelled state, and
     * builds the URL through AppConfig.buildAppH5Url with "cashier" prefixed to the given suffix.
     * A null activity does nothing.
     */
    public static void startActivityByPay(BaseActivity uActivity, String url, String plateNum) {
        if (uActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(PAYH5, true);
            bundle.putString(URL, AppConfig.buildAppH5Url("cashier" + url));
            bundle.putString("PlateNumber", plateNum);
            uActivity.startActivity(WebViewByThirdActivity.class, bundle);
        }
    }


    public static final String PASSVALUE = "PASSVALUE";

    //title 设置值传递  js  传过来对象
    public static void startActivity(BaseActivity uActivity, String url, String title, EXH5LocationData passValue) {
        // A null caller or an empty URL silently does nothing.
        if (uActivity != null) {
            if (TextUtils.isEmpty(url))
                return;
            // The decoded copy is used only to read query parameters; the Intent still carries the
            // URL exactly as given.
            String parsedUrl = CommonUtils.urlDecode(url);
            Intent intent = new Intent(uActivity, WebViewByThirdActivity.class);
            intent.putExtra(URL, url);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(TITLE, title);
            }
            if (passValue != null) {
                intent.putExtra(PASSVALUE, passValue);
            }
            // Example: a URL ending in "?loginBlock=1" sends the prepared Intent to
            // LogInActivity.startAct instead of starting this screen directly; any other value, or
            // no parameters, starts it at once.
            Map<String, String> map = H5UrlParser.parse(parsedUrl).params;
            if (map != null && TextUtils.equals("1", map.get(loginBlock))) {
                LogInActivity.startAct(uActivity, intent);
            } else {
                uActivity.startActivity(intent);
                uActivity.in();
            }
        }
    }

    /**
     * Location data from the caller, applied to the bridge before every typed action in
     * handleSetValue.
     */
    private EXH5LocationData mPassValue = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webviewbythird;
    }

    @Override
    public void observe() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Without an Intent nothing can be configured, so the screen backs out at once.
        if (getIntent() == null) {
            onBackPressed();
            return;
        }
        // 设置背景透明，比较好过渡
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Read only when present, so mPassValue stays null for callers that sent none.
        if (getIntent().hasExtra(PASSVALUE)) {
            mPassValue = (EXH5LocationData) getIntent().getSerializableExtra(PASSVALUE);
        }
        // Seeds the back-guard from PAYH5, so a page opened by startActivityByPay asks before
        // leaving from the first back press.
        mBackPopupsUtil = new PayReturnTip(self);
        mBackPopupsUtil.setCancelled(getIntent().getBooleanExtra(PAYH5, false));

        mUrl = getIntent().getStringExtra(URL);
        mPlateNumber = getIntent().getStringExtra("PlateNumber");
        // An empty URL leaves nothing to load, so the screen backs out before any view is touched.
        if (TextUtils.isEmpty(mUrl)) {
            onBackPressed();
            return;
        }
        // Hand-off case: the screen finishes immediately, and none of the views below are
        // initialised for it.
        if (mUrl.contains(czb365)) {
            WebPageNavigationActivity.startActivity(this, mUrl);
            finish();
            return;
        }
        // 窗口顶行透明度 透明
        StatusBarUtils.setTransparentStatusBar(this);

        //标题
        setTitle("");
        findViewById(R.id.back).setOnClickListener(this);
        layout_share = findViewById(R.id.layout_share);
        layout_share.setVisibility(View.GONE);
        layout_share.setOnClickListener(this);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        // The custom WebView reports scroll offsets, and only the vertical one feeds the title
        // fade.
        mWebView = (NoScrollWebView) findViewById(R.id.webView);
        initWebView(mWebView);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.titleRel);
        mWebView.setScrollViewListener((x, y, oldX, oldY) -> {
            onWebScrolled(x, y, oldX, oldY);
        });

        // Created before the first page load so pages can set the header key and value that
        // shouldOverrideUrlLoading later attaches.
        webPageNavigationJsObject = new WebPageNavigationJsObject();
        //提供给h5调用的接口对象，第二个参数为h5中的对象名
        mWebView.addJavascriptInterface(webPageNavigationJsObject, "czb");

        mWebView.setWebViewClient(new H5WebViewClient());
        mWebView.setWebChromeClient(wvcc);
        // Replaces the listener that initWebView installed, so the visible view goes through the
        // mIsDownload gate while the hidden view keeps opening downloads straight in the browser.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        });
        // The bridge is installed only when the URL's host is the given domain or one of its
        // subdomains, or when AppConfig.isEnabled() is true; without it mCommonUtil stays null.
        if ((mUrl != null && isHostWithin(mUrl, "schengle.com")) || AppConfig.isEnabled()) {
            mWebView.addJavascriptInterface(new WebViewJsBridge(this), BRIDGE);
        }

        //微信等第三方
        mWXWebView = new WebView(this);
        // Receives the same settings as the visible view, then a client that sends its navigations
        // to other apps.
        initWebView(mWXWebView);
        mWXWebView.setWebViewClient(new WxWebViewClient());


        //加载失败界面
        erroLin = (LinearLayout) findViewById(R.id.erroLin);
        erroImage = (ImageView) findViewById(R.id.erroImage);
        erroTex = (TextView) findViewById(R.id.erroTex);
        loadBut = (TextView) findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);

        // Offline at start: the error panel is shown and isShowURL stays false, so the retry
        // button will later reload the page. The loadUrl call below still runs.
        if (!NetworkUtils.getInstance().isNetworkConnected(CNApplication.getInstance())) {
            manageErroLin("1");
        } else {
            isShowURL = true;
        }
        //标题
        setTitle(getIntent().getStringExtra(TITLE));

        // An empty result from appendPayParams is treated as a login problem: login is checked or
        // redirected and the screen closes without loading anything.
        String newUrl = UrlUtils.appendPayParams(mUrl);
        if (TextUtils.isEmpty(newUrl)) {
            CommonUtils.checkLoginOrRedirect(this);
            onBackPressed();
            return;
        }
        mWebView.loadUrl(newUrl);
        AppLog.logVerbose("---kk--- WebViewByThirdActivity newUrl = " + newUrl);
    }

    /**
     * Host match on label boundaries. Example with domain "example.com": "a.example.com" passes
     * through endsWith(".example.com"), and "badexample.com" fails because the dot is required. A
     * URL with no host returns false. Only the host is lowercased, so the domain must be passed in
     * lowercase.
     */
    private static boolean isHostWithin(String url, String domain) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    //根据网络状态切换界面
    public void manageErroLin(String erroState) {
        // "1" shows the offline panel; any other value shows the page. Both branches clear isPay,
        // so a pending post-payment reload in onResume is dropped.
        if (erroState.equals("1")) {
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
     * Settings shared by both WebViews: JavaScript, DOM storage and database on, zoom off, and
     * text fixed at 100 percent so the system font scale does not resize pages.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "JavaInterface"})
    private void initWebView(WebView webView) {
        webView.setVerticalScrollBarEnabled(false); //取消竖直滚动条
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setGeolocationEnabled(true);
        //禁用私人密码
        webSettings.setSavePassword(false);
        //启用摄入DOM存储API。
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize());
        webSettings.setAllowFileAccess(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP resources inside HTTPS pages are blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Needed for window.open and target="_blank" to reach onCreateWindow in wvcc.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCachePath(CNApplication.getInstance()
                .getApplicationContext().getCacheDir().getAbsolutePath());
        // App cache lives in the application cache directory with no size cap.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);   //设置缓存大小
        webSettings.setAppCacheEnabled(true);        //设置缓存开关
        webSettings.setDatabaseEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setDefaultTextEncodingName("utf-8");
        //默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setDrawingCacheEnabled(true);
        // Default download handling for both views; initViews later replaces it on the visible
        // view only.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            openDownloadInBrowser(url, userAgent, contentDisposition, mimetype, contentLength);
        });
    }


    /**
     * 在浏览器里面打开下载链接
     */
    private void openDownloadInBrowser(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is used; the platform chooses the app that opens it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        self.startActivity(intent);
    }


    /**
     * 开启设置状态栏

     */
    private boolean mChangeTheme = false;

    /**
     * Title bar container; its id is the anchor for the BELOW rule in switchTitle.
     */
    private RelativeLayout mRelativeLayout;

    /**
     * 是否显示标题
     *
     * @param isTransparentTitle
     */
    private void switchTitle(boolean isTransparentTitle, H5TitleInfo mH5TitleInfo) {
        // Transparent mode removes the BELOW rule so the page starts at the top edge underneath
        // the bar; otherwise the page is laid out below the bar. The state is stored first because
        // setTitleGradual checks it.
        this.isTransparentTitle = isTransparentTitle;
        this.mH5TitleInfo = mH5TitleInfo;
        if (mWebView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
            if (this.isTransparentTitle) {
                layoutParams.removeRule(RelativeLayout.BELOW);
            } else {
                layoutParams.addRule(RelativeLayout.BELOW, mRelativeLayout.getId());
            }
            mWebView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only the vertical offset matters for the title effect.
     */
    private void onWebScrolled(int x, int y, int oldX, int oldY) {
        setTitleGradual(y);
    }

    /**
     * Trace on a fresh screen: the first call sees false and only sets the flag; the second call
     * opens the URL in the browser. After any external launch resets the flag, the cycle repeats.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (mIsDownload) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(uri);
            startActivity(intent);
        }
        mIsDownload = true;
    }

    /**
     * Fires changeTheme only when the scroll crosses 60 pixels. Example: at y 80 with mChangeTheme
     * true, the flag flips to false and the opaque state is applied; scrolling back to y 30 flips
     * it to true and applies the transparent state once. Since the flag starts false, the first
     * scroll near the top applies the transparent state.
     */
    public void setTitleGradual(int y) {
        if (!isTransparentTitle) return;
        if (y > 60) {
            //显示主题
            if (mChangeTheme) {
                mChangeTheme = false;
                changeTheme(false);
            }
        } else {
            //隐藏主题
            if (!mChangeTheme) {
                mChangeTheme = true;
                changeTheme(true);
            }
        }
    }

    /**
     * Needs both the title helper and a payload. An empty bgColor falls back to white. The call
     * then applies the top (transparent) state, so slide pages start see-through.
     */
    public void bindTitle(BaseH5TPassValue<H5TitleInfo> h5TPassValue) {
        //主题 设置背景色
        if (mTitleUtil != null && h5TPassValue != null) {
            mH5TitleInfo = h5TPassValue.getData();
            if (!TextUtils.isEmpty(mH5TitleInfo.getBgColor())) {
                int color = Color.parseColor(mH5TitleInfo.getBgColor());
                mTitleUtil.setContainerBackground(color);
            } else {
                mTitleUtil.setContainerBackground(Color.parseColor("#ffffff"));
            }
            changeTheme(true);
        }
    }

    /**
     * Three outcomes: slide with varColor gives a transparent bar with the top icons and the top
     * status-bar colour; slide without it gives an opaque bar with the bottom icons; a non-slide
     * page gets a fixed opaque bar with dark icons and the page laid out below the bar.
     */
    public void changeTheme(boolean varColor) {
        if (mH5TitleInfo != null && mTitleUtil != null) {
            if (mH5TitleInfo.isSlide()) {
                switchTitle(true, mH5TitleInfo);
                if (varColor) {
                    //顶部 图标状态
                    //深色
                    if (mH5TitleInfo.isTopThemeDark()) {
                        mTitleUtil.setBackButtonImage(R.mipmap.icon_back_jt);
                        mTitleUtil.setTitleColor(Color.parseColor("#000000"));
                    } else {
                        mTitleUtil.setBackButtonImage(R.mipmap.icon_white_back);
                        mTitleUtil.setTitleColor(Color.parseColor("#ffffff"));
                    }
                    // The alpha change is posted to the title view's queue, so it runs after the
                    // icon and colour updates above.
                    mTitleUtil.view.post(() -> setTitleTransparent());
                    //顶部浮动  图标状态 icon_top
                    mTitleUtil.showRightActionWithImage(mH5TitleInfo.getText(), mH5TitleInfo.getIcon_top(), view -> {
                        onTopTitleClick(view);
                    });

                    // Applied only when the page sent a top status-bar colour; a light colour
                    // turns the transparency off.
                    if (!TextUtils.isEmpty(mH5TitleInfo.getStatus_bar_top())) {
                        //设置沉浸式
                        self.setStatusBarTransparency(!mH5TitleInfo.isLight(mH5TitleInfo.getStatus_bar_top()));
                    }
                } else {
                    if (mH5TitleInfo.isBottomThemeLight()) {
                        mTitleUtil.setBackButtonImage(R.mipmap.icon_white_back);
                        mTitleUtil.setTitleColor(Color.parseColor("#ffffff"));
                    } else {
                        mTitleUtil.setBackButtonImage(R.mipmap.icon_back_jt);
                        mTitleUtil.setTitleColor(Color.parseColor("#000000"));
                    }

                    mTitleUtil.view.post(() -> setTitleOpaque());
                    mTitleUtil.showRightActionWithImage(mH5TitleInfo.getText(), mH5TitleInfo.getIcon_bottom(), view -> {
                        onBottomTitleClick(view);
                    });
                    if (!TextUtils.isEmpty(mH5TitleInfo.getStatus_bar_bottom())) {
                        //设置沉浸式
                        self.setStatusBarTransparency(!mH5TitleInfo.isLight(mH5TitleInfo.getStatus_bar_bottom()));
                    }
                }
            } else {
                mTitleUtil.setBackButtonImage(R.mipmap.icon_back_jt);
                mTitleUtil.setTitleColor(Color.parseColor("#000000"));
                mTitleUtil.setTitleAlpha(255);
                mTitleUtil.setContainerAlpha(255);
                // mutate() lets this background's alpha change without affecting other views that
                // share the same drawable.
                mRelativeLayout.getBackground().mutate().setAlpha(255);
                switchTitle(false, mH5TitleInfo);
                mTitleUtil.showRightActionWithImage(mH5TitleInfo.getText(), mH5TitleInfo.getIcon(), view -> {
                    onTopRightClick(view);
                });
            }
        }
    }

    /**
     * All three title-button handlers send the same message: the page's tapData wrapped with
     * pageType "1" to the JS function getValueCommon.
     */
    private void onTopTitleClick(View view) {
        BaseH5TPassValue h5TPassValue = new BaseH5TPassValue();
        h5TPassValue.setData(mH5TitleInfo.getTapData());
        h5TPassValue.setPageType("1");
        onCallbackToH5("getValueCommon", CommonUtils.toJson2(h5TPassValue));
    }

    private void onBottomTitleClick(View view) {
        BaseH5TPassValue h5TPassValue = new BaseH5TPassValue();
        h5TPassValue.setData(mH5TitleInfo.getTapData());
        h5TPassValue.setPageType("1");
        onCallbackToH5("getValueCommon", CommonUtils.toJson2(h5TPassValue));
    }

    private void onTopRightClick(View view) {
        BaseH5TPassValue h5TPassValue = new BaseH5TPassValue();
        h5TPassValue.setData(mH5TitleInfo.getTapData());
        h5TPassValue.setPageType("1");
        onCallbackToH5("getValueCommon", CommonUtils.toJson2(h5TPassValue));
    }

    /**
     * 设置标题透明
     */
    private void setTitleTransparent() {
        // Alpha 0 hides the title text and its container but keeps the bar in the layout.
        if (mTitleUtil != null) {
            mTitleUtil.setTitleAlpha(0);
            mTitleUtil.setContainerAlpha(0);
        }
    }

    /**
     * 设置标题不透明
     */
    private void setTitleOpaque() {
        if (mTitleUtil != null) {
            mTitleUtil.setTitleAlpha(255);
            mTitleUtil.setContainerAlpha(255);
        }
    }


    /**
     * Transaction number of the last UnionPay payment started from the page.
     */
    public String Tn;

    /**
     * Set just before a payment app is launched: "1" and "2" come from the URL interceptors, "3"
     * and "5" from pageType 13.
     */
    public String asPayWay;//支付方式  1：支付宝    2：微信   3：银联
    /**
     * True while control is away in a payment app; onResume reloads the page once and clears it.
     */
    private boolean isPay;
    /**
     * Voucher chosen in the picker, or null when the user picked none.
     */
    private GetCashCouponInfoResData fullReductionData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The bridge sees every result first, so its own request codes are handled before the
        // cases below.
        super.onActivityResult(requestCode, resultCode, intent);
        if (mCommonUtil != null) {
            mCommonUtil.onActivityResult(requestCode, resultCode, intent);
        }
        Uri uri = null;
        switch (requestCode) {
            // 优惠券
            case 112:
                // Request code 112 comes from the voucher picker that handleSetValue starts for
                // pageType 14, and the result code must also be 112. A "bundle" extra sends the
                // chosen voucher; otherwise a placeholder map flagged empty tells the page that no
                // voucher is used.
                if (resultCode == 112) {
                    if (intent != null && intent.getExtras().getSerializable("bundle") != null) {
                        fullReductionData = (GetCashCouponInfoResData) intent.getExtras().getSerializable("bundle");
                    } else { //添加不使用代金券选项
                        fullReductionData = null;
                    }
                    EXH5TPassValue<Object> exh5PassValue = new EXH5TPassValue<>();

                    if (fullReductionData != null) {
                        exh5PassValue.setData(fullReductionData);

                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("ticketName", "不使用代金券");
                        map.put("empty", true);
                        exh5PassValue.setData(map);
                    }

                    // Goes to the callback name stored by the last bridge call, not necessarily
                    // the one that opened the picker.
                    onCallbackToH5(callbackName, CommonUtils.toJson2(exh5PassValue));
                }
                break;
            default:
                break;
            // A picked file arrives as Intent data; a camera shot usually returns no data, so the
            // file at mFilePath is used and announced to the media scanner.
            case FILE_CHOOSER:
                //相册回调
                if (Activity.RESULT_OK == resultCode) {
                    if (null != intent) {
                        uri = intent.getData();
                    }
                    if (uri == null) {
                        try {
                            // mFilePath was set by the last createCameraIntent call; if that file
                            // is missing, uri stays null.
                            File file = new File(mFilePath);
                            if (file.exists()) {

                                uri = Uri.fromFile(file);
                                // 通知图库更新
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                sendBroadcast(scanIntent);
                            }
                        } catch (Exception e) {

                            CommonUtils.showToast(self, "获取照片异常 请重试！");
                        }
                    }
                    // The page always gets a one-element array here, and that element may be null
                    // when neither source produced a file.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(new Uri[]{uri});
                    }

                } else if (Activity.RESULT_CANCELED == resultCode) {
                    // Cancelling tells the page there is no file, so its file input can be used
                    // again.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                    }
                }

        }
    }

    /**
     * onCallbackToH5
     *
     * @param callbackName 回调
     * @param callJsonData 回调数据
     */
    public void onCallbackToH5(String callbackName, String callJsonData) {
        // Calls with an empty name, or after the view is destroyed, are dropped. Posting to the
        // WebView keeps evaluateJavascript on the UI thread, because bridge methods are invoked on
        // a background thread.
        if (!TextUtils.isEmpty(callbackName) && mWebView != null) {
            AppLog.logInfo("------------callbackName = " + callbackName + "callJsonData = " + callJsonData);
            mWebView.post(() -> callJsFunction(callbackName, callJsonData));
        }
    }

    private void callJsFunction(String jsFunctionName, String callbackStr) {
        // Builds a call such as getValueCommon('<json>'), with the JSON inserted verbatim between
        // single quotes so the function receives it as one string. The return value is ignored.
        mWebView.evaluateJavascript("javascript:" + jsFunctionName + "('" + callbackStr + "')", value -> {

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.loadBut:
                //加载按钮
                if (checkNetWork()) {
                    manageErroLin("0");

                    if (!isShowURL) {
                        mWebView.reload();
                        isShowURL = true;
                    }

                } else {
                    CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order for each view: detach its client, load a blank page, clear history,
        // remove children and destroy, then null the field. The visible view is also removed from
        // its parent first.
        super.onDestroy();
        if (mXPopup != null) {
            mXPopup.dismiss();
        }
        //h5调native释放 使用
        if (mCommonUtil != null) {
            mCommonUtil.destroy();
            mCommonUtil = null;
        }

        if (mWXWebView != null) {
            mWXWebView.setWebViewClient(null);
            //WebView 加载web资源
            mWXWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWXWebView.clearHistory();
            mWXWebView.removeAllViews();
            mWXWebView.destroy();
            mWXWebView = null;
        }

        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Not on a payment page: step back in the page history and blank the hidden view, or close
        // the screen when there is no history. On a payment page: show the give-up dialog, whose
        // confirm calls onBackPressed again.
        if (!mBackPopupsUtil.isCancelled()) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                //WebView 加载web资源
                mWXWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                //清除历史纪录
                mWXWebView.clearHistory();
            } else {
                super.onBackPressed();
            }
        } else {
            mBackPopupsUtil.showGiveUpDialog(() -> handleBackPress());

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same path as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
        }
        return false;
    }

    //处理H5传来的pageType
    public void onSetValue(BaseActivity baseActivity, String pageType, String h5JsonStr, String callbackName) {
        // pageType 16 shows a non-cancellable violation popup that closes only on back, replacing
        // any popup already open.
        if (SETVALUES_SHOW_PN.equals(pageType)) {
            if (mXPopup != null) {
                mXPopup.dismiss();
            }
            ViolationPopupView violationBar = new ViolationPopupView(self);
            mXPopup = new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(true)
                    .asCustom(violationBar)
                    .show();
        } else if (TYPE20.equals(pageType)) {

            // Payment result. A missing payload or state "1" is ignored. Per order type, some
            // states also stop here: PQ 0; DLJY and JSJ 0 or 8; NJDB 0 or 15; XC, XBY and YK 0, 3
            // or 8; VIP and STOREDVALUECARD 0 or 6. Example: XC with state "3" returns, while XC
            // with "2" opens the success screen.
            H5PassValue<PayCompletedRes> h5TPassValue = CommonUtils.parseJsonType(h5JsonStr, new TypeToken<H5PassValue<PayCompletedRes>>() {
            }.getType());
            if (h5TPassValue == null || h5TPassValue.getData() == null || TextUtils.equals("1", h5TPassValue.getData().getState()))
                return;
            OrderType orderType = Config.OrderType.findNameByValue(h5TPassValue.getData().getOrderType());

            if(orderType==OrderType.PQ&&(TextUtils.equals("0", h5TPassValue.getData().getState())||TextUtils.equals("1", h5TPassValue.getData().getState())))
                return;
            if ((orderType == OrderType.DLJY || orderType == OrderType.JSJ) && (TextUtils.equals("0", h5TPassValue.getData().getState()) || TextUtils.equals("1", h5TPassValue.getData().getState()) || TextUtils.equals("8", h5TPassValue.getData().getState())))
                return;

            if (orderType == OrderType.NJDB && (TextUtils.equals("0", h5TPassValue.getData().getState()) || TextUtils.equals("1", h5TPassValue.getData().getState()) || TextUtils.equals("15", h5TPassValue.getData().getState())))
                return;

            if ((orderType == OrderType.XC || orderType == OrderType.XBY || orderType == OrderType.YK) && (TextUtils.equals("0", h5TPassValue.getData().getState()) || TextUtils.equals("1", h5TPassValue.getData().getState()) || TextUtils.equals("3", h5TPassValue.getData().getState()) || TextUtils.equals("8", h5TPassValue.getData().getState())))
                return;
            if ((orderType == OrderType.VIP || orderType == OrderType.STOREDVALUECARD) && (TextUtils.equals("0", h5TPassValue.getData().getState()) || TextUtils.equals("1", h5TPassValue.getData().getState()) || TextUtils.equals("6", h5TPassValue.getData().getState())))
                return;
            // The back-guard is cleared before onBackPressed, so this screen goes back or closes
            // without showing the give-up dialog.
            PaySuccessfulActivity.startActvity(self, mPlateNumber, h5TPassValue.getData());
            mBackPopupsUtil.setCancelled(false);
            onBackPressed();
        }
    }


    /**
     * 提供给h5调用的接口封装
     */
    public class WebViewJsBridge {
        /**
         * The activity is held through a soft reference, so activityRef.get() can return null once
         * the activity is collected.
         */
        private SoftReference<BaseActivity> activityRef;

        /**
         * Creates mCommonUtil as a side effect, bound to mWebView, so it must be constructed after
         * mWebView is assigned, as initViews does.
         */
        public WebViewJsBridge(BaseActivity activity) {
            activityRef = new SoftReference<>(activity);
            mCommonUtil = new H5Bridge2(activityRef.get(), mWebView);
        }

        /**
         * Runs on the WebView's JavaScript thread. It parses the pageType, records the callback
         * name and hands everything to the bridge; a title payload coming back is applied through
         * onTitleCallback. JSON that does not parse is ignored.
         */
        @JavascriptInterface
        public void common(String h5dataJsonStr, String callbackName) {
            AppLog.logInfo("----------------------common---h5dataJsonStr = " + h5dataJsonStr + "---callbackName = " + callbackName);
            H5PassValue exh5PassValue = (H5PassValue) CommonUtils.parseJson(h5dataJsonStr, H5PassValue.class);
            if (exh5PassValue != null) {
                String PageType = exh5PassValue.getPageType();
                setCallbackNamePageType(callbackName);
                if (mCommonUtil != null) {
                    mCommonUtil.invokeNativeAction(PageType, h5dataJsonStr, callbackName, callback -> onTitleCallback(callback));
                }
            }
        }

        /**
         * Moves the work to the UI thread, since handleSetValue touches views and starts
         * activities.
         */
        @JavascriptInterface
        public void setValue(String h5dataJsonStr, String callbackName) {
            AppLog.logInfo("----------------------setValue---h5dataJsonStr = " + h5dataJsonStr + "---callbackName = " + callbackName);
            mWebView.post(() -> handleSetValue(h5dataJsonStr, callbackName));
        }

        /**
         * Only a callback with non-null data restyles the title bar.
         */
        private void onTitleCallback(Object callback) {
            if (callback != null) {
                BaseH5TPassValue h5TPassValue = (BaseH5TPassValue) callback;
                if (h5TPassValue != null && h5TPassValue.getData() != null) {
                    bindTitle(h5TPassValue);
                }
            }

        }

        /**
         * Passes the pageType and raw JSON on to onSetValue, which handles pageTypes 16 and 20.
         */
        private void notifyPageType(EXH5ShareValue exH5ShareValue, String h5dataJsonStr, String callbackName) {
            onSetValue(activityRef.get(), exH5ShareValue.getPageType(), h5dataJsonStr, callbackName);
        }

        /**
         * Dispatch by pageType: 13 starts a UnionPay payment, 14 opens the voucher picker or
         * login, and anything else goes to the bridge. Every parsed message with a pageType,
         * whichever branch ran, is then also passed to notifyPageType on AppExecutors.
         */
        private void handleSetValue(String h5dataJsonStr, String callbackName) {
            if (!TextUtils.isEmpty(h5dataJsonStr)) {
                EXH5ShareValue exH5ShareValue = (EXH5ShareValue) CommonUtils.parseJson(h5dataJsonStr, EXH5ShareValue.class);
                setCallbackNamePageType(callbackName);
                if (exH5ShareValue != null && !TextUtils.isEmpty(exH5ShareValue.getPageType())) {
                    //支付后返回H5传下来的
                    if (TextUtils.equals(exH5ShareValue.getPageType(), "13")) {
                        EXH5PassValue exh5PassValue = CommonUtils.parseJson(h5dataJsonStr, EXH5PassValue.class);
                        // payWay "3" calls startPay with the transaction number, and "5" calls
                        // startSEPay; any other value starts nothing. Setting isPay makes onResume
                        // reload the page on return.
                        if (exh5PassValue.getData().getPayWay().equals("3")) {//银联支付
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
                    } else if (TextUtils.equals(exH5ShareValue.getPageType(), "14")) {

                        EXH5TPassValue<H5CouponResData> h5CouponResDataH5TPassValue = CommonUtils.parseJsonType(h5dataJsonStr, new TypeToken<EXH5TPassValue<H5CouponResData>>() {
                        }.getType());

                        if (h5CouponResDataH5TPassValue == null || h5CouponResDataH5TPassValue.getData() == null)
                            return;
                        // Logged-out users are sent to login instead. Example: amount "12.5" gives
                        // 12.5, while an empty or unparsable amount falls back to 0.
                        if (CommonUtils.isLoggedIn()) {
                            double couponAmount = 0;
                            try {
                                couponAmount = h5CouponResDataH5TPassValue != null && !TextUtils.isEmpty(h5CouponResDataH5TPassValue.getData().getAmount()) ? Double.parseDouble(h5CouponResDataH5TPassValue.getData().getAmount()) : 0;
                            } catch (NumberFormatException e) {

                            }
                            GetCashCouponInfoResData mGetCashResData = h5CouponResDataH5TPassValue.getData().getCheckedCoupon();
                            Intent intent = new Intent(self, SeleteVoucherActivity.class);
                            intent.putExtra("intent1", couponAmount);
                            intent.putExtra(AppConfig.cachedKey, h5CouponResDataH5TPassValue.getData().getServiceCode());
                            // The VIP flag is true only when isVipVoucher is exactly "1".
                            intent.putExtra("ARG_3", TextUtils.equals("1", h5CouponResDataH5TPassValue.getData().getIsVipVoucher()));
                            Bundle bundle = new Bundle();
                            if (mGetCashResData != null)
                                bundle.putSerializable("bundle", mGetCashResData);//需要传的对象
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 112);
                        } else {
                            LogInActivity.startAct(self);
                        }
                    } else {
                        if (mCommonUtil != null) {
                            // Location must be set before the action runs, so actions can read it.
                            if (mPassValue != null) {
                                mCommonUtil.setLocation(mPassValue);
                            }
                            //所有H5 调原生的
                            mCommonUtil.invokeTypedAction(exH5ShareValue.getPageType(), h5dataJsonStr, callbackName);
                        }
                    }
                    AppExecutors.getInstance().execute2(() -> notifyPageType(exH5ShareValue, h5dataJsonStr, callbackName));
                }
            }
        }
    }


    /**
     * WebViewClient  Android中 H5 点击链接 跳转和浏览器跳转
     */
    public class H5WebViewClient extends WebViewClient {

        /**
         * Returning true means the WebView does not load the URL itself. Order matters: known map
         * and pay schemes are swallowed first, web schemes may be mirrored into the hidden view,
         * and any other scheme goes to an external app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.logInfo("--------------------H5WebViewClient url = " + url);
            // 设置不同的事件显示或隐藏加载条
            isppShow = true;
            // This map host is loaded in the same view by hand; the route scheme and the second
            // map host below are swallowed with no action.
            if (url.startsWith("http://m.amap.com")) {
                view.loadUrl(url);
                return true;
            } else if (url.startsWith("androidamap://route")) {
                return true;
            } else if (url.startsWith("http://ditu.amap.com") || url.startsWith("https://ditu.amap.com")) {
                return true;
            } else if (url.contains("alipay.com") && handleAliPayUrl(url)) {
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                return true;
            }
            else if (url.startsWith("http:") || url.startsWith("https:")
                    || url.startsWith("ftp://") || url.startsWith("file://")) {
                // When a page has supplied a header key, the same URL is also loaded into the
                // hidden view with that header, while the visible view continues to the checks
                // below.
                if (webPageNavigationJsObject != null && webPageNavigationJsObject.getKey() != null) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put(webPageNavigationJsObject.getKey(), webPageNavigationJsObject.getValue());
                    mWXWebView.loadUrl(url, extraHeaders);
                }
                //判断是不是微信的链接
                if (url.startsWith("https://wx.tenpay.com")) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        String referer = Uri.parse(CommonUtils.urlDecode(url)).getQueryParameter("redirect_url");
                        AppLog.logInfo("--------------------H5WebViewClient url = " + url + "  referer = " + referer);
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", !TextUtils.isEmpty(referer) ? referer : AppConfig.appBaseUrl);
                        mWXWebView.loadUrl(null, null);
                        mWXWebView.loadUrl(url, extraHeaders);
                    } else {
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();
                        if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                            mWXWebView.loadUrl(null);
                            mWXWebView.loadUrl(url);
                        }
                    }
                    return true;
                }

                // A navigation with no hit-test result, such as a script redirect, is loaded
                // explicitly; returning false lets the WebView go on with it.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                }
                return false;
            } else {
                // 其它 scheme 交给对应的APP处理
                String scheme = null;
                if (url.indexOf("://") > 0) {
                    scheme = url.substring(0, url.indexOf("://"));
                }

                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    if (getPackageManager().resolveActivity(intent, 0) == null) {
                        // 没有可处理的APP时打开应用市场
                        intent.setData(Uri.parse("market://details?id=" + scheme));
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    // Re-arms the download gate after leaving for another app.
                    mIsDownload = false;
                    return true;
                } catch (ActivityNotFoundException e) {
                    // 手机上没有安装处理该scheme的APP
                    // 引导用户到应用市场去下载
                    if (!TextUtils.isEmpty(scheme)) {
                        // No activity could start even the market Intent: a scheme is available,
                        // so an app-store web page is loaded with the scheme as the package name.
                        view.loadUrl("http://a.app.qq.com/o/simple.jsp?pkgname="
                                + scheme);
                        return true;
                    } else {
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();
                        if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                            view.loadUrl(url);
                        }
                        return false;
                    }
                }
            }
        }

        /**
         * 在WebView 里面处理支付宝
         *
         * @param url
         */
        private boolean handleAliPayUrl(String url) {
            // 跳转到支付宝去支付
            PayTask alipay = new PayTask(self);
            // A non-empty order string means this is an Alipay pay URL. If Alipay is not
            // installed, a toast is shown and the URL is still swallowed. Otherwise isPay and
            // payWay "1" are set and the SDK intercepts the URL, with its result passed to
            // handleAliPayResult.
            String s = alipay.fetchOrderInfoFromH5PayUrl(url);
            if (!TextUtils.isEmpty(s)) {
                //未安装支付宝时提示并拦截
                if (!CommonUtils.isAlipayInstalled(self)) {
                    CommonUtils.showToast(self, getResources().getString(R.string.uninstalled_zfb));
                    return true;
                }
                isPay = true;
                toPay(isPay);
                asPayWay = "1";
                return alipay.payInterceptorWithUrl(url, true,
                        payResultStr -> handleAliPayResult(payResultStr));
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            AppLog.logVerbose("Url" + s);
            boolean isCashier = false;
            if (!s.contains(ZFB)) {
                isCashier = !TextUtils.isEmpty(s) && s.contains(cashier);
                mBackPopupsUtil.setCancelled(isCashier);
                if (isCashier) {
                    mBackPopupsUtil.requestPayReturnTip(s);
                }
            }
            //取出orderId
            if (!TextUtils.isEmpty(CommonUtils.getQueryParam(s, "orderNo"))) {
                orderNo = CommonUtils.getQueryParam(s, "orderNo");
            }
            AppLog.logInfo("-------------------onPageFinished orderNo = " + orderNo + "----isPayH5 = " + mBackPopupsUtil.isCancelled());

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the request, so the page is not loaded.
            handler.cancel(); // 证书校验失败时不加载页面
        }
    }

    /**
     * 处理第三方（微信等）跳转
     */
    public class WxWebViewClient extends WebViewClient {
        /**
         * Every navigation in the hidden view goes to an external activity. WeChat pay first
         * checks that WeChat is installed and sets isPay with payWay "2". If no activity can
         * start, false lets this view load the URL itself; otherwise the view steps back so it
         * does not stay on the redirect.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.logInfo("----------------url1 = " + url);
            if (url.startsWith("weixin://wap/pay?")) {
                //跳转到微信去支付
                if (!CommonUtils.isWeChatInstalled(self)) {
                    CommonUtils.showToast(self, getResources().getString(R.string.uninstalled_wx));
                    return true;
                }
                asPayWay = "2";
                isPay = true;
                toPay(isPay);
            }
            try {
                //跳转浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                mIsDownload = false;
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.logInfo("----------------url2 = " + e.getMessage());
                return false;
            }

            // 跳转外部后回退当前页面
            if (view != null && view.canGoBack()) {
                AppLog.logInfo("----------------url3 = ");
                view.goBack();
            }
            AppLog.logInfo("----------------url4 = ");
            return true;
        }
    }


    /**
     * Chrome client for the visible view only; the hidden view has none.
     */
    public WebChromeClient wvcc = new WebChromeClient() {


        /**
         * 处理拍照或相册图片
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is kept for onActivityResult or the permission result. With camera and
            // storage-read permission both granted the picker opens at once; otherwise an
            // explanation dialog leads to the permission request. Returning true tells the WebView
            // the app will answer the callback.
            uploadMessage = filePathCallback;
            //获取支持格式 ： image/*
            showCameraType = getAcceptTypeStr(fileChooserParams.getAcceptTypes());//获取支持格式
            showCameraIsCapture = fileChooserParams.isCaptureEnabled();//是否只支持拍照

            if (PermissionChecker.checkSelfPermission(self, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(self, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                doCarmera();
            } else {
                new PermissionHitDialog(self, () -> {
                    requestCameraPermissions();
                }).setStorage(true).setCamera(true).showHitDialog();
            }
            return true;
        }


        // Empty titles are ignored; each non-empty one becomes the bar title and is logged to
        // analytics as a page start followed at once by a page end.
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (!TextUtils.isEmpty(s)) {
                setTitle(s);
                MobclickAgent.onPageStart(s);
                MobclickAgent.onPageEnd(s);
            }
        }

        // At 100 percent the bar is hidden and showTiming runs. Below that, progress is set only
        // when the bar is shown from a hidden state.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100 || (!isppShow)) {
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


        // Uses a bundled image as the video poster, and falls back to the platform default if
        // decoding throws.
        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.lod1);
            } catch (Exception ne) {
                bitmap = super.getDefaultVideoPoster();
            }
            return bitmap;
        }

        // Pages asking for a new window get a throwaway WebView that is never shown; its first
        // navigation is sent to an external browser and not loaded.
        @Override
        //新窗口请求使用浏览器打开
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView v, String url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    self.startActivity(intent);
                    return true;
                }
            });
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;//事件已被我们处理了
        }
    };


    /**
     * Also asks for storage-write access. The toast appears right away, before the user answers.
     */
    private void requestCameraPermissions() {
        PermissionRequester.requestPermissions(self, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, START_CAMERA);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予相机和SD卡读取权限");
    }

    private void doCarmera() {
        Intent intent = null;
        if (showCameraIsCapture) {
            //拍照
            intent = createCameraIntent();
        } else {
            //选择 本地 和相机
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(TextUtils.isEmpty(showCameraType) ? "*/*" : showCameraType);
            //多个intent
            intent = Intent.createChooser(i, "choose files");
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{createCameraIntent()});
        }
        startActivityForResult(intent, FILE_CHOOSER);
    }

    private String getAcceptTypeStr(String[] acceptTypeArray) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < acceptTypeArray.length; i++) {
            sb.append(acceptTypeArray[i]);
            sb.append(";");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Each call creates a fresh timestamped file path under DCIM/browser-photos and overwrites
     * mFilePath, which is why onActivityResult prefers Intent data over that path.
     */
    private Intent createCameraIntent() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(
                externalDataDir.getAbsolutePath() + File.separator
                        + "browser-photos");
        cameraDataDir.mkdirs();
        mFilePath = cameraDataDir.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                mFilePath)));

        return intent;
    }

    /**
     * 处理支付宝支付结果
     *
     * @param payResult
     */
    private void handleAliPayResult(H5PayResultModel payResult) {
        // runOnUiThread keeps the hidden view's load on the main thread whatever thread delivers
        // the SDK result. An empty return URL is ignored.
        final String redirectUrl = payResult.getReturnUrl();
        // 支付宝：返回 redirectUrl 重定向地址 webview 重新加载跳转
        if (!TextUtils.isEmpty(redirectUrl)) {
            self.runOnUiThread(() -> loadWxUrl(redirectUrl));
        }
    }

    /**
     * webview 加载重定向地址
     *
     * @param redirectUrl
     */
    private void loadWxUrl(final String redirectUrl) {
        // Loads into the hidden view, not the visible page.
        mWXWebView.loadUrl(redirectUrl);
    }

    /**
     * Target of the give-up dialog's confirm action.
     */
    private void handleBackPress() {
        onBackPressed();
    }

    /**
     * Shared setter for the payment-in-progress flag read by onResume.
     */
    public void toPay(boolean isPay) {
        this.isPay = isPay;
    }

    @Override
    public void onResume() {
        // Coming back from a payment app reloads the page once so it shows the new payment state,
        // then the flag is cleared before the bridge's resume callbacks run.
        super.onResume();
        if (isPay) {
            if (mWebView != null) {
                mWebView.reload();
            }
        }
        if (isPay) {
            isPay = false;
        }
        if (mCommonUtil != null) {
            mCommonUtil.onResumeCallbacks();
        }
        if (mCommonUtil != null) {
            mCommonUtil.onResumeCallbacks();
        }
    }


    /**
     * Any denied permission for the camera request answers the file chooser with null and clears
     * it. When every permission is granted, or the result array is empty, the picker opens.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (requestCode == START_CAMERA && uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                return;
            }
        }
        if (requestCode == START_CAMERA) {
            doCarmera();
        }
    }

    /**
     * Stores the callback name; despite the method name, no page type is kept.
     */
    public void setCallbackNamePageType(String callbackName) {
        this.callbackName = callbackName;
    }
}
