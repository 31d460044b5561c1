/*
 * Makes the status bar see-through and lets the page lay out beneath it; a null activity or window
 * is ignored.
 */
package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * Makes the window's status bar transparent, with the page drawn below it.
 */
public class StatusBarUtils {

    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so this flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decorView = activity.getWindow().getDecorView();
        // LAYOUT_FULLSCREEN places content under the status bar; LAYOUT_STABLE keeps the insets
        // the same when the bars show or hide.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
