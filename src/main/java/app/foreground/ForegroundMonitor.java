/*
 * Lazily created process-wide ForegroundObserver. getInstance is synchronized, so concurrent first
 * calls still create one instance, and the private constructor blocks any others.
 */
package app.foreground;

import javax.annotation.Nullable;

public class ForegroundMonitor implements ForegroundObserver {

  @Nullable private static ForegroundMonitor instance;

  private ForegroundMonitor() {}

  public static synchronized ForegroundMonitor getInstance() {
    if (instance == null) {
      instance = new ForegroundMonitor();
    }
    return instance;
  }

  @Override
  public void addListener(ForegroundListener listener) {
  }

  @Override
  public void removeListener(ForegroundListener listener) {
  }
}
