package callback;

/** Hands back a selected key with its value. */
public interface OilListCallback<T> {
    void getOneInt(String key, T value);
}
