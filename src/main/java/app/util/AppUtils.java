/*
 * Two static lookups on the running app. One scans the running process list for a pid and returns
 * its process name. The other hashes the package's first signing certificate with MD5 and compares
 * the hex to an expected value. Both fall back to null or false instead of throwing.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.dravetix.xiche.CNApplication;

import java.security.MessageDigest;
import java.util.List;

/**
 * Facts about the installed app: its process name, and whether it is signed with the official
 * certificate.
 */
public class AppUtils {

    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // No ActivityManager or no process list gives null, the same result as an unknown pid.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * True when the MD5 of the installed package's first signing certificate equals md5 (hex,
     * case ignored); false when it differs or can't be read.
     */
    @SuppressWarnings("deprecation")
    public static boolean checkSignatureMd5(String md5) {
        try {
            Context context = CNApplication.getInstance();
            // The signature field and flag used here are deprecated, hence the suppression; only
            // the first certificate is compared.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return false;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two uppercase hex digits, and %02X prints a negative byte
                // unsigned, so -1 gives "FF". A null md5 compares as false.
                hex.append(String.format("%02X", b));
            }
            return hex.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }
}
