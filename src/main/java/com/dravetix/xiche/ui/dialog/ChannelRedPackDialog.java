/*
 * Fetches the red-pack popups for a channel from the server and shows them one at a time as image
 * dialogs, where a tap either claims the popup's vouchers or opens the channel. loadPopups sends
 * the request, and onResponse hands the list to onPopupsLoaded. onPopupsLoaded starts
 * showNextPopup at once, or in priority mode waits for DialogPriorityManage to call
 * onPriorityReady. showPopup fetches the image, onBitmapLoaded keeps a copy, and showRedPack
 * builds the dialog only while the host is resumed. Each dismissal schedules advance one second
 * later, and lifecycle events gate showing and reset all state on destroy.
 */
package com.dravetix.xiche.ui.dialog;

import dimen.DimenUtils;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import app.base2.ActivityHost;
import app.core.UserSession;
import app.http.ApiRequest;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.entity.req.PopupsCheckReq;
import com.dravetix.xiche.business.common.entity.req.StatisPopupsReq;
import com.dravetix.xiche.business.common.entity.res.PopupsInfoRes;
import com.dravetix.xiche.business.home.DialogPriorityManage;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.javabean.req.UserGetVoucherReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.UserGetVoucherRes;
import com.dravetix.xiche.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import callback.AuthCallback;
import callback.HttpCallback;
import listener.OneIntListener;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import payreturn.ChannelJumper;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.DialogManager;
import app.util.ImageLoadUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;

import viewmodel.OilViewModelProvider;

/**
 * Registered as a lifecycle observer in init, so the annotated onPause, onResume and onDestroy
 * methods run with the owner's lifecycle.
 */
public class ChannelRedPackDialog implements LifecycleObserver {

    /**
     * Codes that handler acts on: MSG_SHOW opens the loading dialog and MSG_DISMISS closes it.
     */
    public static final int MSG_SHOW = 2;
    public static final int MSG_DISMISS = 3;
    /**
     * Ids that DialogManager binds as close controls; a tap on one reaches onCloseClick.
     */
    private final int[] dismissIds = new int[]{R.id.dimssDiaog};
    /**
     * 是否要在登录或者设置城市后领券
     */
    private boolean pendingVoucherAfterLogin = false;
    /**
     * When true, onPopupsLoaded does not show the first popup itself but waits for the priority
     * manager to call onPriorityReady.
     */
    private boolean priorityMode;
    /**
     * showRedPack returns early while this is false, so a bitmap that arrives in the background
     * waits until onResume calls showRedPack again.
     */
    private boolean isResume = false;
    /**
     * Stops showRedPack from opening a second dialog; cleared by onDialogDismiss and reset.
     */
    private boolean isDialogShowing = false;
    /**
     * While true, onResponse drops every reply; set in onDestroy and cleared again in onResume.
     */
    private boolean isDestroyed = false;
    private AuthCallback noPopupCallback;
    private AuthCallback voucherCallback;
    private ActivityHost host;

    /**
     * Tickets of the popup on screen; getVoucher sends their ids, and the success toast and
     * voucherCallback fire only when the list is non-empty.
     */
    private final List<PopupsInfoRes.PopupsInfo.TicketListBean> ticketList = new ArrayList<>();
    // 链接地址
    private String linkAddress;
    // 渠道号
    private String channel;
    // 渠道应用名称
    private String applicationName;
    // 弹窗编码
    private String popupsCode;
    // 弹窗类型
    private String popupsType;
    // 渠道编号
    private String channelCode;
    /**
     * Non-null means an image is ready to show; reset recycles it, while onDialogDismiss only
     * drops the reference.
     */
    private Bitmap redPackBitmap;
    private BaseActivity activity;
    private LoadingDialog loadingDialog;
    private SimpleDraweeView redPackImg;
    /**
     * loadPopups clears this; in priority mode onPopupsLoaded sets it to the DialogPriorityManage
     * instance, and later getOneInt(555) calls signal that manager.
     */
    private OneIntListener priorityListener;
    private View dialogView;

