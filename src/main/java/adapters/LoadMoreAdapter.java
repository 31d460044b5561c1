/*
 * Subclasses supply the rows; setLoadState stores the state that the footer reads through
 * getLoadState and rebinds only the last position.
 */
package adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a list that pages: it keeps the footer's load state (34 while loading, 17 and 68 ask
 * for a retry) and redraws the last row, the footer, when the state changes.
 */
public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private int loadState;

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // With no items there is no footer row, and notifyItemChanged is never called with -1.
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }
}
