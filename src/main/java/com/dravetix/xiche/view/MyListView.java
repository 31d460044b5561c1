package com.dravetix.xiche.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that reports how far its content has scrolled, so a page can fade its title bar or pin
 * its tabs while the list scrolls. The offset counts the heights of the rows already scrolled past.
 */
public class MyListView extends ListView {

    public interface OnScrollingChangeListener {
        void onScrolling(int scrollY);
    }

    private OnScrollingChangeListener listener;
    private final SparseIntArray rowHeights = new SparseIntArray();
    private boolean deduplication;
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

    /**
     * When set, an offset equal to the last one reported is not reported again.
     */
    public void setDeduplication(boolean deduplication) {
        this.deduplication = deduplication;
    }

    /**
     * The list calls this whenever it scrolls.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            rowHeights.put(first + i, child.getHeight());
        }
        int offset = -getChildAt(0).getTop();
        for (int i = 0; i < first; i++) {
            offset += rowHeights.get(i);
        }
        if (deduplication && offset == lastOffset) {
            return;
        }
        lastOffset = offset;
        listener.onScrolling(offset);
    }
}
