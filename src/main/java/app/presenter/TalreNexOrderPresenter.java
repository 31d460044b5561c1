/*
 * Drives the detail screen of an oil-card recharge order. payOilOrder fetches the order info, and
 * onRequestSuccess renders it by state. For states 1 and 3 it starts a Timer whose task posts
 * message 1 each second to handler, which counts down the shared minutes and seconds fields and
 * pushes an mm:ss hint to the view. The other listed states and onDetachView stop the countdown
 * through refreshOrderStatus. loadOilOrderDetail sends a cancel request and deleteOilOrder a
 * delete request, and their replies are told apart from the info reply by response class.
 */
package app.presenter;

import com.dravetix.xiche.CNApplication;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.talrenex.req.DelOrderOilReq;
import com.dravetix.xiche.business.order.req.OderInfoReq;
import com.dravetix.xiche.business.order.req.OilCanceOderReq;
import com.dravetix.xiche.business.order.res.DelOderOilRes;
import com.dravetix.xiche.business.order.res.OderInfoRes;
import com.dravetix.xiche.business.order.res.OilCanceOrderRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import contract.OilOrderDetailContract;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.NetworkUtils;
import app.util2.KeyValuePair;

public class TalreNexOrderPresenter extends OilOrderDetailContract.OilOrderDetailPresenter {

    /**
     * Background timer that fires the countdown ticks. It is cancelled before each re-render and
     * nulled by refreshOrderStatus or when the count reaches 00:00.
     */
    private Timer timer;
    /**
     * Task scheduled on timer; it only posts a message, so all countdown state is changed on
     * handler's thread.
     */
    private TimerTask timerTask;
    /**
     * Remaining minutes and seconds of the payment window, read and written by handler. They are
     * set from the order's remaining time and reset to -1 by refreshOrderStatus.
     */
    private int minutes = 30;
    private int seconds = 0;

    @Override
    public void onAttachView() {

    }

