/*
 * Shows one transfer order, identified by the "orderNo" extra, on a screen with a Baidu map and
 * detail rows. initViews wires the views, onLoadData asks TransferOrderInfoLoader for the order,
 * and observe sends each result to bindOrderInfo, which fills the rows, places start and end
 * markers and starts a payment countdown. Cancelling goes through CancelOrderLoader;
 * onCancelResult then reloads the order and flags the trip list for refresh. The static isRefresh
 * flag lets other screens request a reload the next time this screen restarts. When the countdown
 * finishes, the timer reloads the order as well.
 */
package com.dravetix.xiche.business.transfer;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.constraintlayout.widget.Group;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.transfer.dialog.TransferHint1PopupView;
import com.dravetix.xiche.business.transfer.req.CancelOrderReq;
import com.dravetix.xiche.business.transfer.res.TransferOrderInfo;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.config.Payment;
import com.dravetix.xiche.ui.dialog.CommonDialog;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import app.dialog2.PhoneCallDialog;

import app.util.CommonUtils;
import app.util.AppLog;
import app.util.AppConfig;
import app.util.DateUtils;

import app.transfer.CancelOrderLoader;
import app.transfer.TransferOrderInfoLoader;

import app.base2.ActivityHost;

import com.lxj.xpopup.XPopup;

/**
 * 转乘订单详情
 */