    /**
     * Built without an explicit Looper, so messages run on the looper of the thread that creates
     * this object.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS:
                    getLoadingDialog(ChannelRedPackDialog.this).dismiss();
                    break;
                case MSG_SHOW:
                    loadingDialog.show();
                    break;
                default:
                    break;
            }
        }
    };


    @OnLifecycleEvent(
            value = Lifecycle.Event.ON_DESTROY
    )
    public void onDestroy() {
        // reset nulls popups, so the scheduleNext that follows a dismissal returns before it
        // touches the handler set to null below.
        this.reset();
        this.isDestroyed = true;
        if (handler != null) {
            // A null token removes every pending message and runnable, including an advance queued
            // by scheduleNext.
            handler.removeCallbacksAndMessages(null);
        }

        handler = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        isResume = false;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        isResume = true;
        // Clearing isDestroyed lets onResponse handle replies again, and showRedPack retries an
        // image that loaded while paused.
        isDestroyed = false;
        showRedPack();
    }

    /**
     * State of the walk through the loaded list: the entry on screen, the list, its position and
     * whether the walk has ended.
     */
    private PopupsInfoRes.PopupsInfo currentPopup = null;
    private List<PopupsInfoRes.PopupsInfo> popups = new ArrayList<>();
    private int index = 0;
    /**
     * True once the list is empty, failed to parse, or index has passed its end; isFinished
     * exposes it.
     */
    private boolean finished = false;


    /**
     * Delegates to init, which registers the lifecycle observer, builds the loading dialog and
     * starts observing the session preference.
     */
    public ChannelRedPackDialog(BaseActivity baseActivity, LifecycleOwner lifecycleOwner) {
        init(baseActivity, lifecycleOwner);
    }

    public void sendMessageAsync(int msgId) {
        // Only posts the message, in call order; the loading dialog itself changes on the
        // handler's thread, so the call returns before the dialog appears.
        sendHandlerMessage(msgId);
    }

    private void sendHandlerMessage(int msgId) {
        if (handler != null) {
            handler.sendEmptyMessage(msgId);
        }
    }


    /**
     * Keeps the host and uses its self activity for everything else.
     */
    public ChannelRedPackDialog(ActivityHost host, LifecycleOwner lifecycleOwner) {
        this.host = host;
        init(host.self, lifecycleOwner);
    }

