/*
 * Static helpers with no shared state; each call reads the clock or hashes its input afresh.
 */
package com.brilerix.com.carhousekeeper.util;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Request helpers: the backend host, the header's timestamp and its MD5 digest. */
public class RequestUtils {

    /** The old version's hosts all point at the backend setting (system property xiche.backend). */
    public static String host() {
        return System.getProperty("xiche.backend", "http://127.0.0.1:18080");
    }

    public static String getNetMessageExt() {
        // Fourteen digits, year down to second, in the device's default time zone; a new formatter
        // per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each byte is masked to 0–255 and printed as two lower-case hex digits, so a success
            // is always 32 chars; e.g. byte -1 gives ff.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, yields an empty string instead of an exception.
            return "";
        }
    }
}
