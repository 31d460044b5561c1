/*
 * Replaces the field's filters so that typed or pasted letters become upper case and any text past
 * 10 characters is cut off.
 */
package app.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 航班号输入：字母自动转大写，最多 10 位。
 */
public class EditTextUtil {

    public static void setupInput(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
    }
}
