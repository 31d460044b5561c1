/*
 * Builds Bitmaps either from Base64 text or by fetching a URL over HttpURLConnection and decoding
 * the stream; the download path returns null on any exception instead of throwing.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {


    public static Bitmap decodeBase64Bitmap(String base64String) {
        byte[] imageBytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    public static Bitmap downloadBitmap(String url) {
        InputStream is = null;

        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            is = new BufferedInputStream(conn.getInputStream());
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after both success and failure; if the connection failed before the stream was
            // assigned, close is called on null and that exception is swallowed here.
            try {
                is.close();
            } catch (Exception e) {
            }
        }
    }


}
