/*
 * Single-method callback through which the answer text of one bridge call is handed to the side
 * that is waiting for it.
 */
package com.elvotix.yhb.jsbridge;

/**
 * Answer to one bridge call (native to page, or page to native).
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
