/*
 * Drives the QR code area of an order detail page. Each show method records the order number and
 * type, then starts a location request. Once permission is granted and a non-zero position
 * arrives, the position goes out as a "longitude,latitude" string in a request to the order view
 * model, whose observed result comes back through showQrCode. A usable code is drawn as a bitmap
 * and starts two timers: one counts down the code's lifetime and one locks the refresh button for
 * 30 seconds. Each failure stage (permission denied, no position, empty or null response) swaps in
 * a placeholder image, a red message and a matching button action. Every button action leads back
 * to requestLocation, directly or through onResume after the settings screen. clearActivity must
 * run on teardown.
 */
package app.order.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.req.QrCodeReq;
import com.dravetix.xiche.business.maintenance.javabean.res.QrCodeRes;
import com.dravetix.xiche.business.order.res.QrCodeInfoResponseBean;

import java.lang.ref.WeakReference;

import app.ui.PageSection;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.util.LocationHelper;
import app.util.LocationUtils2;
import app.qrcode2.QrCodeUtil;

import viewmodel.AppointViewModels;
import permission.PermissionRequester;
import androidx.core.content.PermissionChecker;
import io.reactivex.disposables.Disposable;
import dimen.DimenUtils;

/**
 * 订单详情二维码区域：
 * 管理: 二维码倒计时 / 刷新倒计时 / 定位 / 获取二维码图 / 加载动画
 */
public class QrCodeCard extends PageSection {

    private LinearLayout maintenanceOrderLayout;
    private TextView orderStateText;
    private SimpleDraweeView loadingImage;
    private ImageView qrCode;
    private ImageView qrCodeBg;
    private LinearLayout expireInfoLayout;
    private TextView expireText;
    private TextView refreshButton;
    private ImageView logo;
    private View spraypaintHint; // spraypaint_hint 可能为 null

    private LocationHelper locationHelper;
    private QrExpireCountDown qrExpireTimer;
    private RefreshCountDown refreshCountDown;
    private TextView hintText;
    private View staticQrHintLayout;
    private PermissionRequester permissionRequester;
    private Disposable permissionSubscription;
    /**
     * Set when the system location settings screen is opened, so the next onResume retries the
     * location request once and then clears it.
     */
    private boolean pendingLocationSettings = false;
    /**
     * Pixel edge of the square QR view, computed once in initView from 140dp and reused as the
     * bitmap width and height so the generated code matches the view.
     */
    private int qrCodeSize;
    /**
     * Sent with every QR request: "1" from the two tip variants, "2" from showOrderQrInfo; stays
     * null until one of the show methods runs.
     */
    private String orderType;
    private String orderNo;

    public QrCodeCard(BaseActivity activity, View view) { super(activity, view); }

    @Override
    public void initView() {
        spraypaintHint = findView(R.id.spraypaint_hint);
        logo = findView(R.id.logo);
        loadingImage = findView(R.id.loading);
        qrCode = findView(R.id.qrCodeImg2);
        qrCodeBg = findView(R.id.qrCodeImgBg2);
        refreshButton = findView(R.id.isRefresh);
        expireInfoLayout = findView(R.id.serOrderNoEffTimeTexLin2);
        expireText = findView(R.id.serOrderNoEffTimeTex2);
        maintenanceOrderLayout = findView(R.id.maintenance_order);
        orderStateText = findView(R.id.order_state_text);

        // Forces the QR view to a square of 140dp converted to pixels; the same value sizes the
        // bitmap built in showQrCode.
        ViewGroup.LayoutParams layoutParams = qrCode.getLayoutParams();
        qrCodeSize = DimenUtils.dp2px(140);
        layoutParams.width = qrCodeSize;
        layoutParams.height = qrCodeSize;
        qrCode.setLayoutParams(layoutParams);

        // Subscribes showQrCode to the order request view model's data, which requestQrCode fills
        // later; the observer is bound to the activity's lifecycle.
        activity.getViewModel(AppointViewModels.OrderRequestViewModel.class).getData().observe(activity, this::showQrCode);
        hintText = findView(R.id.hintTex12);
        staticQrHintLayout = findView(R.id.static_qrcode_hint_layout);
    }