    /**
     * Runs one second after a dismissal, so the next entry is tried only after the previous dialog
     * is gone.
     */
    private void advance() {
        index++;
        showNextPopup();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * A logged-out tap sets pendingVoucherAfterLogin so that onCityChanged reloads; popup type "1"
     * opens login and leaves the dialog up. Other types dismiss and jump, and saveShowTime writes
     * nothing while logged out. A logged-in tap claims the vouchers.
     */
    private void onRedPackClick(View v) {
        if (!CommonUtils.isLoggedIn()) {
            // 先保存状态
            pendingVoucherAfterLogin = true;

            if (TextUtils.equals("1", popupsType)) {
                // 跳转登录页面
                LogInActivity.startAct(activity);
                return;
            }
            saveShowTime(); // 保存已展示弹窗记录
            dismissAndJump();
        } else {
            getVoucher();
        }
    }

    /**
     * Records today's date before dismissing, so isShownToday skips this popup for the rest of the
     * day; the dismissal then reaches onDialogDismiss.
     */
    private void onCloseClick(View v) {
        saveShowTime(); // 保存已展示弹窗记录
        DialogManager.getInstance().dismiss();
    }

    /**
     * Drops the view references without recycling the bitmap, then schedules the next entry.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        redPackBitmap = null;
        redPackImg = null;
        dialogView = null;
        isDialogShowing = false;
        scheduleNext();
    }

    /**
     * Acts only when finished is already true, telling the priority manager (555) and
     * noPopupCallback that nothing more will show.
     */
    private void onNoPopups() {
        if (finished) {
            finished = true;

            if (priorityListener != null) {
                priorityListener.getOneInt(555);
            }

            if (noPopupCallback != null) {
                noPopupCallback.onCallback();
            }
        }
    }

    /**
     * Returns every field to its starting state and recycles the bitmap; isDestroyed and the
     * callbacks are left as they are.
     */
    private void reset() {
        index = 0;
        pendingVoucherAfterLogin = false;
        finished = false;
        if (this.ticketList != null)
            this.ticketList.clear();
        this.channel = null;
        this.popupsType = null;
        this.popupsCode = null;
        this.applicationName = null;
        this.linkAddress = null;
        // Nulling the list makes onPopupsLoaded, scheduleNext and showNextPopup all return early
        // or treat the sequence as empty, until the list is created again.
        this.popups = null;
        this.currentPopup = null;
        if (redPackBitmap != null)
            redPackBitmap.recycle();
        redPackBitmap = null;
        redPackImg = null;
        dialogView = null;
        isDialogShowing = false;
    }

    public void setPriorityMode(boolean enabled) {
        priorityMode = enabled;
    }

    /**
     * Copies the reply into popups; a null or empty reply marks the walk finished and notifies.
     * Otherwise it shows at once, or in priority mode registers onPriorityReady under 555, or
     * signals 555 if a listener is already set.
     */
    private void onPopupsLoaded(List<PopupsInfoRes.PopupsInfo> list) {
        // A reply that arrives after reset, before a new list is created, is ignored.
        if (popups == null) return;
        popups.clear();
        if (list != null && list.size() > 0)
            popups.addAll(list);

        if (popups.size() == 0) {
            finished = true;
            onNoPopups();
        } else {
            finished = false;

            if (!priorityMode) { // 没设置优先级弹窗
                showNextPopup();
            } else {
                if (priorityListener == null) {
                    priorityListener = DialogPriorityManage.getInstance();
                    DialogPriorityManage.getInstance().register(555, () -> onPriorityReady());
                } else if (priorityListener != null) {
                    priorityListener.getOneInt(555);
                }
            }
        }
    }

    // 保存展示日期
    private void saveShowTime() {
        if (CommonUtils.isLoggedIn()) {
            SpUtil.put(SpUtil.getString("userCode") + popupsCode, DateUtils.formatDate(System.currentTimeMillis()));
        }
    }

    /**
     * The responseClass travels with the callbacks so onResponse can tell which request replied;
     * both callbacks skip when the activity is null.
     */
    private void requestApi(final Object obj, final Class responseClass, final String url) {
        new ApiRequest<>(new HttpCallback() {
            @Override
            public void onSuccess(String data, int requestCode) {
                if (getActivity(ChannelRedPackDialog.this) != null) {
                    handleSuccess(ChannelRedPackDialog.this, data, responseClass);
                }
            }

            @Override
            public void onFailure(int errcode, String errmsg, int msgRes) {
                if (getActivity(ChannelRedPackDialog.this) != null) {
                    handleFailure(ChannelRedPackDialog.this, errmsg, responseClass);
                }
            }
        }, obj, url, activity).start2();
    }

    /**
     * Sends popupsCode plus a JSON array of the ticket ids; with no tickets, ticketIds stays
     * unset. Without a network it hides loading, shows a toast and sends nothing.
     */
    private void getVoucher() {
        if (NetworkUtils.getInstance().isNetworkConnected(activity)) { // 有网络连接
            showLoading();
            UserGetVoucherReq req = new UserGetVoucherReq();
            req.setPopupsCode(popupsCode); // 弹窗编号
            // 选择的券编号
            String ticketIdJson = null;
            if (ticketList.size() > 0) {
                List list = new ArrayList();
                for (PopupsInfoRes.PopupsInfo.TicketListBean bean : ticketList) {
                    list.add(bean.getTicketId());
                }
                ticketIdJson = CommonUtils.toJson2(list);
            }
            if (!TextUtils.isEmpty(ticketIdJson))
                req.setTicketIds(ticketIdJson);
            // 请求领取接口
            requestApi(req, UserGetVoucherRes.class, "v6_1/personalCenter/userGetVoucher");
        } else {
            hideLoading();
            CommonUtils.showToast(activity, "网络异常");
        }
    }

    /**
     * 显示加载中
     */
    private void showLoading() {
        // init sets both fields, so after construction this posts MSG_SHOW.
        if (activity != null) {
            if (loadingDialog != null) {
                sendMessageAsync(MSG_SHOW);
            }
        }
    }

    public void setNoPopupCallback(AuthCallback callback) {
        this.noPopupCallback = callback;
    }

    public void setVoucherCallback(AuthCallback callback) {
        this.voucherCallback = callback;
    }

    /**
     * The delay runs advance on the handler; onDestroy removes it if it has not run.
     */
    private void scheduleNext() {
        if (popups == null) return;
        handler.postDelayed(() -> advance(), 1 * 1000);
    }


    /**
     * From index, tries each non-null entry with showPopup and stops on the first that returns
     * true, leaving index on it. With three entries of which the first two were shown today, index
     * goes 0, 1, 2, and showPopup succeeds at 2 with finished false. onNoPopups then runs whatever
     * the outcome.
     */
    public void showNextPopup() {
        if (popups != null && index < popups.size()) {
            while (popups != null && index < popups.size()) {
                if (popups.get(index) != null && index < popups.size()) {
                    currentPopup = popups.get(index);
                    if (showPopup()) {
                        finished = false; // 找到可展示的弹窗，不关闭
                        break;
                    }
                }
                // 当前项无效，移动到下一项
                index++;
                finished = index >= popups.size();
            }
        } else {
            finished = true;
        }
        onNoPopups();
    }

    /**
     * Returns true only for an entry with an image URL that isShownToday allows; it starts the
     * image fetch and copies the fields the click handlers use. An entry with a URL that is
     * refused instead signals 555.
     */
    public boolean showPopup() {
        if (currentPopup != null && !TextUtils.isEmpty(currentPopup.getPopupsImgUrl())) {
            // 当日未展示过该弹窗(true)时才展示
            if (isShownToday(currentPopup.getPopupsCode())) {
                // 满足条件，展示弹窗
                ImageLoadUtils.fetchBitmap(currentPopup.getPopupsImgUrl(), bit -> onBitmapLoaded(bit));
                // 优惠券组
                ticketList.clear();
                ticketList.addAll(currentPopup.getTicketList());
                linkAddress = currentPopup.getLinkAddress();
                channel = currentPopup.getChannel();
                applicationName = currentPopup.getApplicationName();
                popupsCode = currentPopup.getPopupsCode();
                popupsType = currentPopup.getPopupsType();
                return true;
            } else {
                if (priorityListener != null)
                    priorityListener.getOneInt(555);
            }
        }
        return false;
    }

    /**
     * Builds the dialog only when a bitmap is ready, none is showing, the host is resumed and no
     * view exists yet.
     */
    private void showRedPack() {
        if (redPackBitmap == null || isDialogShowing)
            return;

        if (!isResume) return;

        if (dialogView != null && redPackImg != null)
            return;

        // 重新创建
        dialogView = CommonUtils.inflateLayout(activity, R.layout.dialog_channel_red_packet);
        redPackImg = dialogView.findViewById(R.id.redPackImg);

        ViewGroup.LayoutParams params = redPackImg.getLayoutParams();
        int h = redPackBitmap.getHeight(), w = redPackBitmap.getWidth();

        // 设置宽高比例 以750宽为标准
        float rat = DimenUtils.getScreenWidth() / 750f;
        int width = (int) (w * rat);
        int screenW = DimenUtils.getScreenWidth();
        width = screenW < width ? screenW : width;
        params.width = width;
        params.height = (int) ((width * h) / (float) w);
        redPackImg.setLayoutParams(params);

        // The view loads the image again from the URL; the bitmap only supplies its proportions.
        ImageLoadUtils.loadUrlSimple(redPackImg, currentPopup.getPopupsImgUrl());
        redPackImg.setOnClickListener(v -> onRedPackClick(v));

        // 上报弹窗展示
        StatisPopupsReq statisPopupsReq = new StatisPopupsReq();
        statisPopupsReq.setPopupsCode(currentPopup.getPopupsCode());
        activity.getViewModel(OilViewModelProvider.PopupsStatisViewModel.class)
                .setBlocking(false) // 添加上报向服务端事件
                .loadWithHeader("v6_4/page/statisPopups", statisPopupsReq);

        // Taps on dismissIds reach onCloseClick, and every dismissal reaches onDialogDismiss.
        DialogManager.getInstance().showDialog(activity, R.style.MyDialogStyle, dialogView, dismissIds, v -> onCloseClick(v), dialog -> onDialogDismiss(dialog), true);
        isDialogShowing = true;
    }

    /**
     * 隐藏加载中
     */
    private void hideLoading() {
        if (activity != null) {
            if (loadingDialog != null) {
                sendMessageAsync(MSG_DISMISS);
            }
        }
    }

    /**
     * The lifecycle observer is added only when an owner is given; the loading dialog cannot be
     * cancelled by the user; the session preference is observed with the activity as lifecycle
     * owner.
     */
    private void init(BaseActivity activity, LifecycleOwner lifecycleOwner) {

        if(lifecycleOwner != null){
            lifecycleOwner.getLifecycle().addObserver(this);
        }

        this.activity = activity;

        loadingDialog = new LoadingDialog(this.activity);
        loadingDialog.setCancelable(false);

        UserSession.getShared().getPreferences().getLiveData().observe(activity, code -> onCityChanged(code));
    }

    /**
     * An empty code is ignored. With a claim pending, reset clears that flag, and the list is then
     * rebuilt and reloaded for the same channelCode from index 0.
     */
    private void onCityChanged(String code) {
        if (TextUtils.isEmpty(code)) return;
        if (pendingVoucherAfterLogin) { // 判断是否需要执行领券操作
            reset();
            popups = new ArrayList<>();
            loadPopups(channelCode);
        }
    }

    /**
     * Keeps a mutable copy; a null bitmap moves to the next entry after the one-second delay.
     */
    private void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            redPackBitmap = bitmap.copy(bitmap.getConfig(), true);
            showRedPack();
        } else {
            scheduleNext();
        }
    }

    /**
     * Registered with DialogPriorityManage under 555 by onPopupsLoaded.
     */
    private void onPriorityReady() {
        showNextPopup();
    }

    // 根据渠道号查询弹窗信息
    public void loadPopups(String channel) {
        channelCode = channel;
        priorityListener = null;
        if (NetworkUtils.getInstance().isNetworkConnected(activity)) { // 有网络连接
            PopupsCheckReq req = new PopupsCheckReq();
            req.setCityName(IndexFragment.cityName);
            req.setChannelCode(channel);
            requestApi(req, PopupsInfoRes.class, "v6_3/page/getPopupsInfo");
        } else {
            CommonUtils.showToast(activity, "请检查网络连接");
        }
    }

    /**
     * Static accessors and forwarders used by the request callbacks in requestApi.
     */
    public static LoadingDialog getLoadingDialog(ChannelRedPackDialog channelRedPackDialog) {
        return channelRedPackDialog.loadingDialog;
    }

    public static BaseActivity getActivity(ChannelRedPackDialog channelRedPackDialog) {
        return channelRedPackDialog.activity;
    }


    public static void handleSuccess(ChannelRedPackDialog channelRedPackDialog, String data, Class responseClass) {
        channelRedPackDialog.onResponse(data, responseClass);
    }

    public static void handleFailure(ChannelRedPackDialog channelRedPackDialog, String errmsg, Class responseClass) {
        channelRedPackDialog.onNetError(errmsg, responseClass);
    }

    /**
     * Dismisses in both branches and jumps only when the popup carried a channel.
     */
    private void dismissAndJump() {
        if (!TextUtils.isEmpty(channel)) {
            DialogManager.getInstance().dismiss();
            ChannelJumper.jumpChannel(activity, null, channel, applicationName, linkAddress);
        } else {
            DialogManager.getInstance().dismiss();
        }
    }

    /**
     * Returns false only for a logged-in user whose stored date equals today, and always true when
     * logged out. Before a logged-in true it calls onNoPopups, which acts only if finished is set.
     */
    private boolean isShownToday(String code) {
        if (!CommonUtils.isLoggedIn()) return true;
        String savedTime = SpUtil.getString(SpUtil.getString("userCode") + code);
        if (TextUtils.equals(savedTime, DateUtils.formatDate(System.currentTimeMillis()))) {
            return false;
        }

        onNoPopups();

        return true;
    }

    /**
     * The message and class are not used; the user always sees the same network-error text.
     */
    private void onNetError(String errmsg, Class responseClass) {
        hideLoading();
        CommonUtils.showToast(activity, activity.getString(R.string.net_disable));
    }

    /**
     * Hides loading first. For popups, a parse failure shows the error, ends the walk and
     * notifies; "0000" loads the list; any other code only shows its description. Every voucher
     * reply, error or not, ends in dismissAndJump.
     */
    private void onResponse(String datas, Class responseClass) {
        hideLoading();
        if (isDestroyed) {
            return;
        }
        if (PopupsInfoRes.class == responseClass) {
            PopupsInfoRes res = CommonUtils.parseJson(datas, PopupsInfoRes.class);
            if (res == null) {
                onNetError(datas, responseClass);
                finished = true;
                onNoPopups();
            } else if (res.getResultCode().equals("0000")) {
                onPopupsLoaded(res.getData());
            } else {
                CommonUtils.showToast(activity, res.getResultDesc());
            }
        } else if (UserGetVoucherRes.class == responseClass) {
            UserGetVoucherRes res = CommonUtils.parseJson(datas, UserGetVoucherRes.class);
            if (res == null) {
                onNetError(datas, responseClass);
            } else {
                if (res.getResultCode().equals("0000")) {
                    if (ticketList != null && ticketList.size() > 0) {

                        // 领取成功
                        if (voucherCallback != null)
                            voucherCallback.onCallback();

                        CommonUtils.showToast(activity, "领取成功");
                    }
                } else {
                    DialogManager.getInstance().dismiss();
                    CommonUtils.showToast(activity, res.getResultDesc());
                }
            }

            dismissAndJump();
        }
    }

}
