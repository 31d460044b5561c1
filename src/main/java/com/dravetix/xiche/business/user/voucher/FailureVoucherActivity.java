/*
 * Shows voucher lists on two swipeable pages: the first page is a FailureVoucherFragment and the
 * second is a UsedVoucherFragment. Both the pager adapter and the tab strip take their titles from
 * the same string array, and the tab strip is bound to the pager. The result is that tapping a tab
 * and swiping a page stay in step. The presenter is an IdlePresenter.
 */
package com.dravetix.xiche.business.user.voucher;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.fragment.BaseMvpFragmentActivity;

import app.tabs.TabTitleAdapter;
import app.voucher.ui.FailureVoucherFragment;
import app.voucher.ui.UsedVoucherFragment;

import app.presenter.IdlePresenter;

import contract.EmptyContract;

import ui.adapter.TitledFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class FailureVoucherActivity extends BaseMvpFragmentActivity<EmptyContract.View2, IdlePresenter>
        implements EmptyContract.View2 {

    private View lineView;
    public ViewPager viewPager;
    private MagicIndicator tabLayout;
    private List<Fragment> fragments;
    private TitledFragmentAdapter pagerAdapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("代金券");
        findViewById(R.id.rightTex).setVisibility(View.GONE);
        lineView = findViewById(R.id.lineView);
        lineView.setVisibility(View.GONE);
        // The order here must match the order of titles in R.array.failurevoucher, because both
        // adapters pair titles with pages by position.
        fragments = new ArrayList<>();
        fragments.add(new FailureVoucherFragment());
        fragments.add(new UsedVoucherFragment());

        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), self.getResources().getStringArray(R.array.failurevoucher), fragments);
        // With only two pages, this keeps both fragments alive while switching tabs instead of
        // recreating them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.slidingTabs);
        viewPager.setCurrentItem(0);
        //绘制指示器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The tab adapter receives the pager so that a tab click can switch to the page at the
        // same index.
        TabTitleAdapter adapter = new TabTitleAdapter(Arrays.asList(self.getResources().getStringArray(R.array.failurevoucher)), viewPager);
        commonNavigator.setAdapter(adapter);
        tabLayout.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection events to the indicator so the highlight
        // follows swipes.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    @Override
    public IdlePresenter initPresenter() {
        return new IdlePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_failure_voucher;
    }

}
