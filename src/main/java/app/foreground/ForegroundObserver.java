/*
 * Registration contract for ForegroundListener callbacks, implemented by the ForegroundMonitor
 * singleton.
 */
package app.foreground;

public interface ForegroundObserver {
  /** Adds the listener for receiving foreground/background event. */
  void addListener(ForegroundListener listener);

  /** Removes the listener. */
  void removeListener(ForegroundListener listener);
}
