/*
 * Drives the write-off QR code panel of a car-wash order. bindOrderDetail or bindWashBeautyOrder
 * stores the order number, shows validity time and service order number, and can start
 * refreshWriteOffQrCode. That method checks location permission and network, gets a fix through
 * LocationHelper, and requests a code with "longitude,latitude" through OrderRequestViewModel,
 * whose data is observed in the constructor and arrives in onQrCodeResult. The requestPending flag
 * gates that callback, so only results of a request started here are handled. A good result draws
 * the code and starts a QrCountdownTimer whose expiry shows a retry hint, and a new location text
 * from LiveLocationHolder hides the code. clearActivity removes the observer, stops the timer and
 * releases both location holders.
 */
package app.order.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.baidu.location.BDLocation;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.req.QrCodeReq;
import com.dravetix.xiche.business.maintenance.javabean.res.QrCodeRes;
import com.dravetix.xiche.business.mine.res.OrderInfo;
import com.dravetix.xiche.business.order.res.CWOrderDetailData;

import permission.PermissionRequester;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.Date;

import app.ui.PageSection;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.LiveLocationHolder;
import app.util.LocationHelper;
import app.util.LocationUtils2;
import app.util.AppExecutors;

import app.qrcode2.QrCodeUtil;

import dimen.DimenUtils;

import viewmodel.AppointViewModels;

public class WriteOffQrCodePresenter extends PageSection {

    private View cnLogoImg;
    private Group hintsGroup;
    private ImageView logoImg;
    private View logoClickView;
    private View qrcodeBtn;
    private Group timesGroup;
    private TextView hintText;
    private TextView serOrderNoText;
    private TextView effTimeText;
    private TextView serviceNameText;
    private Group serOrderNosGroup;
    private ImageView qrImg;

    /**
     * Replaced on every startCountdown after the previous timer is cancelled.
     */
    private QrCountdownTimer countdownTimer;

    /**
     * Set by the bind methods and sent with every QR request.
     */
    private String orderNo;

    /**
     * Last text seen from LiveLocationHolder; starts null, so the first non-null text always
     * counts as a change.
     */
    private String lastLocation = null;

    /**
     * True only while a code from the latest good response is on screen; hideQrViews does nothing
     * otherwise.
     */
    private boolean isShowSuccess = false;
    /**
     * Set just before a result is expected and cleared in onQrCodeResult. LiveData hands its
     * latest value to a newly active observer, and this flag makes onQrCodeResult skip such values
     * when no request of this presenter is pending.
     */
    private boolean requestPending = false;
    /**
     * False after the user is sent to location settings; onResume then refreshes once and sets it
     * back.
     */
    private boolean isLocationEnable = true;
    private LiveLocationHolder liveLocation;
    private TextView refundStateText;
    /**
     * Kept so a later onQrCodeResult can show the refund state again through showQrInfo.
     */
    private boolean refundFailed;
    private LocationHelper locationHelper;
    private Animation animation;
    private View layouts1View;
    private TextView hintTextView;
    private View suvImgView;
    private TextView suvHintText;
    /**
     * Created lazily and reused, so AppExecutors.cancel can remove an already posted restore.
     */
    private Runnable restoreRunnable;
    private PermissionRequester permissionRequester;

    public WriteOffQrCodePresenter(BaseActivity activity, View container) {
        super(activity, container);
        // Observed before initView runs; requestPending starts false, so any value delivered now
        // returns before views are touched.
        this.activity.getViewModel(AppointViewModels.OrderRequestViewModel.class).getData().observe(this.activity, this::onQrCodeResult);
        liveLocation = LiveLocationHolder.getInstance();
        liveLocation.observe(this.activity, locationString -> {
            onLocationTextChanged(locationString);
        });
    }