public class TransferOrderDetailsActivity extends BaseMVVMActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance: onRestart reloads the order only when this is
     * true and clears it first. initViews resets it so a value left over from an earlier screen
     * does not cause an extra reload.
     */
    public static boolean isRefresh = false;
    private View transferdetails_update_btn, strokeorder_hint2click, transferdetails_cancel_btn, roadsidead_stateright,
            transferdetails_statebg, transferdetails_paybtn, transferdetails_orderbtnlayouts, transferdetails_call,
            review_status_rlayout, transferdetails_cancelbtn;
    private TextView transferdetails_businessfavorablehint, transferdetails_businessfavorable,
            transferdetails_drivercarinfo, transferdetails_driverchauffeur, transferdetails_title,
            transferdetails_statehint, transferdetails_businessprice, transferdetails_businessactuallypaid_price,
            transferdetails_ordertime1hint, transferdetails_ordertime2hint, strokeorder_flightstr, transferdetails_text2, strokeorder_usercar_timestr,
            strokeorder_nameandphone, transferdetails_orderno, transferdetails_transactiontno,
            strokeorder_start_addressstr, strokeorder_end_addressstr, transferdetails_ordercreatetime,
            transferdetails_ordertime1, transferdetails_ordertime2, transferdetails_payment, transferdetails_text4,
            review_status_title, review_status_des;
    private ScrollView scrollView;
    private MapView transferdetails_map;
    //开始点标记
    public BitmapDescriptor bdStart = BitmapDescriptorFactory.fromResource(R.mipmap.icon_raq);
    //结束点标记
    public BitmapDescriptor bdEnd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_rae);
    /**
     * Kept so addMakeStart can remove the previous start marker before adding a new one on reload;
     * otherwise markers would pile up.
     */
    private Marker mMarkerA;
    /**
     * Same role for the destination marker in addMakeEnd.
     */
    private Marker mMarkerB;
    private Group transferdetailsids, strokeorder_udpateordergruops;
    private ImageView transferdetails_img1, transferdetails_img2;
    private BaiduMap mBaiduMap;
    private String orderNo;
    /**
     * The current countdown. cancelTime stops it before onPerformCountDown creates the next one,
     * so an earlier timer is cancelled before a new one starts.
     */
    private CountDownTimer mTimer;
    private ViewGroup strokeorder_cardes;
    /**
     * The hint popup now shown; it is dismissed before a new one is built and again in onDestroy.
     */
    private BasePopupView mXPopup;
    /**
     * The last loaded order. It is null before the first result, while a reload is pending
     * (onLoadData clears it) and when the load returned null. Most click cases check it before
     * use.
     */
    private TransferOrderInfo mTransferOrderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Clear the shared flag so only requests made after this screen opens trigger a reload.
        isRefresh = false;
        setTitle("订单详情");
        // The order number comes from the extras under "orderNo", the key both static start
        // helpers write. Missing or empty closes the screen before any view is wired.
        orderNo = (String) getSerializable("orderNo");
        if (TextUtils.isEmpty(orderNo)) {
            onBackPressed();
            return;
        }
        // The title bar's right button goes to onServiceClick.
        mTitleUtil.setRightClickListener(v -> onServiceClick(v));
        transferdetails_map = findViewById(R.id.transferdetails_map);
        mBaiduMap = transferdetails_map.getMap();
        // The map view's second child is hidden only when it is an ImageView or ZoomControls; any
        // other child type is left as is.
        View child = transferdetails_map.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls)
            child.setVisibility(View.INVISIBLE);
        transferdetails_map.showScaleControl(false);
        transferdetails_map.showZoomControls(false);
        // Starting zoom level before an order is known; bindOrderInfo later refits the view around
        // both markers.
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(update);
        scrollView = findViewById(R.id.scrollView);
        // Touches on the map's first child go through onMapTouch, so the outer ScrollView does not
        // take drags meant for panning.
        transferdetails_map.getChildAt(0).setOnTouchListener((v, event) -> onMapTouch(v, event));
        transferdetails_businessprice = findViewById(R.id.transferdetails_businessprice);
        transferdetails_businessactuallypaid_price = findViewById(R.id.transferdetails_businessactuallypaid_price);
        transferdetails_businessfavorablehint = findViewById(R.id.transferdetails_businessfavorablehint);//优惠
        transferdetails_businessfavorable = findViewById(R.id.transferdetails_businessfavorable);
        strokeorder_hint2click = findViewById(R.id.strokeorder_hint2click);//点我了解更多
        // This field holds the view with id strokeorder_updatebtn, which is the id the update case
        // in onClick matches.
        transferdetails_update_btn = findViewById(R.id.strokeorder_updatebtn);//修改订单
        transferdetails_cancel_btn = findViewById(R.id.transferdetails_cancel_btn);
        transferdetails_update_btn.setOnClickListener(this);
        strokeorder_hint2click.setOnClickListener(this);
        transferdetails_cancel_btn.setOnClickListener(this);

        transferdetails_drivercarinfo = findViewById(R.id.transferdetails_drivercarinfo);
        transferdetails_driverchauffeur = findViewById(R.id.transferdetails_driverchauffeur);
        transferdetails_call = findViewById(R.id.transferdetails_call);
        transferdetails_call.setOnClickListener(this);

        transferdetails_title = findViewById(R.id.transferdetails_title);

        transferdetails_img1 = findViewById(R.id.transferdetails_img1);
        transferdetails_img2 = findViewById(R.id.transferdetails_img2);
        transferdetails_text2 = findViewById(R.id.transferdetails_text2);

        transferdetailsids = findViewById(R.id.transferdetailsids);
        strokeorder_udpateordergruops = findViewById(R.id.strokeorder_udpateordergruops);
        transferdetails_statehint = findViewById(R.id.transferdetails_statehint);//订单状态说明
        transferdetails_statebg = findViewById(R.id.transferdetails_statebg);//订单状态或退款状态
        transferdetails_statebg.setOnClickListener(this);
        roadsidead_stateright = findViewById(R.id.roadsidead_stateright);
        //退款进度
        review_status_rlayout = findViewById(R.id.review_status_rlayout);
        review_status_rlayout.setOnClickListener(this);
        // Hidden until bindOrderInfo decides from the order whether the refund block applies.
        review_status_rlayout.setVisibility(View.GONE);
        review_status_title = findViewById(R.id.review_status_title);
        review_status_des = findViewById(R.id.review_status_des);

        strokeorder_cardes = findViewById(R.id.strokeorder_cardes);

        transferdetails_paybtn = findViewById(R.id.transferdetails_paybtn);
        transferdetails_paybtn.setOnClickListener(this);
        transferdetails_cancelbtn = findViewById(R.id.transferdetails_cancelbtn);
        transferdetails_cancelbtn.setOnClickListener(this);
        transferdetails_orderbtnlayouts = findViewById(R.id.transferdetails_orderbtnlayouts);


        strokeorder_nameandphone = findViewById(R.id.strokeorder_nameandphone);

        transferdetails_orderno = findViewById(R.id.transferdetails_orderno);
        transferdetails_transactiontno = findViewById(R.id.transferdetails_transactiontno);

        strokeorder_start_addressstr = findViewById(R.id.strokeorder_start_addressstr);
        strokeorder_end_addressstr = findViewById(R.id.strokeorder_end_addressstr);

        transferdetails_ordercreatetime = findViewById(R.id.transferdetails_ordercreatetime);
        transferdetails_ordertime1hint = findViewById(R.id.transferdetails_ordertime1hint);
        transferdetails_ordertime1 = findViewById(R.id.transferdetails_ordertime1);
        transferdetails_ordertime2hint = findViewById(R.id.transferdetails_ordertime2hint);
        transferdetails_ordertime2 = findViewById(R.id.transferdetails_ordertime2);
        /**支付方式*/
        transferdetails_payment = findViewById(R.id.transferdetails_payment);
        strokeorder_flightstr = findViewById(R.id.strokeorder_flightstr);//航班
        strokeorder_usercar_timestr = findViewById(R.id.strokeorder_usercar_timestr);//上车时间
        transferdetails_text4 = findViewById(R.id.transferdetails_text4);
        checkNet();
    }

    @Override
    public void onLoadData() {
        // Clearing the order first makes the null-checked click cases ignore taps until the new
        // result arrives.
        mTransferOrderInfo = null;
        getViewModel(TransferOrderInfoLoader.class).loadTransferOrder(orderNo);
    }

    @Override
    public void observe() {
        // The cancel result goes to onCancelResult and each order result to bindOrderInfo, which
        // also treats null as a load failure.
        getViewModel(CancelOrderLoader.class).getData().observe(this, result -> onCancelResult(result));
        getViewModel(TransferOrderInfoLoader.class).getData().observe(this, transferOrderInfo -> bindOrderInfo(transferOrderInfo));
    }

    @Override
    public void onClick(View v) {
        // The view id selects the action; most cases log an analytics event first.
        switch (v.getId()) {
            case R.id.strokeorder_updatebtn:
                //修改订单
                MobclickAgent.onEvent(self, "transfer_order_detail_modify");
                // Editing needs a loaded order; a tap before loading only logs the event.
                if (mTransferOrderInfo != null)
                    TransferUpdateOrderActivity.startActivity(this, mTransferOrderInfo);
                break;
            case R.id.strokeorder_hint2click:
                MobclickAgent.onEvent(self, "transfer_order_detail_car_notice");
                // Any open hint popup is dismissed so at most one is shown. The new one ignores
                // outside taps but may still dismiss itself.
                if (mXPopup != null)
                    mXPopup.dismiss();
                mXPopup = new XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .autoDismiss(true)
                        .asCustom(new TransferHint1PopupView(self))
                        .show();
                break;
            case R.id.transferdetails_call:
                //订单联系方式
                MobclickAgent.onEvent(self, "transfer_order_detail_refund");
                if (mTransferOrderInfo != null)
                    PhoneCallDialog.callNumber(this, mTransferOrderInfo.getDriverPhone());
                break;
            case R.id.review_status_rlayout:
                //退款进度
                MobclickAgent.onEvent(self, "transfer_order_detail_refund");
                //退款详情
                if (mTransferOrderInfo != null && mTransferOrderInfo.isGoRefundDetails()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    startActivity(TransferRefundDetailsActivity.class, bundle);
                }
                break;
            case R.id.transferdetails_cancel_btn://取消订单
                MobclickAgent.onEvent(self, "transfer_order_detail_cancel");
                // Opens the cancel screen with whatever order is held at the time of the tap.
                TransferCancelOrderActivity.startActivity(this, mTransferOrderInfo);
                break;
            case R.id.transferdetails_cancelbtn://取消订单
                MobclickAgent.onEvent(self, "transfer_order_detail_cancel");
                // Asks for confirmation first; confirming runs cancelOrder, and its outcome
                // arrives through CancelOrderLoader at onCancelResult.
                CommonDialog.showCancelDialog(getResources().getString(R.string.transfer_cancel_msg0), self, () -> cancelOrder());
                break;
            case R.id.transferdetails_paybtn:
                //去支付
                if (mTransferOrderInfo != null) {
                    // The pay page address is built from order type JSJ and this order's number,
                    // then opened in the web view screen.
                    WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.JSJ, mTransferOrderInfo.getOrderNo()));
                }
                break;
            case R.id.transferdetails_statebg:
                //退款详情
                if (mTransferOrderInfo != null && mTransferOrderInfo.isShowRight()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    startActivity(TransferRefundDetailsActivity.class, bundle);
                }
                break;
        }
    }

    //初始化订单信息
    private void bindOrderInfo(TransferOrderInfo info) {
        // Stored even when null, so a failed load also clears the order the click cases rely on.
        mTransferOrderInfo = info;
        boolean isPay0 = false;

        // A null result switches to the error state and skips all binding; otherwise the error
        // state is cleared.
        if (info == null) {
            showHideErro(true);
            return;
        } else
            showHideErro(false);

        //订单状态图片
        transferdetails_img1.setImageResource(info.getIconId());
        //出发地址
        addMakeStart(Double.parseDouble(info.getStartLatitude()), Double.parseDouble(info.getStartLongitude()));
        //到达地址
        addMakeEnd(Double.parseDouble(info.getArriveLatitude()), Double.parseDouble(info.getArriveLongitude()));
        //改变地图到中心位置
        setMarkCentre(Double.parseDouble(info.getStartLatitude()), Double.parseDouble(info.getStartLongitude()), Double.parseDouble(info.getArriveLatitude()), Double.parseDouble(info.getArriveLongitude()));
        //开始计时
        onPerformCountDown(info.getRemainingTime());
        //订单状态文字
        transferdetails_title.setText(info.getStateName());
        //订单不同状态显示结果
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(info.getStateNameDes(), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(info.getStateNameDes());
        // The state description is HTML. It is parsed in legacy mode on API 24 and later and with
        // the one-argument form before that, so markup shows as styled text.
        transferdetails_statehint.setText(spanned);
        //显示订单状态
        transferdetailsids.setVisibility(View.VISIBLE);

        // The edit group is shown or hidden on each bind, so a reload also removes it when the
        // order no longer allows edits.
        strokeorder_udpateordergruops.setVisibility(info.isShowUpdateBtnByDes() ? View.VISIBLE : View.GONE);

        //---退款信息
        boolean show_tui = info.isShowTeview();
        // The refund block's visibility comes from isShowTeview, but its title and text are only
        // refreshed when isGoRefundDetails is true.
        review_status_rlayout.setVisibility(show_tui ? View.VISIBLE : View.GONE);
        if (info.isGoRefundDetails()) {
            review_status_title.setText(info.getReviewAuditStateName());
            review_status_des.setText(info.getReviewAuditStateNameDes());
        }
        // Driver fields are filled only when car info is present. That is also when the call
        // button's listener is replaced by callDriver, which skips the onClick case and its
        // analytics event.
        strokeorder_cardes.setVisibility(info.isShowDriverCarInfo() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(info.getDriverCarInfo())) {
            //车辆信息
            transferdetails_drivercarinfo.setText(info.getDriverCarInfo());
            //持证司机
            transferdetails_driverchauffeur.setText(info.getDriverName());
            //联系司机按钮
            transferdetails_call.setOnClickListener(v -> callDriver(info, v));
        }
        //预约时间
        transferdetails_ordertime2.setText(info.getAppointmentTimeHandle());
        //出发地址
        strokeorder_start_addressstr.setText(info.getStartAdress());
        //航班时间
        boolean showTime = !TextUtils.isEmpty(info.getArriveTimeHandle());
        // The flight line appears only when an arrival time exists. Flight "MU5101" with arrival
        // "14:20" shows as "MU5101  14:20", with two spaces between.
        strokeorder_flightstr.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime)
            strokeorder_flightstr.setText(String.format("%s  %s", info.getFlightNum(), info.getArriveTimeHandle()));

        //用车时间
        strokeorder_usercar_timestr.setText(info.getAppointmentTimeHandle());
        //到达地址
        strokeorder_end_addressstr.setText(info.getDestination());
        //待支付时显示支付和取消按钮
        transferdetails_orderbtnlayouts.setVisibility(info.isWaitPay() ? View.VISIBLE : View.GONE);
        //订单金额+优惠+实付金额
        transferdetails_businessprice.setText(String.format("%s", CommonUtils.formatPrice(CommonUtils.trimTrailingZeros(info.getAmount()))));
        //实付金额
        transferdetails_businessactuallypaid_price.setText(String.format("%s", CommonUtils.trimTrailingZeros(info.getCouponAmount())));
        // Both paid-amount views show the coupon amount with trailing zeros trimmed; only the
        // order price also passes through formatPrice.
        transferdetails_text4.setText(String.format("%s", CommonUtils.trimTrailingZeros(info.getCouponAmount())));

        String youhui = info.getCoupon();
        // Both coupon rows are hidden first, so a reload without a coupon removes them. With a
        // coupon, the text gets a leading minus sign and the 元 suffix.
        transferdetails_businessfavorablehint.setVisibility(View.GONE);
        transferdetails_businessfavorable.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(youhui)) {
            transferdetails_businessfavorablehint.setVisibility(View.VISIBLE);
            transferdetails_businessfavorable.setVisibility(View.VISIBLE);
            transferdetails_businessfavorable.setText(String.format("-%s元", CommonUtils.formatPrice(CommonUtils.trimTrailingZeros(youhui))));
        }
        // Whether the order costs nothing: a non-null realAmount decides alone, so 0 gives true.
        // With no realAmount, a coupon amount of "0.00" parses to 0.0 and gives true, while text
        // that does not parse leaves false and keeps the payment row.
        if (info.getRealAmount() == null) {
            try {
                isPay0 = Double.parseDouble(info.getCouponAmount()) == 0;
            } catch (NumberFormatException e) {
                //金额无法解析时按非零处理
            }
        } else
            isPay0 = info.getRealAmount() == 0;
        AppLog.logInfo("-------------transferOrderInfo.isShowPayMent() && !isPay0) = 1 = " + info.isShowPayMent() + " 2 = " + !isPay0);
        // The payment method and its hint appear only when the order allows it and the amount is
        // not zero. The method name is set either way.
        transferdetails_payment.setVisibility(info.isShowPayMent() && !isPay0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.transferdetails_paymenthint).setVisibility(info.isShowPayMent() && !isPay0 ? View.VISIBLE : View.GONE);
        transferdetails_payment.setText(Payment.findPayName(info.getPayChannel()).getPayName());
        //箭头
        roadsidead_stateright.setVisibility(info.isShowRight() ? View.VISIBLE : View.GONE);
        //起点乘车人
        strokeorder_nameandphone.setText(info.getRiderNameAndRiderPhone());
        //订单编号
        transferdetails_orderno.setText(info.getOrderNo());
        // Re-bound on each load so the copy action uses the number from the latest order.
        findViewById(R.id.transferdetails_copyorderno).setOnClickListener(v -> copyOrderNo(info, v));
        //支付流水号
        transferdetails_transactiontno.setVisibility(View.GONE);
        findViewById(R.id.transferdetails_copytransactiontno).setVisibility(View.GONE);
        findViewById(R.id.transferdetails_transactiontnohint).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.getPayOrderNo())) {
            transferdetails_transactiontno.setVisibility(View.VISIBLE);
            findViewById(R.id.transferdetails_transactiontnohint).setVisibility(View.VISIBLE);
            transferdetails_transactiontno.setText(info.getPayOrderNo());
            findViewById(R.id.transferdetails_copytransactiontno).setVisibility(View.VISIBLE);
            findViewById(R.id.transferdetails_copytransactiontno).setOnClickListener(v -> copyPayOrderNo(info, v));
        }
        //创建时间
        transferdetails_ordercreatetime.setText(info.getCreateDate());
        //支付时间-------------------------
        transferdetails_ordertime1hint.setVisibility(View.GONE);
        // Hidden first so a reload without a pay time clears the old value; both views come back
        // only when a time is present.
        transferdetails_ordertime1.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.getPayTime())) {
            transferdetails_ordertime1hint.setVisibility(View.VISIBLE);
            transferdetails_ordertime1.setVisibility(View.VISIBLE);
            transferdetails_ordertime1.setText(info.getPayTime());
        }
        //取消时间------------------------------
        transferdetails_ordertime2hint.setVisibility(View.GONE);
        // Hidden first like the pay time; note that this same view also received the appointment
        // time earlier in this method.
        transferdetails_ordertime2.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.getCancelTime())) {
            transferdetails_ordertime2hint.setVisibility(View.VISIBLE);
            transferdetails_ordertime2.setVisibility(View.VISIBLE);
            transferdetails_ordertime2.setText(info.getCancelTime());
        }
        //取消订单
        transferdetails_cancel_btn.setVisibility(info.isShowCancelBtnByDes() ? View.VISIBLE : View.GONE);
    }

    //取消订单
    private void cancelOrder() {
        // Does nothing until an order is loaded; the request carries only the order number.
        if (mTransferOrderInfo != null) {
            getViewModel(CancelOrderLoader.class).cancelOrder(new CancelOrderReq(mTransferOrderInfo.getOrderNo()), null);
        }
    }

    /**
     * 判断是否手指触摸mapView
     */
    private boolean onMapTouch(View v, MotionEvent event) {
        // While a finger is down or moving, the ScrollView is asked not to intercept; ACTION_UP
        // lets it intercept again. Returning false still lets the map handle the event.
        scrollView.requestDisallowInterceptTouchEvent(!(MotionEvent.ACTION_UP == event.getAction()));
        return false;
    }

    //取消订单成功
    private void onCancelResult(Boolean result) {
        //操作成功
        if (result != null && result) {
            // Only a true result counts. The order is reloaded to show its new state and the trip
            // list is told to refresh; null or false is ignored.
            getViewModel(TransferOrderInfoLoader.class).loadTransferOrder(orderNo);
            MyStrokeActivity.isRefresh = true;
        }
    }

    /**
     * 添加出发地的标记
     */
    public void addMakeStart(double lat, double lng) {
        //移除旧标记
        if (null != mMarkerA) {
            // Removing the old marker first keeps one start marker per load. The new marker is
            // then added and the map animates to it over 500 ms.
            mMarkerA.remove();
        }
        LatLng latlng = new LatLng(lat, lng);
        MarkerOptions overlayOptions = new MarkerOptions().position(latlng).icon(bdStart).zIndex(9).draggable(true);
        mMarkerA = (Marker) mBaiduMap.addOverlay(overlayOptions);
        setMapCenter(lat, lng);
    }

    /**
     * 添加目的地的图标
     */
    public void addMakeEnd(double lat, double lng) {
        // Same replacement for the destination marker, without moving the map.
        if (null != mMarkerB) {
            mMarkerB.remove();
        }
        LatLng latlng = new LatLng(lat, lng);
        MarkerOptions overlayOptions = new MarkerOptions().position(latlng).icon(bdEnd).zIndex(9).draggable(true);
        mMarkerB = (Marker) mBaiduMap.addOverlay(overlayOptions);
    }

    private void callDriver(TransferOrderInfo info, View v) {
        // Used by the listener bindOrderInfo sets on the call button once driver info exists.
        PhoneCallDialog.callNumber(self, info.getDriverPhone());
    }

    //复制订单号
    private void copyOrderNo(TransferOrderInfo info, View v) {
        CommonUtils.copyToClipboard(self, info.getOrderNo());
    }

    //复制支付流水号
    private void copyPayOrderNo(TransferOrderInfo info, View v) {
        CommonUtils.copyToClipboard(self, info.getPayOrderNo());
    }

    /**
     * 跳转页面
     */
    public static void startActivity(BaseActivity activity, String orderNo) {
        // Returns without starting anything for a null host or an empty order number, since
        // initViews would close the screen at once.
        if (activity == null || TextUtils.isEmpty(orderNo))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        activity.startActivity(TransferOrderDetailsActivity.class, bundle);
    }

    /**
     * 跳转页面
     */
    public static void startActivityByFragment(ActivityHost activityHost, String orderNo) {
        // Same as startActivity, but launched through an ActivityHost instead of an activity.
        if (activityHost == null || TextUtils.isEmpty(orderNo))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        activityHost.startActivity(TransferOrderDetailsActivity.class, bundle);
    }

    @Override
    public void onResume() {
        // The map follows the activity lifecycle; the null check covers screens that left
        // initViews before the map was found.
        super.onResume();
        if (transferdetails_map != null)
            transferdetails_map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (transferdetails_map != null)
            transferdetails_map.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the popup, the map and the two marker bitmaps when the screen goes away.
        super.onDestroy();
        if (mXPopup != null)
            mXPopup.dismiss();
        if (transferdetails_map != null)
            transferdetails_map.onDestroy();
        if (bdStart != null)
            bdStart.recycle();
        if (bdEnd != null)
            bdEnd.recycle();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads once per request: the flag is cleared before loading.
        if (isRefresh) {
            isRefresh = false;
            getViewModel(TransferOrderInfoLoader.class).loadTransferOrder(orderNo);
        }
    }

    public void cancelTime() {
        // Stops the timer and hides the countdown text and its icon. The null check covers a
        // screen that closed before its views were found.
        if (mTimer != null)
            mTimer.cancel();
        if (transferdetails_text2 != null) {
            transferdetails_text2.setVisibility(View.GONE);
            transferdetails_img2.setVisibility(View.GONE);
        }
    }

    //开始计时
    public void onPerformCountDown(long millisecondsUntilFinished) {
        // The previous timer is always stopped and the countdown hidden first, so a non-positive
        // time leaves the countdown hidden.
        cancelTime();
        //已到期
        if (millisecondsUntilFinished <= 0)
            return;
        if (transferdetails_text2 != null) {
            transferdetails_text2.setVisibility(View.VISIBLE);
            transferdetails_img2.setVisibility(View.VISIBLE);
        }
        //每秒刷新一次
        mTimer = new CountDownTimer(millisecondsUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //更新ui
                if (!CommonUtils.isActivityGone(self)) {
                    // Minutes and seconds come back from DateUtils as text, are parsed to ints,
                    // formatted with formatTwoDigits and joined as "minutes:seconds". Ticks are
                    // skipped once the activity is gone.
                    String minute = CommonUtils.formatTwoDigits(Integer.parseInt(DateUtils.formatMinute(millisUntilFinished)));
                    String second = CommonUtils.formatTwoDigits(Integer.parseInt(DateUtils.formatSecond(millisUntilFinished)));
                    transferdetails_text2.setText(String.format("%s:%s", minute, second));
                }
            }

            @Override
            public void onFinish() {
                //重新加载ui
                if (!CommonUtils.isActivityGone(self)) {
                    // At zero the countdown is hidden and the order is reloaded, so the display
                    // shows the order's state after the time ran out.
                    cancelTime();
                    onLoadData();
                }
            }
        };
        mTimer.start();
    }

    public void setMapCenter(double lat, double lng) {
        // Animates the map center to the given point over 500 ms without changing the zoom.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng));
        mBaiduMap.animateMapStatus(u, 500);
    }

    /**
     * Builds bounds from both points and fits them into the map view's current pixel size. It then
     * zooms out one step so the markers are not at the very edge.
     */
    public void setMarkCentre(double lat, double lng, double lat2, double lng2) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(lat, lng));
        builder.include(new LatLng(lat2, lng2));
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), transferdetails_map.getWidth(), transferdetails_map.getHeight());
        mBaiduMap.setMapStatus(u);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    //客服电话
    private void onServiceClick(View v) {
        // Logs the event, then opens the service hotline dialog.
        MobclickAgent.onEvent(self, "transfer_order_detail_tel");
        PhoneCallDialog.callServiceHotline(this);
    }
}
