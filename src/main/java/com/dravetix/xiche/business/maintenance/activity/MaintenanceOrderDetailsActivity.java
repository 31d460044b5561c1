/*
 * Shows the details of one maintenance order, identified by the order number passed under "ARG_1",
 * and offers the actions that fit its current state. initViews reads that number, registers a
 * local push receiver and binds the views. onLoadData then requests the notice bar and calls
 * getOrder, and the detail view model's result reaches bindDetailData through the observer set up
 * in observe. bindDetailData hides every optional row and action button first, then reveals only
 * those that the order's state and data allow. Cancel and delete go through a confirm dialog to
 * their own view models; a successful cancel reloads the page and a successful delete closes it,
 * while a matching push, a return with isRefresh set, or the order view's callback also trigger a
 * reload.
 */
package com.dravetix.xiche.business.maintenance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.carwash.dialog.CancelReasonPopupView;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.maintenance.javabean.req.OrderNoReq;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;
import com.dravetix.xiche.business.maintenance.view.ItemMaintenanceEngineOil;
import com.dravetix.xiche.business.maintenance.view.ItemMaintenanceGiveaway;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.business.order.res.QrCodeInfoResponseBean;
import com.dravetix.xiche.business.store.CarWashEvaluateActivity;
import com.dravetix.xiche.business.user.javabean.JPushExtra;
import com.dravetix.xiche.business.violation.entity.req.PeccancyTicketDetailReq;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.config.Payment;
import com.dravetix.xiche.config.orderstate.OrderStates;
import com.umeng.analytics.MobclickAgent;

import viewmodel.AppointViewModels;

import java.util.List;

import stack.ActivityStackUtil;

import callback.AuthCallback;
import listener.ConfirmDialogListener;

import app.dialog2.GiftCouponDialog;
import app.dialog2.PhoneCallDialog;
import app.dialog2.RefundDialog;

import app.order.view.NoticeBarPresenter;

import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.util.ImageLoadUtils;

import app.paysuccess.SprayPaintOrderView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 功能：保养订单详情
 */
public class MaintenanceOrderDetailsActivity extends BaseMVVMActivity {

