/*
 * Measures a ListView as tall as all its rows, so an enclosing scroll view, not the list, does the
 * scrolling.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that lays out all its rows, for a list inside a scrolling page.
 */
public class NoListView extends ListView {

    public NoListView(Context context) {
        super(context);
    }

    public NoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps the mode in its top two bits and the size in the lower 30, so
        // Integer.MAX_VALUE >> 2 fits. AT_MOST then lets the list take the full height its rows
        // need.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
