/*
 * On every broadcast it receives, checks connectivity through the application instance and shows a
 * toast only when no network is connected, so a regained connection passes silently.
 */
package com.dravetix.xiche.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravetix.xiche.CNApplication;

import app.util.CommonUtils;
import app.util.NetworkUtils;

/**
 * Connectivity changes while the home page is open: losing the network is told to the user.
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkUtils.getInstance().isNetworkConnected(CNApplication.getInstance())) {
            CommonUtils.showToast(context, "请检查网络连接");
        }
    }
}
