/*
 * Serves a fixed list of fragments to a ViewPager, one page each, in list order.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The ticket pages (vouchers, coupons, insurance): one fragment a page. */
public class CarInsurancePagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's own list, not a copy; after changing it, notifyDataSetChanged must be called on
     * this adapter before the pager sees the change.
     */
    private final List<Fragment> fragments;

    public CarInsurancePagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
