package callback;

/**
 * A service chosen in a store list, handed on with the store it belongs to.
 */
public interface ServiceSelectCallback<S, T> {
    void onSelected(S service, T store);
}
