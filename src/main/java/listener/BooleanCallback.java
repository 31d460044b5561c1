/*
 * A generic callback that pairs an int with a value of any type T.
 */
package listener;

/** Hands back an int (a position or request type) with a value. */
public interface BooleanCallback<T> {
    void getOneInt(int i, T value);
}
