package callback;

/** Tells which tab and sub-item were chosen, and the chosen item. */
public interface SelectionCallback<T> {
    void onSelectionChanged(int tabIndex, int subIndex, T item);
}
