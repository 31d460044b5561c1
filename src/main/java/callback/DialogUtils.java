package callback;

/** Hands a value to the caller when asked, such as whether a dialog may be shown now. */
public interface DialogUtils<T> {
    T get();
}
