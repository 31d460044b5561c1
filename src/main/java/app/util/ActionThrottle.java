/*
 * Shared rate gate: isIntervalElapsed returns true and restarts the window only when more than 900
 * ms have passed since the last accepted call.
 */
package app.util;

/**
 * 防止重复点击(适用于多个控件共用一个)
 */
public class ActionThrottle {
   private static int intervalMillis = 900;
   private static long lastTriggerTime = 0;

   public static boolean isIntervalElapsed() {
      long now = System.currentTimeMillis();
      long elapsedTime = now - lastTriggerTime;
      if (elapsedTime > intervalMillis) {
         lastTriggerTime = now;
         return true;
      }
      return false;
   }
}
