/*
 * A single boolean callback, so a lambda can implement it.
 */
package listener;

/** Tells a shown/hidden or on/off change. */
public interface NoticeBarListener {
    void onVisibilityChanged(boolean visible);
}
