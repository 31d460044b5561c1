// Stand-in for JPush's JPushInterface (not served here): no push service; alias, tags and the stopped state are
// kept in memory, and a tag call answers success (code 0).
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean stopped;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static String getAlias() {
        return alias;
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags.clear();
        if (newTags != null) tags.addAll(newTags);
        // The callback runs before setTags returns, unlike JPush, which answers asynchronously
        // once its server replies.
        if (callback != null) callback.gotResult(0, alias, new LinkedHashSet<>(tags));
    }

    public static Set<String> getTags() {
        return new LinkedHashSet<>(tags);
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
