/*
 * Writes a bitmap at full JPEG quality into the app cache folder under a name built from the
 * current time in milliseconds, and returns its absolute path. deleteFile removes such a file
 * later and returns false for a null path or a file that cannot be deleted.
 */
package com.elvotix.yhb.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Camera pictures on disk: saved as JPEG into the cache folder, deleted after their upload. */
public class FileUtil {

    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File file = new File(context.getCacheDir(), "yhb_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream even when compress throws; an IOException from
        // opening or closing the file reaches the caller.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
