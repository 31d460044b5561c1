/*
 * Shows a web splash page and decides when to leave it by counting two separate completions in
 * flag: the push-tag registration started in setPush, and a five-second delay started by sleep
 * once the version check has settled. initView starts both. The version response either schedules
 * the delay directly or first shows an update dialog, and either dialog button then schedules it.
 * Every completion increments flag and calls StartNext, which navigates only when the count is
 * exactly 2: to HomePageActivity if the stored logo value is "1", and to LogoActivity otherwise.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jpush.android.api.TagAliasCallback;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.down.DownThread;
import com.brilerix.com.carhousekeeper.javaBean.getVersionNoReq;
import com.brilerix.com.carhousekeeper.javaBean.getVersionNoRes;
import com.brilerix.com.carhousekeeper.listener.DialogClickListener;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DialogUtil;
import com.brilerix.com.carhousekeeper.util.RequestUtils;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.util.VersionNumber;

import java.util.HashSet;
import java.util.Set;

public class StartActivity extends BaseActivity implements DialogClickListener {

    private WebView wb;
    /**
     * Count of finished startup steps. StartNext acts only when it equals 2, so it must be reached
     * once by the push path and once by the delay.
     */
    private int flag = 0;
    /**
     * Cached "logo" preference. It stays empty when unset, which routes to LogoActivity.
     */
    private String logo = "";

    private static final int hand = 1;
    /**
     * Created during activity construction on the main thread, so a hand message posted from the
     * delay thread runs StartNext there, where starting activities is allowed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case hand:
                    StartNext();
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        wb = (WebView) findViewById(R.id.startWeb);
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("logo"))) {
            logo = SharedPrefUtils.getEntity("logo");
        } else {
            logo = "";
        }
        // Push setup starts before the network check, so it counts toward flag even when offline.
        setPush();

        // When online, this loads the splash page and queries the server version, and the response
        // handlers schedule the delay. When offline, it hides the web view and schedules the delay
        // right away.
        if (CheckNetWork.instance().checkNetWork(self)) {
            initWeb();
            setLoadingDialog(SHOW_LOADING);
            setActionPath("carButlerIntegration/appVersion/versionQuery.htm");
            getVersionNoReq req = new getVersionNoReq();
            sendRequest(req, getVersionNoRes.class);
        } else {
            wb.setVisibility(View.GONE);
            setLoadingDialog(HIDE_LOADING);
            sleep();
            AndroidUtils.showToast(self, "请检查网络连接");
        }
    }

    /**
     * Builds two tags from the user id, preferring openid over phoneNo. Each tag gets its stored
     * setting as a suffix, or a default when the setting is null (not when it is empty). For
     * example, openid "u1" with no stored settings gives "u1carInsNotice" and "u1annualNotice".
     * With neither id, the push step counts as done immediately.
     */
    private void setPush() {
        Set<String> tags = new HashSet<>();
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("openid"))) {
            tags.clear();
            tags.add(SharedPrefUtils.getEntity("openid") + (SharedPrefUtils.getEntity("insurancePush") == null ? "carInsNotice" : SharedPrefUtils.getEntity("insurancePush")));
            tags.add(SharedPrefUtils.getEntity("openid") + (SharedPrefUtils.getEntity("yearPush") == null ? "annualNotice" : SharedPrefUtils.getEntity("yearPush")));
            AndroidUtils.SetPushSwtih(self, tags, callback);
        } else if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo"))) {
            tags.clear();
            tags.add(SharedPrefUtils.getEntity("phoneNo") + (SharedPrefUtils.getEntity("insurancePush") == null ? "carInsNotice" : SharedPrefUtils.getEntity("insurancePush")));
            tags.add(SharedPrefUtils.getEntity("phoneNo") + (SharedPrefUtils.getEntity("yearPush") == null ? "annualNotice" : SharedPrefUtils.getEntity("yearPush")));
            AndroidUtils.SetPushSwtih(self, tags, callback);
        }else{
            flag++;
            StartNext();
        }
    }

    /**
     * Counts the push step as done whatever the result code, so a failed registration still lets
     * startup continue.
     */
    TagAliasCallback callback = new TagAliasCallback(){
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            flag++;
            StartNext();
        }
    };

    private void initWeb() {
        wb.setBackgroundColor(Color.TRANSPARENT);
        final WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        /*设置缩放级别*/
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Picks the default zoom from screen density: high, extra-high and TV get FAR, low gets
        // CLOSE, and medium or any other density gets MEDIUM.
        int mDensity = metrics.densityDpi;
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        String url = RequestUtils.host() + "/carButlerIntegration/h5/startpage/qidongye.html";
        wb.loadUrl(url);

        // Links open inside wb rather than leaving the app. A load error only hides the page and
        // does not touch the startup count.
        wb.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                wb.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Result code "0000" means success. An update dialog of type 102 appears when the server
     * version is above the installed version code (for example 12.0 against 11); otherwise the
     * delay starts. An unparseable body goes to handleErrResp, and any other result code starts
     * the delay and shows the server description, so every outcome eventually schedules the delay.
     */
    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        if (getVersionNoRes.class == clazz) {
            getVersionNoRes res = (getVersionNoRes) AndroidUtils.parseJson(msg, getVersionNoRes.class);
            if (res == null) {// 数据解析异常
                handleErrResp(msg, clazz);
            } else {
                if (res.getResultCode().equals("0000")) {
                    if (res.getVersionNo() > Double.parseDouble(String.valueOf(VersionNumber.getVersionCode(self)))) {
                        DialogUtil dialog = new DialogUtil(102, getResources().getString(R.string.update_title), "", "");
                        dialog.setListener(this);
                        dialog.showDialog(self);
                    } else {
                        sleep();
                    }
                } else {
                    sleep();
                    AndroidUtils.showToast(self, res.getResultDesc());
                }
            }
        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        super.handleErrResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        sleep();
    }

    @Override
    public void onConfirmClicked(int type) {
        // 102 matches the dialog type created in handleResp. The download runs on its own thread
        // while the delay carries startup on.
        if (type == 102) {
            String url = RequestUtils.host() + "/carButlerIntegration/download/carButlerIntegration.apk";
            DownThread thread = new DownThread(url);
            thread.start();
            sleep();
        }
    }

    @Override
    public void onConCancelClicked(int type) {
        sleep();
    }

    /**
     * Waits on a new thread so the UI stays responsive. Even if interrupted early, it still counts
     * the step and posts to handler.
     */
    private void sleep() {
        /*延时5秒后计数并尝试进入下一页*/
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                flag++;
                handler.obtainMessage(hand).sendToTarget();
            }
        }).start();
    }

    private void StartNext() {
        // Called after every step; calls made while flag is below 2 do nothing.
        if (flag == 2) {
            if (logo.equals("1")) {
                startActivity(HomePageActivity.class);
                self.overridePendingTransition(R.anim.down_in, R.anim.down_out);
                finish();
            } else {
                startActivity(LogoActivity.class);
                self.overridePendingTransition(R.anim.down_in, R.anim.down_out);
                finish();
            }
        }
    }

}
