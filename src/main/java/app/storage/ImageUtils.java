/*
 * Two static bitmap helpers. One crops an equal margin off all four sides; the other round-trips a
 * bitmap through lossless PNG bytes to get a freshly decoded copy.
 */
package app.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for the share card's QR code.
 */
public class ImageUtils {

    /** Cuts margin pixels off each side (the white border around a code); too small a bitmap stays as it is. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int margin) {
        // At least one pixel must remain in each direction. For example, a 100x100 bitmap with
        // margin 10 becomes the 80x80 region starting at (10,10), while margin 50 returns the
        // bitmap unchanged.
        if (bitmap == null || margin <= 0 || bitmap.getWidth() <= 2 * margin || bitmap.getHeight() <= 2 * margin) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, margin, margin, bitmap.getWidth() - 2 * margin, bitmap.getHeight() - 2 * margin);
    }

    /** Re-encodes the bitmap as PNG in memory and decodes it again, dropping unused pixel data. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the result.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
