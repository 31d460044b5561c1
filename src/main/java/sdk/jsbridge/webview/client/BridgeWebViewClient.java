/*
 * Runs the bridge's injectBridge after every page finishes loading. It calls it on the
 * BridgeWebView given at construction, not on the view passed to the callback.
 */
package sdk.jsbridge.webview.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvotix.yhb.jsbridge.BridgeWebView;

/**
 * Loads pages in the bridge WebView and puts the bridge script into each page once it has loaded.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
