/*
 * Lists the user's violation payment orders in four tabs, each backed by its own
 * ViolationOrderFragment. initViews builds the tab bar from R.array.violation, binds it to a
 * ViewPager and creates fragments for status codes "1" to "4" in that order. Tab position, title
 * index and status code therefore have to line up. onRestart refreshes only the fragment on the
 * visible tab when the public static isRefresh flag is set, then clears the flag.
 */
package com.dravetix.xiche.business.violation.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.violation.order.ViolationOrderFragment;

import ui.adapter.TitledFragmentAdapter;

import app.tabs.TabTitleAdapter;

/**
 * 功能：代缴代办--代缴订单列表
 */
public class ViolationOrdersActivity extends BaseActivity {

    //全部，进行中，处理成功，已退款
    public static final String ALL = "1";
    /**
     * Status codes handed to each tab's fragment; the adapter's order must match the title order
     * in R.array.violation.
     */
    public static final String PROCESSING = "2";
    public static final String COMPLETED = "3";
    public static final String REFUNDCANCEL = "4";

    private ViewPager mViolationOrdersViewpage;
    private TitledFragmentAdapter pagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private MagicIndicator tabLayout;

    public static void startAct(BaseActivity activity) {
        if (activity != null) {
            activity.startActivity(ViolationOrdersActivity.class);
        }
    }

    /**
     * Public static flag that asks onRestart to refresh the visible tab; it is cleared after every
     * check that finds it set.
     */
    public static boolean isRefresh = false;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("代缴订单");
        mViolationOrdersViewpage = findViewById(R.id.violation_orders_viewpage);
        tabLayout = findViewById(R.id.slidingTabs);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The same string array supplies both the indicator titles and the pager adapter titles.
        String[] violation = self.getResources().getStringArray(R.array.violation);
        commonNavigator.setAdapter(new TabTitleAdapter(Arrays.asList(violation), mViolationOrdersViewpage));
        tabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabLayout, mViolationOrdersViewpage);

        // The list is replaced here, so the field's initial empty list is discarded.
        mFragments = new ArrayList<>();
        mFragments.add(ViolationOrderFragment.newInstance(ALL));
        mFragments.add(ViolationOrderFragment.newInstance(PROCESSING));
        mFragments.add(ViolationOrderFragment.newInstance(COMPLETED));
        mFragments.add(ViolationOrderFragment.newInstance(REFUNDCANCEL));

        pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), self.getResources().getStringArray(R.array.violation), mFragments);
        // With four pages and a limit of 4, every fragment stays alive once created, so switching
        // tabs does not rebuild them.
        mViolationOrdersViewpage.setOffscreenPageLimit(4);
        mViolationOrdersViewpage.setAdapter(pagerAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_orders;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (isRefresh) {
            // The size check keeps the current page index within the fragment list before the
            // lookup and cast.
            if (mFragments != null && mViolationOrdersViewpage != null && mFragments.size() > mViolationOrdersViewpage.getCurrentItem()) {
                // The cast holds because the list is filled only with ViolationOrderFragment
                // instances.
                ViolationOrderFragment fragment = (ViolationOrderFragment) mFragments.get(mViolationOrdersViewpage.getCurrentItem());
                if (fragment != null) {
                    fragment.refreshList();
                }
            }
            // The flag is cleared even when no fragment was refreshed, so one request leads to at
            // most one refresh.
            isRefresh = false;
        }
    }

}
