/*
 * Shows a timed push remind for the first push returned by the server and sends view and click
 * statistics. The constructor subscribes to the push view model; requestPushes loads pushes, and
 * applyPush keeps only pushes with jump type "1", or "2" with an order. On the home source
 * "APP001" the remind waits for its turn through DialogPriorityManage under key 444; other sources
 * show it at once. Once shown, an eight-second countdown closes it, sooner when the page is in the
 * foreground during the last three seconds. A click opens an evaluate popup for type "2" or a
 * channel jump for type "1". The flags pushLoaded, dismissed, inForeground and nearlyFinished link
 * these paths.
 */
package app.car.violation;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.dialog.EvaluatePopup;
import com.dravetix.xiche.business.home.DialogPriorityManage;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.req.PushStatisReq;
import com.dravetix.xiche.business.home.res.PushRes;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import payreturn.ChannelJumper;

import callback.AuthCallback;
import callback.DataCallback;
import listener.OneIntListener;

import app.ui.PageSection;
import app.base2.ActivityHost;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import viewmodel.OilViewModelProvider;

public class PushRemindHolder extends PageSection {
    private TextView remindTitle, remindDes;
    private SimpleDraweeView remindImg;
    private View remindView, contentView;

    /**
     * Passed on to every EvaluatePopup this holder creates.
     */
    private AuthCallback popupArgs;

    private EvaluatePopup evaluatePopup;
    /**
     * pushLoaded stops further requests once a push has arrived; dismissed makes dismissal run
     * once per showing; inForeground comes from setForeground; nearlyFinished is set by the
     * countdown.
     */
    private boolean pushLoaded = false, dismissed = false, inForeground = false, nearlyFinished = false;
    private String pushSource;

    /**
     * Countdown of the current showing; an older timer is only detached, through onDestroy, when a
     * new push arrives.
     */
    private PushCountDownTimer countDownTimer;
    /**
     * Home-source registration with the dialog priority manager, created once and reused for later
     * pushes.
     */
    private OneIntListener priorityTask;

    public PushRemindHolder(ActivityHost host, View indexmianTencet, View contentView, String pushSource, AuthCallback authCallback) {
        super(host, indexmianTencet);

        // The section root itself is the view that is shown, hidden and clicked.
        remindView = indexmianTencet;
        this.contentView = contentView;
        this.pushSource = pushSource;
        popupArgs = authCallback;

        observePushes();
        // Views are found here instead of in initView, which is empty.
        initViews();
    }

    /**
     * Ticks arrive about once a second, starting near 8000 ms. The first tick at or below 3000
     * sets nearlyFinished, and the remind closes then if the page is in the foreground. Otherwise
     * it closes at onFinish, which reports 0.
     */
    private void onCountdownTick(Long time) {
        // in the last three seconds the remind closes as soon as the page is in the foreground
        if (time <= 3000)
            nearlyFinished = true;
        if ((nearlyFinished && inForeground) || time == 0)
            dismissRemind();
    }

    /**
     * The remind and the content view both open the same target.
     */
    private void onRemindClick(View remindView) {
        openRemindTarget();
    }

    private void onCancelClick(View view) {
        openRemindTarget();
    }

