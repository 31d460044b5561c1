/*
 * One shared instance holds the tag and level. The static debug, log and logUrl helpers all go
 * through the instance's log method, which writes to android.util.Log under the current tag. init
 * and the chained setters change that shared state for every caller.
 */
package app.log;

import android.util.Log;

import com.dravetix.xiche.util.logger.LogLevel;

/**
 * The app's tagged logger: set up once by init(tag); writes to the Android log while the level is FULL.
 */
public class AppLogger {

    private static final AppLogger INSTANCE = new AppLogger();

    private String tag = "AppLogger";
    private int methodCount = 2;
    private LogLevel logLevel = LogLevel.FULL;

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public static AppLogger init(String tag) {
        INSTANCE.tag = tag;
        return INSTANCE;
    }

    public AppLogger setMethodCount(int methodCount) {
        this.methodCount = methodCount;
        return this;
    }

    public AppLogger setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public static void debug(String message, Object... args) {
        // Arguments are appended in bracket form, so debug("saved", 3, "a") logs "saved [3, a]".
        INSTANCE.log(args.length == 0 ? message : message + " " + java.util.Arrays.toString(args), Log.DEBUG, null);
    }

    public static void log(String message) {
        INSTANCE.log(message, Log.DEBUG, null);
    }

    public static void logUrl(String url) {
        INSTANCE.log(url, Log.INFO, null);
    }

    public void log(String message, int priority, Throwable throwable) {
        // Only NONE silences output; every other level logs.
        if (logLevel == LogLevel.NONE) {
            return;
        }
        // A throwable's stack trace goes on a new line; a null message prints as "null".
        Log.println(priority, tag, throwable == null ? String.valueOf(message)
                : message + "\n" + Log.getStackTraceString(throwable));
    }
}
