/*
 * Counts activities between their start and stop callbacks to tell when the app moves to the
 * foreground or background. On the first start it runs a stats init task, and on each start it may
 * mark the started activity as ready for a pending CountDownView timer. Only the started and
 * stopped callbacks do any work.
 */
package com.dravetix.xiche.business.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.view.CountDownView;

import app.init.StatsReporter;

import app.util.AppLog;
import app.util.AppConfig;

/**
 * app是否处于前台
 */

public class AppActivityMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Rises on each start and falls on each stop, so 0 means no activity is started and 1 right
     * after an increment means the app just came to the foreground.
     */
    private static volatile int activityCount=0;
    public static int getActivityCount(){
        return activityCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        if (activityCount==1){
            AppLog.logInfo("--------------处于前台了");
            // Returning here skips not only the stats task but also the countdown check below for
            // this start.
            if(AppConfig.isEnabled()&&!AppConfig.isFlagSet()){
                return;
            }
            StatsReporter.runInitTask(CNApplication.getInstance(),15,null);
        }
        if (CountDownView.pendingTimeoutData != null && !TextUtils.isEmpty(CountDownView.readyActivityNames)) {
            // Matches by substring of the activity's local class name, and the cast assumes the
            // matching activity is a BaseActivity; clearing the names afterwards makes this fire
            // only once per pending value.
            if (CountDownView.readyActivityNames.contains(activity.getLocalClassName())) {
                ((BaseActivity) activity).setReadyCountDown(true);
                CountDownView.readyActivityNames = null;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if (activityCount==0){
            AppLog.logInfo("--------------处于后台了");
        }
    }
}
