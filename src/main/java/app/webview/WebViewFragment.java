/*
 * Hosts a web page in an X5 WebView inside an MVP screen. initView configures the view once, then
 * asks the presenter for a URL, which arrives through showVerifyTip and is loaded. Navigation
 * inside the page shows the title back button, and goBackIfPossible walks the web history first.
 * Pages call native code through JsBridge, whose construction creates the shared H5Bridge; that
 * bridge also receives activity results, resume and destroy events. Native results go back to the
 * page through runJsWhenReady, and the static accessors let inner and anonymous classes reach
 * private state.
 */
package app.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base2.MvpActivity;
import callback.Initializable;
import permission.PermissionRequester;
import app.presenter.PersonalMessagePresenter;
import app.ui.TitleBar;
import app.util.AppConfig;
import app.util.CommonUtils;
import app.webbridge.H5Bridge;

import com.czb.X5WebView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.entity.h5.EXH5PassValue;
import com.dravetix.xiche.business.common.entity.h5.H5PassValue;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import contract.PhoneVerifyContract;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewFragment extends MvpActivity<PhoneVerifyContract.PhoneVerifyView, PersonalMessagePresenter>
        implements PhoneVerifyContract.PhoneVerifyView, Initializable {

    private TextView titleView;
    private X5WebView webView;
    private String pageType;
    private H5Bridge bridge;
    private String pageUrl;
    /**
     * Tracks whether a URL from the presenter was loaded; while it is false, every initView call
     * requests one again.
     */
    private boolean urlLoaded = false;

    /**
     * The arguments bundle is empty; the URL and page type are set later through setPageInfo.
     */
    public static WebViewFragment newInstance() {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPageInfo(String url, String pageType) {
        this.pageUrl = url;
        this.pageType = pageType;
    }

    @Override
    public void showVerifyTip(String contentToken) {
        // The token is loaded as the URL; an empty one leaves urlLoaded false so the next initView
        // retries.
        if (TextUtils.isEmpty(contentToken)) {
            urlLoaded = false;
        } else {
            webView.loadUrl(contentToken);
            urlLoaded = true;
        }
    }

    @Override
    public boolean getOneBoolean() {
        // Reports whether the web history consumed the back step.
        return goBackIfPossible();
    }

    @Override
    public void initView(View contextView) {
        // Setup runs only on the first call; later calls go straight to the URL request at the
        // end.
        if (webView == null) {
            webView = (X5WebView) contextView.findViewById(R.id.news_webview);
            mTitleUtil.setRightTextVisible(false);
            mTitleUtil.setBackClickListener((view) -> {
                onTitleBackClick(view);

            });

            WebSettings webSetting = webView.getSettings();
            webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

            // noinspection deprecation
            webSetting.setJavaScriptEnabled(true);
            // Password saving and file access are off, and from API 21 mixed HTTP content on HTTPS
            // pages is blocked.
            webSetting.setSavePassword(false);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

            webSetting.setMinimumFontSize(webSetting.getMinimumFontSize());
            webSetting.setAllowFileAccess(false);
            webSetting.setTextSize(WebSettings.TextSize.NORMAL);
            if (Build.VERSION.SDK_INT >= 21) {
                webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webSetting.setDomStorageEnabled(true);
            webSetting.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);

            webView.setVerticalScrollbarOverlay(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                    // Cancels the load on any certificate error instead of proceeding.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                    getTitleUtil(WebViewFragment.this).setBackButtonVisible(true);
                    return super.shouldOverrideUrlLoading(webView, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    getTitleUtilFromClient(WebViewFragment.this).setBackButtonVisible(true);
                    // Pay-scheme links go to the installed app through an ACTION_VIEW intent, or a
                    // toast shows when it is missing. Returning true in both cases keeps the
                    // WebView from loading the link itself.
                    if (url.startsWith("weixin://wap/pay?")) {
                        // if weChat not install
                        if (!CommonUtils.isWeChatInstalled(self)) {
                            CommonUtils.showToast(self, getResources().getString(R.string.uninstalled_wx));
                            return true;
                        }
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    // Payment-host pages are loaded again with a Referer header set to the app's
                    // base URL; returning true stops the default load so the page is not fetched
                    // twice.
                    if (url.startsWith("https://wx.tenpay.com")) {
                        // Load WeChat Pay pages with a Referer header.
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", AppConfig.appBaseUrl);
                        if (Build.VERSION.SDK_INT >= 8) {
                            webView.loadUrl(url, extraHeaders);
                            return true;
                        }
                    }
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public Bitmap getDefaultVideoPoster() {
                    try {
                        // Uses a bundled image as the video poster; any decode exception falls
                        // back to the default poster.
                        return BitmapFactory.decodeResource(getResources(), R.mipmap.lod1);
                    } catch (Exception e) {
                        return super.getDefaultVideoPoster();
                    }
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                    if (ContextCompat.checkSelfPermission(self, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && (!CommonUtils.isAndroidQOrLater()
                                || ContextCompat.checkSelfPermission(self, android.Manifest.permission.ACCESS_FINE_LOCATION)
                                                == PackageManager.PERMISSION_GRANTED)) {
                        callback.invoke(origin, true, true);
                    } else {
                        // Created once per chrome client and reused for later prompts.
                        if (permissionRequester == null) {
                            permissionRequester = new PermissionRequester(self);
                        }
                        // From Android Q both coarse and fine location are requested, before that
                        // only coarse; the callback runs when the request emits its result.
                        if (CommonUtils.isAndroidQOrLater()) {
                            permissionRequester.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION)
                                    .subscribe(aBoolean -> {
                                        if (aBoolean) {
                                            callback.invoke(origin, true, true);
                                        } else {
                                            callback.invoke(origin, true, true);
                                        }
                                    });
                        } else {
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
                }

                @Override
                public void onReceivedTitle(WebView webView, String bbsListTitle) {
                    super.onReceivedTitle(webView, bbsListTitle);
                    // Empty titles are ignored, so the current title stays.
                    if (!TextUtils.isEmpty(bbsListTitle)) {
                        setTitleFromWeb(WebViewFragment.this, bbsListTitle);
                    }
                }

                private PermissionRequester permissionRequester;
            });

            // Creating JsBridge also assigns the bridge field, so it must happen after webView is
            // found; pages reach it under the name WebViewJavascriptBridge.
            webView.addJavascriptInterface(new JsBridge((BaseActivity) getActivity()), "WebViewJavascriptBridge");

            titleView = (TextView) contextView.findViewById(R.id.txtTitle);
            titleView.setText("头条资讯");
            contextView.findViewById(com.chengniu.base.R.id.back).setVisibility(View.INVISIBLE);
        }

        // Requests again when isFirst is set or no URL has been loaded yet.
        if (isFirst || !urlLoaded) {
            presenter.requestPhoneCode();
        }
    }

    private void onTitleBackClick(View view) {
        goBackIfPossible();
    }

    @SuppressLint("NewApi")
    public void runJsWhenReady(String functionName, String value) {
        if (TextUtils.isEmpty(functionName)) {
            return;
        }
        // Posting queues the call on the view's message queue, so the script runs on the UI thread
        // even when this is called from another thread.
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                invokeJsCallback(WebViewFragment.this, functionName, value);
            }
        });
    }

    private void callJavascript(String functionName, String value) {
        // The value is passed as an escaped JS string literal.
        String url = "javascript:" + functionName + "(" + JSONObject.quote(String.valueOf(value)) + ")";
        // The script's return value is ignored.
        webView.evaluateJavascript(url, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    public class JsBridge {
        /**
         * Only this object's own hold on the activity is soft; H5Bridge receives the activity
         * directly.
         */
        private SoftReference<BaseActivity> activityRef;

        public JsBridge(BaseActivity activity) {
            activityRef = new SoftReference<BaseActivity>(activity);
            // Side effect: replaces the outer bridge field used by common, setValue and the
            // lifecycle methods.
            bridge = new H5Bridge(activityRef.get(), webView);
        }

        @JavascriptInterface
        public void common(String json, String callback) {
            // Calls from the page are dropped once the activity is gone.
            if (self == null || CommonUtils.isActivityGone(self)) {
                return;
            }
            H5PassValue passValue = CommonUtils.parseJson(json, H5PassValue.class);
            if (passValue != null) {
                final String web_pageType = passValue.getPageType();
                // Records the callback name and page type through setPageInfo, then dispatches the
                // whole JSON to the bridge under that page type.
                setPageInfo(callback, web_pageType);
                bridge.invoke(web_pageType, json, callback, null);
            }
        }

        @JavascriptInterface
        public void setValue(String json, String callback) {
            EXH5PassValue passValue = CommonUtils.parseJson(json, EXH5PassValue.class);
            if (passValue != null) {
                // When parsing yields null nothing is dispatched; otherwise the bridge handles the
                // action asynchronously with the callback name.
                bridge.dispatchActionAsync(passValue.getPageType(), json, callback);
            }
        }
    }

    /**
     * Static accessors let the anonymous clients and JsBridge reach private state; both title-bar
     * getters return the same mTitleUtil.
     */
    public static H5Bridge getBridge(WebViewFragment fragment) {
        return fragment.bridge;
    }

    public static void setTitleFromWeb(WebViewFragment fragment, String value) {
        fragment.setTitle(value);
    }

    public static TitleBar getTitleUtil(WebViewFragment fragment) {
        return fragment.mTitleUtil;
    }

    public static TitleBar getTitleUtilFromClient(WebViewFragment fragment) {
        return fragment.mTitleUtil;
    }

    public static void invokeJsCallback(WebViewFragment fragment, String functionName, String result) {
        fragment.callJavascript(functionName, result);
    }

    @Override
    public PersonalMessagePresenter initPresenter() {
        return new PersonalMessagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void lazyLoadData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so actions started by the bridge can complete; skipped once onDestroy
        // has cleared the bridge.
        if (bridge != null) {
            bridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bridge != null) {
            // Releasing and clearing the bridge makes later lifecycle callbacks see null and do
            // nothing.
            bridge.release();
            bridge = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bridge != null) {
            bridge.onPageResume();
        }
    }

    /**
     * Returns true when the web history consumed the back step, false when the page is at its
     * first entry.
     */
    public boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            // Back button visibility follows whether more history remains after this step.
            mTitleUtil.setBackButtonVisible(webView.canGoBack());
            return true;
        }
        return false;
    }

}
