/*
 * Extends NestedScrollView with two optional listeners: one gets the new vertical offset on each
 * scroll change, the other learns whether a finger is on the view. Either may be null, and events
 * are then skipped.
 */
package com.dravetix.xiche.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class CNScrollView extends NestedScrollView {
  private OnScrollListener onScrollListener;
  private OnScrollStateListener mOnScrollStateListener;

  public interface OnScrollStateListener{
    void onScrollStateChanged(boolean z);
  }
  public interface OnScrollListener {
    //自定义ScrollView滚动监听接口
    void onScrolled(int y);
  }

  public CNScrollView(Context context) {
    super(context);
  }

  public CNScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CNScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (onScrollListener != null) {
      // t is the new top scroll offset in pixels, reported for finger scrolls and flings alike.
      onScrollListener.onScrolled(t);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        if (mOnScrollStateListener != null) {
          // Fires on every move event, not only when the state changes, so listeners receive true
          // repeatedly.
          mOnScrollStateListener.onScrollStateChanged(true);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Reports false as soon as the finger lifts, even if a fling keeps scrolling afterwards.
        if (mOnScrollStateListener != null) {
          mOnScrollStateListener.onScrollStateChanged(false);
        }
        break;
    }
    // The listeners only observe; the superclass still handles the event.
    return super.onTouchEvent(ev);
  }


  public void setOnScrollListener(OnScrollListener listener) {
    onScrollListener = listener;
  }

  public void setOnScrollStateListener(OnScrollStateListener listener) {
    mOnScrollStateListener = listener;
  }
}
