/*
 * Forwards log messages to java.util.logging loggers named by tag, mapping the Android INFO
 * priority to INFO and every other priority to WARNING.
 */
package app.log;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JulLogger {

    public JulLogger() {
        // Only the static method is meant for use; constructing an instance always throws.
        throw new UnsupportedOperationException();
    }

    public static void log(int priority, String tag, String message) {
        Logger logger = Logger.getLogger(tag);
        if (priority != Log.INFO) {
            logger.log(Level.WARNING, message);
        } else {
            logger.log(Level.INFO, message);
        }
    }

}