    /**
     * Does nothing without a push. The analytics event depends only on whether the source is the
     * home page.
     */
    private void openRemindTarget() {
        if (pushRes != null) {
            if (TextUtils.equals(pushSource, "APP001"))
                MobclickAgent.onEvent(activity, "station_push_home");
            else
                MobclickAgent.onEvent(activity, "station_push_mine");

            // For type "2" the remind is hidden and marked dismissed before the popup opens. The
            // priority slot is passed on only when this holder registered one, and any earlier
            // popup is destroyed so only one is alive. Click statistics use action "2".
            if (TextUtils.equals(pushRes.getJumpType(), "2") && pushRes.getOrderBean() != null) {
                setRemindVisible(false);
                dismissed = true;
                if (priorityTask != null)
                    priorityTask.getOneInt(444);
                if (evaluatePopup != null) {
                    evaluatePopup.onDestroy();
                    evaluatePopup = null;
                }
                evaluatePopup = new EvaluatePopup(fragment.self, popupArgs);
                evaluatePopup.showEvaluatePopup(pushRes);
                fragment.getViewModel(OilViewModelProvider.PushStatisViewModel.class).setBlocking(false).loadWithHeader("v6_4/page/config/push/statis", new PushStatisReq(pushRes.getPushCode(), "2"));
            } else if (TextUtils.equals(pushRes.getJumpType(), "1")) {
                PushRes.AddressBeanBean addressBean = pushRes.getAddressBean();
                if (addressBean != null) {
                    setRemindVisible(false);
                    dismissed = true;
                    DialogPriorityManage.getInstance().getOneInt(444);
                    ChannelJumper.jumpChannel(fragment.self, addressBean, addressBean.getChannel(), addressBean.getApplicationName(), addressBean.getLinkAddress());
                }
                fragment.getViewModel(OilViewModelProvider.PushStatisViewModel.class).setBlocking(false).loadWithHeader("v6_4/page/config/push/statis", new PushStatisReq(pushRes.getPushCode(), "2"));

            }
        }
    }

    /**
     * Latest push, or null after an empty list; click handlers and the queued show read it when
     * they run.
     */
    private PushRes pushRes;

    /**
     * A null push leaves pushLoaded false, so a later requestPushes asks again. onDestroy is
     * called before handling a new push, so the old countdown's listener is removed and the old
     * popup is destroyed.
     */
    private void applyPush(PushRes res) {
        pushRes = res;
        if (res != null) {
            pushLoaded = true;
            onDestroy();
            if (TextUtils.equals(pushRes.getJumpType(), "1") || (TextUtils.equals(pushRes.getJumpType(), "2") && pushRes.getOrderBean() != null)) {
                if (TextUtils.equals(pushSource, "APP001")) {
                    // on the home page the remind waits for its turn among the dialogs
                    if (priorityTask == null)
                        priorityTask = DialogPriorityManage.getInstance().register(444, () -> {
                            if (pushRes != null)
                                showQueuedPush(pushRes);
                        });
                    else
                        priorityTask.getOneInt(444);
                } else
                    showPush(res);
            }
        }
    }

    /**
     * Each showing starts a fresh 8000 ms countdown with 1000 ms ticks. setRemindVisible(true)
     * resets the dismissal flags, and view statistics use action "1".
     */
    private void showPush(PushRes res) {
        countDownTimer = new PushCountDownTimer(8000, 1000, this::onCountdownTick);
        countDownTimer.start();

        setRemindVisible(true);
        ImageLoadUtils.loadUrlSimple(remindImg, res.getImgUrl());
        remindTitle.setText(res.getPushName());
        remindDes.setText(res.getContent());

        fragment.getViewModel(OilViewModelProvider.PushStatisViewModel.class).setBlocking(false).loadWithHeader("v6_4/page/config/push/statis", new PushStatisReq(res.getPushCode(), "1"));
        remindView.setOnClickListener(this::onRemindClick);
        contentView.setOnClickListener(this::onCancelClick);
    }

    /**
     * Builds a fixed push with jump type "2" and an order bean, so it passes the display check in
     * applyPush.
     */
    private PushRes buildEvaluatePush() {
        PushRes pushRes = new PushRes();
        pushRes.setPushCode("ZNPD6027");
        pushRes.setJumpType("2");
        pushRes.setJumpPage("1");
        pushRes.setPushName("您有笔待评价的订单");
        pushRes.setImgUrl("https://test.example:8099/test/img_message_push/20201126/img_2020112619354545_f370dced.png");
        pushRes.setContent("评价完成后可抽免单券，赶快行动〜");
        PushRes.OrderBean orderBean = new PushRes.OrderBean();
        orderBean.setShopCode("123456");
        orderBean.setOrderNo("123456");
        orderBean.setServiceCode("1");
        orderBean.setEvaluateType("1");
        pushRes.setOrderBean(orderBean);
        return pushRes;
    }

