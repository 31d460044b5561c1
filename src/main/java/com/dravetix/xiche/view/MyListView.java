/*
 * Derives a scroll offset that ListView does not give directly. It sums the remembered heights of
 * the rows above the first visible one and adds how far that row is cut off. On each scroll change
 * it records the heights of the rows on screen, then reports the offset to the listener, skipping
 * repeats when deduplication is on.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that reports how far its content has scrolled (in px from the top of the first row),
 * so a page can fade its title bar while the list scrolls. The rows' heights are remembered as
 * they are laid out. With deduplication on, an unchanged offset is not reported twice.
 */
public class MyListView extends ListView {

    public interface OnScrollingChangeListener {
        void onScrolling(int scrollY);
    }

    private OnScrollingChangeListener listener;
    /**
     * Keyed by adapter position. Rows never laid out read as 0, so the offset comes out too small
     * until those rows have been on screen.
     */
    private final SparseIntArray rowHeights = new SparseIntArray();
    private boolean deduplication;
    /**
     * Starts at -1 so the first offset, even 0, is always reported.
     */
    private int lastOffset = -1;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollingChangeTitleColor(OnScrollingChangeListener listener) {
        this.listener = listener;
    }

    public void setDeduplication(boolean deduplication) {
        this.deduplication = deduplication;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View first = getChildAt(0);
        if (listener == null || first == null) {
            return;
        }
        int firstPosition = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // The divider height is added so the sum matches the distance from one row top to the
            // next.
            rowHeights.put(firstPosition + i, getChildAt(i).getHeight() + getDividerHeight());
        }
        // If the first visible row is 2 with its top at -30, and rows 0 and 1 were remembered at
        // 100 px each, the offset is 30 + 200 = 230.
        int offset = -first.getTop();
        for (int i = 0; i < firstPosition; i++) {
            offset += rowHeights.get(i);
        }
        if (deduplication && offset == lastOffset) {
            return;
        }
        lastOffset = offset;
        listener.onScrolling(offset);
    }
}
