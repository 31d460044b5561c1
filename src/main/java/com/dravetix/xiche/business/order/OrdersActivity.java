/*
 * Hosts a five-page order list: each page is an OrderListFragment bound to its own endpoint, shown
 * in a ViewPager with a MagicIndicator tab strip whose titles come from R.array.orders. The caller
 * picks the start page by passing a type code, which startAct stores under "ARG_1" and initViews
 * maps to a page index. Activity results are forwarded to the fragment of the page on screen. When
 * some code sets the static isRefresh flag, onRestart reloads only that page. A popup anchored on
 * the check layout keeps the mSelect radio button checked while it is open.
 */
package com.dravetix.xiche.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.order.dialog.ClassifyPopup;
import com.dravetix.xiche.business.order.res.OrderJumpRes;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.order.view.NoticeBarPresenter;

import app.order2.OrderListFragment;

import app.base2.ActivityHost;

import ui.adapter.TitledFragmentAdapter;

import app.tabs.TabTitleAdapter;

import app.order.model.OrderViewModels;

/**
 * 功能说明：订单列表
 *
 */
public class OrdersActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Back control; onClick calls onBackPressed when it is tapped.
     */
    private View mBack;
    /**
     * The type codes "0" to "4" map, in order, to pages 0 to 4 of the pager below.
     */
    public static final String WAITPAY = "1";//待付款
    public static final String BEUSABLE = "2";//待使用
    public static final String COMMENT = "3";//待评价
    public static final String REFUNDCANCEL = "4";//退款/取消
    public static final String ALL = "0";//全部
    private MagicIndicator tabLayout;
    public ViewPager viewPager;
    private TitledFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    private NoticeBarPresenter mNoticeViewUtil;
    private LinearLayout mOrdersCheckLayout;
    private RadioButton mSelect;
    private ClassifyPopup mClassifyPopup;
    private String mType = ALL; //0：全部  1：待付款  2：待使用  3：待评价  4：退款/取消
    /**
     * Static, so it is shared by every instance and can be set from other screens; only onRestart
     * reads it, and it clears it before reloading.
     */
    public static boolean isRefresh = false; //是否需要刷新订单列表
    private int checkIndex = 0;


    /**
     * The host is preferred when both are given; with both null nothing starts. A null or unknown
     * type falls through to page 0 in initViews.
     */
    public static void startAct(BaseActivity activity, ActivityHost host, String type) {
        Bundle b = new Bundle();
        b.putString("ARG_1", type);
        if (null != host) {
            host.startActivity(OrdersActivity.class, b);
        } else if (null != activity) {
            activity.startActivity(OrdersActivity.class, b);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Clears any refresh request left over from an earlier instance, since the pages about to
        // be built load their own data.
        isRefresh = false;
        mType = getString("ARG_1", ALL);
        mBack = findViewById(R.id.back_layouts);
        mBack.setOnClickListener(this);
        mSelect = findViewById(R.id.select);
        mOrdersCheckLayout = findViewById(R.id.orders_check_layout);
        mOrdersCheckLayout.setOnClickListener(this);
        mClassifyPopup = new ClassifyPopup(this);

        // Sends the order-jump request with an empty BaseHttpReq and expects an array of
        // OrderJumpRes in reply.
        OrderViewModels.OrderJumpViewModel orderJumpViewModel = getViewModel(OrderViewModels.OrderJumpViewModel.class);
        BaseHttpReq baseHttpReq = new BaseHttpReq();
        orderJumpViewModel.loadWithHeader("v6_3/personalCenter/getOrderJump", baseHttpReq, OrderJumpRes[].class);

        // The list order must match the title order in R.array.orders, because the adapter and the
        // tab navigator both take that array and index it alongside this list.
        fragments = new ArrayList<>();
        fragments.add(new OrderListFragment("v6_3/personalCenter/getOrderList", "1"));
        fragments.add(new OrderListFragment("v6_1/personalCenter/getNoPayOrder", "2"));//待付款
        fragments.add(new OrderListFragment("v6_1/personalCenter/getPayWashOrder", "3"));//待使用
        fragments.add(new OrderListFragment("v6_1/personalCenter/getNoEvaOrder", "4"));//待评论
        fragments.add(new OrderListFragment("v6_1/personalCenter/getDrawBackOrder", "5"));//退款取消订单
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), self.getResources().getStringArray(R.array.orders), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 3 and five pages, every page stays alive while page 1, 2 or 3 is shown;
        // from page 0, page 4 may be destroyed, and from page 4, page 0 may be.
        viewPager.setOffscreenPageLimit(3);

        tabLayout = findViewById(R.id.slidingTabs);
        mNoticeViewUtil = new NoticeBarPresenter(self, findViewById(R.id.orders_msg));
        mNoticeViewUtil.requestNotice("DDLB21");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new TabTitleAdapter(Arrays.asList(self.getResources().getStringArray(R.array.orders)), viewPager));
        tabLayout.setNavigator(commonNavigator);
        // Binds indicator and pager both ways, so tab taps move pages and swipes move the tab
        // highlight.
        ViewPagerHelper.bind(tabLayout, viewPager);


        // Only the pay and comment cases send an analytics event; a type that matches no branch
        // leaves the pager on its default first page.
        if (TextUtils.isEmpty(mType) || mType.equals(ALL)) {
            viewPager.setCurrentItem(0);
        } else if (mType.equals(WAITPAY)) {
            MobclickAgent.onEvent(self, "order_list_all_pay");
            viewPager.setCurrentItem(1);
        } else if (mType.equals(BEUSABLE)) {
            viewPager.setCurrentItem(2);
        } else if (mType.equals(COMMENT)) {
            MobclickAgent.onEvent(self, "order_list_all_evaluate");
            viewPager.setCurrentItem(3);
        } else if (mType.equals(REFUNDCANCEL)) {
            viewPager.setCurrentItem(4);
        }
        // Captured at start-up and refreshed when a result arrives, so results go to the page
        // currently shown.
        checkIndex = viewPager.getCurrentItem();
    }

    @Override
    public void onActivityResult(int requestCode, int i, Intent intent) {
        super.onActivityResult(requestCode, i, intent);
        // Re-read here because the user may have swiped since start-up; only the visible page's
        // fragment receives the result.
        checkIndex = viewPager.getCurrentItem();
        fragments.get(checkIndex).onActivityResult(requestCode, i, intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orders;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_layouts) {
            onBackPressed();
        } else if (id == R.id.orders_check_layout) {
            // The callbacks keep mSelect in step with the popup: checked when it shows, unchecked
            // when it is dismissed or closed with back. Returning false leaves the back press
            // unconsumed here.
            mClassifyPopup.show(mOrdersCheckLayout, new SimpleCallback() {
                @Override
                public boolean onBackPressed(BasePopupView basePopupView) {
                    mSelect.setChecked(false);
                    return false;
                }

                @Override
                public void onShow(BasePopupView basePopupView) {
                    mSelect.setChecked(true);
                }

                @Override
                public void onDismiss(BasePopupView basePopupView) {
                    mSelect.setChecked(false);
                }
            });

        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is cleared before the guards, so a request that hits a guard is dropped, not
        // retried on the next restart.
        if (isRefresh) { //需要刷新当前订单列表
            isRefresh = false;
            if (fragments == null || viewPager == null) {
                return;
            }
            // Guards against a current index with no matching fragment before it is used to index
            // the list.
            if (fragments.size() <= viewPager.getCurrentItem()) {
                return;
            }
            Fragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                OrderListFragment orderListFragment = (OrderListFragment) fragment;
                // The cast holds because every entry added in initViews is an OrderListFragment.
                orderListFragment.lazyLoadData();
            }
        }
    }
}