    @Override
    public void clearActivity() {
        // Stops both timers before their callbacks can touch views, releases the location helper
        // and disposes a still-active permission request so its result cannot call back into this
        // card.
        super.clearActivity();
        cancelTimers();
        if (locationHelper != null) {
            locationHelper.release();
        }
        if (permissionSubscription != null && !permissionSubscription.isDisposed()) {
            permissionSubscription.dispose();
        }
    }

    /**
     * Tolerates being called before any timer exists; startCountdowns also calls it so a new code
     * never runs alongside the previous pair of timers.
     */
    private void cancelTimers() {
        if (qrExpireTimer != null) {
            qrExpireTimer.cancel();
        }
        if (refreshCountDown != null) {
            refreshCountDown.cancel();
        }
    }

    public void setSpraypaintHintVisible(boolean visible) {
        if (spraypaintHint != null) {
            spraypaintHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示二维码(orderType=1, 有提示文字)
     */
    public void showOrderQrInfoWithTip(String orderNo, String tip, QrCodeInfoResponseBean info) {
        // Each variant sets the order number and type before setQrInfoContent, because that call
        // starts the location flow whose request later reads these fields.
        this.orderNo = orderNo;
        orderType = "1";

        hintText.setText(tip);
        // This listener only holds until showQrCode, the countdowns or a failure hint replace it.
        refreshButton.setOnClickListener(this::onTipClick);

        setQrInfoContent(info);
    }

    /**
     * 显示二维码(orderType=1, 无提示文字)
     */
    public void showOrderQrInfoNoHint(String orderNo, QrCodeInfoResponseBean info) {
        this.orderNo = orderNo;
        orderType = "1";

        refreshButton.setOnClickListener(this::onCodeReloadClick);

        setQrInfoContent(info);

        // Only this variant hides both hint views; the other two leave them as laid out.
        hintText.setVisibility(View.GONE);
        staticQrHintLayout.setVisibility(View.GONE);
    }

    /**
     * 显示二维码(orderType=2)
     */
    public void showOrderQrInfo(String orderNo, QrCodeInfoResponseBean info) {
        this.orderNo = orderNo;
        orderType = "2";

        refreshButton.setOnClickListener(this::onRefreshClick);

        setQrInfoContent(info);
    }

    private void setQrInfoContent(QrCodeInfoResponseBean info) {
        // Expects info to be non-null. Prepares the expiry text but keeps the expiry block, status
        // block and background hidden until showQrCode or a failure hint reveals them, then starts
        // the location request that leads to the QR fetch.
        expireText.setText(String.format("有效期至：%s", info.getEffTime()));
        expireInfoLayout.setVisibility(View.GONE);
        maintenanceOrderLayout.setVisibility(View.GONE);
        qrCodeBg.setVisibility(View.GONE);
        requestLocation();
    }


    private void onTipClick(View view) {
        requestLocation();
    }

    private void onRefreshClick(View view) {
        requestLocation();
    }

    private void onCodeReloadClick(View view) {
        requestLocation();
    }

    // ---- QR Code display ----

    public void showQrCode(QrCodeRes response) {
        // Three outcomes: a non-empty code draws the bitmap and starts the timers, an empty code
        // shows a terminal message with the refresh button hidden, and a null response offers a
        // retry.
        hideLoading();
        qrCodeBg.setVisibility(View.VISIBLE);
        maintenanceOrderLayout.setVisibility(View.VISIBLE);
        qrCode.setVisibility(View.VISIBLE);

        if (response != null) {
            expireInfoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(response.getQrCode())) {
                logo.setVisibility(View.GONE);
                // A missing or non-numeric time leaves 0, which startCountdowns raises to 1
                // second, so the code expires almost at once; "90" gives a 90-second countdown.
                int time = 0;
                try {
                    time = Integer.parseInt(response.getTime());
                } catch (NumberFormatException e) {
                }
                startCountdowns(time);
                // The launcher icon is decoded from resources on each call and passed with the
                // content and qrCodeSize to QrCodeUtil.
                qrCode.setImageBitmap(QrCodeUtil.createQrCode(
                        response.getQrCode(), qrCodeSize, qrCodeSize, true,
                        BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher_round)));
            } else {
                // An empty code hides the refresh button instead of rewiring it, so this card
                // offers no retry in that state.
                expireInfoLayout.setVisibility(View.GONE);
                logo.setVisibility(View.VISIBLE);
                qrCodeBg.setImageResource(R.mipmap.pic_code2);
                orderStateText.setText("二维码获取失败，请退款后重新下单或联系客服");
                orderStateText.setTextColor(getColor2(com.chengniu.base.R.color.cff4c4c));
                refreshButton.setVisibility(View.GONE);
            }
        } else {
            // A null response keeps the button visible and rewires it to start location again.
            expireInfoLayout.setVisibility(View.GONE);
            logo.setVisibility(View.VISIBLE);
            qrCodeBg.setImageResource(R.mipmap.pic_code2);
            orderStateText.setText("二维码加载失败，请");
            orderStateText.setTextColor(getColor2(com.chengniu.base.R.color.cff4c4c));
            refreshButton.setText("重试");
            refreshButton.setOnClickListener(this::onReloadAfterError);
        }
    }

