/*
 * Opens an app H5 page in WebViewActivity and drives its JavaScript bridge as the page would. Each
 * test reaches the Android WebView under the Tencent X5 wrapper, takes the registered bridge
 * object from its shadow, and calls common with a JSON request and a callback name. A request made
 * while signed out must open only the log-in screen; the same request repeated after signIn must
 * run, either answering the named callback or opening the target screen once.
 */
package com.dravetix.xiche.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.order.OrdersActivity;
import com.dravetix.xiche.business.user.login.LogInActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import app.util.AppConfig;
import host.AppTest;

/** An app page opens in the web screen; its JS bridge asks for the log-in, then gets the signed-in state back. */
public class WebPageJobTest extends AppTest {
    @Test
    public void thePageLogsInThroughTheBridge() throws Exception {
        String url = AppConfig.buildAppH5Url("activity?id=1");
        WebViewActivity web = open(WebViewActivity.class, new Intent().putExtra(WebViewActivity.URL, url).putExtra(WebViewActivity.TITLE, "活动"));
        assertEquals("活动", text(web, R.id.txtTitle));
        // The X5 WebView wraps a platform WebView; its shadow records loaded URLs, bridges and
        // evaluated script.
        ShadowWebView page = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webView)).getView());
        assertTrue(page.getLastLoadedUrl().startsWith(url));
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) page.getJavascriptInterface(WebViewActivity.BRIDGE);

        // pageType 4 asks for the log-in; the second argument names the page function the app
        // calls back.
        bridge.common("{\"pageType\":\"4\",\"data\":{}}", "onLogin");
        // The bridge's work finishes on the main looper, so it is settled before checking.
        settle();
        assertEquals(LogInActivity.class.getName(), started(web).getComponent().getClassName());

        signIn();
        bridge.common("{\"pageType\":\"4\",\"data\":{}}", "onLogin");
        settle();
        // Once signed in, the answer goes back by running the named callback in the page.
        assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:onLogin("));
    }

    @Test
    public void thePageOpensTheOrdersOnceBehindTheLogIn() throws Exception {
        String url = AppConfig.buildAppH5Url("activity?id=1");
        WebViewActivity web = open(WebViewActivity.class, new Intent().putExtra(WebViewActivity.URL, url).putExtra(WebViewActivity.TITLE, "活动"));
        ShadowWebView page = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webView)).getView());
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) page.getJavascriptInterface(WebViewActivity.BRIDGE);
        String orders = "{\"pageType\":\"6\",\"data\":{\"path\":\"9\",\"orderType\":\"1\"}}";

        bridge.common(orders, "onOrders");   // signed out: the log-in screen alone
        settle();
        // getNextStartedActivity takes each started intent off the queue, so a null after it
        // proves that nothing else started.
        assertEquals(LogInActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(web).getNextStartedActivity());

        signIn();
        bridge.common(orders, "onOrders");   // signed in: the orders, once
        settle();
        // Signed in, the same request opens the orders screen, and only once.
        assertEquals(OrdersActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
