/*
 * Logs info messages under one tag; a null message is logged as the text null.
 */
package com.brilerix.com.carhousekeeper.util;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("carhousekeeper", String.valueOf(msg));
    }
}
