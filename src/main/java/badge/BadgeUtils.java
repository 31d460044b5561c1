package badge;

import android.content.Context;

import app.util.SpUtil;

/**
 * The count of new messages for the app icon badge. Android has no common launcher badge API, so
 * the count is only kept in the preferences under BADGE_COUNT.
 */
public class BadgeUtils {

    public static void setCount(Context context, int count) {
        SpUtil.put("BADGE_COUNT", Math.max(count, 0));
    }
}
