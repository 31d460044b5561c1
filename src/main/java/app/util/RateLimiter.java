package app.util;

/**
 * Reports whether a call comes within the interval of the last accepted one.
 */
public class RateLimiter {
    private long lastTime = 0L;
    private int intervalMillis = 500;

    /**
     * Per instance, unlike ActionThrottle; returns true for calls within 500 ms of the last
     * accepted one, which do not reset the timer.
     */
    public boolean isThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastTime > intervalMillis) {
            lastTime = now;
            return false;
        }
        return true;
    }


}
