/*
 * Shows the detail screen for one spray-paint order, chosen by an order number passed in the
 * launch extras. initViews reads that number, builds the notice bar and order view, and subscribes
 * to the detail, cancel and delete view models. onLoadData requests data, and each result returns
 * through those observers. A successful cancel reloads the order, and a successful delete closes
 * the screen.
 */
package com.dravetix.xiche.business.spraypaint;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.carwash.dialog.CancelReasonPopupView;
import com.dravetix.xiche.business.maintenance.javabean.req.OrderNoReq;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintOrderDetail;

import app.dialog2.PhoneCallDialog;

import app.order.view.NoticeBarPresenter;

import app.util.CommonUtils;

import app.paysuccess.SprayPaintOrderView;

import app.order.model.OrderViewModels;

import stack.ActivityStackUtil;

/**
 * 描述:补漆订单详情
 */
public class SprayPaintOrderDetailsActivity extends BaseActivity {
    private String orderNo;
    private SprayPaintOrderView mOrderDetailsView;
    private NoticeBarPresenter mNoticeViewUtil;
    private CancelReasonPopupView mCancelReasonPopupView;

    /**
     * Static, so it is shared by every instance: setting it true makes the next onRestart reload
     * once and then clear it.
     */
    public static boolean isRefresh = false;

    /**
     * A null activity is ignored; the order number goes in under "orderNo", the key initViews
     * reads back.
     */
    public static void startActivity(BaseActivity activity, String orderNo) {
        if (activity == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putSerializable("orderNo", orderNo);
        startAct(activity, null, SprayPaintOrderDetailsActivity.class, extras);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spraypaint_orderdetails;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        //获取订单号
        orderNo = getString("orderNo");
        // Returns before any observer is registered, so nothing loads for a missing order number.
        if (TextUtils.isEmpty(orderNo)) {
            onBackPressed();
            return;
        }
        setTitle("订单详情");
        //公告
        mNoticeViewUtil = new NoticeBarPresenter(self, findViewById(R.id.orders_msg));
        mTitleUtil.setRightClickListener(this::onTitleBarClick);
        // Hands over onLoadData as the callback the view uses to trigger a reload.
        mOrderDetailsView = new SprayPaintOrderView(this, findViewById(R.id.spraypaint_context), orderNo, "6", this::onLoadData);
        //订单详情
        getViewModel(OrderViewModels.OrderDetailViewModel.class).getData().observe(this, this::showOrderDetail);
        //关闭订单
        getViewModel(OrderViewModels.CancelOrderViewModel.class).getData().observe(this, this::onCancelOrderResult);
        //删除订单
        getViewModel(OrderViewModels.DeleteOrderViewModel.class).getData().observe(this, this::onDeleteOrderResult);
        checkNet();

    }

    @Override
    public void onLoadData() {
        // The response arrives through the OrderDetailViewModel observer registered in initViews,
        // which calls showOrderDetail.
        getViewModel(OrderViewModels.OrderDetailViewModel.class).loadTypedWithHeader("v6_4/app/carPaintOrder/orderDetail", new OrderNoReq(orderNo), SprayPaintOrderDetail.class);
        mNoticeViewUtil.requestNotice("DDXQ90");
    }


    private void onTitleBarClick(View v) {
        PhoneCallDialog.callServiceHotline(self);
    }

    //显示订单详情
    private void showOrderDetail(SprayPaintOrderDetail newOrderDetailResp) {
        // Stops the running countdown before the view takes the new detail, so the old timer does
        // not keep running alongside the new one.
        mOrderDetailsView.cancelCountdown();
        mOrderDetailsView.setOrderDetail(newOrderDetailResp, this::onLoadData);
    }

    private void onCancelOrderResult(Boolean isSuccess) {
        // A null or false result does nothing.
        if (isSuccess != null && isSuccess) {
            // Created once, then reused for later cancellations.
            if (mCancelReasonPopupView == null) {
                mCancelReasonPopupView = new CancelReasonPopupView(self);
            }
            mCancelReasonPopupView.show(orderNo, "8");
            CommonUtils.showToastApp("订单取消成功");
            ActivityStackUtil.notifyOrderChanged();
            mOrderDetailsView.cancelCountdown();
            onLoadData();
        }
    }

    private void onDeleteOrderResult(Boolean isSuccess) {
        if (isSuccess != null && isSuccess) {
            CommonUtils.showToast(CNApplication.getInstance(), "订单删除成功");
            ActivityStackUtil.notifyOrderChanged();
            // The order no longer exists, so the screen closes instead of reloading.
            onBackPressed();
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (isRefresh) {
            onLoadData();
            isRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the view is not created when the activity was opened without an order number
        if (mOrderDetailsView != null) {
            mOrderDetailsView.cancelCountdown();
        }
    }

}
