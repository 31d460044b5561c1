/*
 * Hosts the four article tabs in a ViewPager with a TabLayout above it, and opens the home drawer
 * from its back button. initView builds the child fragments in the same order as the Tabs titles
 * and passes both to FindFragmentPagerAdapter, so list and array must stay aligned.
 */
package com.brilerix.com.carhousekeeper.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.activity.HomePageActivity;
import com.brilerix.com.carhousekeeper.adapter.FindFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private static final String POSITION = "position";
    private TextView txtTitle;
    /**
     * Tab titles by index; entry i labels fragments.get(i).
     */
    private String[] Tabs = {"动态", "评测", "行车宝典","车险百问"};
    private FindFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public void initView() {
        txtTitle= (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(getText(R.string.find_title));
        view.findViewById(R.id.txtTitleRight).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.back).setOnClickListener(this);
        fragments=new ArrayList<>();
        // Order here must match Tabs: dynamic, appraisal, bible driving, then the juxian hundred
        // tab.
        fragments.add(new FindDynamicFragment());
        fragments.add(new FindAppraisalFragment());
        fragments.add(new FindBibleDrivingFragment());
        fragments.add(new FindJuxianHundredFragment());
        viewPager= (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager ties the tab fragments to this fragment's own lifecycle.
        pagerAdapter=new FindFragmentPagerAdapter(getChildFragmentManager(),getActivity(), Tabs, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) view.findViewById(R.id.slidingTabs);
        if (Tabs.length>0) {
            for (int i = 0; i < Tabs.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(Tabs[i]));
            }
        }
        // setupWithViewPager fills the tab strip from the adapter's page titles, taking the place
        // of the tabs added in the loop above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // Relies on the static drawer layout of HomePageActivity having been set before
                // this click.
                HomePageActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
        }
    }
}
