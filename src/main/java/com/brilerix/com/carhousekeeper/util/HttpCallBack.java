/*
 * onSuccess receives the reply body of a status-200 reply; onFailure receives any other status, or
 * -1 with the error text when no reply arrived.
 */
package com.brilerix.com.carhousekeeper.util;

/** Result of an HttpTask, delivered on the main thread. */
public interface HttpCallBack {
    void onSuccess(String msg, int requestCode);

    void onFailure(int errorCode, String msg, int requestCode);
}
