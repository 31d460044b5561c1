// Stand-in for com.wangpeiyuan.cycleviewpager2.CycleViewPager2 (CycleViewPager2 library, not served by
// any registry): a ViewPager2 in a frame that starts a CyclePagerAdapter in its middle round, so it can
// turn round endlessly, and turns to the next page on its own at a set interval.
package com.wangpeiyuan.cycleviewpager2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.wangpeiyuan.cycleviewpager2.adapter.CyclePagerAdapter;

public class CycleViewPager2 extends FrameLayout {

    private final ViewPager2 pager;
    private long interval;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = pager.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                int next = pager.getCurrentItem() + 1;
                pager.setCurrentItem(next < adapter.getItemCount() ? next : 0, true);
            }
            postDelayed(this, interval);
        }
    };

    public CycleViewPager2(Context context) {
        this(context, null);
    }

    public CycleViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager2 getViewPager2() {
        return pager;
    }

    public void setOrientation(int orientation) {
        pager.setOrientation(orientation);
    }

    public void setPageTransformer(ViewPager2.PageTransformer transformer) {
        pager.setPageTransformer(transformer);
    }

    public void setAdapter(final RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
        if (adapter instanceof CyclePagerAdapter) {
            final CyclePagerAdapter<?> cycle = (CyclePagerAdapter<?>) adapter;
            pager.setCurrentItem(cycle.getStartPosition(), false);
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // The item count follows the real count; start again in the middle round.
                    pager.setCurrentItem(cycle.getStartPosition(), false);
                }
            });
        }
    }

    /** Turns to the next page every intervalMs while shown; 0 stops it. */
    public void setAutoTurning(long intervalMs) {
        interval = intervalMs;
        removeCallbacks(turn);
        if (interval > 0 && isAttachedToWindow()) postDelayed(turn, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (interval > 0) {
            removeCallbacks(turn);
            postDelayed(turn, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
