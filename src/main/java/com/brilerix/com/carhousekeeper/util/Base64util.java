/*
 * Compresses a bitmap to JPEG at quality 80 in memory and returns it as Base64 text, with NO_WRAP
 * leaving out line breaks so the string can go straight into JSON.
 */
package com.brilerix.com.carhousekeeper.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** A note's photo as Base64 JPEG text for the request. */
public class Base64util {
    public static String getBitmapStrBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
