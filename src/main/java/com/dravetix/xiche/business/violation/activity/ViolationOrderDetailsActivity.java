/*
 * Shows one substitute violation-handling order, whose order number arrives in the launch bundle
 * under "ARG_1". onLoadData asks the detail view model for the order. The observer then cancels
 * any running countdown and passes the response to bindData, which fills the header, the violation
 * list, the amounts, the time rows and the action buttons from the order state. Cancel, pay and
 * fill-material actions open other screens or call the cancel endpoint, whose reply reloads the
 * detail. The static isRefresh flag, together with ViolationOrdersActivity.isRefresh, makes this
 * screen and the order list reload when the user comes back to them.
 */
package com.dravetix.xiche.business.violation.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.chengniu.base.view.CNPayButton;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.violation.dialog.ViolationPopupView;
import com.dravetix.xiche.business.violation.entity.req.SubstituteCancelReq;
import com.dravetix.xiche.business.violation.entity.req.SubstituteDetailReq;
import com.dravetix.xiche.business.violation.entity.res.SubstituteDetailRes;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.config.Payment;
import com.dravetix.xiche.config.orderstate.Violation;
import com.dravetix.xiche.ui.dialog.CommonDialog;
import com.dravetix.xiche.ui.xpopup.CNPopup;
import com.dravetix.xiche.view.NoRecyclerView;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import app.dialog2.PhoneCallDialog;
import com.lxj.xpopup.XPopup;
import app.util.AppConfig;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.DateUtils;
import violation.res.ViewModelHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;

public class ViolationOrderDetailsActivity extends BaseMVVMActivity implements View.OnClickListener {

    /**
     * Order number read from the launch bundle in initViews; every detail request sends it.
     */
    private String mOrderNo;
    //订单状态
    private Violation.OrderState mOrderState;

    //订单查询详情
    private SubstituteDetailRes mSubstituteDetailRes;

    private TextView mViolationOrderdetailsText1;

    private ImageView mVorderdetailsImg1;
    private TextView mVorderdetailsText1;
    private TextView mVorderdetailsText1Des;
    private TextView mVorderdetailsText3;
    private TextView mViolationOrderdetailsText13;
    private TextView mViolationOrderdetailsText18;

    private TextView violation_paymenthint;
    private TextView violation_payment;

    private TextView violation_couponhint;
    private TextView violation_coupon;

    private TextView violation_vipcouponhint;
    private TextView violation_vipcoupon;

    private TextView violation_total_amount;

    private TextView violation_transactiontno;
    private TextView violation_transactiontnohint;
    private TextView violation_copytransactiontno;

    private TextView violation_ordercreatetime;

    private TextView mViolationOrderdetailsText21;
    private TextView mViolationOrderdetailsText22;

    private TextView mViolationOrderdetailsText23;
    private TextView mViolationOrderdetailsText24;

    private ImageView vorderdetails_time_img;
    private TextView vorderdetails_time_text;

    private CNPayButton violation_orderdetails_btn1;

    private View violation_orderdetails_btn2;
    private TextView violation_cancel_btn;


    private View content;

    private NoRecyclerView violation_orderdetails_lists;
    private SuperAdapter<SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean> mSuperAdapter;
    private List<SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean> mPeccancyDetails = new ArrayList<>();

    /**
     * Static, so one value is shared by all instances. It is set before the cancel page opens, and
     * onRestart reloads the detail and clears it.
     */
    public static boolean isRefresh;

    /**
     * Payment countdown for orders waiting to be paid. cancelTime stops it, and onPerformCountDown
     * replaces it.
     */
    private CountDownTimer mTimer;
    /**
     * Explanation popup. It is kept so a second tap dismisses the old one before showing a new
     * one, and so onDestroy can close it.
     */
    private BasePopupView mXPopup;

