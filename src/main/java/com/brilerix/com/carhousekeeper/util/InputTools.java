/*
 * Hides the soft keyboard of the window that the given view is attached to.
 */
package com.brilerix.com.carhousekeeper.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputTools {
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs an attached view to get a window token; flags 0 sets no extra conditions.
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
