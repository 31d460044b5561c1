/*
 * One callback carrying the position of the tapped picture in the grid.
 */
package listeners;

/**
 * Tap on the delete mark of one picture of a gallery grid.
 */
public interface DeleteListener {
    void onDeleteClicked(int position);
}
