/*
 * A single-method int callback. Each caller decides what the int means.
 */
package listener;

/** Hands back one int: a position, an offset or an action code. */
public interface OneIntListener {
    void getOneInt(int i);
}
