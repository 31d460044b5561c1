/*
 * Shows the user's transfer orders in four tabs: all, awaiting payment, awaiting travel and
 * refund. Each tab is a TransferOrderListFragment created with the matching status code. The two
 * static startActivity overloads open this screen only for a logged-in user and send anyone else
 * to login. initViews binds a MagicIndicator navigator and a ViewPager and titles both from the
 * same string array. Activity results and restart reloads go only to the fragment of the current
 * page, and the public static isRefresh flag decides whether onRestart reloads it.
 */
package com.dravetix.xiche.business.transfer;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base2.ActivityHost;
import app.tabs.TabTitleAdapter;
import app.transfer.ui.TransferOrderListFragment;
import app.util.CommonUtils;
import app.widget.TabLayoutHelper;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.user.login.LogInActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import ui.adapter.TitledFragmentAdapter;

/**
 * 我的行程
 */
public class MyStrokeActivity extends BaseActivity implements TabLayoutHelper.OnTabCheckListener {

    /*******************************常量********************************/
    public static final int ALL = 1;//全部数据
    /**
     * Status codes passed to TransferOrderListFragment.newInstance; initViews adds the fragments
     * in the order ALL, PAYMENT, TRAVEL, REFUND, and that order must match the R.array.mystroke
     * titles.
     */
    public static final int PAYMENT = 2;//待付款
    public static final int TRAVEL = 3;//待出行
    public static final int REFUND = 4;//退款

    /**
     * Shared by every instance; cleared in initViews and again after each check in onRestart.
     */
    public static boolean isRefresh = false;

    /*******************************view********************************/
    private ViewPager mMyStorekeViewPager;
    private MagicIndicator mystoreke_tablaout;

    /********************************数据*******************************/

    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private TitledFragmentAdapter pagerAdapter;

    /**
     * Same login gate as the ActivityHost overload below, for callers that are a BaseActivity.
     */
    public static void startActivity(BaseActivity startActivity) {

        if (CommonUtils.isLoggedIn()) {
            //前往我的行程
            startActivity.startActivity(MyStrokeActivity.class);
        } else {
            //前往登陆界面
            LogInActivity.startAct(startActivity);
        }
    }

    public static void startActivity(ActivityHost startHost) {

        if (CommonUtils.isLoggedIn()) {
            //前往我的行程
            startHost.startActivity(MyStrokeActivity.class);
        } else {
            //前往登陆界面
            LogInActivity.startAct(startHost);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_stroke;
    }


    public void initViews(Bundle savedInstanceState) {
        // Cleared on setup so a flag left over from an earlier instance does not trigger a reload.
        isRefresh = false;

        setTitle(getResources().getString(R.string.activity_mystroke));
        mMyStorekeViewPager = (ViewPager) findViewById(R.id.mystoreke_viewpager);
        mystoreke_tablaout = (MagicIndicator) findViewById(R.id.mystoreke_tablaout);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The tab titles and the pager adapter both read R.array.mystroke, so the array needs one
        // entry per fragment added below.
        TabTitleAdapter adapter = new TabTitleAdapter(Arrays.asList(self.getResources().getStringArray(R.array.mystroke)), mMyStorekeViewPager);
        commonNavigator.setAdapter(adapter);
        mystoreke_tablaout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mystoreke_tablaout, mMyStorekeViewPager);



        mFragments = new ArrayList<>();
        mFragments.add(TransferOrderListFragment.newInstance(ALL));
        mFragments.add(TransferOrderListFragment.newInstance(PAYMENT));
        mFragments.add(TransferOrderListFragment.newInstance(TRAVEL));
        mFragments.add(TransferOrderListFragment.newInstance(REFUND));
        pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), self.getResources().getStringArray(R.array.mystroke), mFragments);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not
        // recreate a fragment.
        mMyStorekeViewPager.setOffscreenPageLimit(4);
        mMyStorekeViewPager.setAdapter(pagerAdapter);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The size check keeps the get call within the list; only the visible page receives the
        // result, e.g. with page 2 showing, only the TRAVEL fragment sees it.
        if (mFragments != null && mMyStorekeViewPager != null && mFragments.size() > mMyStorekeViewPager.getCurrentItem()) {
            final Fragment fragment = mFragments.get(mMyStorekeViewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCheckTabPosition(int position) {
        mMyStorekeViewPager.setCurrentItem(position);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (isRefresh) {
            if (mFragments != null && mMyStorekeViewPager != null && mFragments.size() > mMyStorekeViewPager.getCurrentItem()) {
                // The cast holds because every entry added in initViews is a
                // TransferOrderListFragment.
                final TransferOrderListFragment fragment = (TransferOrderListFragment) mFragments.get(mMyStorekeViewPager.getCurrentItem());
                if (fragment != null) {
                    fragment.reloadData();
                }
            }
            // Cleared even when no fragment could be reloaded, so one request triggers at most one
            // reload.
            isRefresh = false;
        }
    }
}
