/*
 * Lets the user pick a cancellation reason for a roadside rescue order, add remarks to it and
 * cancel the order. initViews reads the order extras, observes the refund-query view model and
 * asks the presenter for reasons with the order state. View callbacks fill the shared `data` list
 * (addCancelReasonData), toggle the error panel (manageErroLin), confirm the cancel
 * (showCancleDiaog) and close the screen (cancleSuccess). The cancel button runs onRefund, and the
 * confirm dialog's callback runs queryRefund. The refund query's result reaches onRefundQueried,
 * which may ask once more before cancelSend submits the selected reason's refund code and remarks.
 */
package com.dravetix.xiche.business.roadrescue;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.order.req.OrderRefundQueryReq;
import com.dravetix.xiche.business.order.res.OrderRefundQueryRes;
import com.dravetix.xiche.business.roadrescue.adapter.MyAidCanceladapter;
import com.dravetix.xiche.business.roadrescue.res.CancelReasonData;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.ui.dialog.CommonDialog;
import com.dravetix.xiche.view.recycleview.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import listener.AddContentListener;
import app.order.model.OrderViewModels;
import app.presenter.CancelRoadHelpPresenter;
import app.util.CommonUtils;
import contract.CancelReasonContract.CancelReasonPresenter;
import contract.CancelReasonContract.CancelReasonView;

/**
 * 取消订单
 */
public class RoadsideAssistanceCancellOderActivity extends BaseMvpActivity<CancelReasonView, CancelReasonPresenter> implements CancelReasonView, View.OnClickListener, AddContentListener {
    private String state;
    private YRecyclerView aid_cancelorder_recyclerview;
    private List<CancelReasonData> data = new ArrayList();
    private ScrollView scrollView;
    private MyAidCanceladapter adapter;
    private View cancelLin;
    private String orderNo;
    private TextView erroTex, loadBut;
    private LinearLayout erroLin;
    private ImageView erroImage;
    private long dispatchTime;
    private String couponAmount;
    /**
     * Index of the chosen reason in `data`, or -1 when none is chosen. onRefund refuses to
     * continue while it is -1, and cancelSend indexes `data` with it.
     */
    private int seletePosition = -1;

    @Override
    public void initViews(Bundle savedInstanceState) {
        state = getString("state");
        orderNo = getString("orderNo");
        // The dispatch time arrives under the extra key "intent" and is only passed on to
        // cancelRoadRescue.
        dispatchTime=getLong("intent");

        couponAmount=getString("priceNum");
        setTitle("取消订单");
        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);
        findViewById(R.id.lineView).setVisibility(View.GONE);
        aid_cancelorder_recyclerview = (YRecyclerView) findViewById(R.id.aid_cancelorder_recyclerview);

        // The adapter shares the `data` list instance, so clearing or refilling it and then
        // notifying updates the rows. Row taps go to selectItem, and `this` as the
        // AddContentListener receives typed remarks through addContent.
        adapter = new MyAidCanceladapter(data, self, this, position -> selectItem(position));

        aid_cancelorder_recyclerview.setSimpleAdapter(adapter);
        scrollView=(ScrollView)findViewById(R.id.scrollView);

        cancelLin = findViewById(R.id.aid_cancelorder_btn);
        cancelLin.setOnClickListener(this);
        erroTex = (TextView) findViewById(R.id.erroTex);
        erroTex.setOnClickListener(this);
        erroImage=(ImageView)findViewById(R.id.erroImage);
        loadBut = (TextView) findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        erroLin = (LinearLayout) findViewById(R.id.erroLin);


        // The observer is registered before any query is sent, so a later queryRefund result
        // reaches onRefundQueried. The retry button reuses the reason request that follows.
        getViewModel(OrderViewModels.OrderRefundQueryViewModel.class).getData().observe(this, res -> onRefundQueried(res));
        presenter.showCancelDialog(state);

    }

    /**
     * Single choice: the tapped row is marked and every other row is cleared. Tapping a row that
     * is already marked keeps it marked. Example: row 1 is marked and row 2 is tapped, so row 2
     * becomes true and rows 0 and 1 become false.
     */
    private void selectItem(int postion) {
        seletePosition = postion;
        if (!data.get(postion).isClick()) {
            data.get(postion).setClick(true);
            for (int i = 0; i < data.size(); i++) {
                if (seletePosition != i) {
                    data.get(i).setClick(false);
                }
            }

        }
        adapter.notifyDataSetChanged();


    }

    private void onRefundQueried(OrderRefundQueryRes res) {
        // A null result, or one without the dialog flag, cancels straight away. Otherwise the
        // cancel waits for the refund dialog's confirm callback.
        if(res!=null && res.isShowDialog()){
            CommonDialog.showCancelRefundDialog(self, ()->{
                cancelSend();
            });
        }else {
            cancelSend();
        }

    }

    private void cancelSend(){
        // Sends the chosen reason's refund code together with any remarks stored on it by
        // addContent.
        presenter.loadCancelReasons(orderNo, data.get(seletePosition).getRefundCode(),data.get(seletePosition).getRemarks() );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_aid_oder_cancell_oder;
    }

    private void queryRefund() {
        // Queries refund info for this order as order type DLJY with the loading indicator off.
        // The answer arrives through the observer set up in initViews.
        getViewModel(OrderViewModels.OrderRefundQueryViewModel.class).setLoadingEnabled(false).loadTypedWithHeader("/v6_4/order/refundQuery", new OrderRefundQueryReq(orderNo, Config.OrderType.DLJY.getValues()), OrderRefundQueryRes.class);

    }


    private void onRefund() {
        // With nothing chosen the user only gets a toast, and no request is made.
        if(seletePosition==-1){
            CommonUtils.showToast(self,"请先选择退款原因");
        }else {
            presenter.cancelRoadRescue(data.get(seletePosition), state,dispatchTime,couponAmount);
        }
    }

    @Override
    public CancelRoadHelpPresenter initPresenter() {
        return new CancelRoadHelpPresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aid_cancelorder_btn:
                onRefund();
                break;
            case R.id.loadBut:
                presenter.showCancelDialog(state);
                break;
        }

    }

    @Override
    public void addContent(int postion, String value) {
        // Stores text typed into a reason row on that row's item, so cancelSend can submit it as
        // remarks.
        data.get(postion).setRemarks(value);

    }

    @Override
    public void addCancelReasonData(List<CancelReasonData> cancelReasonDatas) {
        // Clears and refills the same list rather than replacing it, because the adapter holds
        // this instance. A null or empty input leaves the list empty.
        data.clear();
        if (cancelReasonDatas != null && cancelReasonDatas.size() > 0) {
            data.addAll(cancelReasonDatas);
        }
        adapter.notifyDataSetChanged();


    }

    @Override
    public void cancleSuccess() {

        // Marks the detail screen for a refresh, then returns result code 113 to the caller.
        RoadsideAssistanceOrderDetailsActivity.isRefresh=true;
        setResult(113);
        onBackPressed();
    }

    @Override
    public void manageErroLin(String type) {
        // Type "1" shows the network-error panel with its retry button and hides both the content
        // and the cancel button. Any other type restores the normal layout.
        if (type.equals("1")) {
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            erroTex.setClickable(false);
            loadBut.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            cancelLin.setVisibility(View.GONE);
        } else {
            erroLin.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            cancelLin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCancleDiaog(String content) {
        // Confirming the dialog starts the refund query rather than cancelling directly.
        CommonDialog.showCancelDialog(content, self, () -> queryRefund());
    }
}
