/*
 * Hands a fixed list of fragments to a ViewPager through FragmentPagerAdapter: the page count and
 * the page lookup both read the list passed in.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 选择车型的分页：车系、排量年款两页碎片。
 */
public class CarPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied; getItem throws for a position outside the list.
     */
    private final List<Fragment> fragments;

    public CarPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
