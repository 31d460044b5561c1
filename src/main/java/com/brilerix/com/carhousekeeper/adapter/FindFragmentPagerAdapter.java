/*
 * Serves the find page's fragments to a ViewPager and gives each page the title at the same index,
 * which a tab strip reads.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The find page's tabs: one fragment a tab, titled by tabs[i]. */
public class FindFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must hold at least as many titles as there are fragments; a shorter array makes getPageTitle
     * throw for the extra pages.
     */
    private final String[] tabs;
    private final List<Fragment> fragments;

    public FindFragmentPagerAdapter(FragmentManager fm, Context context, String[] tabs, List<Fragment> fragments) {
        super(fm);
        this.tabs = tabs;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }
}
