/*
 * Shows a red-packet popup image that flies out of an anchor view into a dialog and flies back
 * when closed, one popup at a time. Popup data comes from a PopupsViewModel observed in init;
 * selectHighestPriorityPopup reduces each delivered list to one entry, and showNextPopup walks
 * popupsList from popupIndex, fetching each image bitmap asynchronously before
 * showRedPackAnimation builds the dialog. Dismissing the dialog advances popupIndex, so the walk
 * continues after each close. Tapping the image leads to login, a voucher request or a channel
 * jump, while lifecycle events gate drawing and clear state on destroy.
 */
package com.dravetix.xiche.ui.dialog;

import dimen.DimenUtils;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.entity.req.AdRelatePopupsReq;
import com.dravetix.xiche.business.common.entity.req.StatisPopupsReq;
import com.dravetix.xiche.business.common.entity.res.PopupsInfoRes;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.javabean.req.UserGetVoucherReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.UserGetVoucherRes;
import com.dravetix.xiche.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import payreturn.ChannelJumper;

import callback.AuthCallback;
import callback.HttpCallback;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.AppExecutors;
import app.util.CommonUtils;
import app.util.DialogManager;
import app.util.ImageLoadUtils;
import app.util.NetworkUtils;

import app.animation.ViewAnimator;

import app.base2.ActivityHost;

import app.http.ApiRequest;

import viewmodel.OilViewModelProvider;

/**
 * Registered as a lifecycle observer by init, so onStart, onPause and onDestroy are driven by the
 * owner passed to the constructor.
 */
public class AnimationRedPackDialog implements LifecycleObserver {


    /**
     * Ids handed to DialogManager together with the click handler that runs runFlyBackAnimation;
     * the one id is also the view that showRedPackAnimation keeps as dimView.
     */
    private int[] dismissViewIds = new int[]{R.id.dimssDiaog};
    private BaseActivity activity;//可能没有Activity
    private LoadingDialog loadingDialog;
    /**
     * Mutable copy of the fetched image; non-null means an image is ready to animate. resetState
     * recycles it, while dismissal only drops the reference.
     */
    private Bitmap popupBitmap;
    /**
     * Set on ON_START and cleared on ON_PAUSE; showRedPackAnimation draws nothing while it is
     * false.
     */
    private boolean resumed = false;
    private boolean animating = false;
    private View animView;
    private SimpleDraweeView redPackImg, redPackImgCopy;
    private View dimView;
    /**
     * Set by onDestroy and cleared by onStart; while true, onRequestResult ignores voucher
     * responses after hiding the loading dialog.
     */
    private boolean destroyed = false;
    /**
     * Tickets of the current popup, cleared and refilled by loadCurrentPopup; their ids go into
     * the voucher request, and a non-empty list is what lets a successful claim fire
     * rewardCallback.
     */
    private List<PopupsInfoRes.PopupsInfo.TicketListBean> ticketList = new ArrayList<>();
    /**
     * Supplies the start rectangle and position of the flying copy, so showPopups must set it
     * before any bitmap is shown.
     */
    private View anchorView;
    /**
     * When set, its view model is used instead of the activity's for both observing and loading
     * popups.
     */
    private ActivityHost host;

    /**
     * Message codes understood by handler: show or dismiss loadingDialog.
     */
    public static final int MSG_SHOW = 2;
    public static final int MSG_DISMISS = 3;

    private void onActivityPopupsLoaded(List<PopupsInfoRes.PopupsInfo> list) {
        selectHighestPriorityPopup(list);
    }

