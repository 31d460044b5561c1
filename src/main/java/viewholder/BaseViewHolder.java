/*
 * Subclasses implement bind to show the item at the given position in their views.
 */
package viewholder;

/**
 * The row holder of BaseListViewAdapter: bind shows one item in the row's views.
 */
public abstract class BaseViewHolder<T> {

    public abstract void bind(int position, T item);
}
