/*
 * Converts between dp and pixels and reads screen and system-bar sizes. The methods without a
 * context use the system resources' metrics; the context versions use that context's resources.
 * Bar heights are looked up among the platform's dimension resources by name, and are 0 when the
 * name is not found.
 */
package dimen;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/px conversions and screen sizes, read from the display metrics.
 */
public class DimenUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating so the result rounds: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which is 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static float dp2pxFloat(float dp) {
        return dp * metrics().density;
    }

    public static int px2dp(float px) {
        // Rounds the same way back: 28 px at density 2.75 gives 10.18 + 0.5, which is 10 dp.
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, hence the check.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
