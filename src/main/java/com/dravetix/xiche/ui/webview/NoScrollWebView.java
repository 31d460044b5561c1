/*
 * WebView that reports scroll changes to an optional listener. During a drag, it decides whether
 * its parent may intercept touches: mostly horizontal moves stay in the web view, and the rest are
 * handed to the parent. WebView's own handling receives every event afterwards.
 */
package com.dravetix.xiche.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import app.util.AppLog;

public class NoScrollWebView extends WebView {

    public NoScrollWebView(Context context) {
        super(context);

    }
    public interface ScrollViewListener {

        /**
         * Arguments are the new and previous horizontal and vertical scroll origins, passed
         * through unchanged.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
    /**
     * Null until set; until then, scroll changes are handled by WebView alone.
     */
    private ScrollViewListener scrollViewListener = null;
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Touch-down position; every move is measured against it rather than against the previous
     * move.
     */
    private float startx;
    private float starty;
    private float offsetx;
    private float offsety;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();//获取动作
        // getAction() is matched whole, so secondary-pointer actions match no case and reach the
        // superclass with no change to interception.
        switch (action) {
            case MotionEvent.ACTION_DOWN://按下
                //不允许父控件拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                //记录开始滑动的坐标
                startx = event.getX();
                starty = event.getY();
                AppLog.logDebug("MotionEvent-webview按下");
                break;
            case MotionEvent.ACTION_UP://抬起
                break;
            case MotionEvent.ACTION_MOVE://滑动
                //结束滑动的坐标
                AppLog.logDebug("MotionEvent-webview滑动");
                float endx = event.getX();
                float endy = event.getY();
                //记录他们偏移的距离
                offsetx = Math.abs(endx - startx);
                offsety = Math.abs(endy - starty);
                //X轴滑动的比较多时不允许父控件拦截，否则交给父控件
                if (offsetx > offsety) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    AppLog.logDebug("MotionEvent-屏蔽了父控件");
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    AppLog.logDebug("MotionEvent-事件传递给父控件");
                }
                break;

        }
        // The event is passed on in every case, so WebView still scrolls and handles taps whatever
        // was decided for the parent.
        return super.onTouchEvent(event);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);

    }
}
