/*
 * Only nests a no-argument listener, so implementers track for themselves which page to load next.
 */
package adapters;

/**
 * Load-more hooks of a list: the listener YRecyclerView calls when the last item comes into view.
 */
public interface LoadMore {

    interface OnLoadMoreListener {
        void onLoadMore();
    }
}
