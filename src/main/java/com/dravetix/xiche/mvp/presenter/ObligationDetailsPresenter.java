/*
 * Drives the car-wash order details screen. payCwOrder posts an order-detail request, and
 * onRequestSuccess parses the JSON reply by the response class it was requested with, then turns
 * the order's state code into the view's status text, refund row, time hint and list of labelled
 * timestamps. cancelCwOrder and deleteCwOrder post to their own endpoints, and their replies come
 * back through the same onRequestSuccess, branched on CWCancelOderRes or CWOrderDelRes.
 * loadCwOrderDetail registers a local broadcast receiver whose two actions re-run payCwOrder when
 * the broadcast's order number equals the one the view holds, and onDetachView unregisters it.
 */
package com.dravetix.xiche.mvp.presenter;

import com.dravetix.xiche.CNApplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.order.req.CWCancelOderReq;
import com.dravetix.xiche.business.order.req.CWOrderReq;
import com.dravetix.xiche.business.order.res.CWCancelOderRes;
import com.dravetix.xiche.business.order.res.CWOrderDelRes;
import com.dravetix.xiche.business.order.res.CWOrderDetailRes;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.business.user.javabean.JPushExtra;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import contract.CwOrderDetailContract;

import app.util.CommonUtils;
import app.util.NetworkUtils;

import app.util2.KeyValuePair;