    /**
     * Image tip shown above the evaluate button only for used orders still awaiting evaluation
     * whose response carries a tip URL; tapping it opens evaluation exactly as the button does.
     */
    private SimpleDraweeView evatip;
    private TextView pay_channel;
    private LinearLayout pay_orderno_layout;
    private LinearLayout pay_channel_layout;
    private TextView pay_orderno;
    private TextView pay_orderno_copy;
    /**
     * Order number read from the "ARG_1" extra; it keys every detail request, the order view and
     * the push filter in MessageReceiver, while cancel, delete, pay and copy use the number
     * carried by the bound response instead.
     */
    private String orderNo;
    /**
     * Root of the detail content; hidden for a null or deleted order and shown again whenever a
     * live order is bound.
     */
    private LinearLayout mMaintenancedetailsContent;
    /**
     * Stays null when initViews leaves early for a missing order number, which is why onDestroy
     * checks it before unregistering.
     */
    private MessageReceiver mMessageReceiver;
    private TextView mMaintenanceOrderUserphone;
    private TextView mMaintenanceOrderUsername;
    private TextView mMaintenanceOrderTime;
    private View mMaintenanceOrderTimelayouts;
    private TextView mMaintenanceDetailsText5;
    private ImageView mMaintenancedetailsImg1;
    private TextView mMaintenancedetailsText1;
    private LinearLayout mMaintenanceCommodity;
    private TextView mMaintenanceOrderPrice;
    private TextView mMaintenanceOrderHourlywage;
    private View mMaintenanceOrderHourlywages;
    private TextView mMaintenanceOrderOfferText;
    private TextView mMaintenanceOrderOfferTextVIP;
    private TextView mMaintenanceOrderTotalamount;
    private TextView mMaintenanceOrderOrderno;
    private TextView mMaintenanceOrderCopyorderno;
    private TextView mMaintenanceOrderCreatetime;
    private TextView mMaintenanceOrderPaytime;
    private TextView mMaintenanceOrderCanceltime;
    private TextView mMaintenanceOrderUsertime;
    private TextView mMaintenanceRefundUsertime;
    /**
     * Container of the action buttons; made visible at the start of each bind and hidden again for
     * the PAYSUCCESS and REFUNDFAIL states.
     */
    private RelativeLayout mMaintenanceOrderdetailsBtn1;
    private TextView mMaintenanceRefundBtn;
    private TextView mMaintenanceDelBtn;
    private TextView mMaintenanceCancelBtn;
    private TextView mMaintenanceEvaluateBtn;
    private TextView mMaintenancePaymentBtn;
    private LinearLayout mMaintenanceOrderCreatelayout;
    private LinearLayout mMaintenanceOrderPaylayout;
    private LinearLayout mMaintenanceOrderCancellayout;
    private LinearLayout mMaintenanceOrderUserlayout;
    private LinearLayout mMaintenanceOrderRefundlayout;
    private LinearLayout mMaintenanceOrderOfferLayout;
    private LinearLayout mMaintenanceOrderOfferLayoutVip;
    /**
     * Static, so it is shared by every instance of this screen; another screen can set it, and
     * onRestart clears it and reloads once.
     */
    public static boolean isRefresh;//返回页面时是否刷新
    /**
     * Built in initViews around the content view; it binds the QR and static order part, owns a
     * countdown that a successful cancel stops, and calls reloadData when it needs fresh data.
     */
    private SprayPaintOrderView mOrderDetailsView;
    /**
     * Fetches the notice bar content each time onLoadData runs.
     */
    private NoticeBarPresenter mNoticeViewUtil;
    /**
     * Created on the first successful cancel and reused for later ones.
     */
    private CancelReasonPopupView mCancelReasonPopupView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenance_order_details;
    }

    /**
     * Despite its name, this is wired to the title's right-hand button in initViews and dials the
     * service hotline rather than going back.
     */
    private void onTitleBackClick(View v) {
        PhoneCallDialog.callServiceHotline(self);
    }

    /**
     * Observer target for the detail view model; the callback handed on lets the order view
     * request the detail again through getOrder.
     */
    private void onOrderDetailChanged(OrderDetailRes res) {
        MaintenanceOrderDetailsActivity activity = MaintenanceOrderDetailsActivity.this;
        activity.bindDetailData(res, () -> activity.getOrder());
    }

    /**
     * Null or false results are ignored. On success the cancel reason popup opens with the order
     * number and the code "6", order lists are told the order changed, the countdown stops so it
     * cannot keep running on a cancelled order, and the page reloads to show the new state.
     */
    private void onCancelResult(Boolean success) {
        if (success != null && success) {
            if (mCancelReasonPopupView == null) mCancelReasonPopupView = new CancelReasonPopupView(self);
            mCancelReasonPopupView.show(orderNo, "6");
            ActivityStackUtil.notifyOrderChanged();
            mOrderDetailsView.cancelCountdown();
            onLoadData();
        }
    }

    /**
     * Only a true result acts: order lists are notified before the screen closes, since a deleted
     * order has no detail left to show.
     */
    private void onDeleteResult(Boolean success) {
        if (success != null && success) {
            ActivityStackUtil.notifyOrderChanged();
            onBackPressed();
        }
    }

    /**
     * Fills the whole page from one detail response; a null response hides the content and shows
     * the error layout. The static QR part is bound before the deleted check, so it is updated
     * even when the order then shows as missing. Each optional row and button is reset before
     * being set because this runs again on every reload and must not keep what the previous status
     * showed.
     */
    private void bindDetailData(OrderDetailRes res, AuthCallback authCallback) {
        if (res != null) {
            QrCodeInfoResponseBean qrCodeInfoResponseBean = res.getQrCodeInfoResponseBean();
            OrderDetailRes.MaintainOrderResponseBeanBean maintainOrderResponseBean = res.getMaintainOrderResponseBean();
            mOrderDetailsView.bindStaticQrOrder(maintainOrderResponseBean != null && maintainOrderResponseBean.isDiscount(), qrCodeInfoResponseBean, res, authCallback);
            // A delState of "0" is treated as a deleted order: content is hidden, the empty state
            // is shown and nothing else is bound.
            if (maintainOrderResponseBean != null && TextUtils.equals("0", maintainOrderResponseBean.getDelState())) {
                mMaintenancedetailsContent.setVisibility(View.GONE);
                mStateUtil.showError(getResources().getString(R.string.state_no_order_detail), R.mipmap.icon_empty_noorder);
                return;
            }
            // Both payment rows start hidden and reappear only when their values are present.
            pay_channel_layout.setVisibility(View.GONE);
            pay_orderno_layout.setVisibility(View.GONE);
            if (maintainOrderResponseBean != null) mMaintenanceOrderOrderno.setText(maintainOrderResponseBean.getOrderNo());
            mMaintenancedetailsContent.setVisibility(View.VISIBLE);
            if (maintainOrderResponseBean != null) {
                OrderStates.OrderState state = OrderStates.OrderState.findNameByValue(maintainOrderResponseBean.getState());
                if (!TextUtils.isEmpty(maintainOrderResponseBean.getPayChannel())) {
                    // The channel row needs a non-empty channel and a state other than WAITPAY or
                    // CANCELL, but a couponAmount of 0 hides it again whatever the state; the
                    // channel text is still set in every case.
                    if (state != OrderStates.OrderState.WAITPAY && state != OrderStates.OrderState.CANCELL)
                        pay_channel_layout.setVisibility(View.VISIBLE);
                    if (maintainOrderResponseBean.getCouponAmount() == 0) {
                        pay_channel_layout.setVisibility(View.GONE);
                    }
                    // Payment.findPayName maps the channel code to the name displayed in the row.
                    pay_channel.setText(Payment.findPayName(maintainOrderResponseBean.getPayChannel()).getPayName());
                }
                if (!TextUtils.isEmpty(maintainOrderResponseBean.getPayOrderNo())) {
                    pay_orderno_layout.setVisibility(View.VISIBLE);
                    pay_orderno.setText(maintainOrderResponseBean.getPayOrderNo());
                    //复制支付单号
                    pay_orderno_copy.setOnClickListener(v -> onCopyPayOrderNoClick(maintainOrderResponseBean, v));
                }

                // The state resolved from the response supplies both the status icon and the
                // status label.
                mMaintenancedetailsImg1.setImageResource(state.getIcon());
                mMaintenancedetailsText1.setText(state.getOrderName());
                // Every action button is hidden here and given its listener; the chain below then
                // shows only the buttons for the current state. The listeners capture this
                // response, so a tap acts on the order data from the latest bind.
                mMaintenanceCancelBtn.setVisibility(View.GONE);
                mMaintenanceCancelBtn.setOnClickListener(v -> onCancelClick(maintainOrderResponseBean, v));
                mMaintenanceRefundBtn.setVisibility(View.GONE);
                mMaintenanceRefundBtn.setOnClickListener(v -> onRefundClick(v));
                mMaintenanceDelBtn.setVisibility(View.GONE);
                mMaintenanceDelBtn.setOnClickListener(v -> onDeleteClick(maintainOrderResponseBean, v));
                evatip.setVisibility(View.GONE);
                mMaintenanceEvaluateBtn.setVisibility(View.GONE);
                evatip.setOnClickListener(v -> onEvatipClick(res, v));
                mMaintenanceEvaluateBtn.setOnClickListener(v -> onEvaluateClick(res, v));
                mMaintenancePaymentBtn.setVisibility(View.GONE);
                mMaintenancePaymentBtn.setOnClickListener(v -> onPayClick(maintainOrderResponseBean, v));
                mMaintenanceOrderdetailsBtn1.setVisibility(View.VISIBLE);
                // WAITPAY offers pay and cancel; USED with evaState "1" offers evaluation plus the
                // optional tip image; USED with evaState "2", REFUNDSUCCESS and CANCELL offer
                // delete; PAYSUCCESS and REFUNDFAIL hide the button container and show refund;
                // REFUNDING and any other state leave all buttons hidden.
                if (state == OrderStates.OrderState.WAITPAY) {
                    mMaintenancePaymentBtn.setVisibility(View.VISIBLE);
                    mMaintenanceCancelBtn.setVisibility(View.VISIBLE);
                } else if (state == OrderStates.OrderState.USED &&
                        TextUtils.equals("1", maintainOrderResponseBean.getEvaState())) {
                    mMaintenanceEvaluateBtn.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(res.getEvaTip())) {
                        evatip.setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadUrlSimple(evatip, res.getEvaTip());
                    }
                } else if (state == OrderStates.OrderState.USED && TextUtils.equals("2", maintainOrderResponseBean.getEvaState())) {
                    mMaintenanceDelBtn.setVisibility(View.VISIBLE);
                } else if (state == OrderStates.OrderState.PAYSUCCESS) {
                    mMaintenanceOrderdetailsBtn1.setVisibility(View.GONE);
                    mMaintenanceRefundBtn.setVisibility(View.VISIBLE);
                } else if (state == OrderStates.OrderState.REFUNDING) {
                    // 退款中不显示操作按钮
                } else if (state == OrderStates.OrderState.REFUNDSUCCESS) {
                    mMaintenanceDelBtn.setVisibility(View.VISIBLE);
                } else if (state == OrderStates.OrderState.REFUNDFAIL) {
                    mMaintenanceOrderdetailsBtn1.setVisibility(View.GONE);
                    mMaintenanceRefundBtn.setVisibility(View.VISIBLE);
                } else if (state == OrderStates.OrderState.CANCELL) {
                    mMaintenanceDelBtn.setVisibility(View.VISIBLE);
                }
                mMaintenanceOrderCopyorderno.setOnClickListener(v -> onCopyOrderNoClick(maintainOrderResponseBean, v));
                // The discount row appears only for a positive discount and shows a minus sign
                // before the formatted amount.
                if (maintainOrderResponseBean.getDiscount() > 0) {
                    mMaintenanceOrderOfferLayout.setVisibility(View.VISIBLE);
                    mMaintenanceOrderOfferText.setText("-" + CommonUtils.formatPrice(CommonUtils.formatDecimal("" + maintainOrderResponseBean.getDiscount())));
                } else {
                    mMaintenanceOrderOfferLayout.setVisibility(View.GONE);
                }

                // The VIP row is hidden for an empty value and for the exact strings "0" and
                // "0.0"; a value such as "5" is shown as a minus sign, the yuan sign, then the
                // formatted value.
                if (!TextUtils.isEmpty(maintainOrderResponseBean.getVipCoupon()) &&
                        !TextUtils.equals(maintainOrderResponseBean.getVipCoupon(), "0") &&
                        !TextUtils.equals(maintainOrderResponseBean.getVipCoupon(), "0.0")) {
                    mMaintenanceOrderOfferLayoutVip.setVisibility(View.VISIBLE);
                    mMaintenanceOrderOfferTextVIP.setText("-\u00A5" + CommonUtils.formatDecimal(maintainOrderResponseBean.getVipCoupon()));
                } else {
                    mMaintenanceOrderOfferLayoutVip.setVisibility(View.GONE);
                }
                // The price shows amount, while text5 and the total both show couponAmount with
                // trailing zeros trimmed.
                mMaintenanceOrderPrice.setText(CommonUtils.formatPrice(CommonUtils.formatDecimal("" + maintainOrderResponseBean.getAmount())));
                mMaintenanceDetailsText5.setText(CommonUtils.trimTrailingZeros(maintainOrderResponseBean.getCouponAmount() + ""));
                mMaintenanceOrderTotalamount.setText(CommonUtils.trimTrailingZeros(maintainOrderResponseBean.getCouponAmount() + ""));
            }

            // Item views are cleared first so a reload does not append a second copy of the list.
            mMaintenanceCommodity.removeAllViews();
            List<OrderDetailRes.MaintainOrderDetailResponseListBean> maintainOrderDetailResponseListBeans = res.getMaintainOrderDetailResponseListBySort();//商品列表
            // The labour row stays hidden unless an item of type "3" turns up in the loop.
            mMaintenanceOrderHourlywages.setVisibility(View.GONE);
            if (maintainOrderDetailResponseListBeans != null && maintainOrderDetailResponseListBeans.size() > 0) {
                for (int i = 0; i < maintainOrderDetailResponseListBeans.size(); i++) {
                    OrderDetailRes.MaintainOrderDetailResponseListBean bean = maintainOrderDetailResponseListBeans.get(i);
                    // Types "1" and "2" become engine oil item views, "4" a giveaway item view and
                    // "3" fills the labour row; any other type adds nothing. With several type "3"
                    // items, the last one's sum is what remains shown.
                    if (TextUtils.equals(bean.getGoodsDetailType(), "1") || TextUtils.equals(bean.getGoodsDetailType(), "2")) {//机油、机滤
                        ItemMaintenanceEngineOil itemMaintenanceEngineOil = new ItemMaintenanceEngineOil(this, self);
                        itemMaintenanceEngineOil.bindData(bean);
                        mMaintenanceCommodity.addView(itemMaintenanceEngineOil);
                    }
                    //精品赠品
                    if (TextUtils.equals(bean.getGoodsDetailType(), "4")) {
                        ItemMaintenanceGiveaway itemMaintenanceGiveaway = new ItemMaintenanceGiveaway(this, self);
                        itemMaintenanceGiveaway.bindData(bean);
                        mMaintenanceCommodity.addView(itemMaintenanceGiveaway);
                    }
                    //人工费
                    if (TextUtils.equals(bean.getGoodsDetailType(), "3")) {
                        mMaintenanceOrderHourlywages.setVisibility(View.VISIBLE);
                        mMaintenanceOrderHourlywage.setText(CommonUtils.formatPrice(CommonUtils.formatDecimal("" + bean.getGoodsSumAmount())));
                    }
                }
            }

            //时间
            OrderDetailRes.OrderChangeTimeBeanBean orderChangeTimeBeanBean = res.getOrderChangeTimeBean();
            // Each time row is hidden and then shown only when its timestamp is non-empty. When
            // the whole time bean is null the rows keep whatever visibility the previous bind
            // left.
            if (orderChangeTimeBeanBean != null) {
                String orderCreateTime = orderChangeTimeBeanBean.getOrderCreateTime();//创建时间
                String orderPaySuccessTime = orderChangeTimeBeanBean.getOrderPaySuccessTime();//支付时间
                String orderUsedTime = orderChangeTimeBeanBean.getOrderUsedTime();//使用时间
                String orderCancelTime = orderChangeTimeBeanBean.getOrderCancelTime();//取消时间
                String orderRefundTime = orderChangeTimeBeanBean.getOrderRefundTime();//退款时间

                mMaintenanceOrderCreatelayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(orderCreateTime)) {
                    mMaintenanceOrderCreatelayout.setVisibility(View.VISIBLE);
                    mMaintenanceOrderCreatetime.setText(orderCreateTime);
                }

                mMaintenanceOrderPaylayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(orderPaySuccessTime)) {
                    mMaintenanceOrderPaylayout.setVisibility(View.VISIBLE);
                    mMaintenanceOrderPaytime.setText(orderPaySuccessTime);
                }

                mMaintenanceOrderCancellayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(orderCancelTime)) {
                    mMaintenanceOrderCancellayout.setVisibility(View.VISIBLE);
                    mMaintenanceOrderCanceltime.setText(orderCancelTime);
                }

                mMaintenanceOrderUserlayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(orderUsedTime)) {
                    mMaintenanceOrderUserlayout.setVisibility(View.VISIBLE);
                    mMaintenanceOrderUsertime.setText(orderUsedTime);
                }

                mMaintenanceOrderRefundlayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(orderRefundTime)) {
                    mMaintenanceOrderRefundlayout.setVisibility(View.VISIBLE);
                    mMaintenanceRefundUsertime.setText(orderRefundTime);
                }
            }

            //手机号
            if (maintainOrderResponseBean != null) mMaintenanceOrderUserphone.setText(maintainOrderResponseBean.getPhoneNo());
            // The user name comes from a separate user bean, while the phone number above comes
            // from the order bean.
            OrderDetailRes.MaintainOrderUserResponseBeanBean maintainOrderUserResponseBeanBean = res.getMaintainOrderUserResponseBean();
            if (maintainOrderUserResponseBeanBean != null) {
                mMaintenanceOrderUsername.setText(maintainOrderUserResponseBeanBean.getUserName());
            }

            //预约时间
            OrderDetailRes.MaintainOrderInfoResponseBeanBean maintainOrderInfoResponseBeanBean = res.getMaintainOrderInfoResponseBean();
            mMaintenanceOrderTimelayouts.setVisibility(View.GONE);
            // The appointment row appears only for maintainType "1" with appointment info present,
            // shown as the date, a space, then the time.
            if (maintainOrderInfoResponseBeanBean != null && maintainOrderResponseBean != null && TextUtils.equals("1", maintainOrderResponseBean.getMaintainType())) {
                mMaintenanceOrderTimelayouts.setVisibility(View.VISIBLE);
                String appointmentDate = maintainOrderInfoResponseBeanBean.getAppointmentDate();
                String appointmentTime = maintainOrderInfoResponseBeanBean.getAppointmentTime();
                mMaintenanceOrderTime.setText(String.format("%s %s", appointmentDate, appointmentTime));
            }
            // The gift bean is handed to showPayEndGift on every bind, reloads included.
            showPayEndGift(res.getVoucherGiftBean());

        } else {
            mMaintenancedetailsContent.setVisibility(View.GONE);
            mStateUtil.setErrorLayoutVisible(true);
        }
    }

    /**
     * Sends the detail request for orderNo; the result arrives asynchronously through the observer
     * set in observe, not as a return value.
     */
    private void getOrder() {
        PeccancyTicketDetailReq req = new PeccancyTicketDetailReq(orderNo);
        getViewModel(AppointViewModels.OrderDetailViewModel.class).loadTypedWithHeader("/v6_3/maintain/queryOrderDetail", req, OrderDetailRes.class);
    }

    private void onEvaluateClick(OrderDetailRes res, View v) {
        toEvaluate(res);
    }

    /**
     * Logs an analytics event, then builds the order query URL for the XBY order type and this
     * order's number and opens it in the payment web view.
     */
    private void onPayClick(OrderDetailRes.MaintainOrderResponseBeanBean maintainOrderResponseBean, View v) {
        MobclickAgent.onEvent(self, "maintain_order_detail_pay");
        String url = AppConfig.buildOrderQuery(Config.OrderType.XBY, maintainOrderResponseBean.getOrderNo());
        WebViewActivity.startActivityByPay(self, url);
    }

    /**
     * Copies the order number from the bound response, not from the orderNo field.
     */
    private void onCopyOrderNoClick(OrderDetailRes.MaintainOrderResponseBeanBean maintainOrderResponseBean, View v) {
        CommonUtils.copyToClipboard(self, maintainOrderResponseBean.getOrderNo());
    }

    /**
     * Only reachable when the pay order number was non-empty, since the listener is set only in
     * that case.
     */
    private void onCopyPayOrderNoClick(OrderDetailRes.MaintainOrderResponseBeanBean maintainOrderResponseBean, View v) {
        CommonUtils.copyToClipboard(self, maintainOrderResponseBean.getPayOrderNo());
    }

    /**
     * Asks for confirmation first; only the confirm button sends the cancel request, whose outcome
     * lands in onCancelResult, and dismissing does nothing.
     */
    private void onCancelClick(OrderDetailRes.MaintainOrderResponseBeanBean maintainOrderResponseBeanBean, View v) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(104, "优惠不等人，真的要取消吗？", "确定");
        confirmDialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onConfirmClicked(int type) {
                OrderNoReq orderNoReq = new OrderNoReq();
                orderNoReq.setOrderNo(maintainOrderResponseBeanBean.getOrderNo());
                getViewModel(AppointViewModels.CancelOrderViewModel.class).loadWithHeader("/v6_3/maintain/orderCancel", orderNoReq);
            }

            @Override
            public void onConCancelClicked(int type) {

            }
        });
        confirmDialog.show(self);
    }

    /**
     * Entry point for other screens: stores the order number under "ARG_1", the key initViews
     * reads, and starts this screen with a request code of -1. A null caller starts nothing.
     */
    public static void startActivity(BaseActivity activity, String orderno) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_1", orderno);
            startAct(activity, null, MaintenanceOrderDetailsActivity.class, bundle, -1);
        }
    }

    /**
     * Logs an analytics event and shows the refund notice dialog; no refund request is sent from
     * here.
     */
    private void onRefundClick(View v) {
        MobclickAgent.onEvent(self, "maintain_order_detail_refund");
        new RefundDialog(self).showRefundNotice();
    }

    /**
     * Notifies order lists first, then opens the evaluation screen with evaluateType "2", this
     * screen's order number, the store's code, name and door photo, and the service code. The
     * response must carry both the store info and the order beans for this to work.
     */
    private void toEvaluate(OrderDetailRes res) {//评价
        ActivityStackUtil.notifyOrderChanged();
        MobclickAgent.onEvent(self, "maintain_order_detail_evaluate");
        Bundle bundle = new Bundle();
        bundle.putString("evaluateType", "2");
        bundle.putString("orderNo", orderNo);
        bundle.putString("shopCode", res.getStoreInfoResponseBean().getShopCode());
        bundle.putString("serviceCode", res.getMaintainOrderResponseBean().getServiceCode());
        bundle.putString("shopName", res.getStoreInfoResponseBean().getShopName());
        bundle.putString("doorPhotoUrlImg", res.getStoreInfoResponseBean().getDoorPhotoUrl());
        startActivity(CarWashEvaluateActivity.class, bundle);
    }

    /**
     * Same confirm flow as cancel but with dialog type 102; the outcome lands in onDeleteResult.
     */
    private void onDeleteClick(OrderDetailRes.MaintainOrderResponseBeanBean maintainOrderResponseBeanBean, View v) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(102, "提示", "确定删除订单?", "确定");
        confirmDialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onConfirmClicked(int type) {
                OrderNoReq orderNoReq = new OrderNoReq();
                orderNoReq.setOrderNo(maintainOrderResponseBeanBean.getOrderNo());
                getViewModel(AppointViewModels.DeleteOrderViewModel.class).loadWithHeader("/v6_3/maintain/orderDelete", orderNoReq);
            }

            @Override
            public void onConCancelClicked(int type) {

            }
        });
        confirmDialog.show(self);
    }

    private void onEvatipClick(OrderDetailRes res, View v) {
        toEvaluate(res);
    }

    /**
     * Callback target for the order view created in initViews; it runs the same full reload as the
     * first load.
     */
    private void reloadData() {
        onLoadData();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Cleared on entry so a flag left over from an earlier instance does not cause an extra
        // reload.
        isRefresh = false;
        setTitle("订单详情");
        orderNo = getString("ARG_1");
        // Without an order number the screen closes at once and none of the setup below runs.
        if (TextUtils.isEmpty(orderNo)) {
            onBackPressed();
            return;
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The action string is the only filter here; the receiver still checks the pushed order
        // number before reloading.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("jPushMaintenanceDetailsRefresh");
        LocalBroadcastManager.getInstance(self).registerReceiver(mMessageReceiver, filter);

        // Passes this order's number, the "3" argument and the reload callback to the order view,
        // bound to the same content view that is looked up below.
        mOrderDetailsView = new SprayPaintOrderView(this, findViewById(R.id.maintenancedetails_content), orderNo, "3", () -> reloadData());
        mTitleUtil.setRightClickListener(v -> onTitleBackClick(v));
        evatip = findViewById(R.id.evatip);
        mMaintenanceOrderTimelayouts = findViewById(R.id.maintenance_order_timelayouts);
        mMaintenanceOrderTime = findViewById(R.id.maintenance_order_time);
        mMaintenanceOrderUsername = findViewById(R.id.maintenance_order_username);
        mMaintenanceOrderUserphone = findViewById(R.id.maintenance_order_userphone);
        mMaintenancedetailsContent = findViewById(R.id.maintenancedetails_content);
        mMaintenancedetailsImg1 = findViewById(R.id.maintenancedetails_img1);
        mMaintenancedetailsText1 = findViewById(R.id.maintenancedetails_text1);
        mMaintenanceDetailsText5 = findViewById(R.id.maintenancedetails_text5);
        mMaintenanceCommodity = findViewById(R.id.maintenance_commodity);
        mMaintenanceOrderHourlywage = findViewById(R.id.maintenance_order_hourlywage);
        mMaintenanceOrderHourlywages = findViewById(R.id.maintenance_order_hourlywages);
        mMaintenanceOrderPrice = findViewById(R.id.maintenance_order_price);
        mMaintenanceOrderOfferLayout = findViewById(R.id.maintenance_order_offer_layout);
        mMaintenanceOrderOfferLayoutVip = findViewById(R.id.maintenance_order_offer_layoutvip);
        mMaintenanceOrderOfferText = findViewById(R.id.maintenance_order_offer_text);
        mMaintenanceOrderOfferTextVIP = findViewById(R.id.maintenance_order_offer_textvip);
        mMaintenanceOrderTotalamount = findViewById(R.id.maintenance_order_totalamount);
        mMaintenanceOrderOrderno = findViewById(R.id.maintenance_order_orderno);
        mMaintenanceOrderCopyorderno = findViewById(R.id.maintenance_order_copyorderno);
        mMaintenanceOrderCreatelayout = findViewById(R.id.maintenance_order_createlayout);
        mMaintenanceOrderCreatetime = findViewById(R.id.maintenance_order_createtime);
        mMaintenanceOrderPaylayout = findViewById(R.id.maintenance_order_paylayout);
        mMaintenanceOrderPaytime = findViewById(R.id.maintenance_order_paytime);
        mMaintenanceOrderCancellayout = findViewById(R.id.maintenance_order_cancellayout);
        mMaintenanceOrderCanceltime = findViewById(R.id.maintenance_order_canceltime);
        mMaintenanceOrderUserlayout = findViewById(R.id.maintenance_order_userlayout);
        mMaintenanceOrderUsertime = findViewById(R.id.maintenance_order_usertime);
        mMaintenanceOrderRefundlayout = findViewById(R.id.maintenance_order_refundlayout);
        mMaintenanceRefundUsertime = findViewById(R.id.maintenance_order_refundtime);
        mMaintenanceOrderdetailsBtn1 = findViewById(R.id.maintenance_orderdetails_btn1);
        mMaintenanceRefundBtn = findViewById(R.id.maintenance_refund_btn);
        mMaintenanceDelBtn = findViewById(R.id.maintenance_del_btn);
        mMaintenanceCancelBtn = findViewById(R.id.maintenance_cancel_btn);
        mMaintenanceEvaluateBtn = findViewById(R.id.maintenance_evaluate_btn);
        mMaintenancePaymentBtn = findViewById(R.id.maintenance_payment_btn);
        mNoticeViewUtil = new NoticeBarPresenter(self, findViewById(R.id.orders_msg));
        pay_channel_layout = findViewById(R.id.pay_channel_layout);
        pay_orderno_layout = findViewById(R.id.pay_orderno_layout);
        pay_channel = findViewById(R.id.pay_channel);
        pay_orderno = findViewById(R.id.pay_orderno);
        pay_orderno_copy = findViewById(R.id.pay_orderno_copy);
        // Called last, after every view reference is set.
        checkNet();
    }

    @Override
    public void observe() {
        // Each view model's data feeds one handler, and these observers follow this activity's
        // lifecycle.
        getViewModel(AppointViewModels.OrderDetailViewModel.class).getData().observe(this, res -> onOrderDetailChanged(res));
        getViewModel(AppointViewModels.CancelOrderViewModel.class).getData().observe(this, b -> onCancelResult(b));
        getViewModel(AppointViewModels.DeleteOrderViewModel.class).getData().observe(this, b -> onDeleteResult(b));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOrderDetailsView != null) {
            mOrderDetailsView.clearActivity();
        }
        // Guarded because initViews may have returned before registering the receiver.
        if (mMessageReceiver != null) LocalBroadcastManager.getInstance(self).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onLoadData() {
        // Requests the notice bar for this page's notice code, then the order detail.
        mNoticeViewUtil.requestNotice("DDXQ90");//订单详情code
        getOrder();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mOrderDetailsView != null) {
            // Released every time the screen comes back to the foreground, whether or not it
            // reloads.
            mOrderDetailsView.releaseDynamicHelper();
        }
        // The reload runs once per set flag because the flag is cleared before onLoadData.
        if (isRefresh) {
            isRefresh = false;
            onLoadData();
        }
    }

    /**
     * Handles the local refresh broadcast registered in initViews.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 极光推送
            if ("jPushMaintenanceDetailsRefresh".equals(intent.getAction())) {
                JPushExtra extra = (JPushExtra) intent.getSerializableExtra("bundle");
                // Reloads only when the pushed extra names this same order; pushes for other
                // orders, or with a missing extra, data or order number, are ignored.
                if (extra != null && extra.getData1() != null && !TextUtils.isEmpty(extra.getData1().getOrderNo()) &&
                        TextUtils.equals(extra.getData1().getOrderNo(), orderNo)) {
                    getOrder();
                }
            }
        }
    }

    /**
     * Shows the coupon gift dialog with the given gift bean; bindDetailData calls it after every
     * successful bind.
     */
    public void showPayEndGift(PayCompletedRes.PayEndGift voucherGiftBean){
        new GiftCouponDialog(self).showCouponDialog(voucherGiftBean);
    }
}