    /**
     * Copies the field into a local before the null check; once onDestroy sets handler to null,
     * messages are dropped.
     */
    private void sendHandlerMessage(int messageWhat) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(messageWhat);
        }
    }

    private void onRedPackClicked(View view) {
        if (!CommonUtils.isLoggedIn()) {  // 如果用户没有登陆  判断当前奖励的类型  1为登陆后领券
            if (TextUtils.equals("1", popupsType)) {
                LogInActivity.startAct(activity);//跳转到登陆页面
            } else {
                openPopupLink();//直接跳转到特定连接
            }
        } else {
            receiveVoucher();//调用领券接口
        }
    }


    /**
     * Runs when a dismiss view is tapped: plays the transition from redPackImg back to
     * drawingRect, the anchor rect captured when the dialog opened, and only dismisses the dialog
     * when it ends.
     */
    private void runFlyBackAnimation(Rect drawingRect, View view) {
        animating = false;
        ViewAnimator.getInstance().playTransition(redPackImg, redPackImgCopy, drawingRect, false, new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {
                if (redPackImgCopy != null) {
                    redPackImg.setVisibility(View.VISIBLE);
                    dimView.setVisibility(View.INVISIBLE);
                    redPackImgCopy.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (redPackImg != null) {
                    redPackImg.setVisibility(View.INVISIBLE);
                    // This dismissal fires onDialogDismissed, which moves on to the next popup.
                    AppExecutors.getInstance().execute2(() -> DialogManager.getInstance().dismiss());
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Dismiss listener registered with the dialog; dropping animView and redPackImg lets the guard
     * in showRedPackAnimation build a new dialog, and advancing the index starts the next popup.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        popupBitmap = null;
        redPackImg = null;
        animView = null;
        animating = false;
        advancePopupIndex();
    }

    /**
     * Callback from ImageLoadUtils.fetchBitmap. A null bitmap counts as a failed popup and skips
     * to the next index; otherwise a mutable copy is kept and the animation is attempted, which
     * waits for onStart if not started.
     */
    private void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            popupBitmap = bitmap.copy(bitmap.getConfig(), true);
            showRedPackAnimation();
            return;
        } else {
            advancePopupIndex();
            return;
        }
    }

    /**
     * Fires showCallback only while the flag is clear; showNextPopup clears it whenever it starts
     * a popup, so the callback fires per popup started and, when nothing is found, only if it has
     * not fired yet.
     */
    private void invokeShowCallback() {
        if (!showCallbackInvoked) {
            showCallbackInvoked = true;
            if (showCallback != null) {
                showCallback.onCallback();
            }
        }
    }


    /**
     * With a null or empty list, finishCallback reports that there is nothing to show; otherwise
     * the walk starts at popupIndex.
     */
    private void showNextOrFinish() {
        if (popupsList == null || popupsList.size() == 0) {
            if (finishCallback != null) {
                finishCallback.onCallback();
                return;
            }
        } else {
            showNextPopup();
            return;
        }
    }

    /**
     * Clears per-popup fields, dismisses any shown dialog and recycles the bitmap; dataLoaded and
     * destroyed are left unchanged. popupsList becomes null, so advancePopupIndex returns early
     * afterwards.
     */
    private void resetState() {
        popupIndex = 0;
        showCallbackInvoked = false;
        if (ticketList != null) {
            ticketList.clear();
        }
        channel = null;
        popupsCode = null;
        popupsType = null;
        applicationName = null;
        linkAddress = null;
        popupsList = null;
        currentPopup = null;
        DialogManager.getInstance().dismiss();
        if (popupBitmap != null) {
            popupBitmap.recycle();
            popupBitmap = null;
        }
        redPackImg = null;
        animView = null;
        animating = false;
    }

    /**
     * Runs on the thread that created this object; sendMessageAsync posts to it, so
     * loadingDialog is always touched here.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW:
                    // Both branches rely on loadingDialog existing; showLoading and hideLoading
                    // only send these codes after checking it is non-null.
                    loadingDialog.show();
                    break;
                case MSG_DISMISS:
                    loadingDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Keeps a single entry, the first popup with the smallest getPopupsPriority, since a tie fails
     * the strict comparison: for priorities [3, 1, 1, 2] only the element at index 1 remains. A
     * null or empty list leaves popupsList as it was. dataLoaded is set first so later showPopups
     * calls reuse the result instead of requesting again.
     */
    private void selectHighestPriorityPopup(List<PopupsInfoRes.PopupsInfo> list) {
        dataLoaded = true;
        if (list != null && list.size() > 0) {
            int lowestPriority = Integer.MAX_VALUE;
            for (int i = 0; i < list.size(); i++) {  //判断该页面层级的页面 弹窗优先级最高的弹窗
                if (list.get(i) != null && lowestPriority > list.get(i).getPopupsPriority()) {
                    popupsList.clear();
                    popupsList.add(list.get(i));
                    lowestPriority = list.get(i).getPopupsPriority();
                }
            }
        }
        showNextOrFinish();
    }

    /**
     * 表示显示完成（如果是无弹窗的情况下 执行回调
     * 每个弹窗显示 需要在 显示图片之后 或者 判断无图片后
     */
    private boolean showCallbackInvoked = false;
    /**
     * Invoked when showPopups receives an error message or when the selected list is empty.
     */
    private AuthCallback finishCallback;
    /**
     * Invoked through invokeShowCallback at the end of each showNextPopup walk.
     */
    private AuthCallback showCallback;
    /**
     * Invoked after a successful voucher claim that carried tickets.
     */
    private AuthCallback rewardCallback;
    private List<PopupsInfoRes.PopupsInfo> popupsList = new ArrayList<>();//弹窗列表
    private boolean dataLoaded = false;//是否加载完成
    private int popupIndex = 0; //需要识别的页面隶属层索引
    private PopupsInfoRes.PopupsInfo currentPopup = null;//当前页面隶属层下的弹窗信息
    private String popupsCode; // 弹窗编码
    private String popupsType;//优惠券领取类型
    private String channel;//渠道编码；
    private String applicationName;//跳转授权名
    private String linkAddress;//跳转地址；

    /**
     * Routes both outcomes to onRequestResult or onRequestError, with clazz identifying the
     * response type; outcomes arriving while activity is null are ignored, which also leaves the
     * loading dialog as it was.
     */
    private void requestNetwork(Object req, final Class clazz, String url) {

        new ApiRequest(new HttpCallback() {

            @Override
            public void onSuccess(String result, int request) {
                if (activity != null)
                    onRequestResult(result, clazz);
            }

            @Override
            public void onFailure(int request, String result, int code) {
                if (activity != null)
                    onRequestError(result, clazz);
            }
        }, req, url, activity).start2();
    }


    //领取红包的网络请求
    private void receiveVoucher() {
        // Claims the current popup's vouchers. Ticket ids are sent as a JSON list only when the
        // popup has tickets, so with an empty list the request carries just popupsCode. The
        // loading dialog shown here is hidden in onRequestResult or onRequestError.
        if (NetworkUtils.getInstance().isNetworkConnected(activity)) {//检查用户网络连接
            UserGetVoucherReq req = new UserGetVoucherReq();
            req.setPopupsCode(popupsCode);
            String ticketIds = null;
            if (ticketList.size() > 0) {
                List<String> ticketTempIds = new ArrayList();
                for (PopupsInfoRes.PopupsInfo.TicketListBean ticket : ticketList) {
                    ticketTempIds.add(ticket.getTicketId());
                }
                ticketIds = CommonUtils.toJson2(ticketTempIds);
            }

            if (!TextUtils.isEmpty(ticketIds)) {
                req.setTicketIds(ticketIds);
            }
            showLoading();
            requestNetwork(req, UserGetVoucherRes.class, "v6_1/personalCenter/userGetVoucher");
            return;
        } else {
            hideLoading();
            CommonUtils.showToast(activity, "网络异常");
            return;
        }

    }

    /**
     * Posts through the handler instead of calling loadingDialog directly, so the dialog is driven
     * from the handler's thread.
     */
    private void showLoading() {
        if (activity != null && loadingDialog != null) {
            sendMessageAsync(MSG_SHOW);
        }
    }

    private void hideLoading() {
        if (activity != null && loadingDialog != null) {
            sendMessageAsync(MSG_DISMISS);
        }
    }

    /**
     * Moving on does nothing once resetState has nulled popupsList.
     */
    private void advancePopupIndex() {
        if (popupsList == null) {
            return;
        }
        this.popupIndex++;
        showNextPopup();
    }


    /**
     * Shared by both constructors; host must already be set for the host view model branch to be
     * chosen. Every list the observer receives goes through selectHighestPriorityPopup and
     * restarts the show flow.
     */
    private void init(BaseActivity act, LifecycleOwner lifecycleOwner, AuthCallback finishCallback) {

        // With no lifecycleOwner no events arrive, so resumed stays false and showRedPackAnimation
        // never draws.
        if (lifecycleOwner != null)
            lifecycleOwner.getLifecycle().addObserver(this);
        activity = act;
        this.finishCallback = finishCallback;
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
        if (host != null) {
            host.getViewModel(OilViewModelProvider.PopupsViewModel.class).getData().observe(host, list -> onHostPopupsLoaded(list));
        } else if (activity != null) {
            activity.getViewModel(OilViewModelProvider.PopupsViewModel.class).getData().observe(activity, list -> onActivityPopupsLoaded(list));
        }
    }

    private void onHostPopupsLoaded(List<PopupsInfoRes.PopupsInfo> list) {
        selectHighestPriorityPopup(list);
    }

    /**
     * Returns without drawing when there is no bitmap, when not started, or when all four views
     * from an earlier inflation still exist; dismissal nulls animView and redPackImg so the next
     * popup passes.
     */
    private void showRedPackAnimation() {
        if (popupBitmap == null || animating || !resumed || animView != null && redPackImg != null && redPackImgCopy != null && dimView != null)
            return;
        animView = CommonUtils.inflateLayout(activity, R.layout.dialog_channel_red_packet_animation);
        redPackImg = (SimpleDraweeView) animView.findViewById(R.id.redPackImg);
        dimView = animView.findViewById(R.id.dimssDiaog);
        redPackImgCopy = (SimpleDraweeView) animView.findViewById(R.id.redPackImg_copy);
        ViewGroup.LayoutParams imgLayoutParams = redPackImg.getLayoutParams();
        int bitmapHeight = popupBitmap.getHeight();
        int bitmapWidth = popupBitmap.getWidth();
        // Width is screenWidth / 750 * bitmapWidth, capped at the screen width: on a 1080 px
        // screen a 600 px bitmap gives 1080 / 750 * 600 = 864, and a 900 px one gives 1296, which
        // is capped to 1080.
        float bitmapScaleWidth = DimenUtils.getScreenWidth() / 750f * bitmapWidth;
        int screenWidthPixels = DimenUtils.getScreenWidth();
        int iconWidth = (int) bitmapScaleWidth;
        if (screenWidthPixels < iconWidth) {
            iconWidth = screenWidthPixels;
        }
        imgLayoutParams.width = iconWidth;
        /**
         * 原图片高度
         * --------------  /bitmapWidht == imgLayoutParams.height / imgLayoutParams.width
         * 原图片宽度
         */
        imgLayoutParams.height = (int) (imgLayoutParams.width * bitmapHeight / (float) bitmapWidth);
        Rect drawingRect = new Rect();
        anchorView.getDrawingRect(drawingRect);
        // The height keeps the bitmap's aspect ratio, e.g. 864 * 800 / 600 = 1152 for a 600 x 800
        // bitmap.
        redPackImg.setLayoutParams(imgLayoutParams);
        ImageLoadUtils.loadUrlSimple(redPackImg, currentPopup.getPopupsImgUrl());

        redPackImg.setOnClickListener(this::onRedPackClicked);
        // The anchor's drawing rect sizes the flying copy and is the rectangle both the opening
        // and the fly-back transitions run against.
        Rect startRect = new Rect();
        anchorView.getDrawingRect(startRect);
        // The copy starts at the anchor's width with the bitmap's aspect ratio, placed at the
        // anchor's left and at its translated top raised by half the anchor's height.
        RelativeLayout.LayoutParams redPackImgCopyLayoutParams = new RelativeLayout.LayoutParams(startRect.width(), (int) (startRect.width() * bitmapHeight / (float) bitmapWidth));
        redPackImgCopyLayoutParams.setMargins(anchorView.getLeft(), (int) (anchorView.getTop() + anchorView.getTranslationY() - startRect.height() / 2), 0, 0);
        redPackImgCopy.setLayoutParams(redPackImgCopyLayoutParams);
        ImageLoadUtils.loadUrlSimple(redPackImgCopy, currentPopup.getPopupsImgUrl());
        redPackImgCopy.setVisibility(View.VISIBLE);
        // Reports the shown popup's code through the statistics view model each time a dialog is
        // built.
        StatisPopupsReq req = new StatisPopupsReq();
        req.setPopupsCode(currentPopup.getPopupsCode());
        activity.getViewModel(OilViewModelProvider.PopupsStatisViewModel.class).setBlocking(false).loadWithHeader("v6_4/page/statisPopups", req);
        // Clicks on dismiss views run the fly-back animation, and the dismiss listener advances to
        // the next popup.
        DialogManager.getInstance()
                .showDialog(activity, R.style.MyDialogStyle, animView, dismissViewIds, view -> runFlyBackAnimation(startRect, view), this::onDialogDismissed, true);
        dimView.setVisibility(View.INVISIBLE);
        // Opening transition from the copy at startRect to the full-size image; the dim view and
        // full image stay hidden until it ends, so only the copy is visible while it moves.
        ViewAnimator.getInstance().playTransition(redPackImgCopy, redPackImg, startRect, true, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (redPackImg != null) {
                    dimView.setVisibility(View.INVISIBLE);
                    redPackImg.setVisibility(View.INVISIBLE);
                    redPackImgCopy.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (redPackImg != null) {
                    dimView.setVisibility(View.VISIBLE);
                    redPackImg.setVisibility(View.VISIBLE);
                    redPackImgCopy.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 前台触发弹窗
     * dialog 弹出的位置（锚点）
     * adveId 广告ID
     * erroMsg  前台处理结果的发布
     */
    public void showPopups(String channelCode, View anchorView, int adveId, String errorMsg) {
        // A non-empty errorMsg ends the flow at once through finishCallback, without touching
        // anchorView or popupIndex.
        if (!TextUtils.isEmpty(errorMsg)) {
            if (finishCallback != null) {
                finishCallback.onCallback();
            }
            return;
        }
        this.anchorView = anchorView;
        popupIndex = 0;
        // Already loaded popups are shown again from index 0; otherwise the load result arrives
        // through the observer registered in init.
        if (this.dataLoaded) {
            showNextOrFinish();
            return;
        }
        AdRelatePopupsReq req = new AdRelatePopupsReq();
        req.setAdveId(adveId);
        // City fields are read from IndexFragment's static state at request time.
        req.setCityName(IndexFragment.cityName);
        req.setCityCode(IndexFragment.cityCode);
        req.setChannelCode(channelCode);
        if (host != null) {
            host.getViewModel(OilViewModelProvider.PopupsViewModel.class)
                    .setBlocking(false)
                    .loadWithHeader("v6_4/page/adRelatePopups", req, PopupsInfoRes.PopupsInfo[].class);
        } else if (activity != null) {
            activity.getViewModel(OilViewModelProvider.PopupsViewModel.class)
                    .setBlocking(false)
                    .loadWithHeader("v6_4/page/adRelatePopups", req, PopupsInfoRes.PopupsInfo[].class);
            return;
        }


    }

    /**
     * The message is sent in call order; the handler itself delivers it on its own thread.
     */
    public void sendMessageAsync(int messageWhat) {
        sendHandlerMessage(messageWhat);
    }


    public void setShowCallback(AuthCallback showCallback) {
        this.showCallback = showCallback;
    }

    public void setRewardCallback(AuthCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    /**
     * Afterwards handler is null, so loading messages are dropped, and destroyed blocks voucher
     * results until onStart.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        resetState();
        destroyed = true;
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        handler = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        this.resumed = false;
    }


    /**
     * Retrying here lets a bitmap fetched while the owner was not started be shown once it starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        this.resumed = true;
        destroyed = false;
        showRedPackAnimation();
    }

    /**
     * Walks popupsList from popupIndex to the first popup with a non-empty image URL; the bitmap
     * fetch it starts continues in onBitmapLoaded. Null popups and those without a URL are
     * skipped, and running off the end leaves popupIndex at the list size.
     */
    public void showNextPopup() {
        while (popupsList != null && popupIndex < popupsList.size()) {
            if (popupsList.get(popupIndex) != null && popupIndex < popupsList.size()) {
                currentPopup = popupsList.get(popupIndex);
                if (loadCurrentPopup()) {
                    showCallbackInvoked = false;
                    break;
                }
            }
            popupIndex++;
        }
        invokeShowCallback();
    }

    /**
     * Returns true once an image fetch has been started, not when it succeeds. The click-related
     * fields are copied from currentPopup here, so onRedPackClicked, receiveVoucher and
     * openPopupLink act on the popup being shown.
     */
    public boolean loadCurrentPopup() {
        if (currentPopup == null || TextUtils.isEmpty(currentPopup.getPopupsImgUrl()))
            return false;
        ImageLoadUtils.fetchBitmap(currentPopup.getPopupsImgUrl(), bitmap -> {
            onBitmapLoaded(bitmap);
        });
        ticketList.clear();
        ticketList.addAll(currentPopup.getTicketList());
        linkAddress = currentPopup.getLinkAddress();
        channel = currentPopup.getChannel();
        applicationName = currentPopup.getApplicationName();
        popupsCode = currentPopup.getPopupsCode();
        popupsType = currentPopup.getPopupsType();
        return true;
    }

    public boolean isCallbackInvoked() {
        return showCallbackInvoked;
    }

    public AnimationRedPackDialog(BaseActivity act, LifecycleOwner lifecycle, AuthCallback callback) {
        init(act, lifecycle, callback);
    }

    /**
     * host is stored before init so that init observes the host's view model; host.self serves as
     * the activity.
     */
    public AnimationRedPackDialog(ActivityHost act, LifecycleOwner lifecycle, AuthCallback callback) {
        host = act;
        init(host.self, lifecycle, callback);
    }


    /**
     * destroyed is checked after hideLoading so the loading dialog is still cleared. For every
     * voucher outcome, success, failure code or unparsable body, openPopupLink runs last.
     */
    private void onRequestResult(String content, Class clazz) {
        hideLoading();
        if (destroyed) return;
        if (UserGetVoucherRes.class == clazz) {
            UserGetVoucherRes res = CommonUtils.parseJson(content, UserGetVoucherRes.class);
            if (res == null) {
                onRequestError(content, clazz);
            } else if (res.getResultCode().equals("0000")) {
                if (ticketList != null && ticketList.size() > 0) {
                    if (rewardCallback != null) {
                        rewardCallback.onCallback();
                    }
                    CommonUtils.showToast(activity, "领取成功");
                }
            } else {
                DialogManager.getInstance().dismiss();
                CommonUtils.showToast(activity, res.getResultDesc());
            }
            openPopupLink();//打开弹窗链接
        }
    }

    /**
     * Always closes the dialog, which also advances to the next popup; with a non-empty channel it
     * then hands channel, applicationName and linkAddress to ChannelJumper.
     */
    private void openPopupLink() {
        if (!TextUtils.isEmpty(channel)) {
            DialogManager.getInstance().dismiss();
            ChannelJumper.jumpChannel(activity, null, channel, applicationName, linkAddress);
            return;
        }
        DialogManager.getInstance().dismiss();
    }

    /**
     * Every failure shows the same network-error string.
     */
    private void onRequestError(String content, Class clazz) {
        hideLoading();
        CommonUtils.showToast(activity, activity.getString(R.string.net_disable));
    }
}
