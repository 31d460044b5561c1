/*
 * Wraps one private SharedPreferences file held in a static field; init must run before saves,
 * deletes or clears, while reads before it just return null.
 */
package com.brilerix.com.carhousekeeper.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The old version's saved values (login, city, push switches...), one preferences file. */
public class SharedPrefUtils {
    private static SharedPreferences sp;

    /** Called by the base activities before their screens read or save anything. */
    public static void init(Context context) {
        // Only the first call opens the file and later calls do nothing; the application context
        // keeps no activity alive.
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences("carhousekeeper", Context.MODE_PRIVATE);
        }
    }

    public static String getEntity(String key) {
        return sp == null ? null : sp.getString(key, null);
    }

    public static void saveEntity(String key, String value) {
        // apply queues the disk write in the background and returns at once.
        sp.edit().putString(key, value).apply();
    }

    public static void delete(String key) {
        sp.edit().remove(key).apply();
    }

    public static void clear() {
        sp.edit().clear().apply();
    }
}
