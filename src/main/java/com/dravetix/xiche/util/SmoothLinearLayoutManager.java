/*
 * Linear layout manager whose smoothScrollToPosition uses a scroller with a fixed speed, so
 * programmatic smooth scrolls keep the same pace on every screen density.
 */
package com.dravetix.xiche.util;

import androidx.recyclerview.widget.LinearSmoothScroller;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {

  public SmoothLinearLayoutManager(Context context) {
    super(context);
  }

  public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }


  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
      // 控制移动速度
      @Override
      public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: a 1000 px scroll takes about 200 ms, whatever the screen
        // density.
        return 0.2f;
      }
    };
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }

}
