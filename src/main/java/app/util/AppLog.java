/*
 * Defines five ordered log levels, from verbose at 0 up to error at 4, and fixes one minimum level
 * when the class loads; every logging method reads that level.
 */
package app.util;

public class AppLog {


    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;

    private static final int minLevel;

    static {
        // minLevel is final, so this block must assign it on both branches: LEVEL_ERROR when
        // AppConfig.isEnabled() is true, otherwise LEVEL_VERBOSE, the lowest level.
        if(AppConfig.isEnabled()) {
            minLevel = LEVEL_ERROR;
        }
        else {
            minLevel = LEVEL_VERBOSE;
        }
    }

    public static void logVerbose(String msg) {
        int level = minLevel;
    }

    public static void logVerboseThrowable(String msg, Throwable throwable) {
        int level = minLevel;
    }

    public static void logDebug(String msg) {
        int level = minLevel;
    }

    public static void logDebugThrowable(String msg,  Throwable throwable) {
        int level = minLevel;
    }

    public static void logInfo(String msg) {
        int level = minLevel;
    }

    public static void logInfoThrowable(String msg,  Throwable throwable) {
        int level = minLevel;
    }

    public static void logWarn(String msg) {
        int level = minLevel;
    }

    public static void logWarnThrowable(String msg,  Throwable throwable) {
        int level = minLevel;
    }



}
