package com.dravetix.xiche.util;

import a2.q_2;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll runs at a fixed speed set below.
 */
public class SmoothLinearLayoutManager extends LinearLayoutManager {

  public SmoothLinearLayoutManager(Context context) {
    super(context);
  }

  public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }


  @Override
  public void f2(RecyclerView recyclerView, RecyclerView.a0_2 state, final int position) {
    q_2 smoothScroller = new q_2(recyclerView.getContext()) {
      // 控制移动速度
      @Override
      public float w(DisplayMetrics displayMetrics) {
        // Returned as the per-pixel speed value regardless of screen density.
        return 0.2f;
      }
    };
    smoothScroller.q(position);
    g2(smoothScroller);
  }

}
