/*
 * Wraps InputMethodManager calls. bind opens the keyboard whenever a field gains focus,
 * showSoftInput focuses a view and then shows the keyboard, and hideSoftInput closes it for the
 * view's window.
 */
package keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard for an input field. */
public class KeyboardUtil {

    /** Opens the keyboard whenever the field gains focus. */
    public static void bind(EditText editText) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Passing null makes showSoftInput fall back to the field's own context.
                showSoftInput(v, null);
            }
        });
    }

    public static void showSoftInput(View view, Activity activity) {
        // Focus is taken first because the input method only shows for a focused view.
        view.requestFocus();
        Context context = activity != null ? activity : view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is an implicit request, not a forced one.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token is used, so any view in the same window will work.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
