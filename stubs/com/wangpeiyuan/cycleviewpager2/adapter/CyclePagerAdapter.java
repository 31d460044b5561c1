// Stand-in for com.wangpeiyuan.cycleviewpager2.adapter.CyclePagerAdapter (CycleViewPager2 library, not
// served by any registry): repeats its real items many times over so the pager can turn round in
// either direction; each page binds the real item it stands for.
package com.wangpeiyuan.cycleviewpager2.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CyclePagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    static final int ROUNDS = 200;

    public abstract int getRealItemCount();

    public abstract void onBindRealViewHolder(VH holder, int position);

    @Override
    public final int getItemCount() {
        int real = getRealItemCount();
        return real > 1 ? real * ROUNDS : real;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        onBindRealViewHolder(holder, getRealPosition(position));
    }

    public int getRealPosition(int position) {
        int real = getRealItemCount();
        return real == 0 ? 0 : position % real;
    }

    /** The first page of the middle round, where the pager starts. */
    public int getStartPosition() {
        int real = getRealItemCount();
        return real > 1 ? real * (ROUNDS / 2) : 0;
    }
}
