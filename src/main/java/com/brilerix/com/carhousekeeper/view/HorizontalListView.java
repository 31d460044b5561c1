/*
 * Lays every adapter item side by side in a single row, and scrolls by laying the row out again at
 * an offset. The adapter observer rebuilds all children on any change; gestures update scrollX and
 * request a layout, and onLayout places children starting from -scrollX and records the total
 * content width that clamps the next scroll. Views are never recycled: every rebuild asks the
 * adapter for fresh views.
 */
package com.brilerix.com.carhousekeeper.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A list laid out in one row that scrolls sideways; a tap on a row is an item click. */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels scrolled from the left edge, kept between 0 and contentWidth minus the view width.
     */
    private int scrollX;
    /**
     * Sum of all child widths, measured at the last layout.
     */
    private int contentWidth;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };
    private final GestureDetector gestures;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector receive the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is positive when the finger moves left, which reveals items further right.
                // E.g. content 1000, width 400, scrollX 550 and dx 80: the limit is 600, so
                // scrollX becomes 600.
                scrollX = Math.max(0, Math.min(scrollX + (int) dx, Math.max(0, contentWidth - getWidth())));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect r = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(r);
                    // Hit rects and the event share this view's coordinates; a child's index
                    // equals its adapter position because rebuild adds every item in order.
                    if (r.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void rebuild() {
        // The in-layout variants avoid a layout pass per child; the single requestLayout at the
        // end triggers one pass.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // convertView is always null, so the adapter builds each row anew.
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                // A child without params gets wrap-content width and full height.
                addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = -scrollX;
        int h = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unconstrained so each child takes its natural width; height is forced to
            // the row height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), h);
            x += child.getMeasuredWidth();
        }
        // x ends at the total width minus scrollX; e.g. three 200px children with scrollX 150 end
        // at 450, and adding 150 back gives 600.
        contentWidth = x + scrollX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister from the old adapter first, so its changes no longer rebuild this view.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        // A new adapter starts at the left edge.
        scrollX = 0;
        rebuild();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
