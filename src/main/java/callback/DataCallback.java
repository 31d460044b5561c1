package callback;

/** Hands one value back to the caller. */
public interface DataCallback<T> {
    void getOneT(T t);
}
