/*
 * Reads device identifiers and build info. getDeviceNo prefers a value cached in SpUtil under
 * "deviceNo" and otherwise falls back to the Android id, which itself falls back to "0".
 */
package app.util;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dravetix.xiche.CNApplication;

/**
 * Device facts for request headers and orders.
 */
public class DeviceUtils2 {

    /** The device's Android id, or "0" when it can't be read. */
    public static String getDeviceId() {
        try {
            String id = Settings.Secure.getString(CNApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            return TextUtils.isEmpty(id) ? "0" : id;
        } catch (RuntimeException e) {
            // Any runtime failure while reading the setting also yields "0", so callers never get
            // null or empty.
            return "0";
        }
    }

    /** The device number the request header cached under "deviceNo", else the device id. */
    public static String getDeviceNo() {
        String deviceNo = SpUtil.getString("deviceNo");
        return TextUtils.isEmpty(deviceNo) ? getDeviceId() : deviceNo;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
