/*
 * Static helpers for photo files: decode with power-of-two subsampling, write a bitmap as PNG, and
 * decode at upload size.
 */
package com.brilerix.com.carhousekeeper.cropimageUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** Photo files for a note: decode scaled down, save, and shrink before upload. */
public class ImageTools {

    /** The image at path decoded with a sample size that keeps it near w x h; null if unreadable. */
    public static Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int scale = 1;
        // Doubles scale while one more halving still keeps both sides at or above the target; e.g.
        // 2000x1500 toward 512x512 stops at 2 and decodes about 1000x750. An unreadable file
        // leaves the sizes at -1, so scale stays 1.
        while (opts.outWidth / (scale * 2) >= w && opts.outHeight / (scale * 2) >= h) {
            scale *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static void savePhotoToSDCard(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Errors are only printed, so the caller is never told that the file was not written; PNG
        // ignores the quality value.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The saved photo shrunk to about 512 px a side for upload. */
    public static Bitmap revitionImageSize(String path) {
        return convertToBitmap(path, 512, 512);
    }
}
