/*
 * Pluggable destination for log lines; the default sink passes message and priority to AppLogger
 * and drops the tag.
 */
package app.log;

import app.log.AppLogger;

public interface LogSink {
    void log(int priority, String tag, String message);

    LogSink DEFAULT = new LogSink() {
        @Override
        public void log(int priority, String tag, String message) {
            AppLogger.getInstance().log(message, priority, null);
        }
    };
}