import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ObligationDetailsPresenter extends CwOrderDetailContract.CwOrderDetailPresenter {

    private IWXAPI wxApi;
    /**
     * Created only by loadCwOrderDetail and null until then, which is why onDetachView checks it
     * before unregistering.
     */
    private MessageReceiver receiver;

    @Override
    public void onRequestError(String request, Class clazz) {
        // The success handler also routes here when a reply parses to null, so an unparseable body
        // ends in the same view state as a failed request.
        super.onRequestError(request, clazz);
        getView().manageErroLin("1");  //请求错误
        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String request, Class clazz) {
        super.onRequestSuccess(request, clazz);
        getView().hideLoadding();
        // Branches on the response class handed to request(), not on the JSON body; each class is
        // paired with exactly one endpoint in the request methods below.
        if (CWOrderDetailRes.class == clazz) {
            CWOrderDetailRes mDetailRes = CommonUtils.parseJson(request, CWOrderDetailRes.class);
            if (mDetailRes == null) {
                // A null parse result is treated as a request error; control then falls through to
                // the hideLoadding call at the end of this method.
                onRequestError(request, clazz);
            } else if (mDetailRes.getResultCode().equals("0000")) {
                // Shows the "order lost" view when data is null, getOrderInfoResponseBean() is
                // null, or delState is "0".
                if (mDetailRes.getData() == null || mDetailRes.getData().getOrderInfoResponseBean() == null || TextUtils.equals("0", mDetailRes.getData().getOrderInfoResponseBean().getDelState())) {
                    getView().manageErroLin("3");  //订单走丢
                    return;
                } else {
                    // Switches the error area to state "2" before any content is filled in.
                    getView().manageErroLin("2");
                    // Built fresh for each reply; each state branch adds the labelled times in
                    // display order and passes the list to setOrderInfoLin.
                    List<KeyValuePair> list = new ArrayList<KeyValuePair>();
                    // An empty state string skips all content and drops to the else branch, which
                    // shows error state "1".
                    if (!TextUtils.isEmpty(mDetailRes.getData().getOrderInfoResponseBean().getState())) {
                        final String mStatus = mDetailRes.getData().getOrderInfoResponseBean().getState();
                        final String evaState = mDetailRes.getData().getOrderInfoResponseBean().getEvaState(); //评论是否 1评论过了 2没有评论
                        PayCompletedRes.PayEndGift giftBean= mDetailRes.getData().getVoucherGiftBean();  //优惠券实体


                        // Gift and content are set before the state branch, so they are shown for
                        // any non-empty state, even one that no branch below matches.
                        getView().showPayEndGift(giftBean);
                        getView().setUIContent(mDetailRes.getData());


                        // States "1" and "3" share this branch, which shows only the creation
                        // time. Unlike the other branches, it leaves setTimeHint untouched and
                        // never reads getOrderChangeTimeBean.
                        if (mStatus.equals("1") || mStatus.equals("3")) {  //待付款提示
                            getView().setstateTex("待付款", R.mipmap.icon_state_dfk);
                            getView().setRefundLin(null, false, null,null, null,null);
                            KeyValuePair para20 = new KeyValuePair("创建时间", mDetailRes.getData().getOrderInfoResponseBean().getCreateDate());
                            list.add(para20);
                            getView().setOrderInfoLin(list);//订单信息
                            getView().setPayRelUI(mStatus, evaState);//设置付款View的
                        } else if (mStatus.equals("2")) { //未消费的交易
                            getView().setstateTex("未消费", R.mipmap.icon_state_wxf);
                            getView().setTimeHint(null, false, null);
                            getView().setRefundLin(null, false, null,null, null,null);
                            KeyValuePair para200 = new KeyValuePair("创建时间", mDetailRes.getData().getOrderInfoResponseBean().getCreateDate());
                            KeyValuePair para201 = new KeyValuePair("支付时间", mDetailRes.getData().getOrderChangeTimeBean().getOrderPaySuccessTime());
                            list.add(para200);
                            list.add(para201);
                            getView().setOrderInfoLin(list);//订单信息
                            getView().setPayRelUI(mStatus, evaState);//设置付款View的显示和优惠券
                        } else if (mStatus.equals("4")) {  //申请退款
                            getView().setstateTex("未消费", R.mipmap.icon_state_wxf);
                            getView().setTimeHint(null, false, null);
                            // Only pay channels "1", "2" and "6" set the refund row; any other
                            // channel leaves it as it was. In this state, both time arguments are
                            // the refund request time, the third is null, and the last argument is
                            // the channel label shown.
                            if (mDetailRes.getData().getOrderInfoResponseBean().getPayChannel().equals("1")) {//1支付宝 2微信
                                getView().setRefundLin(mStatus, true, mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundTime(),mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundTime(), null,"支付宝");
                            }else if (mDetailRes.getData().getOrderInfoResponseBean().getPayChannel().equals("2")){
                                getView().setRefundLin(mStatus, true, mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundTime(),mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundTime(), null,"微信");
                            }else if (mDetailRes.getData().getOrderInfoResponseBean().getPayChannel().equals("6")){
                                getView().setRefundLin(mStatus, true, mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundTime(),mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundTime(), null,"关爱通");
                            }

                            KeyValuePair para40 = new KeyValuePair("创建时间", mDetailRes.getData().getOrderInfoResponseBean().getCreateDate());
                            KeyValuePair para41 = new KeyValuePair("支付时间", mDetailRes.getData().getOrderChangeTimeBean().getOrderPaySuccessTime());
                            list.add(para40);
                            list.add(para41);
                            getView().setOrderInfoLin(list);//订单信息
                            getView().setPayRelUI(mStatus, evaState);//设置付款View的显示和优惠券
                        } else if (mStatus.equals("5")) {  //已退款的交易
                            getView().setstateTex("交易关闭", R.mipmap.icon_state_jygb);
                            getView().setTimeHint(null, false, null);
                            // For state "5", channels "1" and "6" pass the refund success time in
                            // all three time slots, while channel "2" passes the refund request
                            // time in the first two and the success time in the third.
                            if (mDetailRes.getData().getOrderInfoResponseBean().getPayChannel().equals("1")) {//1支付宝 2微信
                                getView().setRefundLin(mStatus, true, mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundSuccessTime(),mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundSuccessTime(), mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundSuccessTime(),"支付宝");
                            }else if (mDetailRes.getData().getOrderInfoResponseBean().getPayChannel().equals("2")){
                                getView().setRefundLin(mStatus, true, mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundTime(),mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundTime(), mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundSuccessTime(),"微信");
                            }else if (mDetailRes.getData().getOrderInfoResponseBean().getPayChannel().equals("6")){
                                getView().setRefundLin(mStatus, true, mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundSuccessTime(),mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundSuccessTime(), mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundSuccessTime(),"关爱通");
                            }
                            KeyValuePair para50 = new KeyValuePair("创建时间", mDetailRes.getData().getOrderInfoResponseBean().getCreateDate());
                            KeyValuePair para51 = new KeyValuePair("支付时间", mDetailRes.getData().getOrderChangeTimeBean().getOrderPaySuccessTime());
                            // A refunded order therefore lists three entries: creation, payment
                            // and refund success time, in that order.
                            KeyValuePair para52 = new KeyValuePair("退款时间", mDetailRes.getData().getOrderChangeTimeBean().getOrderRefundSuccessTime());
                            list.add(para50);
                            list.add(para51);
                            list.add(para52);
                            getView().setOrderInfoLin(list);//订单信息
                            getView().setPayRelUI(mStatus, evaState);//设置付款View的显示和优惠券
                        } else if (mStatus.equals("6")) {  //拒绝退款的交易
                            getView().setstateTex("未消费", R.mipmap.icon_state_wxf);
                            // A refused refund passes no time to the hint, only the fixed text as
                            // its third argument, and the refund row gets the state with its flag
                            // false.
                            getView().setTimeHint(null, false, "请自行发起退款或联系客服400-000-0000退款");
                            getView().setRefundLin(mStatus, false, null, null, null,null);
                            KeyValuePair para60 = new KeyValuePair("创建时间", mDetailRes.getData().getOrderInfoResponseBean().getCreateDate());
                            KeyValuePair para61 = new KeyValuePair("支付时间", mDetailRes.getData().getOrderChangeTimeBean().getOrderPaySuccessTime());
                            list.add(para60);
                            list.add(para61);
                            getView().setOrderInfoLin(list);//订单信息
                            getView().setPayRelUI(mStatus, evaState);//设置付款View的显示和优惠券
                        } else if (mStatus.equals("7") && evaState.equals("1")) {  //已评价的交易
                            getView().setstateTex("交易成功", R.mipmap.icon_state_jycg);
                            getView().setTimeHint(null, false, null);
                            getView().setRefundLin(null, false, null,null, null,null);
                            KeyValuePair para70 = new KeyValuePair("创建时间", mDetailRes.getData().getOrderInfoResponseBean().getCreateDate());
                            KeyValuePair para71 = new KeyValuePair("支付时间", mDetailRes.getData().getOrderChangeTimeBean().getOrderPaySuccessTime());
                            KeyValuePair para72 = new KeyValuePair("使用时间", mDetailRes.getData().getOrderChangeTimeBean().getOrderUsedTime());
                            list.add(para70);
                            list.add(para71);
                            list.add(para72);
                            getView().setOrderInfoLin(list);//订单信息
                            getView().setPayRelUI(mStatus, evaState);//设置付款View的显示和优惠券
                        } else if (mStatus.equals("7") && evaState.equals("2")) {  //待评价的交易
                            getView().setstateTex("交易成功", R.mipmap.icon_state_jycg);
                            getView().setTimeHint(null, false, null);
                            getView().setRefundLin(null, false, null,null, null,null);
                            KeyValuePair para70 = new KeyValuePair("创建时间", mDetailRes.getData().getOrderInfoResponseBean().getCreateDate());
                            KeyValuePair para71 = new KeyValuePair("支付时间", mDetailRes.getData().getOrderChangeTimeBean().getOrderPaySuccessTime());
                            KeyValuePair para72 = new KeyValuePair("使用时间", mDetailRes.getData().getOrderChangeTimeBean().getOrderUsedTime());
                            list.add(para70);
                            list.add(para71);
                            list.add(para72);
                            getView().setOrderInfoLin(list);//订单信息
                            getView().setPayRelUI(mStatus, evaState);//设置付款View的显示和优惠券
                        } else if (mStatus.equals("8")) {  //已关闭的交易
                            getView().setstateTex("交易关闭", R.mipmap.icon_state_jygb);
                            getView().setTimeHint(null, false, null);
                            getView().setRefundLin(null, false, null,null, null,null);
                            KeyValuePair para80 = new KeyValuePair("创建时间", mDetailRes.getData().getOrderInfoResponseBean().getCreateDate());
                            KeyValuePair para81 = new KeyValuePair("取消时间", mDetailRes.getData().getOrderChangeTimeBean().getOrderCancelTime());
                            list.add(para80);
                            list.add(para81);
                            getView().setOrderInfoLin(list);//订单信息
                            getView().setPayRelUI(mStatus, evaState);//设置付款View的显示和优惠券
                        }

                    } else {
                        getView().manageErroLin("1");  //订单有误
                    }
                }

            } else {
                // A resultCode other than "0000" shows error state "1" and the server's resultDesc
                // as a toast.
                getView().manageErroLin("1");  //请求错误
                getView().hideLoadding();
                CommonUtils.showToast(getBaseActivity(), mDetailRes.getResultDesc());
            }
        } else if (CWOrderDelRes.class == clazz) {
            // The delete reply calls cwDelOderSucceed on "0000". Otherwise it toasts resultDesc
            // without changing the error area.
            CWOrderDelRes mBase = CommonUtils.parseJson(request, CWOrderDelRes.class);
            if (mBase == null) {
                onRequestError(request, clazz);
            } else if (mBase.getResultCode().equals("0000")) {
                getView().cwDelOderSucceed();
            } else {
                CommonUtils.showToast(getBaseActivity(), mBase.getResultDesc());
            }
        } else if (CWCancelOderRes.class == clazz) {
            CWCancelOderRes mBase = CommonUtils.parseJson(request, CWCancelOderRes.class);
            if (mBase == null) {
                onRequestError(request, clazz);
            } else if (mBase.getResultCode().equals("0000")) {
                // 更新我的订单界面
                LocalBroadcastManager.getInstance(getBaseActivity()).sendBroadcast(new Intent("oderCancel"));
                CNApplication.getInstance().closeActivity();
                getView().cwCancelOderSucceed();
            } else {
                CommonUtils.showToast(getBaseActivity(), mBase.getResultDesc());
            }
        }
        // Runs after every branch, including reply classes that match none of the three above.
        getView().hideLoadding();
    }

    @Override
    public void onAttachView() {
        // Creates the WeChat API handle with the presenter's activity as context, then registers
        // an app id on it.
        wxApi = WXAPIFactory.createWXAPI(getBaseActivity(), null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void loadCwOrderDetail() {
        // Despite its name, this only sets up the refresh receiver; the detail request itself is
        // sent by payCwOrder.
        receiver = new MessageReceiver();

        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("jPushObligationDetailsRefresh");   //刷新极光
        filter.addAction("carWashDetailEvaluateSucceedRefresh"); //洗车详情评价成功刷新接口
        // Registered with LocalBroadcastManager, so only broadcasts sent in-process through that
        // manager reach the receiver.
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(receiver, filter);
    }


    /**
     * Unregisters from the same LocalBroadcastManager instance used for registration, which avoids leaking the
     * receiver after detach.
     */
    @Override
    public void onDetachView() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void cancelCwOrder(String orderNo) {
        // When offline, this hides loading and shows a toast but leaves the error area as it is;
        // payCwOrder also sets state "1".
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            CWCancelOderReq mReq = new CWCancelOderReq();
            mReq.setOrderNo(orderNo);
            // The reply returns to onRequestSuccess and is handled in its CWCancelOderRes branch.
            request(mReq, CWCancelOderRes.class, "v6_1/app/carWashOrder/orderCancel");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void deleteCwOrder(String orderNo) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            CWOrderReq mReq = new CWOrderReq();
            mReq.setOrderNo(orderNo);
            // The reply is handled in the CWOrderDelRes branch of onRequestSuccess.
            request(mReq, CWOrderDelRes.class, "v6_1/app/carWashOrder/orderDelete");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void payCwOrder(String orderNo) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            // An empty order number shows error state "1" and a toast, and sends nothing.
            if (TextUtils.isEmpty(orderNo)) {
                getView().manageErroLin("1");  //订单有误
                CommonUtils.showToast(getBaseActivity(), "订单有误");
                return;
            }
            CWOrderReq mReq = new CWOrderReq();
            mReq.setOrderNo(orderNo);

            // The reply is handled by the CWOrderDetailRes branch, which redraws the whole screen
            // from the current state.
            request(mReq, CWOrderDetailRes.class, "v6_1/app/carWashOrder/orderDetail");
        } else {
            getView().hideLoadding();
            getView().manageErroLin("1");  //请求错误
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    /**
     * 注册广播用以接受JPush
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A push refreshes the screen only when a view is attached, the "bundle" extra carries
            // a non-empty order number, the view holds one too, and the two are equal. For
            // example, a push for order A while the screen shows order B is ignored.
            if ("jPushObligationDetailsRefresh".equals(intent.getAction())) {
                JPushExtra mJPushBundle = (JPushExtra) intent.getSerializableExtra("bundle");
                if (getView() != null && mJPushBundle != null && mJPushBundle.getData1() != null && !TextUtils.isEmpty(mJPushBundle.getData1().getOrderNo()) && !TextUtils.isEmpty(getView().getOderNo())) {
                    if (mJPushBundle.getData1().getOrderNo().equals(getView().getOderNo())) {
                        payCwOrder(getView().getOderNo());
                    }
                }
            } else if ("carWashDetailEvaluateSucceedRefresh".equals(intent.getAction())) {
                // The review-success action carries the order number as the string extra "orderNo"
                // and refreshes under the same equality rule.
                String orderNo = intent.getStringExtra("orderNo");
                if (!TextUtils.isEmpty(orderNo)) {
                    if (getView() != null && orderNo.equals(getView().getOderNo())) {
                        payCwOrder(getView().getOderNo()); //进行刷新
                    }
                }
            }
        }
    }
}