    @Override
    public void onRequestError(String restId, Class clazz) {
        super.onRequestError(restId, clazz);
        // Only a failed info fetch sets error state "1"; cancel and delete failures just hide
        // loading.
        if (OderInfoRes.class == clazz) {
            getView().manageErroLin("1");
        }
        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String restId, Class clazz) {
        super.onRequestSuccess(restId, clazz);
        getView().hideLoadding();
        if (OderInfoRes.class == clazz) {
            OderInfoRes res = CommonUtils.parseJson(restId, OderInfoRes.class);
            if (res == null) {
                onRequestError(restId, clazz);
            } else {
                if (res.getResultCode().equals("0000")) {
                    // A delState of "0" shows state "3" and returns before the timer is touched
                    // and before setDetailsContent, so nothing else on the screen is updated.
                    if (TextUtils.equals("0", res.getData().getDelState())) {
                        getView().manageErroLin("3");
                        return;
                    }
                    getView().manageErroLin("2");
                    String state = res.getData().getState();
                    List<KeyValuePair> itemInfoList = new ArrayList();
                    // Cancelling any running timer and clearing the hint first keeps a re-fetch
                    // from leaving two timers ticking or a stale countdown on screen.
                    if (timer != null) {
                        timer.cancel();
                    }
                    getView().setTimeHint(null, true, null);
                    // state must be non-null here. A state outside the listed values sets no
                    // status, pay view or info rows, yet still reaches setDetailsContent below.
                    if (state.equals("1") || state.equals("3")) {
                        //等待支付
                        getView().setstateTex("待付款", R.mipmap.icon_state_dfk);
                        getView().setPayView(true, true);
                        // Both parts come from the remaining time via DateUtils; Integer.parseInt
                        // throws NumberFormatException if either returned text is not a decimal
                        // integer.
                        minutes = Integer.parseInt(DateUtils.formatMinute(res.getData().getRemainingTime()));
                        seconds = Integer.parseInt(DateUtils.formatSecond(res.getData().getRemainingTime()));
                        timerTask = new TimerTask() {

                            @Override
                            public void run() {
                                TalreNexOrderPresenter.this.handler.sendEmptyMessage(1);
                            }
                        };
                        timer = new Timer();
                        // Zero delay makes the first tick immediate, so the view shows one second
                        // less than the remaining time right away: 30:00 remaining shows 29:59
                        // first.
                        timer.schedule(timerTask, 0, 1000);
                        KeyValuePair createTime = new KeyValuePair(
                                "创建时间", res.getData().getCreateDate());
                        itemInfoList.add(createTime);
                        getView().setOrderInfoLin(itemInfoList);
                    } else if (state.equals("5") || state.equals("2")) {
                        //等待充值
                        refreshOrderStatus();
                        // Each of these branches first stops any countdown through
                        // refreshOrderStatus, then sets the status text and icon, the pay view
                        // flags, the time hint and the info rows for its state.
                        getView().setstateTex("充值中", R.mipmap.icon_state_czz);
                        getView().setPayView(false, false);
                        getView().setTimeHint("预计48小时充值到账", false, null);
                        KeyValuePair createTime = new KeyValuePair(
                                "创建时间", res.getData().getCreateDate());
                        KeyValuePair payTime = new KeyValuePair(
                                "支付时间", res.getData().getPayDate());
                        itemInfoList.add(createTime);
                        itemInfoList.add(payTime);
                        getView().setOrderInfoLin(itemInfoList);

                    } else if (state.equals("4")) {
                        //交易成功
                        refreshOrderStatus();
                        getView().setstateTex("交易成功", R.mipmap.icon_state_jycg);
                        getView().setPayView(true, false);
                        getView().setTimeHint(null, false, null);
                        KeyValuePair createTime = new KeyValuePair(
                                "创建时间", res.getData().getCreateDate());
                        KeyValuePair payTime = new KeyValuePair(
                                "支付时间", res.getData().getPayDate());
                        KeyValuePair doneTime = new KeyValuePair(
                                "完成时间", res.getData().getRechargeDate());
                        itemInfoList.add(createTime);
                        itemInfoList.add(payTime);
                        itemInfoList.add(doneTime);
                        getView().setOrderInfoLin(itemInfoList);

                    } else if (state.equals("6")) {
                        //充值失败
                        refreshOrderStatus();
                        // Uses the same status text and icon as states 5 and 2, and puts the
                        // order's update date into the third hint argument.
                        getView().setstateTex("充值中", R.mipmap.icon_state_czz);
                        getView().setPayView(false, false);
                        getView().setTimeHint("预计1-7个工作日退款到账", false, "油卡充值失败，系统在"
                                + res.getData().getUpdateDate() + "自动为您发起退款，请留意您的钱款是否已经到账。");
                        KeyValuePair createTime = new KeyValuePair(
                                "创建时间", res.getData().getCreateDate());
                        KeyValuePair payTime = new KeyValuePair(
                                "支付时间", res.getData().getPayDate());
                        itemInfoList.add(createTime);
                        itemInfoList.add(payTime);
                        getView().setOrderInfoLin(itemInfoList);

                    } else if (state.equals("7")) {
                        //交易关闭 支付完成并且已退款
                        refreshOrderStatus();
                        getView().setstateTex("交易关闭", R.mipmap.icon_state_jygb);
                        getView().setPayView(true, false);
                        getView().setTimeHint(null, false, null);
                        KeyValuePair createTime = new KeyValuePair(
                                "创建时间", res.getData().getCreateDate());
                        KeyValuePair payTime = new KeyValuePair(
                                "支付时间", res.getData().getPayDate());
                        KeyValuePair refundTime = new KeyValuePair("退款时间",
                                res.getData().getRefundDate());
                        itemInfoList.add(createTime);
                        itemInfoList.add(payTime);
                        itemInfoList.add(refundTime);
                        getView().setOrderInfoLin(itemInfoList);

                    } else if (state.equals("8")) {
                        //交易关闭
                        refreshOrderStatus();
                        getView().setstateTex("交易关闭", R.mipmap.icon_state_jygb);
                        getView().setPayView(true, false);
                        getView().setTimeHint(null, false, null);
                        KeyValuePair createTime = new KeyValuePair(
                                "创建时间", res.getData().getCreateDate());
                        KeyValuePair cancelTime = new KeyValuePair(
                                "取消时间", res.getData().getCancelDate());
                        itemInfoList.add(createTime);
                        itemInfoList.add(cancelTime);

                        getView().setOrderInfoLin(itemInfoList);

                    } else if (state.equals("9")) {
                        //充值失败 支付已经完成并且退款失败
                        refreshOrderStatus();
                        // Like state 6, this reuses the status of states 5 and 2. It passes true
                        // as the first pay view flag, a fixed support message, and no first hint
                        // text.
                        getView().setstateTex("充值中", R.mipmap.icon_state_czz);
                        getView().setPayView(true, false);
                        getView().setTimeHint(
                                null,
                                false,
                                "原路退款失败，请致电 400-000-0000 联系客服核实信息，协助您退款");
                        KeyValuePair createTime = new KeyValuePair(
                                "创建时间", res.getData().getCreateDate());
                        KeyValuePair payTime = new KeyValuePair(
                                "支付时间", res.getData().getPayDate());
                        itemInfoList.add(createTime);
                        itemInfoList.add(payTime);

                        getView().setOrderInfoLin(itemInfoList);

                    }
                    // Runs after every branch, unmatched states included, once the state-specific
                    // rows are set.
                    getView().setDetailsContent(res.getData());
                } else {
                    getView().manageErroLin("1");
                    getView().hideLoadding();
                    CommonUtils.showToast(getBaseActivity(),
                            res.getResultDesc());

                }
            }
            /*取消订单*/
        } else if (OilCanceOrderRes.class == clazz) {
            OilCanceOrderRes res = CommonUtils.parseJson(restId, OilCanceOrderRes.class);
            if (res == null) {
                onRequestError(restId, clazz);
            } else {
                if (res.getResultCode().equals("0000")) {
                    getView().oilCanceOderSucceed();
                    // After the view is told of the cancellation, the application object's
                    // closeActivity is called.
                    CNApplication.getInstance().closeActivity();
                } else {
                    CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                }
            }
            /*删除订单*/
        } else if (DelOderOilRes.class == clazz) {
            DelOderOilRes res = CommonUtils.parseJson(restId, DelOderOilRes.class);
            if (res == null) {
                onRequestError(restId, clazz);
            } else {
                if (res.getResultCode().equals("0000")) {
                    getView().oilDelOderSucceed();
                } else {
                    CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                }
            }
        }
    }

