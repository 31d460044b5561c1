/*
 * Holds one key/value pair that page script sets and native code reads later. Both stay null until
 * the page calls setKeyValue.
 */
package com.dravetix.xiche.business.common.entity;

import android.webkit.JavascriptInterface;

/**
 * Object the page reaches as "czb": it hands one request header (key and value) that the web
 * screen adds to each page it loads afterwards.
 */
public class WebPageNavigationJsObject {
    /**
     * Volatile because WebView calls JavaScript-interface methods on its own thread, while the
     * getters are read from another thread.
     */
    private volatile String key;
    private volatile String value;

    @JavascriptInterface
    public void setKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
