/*
 * Keeps two maps: handlers the page can call, by name, and native callbacks waiting for the page,
 * by generated id. A page call arrives in NativeSide.send, moves to the main thread, runs the
 * named handler, and the answer goes back as a responseId message. A native callHandler sends a
 * java_cb_ id and completes when the page calls respond. Every message to the page passes through
 * dispatch.
 */
package com.elvotix.yhb.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a two-way JS bridge. The page calls
 * WebViewJavascriptBridge.callHandler(name, data, callback) and registers its own handlers with
 * WebViewJavascriptBridge.registerHandler(name, fn); the script that defines that object is
 * injected by BridgeWebViewClient when a page finishes loading. Messages go page to native
 * through the "YhbBridgeNative" interface and native to page through evaluateJavascript.
 */
public class BridgeWebView extends WebView {

    /**
     * The script returns early when the object already exists, so injecting it again on one page
     * changes nothing. callHandler makes an id (cb_1, cb_2, and so on) only when a callback is
     * given, and sends '' otherwise; data that isn't a string goes as JSON text, and missing data
     * goes as {}. An incoming responseId runs and deletes the stored page callback. Other messages
     * go to the page handler, whose reply is sent only when the message had a callbackId.
     */
    static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},n=0;window.WebViewJavascriptBridge={"
            + "registerHandler:function(k,f){h[k]=f;},"
            + "callHandler:function(k,d,f){var id='';if(f){id='cb_'+(++n);c[id]=f;}"
            + "YhbBridgeNative.send(k,typeof d==='string'?d:JSON.stringify(d||{}),id);},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var f=c[m.responseId];"
            + "if(f){f(m.responseData);delete c[m.responseId];}return;}"
            + "var g=h[m.handlerName];var r=function(x){if(m.callbackId)YhbBridgeNative.respond(m.callbackId,"
            + "typeof x==='string'?x:JSON.stringify(x));};if(g)g(m.data,r);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    /**
     * A second registration under one name replaces the first; only the main thread reads this
     * map.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Entries are added by callHandler and removed by respond when the page answers.
     */
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The first callHandler with a callback gets java_cb_1, the next java_cb_2.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The name must match the YhbBridgeNative used inside BRIDGE_JS, and the bridge needs
        // JavaScript turned on.
        addJavascriptInterface(new NativeSide(), "YhbBridgeNative");
        // A later setWebViewClient call would replace this client.
        setWebViewClient(new sdk.jsbridge.webview.client.BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, so any earlier one under that name stays.
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls a handler the page registered; its answer reaches callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            // Under org.json a null data removes the key, so the page handler receives undefined.
            message.put("data", data);
            if (callback != null) {
                // Without a callback no id is sent, and the page's reply function then does
                // nothing.
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dispatch(message);
    }

    /** Loads the page side of the bridge into the current page. */
    public void injectBridge() {
        loadUrl(BRIDGE_JS);
    }

    private void dispatch(final JSONObject message) {
        // message.toString() is a JSON object literal and so valid JavaScript; the leading check
        // drops messages sent before the bridge script is in the page, and their callbacks get no
        // answer.
        final String js = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + message.toString() + ");";
        // Off the main thread the call is posted, so it runs later, in the order it was posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(js, null));
        }
    }

    private class NativeSide {
        /** The page calls a native handler; an unknown name is left unanswered. */
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            // Posting moves the handler onto the main thread, where it may touch views.
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handler(data, responseData -> {
                    // The page sends '' when it gave no callback, so such calls get no reply.
                    if (callbackId == null || callbackId.isEmpty()) {
                        return;
                    }
                    JSONObject answer = new JSONObject();
                    try {
                        answer.put("responseId", callbackId);
                        // responseData travels as a string: a handler answer of {} reaches the
                        // page callback as the text {}.
                        answer.put("responseData", responseData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dispatch(answer);
                });
            });
        }

        /** The page answers a call made by callHandler. */
        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(() -> {
                // remove makes each answer count once; a repeated or unknown id finds nothing and
                // is ignored.
                CallBackFunction function = callbacks.remove(callbackId);
                if (function != null) {
                    function.onCallBack(data);
                }
            });
        }
    }
}
