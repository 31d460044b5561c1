/*
 * Reads the pixel width of the default display: it fetches the window service, fills a new
 * DisplayMetrics from the default display and returns its widthPixels.
 */
package app.ui.ext;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    private static final boolean assertionsOff = true;

    public static int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (!assertionsOff&&wm==null) {
            throw  new AssertionError();
        }
        // getMetrics writes into outMetrics rather than returning a value, so the width is only
        // valid after this call.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
