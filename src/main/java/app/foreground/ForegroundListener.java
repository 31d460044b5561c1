/*
 * Callback interface with one method per event, foreground and background, registered through
 * ForegroundObserver.
 */
package app.foreground;

public interface ForegroundListener {
  void onForeground();

  void onBackground();
}
