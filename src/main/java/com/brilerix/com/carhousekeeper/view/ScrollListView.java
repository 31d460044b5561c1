/*
 * Measures with an at-most height far beyond any screen, so ListView sums all row heights instead
 * of the one-row height it gets inside a ScrollView.
 */
package com.brilerix.com.carhousekeeper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView inside a ScrollView: measured at its full height, so every row shows. */
public class ScrollListView extends ListView {
    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by 2 so the size fits the MeasureSpec's size bits without touching its
        // mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
