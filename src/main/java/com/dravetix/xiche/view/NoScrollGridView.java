/*
 * GridView that ignores the height limit its parent gives and measures itself tall enough to hold
 * every row.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid measured at the full height of its items, for use inside a scrolling list or page. */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in its top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can carry; with AT_MOST, GridView adds up all rows instead of stopping at the
        // parent's height, and the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