    private void onReloadAfterError(View view) {
        requestLocation();
    }

    public void showQrCodePlaceholder() {
        // An empty code routes through showQrCode's empty branch, so the placeholder shows the
        // failure image and message, hides the refresh button and starts no timers.
        QrCodeRes empty = new QrCodeRes();
        empty.setQrCode("");
        empty.setTime("");
        showQrCode(empty);
    }

    // ---- Countdown ----

    private void startCountdowns(int seconds) {
        // Non-positive lifetimes become 1 second, so the expiry timer still finishes and switches
        // to the expired state.
        if (seconds <= 0) {
            seconds = 1;
        }
        cancelTimers();
        // The lifetime is converted to milliseconds with one tick per second, e.g. 60 seconds
        // gives 60000 ms.
        qrExpireTimer = new QrExpireCountDown(seconds * 1000, 1000L, orderStateText, qrCode, activity);
        qrExpireTimer.start();

        // The button lock runs independently of the code lifetime. With a 20-second code, the code
        // expires first and its onFinish sets the button to refresh. RefreshCountDown ticks still
        // disable the button and clear its listener every second until 30 seconds have passed.
        refreshCountDown = new RefreshCountDown(30000L, 1000L, activity, refreshButton);
        refreshCountDown.start();
    }

    /**
     * Meant to be called from the host's resume. After the location settings screen it retries
     * once, then forwards resume to the location helper.
     */
    public void onResume() {
        if (pendingLocationSettings) {
            requestLocation();
            pendingLocationSettings = false;
        }
        if (locationHelper != null) {
            locationHelper.onResume();
        }
    }

    // ---- Location ----