    /**
     * The dismissed guard stops a foreground change and a countdown tick from closing the same
     * showing twice and releasing key 444 twice.
     */
    private void dismissRemind() {
        if (!dismissed) {
            dismissed = true;
            setRemindVisible(false);
            DialogPriorityManage.getInstance().getOneInt(444);
        }
    }

    private void observePushes() {
        fragment.getViewModel(OilViewModelProvider.PushViewModel.class).getData().observe(fragment, this::onPushesLoaded);
    }

    private void onPushesLoaded(List<PushRes> pushes) {
        // Only the first push in the list is used; an empty or null list becomes a null push.
        applyPush(pushes != null && pushes.size() > 0 ? pushes.get(0) : null);
    }

    private void showQueuedPush(PushRes pushRes) {
        showPush(pushRes);
    }

    /**
     * Results reach the popup only while one exists.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (evaluatePopup != null)
            evaluatePopup.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Showing clears dismissed and nearlyFinished so the new countdown can close the remind again.
     * The content view is shown or hidden together with the remind.
     */
    public void setRemindVisible(boolean visible) {
        if (remindView != null) {
            if (visible) {
                dismissed = false;
                nearlyFinished = false;
            }

            remindView.setVisibility(visible ? View.VISIBLE : View.GONE);
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void initViews() {
        remindImg = (SimpleDraweeView) findView(R.id.remind_img);
        remindTitle = (TextView) findView(R.id.remind_title);
        remindDes = (TextView) findView(R.id.remind_des);
        setRemindVisible(false);
    }

    public void setPushLoaded(boolean pushLoaded) {
        this.pushLoaded = pushLoaded;
    }

    /**
     * Returning to the foreground during the last three seconds closes the remind immediately
     * instead of waiting for the next tick.
     */
    public void setForeground(boolean foreground) {
        inForeground = foreground;
        if (foreground && nearlyFinished)
            dismissRemind();
    }

    public void onDestroy() {
        super.clearActivity();
        if (evaluatePopup != null)
            evaluatePopup.onDestroy();
        if (countDownTimer != null)
            countDownTimer.setListener(null);
    }

    /**
     * No request is sent once a push has loaded. The home source is requested even for logged-out
     * users; other sources need a login.
     */
    public void requestPushes() {
        if (!pushLoaded) {
            if (TextUtils.equals(pushSource, "APP001") || CommonUtils.isLoggedIn()) {
                fragment.getViewModel(OilViewModelProvider.PushViewModel.class).setBlocking(false).loadWithHeader("v6_4/page/config/push", new GetAdInfoReq(pushSource), PushRes[].class);
            }
        }
    }

    /**
     * Returns false when no evaluate popup exists.
     */
    public boolean isEvaluateBack() {
        if (evaluatePopup != null)
            return evaluatePopup.isBack();
        return false;
    }

    @Override
    public void initView() {
    }

    /**
     * Forwards countdown ticks, and a final 0 at finish, to a listener that can be swapped or set
     * to null. A null listener silences the timer without cancelling it.
     */
    public static class PushCountDownTimer extends CountDownTimer {
        private DataCallback<Long> listener;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public PushCountDownTimer(long millisInFuture, long countDownInterval, DataCallback<Long> listener) {
            super(millisInFuture, countDownInterval);
            this.listener = listener;
        }

        public void setListener(DataCallback<Long> listener) {
            this.listener = listener;
        }

        @Override
        public void onFinish() {
            // Finish reports 0 so the listener's time == 0 branch closes the remind.
            if (listener != null)
                listener.getOneT(0L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null)
                listener.getOneT(millisUntilFinished);
        }
    }
}