    @Override
    public void initView() {

        // Opens location settings when location is off, otherwise refreshes the code.
        qrcodeBtn = findView(R.id.static_qrcode_btn);
        qrcodeBtn.setOnClickListener(this::onLocationEnableClick);
        logoImg = (ImageView) findView(R.id.static_qrcode_logo);
        qrImg = (ImageView) findView(R.id.static_qrcode_qrimg);
        cnLogoImg = findView(R.id.static_qrcode_cnlogo_btn);
        // Rotation used for the loading icon in showLoadingQr.
        animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
        // This logo is inside the hints group that hideQrViews shows; tapping it fetches a new
        // code.
        cnLogoImg.setOnClickListener(this::onCloseHintClick);

        hintsGroup = (Group) findView(R.id.dialog_writeoffqrcode_hints);
        logoClickView = findView(R.id.static_qrcode_logoclick);

        serOrderNoText = (TextView) findView(R.id.static_qrcode_serorderno);

        timesGroup = (Group) findView(R.id.dialog_writeoffqrcode_times);
        serOrderNosGroup = (Group) findView(R.id.dialog_writeoffqrcode_serordernos);

        effTimeText = (TextView) findView(R.id.static_qrcode_serordernoefftime);
        hintText = (TextView) findView(R.id.static_qrcode_hinttext);
        serviceNameText = (TextView) findView(R.id.static_qrcode_hint_text);
        refundStateText = (TextView) findView(R.id.static_qrcode_refundstate);
        layouts1View = findView(R.id.dialog_writeoffqrcode_layouts1);
        hintTextView = (TextView) findView(R.id.dialog_writeoffqrcode_hint);
        suvImgView = findView(R.id.dialog_writeoffqrcode_suvimg);
        suvHintText = (TextView) findView(R.id.dialog_writeoffqrcode_suvhint);

    }

    @Override
    public void clearActivity() {
        if (activity != null) {
            // Removes the observer first so no late result reaches views being torn down, then
            // stops the timer and releases the location holders.
            activity.getViewModel(AppointViewModels.OrderRequestViewModel.class).getData().removeObservers(activity);
        }
        cancelCountdown();
        if (locationHelper != null) {
            locationHelper.release();
        }
        if (liveLocation != null) {
            liveLocation.release();
        }
        super.clearActivity();
    }


    /**
     * 绑定订单信息
     */
    public void bindOrderDetail(CWOrderDetailData cwOrderDetailData, String corpnetworkmessage, boolean refundFailed) {

        // Stored before the null checks, so it is kept even when binding returns early.
        this.refundFailed = refundFailed;
        // With no order info or no QR info, returns before orderNo is set and requests nothing.
        if (cwOrderDetailData.getOrderInfoResponseBean() == null) {
            return;
        }

        if (cwOrderDetailData.getQrCodeInfoResponseBean() == null) {
            return;
        }

        orderNo = cwOrderDetailData.getOrderInfoResponseBean().getOrderNo();
        // Goods info is dereferenced without a null check.
        serviceNameText.setText(cwOrderDetailData.getGoodsInfoResponseBean().getServiceName());

        // 显示二维码信息
        showQrInfo(cwOrderDetailData.getQrCodeInfoResponseBean().getEffTime(),
                cwOrderDetailData.getQrCodeInfoResponseBean().getSerOrderNo(),
                corpnetworkmessage, refundFailed);

        // 判断是否刷新二维码
        if (cwOrderDetailData.getStoreInfoResponseBean() != null) {
            // A code is fetched automatically only when the store status is "4" and isOpen is "1";
            // any other store state keeps the bound data without a request.
            if (cwOrderDetailData.getStoreInfoResponseBean().getIsStatus().equals("4")) {
                if (cwOrderDetailData.getStoreInfoResponseBean().getIsOpen().equals("1")) {
                    refreshWriteOffQrCode();
                }
            }
        }
    }


    /**
     * 服务信息
     *
     * @param washBeautyOrderBean 洗保店服务信息
     */
    public void bindWashBeautyOrder(OrderInfo.WashBeautyOrderBean washBeautyOrderBean, String corpnetworkmessage) {
        // The reminder views are hidden first, so rebinding an order without a reminder clears an
        // earlier one.
        layouts1View.setVisibility(View.VISIBLE);
        suvImgView.setVisibility(View.GONE);
        suvHintText.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(washBeautyOrderBean.getRemindInfo())) {
            suvHintText.setText(washBeautyOrderBean.getRemindInfo());
            suvImgView.setVisibility(View.VISIBLE);
            suvHintText.setVisibility(View.VISIBLE);
        }

