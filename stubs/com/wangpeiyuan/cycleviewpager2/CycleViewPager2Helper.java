// Stand-in for com.wangpeiyuan.cycleviewpager2.CycleViewPager2Helper (CycleViewPager2 library, not
// served by any registry): sets up a CycleViewPager2's direction, page look, adapter and turning.
package com.wangpeiyuan.cycleviewpager2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CycleViewPager2Helper {

    private final CycleViewPager2 pager;
    private RecyclerView.Adapter<?> adapter;
    private long autoTurning;

    public CycleViewPager2Helper(CycleViewPager2 pager) {
        this.pager = pager;
    }

    public CycleViewPager2Helper setOrientation(int orientation) {
        pager.setOrientation(orientation);
        return this;
    }

    /**
     * Lets the neighbouring pages show nextItemVisiblePx at each side, itemSpacePx apart, shrunk by
     * scaleSize (0.1 = 10%) when off centre.
     */
    public CycleViewPager2Helper setMultiplePagerScaleInTransformer(final int nextItemVisiblePx, final int itemSpacePx, final float scaleSize) {
        View inner = pager.getViewPager2().getChildAt(0);
        if (inner instanceof RecyclerView) {
            int padding = nextItemVisiblePx + itemSpacePx;
            inner.setPadding(padding, 0, padding, 0);
            ((RecyclerView) inner).setClipToPadding(false);
        }
        pager.setPageTransformer((page, position) -> {
            float scale = 1f - scaleSize * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-position * (nextItemVisiblePx - itemSpacePx));
        });
        return this;
    }

    public CycleViewPager2Helper setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public CycleViewPager2Helper setAutoTurning(long intervalMs) {
        autoTurning = intervalMs;
        return this;
    }

    public CycleViewPager2 build() {
        if (adapter != null) pager.setAdapter(adapter);
        pager.setAutoTurning(autoTurning);
        return pager;
    }
}
