/*
 * Builds the JSON text answered to the page from build constants, the activity's display metrics
 * and a battery level kept in static state. registerListener must run before any level is known.
 * Until a battery broadcast arrives, and again after destroy, the level reads -1. The receiver is
 * registered on the application context, so it keeps running after the calling activity is gone,
 * until unregister is called.
 */
package com.elvotix.yhb.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/** The device facts of the page's getSystemInfo call; follows the battery level while registered. */
public class DeviceUtils {
    /**
     * Context the receiver was registered with; non-null means registered, which keeps a second
     * unregister call from reaching unregisterReceiver.
     */
    private static Context registered;
    private static int battery = -1;

    private static final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_BATTERY_CHANGED is sticky, so the current level arrives as soon as the
            // receiver is registered; the raw EXTRA_LEVEL is stored without dividing by
            // EXTRA_SCALE.
            battery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        }
    };

    public static void registerListener(Context context) {
        registered = context.getApplicationContext();
        registered.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static void unregister() {
        if (registered != null) {
            registered.unregisterReceiver(batteryReceiver);
            registered = null;
        }
    }

    public static void destroy() {
        unregister();
        // Resets the level, so a later systemInfo call without a new registration reports -1
        // instead of an old reading.
        battery = -1;
    }

    public static String systemInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        try {
            // Screen sizes are raw pixels and pixelRatio is the density factor, for example 3.0 on
            // a 480 dpi screen (480 / 160).
            info.put("brand", Build.BRAND).put("model", Build.MODEL).put("system", "Android " + Build.VERSION.RELEASE)
                    .put("platform", "android").put("screenWidth", metrics.widthPixels).put("screenHeight", metrics.heightPixels)
                    .put("pixelRatio", metrics.density).put("battery", battery).put("SDKVersion", "1.3.3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }
}
