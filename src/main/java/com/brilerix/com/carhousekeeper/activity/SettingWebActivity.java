/*
 * Loads the URL from the Intent into a WebView under the given title, and lets Back walk the page
 * history before the screen closes.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilerix.com.carhousekeeper.R;

/** A web page of the old version (user protocol, about us): extras "title" and "URL". */
public class SettingWebActivity extends BaseActivity {
    protected WebView webView;

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        if (getIntent().getStringExtra("title") != null) {
            setTitle(getIntent().getStringExtra("title"));
        }
        webView.loadUrl(getUrl());
    }

    /**
     * Subclasses may override this to load a different address; a missing extra yields null here.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("URL");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_web;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the view; only at the first page does it
        // close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
