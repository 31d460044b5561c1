/*
 * A single-method tap callback that takes the list position, so a lambda can implement it.
 */
package listener;

public interface ItemClickListener {
    void onItemClick(int position);
}
