/*
 * Extends X5WebView only to pass each scroll change to one listener, after the base class has
 * handled it. Setting a new listener replaces the old one, and null stops the reports.
 */
package com.dravetix.xiche.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.czb.X5WebView;

/**
 * X5 WebView that reports its scroll position to one listener.
 */
public class ScrollWebView extends X5WebView {

    public interface ScrollViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollViewListener scrollViewListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The four values are the new and old horizontal and vertical scroll offsets in pixels,
        // handed on unchanged.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
