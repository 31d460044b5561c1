/*
 * Classifies a type string with TextUtils.equals: none matches only null, type two matches "2",
 * and the last check accepts "1" or "3".
 */
package app.core;

import android.text.TextUtils;

public final class UserTypes {
    public static boolean isTypeNone(String type) {
        return TextUtils.equals(OrderStates2.OrderStateValues.unset, type);
    }

    public static boolean isTypeTwo(String type) {
        return TextUtils.equals("2", type);
    }

    public static boolean isTypeOneOrThree(String type) {
        return TextUtils.equals("1", type) || TextUtils.equals("3", type);
    }
}
