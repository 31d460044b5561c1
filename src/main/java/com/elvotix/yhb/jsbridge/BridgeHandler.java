/*
 * BridgeWebView calls handler on the main thread with the page's data string; calling the function
 * answers the page.
 */
package com.elvotix.yhb.jsbridge;

/**
 * Native handler of one bridge call from the page.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
