/*
 * Stand-in for androidx.customview.widget.Openable (customview 1.1.0): drawerlayout 1.1.1 implements it,
 * and the registry here serves customview 1.0.0 only, which lacks it.
 */
package androidx.customview.widget;

public interface Openable {
    boolean isOpen();

    void open();

    void close();
}
