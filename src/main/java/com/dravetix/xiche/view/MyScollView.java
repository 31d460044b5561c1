/*
 * Extends ScrollView only to report the new vertical scroll position to one listener on every
 * change, after the base handling. Horizontal values are dropped, and setting a new listener
 * replaces the old one.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each change of its vertical scroll position, so a page can fade its
 * title bar or follow its tabs while it scrolls.
 */
public class MyScollView extends ScrollView {

    public interface OnScrollingChangeListener {
        void onScrolling(int scrollY);
    }

    private OnScrollingChangeListener listener;

    public MyScollView(Context context) {
        super(context);
    }

    public MyScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollingChangeTitleColor(OnScrollingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the vertical offset in pixels, 0 at the top. Without a listener nothing is reported
        // and nothing is stored.
        if (listener != null) {
            listener.onScrolling(t);
        }
    }
}
