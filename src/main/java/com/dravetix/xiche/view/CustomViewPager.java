/*
 * ViewPager whose touch handling can be turned off with setScanScroll(false). Both touch methods
 * then return false, so the pager neither intercepts nor consumes swipes, while setCurrentItem can
 * still change pages from code.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

  private boolean scanScroll = true;

  public CustomViewPager(Context context) {
    super(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return scanScroll && super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return scanScroll && super.onTouchEvent(ev);
  }

  public void setScanScroll(boolean isCan) {
    scanScroll = isCan;
  }
}
