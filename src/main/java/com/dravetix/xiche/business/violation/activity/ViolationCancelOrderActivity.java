/*
 * Lets the user cancel a violation order by choosing one refund reason from a list supplied by the
 * server. onLoadData requests the reasons, and observe routes them to showRefundReasons and routes
 * refund results to handleRefundResult; initViews separately observes the refund-query result.
 * Tapping a row records its index in mCheckPosition. Pressing the cancel button once a reason is
 * chosen first queries the order's refund status, then onRefund posts the refund, either directly
 * or after a confirmation dialog. A successful refund sets ViolationOrderDetailsActivity.isRefresh
 * and closes this screen.
 */
package com.dravetix.xiche.business.violation.activity;

import android.os.Bundle;
import android.view.View;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.order.req.OrderRefundQueryReq;
import com.dravetix.xiche.business.order.req.RefundReasonReq;
import com.dravetix.xiche.business.order.res.OrderRefundQueryRes;
import com.dravetix.xiche.business.order.res.RefundReason;
import com.dravetix.xiche.business.violation.entity.req.RefundReq;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.ui.dialog.CommonDialog;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;

import app.util.CommonUtils;
import app.order.model.OrderViewModels;
import violation.res.ViewModelHolder;

/**
 * 交通违章 取消订单
 */
public class ViolationCancelOrderActivity extends BaseMVVMActivity implements View.OnClickListener {

    private View transfer_cancelorder_btn;
    private YRecyclerView transfer_cancelorder_recyclerview;//取消原因
    /**
     * The adapter reads this list directly, so any change to it shows only after
     * notifyDataSetHasChanged.
     */
    private List<RefundReason> mReasonLists = new ArrayList<>();
    private SuperAdapter<RefundReason> mSuperAdapter;
    private String orderNo;
    /**
     * Index of the chosen reason in mReasonLists; -1 means none has been chosen, and the cancel
     * button checks for it.
     */
    private int mCheckPosition = -1;

    public static void startAct(BaseActivity baseActivity, String orderNo) {
        if (baseActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ARG_1", orderNo);
            baseActivity.startActivity(ViolationCancelOrderActivity.class, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_cancel_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.orderNo = getString("ARG_1");
        setTitle("取消订单");

        transfer_cancelorder_btn = findViewById(R.id.transfer_cancelorder_btn);
        transfer_cancelorder_btn.setOnClickListener(this);

        transfer_cancelorder_recyclerview = (YRecyclerView) findViewById(R.id.transfer_cancelorder_recyclerview);
        mSuperAdapter = new SuperAdapter<RefundReason>(this, mReasonLists, R.layout.item_refund_apply) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int position, RefundReason item) {
                holder.setText(R.id.reasonTex, item.getRefundName());
                // The row icon follows each item's isSelect flag, which selectReason keeps in step
                // with mCheckPosition.
                holder.setImageResource(R.id.reasonImg, item.getIsSelect() ? R.mipmap.icon_select_state1 : R.mipmap.icon_select_state2);
                holder.setOnClickListener(R.id.refundApplyLin, (view) -> selectReason(position, view));
            }
        };
        transfer_cancelorder_recyclerview.init();
        transfer_cancelorder_recyclerview.setCanScroll(false);
        transfer_cancelorder_recyclerview.setNoSlide(true);
        transfer_cancelorder_recyclerview.setSimpleAdapter(mSuperAdapter);
        CommonUtils.addFooterSpace(self, mSuperAdapter, 74);
        // The list stays hidden until showRefundReasons receives a non-null result.
        transfer_cancelorder_recyclerview.setVisibility(View.GONE);

        getViewModel(OrderViewModels.OrderRefundQueryViewModel.class).getData().observe(this, this::handleRefundQuery);
        checkNet();
    }

    /**
     * 选择取消订单原因
     */
    private void selectReason(int position, View view) {
        mCheckPosition = position;
        // Every other flag is cleared, so at most one reason is selected; for example, tapping row
        // 2 of 4 leaves only item 2 set to true.
        for (int i = 0; i < mReasonLists.size(); i++) {
            mReasonLists.get(i).setIsSelect(position == i);
        }
        mSuperAdapter.notifyDataSetHasChanged();
    }


    @Override
    public void observe() {
        getViewModel(ViewModelHolder.RefundReasonResult.class).getData().observe(this, this::showRefundReasons);
        getViewModel(ViewModelHolder.EmptyRefundResult.class).getData().observe(this, this::handleRefundResult);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.transfer_cancelorder_btn) {
            MobclickAgent.onEvent(self, "peccancy_cancel_order_cancel");
            // Returns before any request while no reason is chosen, so onRefund never indexes the
            // list with -1.
            if (mCheckPosition == -1) {
                CommonUtils.showToast(self, "请选择取消原因");
                return;
            }
            //请求查询退款
            getViewModel(OrderViewModels.OrderRefundQueryViewModel.class).
                    loadTypedWithHeader("/v6_4/order/refundQuery",
                            new OrderRefundQueryReq(orderNo, Config.OrderType.WZDJ.getValues()), OrderRefundQueryRes.class);
        }
    }

    private void handleRefundQuery(OrderRefundQueryRes result) {
        if (result != null) {
            // The server's answer decides whether the user must confirm: with the dialog, onRefund
            // runs through its callback; otherwise it runs at once. A null result does nothing.
            if (result.isShowDialog()) {
                CommonDialog.showCancelRefundDialog(self, () -> this.onRefund());
            } else {
                this.onRefund();
            }
        }
    }

    /**
     * 展示退款理由
     */
    private void showRefundReasons(List result) {
        // Clearing first replaces any earlier reasons; a null result leaves the list empty and
        // hidden.
        mReasonLists.clear();
        transfer_cancelorder_recyclerview.setVisibility(View.GONE);
        if (result != null) {
            mReasonLists.addAll(result);
            transfer_cancelorder_recyclerview.setVisibility(View.VISIBLE);
        }
        mSuperAdapter.notifyDataSetHasChanged();
    }

    private void handleRefundResult(Boolean result) {
        // The Boolean may be null; only an explicit true counts as success.
        if (result != null && result) {
            ViolationOrderDetailsActivity.isRefresh = true;
            CommonUtils.showToast(CNApplication.getInstance(), "退款成功");
            onBackPressed();
        }
    }

    private void onRefund() {
        RefundReq refundReq = new RefundReq();
        refundReq.setOrderNo(orderNo);
        refundReq.setOrderType("1");
        // The chosen reason code is wrapped as a one-element JSON array string; for example, code
        // abc becomes ["abc"].
        refundReq.setRefundReason("[\"" + mReasonLists.get(mCheckPosition).getRefundCode() + "\"]");
        refundReq.setRefundChannel("1");
        getViewModel(ViewModelHolder.EmptyRefundResult.class).loadWithHeader("/v6_3/peccancy/order/refund", refundReq);

    }

    @Override
    public void onLoadData() {
        RefundReasonReq refundReasonReq = new RefundReasonReq();
        // Reasons are requested with order type "7", with RefundReason[] given as the target type
        // for parsing the response.
        refundReasonReq.setOrderType("7");
        getViewModel(ViewModelHolder.RefundReasonResult.class).loadWithHeader("v6_1/app/carWashOrder/refundReason",
                refundReasonReq, RefundReason[].class);
    }

}
