/*
 * Lets the first child follow a vertical drag when it cannot scroll further, and turns a long
 * enough release into a refresh or load-more callback. onInterceptTouchEvent records the down
 * position and takes the gesture only when the drag starts at the content's edge, in a direction
 * that has a listener. onTouchEvent then moves the child by half the finger distance and, on
 * release, compares that offset with a 60 dp threshold. The refreshing flag set before a callback
 * blocks new intercepts until the matching complete method clears it.
 */
package com.brilerix.com.carhousekeeper.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Wraps a list or scroll view: pulled down at its top it asks for a refresh (header), pulled up
 * at its end, while setFooter(true), it asks for the next page (footer). The content follows the
 * finger until released; the screens call on...RefreshComplete when their reply came.
 */
public class PullToRefreshView extends LinearLayout {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    /**
     * Load-more stays on until setFooter(false); both the intercept and the release check read it.
     */
    private boolean footer = true;
    private boolean refreshing;
    private float downY;
    private int pull; // >0 header, <0 footer
    /**
     * Minimum pull offset in pixels that triggers a callback: 60 dp, so 120 px at density 2.
     */
    private final int threshold;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
        headerListener = l;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
        footerListener = l;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
    }

    /**
     * Only the first child is moved and checked; with no child every touch is ignored.
     */
    private View content() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    private boolean atTop(View v) {
        if (v instanceof AbsListView) {
            AbsListView l = (AbsListView) v;
            // A list with no rows counts as at the top; otherwise the first row must be visible
            // and not scrolled past the top padding.
            return l.getChildCount() == 0 || (l.getFirstVisiblePosition() == 0 && l.getChildAt(0).getTop() >= l.getPaddingTop());
        }
        // A ScrollView is at the top when unscrolled; any other view is always treated as at the
        // top.
        return !(v instanceof ScrollView) || v.getScrollY() == 0;
    }

    private boolean atBottom(View v) {
        if (v instanceof AbsListView) {
            AbsListView l = (AbsListView) v;
            int n = l.getChildCount();
            // At the bottom when the adapter's last item is visible and its row ends within the
            // list's height.
            return n == 0 || (l.getLastVisiblePosition() == l.getCount() - 1 && l.getChildAt(n - 1).getBottom() <= l.getHeight());
        }
        if (v instanceof ScrollView) {
            View inner = ((ScrollView) v).getChildAt(0);
            // Scroll offset plus visible height reaching the inner child's height means its end is
            // on screen.
            return inner == null || v.getScrollY() + v.getHeight() >= inner.getHeight();
        }
        // Views that are neither lists nor scroll views count as already at the end.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        View v = content();
        if (v == null || refreshing) return false;
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates keep the start point stable while the child itself is being
            // translated.
            downY = e.getRawY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = e.getRawY() - downY;
            // A 10 px margin separates a deliberate pull from a tap; returning true sends the rest
            // of the gesture to onTouchEvent.
            if (dy > 10 && headerListener != null && atTop(v)) return true;
            if (dy < -10 && footer && footerListener != null && atBottom(v)) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View v = content();
        if (v == null) return false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger distance gives the pull some resistance: a 150 px drag moves the
                // content 75 px. The distance is measured from the downY saved in
                // onInterceptTouchEvent.
                pull = (int) ((e.getRawY() - downY) / 2);
                v.setTranslationY(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content snaps back at once on release, whether or not a callback follows.
                v.setTranslationY(0);
                if (pull >= threshold && headerListener != null) {
                    // Set before calling out, so a listener that finishes at once and calls
                    // onHeaderRefreshComplete leaves the flag cleared.
                    refreshing = true;
                    headerListener.onHeaderRefresh(this);
                } else if (pull <= -threshold && footer && footerListener != null) {
                    refreshing = true;
                    footerListener.onFooterRefresh(this);
                }
                // Reset so a later release with no movement cannot reuse the old offset.
                pull = 0;
                return true;
            default:
                return true;
        }
    }
}