        this.refundFailed = washBeautyOrderBean.isCarWashRefundFail();
        orderNo = washBeautyOrderBean.getOrderNo();
        serviceNameText.setText(washBeautyOrderBean.getOrderName());

        // 显示二维码信息
        showQrInfo(washBeautyOrderBean.getEffTime(),
                washBeautyOrderBean.getSerOrderNo(),
                corpnetworkmessage,
                refundFailed);

        // Unlike bindOrderDetail, this always fetches a code.
        refreshWriteOffQrCode();
    }


    private void onCloseHintClick(View view) {
        refreshWriteOffQrCode();
        hintsGroup.setVisibility(View.GONE);
    }

    private void onLocationEnableClick(View view) {
        if (!LocationUtils2.isLocationEnabled(activity)) {
            isLocationEnable = false;
            Intent settingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The result code is not read here; setting isLocationEnable to false makes onResume
            // refresh on return, whatever the user chose.
            activity.startActivityForResult(settingIntent, 887);
        } else {
            refreshWriteOffQrCode();
        }
    }

    private void onLocationRetryClick(View view) {
        refreshWriteOffQrCode();
    }

    private void onRetryClick(View view) {
        refreshWriteOffQrCode();
    }

    /**
     * Restores the default logo and removes its click handler; showQrSuccess posts this after 500
     * ms.
     */
    private void resetQrIcon() {
        if (this.logoImg != null) {
            this.logoImg.setImageResource(R.mipmap.ic_launcher_round);
        }
        if (this.logoClickView != null) {
            this.logoClickView.setOnClickListener(null);
        }
    }

    private void showQrSuccess() {
        if (this.logoImg != null) {
            // Stops any loading spin before showing the success icon.
            this.logoImg.clearAnimation();
            this.logoImg.setImageResource(R.mipmap.icon_qcode_success);
            if (restoreRunnable == null) {
                restoreRunnable = this::resetQrIcon;
            }
            // Cancelling before posting restarts the 500 ms window when successes come in quick
            // succession.
            AppExecutors.getInstance().cancel(restoreRunnable);
            AppExecutors.getInstance().postDelayed(restoreRunnable, 500);
        }
    }

    /**
     * Makes the logo a retry button and shows the location hint and the settings button.
     */
    public void showLocationFailed() {
        if (this.logoImg != null) {
            this.logoImg.clearAnimation();
            this.logoImg.setVisibility(View.VISIBLE);
            this.logoImg.setImageResource(R.mipmap.icon_qrcode_refresh);
        }
        if (this.logoClickView != null) {
            this.logoClickView.setVisibility(View.VISIBLE);
            this.logoClickView.setOnClickListener(this::onLocationRetryClick);
        }

        qrcodeBtn.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        hintText.setText("点击去开启定位");
    }

    private void onNetworkRetryClick(View view) {
        refreshWriteOffQrCode();
    }

    /**
     * Spins the refresh icon while locating; tapping it starts another refresh.
     */
    private void showLoadingQr() {
        if (this.logoImg != null) {
            this.logoImg.clearAnimation();
            this.logoImg.setImageResource(R.mipmap.icon_qrcode_refresh);
            this.logoImg.startAnimation(animation);
            this.logoImg.setVisibility(View.VISIBLE);
        }

        if (this.logoClickView != null) {
            this.logoClickView.setVisibility(View.VISIBLE);
            this.logoClickView.setOnClickListener(this::onNetworkRetryClick);
        }
    }

    /**
     * Shows the error text in the error color and turns the logo into a retry button; the null
     * checks let this run before initView has found the views.
     */
    private void showErrorHint(String error) {
        if (hintText != null) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(error);
            hintText.setTextColor(activity.getColorRes(com.chengniu.base.R.color.cff5400));
        }
        if (this.logoImg != null) {
            this.logoImg.clearAnimation();
            this.logoImg.setImageResource(R.mipmap.icon_qrcode_refresh);
            this.logoImg.setVisibility(View.VISIBLE);
        }

        if (this.logoClickView != null) {
            this.logoClickView.setVisibility(View.VISIBLE);
            this.logoClickView.setOnClickListener(this::onRetryClick);

        }
    }

    private void onRefreshLocationClick(View view) {
        refreshWriteOffQrCode();
    }

    private void onRefreshClick(View view) {
        refreshWriteOffQrCode();
    }

    /**
     * Returns false when cornetworkmessage is non-empty, after showing it as an error and hiding
     * the location button. Callers draw the code only on true. It also resets the logo's click
     * handler to refresh.
     */
    private boolean showQrInfo(String efftime, String serOrderNo, String cornetworkmessage, boolean refundFailed) {
        logoClickView.setOnClickListener(this::onRefreshClick);
        effTimeText.setText(efftime);
        serOrderNoText.setText(serOrderNo);
        refundStateText.setVisibility(refundFailed ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(cornetworkmessage)) {
            showErrorHint(cornetworkmessage);
            qrcodeBtn.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    private void startCountdown(int time) {
        // Zero or negative time becomes one second, so an unparseable time still ends in the
        // expiry hint. For example, "90" gives 90000 ms ticking every 1000 ms, while 0 gives 1000
        // ms.
        if (time <= 0) {
            time = 1;
        }
        cancelCountdown();
        // Cancels the icon restore that showQrSuccess just posted.
        AppExecutors.getInstance().cancel(restoreRunnable);
        countdownTimer = new QrCountdownTimer(time * 1000, 1000, hintText, activity);
        countdownTimer.start();
    }

    private void cancelCountdown() {
        // The cancelled timer stays in the field; a second cancel on a CountDownTimer has no
        // effect.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void refreshWriteOffQrCode() {
        // Resets to the placeholder image and hides the time and order rows with INVISIBLE, which
        // keeps their space in the layout.
        hintsGroup.setVisibility(View.GONE);
        qrImg.setVisibility(View.VISIBLE);
        qrImg.setImageResource(R.mipmap.icon_qcode_default);
        timesGroup.setVisibility(View.INVISIBLE);
        timesGroup.requestLayout();
        serOrderNosGroup.setVisibility(View.INVISIBLE);

        // 已有定位权限时直接定位，否则先申请权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && (!CommonUtils.isAndroidQOrLater() || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            boolean canRequest = activity.checkNetWork();
            if (canRequest) {
                this.startLocating();
            } else {
                // Offline, it sets requestPending so that onQrCodeResult(null) passes its gate and
                // shows the failure hint; then it shows a toast.
                requestPending = true;
                onQrCodeResult(null);
                CommonUtils.showToastApp("请检查网络连接");
            }
        } else {
            if (permissionRequester == null) {
                // Created once and reused. On Android Q or later both coarse and fine location are
                // requested, earlier only coarse; the result goes to onPermissionResult.
                permissionRequester = new PermissionRequester(activity);
            }
            if (CommonUtils.isAndroidQOrLater()) {
                permissionRequester.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(granted -> onPermissionResult(granted));
            } else {
                permissionRequester.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(granted -> onPermissionResult(granted));
            }
        }

    }

    /**
     * The throws clause lets this method serve as the subscribe callback. On denial it shows the
     * location hint, the settings button and a refresh logo.
     */
    private void onPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            this.startLocating();
        } else {
            hintText.setText("点击去开启定位");
            hintText.setVisibility(View.VISIBLE);
            qrcodeBtn.setVisibility(View.VISIBLE);
            logoImg.setImageResource(0);
            logoImg.clearAnimation();
            logoImg.setImageResource(R.mipmap.icon_qrcode_refresh);
            logoClickView.setVisibility(View.VISIBLE);
            logoClickView.setOnClickListener(this::onRefreshLocationClick);
        }
    }

    private void startLocating() {
        if (locationHelper == null) {
            // Created once with onLocation as its callback, so every later fix goes through
            // requestQrCode.
            locationHelper = new LocationHelper(this::onLocation, activity);
        }
        showLoadingQr();
        // The hint is hidden while locating; onQrCodeResult or a failure shows it again.
        hintText.setVisibility(View.INVISIBLE);
        locationHelper.checkGpsAndLocate();
    }

    private void onLocation(BDLocation location) {
        // A zero longitude or latitude counts as a failed fix. A fix at 116.4, 39.9 is sent as
        // "116.4,39.9".
        if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
            requestQrCode(location.getLongitude() + "," + location.getLatitude());
        } else {
            showLocationFailed();
        }
    }

    /**
     * 携带经纬度请求核销二维码
     */
    private void requestQrCode(String location) {

        // Set before the network check, so the offline path's null result is still handled.
        requestPending = true;
        boolean canRequest = activity.checkNetWork();
        if (canRequest) {
            QrCodeReq request = new QrCodeReq();
            request.setOrderNo(orderNo);
            request.setOrderType("1");
            request.setRequestLongitudeAndLatitude(location);
            activity.getViewModel(AppointViewModels.OrderRequestViewModel.class)
                    .setBlocking(false)
                    .loadTypedWithHeader("/v6_1/app/carWashOrder/realtime/getQrCode", request, QrCodeRes.class);
        } else {
            // Calls the result handler directly with null, so the offline case shows the same
            // failure hint as an empty response.
            this.onQrCodeResult(null);
            CommonUtils.showToastApp("请检查网络连接");
        }
    }

    /**
     * Receives both observed values and direct null calls; each pending request is handled once.
     */
    public void onQrCodeResult(QrCodeRes res) {

        if (!requestPending) {
            return;
        }
        requestPending = false;
        isShowSuccess = false;
        // A null response or an empty code shows the retry error and hides the times and hints
        // groups, with no countdown.
        if (res == null || TextUtils.isEmpty(res.getQrCode())) {
            showErrorHint("二维码获取失败 点击重试");
            qrcodeBtn.setVisibility(View.GONE);
            timesGroup.setVisibility(View.INVISIBLE);
            hintsGroup.setVisibility(View.INVISIBLE);
            return;
        }
        int time = 0;
        String hint = null;
        if (res.getStoreDetailInfo() != null) {
            // Store status "2" gives the cooperation-ended hint. Status "3" gives a paused hint,
            // and any other status gives a closed-hours hint only when the store is not open. With
            // no store info there is no hint.
            if (!TextUtils.equals(res.getStoreDetailInfo().getIsStatus(), "2")) {
                if (TextUtils.equals(res.getStoreDetailInfo().getIsStatus(), "3")) {
                    if (!TextUtils.isEmpty(res.getStoreDetailInfo().getEndTime())
                            && !TextUtils.isEmpty(res.getEffTime())) {
                        String temp = String.format("商户暂停营业无法核销 %s日上线", res.getStoreDetailInfo().getEndTime());
                        Date value = DateUtils.parseDateOnly(res.getEffTime());
                        Date storeEndTime = DateUtils.parseDateOnly(res.getStoreDetailInfo().getEndTime());

                        // When either date fails to parse, or daysBetween(effTime, endTime) is
                        // zero or negative, the paused hint with the reopen date is used; a
                        // positive count gives the cooperation-ended hint instead.
                        if (value == null || storeEndTime == null || DateUtils.daysBetween(value, storeEndTime) <= 0) {
                            hint = temp;
                        } else {
                            hint = "商户已取消合作 请退款后选择其他门店服务";
                        }
                    } else {
                        hint = "商户暂停营业无法核销";
                    }
                } else {
                    if (!res.getStoreDetailInfo().isOpen()) {
                        hint = String.format("商户休息无法核销 营业时间%s-%s", res.getStoreDetailInfo().getOpenTimeStart(), res.getStoreDetailInfo().getOpenTimeEnd());
                    }
                }
            } else {
                hint = "商户已取消合作 请退款后选择其他门店服务";
            }
        } else {
            hint = null;
        }
        // A non-null hint makes showQrInfo show it and return false, so no code is drawn, no
        // countdown starts and isShowSuccess stays false.
        if (showQrInfo(res.getEffTime(), res.getSerOrderNo(),
                hint, this.refundFailed)) {
            showQrSuccess();
            try {
                time = Integer.parseInt(res.getTime());
            } catch (NumberFormatException e) {
                // On a parse failure time stays 0, which startCountdown turns into one second.
                e.printStackTrace();
            }
            qrcodeBtn.setVisibility(View.GONE);
            hintText.setVisibility(View.INVISIBLE);
            serOrderNosGroup.setVisibility(View.VISIBLE);
            timesGroup.setVisibility(View.VISIBLE);

            startCountdown(time);

            // Set only after the countdown starts; the code is drawn as a 180 dp square bitmap.
            isShowSuccess = true;
            qrImg.setVisibility(View.VISIBLE);
            qrImg.setImageBitmap(QrCodeUtil.createQrCode(res.getQrCode(),
                    DimenUtils.dp2px(180.0F), DimenUtils.dp2px(180.0F), true, null));
        }

    }

    private void onLocationTextChanged(String location) {

        // The same text twice in a row is ignored, so only a real location change hides the code.
        if (TextUtils.equals(lastLocation, location)) {
            return;
        }
        lastLocation = location;
        // The hide is queued through AppExecutors.execute2 rather than run inline.
        AppExecutors.getInstance().execute2(this::hideQrViews);
    }

    /**
     * The host must forward its resume here, both for the settings return and for LocationHelper.
     */
    public void onResume() {
        if (!isLocationEnable) {
            refreshWriteOffQrCode();
            isLocationEnable = true;
        }
        if (locationHelper != null) {
            locationHelper.onResume();
        }
    }

    private void hideQrViews() {

        if (!isShowSuccess) {
            return;
        }
        // hintsGroup is null until initView has run, so an early location change is ignored.
        if (hintsGroup == null) {
            return;
        }

        // Stops the countdown, hides the code and its rows, and shows the hints group.
        // isShowSuccess is not cleared here; the next result resets it.
        this.cancelCountdown();

        timesGroup.setVisibility(View.INVISIBLE);
        serOrderNosGroup.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.GONE);
        qrcodeBtn.setVisibility(View.GONE);
        logoClickView.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        qrImg.setVisibility(View.INVISIBLE);
        hintsGroup.setVisibility(View.VISIBLE);
    }

    /**
     * 二维码倒计时
     */
    public class QrCountdownTimer extends CountDownTimer {

        private TextView hintView;
        /**
         * Holds the activity weakly so a running timer does not keep it alive; both callbacks stop
         * once it is gone.
         */
        private WeakReference<BaseActivity> activityRef;

        public QrCountdownTimer(long millisInFuture, long countDownInterval, TextView hintView, BaseActivity activity) {
            super(millisInFuture, countDownInterval);
            this.hintView = hintView;
            // The hint view is shown as soon as the timer is built, before the first tick.
            hintView.setVisibility(View.VISIBLE);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            if (this.activityRef.get() == null
                    || CommonUtils.isActivityGone(this.activityRef.get())) {
                return;
            }
            hintView.setVisibility(View.INVISIBLE);
            // On expiry the order rows are hidden, the placeholder image returns, and the hint
            // becomes a retry prompt through showErrorHint, whose logo tap refreshes.
            getSerOrderNosGroup(WriteOffQrCodePresenter.this).setVisibility(View.INVISIBLE);
            getQrImage(WriteOffQrCodePresenter.this).setVisibility(View.VISIBLE);
            getQrImage(WriteOffQrCodePresenter.this).setImageResource(R.mipmap.icon_qcode_default);
            showHintText(WriteOffQrCodePresenter.this, "二维码已失效，点击重试");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (hintView == null) {
                return;
            }
            if (this.activityRef.get() == null
                    || CommonUtils.isActivityGone(this.activityRef.get())) {
                return;
            }
            hintView.setTextColor(this.activityRef.get().getColorRes(com.chengniu.base.R.color.c222222));
            // Integer division shows whole seconds: 89500 ms left is shown as 89.
            hintView.setText(Html.fromHtml("二维码于<font color='#FF5400'> "
                    + millisUntilFinished / 1000 + " </font>秒后失效"));
        }
    }

    /**
     * These static accessors let the inner timer reach the presenter's views and error hint
     * through WriteOffQrCodePresenter.this.
     */
    public static Group getSerOrderNosGroup(WriteOffQrCodePresenter presenter) {
        return presenter.serOrderNosGroup;
    }

    public static ImageView getQrImage(WriteOffQrCodePresenter presenter) {
        return presenter.qrImg;
    }

    public static void showHintText(WriteOffQrCodePresenter presenter, String text) {
        presenter.showErrorHint(text);
    }
}