    @Override
    public void onDetachView() {
        // Dropping queued messages first keeps a tick that was already posted from reaching the
        // view after detach; refreshOrderStatus then cancels the timer so no new ticks are posted.
        handler.removeCallbacksAndMessages(null);
        refreshOrderStatus();
    }

    // 每秒刷新一次待付款的剩余时间
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // The handler is built with no Looper argument, so it runs on the thread that constructs
        // the presenter. The timer thread only posts message 1, and this method does the
        // arithmetic and view updates.
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {

                // With zero minutes, a count already at 0 seconds shows the final 00:00 and stops
                // the timer; otherwise the seconds drop by one with the minutes padded. For
                // example, 00:01 becomes 00:00 on one tick, and the next tick stops the timer.
                if (minutes == 0) {
                    if (seconds == 0) {
                        // getView() is checked before each update because the view may be gone
                        // when a queued tick arrives.
                        if (getView() != null)
                            getView().setTimeHint("00:" + "00", true, null);
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (timerTask != null) {
                            timerTask = null;
                        }
                    } else {
                        --seconds;
                        if (seconds >= 10) {
                            if (getView() != null)
                                getView().setTimeHint("0" + minutes + ":"
                                        + seconds, true, null);
                        } else {
                            if (getView() != null)
                                getView().setTimeHint("0" + minutes + ":0"
                                        + seconds, true, null);
                        }
                    }
                } else {
                    // With minutes left and seconds at 0, the count borrows a minute: 10:00
                    // becomes 09:59, padded because minutes dropped below 10.
                    if (seconds == 0) {
                        seconds = 59;
                        --minutes;
                        if (minutes >= 10) {
                            if (getView() != null)
                                getView().setTimeHint(minutes + ":" + seconds,
                                        true, null);
                        } else {
                            if (getView() != null)
                                getView().setTimeHint("0" + minutes + ":"
                                        + seconds, true, null);
                        }
                    } else {
                        // Otherwise only the seconds drop, and minutes and seconds below 10 each
                        // get a leading zero, so 12:10 becomes 12:09 and 05:10 becomes 05:09.
                        --seconds;
                        if (seconds >= 10) {
                            if (minutes >= 10) {
                                if (getView() != null)
                                    getView().setTimeHint(
                                            minutes + ":" + seconds, true,
                                            null);
                            } else {
                                if (getView() != null)
                                    getView().setTimeHint(
                                            "0" + minutes + ":" + seconds,
                                            true, null);
                            }
                        } else {
                            if (minutes >= 10) {
                                if (getView() != null)
                                    getView().setTimeHint(minutes + ":0" + seconds, true, null);
                            } else {
                                if (getView() != null)
                                    if (minutes == 0 && seconds == 0)
                                        getView().setTimeHint(null, true,
                                                null);
                                    else
                                        getView().setTimeHint(
                                                "0" + minutes + ":0"
                                                        + seconds, true, null);
                            }
                        }
                    }
                }
            }
        }

        ;
    };

    @Override
    public void loadOilOrderDetail(String OrderNo) {
        // Sends a cancel request for the given order to the talreNex cancel endpoint. The reply
        // comes back as OilCanceOrderRes, and on success it notifies the view and closes an
        // activity.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            OilCanceOderReq req = new OilCanceOderReq();
            req.setOrderNo(OrderNo);
            request(req, OilCanceOrderRes.class,
                    "v6_1/talreNex/order/cancel");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void deleteOilOrder(String orderNo) {
        // Sends a delete request; a "0000" reply calls oilDelOderSucceed on the view, and any
        // other code toasts the server's description.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            DelOrderOilReq req = new DelOrderOilReq();
            req.setOrderNo(orderNo);
            request(req, DelOderOilRes.class,
                    "v6_1/talreNex/order/del");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void payOilOrder(String orderNo) {
        // Fetches the order info that drives the state rendering above. Loading is shown before
        // the order number check, and an empty number sets error state "1" and toasts instead of
        // sending a request.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            if (TextUtils.isEmpty(orderNo)) {
                getView().manageErroLin("1");
                CommonUtils.showToast(getBaseActivity(), "订单有误请返回重新选择油卡充值");
            } else {
                OderInfoReq req = new OderInfoReq();
                req.setOrderNo(orderNo);
                request(req, OderInfoRes.class,
                        "v6_1/talreNex/order/info");
            }
        } else {
            getView().hideLoadding();
            getView().manageErroLin("1");
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void refreshOrderStatus() {
        // Stops the countdown: it cancels and drops the timer and task and sets both counters to
        // -1. It is called from the branches for states 2 and 4 through 9 and from onDetachView,
        // and a countdown starts again only when state 1 or 3 is rendered.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        // 重置时间信息
        minutes = -1;
        seconds = -1;
    }
}
