/*
 * Scroller that scales every scroll duration by a factor, which defaults to 1.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomDurationScroller extends Scroller {
  private double scrollFactor = 1;

  public CustomDurationScroller(Context context) {
    super(context);
  }

  public CustomDurationScroller(Context context, Interpolator interpolator) {
    super(context, interpolator);
  }

  /**
   * 设置滑动速度因子
   */
  public void setScrollDurationFactor(double scrollFactor) {
    this.scrollFactor = scrollFactor;
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    // A factor of 2 turns a 250 ms scroll into 500 ms; the int cast truncates, so 0.5 applied to
    // 255 ms gives 127.
    super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
  }
}
