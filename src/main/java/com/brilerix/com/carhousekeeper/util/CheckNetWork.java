/*
 * Reports through one shared instance whether the system has a connected active network; a missing
 * connectivity service or no active network both count as offline.
 */
package com.brilerix.com.carhousekeeper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetWork {
    private static final CheckNetWork INSTANCE = new CheckNetWork();

    public static CheckNetWork instance() {
        return INSTANCE;
    }

    public boolean checkNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
