package app.core;

import android.text.TextUtils;

public final class UserTypes {
    /**
     * True only for null, since unset is null.
     */
    public static boolean isTypeNone(String str) {
        return TextUtils.equals(OrderStates2.OrderStateValues.unset, str);
    }

    public static boolean isTypeTwo(String str) {
        return TextUtils.equals("2", str);
    }

    /**
     * Literal strings match OrderStates2 stateOne and stateThree.
     */
    public static boolean isTypeOneOrThree(String str) {
        return TextUtils.equals("1", str) || TextUtils.equals("3", str);
    }
}