    /**
     * Stops the countdown and hides its icon and text. Calling it with no timer running only hides
     * the views.
     */
    public void cancelTime() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        vorderdetails_time_img.setVisibility(View.GONE);
        vorderdetails_time_text.setVisibility(View.GONE);
    }

    /**
     * The one confirmation popup in use, shared by the exit prompt and the cancel prompt. Each
     * caller dismisses the previous one before replacing it.
     */
    private CNPopup customPopup;

    /**
     * True only after bindData has seen time data and the DATAAdd state. goBack reads it to decide
     * whether leaving needs confirmation.
     */
    private boolean isDATAAdd;

    //数据满足，去补齐页
    private void onFillData() {
        // Nothing happens until a detail response has been bound, because the plate and order
        // number come from it.
        if (mSubstituteDetailRes != null) {
            ViolationAddMaterialActivity.startActivity(this,
                    mSubstituteDetailRes.getPlateNumber(), mSubstituteDetailRes.getOrderNo());
        }
    }

    /**
     * Title back and the hardware back key both end here. Outside DATAAdd the screen closes at
     * once; in DATAAdd the user is offered the fill-material page first.
     */
    private void goBack() {
        if (!isDATAAdd) {
            onBackPressed();
            return;
        }

        // Dismissing the old popup keeps two prompts from stacking if back is pressed again.
        if (customPopup != null) {
            customPopup.dismiss();
        }

        customPopup = new CNPopup(self);
        View root_view = CommonUtils.inflateLayout(self, R.layout.dialog_confirm_byfillet);

        customPopup.bindData(root_view, R.string.dialog_tips_title, R.string.dialog_btn_noadd,
                R.string.dialog_btn_add,
                this::onExitDialogClick);

        // Back and outside taps do not close the prompt, so the user must press one of its two
        // buttons.
        new XPopup.Builder(self)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customPopup)
                .show();
    }

    private void copyOrderNo(SubstituteDetailRes result, View v) {
        CommonUtils.copyToClipboard(self, result.getOrderNo());
    }

    private void copyTransactionNo(SubstituteDetailRes result, View v) {
        CommonUtils.copyToClipboard(self, result.getPayOrderNo());
    }

    /**
     * cn_btn1 leaves the screen and cn_btn2 opens the fill-material page. The popup is dismissed
     * first in both cases.
     */
    private void onExitDialogClick(View v) {
        switch (v.getId()) {
            case R.id.cn_btn1:
                customPopup.dismiss();
                onBackPressed();
                break;
            case R.id.cn_btn2:
                customPopup.dismiss();
                onFillData();
                break;
        }
    }

    private void onTitleRightClick(View v) {
        PhoneCallDialog.callServiceHotline(self);
    }

    private void onTitleLeftClick(View v) {
        goBack();//返回
    }

    /**
     * The timer is stopped before binding, so a new response never leaves an old countdown
     * running. A null response only reveals the content view and keeps whatever was bound before.
     */
    private void onDetailLoaded(SubstituteDetailRes result) {
        // 停止计时器
        cancelTime();
        if (result != null) {
            bindData(result);
        } else {
            content.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A null caller is ignored. The "ARG_1" key must match the one initViews reads, or the screen
     * closes right away.
     */
    public static void startActivity(BaseActivity act, String orderNo) {
        if (act != null) {
            Bundle b = new Bundle();
            b.putString("ARG_1", orderNo);
            act.startActivity(ViolationOrderDetailsActivity.class, b);
        }
    }

    /**
     * Reached from the cancel view model. An empty message is ignored. Otherwise the order list is
     * marked for refresh, the message is shown as a toast and the detail is requested again, so
     * the new state is bound.
     */
    private void onCancelSuccess(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ViolationOrdersActivity.isRefresh = true;
            CommonUtils.showToast(CNApplication.getInstance(), msg);
            onLoadData();
        }
    }

    /**
     * 调用接口取消操作
     */
    private void requestCancel() {
        // Used only for the waiting-to-pay cancel. It assumes a detail has been bound, because the
        // order number comes from mSubstituteDetailRes. The reply arrives in onCancelSuccess
        // through observe.
        MobclickAgent.onEvent(self, "peccancy_order_detail_cancel");
        SubstituteCancelReq req = new SubstituteCancelReq();
        req.setOrderNo(mSubstituteDetailRes.getOrderNo());
        getViewModel(ViewModelHolder.SubstituteEmptyResult.class)
                .loadWithHeader("v6_3/peccancy/order/substitute/cancel", req);
    }

    /**
     * Cancel prompt for DATAAdd orders. cn_btn1 continues to the cancel page, and cn_btn2 only
     * logs an event and closes the prompt.
     */
    private void onCancelConfirmClick(View v) {
        switch (v.getId()) {
            case R.id.cn_btn1://继续取消
                //进入取消页面
                isRefresh = true;
                ViolationOrdersActivity.isRefresh = true;
                ViolationCancelOrderActivity.startAct(self, mSubstituteDetailRes.getOrderNo());
                customPopup.dismiss();
                MobclickAgent.onEvent(self, "peccancy_order_detail_cancel");
                break;
            case R.id.cn_btn2://我再想想
                MobclickAgent.onEvent(self, "violate_orderdetail_nocancel");
                customPopup.dismiss();
                break;
        }
    }

    /**
     * 数据绑定
     *
     * @param result 详情数据
     */
    private void bindData(SubstituteDetailRes result) {
        // Runs for every response, including the reload after a countdown ends or a cancel. Every
        // optional view is hidden first and then shown again only when its data is present, so
        // nothing stale from an earlier order state stays visible.
        content.setVisibility(View.VISIBLE);
        // The raw state value is mapped to the enum that decides icon, title, buttons, countdown
        // and time rows below. It is also stored for onClick and goBack.
        mOrderState = Violation.OrderState.findNameByValue(result.getState());
        mSubstituteDetailRes = result;

        //隐藏倒计时
        vorderdetails_time_img.setVisibility(View.GONE);
        vorderdetails_time_text.setVisibility(View.GONE);

        //等待付款显示倒计时
        if (mOrderState == Violation.OrderState.WAITPAY) {
            // The server sends the remaining time in milliseconds, and it is used as the
            // CountDownTimer length.
            onPerformCountDown(result.getCountdownTime());
        }

        //等待付款时显示
        violation_orderdetails_btn1.setVisibility(mOrderState == Violation.OrderState.WAITPAY ? View.VISIBLE : View.GONE);
        //数据满足时显示
        (violation_orderdetails_btn2).setVisibility(mOrderState == Violation.OrderState.DATAAdd ? View.VISIBLE : View.GONE);

        // The cancel button shows only for WAITPAY and DATAAdd. The pay button shows only for
        // WAITPAY, and the fill-material button only for DATAAdd.
        mVorderdetailsImg1.setImageResource(mOrderState.getIcon());
        violation_cancel_btn.setVisibility(mOrderState == Violation.OrderState.WAITPAY || mOrderState == Violation.OrderState.DATAAdd ?
                View.VISIBLE : View.GONE);

        mVorderdetailsText1.setText(mOrderState.getName());//标题

        // The status description row appears only when the server sends a non-empty text.
        String stateDes = result.getStateDes();
        mVorderdetailsText1Des.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(stateDes)) {
            mVorderdetailsText1Des.setVisibility(View.VISIBLE);
            mVorderdetailsText1Des.setText(stateDes);
        }

        mViolationOrderdetailsText1.setText(result.getPlateNumber());

        SubstituteDetailRes.PeccancyInfosBean peccancyInfos = result.getPeccancyInfos();
        // The list backing the adapter is cleared and refilled in place, so the adapter keeps the
        // same list instance. A missing info block or detail list leaves it empty.
        mPeccancyDetails.clear();
        if (peccancyInfos != null) {
            if (peccancyInfos.getPeccancyDetails() != null) {
                mPeccancyDetails.addAll(peccancyInfos.getPeccancyDetails());
            }
        }
        mSuperAdapter.notifyDataSetHasChanged();


        // Both header amounts show couponAmount with trailing zeros trimmed. The pay button
        // further down shows the same value, while the total row uses totalAmount.
        mVorderdetailsText3.setText(String.format("%s", CommonUtils.trimTrailingZeros(result.getCouponAmount() + "")));//优惠金额
        mViolationOrderdetailsText13.setText(CommonUtils.trimTrailingZeros(result.getCouponAmount() + ""));//总金额


        violation_couponhint.setVisibility(View.GONE);
        violation_coupon.setVisibility(View.GONE);//优惠券不为0的时候显示
        // The voucher row shows only for a positive voucher amount, as a minus sign followed by
        // the formatted price.
        if (result.getVoucherAmount() > 0) {
            violation_couponhint.setVisibility(View.VISIBLE);
            violation_coupon.setVisibility(View.VISIBLE);
            violation_coupon.setText(String.format("-%s", CommonUtils.formatPrice(result.getVoucherAmount())));//优惠券
        }

        violation_vipcouponhint.setVisibility(View.GONE);
        violation_vipcoupon.setVisibility(View.GONE);//vip体验券不为0时显示
        // The VIP coupon is a string. Its row is hidden when it is empty or exactly "0" or "0.0";
        // any other text is shown with a leading minus.
        if (!TextUtils.isEmpty(result.getVipCoupon()) && !result.getVipCoupon().equals("0")
                && !result.getVipCoupon().equals("0.0")) {
            violation_vipcouponhint.setVisibility(View.VISIBLE);
            violation_vipcoupon.setVisibility(View.VISIBLE);
            violation_vipcoupon.setText(String.format("-%s", CommonUtils.formatPrice(result.getVipCoupon())));//VIP体验券
        }

        //有流水号时显示，无流水号时隐藏
        violation_transactiontnohint.setVisibility(View.GONE);
        violation_transactiontno.setVisibility(View.GONE);
        violation_copytransactiontno.setVisibility(View.GONE);
        // The transaction number row and its copy button appear only when a pay order number
        // exists.
        if (!TextUtils.isEmpty(result.getPayOrderNo())) {
            violation_transactiontno.setText(result.getPayOrderNo());
            violation_transactiontnohint.setVisibility((View.VISIBLE));
            violation_transactiontno.setVisibility(View.VISIBLE);
            violation_copytransactiontno.setVisibility(View.VISIBLE);
        }

        violation_total_amount.setText(CommonUtils.formatPrice(result.getTotalAmount()));//总计

        // The listeners are replaced on each bind, and the lambdas capture this response, so
        // copying always uses the order most recently bound.
        findViewById(R.id.violation_copyorderno).setOnClickListener(v -> copyOrderNo(result, v));
        mViolationOrderdetailsText18.setText(result.getOrderNo());
        findViewById(R.id.violation_copytransactiontno).setOnClickListener(v -> copyTransactionNo(result, v));

        violation_orderdetails_btn1.setPayPrice(String.format("%s", result.getCouponAmount()));


        SubstituteDetailRes.TimeBeanBean timeBean = result.getTimeBean();
        // Reset before the state switch, so an order that has left DATAAdd no longer triggers the
        // exit prompt. Without time data it stays false.
        isDATAAdd = false;

        if (timeBean != null) {
            violation_ordercreatetime.setText(timeBean.getCreateDate());

            //必须先全部隐藏时间相关的view，后面根据状态进行设置显示
            mViolationOrderdetailsText21.setVisibility(View.GONE);
            mViolationOrderdetailsText22.setVisibility(View.GONE);

            mViolationOrderdetailsText23.setVisibility(View.GONE);
            mViolationOrderdetailsText24.setVisibility(View.GONE);

            // The payment method is shown only when the order is neither waiting to pay nor
            // cancelled and the amount paid is not zero. So a zero-amount order never shows a
            // channel.
            violation_paymenthint.setVisibility(View.GONE);
            violation_payment.setVisibility(View.GONE);

            //0元支付不显示支付方式
            //等待付款、支付已经取消、不显示支付方式
            if (Violation.OrderState.PAYCANCEL != mOrderState && Violation.OrderState.WAITPAY != mOrderState && result.getPayAmount() != 0) {
                //支付类型
                violation_paymenthint.setVisibility(View.VISIBLE);
                violation_payment.setVisibility(View.VISIBLE);
                violation_payment.setText(Payment.findPayName(result.getPayChannel()).getPayName());
            }

            // The cases deliberately fall through. A completed order first fills the second row
            // with its completion time. It then overwrites that row with the refund time if one
            // exists, and finally fills the first row with the payment time. Refunded orders get
            // the last two steps, and processing or DATAAdd orders only the payment time.
            switch (mOrderState) {
                case PAYCANCEL:
                    if (!TextUtils.isEmpty(timeBean.getCancelDate())) {
                        mViolationOrderdetailsText21.setVisibility(View.VISIBLE);
                        mViolationOrderdetailsText22.setVisibility(View.VISIBLE);
                        mViolationOrderdetailsText21.setText("取消时间：");
                        mViolationOrderdetailsText22.setText(timeBean.getCancelDate());
                    }
                    break;
                case WAITPAY:
                    //等待付款则只显示创建时间
                        break;
                // Example: a completed order with completion, refund and payment dates ends with
                // "退款时间" and "支付时间" shown, because the refund step reuses the same two views.
                case PROCESSINGSUCCESSFUL:
                    if (!TextUtils.isEmpty(timeBean.getCompleteDate())) {
                        mViolationOrderdetailsText23.setVisibility(View.VISIBLE);
                        mViolationOrderdetailsText24.setVisibility(View.VISIBLE);
                        mViolationOrderdetailsText23.setText("完成时间：");
                        mViolationOrderdetailsText24.setText(timeBean.getCompleteDate());
                    }
                   //完成后状态需要用到getPayDate和RefundSuccessDate字段
                case PAYREFUND:
                    if (!TextUtils.isEmpty(timeBean.getRefundSuccessDate())) {
                        mViolationOrderdetailsText23.setVisibility(View.VISIBLE);
                        mViolationOrderdetailsText24.setVisibility(View.VISIBLE);
                        mViolationOrderdetailsText23.setText("退款时间：");
                        mViolationOrderdetailsText24.setText(timeBean.getRefundSuccessDate());
                    }
                case PROCESSING:
                case DATAAdd:
                    if (!TextUtils.isEmpty(timeBean.getPayDate())) {
                        mViolationOrderdetailsText21.setVisibility(View.VISIBLE);
                        mViolationOrderdetailsText22.setVisibility(View.VISIBLE);
                        mViolationOrderdetailsText21.setText("支付时间：");
                        mViolationOrderdetailsText22.setText(timeBean.getPayDate());
                    }
                    // Only the DATAAdd state, reached through the fall-through or directly, sets
                    // the flag that makes goBack ask for confirmation.
                    isDATAAdd = mOrderState == Violation.OrderState.DATAAdd;
                    break;
            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_orderdetails;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("订单详情");
        MobclickAgent.onEvent(self, "vc_order_detail_peccancy");
        //添加客服电话按钮
        mTitleUtil.setRightClickListener(this::onTitleRightClick);

        //获取参数
        mOrderNo = (String) getSerializable("ARG_1");

        // Without an order number there is nothing to load, so the screen closes before any views
        // are looked up.
        if (TextUtils.isEmpty(mOrderNo)) {
            onBackPressed();
            return;
        }

        content = findViewById(R.id.content);

        // The title back button is routed through goBack, so it gets the same DATAAdd confirmation
        // as the hardware back key.
        mTitleUtil.setBackClickListener(this::onTitleLeftClick);

        findViewById(R.id.violation_orderdetails_txt4).setOnClickListener(this);
        findViewById(R.id.violation_orderdetails_img).setOnClickListener(this);

        violation_cancel_btn = findViewById(R.id.violation_cancel_btn);
        violation_cancel_btn.setOnClickListener(this);

        violation_orderdetails_lists = findViewById(R.id.violation_orderdetails_lists);
        // The adapter is bound to mPeccancyDetails, the same list bindData clears and refills
        // before calling notifyDataSetHasChanged.
        mSuperAdapter = new SuperAdapter<SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean>(self, mPeccancyDetails
                , R.layout.item_violation_orderdetails) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean item) {
                holder.setText(R.id.item_violation_orderdetails_time, item.getPeccancyTime());

                TextView stateTv = holder.getView(R.id.item_violation_orderdetails_state);
                stateTv.setText(item.getLabelName());
                // Minus one marks a missing label background or text color, and in that case the
                // view keeps what it already has.
                int labelBgDrawable = item.getLabelBgDrawable();
                if (labelBgDrawable != -1) {
                    stateTv.setBackgroundResource(labelBgDrawable);
                }
                int labelTextColor = item.getLabelTextColor();
                if (labelTextColor != -1) {
                    stateTv.setTextColor(self.getResources().getColor(labelTextColor));
                }


                holder.setText(R.id.item_violation_orderdetails_address, CommonUtils.defaultEmpty(item.getPeccancySite()));//地点
                holder.setText(R.id.item_violation_orderdetails_des, CommonUtils.defaultEmpty(item.getPeccancyBeh()));//描述
                // The row amount passes the fine and the service fee to BigDecimalUtils.add2 as
                // strings, then formats the result as a price.
                holder.setText(R.id.item_violation_orderdetails_amount, CommonUtils.formatPrice(BigDecimalUtils.
                        add2(item.getFine() + "", item.getServiceAmount() + "")));
                //金额总计

                holder.setVisibility(R.id.item_order_violation_state_layout,
                        item.isNotRefund() ? View.GONE : View.VISIBLE);
                // The refund status block is hidden for items that involve no refund, and
                // otherwise shows the item's refund text.
                holder.setText(R.id.item_order_violation_state_text,
                        item.toRefundString());
                holder.setText(R.id.item_violation_orderdetails_penalties, item.getPeccancyDeduction() + "分");//扣分
                holder.setText(R.id.item_violation_orderdetails_fine, CommonUtils.trimTrailingZeros(item.getFine() + "") + "元");//罚款
                holder.setText(R.id.item_violation_orderdetails_servicefee, CommonUtils.trimTrailingZeros(item.getServiceAmount() + "") + "元");//服务费


                TextView failTv = holder.getView(R.id.item_order_violation_refund);
                failTv.setVisibility(View.GONE);
                // The failure reason shows only when the item reports a payment failure and the
                // reason text is not empty.
                if (!TextUtils.isEmpty(item.getFailReason()) && item.isPaymentFailure()) {
                    failTv.setVisibility(View.VISIBLE);
                    failTv.setText(String.format("失败原因：%s", item.getFailReason()));
                }


                // The click listener is set on each bind, so a recycled row always refers to the
                // item now shown in it.
                holder.setOnClickListener(R.id.item_violation_orderdetails_root, v -> {
                    onRefundItemClick(item, v);
                });
            }

            private void onRefundItemClick(SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean item, View v
            ) {
                // Items with no refund ignore the tap. Others open their refund details and log
                // the refund state as an analytics parameter.
                if (!item.isNotRefund()) {
                    RefundDetailsActivity.startActivity(self, item);

                    Map<String, String> map = new HashMap<>();
                    map.put("info", item.getRefundState());
                    MobclickAgent.onEvent(self, "peccancy_order_detail_refund_state", map);
                }
            }
        };
        violation_orderdetails_lists.setSimpleAdapter(mSuperAdapter);


        // The pay and fill-material buttons are assigned here, after the adapter setup, and
        // bindData sets their visibility from the order state.
        violation_orderdetails_btn1 = findViewById(R.id.violation_orderdetails_btn1);
        violation_orderdetails_btn1.setOnClickListener(this);
        violation_orderdetails_btn2 = findViewById(R.id.violation_orderdetails_btn2);//数据满足后的跳转 补齐资料的按钮
        violation_orderdetails_btn2.setOnClickListener(this);
        violation_orderdetails_btn2.setVisibility(View.GONE);//跳转按钮 默认隐藏

        mVorderdetailsImg1 = findViewById(R.id.vorderdetails_img1);
        mVorderdetailsText1 = findViewById(R.id.vorderdetails_text1);//状态名称
        mVorderdetailsText1Des = findViewById(R.id.vorderdetails_text1_des);
        mVorderdetailsText3 = findViewById(R.id.vorderdetails_text3);//优惠金额
        mViolationOrderdetailsText1 = findViewById(R.id.violation_orderdetails_text1);//车牌号
        mViolationOrderdetailsText13 = findViewById(R.id.violation_amount);//总金额

        violation_paymenthint = findViewById(R.id.violation_paymenthint);
        violation_payment = findViewById(R.id.violation_payment);

        violation_couponhint = findViewById(R.id.violation_couponhint);
        violation_coupon = findViewById(R.id.violation_coupon);

        violation_vipcouponhint = findViewById(R.id.violation_vipcouponhint);
        violation_vipcoupon = findViewById(R.id.violation_vipcoupon);
        mViolationOrderdetailsText18 = findViewById(R.id.violation_orderno);//订单编号

        violation_total_amount = findViewById(R.id.violation_total_amount);

        violation_transactiontno = findViewById(R.id.violation_transactiontno);
        violation_transactiontnohint = findViewById(R.id.violation_transactiontnohint);
        violation_copytransactiontno = findViewById(R.id.violation_copytransactiontno);

        violation_ordercreatetime = findViewById(R.id.violation_ordercreatetime);

        mViolationOrderdetailsText21 = findViewById(R.id.violation_ordertime1hint);
        mViolationOrderdetailsText22 = findViewById(R.id.violation_ordertime1);

        mViolationOrderdetailsText23 = findViewById(R.id.violation_ordertime2hint);
        mViolationOrderdetailsText24 = findViewById(R.id.violation_ordertime2);//时间

        vorderdetails_time_img = findViewById(R.id.vorderdetails_time_img);//倒计时
        vorderdetails_time_text = findViewById(R.id.vorderdetails_time_text);//倒计时


        checkNet();
    }

    @Override
    public void observe() {
        //详情数据観察
        ViewModelHolder.SubstituteDetailResult detailVm = getViewModel(ViewModelHolder.SubstituteDetailResult.class);
        // Detail responses go to onDetailLoaded, and cancel replies go to onCancelSuccess. Both
        // requests are made through getViewModel on the same view model classes observed here.
        detailVm.getData().observe(this, this::onDetailLoaded);

        ViewModelHolder.SubstituteEmptyResult cancelViewModel = getViewModel(ViewModelHolder.SubstituteEmptyResult.class);
        cancelViewModel.getData().observe(this, this::onCancelSuccess);
    }

    @Override
    public void onClick(View v) {

        // The three cancel paths depend on the bound state. Both a bound detail and a known state
        // are required, because the order number and the branch choice come from them.
        switch (v.getId()) {
            case R.id.violation_cancel_btn:
                if (mSubstituteDetailRes != null) {
                    if (mOrderState != null) {
                        // Waiting-to-pay orders are cancelled on the server after confirmation,
                        // and the user stays on this screen.
                        if (mOrderState == Violation.OrderState.WAITPAY) {//如果为待支付状态 则取消订单
                            new CommonDialog();
                            CommonDialog.showCancelDialog(getResources().
                                    getString(R.string.transfer_cancel_msg0), self, this::requestCancel);
                        } else if (mOrderState == Violation.OrderState.DATAAdd) {//如果为待补全数据则 显示取消弹窗
                            // DATAAdd orders show a custom message, and confirming goes on to the
                            // cancel page through onCancelConfirmClick.
                            if (customPopup != null) {
                                customPopup.dismiss();
                            }

                            customPopup = new CNPopup(self);
                            View root_view = CommonUtils.inflateLayout(self, R.layout.dialog_confirm_byfillet);
                            TextView dialog_confirm_text = root_view.findViewById(R.id.dialog_confirm_text);
                            dialog_confirm_text.setText("1-3个工作日完成办理，办理失败立即退款。确认要取消办理吗？");

                            customPopup.bindData(root_view, R.string.dialog_tips_title,
                                    R.string.dialog_btn_confirm_cancel, R.string.dialog_btn_no_cancel,
                                    this::onCancelConfirmClick);
                            new XPopup.Builder(self)
                                    .isDestroyOnDismiss(true)
                                    .hasShadowBg(true)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(customPopup)
                                    .show();
                        } else {//点击取消
                            // Other states open the cancel page directly, with both refresh flags
                            // set so the screens reload on return.
                            isRefresh = true;
                            ViolationOrdersActivity.isRefresh = true;
                            MobclickAgent.onEvent(self, "peccancy_order_detail_cancel");

                            ViolationCancelOrderActivity.startAct(self, mSubstituteDetailRes.getOrderNo());
                        }
                    }
                }
                break;
            case R.id.violation_orderdetails_txt4://点击了罚款说明
            case R.id.violation_orderdetails_img://新规说明
                MobclickAgent.onEvent(self, "peccancy_order_detail_explain");
                // The previous explanation popup is closed first, so repeated taps never leave
                // more than one open.
                if (mXPopup != null) {
                    mXPopup.dismiss();
                }
                mXPopup = new XPopup.Builder(this)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(new ViolationPopupView(self))
                        .show();
                break;
            case R.id.violation_orderdetails_btn1://去支付
                if (mSubstituteDetailRes != null) {
                    // Payment takes place in a web view opened on the order-query address built
                    // for this order number, with the plate number passed along.
                    WebViewActivity.startActivityByPay(self, AppConfig.
                            buildOrderQuery(Config.OrderType.WZDJ, mSubstituteDetailRes.getOrderNo()),
                            mSubstituteDetailRes.getPlateNumber());
                }
                break;
            case R.id.violation_orderdetails_btn2://数据已补齐  跳转补齐订单页面 需要orderNo
                onFillData();
                break;
            default:
                break;
        }
    }

    /**
     * Open popups are dismissed when the screen is destroyed. The countdown itself checks
     * isActivityGone before updating views or reloading.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mXPopup != null) {
            mXPopup.dismiss();
        }

        if (customPopup != null) {
            customPopup.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled by goBack, so the DATAAdd confirmation also covers
        // the hardware back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();//返回
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadData() {
        // The same view model instance observed in observe receives the result, so each call ends
        // in onDetailLoaded.
        ViewModelHolder.SubstituteDetailResult detailVm = getViewModel(ViewModelHolder.SubstituteDetailResult.class);
        detailVm.loadTypedWithHeader("v6_3/peccancy/order/substitute/detail", new SubstituteDetailReq(mOrderNo),
                SubstituteDetailRes.class);
    }

    public void onPerformCountDown(long millisUntilFinished) {
        // Any running timer is stopped first, so repeated binds never run two countdowns. The
        // views are then shown again, because cancelTime hides them.
        cancelTime();//预防意外 先取消
        vorderdetails_time_text.setVisibility(View.VISIBLE);
        vorderdetails_time_img.setVisibility(View.VISIBLE);

        // Ticks come once a second. The argument is the server's remaining time in milliseconds.
        mTimer = new CountDownTimer(millisUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks after the activity is gone change nothing.
                if (!CommonUtils.isActivityGone(self)) {
                    String m = DateUtils.formatMinute(millisUntilFinished);
                    String s = DateUtils.formatSecond(millisUntilFinished);

                    // Integer.parseInt needs the DateUtils results to be plain digit strings, and
                    // the two-digit formatting then gives the "mm:ss" text.
                    m = CommonUtils.formatTwoDigits(Integer.parseInt(m));
                    s = CommonUtils.formatTwoDigits(Integer.parseInt(s));
                    vorderdetails_time_text.setText(String.format("%s:%s", m, s));
                }
            }

            @Override
            public void onFinish() {
                //倒计时结束，则请求详情接口刷新数据
                if (!CommonUtils.isActivityGone(self)) {
                    // When the countdown ends, the detail is reloaded. If the order is still
                    // waiting to pay, bindData starts a new countdown from the fresh remaining
                    // time.
                    onLoadData();
                }
            }
        };
        mTimer.start();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back with the flag set reloads the detail, clears the flag and passes the refresh
        // on to the order list.
        if (isRefresh) {
            onLoadData();
            isRefresh = false;
            ViolationOrdersActivity.isRefresh = true;
        }
    }
}
