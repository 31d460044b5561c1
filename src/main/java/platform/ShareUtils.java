/*
 * Static helpers for WeChat flows: a blocking HTTP GET, thumbnail shrinking, the state value and
 * sex-code text.
 */
package platform;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.net.URL;

import app.util.CommonUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Helpers of the WeChat share and sign-in. */
public class ShareUtils {
    /** WeChat refuses thumbnails over 32 KB; 150 px JPEGs stay well below. */
    private static final int THUMB_SIZE = 150;

    public static String httpGet(URL url) throws IOException {
        // Runs synchronously, so callers must stay off the main thread. try-with-resources closes
        // the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /** A small JPEG of the bitmap; null when there is no bitmap (an image file that didn't decode). */
    public static byte[] compressThumbnail(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        // Scales the longer side down to at most 150 px and never enlarges. A 600x300 bitmap gets
        // scale 0.25 and becomes 150x75, while 100x80 keeps scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Each side is at least 1 px, so a very thin bitmap still gets a valid size.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // createScaledBitmap may return the source itself when no scaling is needed, so the source
        // is recycled only when a new bitmap was made.
        if (recycle && thumb != bitmap) {
            bitmap.recycle();
        }
        // The second argument is true when the thumbnail is a new bitmap or the caller allowed
        // recycling.
        return CommonUtils.bitmapToJpegBytes(thumb, recycle || thumb != bitmap, 85);
    }

    /** The state WeChat hands back with the authorisation code. */
    public static String getStateKey(Context context) {
        // The package name serves as the state, so the value returned with the code can be
        // compared against it.
        return context.getPackageName();
    }

    /** WeChat's sex code: 1 male, 2 female, else unknown. */
    public static String convertSex(String sex) {
        // "2" gives 女, while null or "0" give 未知.
        return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "未知";
    }
}
