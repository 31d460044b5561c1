/*
 * Static helpers for the bridge pages: info and debug logs under one tag, a short toast, and Gson
 * serialisation with a new Gson on every call. animateHide shrinks and fades a view, then restores
 * its scale and alpha, so showing it again later only needs a visibility change.
 */
package ext;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

/** Small helpers of the yhb web pages: logging, toasts, JSON for the page, hiding a panel. */
public class CommonExt {
    private static final String TAG = "XWFT_YHB";

    /** Runs once a panel hidden by animateHide is out of sight. */
    public interface HideCallback {
        void onHidden(View view);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String toJson(Object o) {
        return new Gson().toJson(o);
    }

    /**
     * Shrinks the view toward its pivot (pivotX, pivotY, in pixels of the view) while it fades,
     * over duration tenths of a second, then hides it and calls the callback.
     */
    public static void animateHide(final View view, float pivotX, float pivotY, final HideCallback callback, int duration) {
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        // duration counts tenths of a second, so 3 gives 300 ms.
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(duration * 100L).withEndAction(() -> {
            view.setVisibility(View.GONE);
            // Scale and alpha return to 1 only while the view is gone, so the reset is never seen.
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setAlpha(1f);
            if (callback != null) {
                callback.onHidden(view);
            }
        }).start();
    }
}
