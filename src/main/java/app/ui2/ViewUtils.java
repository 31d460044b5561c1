/*
 * Holds shared drawing constants, an xfermode that clears the pixels it draws over and three
 * opaque ARGB colors, and scales dp to pixels by display density.
 */
package app.ui2;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class ViewUtils {
    public static final PorterDuffXfermode CLEAR_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public static final int COLOR_PRIMARY = 0xffbababa, COLOR_SECONDARY = 0xff84a6c5, COLOR_TERTIARY = 0xffb1554e;

    private ViewUtils(){
        // Throws so the class cannot be instantiated, even reflectively.
        throw new AssertionError();
    }
    /**
     * 計算 {@code dp} 對應的像素大小.
     * <br/>換言之就是{@code px = density * dp}
     * @see android.util.DisplayMetrics#density
     */
    public static float dpToPx(float dp, Resources resources) {
        return dp * resources.getDisplayMetrics().density;
    }
}
