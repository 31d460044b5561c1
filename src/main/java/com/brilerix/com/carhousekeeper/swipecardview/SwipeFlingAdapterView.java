/*
 * On each layout it drops all children and adds views for at most the first three adapter rows. It
 * adds them from the back, so the row at position 0 comes last, is drawn over the others and is
 * kept in top. Once a top card exists every touch is taken: moves drag and tilt that card and
 * report progress. A release either throws the card out through the fling listener and lays out
 * again, or treats an undragged touch as a click. The adapter observer also requests layout, so
 * any data change rebuilds the stack.
 */
package com.brilerix.com.carhousekeeper.swipecardview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards (the adapter's first rows, the first on top). The top card follows the finger;
 * let go past a third of the width it leaves to that side: the listener removes it from the
 * adapter and is told the side. A tap on the top card is an item click.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float progress, float scrollXProgress);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    /**
     * Cap on the cards built per layout; fewer are shown when the adapter has fewer rows.
     */
    private static final int MAX_VISIBLE = 3;
    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener clickListener;
    /**
     * The card for adapter position 0, or null when there is nothing to drag.
     */
    private View top;
    private float downX, downY;
    /**
     * Turns true once the finger moves more than 10 px either way; on release it decides between a
     * swipe and a tap.
     */
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingListener(onFlingListener l) {
        flingListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        clickListener = l;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Views are made fresh from getView on every layout with no recycled view, so a card view
        // keeps no state between layouts.
        removeAllViewsInLayout();
        this.top = null;
        if (adapter == null) return;
        int n = Math.min(MAX_VISIBLE, adapter.getCount());
        for (int i = n - 1; i >= 0; i--) {
            View child = adapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
            // AT_MOST for the height lets a card be shorter than the view, while its width is
            // forced to the view's width.
            child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
            // Each card lower in the stack sits 12 px further down: positions 0, 1 and 2 start at
            // 0, 12 and 24.
            int offset = i * 12;
            child.layout(0, offset, child.getMeasuredWidth(), offset + child.getMeasuredHeight());
            this.top = child;
        }
        // Called on every layout with the current count, not only when the count is low, so the
        // listener decides when it needs more rows.
        if (flingListener != null) flingListener.onAdapterAboutToEmpty(adapter.getCount());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getRawX();
            downY = e.getRawY();
            dragging = false;
        }
        // Intercepting every event whenever a card exists means children never receive touches; a
        // tap is reported as onItemClicked instead.
        return top != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (top == null) return false;
        float dx = e.getRawX() - downX;
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > 10 || Math.abs(e.getRawY() - downY) > 10) dragging = true;
                top.setTranslationX(dx);
                // The tilt grows with the drag: a drag of half the width turns the card 7.5
                // degrees.
                top.setRotation(dx / getWidth() * 15);
                // The first value is clamped to -1..1; the second is the raw fraction of the width
                // and can go past it.
                if (flingListener != null) flingListener.onScroll(Math.max(-1, Math.min(1, dx / getWidth())), dx / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
                top.setTranslationX(0);
                top.setRotation(0);
                // The drag must pass a third of the width: on a 900 px view a 310 px drag throws
                // the card and a 290 px drag does not.
                if (dragging && Math.abs(dx) > getWidth() / 3f && flingListener != null) {
                    // The item is read before removal, because afterwards position 0 holds the
                    // next row.
                    Object item = adapter.getItem(0);
                    flingListener.removeFirstObjectInAdapter();
                    if (dx < 0) flingListener.onLeftCardExit(item);
                    else flingListener.onRightCardExit(item);
                    // The layout pass builds the next stack at once, without waiting for the
                    // adapter to notify.
                    requestLayout();
                } else if (!dragging && clickListener != null) {
                    clickListener.onItemClicked(e, top, adapter.getItem(0));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only puts the card back; it never throws the card or counts
                // as a click.
                top.setTranslationX(0);
                top.setRotation(0);
                return true;
            default:
                return true;
        }
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return top;
    }

    @Override
    public void setSelection(int position) {
    }
}
