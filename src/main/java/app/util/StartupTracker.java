package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts app starts in the statistics.
 */
public class StartupTracker {

    public static void track(Context context) {
        MobclickAgent.onEvent(context, "app_start");
    }
}
