/*
 * Sends the device position to a single callback as a small JSON string. register first drops any
 * earlier listener. It then replays, for every enabled provider, that provider's last known fix,
 * and asks for updates at most every 5 seconds or 10 metres. Because manager and listener are
 * static, only one callback is served at a time; destroy also clears both references.
 */
package com.elvotix.yhb.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/** Follows the device position for the page's getLocation call, as {"latitude":..,"longitude":..}. */
public class LocationUtils {
    public interface Callback {
        void onLocation(String location);
    }

    private static LocationManager manager;
    private static LocationListener listener;

    @SuppressLint("MissingPermission")
    public static void register(Context context, final Callback callback) {
        // Removes the previous listener first, so calling register again never leaves two
        // listeners feeding different callbacks.
        unRegister();
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Built by concatenating two doubles; for example 31.2 and 121.5 give
                // {"latitude":31.2,"longitude":121.5}.
                callback.onLocation("{\"latitude\":" + location.getLatitude() + ",\"longitude\":" + location.getLongitude() + "}");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // getProviders(true) lists only enabled providers; when none is enabled, the callback is
        // never called.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                // The cached fix is sent before updates start, so the page may first receive an
                // old position, once for each provider that has one.
                listener.onLocationChanged(last);
            }
            // The minimum time is in milliseconds and the minimum distance is in metres.
            manager.requestLocationUpdates(provider, 5000, 10, listener);
        }
    }

    /**
     * Only stops updates; both references remain until a later register replaces them or destroy
     * clears them.
     */
    public static void unRegister() {
        if (manager != null && listener != null) {
            manager.removeUpdates(listener);
        }
    }

    public static void destroy() {
        unRegister();
        manager = null;
        listener = null;
    }
}
