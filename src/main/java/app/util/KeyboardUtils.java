/*
 * Helpers for dismissing the soft keyboard. One tests whether a touch falls outside an EditText,
 * and the other hides the input method for a window token.
 */
package app.util;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static boolean isTouchOutside(View view, MotionEvent motionEvent) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        // The view's window position gives its bounds, and the event's x and y are compared
        // against them directly. The checks are strict: a view at left 10 with width 100 spans 10
        // to 110, and a touch at x = 10 or x = 110 counts as outside.
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        if (motionEvent.getX() <= ((float) left) || motionEvent.getX() >= ((float) right) || motionEvent.getY() <= ((float) top) || motionEvent.getY() >= ((float) bottom)) {
            return true;
        }
        return false;
    }

    public static void hideKeyboard(Context context, IBinder iBinder) {
        if (iBinder != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
