/*
 * Shows the user's roadside rescue orders in four tabs. Each tab is a MyAidOderFragment loading a
 * different personal-center list endpoint. One title array, R.array.roadrescue, feeds both the
 * fragment pager adapter and the MagicIndicator navigator, which ViewPagerHelper then keeps in
 * sync with the pager. The selected page index is tracked for analytics and reused on restart.
 * There, the public static isRefresh flag triggers a reload of only the visible tab.
 */
package com.dravetix.xiche.business.roadrescue;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.order.fragment.MyAidOderFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.tabs.TabTitleAdapter;
import dimen.DimenUtils;
import ui.adapter.TitledFragmentAdapter;

public class RoadsideAssistanceOrdersActivity extends BaseMVVMActivity {
    private MagicIndicator tabLayout;
    public ViewPager viewPager;
    private TitledFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Follows the selected page through onPageSelected; it stays 0 until the user changes page.
     */
    private int  checkIndex=0;
    /**
     * Static, so it can be raised without a reference to this activity; it is reset in initViews
     * and after each refresh.
     */
    public static boolean isRefresh;

    public static Intent getIntent(BaseActivity activity) {
        return new Intent(activity, RoadsideAssistanceOrdersActivity.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("我的行程");
        isRefresh=false;
        MobclickAgent.onEvent(self,"road_rescue_home_order_list");
        fragments = new ArrayList<>();
        // The order of these four fragments must match the title array and the indexes 0–3 used
        // for analytics in onPageSelected.
        fragments.add(new MyAidOderFragment("v6_1/personalCenter/myRoadHelps"));
        fragments.add(new MyAidOderFragment("v6_1/personalCenter/myRoadHelpWS"));
        fragments.add(new MyAidOderFragment("v6_1/personalCenter/myRoadHelpNoPay"));
        fragments.add(new MyAidOderFragment("v6_1/personalCenter/myRoadHelpRefund"));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(),
                self.getResources().getStringArray(R.array.roadrescue), fragments);
        // Keeps up to two pages on each side of the current one alive. Example: on page 0, pages 1
        // and 2 stay loaded and page 3 is built when it comes within range.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout= (MagicIndicator)findViewById(R.id.slidingTabs);
        CommonNavigator commonNavigator = new CommonNavigator(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                checkIndex = position;
                // Each index sends its own analytics event; an index outside 0–3 sends none.
                if(position==0){
                    MobclickAgent.onEvent(self,"road_rescue_order_list_all");
                }
                else if(position==1){
                    MobclickAgent.onEvent(self,"road_rescue_order_list_wait_service");
                }
                else if(position==2){
                    MobclickAgent.onEvent(self,"road_rescue_order_list_wait_pay");
                }
                else if(position==3){
                    MobclickAgent.onEvent(self,"road_rescue_order_list_refund_cancel");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Adds 20dp of right padding, converted to pixels, after the last tab title.
        commonNavigator.setRightPadding(DimenUtils.dp2px(20.0F));
        commonNavigator.setAdapter(new TabTitleAdapter(Arrays.asList(self.getResources().getStringArray(R.array.roadrescue)), viewPager));
        tabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabLayout,viewPager);



    }

    @Override
    public void observe() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rescueorders;
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // checkIndex follows the selected page, so the visible tab fragment is reloaded.
        if (isRefresh) {

            // Cleared before reloading, so one raised flag causes exactly one reload.
            isRefresh = false;
            // 刷新Orders page
            final MyAidOderFragment myOrders = (MyAidOderFragment) fragments.get(checkIndex);
            if (myOrders != null) {
                myOrders.lazyLoadData();//强制刷新该fragment的数据
            }
        }
    }
}
