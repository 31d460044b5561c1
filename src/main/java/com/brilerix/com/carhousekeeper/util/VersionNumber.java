/*
 * Reads this package's PackageInfo and exposes its version code, as an int or as its decimal
 * string; any lookup failure gives 0.
 */
package com.brilerix.com.carhousekeeper.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The installed app's version code, compared with the server's newest version. */
public class VersionNumber {
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * E.g. version code 42 becomes "42", and a failed lookup becomes "0".
     */
    public static String getVersion(Context context) {
        return String.valueOf(getVersionCode(context));   // the server's versionNo is a version code
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }
}