    private void requestLocation() {
        // Shows the loading animation first; the denial, failed-position and showQrCode paths hide
        // it again. With permission already granted it locates directly. Otherwise it asks through
        // PermissionRequester: coarse and fine on Android Q and later, coarse only before that.
        showLoading();
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && (CommonUtils.isAndroidQOrLater() ? PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED : true)) {
            startLocationUpdate();
        } else {
            // Created lazily and reused across retries.
            if (permissionRequester == null) {
                permissionRequester = new PermissionRequester(activity);
            }
            if (CommonUtils.isAndroidQOrLater()) {
                // The subscription is kept in a field so clearActivity can dispose it.
                permissionSubscription = permissionRequester.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(this::onLocationPermissionResult);
            } else {
                permissionSubscription = permissionRequester.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(this::onLocationPermissionResultLegacy);
            }
        }
    }

    /**
     * Both result handlers act the same way: a grant leads to locating, and a denial replaces the
     * loading animation with the enable-location prompt.
     */
    private void onLocationPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            startLocationUpdate();
        } else {
            hideLoading();
            showEnableLocationHint();
        }
    }

    private void onLocationPermissionResultLegacy(Boolean granted) throws Exception {
        if (granted) {
            startLocationUpdate();
        } else {
            hideLoading();
            showEnableLocationHint();
        }
    }

    private void startLocationUpdate() {
        // Created once with a callback into onLocationReceived; checkGpsAndLocate runs again on
        // every call.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(location -> onLocationReceived(location), activity);
        }
        if (locationHelper != null) {
            locationHelper.checkGpsAndLocate();
        }
    }

    private void onLocationReceived(BDLocation location) {
        // A zero longitude or latitude counts as no fix, e.g. 0.0,39.9 is rejected. Only this path
        // hides loading here; on success it stays until showQrCode.
        if (location == null || location.getLongitude() == 0.0 || location.getLatitude() == 0.0) {
            showLocationFailedHint();
            hideLoading();
        } else {
            // Coordinates are joined longitude first, e.g. "116.4,39.9".
            requestQrCode(location.getLongitude() + "," + location.getLatitude());
        }
    }

    /**
     * Changes only the background, logo, message and retry button; the QR image and expiry block
     * keep their current visibility.
     */
    private void showLocationFailedHint() {
        logo.setVisibility(View.VISIBLE);
        qrCodeBg.setVisibility(View.VISIBLE);
        qrCodeBg.setImageResource(R.mipmap.pic_code2);
        maintenanceOrderLayout.setVisibility(View.VISIBLE);
        refreshButton.setText("重试");
        refreshButton.setOnClickListener(this::onRetryClick);
        orderStateText.setText("二维码加载失败，请确认定位功能正常");
        orderStateText.setTextColor(getColor2(com.chengniu.base.R.color.cff4c4c));
    }

    private void onRetryClick(View view) {
        requestLocation();
    }

    /**
     * Unlike the location-failed hint, this shows the expiry block and wires the button to the
     * settings flow.
     */
    private void showEnableLocationHint() {
        logo.setVisibility(View.VISIBLE);
        qrCodeBg.setVisibility(View.VISIBLE);
        qrCodeBg.setImageResource(R.mipmap.pic_code2);
        maintenanceOrderLayout.setVisibility(View.VISIBLE);
        expireInfoLayout.setVisibility(View.VISIBLE);
        refreshButton.setText("开启定位");
        refreshButton.setOnClickListener(this::onOpenLocationSettingsClick);
        orderStateText.setText("二维码加载失败，请开启定位再试");
        orderStateText.setTextColor(getColor2(com.chengniu.base.R.color.cff4c4c));
    }

    private void onOpenLocationSettingsClick(View view) {
        // If location services are already on, it retries at once. Otherwise it opens system
        // settings; the retry then comes from onResume through pendingLocationSettings, not from
        // the activity result.
        if (!LocationUtils2.isLocationEnabled(activity)) {
            pendingLocationSettings = true;
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, 887);
        } else {
            requestLocation();
        }
    }

    private void requestQrCode(String locationInfo) {
        QrCodeReq req = new QrCodeReq();
        req.setOrderNo(orderNo);
        req.setOrderType(orderType);
        req.setRequestLongitudeAndLatitude(locationInfo);
        // Non-blocking request. Its result is not returned here but delivered to showQrCode by the
        // observer set in initView.
        activity.getViewModel(AppointViewModels.OrderRequestViewModel.class).setBlocking(false).loadTypedWithHeader("/v6_1/app/carWashOrder/realtime/getQrCode", req, QrCodeRes.class);
    }

    private void showLoading() {
        loadingImage.setVisibility(View.VISIBLE);
        // Reloads the animated asset each time loading is shown.
        ImageLoadUtils.loadUrlSimple(loadingImage, "asset:///loading.gif");
    }

    private void hideLoading() {
        loadingImage.setVisibility(View.GONE);
    }

    // ---- Inner Countdown Classes ----

    public class QrExpireCountDown extends CountDownTimer {
        /**
         * Counts down the code's lifetime in the status text. The activity is held weakly and
         * checked before each update, so callbacks after it is gone do nothing.
         */
        private TextView expireText;
        private ImageView qrImage;
        private WeakReference<Activity> activityRef;

        public QrExpireCountDown(long millisInFuture, long countDownInterval, TextView expireTextView, ImageView qrImageView, Activity activity) {
            super(millisInFuture, countDownInterval);
            this.expireText = expireTextView;
            this.qrImage = qrImageView;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (expireText == null || activityRef.get() == null) return;
            expireText.setTextColor(getColor2(com.chengniu.base.R.color.c222222));
            // Shows whole seconds left, e.g. 45999 ms shows 45, with the number coloured through
            // HTML.
            String html = "二维码于<font color='#FF5400'>" + millisUntilFinished / 1000 + "</font>秒后失效";
            expireText.setText(Html.fromHtml(html));
        }

        @Override
        public void onFinish() {
            // Marks the code expired: it hides the QR image, shows the logo and rewires the
            // refresh button to locate again through the outer card's accessors.
            if (expireText == null || getRefreshButton(QrCodeCard.this) == null || activityRef.get() == null) return;
            expireText.setText("二维码已失效，请");
            expireText.setTextColor(activityRef.get().getResources().getColor(com.chengniu.base.R.color.c222222));
            getLogo(QrCodeCard.this).setVisibility(View.VISIBLE);
            qrImage.setImageResource(R.mipmap.pic_code2);
            qrImage.setVisibility(View.GONE);
            getRefreshButton(QrCodeCard.this).setText("点击刷新");
            getRefreshButton(QrCodeCard.this).setOnClickListener(this::onRefreshClicked);
        }

        private void onRefreshClicked(View view) {
            retryLocate(QrCodeCard.this);
        }
    }

    public class RefreshCountDown extends CountDownTimer {
        /**
         * Holds the activity weakly so a running timer does not keep it alive.
         */
        private WeakReference<Activity> activityRef;
        private TextView button;

        public RefreshCountDown(long millisInFuture, long countDownInterval, Activity activity, TextView button) {
            super(millisInFuture, countDownInterval);
            this.activityRef = new WeakReference<>(activity);
            this.button = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (button == null || activityRef.get() == null) return;
            // Reapplied on every tick, so any listener or enabled state set by other code during
            // the lock is undone within a second.
            button.setEnabled(false);
            button.setTextColor(activityRef.get().getResources().getColor(com.chengniu.base.R.color.white));
            button.setBackgroundResource(R.drawable.arc_bg4_c3c3c3);
            button.setOnClickListener(null);
            button.setText(String.format("%s 秒后刷新", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            if (button == null || activityRef.get() == null) return;
            button.setEnabled(true);
            button.setText("点击刷新");
            button.setTextColor(activityRef.get().getResources().getColor(com.chengniu.base.R.color.white));
            button.setBackgroundResource(R.drawable.arc_bg4_fd7e2d);
            // Re-enables the button with a new background and a listener that starts location
            // again.
            button.setOnClickListener(this::onRefreshClicked);
        }

        private void onRefreshClicked(View view) {
            retryLocate(QrCodeCard.this);
        }
    }

    // Accessor methods for inner classes (Java inner class access)
    public static TextView getRefreshButton(QrCodeCard card) { return card.refreshButton; }
    public static ImageView getLogo(QrCodeCard card) { return card.logo; }
    /**
     * Lets the inner timer callbacks reach the private requestLocation.
     */
    public static void retryLocate(QrCodeCard card) { card.requestLocation(); }
}
