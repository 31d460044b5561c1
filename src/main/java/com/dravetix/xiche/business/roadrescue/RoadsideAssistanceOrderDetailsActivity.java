/*
 * Shows one roadside-rescue order: it loads the order by the orderNo it was opened with, fills the
 * status, rescue address, driver, price, payment and time rows from the response, and marks the
 * rescue point (and the tow destination) on an embedded Baidu map. Loading goes through onLoadData
 * to OrderInfoViewModel, whose result reaches processOrderData through observe. processOrderData
 * is the only place that decides what each row shows. Cancelling, reaching the end of the
 * countdown, and coming back with isRefresh set all call onLoadData again. Every view is therefore
 * reset and filled again on each load.
 */
package com.dravetix.xiche.business.roadrescue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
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
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.roadrescue.req.CancelRoadHelpOrderReq;
import com.dravetix.xiche.business.roadrescue.req.RoadHelpOrderInfoReq;
import com.dravetix.xiche.business.roadrescue.res.CancelRoadHelpOrderRes;
import com.dravetix.xiche.business.roadrescue.res.RoadHelpOrderInfoData;
import com.dravetix.xiche.business.roadrescue.res.RoadHelpOrderInfoRes;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.config.Payment;
import com.dravetix.xiche.config.orderstate.RoadAssistance;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import listener.ConfirmDialogListener;
import app.dialog2.PhoneCallDialog;
import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.util.DateUtils;
import viewmodel.request.CancelOrderViewModel;
import viewmodel.request.OrderInfoViewModel;

/**
 * 路边救援订单详情
 */
public class RoadsideAssistanceOrderDetailsActivity extends BaseMVVMActivity {

    /**
     * Static, so it is shared by every instance and outlives this screen; onRestart reloads the
     * order only while it is true and then clears it.
     */
    public static boolean isRefresh = false;
    private ImageView order_state_img1;
    private TextView order_state_text1;
    private View violation_cancel_btn;
    private View roadsidead_cancelbtn;
    private View roadsidead_paybtn;
    private View roadsidead_orderbtnlayouts;
    private TextView roadsidead_statehint;
    private Group roadsidead_stateids;
    private View roadsidead_stateright;
    private View roadsidead_statebg;
    private View roadsidead_hintbg;
    private TextView roadsidead_hinttitle;
    private ScrollView scrollView;
    private TextView roadsidead_infoaddress;
    private TextView roadsidead_infodestination;
    private TextView roadsidead_infophone;
    private Group roadsidead_infodestinationids;

    private TextView roadsidead_drivercarinfo;
    private TextView roadsidead_driverchauffeur;
    private View roadsidead_driverclick;
    private Group roadsidead_driverids;

    private ImageView roadsidead_businessimg;
    private TextView roadsidead_businesstitle;
    private TextView roadsidead_businessprice;
    private TextView roadsidead_businessfavorable;
    private TextView roadsidead_businessfavorablevip;
    private TextView roadsidead_businessactuallypaid_price;
    private Group roadsidead_businessfavorableids;
    private Group roadsidead_businessfavorablevipids;

    private TextView violation_orderno;
    private TextView violation_copyorderno;
    private TextView violation_payment;
    private TextView violation_transactiontno;
    private TextView violation_transactiontnohint;
    private TextView violation_copytransactiontno;
    private TextView violation_ordercreatetime;
    private TextView violation_ordertime1;
    private TextView violation_ordertime1hint;
    private TextView violation_ordertime2hint;
    private TextView violation_ordertime2;

    private TextView order_state_text4;         //总金额
    private TextView spraypaint_text2;
    private ImageView spraypaint_img2;
    /**
     * The single running countdown; onPerformCountDown stops the previous one before it starts a
     * new one, so reloads do not stack timers.
     */
    private CountDownTimer mTimer;
    /**
     * Order number read from the launch extras; every info, cancel and refund-detail request uses
     * this value rather than the number in the response.
     */
    private String orderNo;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Markers kept so that the next load can remove them before it adds new ones; otherwise each
     * reload would stack another marker at the same spot.
     */
    private Marker mMarkerA;
    private Marker mMarkerB;
    /**
     * Guards initMap so the map view is created once, even though both the delayed post and
     * processOrderData call it.
     */
    private boolean initMap = false;
    private ViewGroup roadsidead_mapbg;
    /**
     * Icons built from the inflated marker layout on each marker update; they are kept in fields
     * but read only where they are created.
     */
    private BitmapDescriptor startMarkerIcon;
    private BitmapDescriptor endMarkerIcon;


    @Override
    public int getLayoutId() {
        return R.layout.activity_roadsideassistance_details;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The flag is static, so it is cleared here to keep a value left by an earlier instance
        // from triggering a reload.
        isRefresh = false;
        setTitle("订单详情");
        setBgWhite();
        // The right-hand title action opens the service hotline dialog.
        mTitleUtil.setRightClickListener(v -> {
            onRefundTelClick(v);
        });

        roadsidead_mapbg = findViewById(R.id.roadsidead_mapbg);
        // The map is created 300 ms after the views are set up, so it does not delay the first
        // layout; processOrderData calls initMap itself in case the data arrives first.
        roadsidead_mapbg.postDelayed(() -> {
            initMap();
        }, 300);
        // Read under the key "orderNo".
        orderNo = getString("orderNo");
        scrollView = findViewById(R.id.scrollView);
        order_state_text1 = findViewById(R.id.order_state_text1);
        order_state_img1 = findViewById(R.id.order_state_img1);
        spraypaint_img2 = findViewById(R.id.spraypaint_img2);
        spraypaint_text2 = findViewById(R.id.spraypaint_text2);
        order_state_text4 = findViewById(R.id.order_state_text4);
        violation_cancel_btn = findViewById(R.id.violation_cancel_btn);
        roadsidead_orderbtnlayouts = findViewById(R.id.roadsidead_orderbtnlayouts);
        roadsidead_cancelbtn = findViewById(R.id.roadsidead_cancelbtn);
        roadsidead_paybtn = findViewById(R.id.roadsidead_paybtn);
        roadsidead_statehint = findViewById(R.id.roadsidead_statehint);
        roadsidead_stateids = findViewById(R.id.roadsidead_stateids);
        roadsidead_stateright = findViewById(R.id.roadsidead_stateright);
        roadsidead_statebg = findViewById(R.id.roadsidead_statebg);
        roadsidead_hinttitle = findViewById(R.id.roadsidead_hinttitle);
        roadsidead_hintbg = findViewById(R.id.roadsidead_hintbg);
        roadsidead_infoaddress = findViewById(R.id.roadsidead_infoaddress);
        roadsidead_infodestination = findViewById(R.id.roadsidead_infodestination);
        roadsidead_infophone = findViewById(R.id.roadsidead_infophone);
        roadsidead_infodestinationids = findViewById(R.id.roadsidead_infodestinationids);
        roadsidead_drivercarinfo = findViewById(R.id.roadsidead_drivercarinfo);
        roadsidead_driverchauffeur = findViewById(R.id.roadsidead_driverchauffeur);
        roadsidead_driverclick = findViewById(R.id.roadsidead_driverclick);
        roadsidead_driverids = findViewById(R.id.roadsidead_driverids);

        roadsidead_businessimg = findViewById(R.id.roadsidead_businessimg);
        roadsidead_businesstitle = findViewById(R.id.roadsidead_businesstitle);
        roadsidead_businessprice = findViewById(R.id.roadsidead_businessprice);
        roadsidead_businessfavorable = findViewById(R.id.roadsidead_businessfavorable);
        roadsidead_businessfavorablevip = findViewById(R.id.roadsidead_businessfavorablevip);
        roadsidead_businessactuallypaid_price = findViewById(R.id.roadsidead_businessactuallypaid_price);//实付
        roadsidead_businessfavorableids = findViewById(R.id.roadsidead_businessfavorableids);
        roadsidead_businessfavorablevipids = findViewById(R.id.roadsidead_businessfavorablevipids);

        violation_orderno = findViewById(R.id.violation_orderno);
        violation_copyorderno = findViewById(R.id.violation_copyorderno);
        violation_payment = findViewById(R.id.violation_payment);
        violation_transactiontno = findViewById(R.id.violation_transactiontno);
        violation_transactiontnohint = findViewById(R.id.violation_transactiontnohint);
        violation_copytransactiontno = findViewById(R.id.violation_copytransactiontno);
        violation_ordercreatetime = findViewById(R.id.violation_ordercreatetime);
        violation_ordertime1 = findViewById(R.id.violation_ordertime1);
        violation_ordertime1hint = findViewById(R.id.violation_ordertime1hint);
        violation_ordertime2hint = findViewById(R.id.violation_ordertime2hint);
        violation_ordertime2 = findViewById(R.id.violation_ordertime2);

        checkNet();
    }

    /**
     * Creates the MapView inside roadsidead_mapbg, hides its extra controls and sets zoom 15. It
     * does nothing if the map already exists or the container is null.
     */
    private void initMap() {
        if (initMap == false) {
            if (roadsidead_mapbg != null) {
                initMap = true;
                mMapView = new MapView(self);
                roadsidead_mapbg.addView(mMapView);
                mBaiduMap = mMapView.getMap();
                //图标隐藏
                View child = mMapView.getChildAt(1);
                if (child instanceof ImageView || child instanceof ZoomControls) {
                    child.setVisibility(View.INVISIBLE);
                }
                mMapView.showScaleControl(false);//比例尺
                mMapView.showZoomControls(false);//缩放图标
                //设置百度地图缩放级别
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15);
                mBaiduMap.setMapStatus(mapStatusUpdate);

                // While a finger is down or moving on the map, the scroll view is told not to
                // intercept, so dragging pans the map instead of scrolling the page; ACTION_UP
                // releases it. Returning false lets the map still handle the event.
                mMapView.getChildAt(0).setOnTouchListener((v, event) -> {
                    scrollView.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                    return false;
                });
            }
        }
    }

    //退款客服
    private void onRefundTelClick(View v) {
        // Logs the analytics event before the dialog opens.
        MobclickAgent.onEvent(self, "road_rescue_order_refund_detail_tel");

        PhoneCallDialog.callServiceHotline(self);
    }

    @Override
    public void onLoadData() {
        RoadHelpOrderInfoReq req = new RoadHelpOrderInfoReq();
        req.setOrderNo(orderNo);
        // The spinner is turned off for this request. The response is not returned here: it comes
        // back through the observer registered in observe.
        getViewModel(OrderInfoViewModel.class).setShowLoading(false).request("v6_1/driver/roadHelp/roadHelpOrderInfo", req, RoadHelpOrderInfoRes.class);
    }

    @Override
    public void observe() {
        final RoadsideAssistanceOrderDetailsActivity activity = this;
        // Each info response, including those from reloads, goes to processOrderData.
        getViewModel(OrderInfoViewModel.class).getResult().observe(this, res -> {
            activity.processOrderData(res);
        });

        // Cancel responses from cancelOrder arrive here.
        getViewModel(CancelOrderViewModel.class).getResult().observe(this, res -> {
            onCancelOrderResult(res);
        });
    }

    //取消订单请求的结果
    private void onCancelOrderResult(CancelRoadHelpOrderRes res) {
        // The toast shows only for a completed response, but the reload below runs in every case,
        // so the page always shows the server's current state after a cancel attempt.
        if (res != null) {
            if (res.isComplete()) {
                CommonUtils.showToast(CNApplication.getInstance(), "订单取消成功");
            }
        }
        onLoadData();
    }

    /**
     * Applies one order response to the whole page. A null, incomplete or empty response shows the
     * error layout instead. The steps reset each view, then set it from the data, because the same
     * views are reused on every reload.
     */
    private void processOrderData(RoadHelpOrderInfoRes res) {
        if (res != null && res.isComplete() && res.getData() != null) {
            // Ensures mBaiduMap exists before the marker methods below use it, even if this runs
            // before the delayed initMap call.
            initMap();
            scrollView.setVisibility(View.VISIBLE);
            RoadHelpOrderInfoData data = res.getData();

            RoadAssistance.OrderState orderState = RoadAssistance.OrderState.findNameByValue(data.getState());
            // Reset before the examine switch, so a value that matches none of the branches leaves
            // the cancel button hidden and its click unset.
            violation_cancel_btn.setVisibility(View.GONE);
            violation_cancel_btn.setOnClickListener(null);
            roadsidead_hintbg.setVisibility(View.GONE);
            // Examine "1" leaves the cancel button up to the order state. "2" shows the
            // under-review banner. "3" hides the banner. "4" shows the rejected banner and the
            // cancel button. An empty value shows the cancel button.
            if (TextUtils.equals(data.getExamine(), "1")) {
                violation_cancel_btn.setVisibility(orderState.isShowCancel() ? View.VISIBLE : View.GONE);
            } else if (TextUtils.equals(data.getExamine(), "2")) {
                roadsidead_hintbg.setVisibility(View.VISIBLE);
                roadsidead_hinttitle.setText("客服审核中");
                roadsidead_statehint.setText(data.getReviewAuditStateNameDes());
            } else if (TextUtils.equals(data.getExamine(), "3")) {
                roadsidead_hintbg.setVisibility(View.GONE);
            } else if (TextUtils.equals(data.getExamine(), "4")) {
                roadsidead_hintbg.setVisibility(View.VISIBLE);
                roadsidead_hinttitle.setText("客服审核不通过");
                roadsidead_statehint.setText(data.getReviewAuditStateNameDes());
                violation_cancel_btn.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(data.getExamine())) {
                violation_cancel_btn.setVisibility(View.VISIBLE);
            }
            roadsidead_infoaddress.setText(CommonUtils.nullToEmpty(data.getRescueLocation()));
            roadsidead_infophone.setText(data.getTelephone());

            // The status block is always shown; the right arrow, which opens refund details,
            // starts hidden and is turned on only by the refund cases below.
            roadsidead_stateids.setVisibility(View.VISIBLE);
            roadsidead_stateright.setVisibility(View.GONE);

            // Each state formats its hint from a different field: the service type while on the
            // road, the wait minutes when the driver has left or the order was sent, the pay time
            // while awaiting payment, and nothing for all other states.
            if (orderState == RoadAssistance.OrderState.ONTHEROAD) {
                roadsidead_statehint.setText(orderState.getRoadString(data.getServiceType()));
            } else if (orderState == RoadAssistance.OrderState.DRIVERDEPART || orderState == RoadAssistance.OrderState.ORDERSENT) {
                roadsidead_statehint.setText(orderState.getRoadString(data.getWaitMinute()));
            } else if (orderState == RoadAssistance.OrderState.WAITPAY) {
                roadsidead_statehint.setText(orderState.getRoadString(data.getPayTime()));
            } else if (orderState == RoadAssistance.OrderState.CANCEL) {
                // For a cancelled order, the hint is first set only when examine is "1"; the
                // refund-type branches below may then overwrite it.
                if (TextUtils.equals(data.getExamine(), "1")) {
                    roadsidead_statehint.setText(orderState.getRoadString(null));
                }
                // Refund type "2": the fee kept is the paid amount minus the refund. For example,
                // couponAmount "50" and tkAmount "30" give 20.0, so the hint reads a 20 yuan
                // cancel fee and 30 yuan refunded. Both strings must parse as doubles.
                if (!TextUtils.isEmpty(data.getRefundType()) && (data.getRefundType().equals("2"))) {
                    double cancelServiceFee = Double.parseDouble(data.getCouponAmount()) - Double.parseDouble(data.getTkAmount());
                    if (cancelServiceFee > 0) {
                        roadsidead_stateright.setVisibility(data.isShowRight() ? View.VISIBLE : View.GONE);
                        roadsidead_statehint.setText(Html.fromHtml(String.format("您的救援呼叫已取消，并收取<font color='#FF4C4C'>%s</font>元违约取消费用，剩余<font color='#FF4C4C'>%s</font>元会在1-3个工作日内原路退回", CommonUtils.formatDecimal(cancelServiceFee+""), data.getTkAmount())));
                    } else {
                        roadsidead_statehint.setText("您的救援呼叫已取消，支付金额会在1-3个工作日内原路退回");
                    }
                }
                // Refund type "1" changes the hint only when a refund amount is present; without
                // one, the hint keeps whatever was set before.
                if (!TextUtils.isEmpty(data.getRefundType()) && (data.getRefundType().equals("1"))) {
                    if (!TextUtils.isEmpty(data.getTkAmount())) {
                        roadsidead_stateright.setVisibility(data.isShowRight() ? View.VISIBLE : View.GONE);
                        roadsidead_statehint.setText(Html.fromHtml("您的救援呼叫已取消，<font color='#FF4C4C'>" + data.getTkAmount() + "</font>元退款正在退款中"));
                    }
                }
                // Refund type "3" uses the same fee subtraction as type "2". Here the fee is
                // inserted as the raw double (for example "20.0"), not through formatDecimal.
                if (!TextUtils.isEmpty(data.getRefundType()) && (data.getRefundType().equals("3"))) {
                    double cancelServiceFee = Double.parseDouble(data.getCouponAmount()) - Double.parseDouble(data.getTkAmount());
                    if (cancelServiceFee > 0) {
                        roadsidead_stateright.setVisibility(data.isShowRight() ? View.VISIBLE : View.GONE);
                        roadsidead_statehint.setText(Html.fromHtml("您的救援呼叫已取消，并收取<font color='#FF4C4C'>"+cancelServiceFee+"</font>元违约取消费用，剩余<font color='#FF4C4C'>" + data.getTkAmount() + "</font>元原路退款失败，请联系客服退款"));
                    } else {
                        roadsidead_stateright.setVisibility(data.isShowRight() ? View.VISIBLE : View.GONE);
                        roadsidead_statehint.setText(Html.fromHtml("您的救援呼叫已取消，支付金额<font color='#FF4C4C'>" + data.getTkAmount() + "</font>元原路退款失败，请联系客服退款"));
                    }
                }

            } else {
                // States not handled above get the hint with no argument.
                roadsidead_statehint.setText(orderState.getRoadString(null));
            }

            //状态
            roadsidead_statebg.setOnClickListener(v -> {
                onRefundStateClick(v);
            });
            roadsidead_hintbg.setOnClickListener(v -> {
                onRefundHintClick(v);
            });

            roadsidead_driverids.setVisibility(View.GONE);
            // The driver row needs a state that allows it and a non-empty driver name.
            if (orderState.isShowDriver() && !TextUtils.isEmpty(data.getDrivername())) {
                roadsidead_driverids.setVisibility(View.VISIBLE);
                roadsidead_driverclick.setOnClickListener(v -> {
                    onDialDriverClick(data, v);
                });
                roadsidead_drivercarinfo.setText(CommonUtils.nullToEmpty(data.getDriverCarInfo()));
                roadsidead_driverchauffeur.setText(CommonUtils.nullToEmpty(data.getDrivername()));
            }
            // The pay and cancel buttons are cleared and hidden first, and then wired only while
            // the order awaits payment.
            roadsidead_paybtn.setOnClickListener(null);
            roadsidead_cancelbtn.setOnClickListener(null);
            roadsidead_orderbtnlayouts.setVisibility(View.GONE);
            if (orderState == RoadAssistance.OrderState.WAITPAY) {
                roadsidead_paybtn.setOnClickListener(v -> {
                    onPayAgainClick(data, v);
                });
                roadsidead_cancelbtn.setOnClickListener(v -> {
                    onCancelOrderClick(data, v);
                });
                roadsidead_orderbtnlayouts.setVisibility(View.VISIBLE);
            }

            // The destination row is hidden first, so only the tow branch below makes it visible.
            roadsidead_infodestinationids.setVisibility(View.GONE);
            // Service types "1" and "2" show a single on-site marker centred on the rescue point.
            // Type "3" is a tow: it shows start and destination markers and the destination row.
            // Other types add no marker. The coordinate strings must parse as doubles.
            if (data.equalsServiceType("1") || data.equalsServiceType("2")) {
                addMakeStart(Double.parseDouble(data.getResLatitude()), Double.parseDouble(data.getResLongitude()), data.getServiceType());
            } else if (data.equalsServiceType("3")) {
                roadsidead_infodestinationids.setVisibility(View.VISIBLE);
                roadsidead_infodestination.setText(CommonUtils.nullToEmpty(data.getDestination()));
                addMakeStartEnd(Double.parseDouble(data.getResLatitude()), Double.parseDouble(data.getResLongitude()), Double.parseDouble(data.getDesLatitude()), Double.parseDouble(data.getDesLongitude()), data.getServiceType());
            }

            // The title depends on both the state and the service type.
            order_state_text1.setText(orderState.getName(data.getServiceType()));

            // When isShowHint is true, it overrides the title, hint and arrow set above. It also
            // keeps the cancel time hidden further down.
            boolean showRaising = data.isShowHint();
            if (showRaising) {
                order_state_text1.setText("客服退款中");
                roadsidead_statehint.setText("您的审核已通过，客服正在为您处理退款,请稍微");
                roadsidead_stateright.setVisibility(View.VISIBLE);
            }
            order_state_img1.setImageResource(orderState.getIcon());
            // This looks the view up again and stores it in the same field, which still holds the
            // view read in initViews.
            spraypaint_text2 = findViewById(R.id.spraypaint_text2);
            order_state_text4.setText(CommonUtils.formatPrice(data.getCouponAmount() + ""));
            // A count of zero or less only stops any running timer and hides the countdown views.
            onPerformCountDown(data.getCountDown());
            // Both this listener and the one set in the driver block open the same call dialog;
            // this one is set last, so it is the one kept.
            roadsidead_driverclick.setOnClickListener(v -> {
                onDriverPhoneClick(data, v);
            });

            roadsidead_businesstitle.setText(String.format("救援项目-%s", data.getServiceTypeName()));
            roadsidead_businessimg.setImageResource(data.getServiceTypeIds());
            // The paid amount uses realAmount when the server sends it, and falls back to
            // couponAmount otherwise.
            if (data.getRealAmount() == null) {
                roadsidead_businessactuallypaid_price.setText(String.format("%s", CommonUtils.formatPrice(data.getCouponAmount())));
            } else {
                roadsidead_businessactuallypaid_price.setText(String.format("%s", CommonUtils.formatPrice(data.getRealAmount() + "")));
            }
            roadsidead_businessprice.setText(CommonUtils.defaultEmpty(CommonUtils.formatPrice(data.getAmount() + "")));

            // The coupon row is hidden for an empty value and for the literals "0", "0.0" and
            // "0.00"; any other text, such as "0.000", shows it with a leading minus.
            if (TextUtils.isEmpty(data.getCoupon()) || TextUtils.equals(data.getCoupon(), "0") || (data.getCoupon() + "").equals("0.0") || (data.getCoupon() + "").equals("0.00")) {
                roadsidead_businessfavorableids.setVisibility(View.GONE);
            } else {
                roadsidead_businessfavorableids.setVisibility(View.VISIBLE);
                roadsidead_businessfavorable.setText(String.format("-%s", CommonUtils.defaultEmpty(CommonUtils.formatPrice(data.getCoupon() + ""))));
            }

            // Unlike the coupon check, this one does not treat "0.00" as zero.
            roadsidead_businessfavorablevipids.setVisibility(View.GONE);
            if (TextUtils.isEmpty(data.getVipCoupon()) || TextUtils.equals(data.getVipCoupon(), "0") || TextUtils.equals(data.getVipCoupon(), "0.0")) {
                roadsidead_businessfavorablevipids.setVisibility(View.GONE);
            } else {
                roadsidead_businessfavorablevipids.setVisibility(View.VISIBLE);
                roadsidead_businessfavorablevip.setText(String.format("-%s", CommonUtils.defaultEmpty(CommonUtils.formatPrice(data.getVipCoupon()))));
            }
            violation_orderno.setText(data.getOrderNo());
            violation_copyorderno.setOnClickListener(v -> {
                onCopyOrderNoClick(data, v);
            });

            //0元的话，不展示支付方式
            boolean showRelPayAmount = false;
            // showRelPayAmount is true when the amount paid is zero. If realAmount is missing and
            // couponAmount does not parse, it stays false and the payment method can still show.
            if (data.getRealAmount() == null) {
                try {
                    double realPayAmount = Double.parseDouble(data.getCouponAmount());
                    showRelPayAmount = realPayAmount == 0d;
                } catch (NumberFormatException e) {
                }
            } else {
                showRelPayAmount = data.getRealAmount().doubleValue() == 0d;
            }
            // The payment label and value show only when the server allows it and something was
            // actually paid.
            findViewById(R.id.violation_paymenthint).setVisibility(data.isShowPayMent() && !showRelPayAmount ? View.VISIBLE : View.GONE);
            violation_payment.setVisibility(data.isShowPayMent() && !showRelPayAmount ? View.VISIBLE : View.GONE);
            // The channel name is set even when the row is hidden.
            violation_payment.setText(Payment.findPayName(data.getPayChannel()).getPayName());
            // The transaction number views and the copy action are cleared first, so an order
            // without a pay order number shows none of them.
            violation_transactiontno.setVisibility(View.GONE);
            violation_transactiontnohint.setVisibility(View.GONE);
            violation_copytransactiontno.setVisibility(View.GONE);
            violation_copytransactiontno.setOnClickListener(null);
            if (!TextUtils.isEmpty(data.getPayOrderNo())) {
                violation_transactiontno.setVisibility(View.VISIBLE);
                violation_transactiontnohint.setVisibility(View.VISIBLE);
                violation_transactiontno.setText(data.getPayOrderNo());
                violation_copytransactiontno.setVisibility(View.VISIBLE);
                violation_copytransactiontno.setOnClickListener(v -> {
                    onCopyPayOrderNoClick(data, v);
                });
            }
            violation_ordercreatetime.setText(data.getCreateDate());
            // The pay time row appears only when a pay success date exists.
            violation_ordertime1.setVisibility(View.GONE);
            violation_ordertime1hint.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.getPaySuccessDate())) {
                violation_ordertime1.setVisibility(View.VISIBLE);
                violation_ordertime1hint.setVisibility(View.VISIBLE);
                violation_ordertime1.setText(data.getPaySuccessDate());
            }
            violation_ordertime2.setVisibility(View.GONE);
            violation_ordertime2hint.setVisibility(View.GONE);
            // The cancel time stays hidden while the refund is being handled or the order is under
            // review (examine "2"), even if a cancel time exists.
            if (showRaising || TextUtils.equals(data.getExamine(), "2")) {
            } else {
                if (!TextUtils.isEmpty(data.getCancelTime())) {
                    violation_ordertime2.setVisibility(View.VISIBLE);
                    violation_ordertime2hint.setVisibility(View.VISIBLE);
                    violation_ordertime2.setText(data.getCancelTime());
                }
            }
            // Always wired, but it only fires when the examine switch above made the button
            // visible.
            violation_cancel_btn.setOnClickListener(v -> {
                onViolationCancelClick(data, v);
            });
        } else {
            mStateUtil.setErrorLayoutVisible(true);
        }
    }

    //复制订单号到剪切板
    private void onCopyOrderNoClick(RoadHelpOrderInfoData data, View v) {
        // Copies the number from the response the button was bound with.
        CommonUtils.copyToClipboard(self, data.getOrderNo());
    }

    //复制交易单号到剪切板
    private void onCopyPayOrderNoClick(RoadHelpOrderInfoData data, View v) {
        CommonUtils.copyToClipboard(self, data.getPayOrderNo());
    }

    //状态区域点击，跳转到退款详情页面
    private void onRefundStateClick(View v) {
        // Acts only while the arrow is visible, which is when a refund branch or isShowHint turned
        // it on.
        if (roadsidead_stateright.getVisibility() == View.VISIBLE) {
            MobclickAgent.onEvent(self, "road_rescue_order_detail_refund_detail");
            Map<String, String> data = new HashMap<>();
            data.put("orderNo", orderNo);
            startActivity(RoadsideAssistanceRefundDetailsActivity.class, data);
        }
    }

    //审核提示，点击跳转到退款详情页面
    private void onRefundHintClick(View v) {
        // The hint banner is visible only for examine "2" or "4", so only those cases open refund
        // details.
        if (roadsidead_hintbg.getVisibility() == View.VISIBLE) {
            MobclickAgent.onEvent(self, "road_rescue_order_detail_refund_detail");
            Map<String, String> data = new HashMap<>();
            data.put("orderNo", orderNo);
            startActivity(RoadsideAssistanceRefundDetailsActivity.class, data);
        }
    }

    //点击拨打司机电话
    private void onDialDriverClick(RoadHelpOrderInfoData data, View v) {
        MobclickAgent.onEvent(self, "road_rescue_order_detail_contact_driver");

        // Dialog type 103 is returned to the listener; the driver's phone is used as the message
        // and also as the number to dial.
        ConfirmDialog get = new ConfirmDialog(103, "拨打司机电话？", data.getDriverphone(), "拨打");
        get.setListener(new ConfirmDialogListener() {
            @Override
            public void onConCancelClicked(int dialogType) {

            }

            /**
             * 点击确定按钮回调
             * */
            @Override
            public void onConfirmClicked(int dialogType) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getDriverphone()));
                startActivity(intent);
            }
        });
        get.show(self);
    }

    //点击去支付
    private void onPayAgainClick(RoadHelpOrderInfoData data, View v) {
        MobclickAgent.onEvent(self, "road_pay_again_pay_detail");
        // Opens the web payment page for this order, built from the road-rescue order type and the
        // order number.
        WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.DLJY, data.getOrderNo()));
    }

    //点击取消订单
    private void onCancelOrderClick(RoadHelpOrderInfoData data, View v) {
        MobclickAgent.onEvent(self, "road_rescue_order_detail_cancel");
        // State "1" cancels right away after a confirm dialog. Any other state opens the cancel
        // screen with request code 113, passing the state, dispatch time (under the key "intent")
        // and price. getState must not be null here.
        if (data.getState().equals("1")) {
            ConfirmDialog get = new ConfirmDialog(104, "提示", "优惠不等人，真的要取消吗？", "确定");
            get.setListener(new ConfirmDialogListener() {
                @Override
                public void onConCancelClicked(int dialogType) {

                }

                /**
                 * 点击确定按钮回调
                 * */
                @Override
                public void onConfirmClicked(int dialogType) {
                    // Runs the cancel request only when the user confirms; dismissing the dialog
                    // does nothing.
                    cancelOrder();
                }
            });
            get.show(self);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            bundle.putString("state", data.getState());
            bundle.putLong("intent", data.getDispatchTime());
            bundle.putString("priceNum", data.getCouponAmount());
            startActivity(RoadsideAssistanceCancellOderActivity.class, bundle, 113);
        }
    }

    //点击取消订单
    private void onViolationCancelClick(RoadHelpOrderInfoData data, View v) {
        MobclickAgent.onEvent(self, "road_rescue_order_detail_cancel");
        // Same flow as onCancelOrderClick, but reached from the top cancel button rather than the
        // pay-row cancel button.
        if (data.getState().equals("1")) {
            ConfirmDialog get = new ConfirmDialog(104, "提示", "优惠不等人，真的要取消吗？", "确定");
            get.setListener(new ConfirmDialogListener() {
                @Override
                public void onConCancelClicked(int dialogType) {

                }

                /**
                 * 点击确定按钮回调
                 * */
                @Override
                public void onConfirmClicked(int dialogType) {
                    cancelOrder();
                }
            });
            get.show(self);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            bundle.putString("state", data.getState());
            bundle.putLong("intent", data.getDispatchTime());
            bundle.putString("priceNum", data.getCouponAmount());
            startActivity(RoadsideAssistanceCancellOderActivity.class, bundle, 113);
        }
    }

    //取消订单
    private void cancelOrder() {
        CancelRoadHelpOrderReq req = new CancelRoadHelpOrderReq();
        req.setOrderNo(orderNo);
        // A fixed reason code is sent for this direct cancel.
        req.setCancelReason("8");
        // The spinner setting is left as the view model's default. The result goes to
        // onCancelOrderResult, which reloads the order.
        getViewModel(CancelOrderViewModel.class).request("v6_1/driver/roadHelp/cancelRoadHelpOrder", req, CancelRoadHelpOrderRes.class);
    }

    /**
     * 点击拨打司机电话
     */
    private void onDriverPhoneClick(RoadHelpOrderInfoData data, View v) {
        MobclickAgent.onEvent(self, "road_rescue_order_detail_contact_driver");

        ConfirmDialog get = new ConfirmDialog(103, "拨打司机电话？", data.getDriverphone(), "拨打");
        get.setListener(new ConfirmDialogListener() {
            @Override
            public void onConCancelClicked(int dialogType) {

            }

            /**
             * 点击确定按钮回调
             * */
            @Override
            public void onConfirmClicked(int dialogType) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getDriverphone()));
                startActivity(intent);
            }
        });
        get.show(self);
    }

    /**
     * 开始倒计时
     * @param s 倒计时时长（毫秒）
     */
    public void onPerformCountDown(long s) {
        // Stops any earlier timer and hides the countdown before deciding whether to start again,
        // so a reload with no countdown clears the old display.
        cancelTime();
        if (s <= 0) {
            return;
        }

        // Shown only when a countdown will actually run.
        if (spraypaint_text2 != null) {
            spraypaint_text2.setVisibility(View.VISIBLE);
            spraypaint_img2.setVisibility(View.VISIBLE);
        }

        // Ticks once per second. For example, s = 90000 runs for 90 seconds and then calls
        // onFinish.
        mTimer = new CountDownTimer(s, 1000) {
            public void onTick(long millisUntilFinished) {
                if (!CommonUtils.isActivityGone(self)) {
                    // The minute and second strings from DateUtils must be integer text, or
                    // parseInt throws inside the tick; each is padded before being shown as
                    // "mm:ss".
                    int minutes = Integer.parseInt(DateUtils.formatMinute(millisUntilFinished));
                    String minutes1 = CommonUtils.formatTwoDigits(minutes);
                    String second = CommonUtils.formatTwoDigits(Integer.parseInt(DateUtils.formatSecond(millisUntilFinished)));
                    spraypaint_text2.setText(String.format("%s:%s", minutes1, second));
                }
            }

            // When time runs out, the order is reloaded, presumably because its state changes
            // server-side; this is skipped if the activity is already gone.
            public void onFinish() {
                if (!CommonUtils.isActivityGone(self)) {
                    cancelTime();
                    onLoadData();
                }
            }
        }.start();
    }

    /**
     * 取消倒计时
     */
    public void cancelTime() {
        // The timer reference is not cleared after cancel, so a later call cancels the same timer
        // again.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (spraypaint_text2 != null) {
            spraypaint_text2.setVisibility(View.GONE);
            spraypaint_img2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads only when the flag was raised while the screen was away. It also raises the
        // orders list's flag and clears its own, so one return triggers one reload.
        if (isRefresh) {
            RoadsideAssistanceOrdersActivity.isRefresh = true;
            isRefresh = false;
            onLoadData();
        }
    }

    @Override
    public void onDestroy() {
        // The MapView exists only once initMap has run, hence the null check before it is
        // destroyed.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 将View转换为Bitmap
     */
    private Bitmap ConvertViewtoBitmap(String type, String subtype) {
        // Inflated with no parent, so it has to be measured and laid out by hand below before it
        // can be drawn. Type "1" is the tow start, "2" the tow destination and "3" an on-site job.
        // For "3", subtype "1" or "2" picks the label, and any other subtype keeps the layout's
        // default text.
        View view = getLayoutInflater().inflate(R.layout.view_ra_tow_truck_mark, null);
        TextView nameTex = view.findViewById(R.id.nameTex);
        ImageView nameImg = view.findViewById(R.id.nameImg);
        if (type.equals("1")) {
            nameTex.setText("从这里拖车");
            nameTex.setTextColor(getResources().getColor(R.color.c2c7bfc));
            nameImg.setImageResource(R.mipmap.icon_raq);
        } else if (type.equals("2")) {
            nameTex.setText("拖到这里");
            nameTex.setTextColor(getResources().getColor(R.color.cff5400));
            nameImg.setImageResource(R.mipmap.icon_rae);
        } else if (type.equals("3")) {
            if (subtype.equals("1")) {
                nameTex.setText("在这里搭电");
            } else if (subtype.equals("2")) {
                nameTex.setText("在这里换胎");
            }
            nameTex.setTextColor(getResources().getColor(R.color.cfd7e2d));
            nameImg.setImageResource(R.mipmap.dwdd);
        }
        // An UNSPECIFIED spec with size 0 lets the view take its natural size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = view.getMeasuredHeight();
        int measuredWidth = view.getMeasuredWidth();

        // Layout at the measured size is needed before the drawing cache can hold anything.
        view.layout(0, 0, measuredWidth, measuredHeight);
        // The bitmap comes from the view's drawing cache rather than a new Canvas.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 设置地图中心点
     */
    public void setMapCenter(double latitude, double longitude) {
        // Moves the centre over 500 ms and keeps the current zoom level.
        MapStatusUpdate build1 = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        mBaiduMap.animateMapStatus(build1, 500);
    }

    /**
     * 设置地图显示范围，使起点和终点都可见
     */
    public void setMarkCentre(double startLatitude, double startLongitude,
                              double endLatitude, double endLongitude) {
        // The bounds cover both points, and the map status is set to fit them at once, with no
        // animation.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        b.include(new LatLng(startLatitude, startLongitude));
        b.include(new LatLng(endLatitude, endLongitude));
        MapStatusUpdate latlngbounds = MapStatusUpdateFactory.newLatLngBounds(b.build());
        mBaiduMap.setMapStatus(latlngbounds);
    }

    /**
     * 添加地图标
     */
    public void addMakeStart(double startLatitude, double startLongitude, String serviceType) {
        // Only marker A is removed here before the new one is added.
        if (mMarkerA != null) {
            mMarkerA.remove();
        }
        // Passes "3" with the service type as the subtype, so service type "1" or "2" picks the
        // on-site label.
        startMarkerIcon = BitmapDescriptorFactory.fromBitmap(ConvertViewtoBitmap("3", serviceType));
        LatLng ll = new LatLng(startLatitude, startLongitude);
        MarkerOptions printMarkerOptions = new MarkerOptions().position(ll)
                .icon(startMarkerIcon).zIndex(9).draggable(true);
        // addOverlay returns an Overlay, which is cast to Marker so that it can be removed on the
        // next load.
        mMarkerA = (Marker) mBaiduMap.addOverlay(printMarkerOptions);
        setMapCenter(startLatitude, startLongitude);
    }

    /**
     * 添加地图标
     */
    public void addMakeStartEnd(double startLatitude, double startLongitude, double endLatitude, double endLongitude, String serviceType) {
        // Both earlier markers are removed, so a reload replaces the start and destination pair
        // instead of adding to it.
        if (mMarkerA != null) {
            mMarkerA.remove();
        }
        if (mMarkerB != null) {
            mMarkerB.remove();
        }
        // Start and end markers use label types "1" and "2"; the service type is passed along but
        // is used only for type "3".
        startMarkerIcon = BitmapDescriptorFactory.fromBitmap(ConvertViewtoBitmap("1", serviceType));
        LatLng ll = new LatLng(startLatitude, startLongitude);
        MarkerOptions printMarkerOptions = new MarkerOptions().position(ll)
                .icon(startMarkerIcon).zIndex(9).draggable(true);
        mMarkerA = (Marker) mBaiduMap.addOverlay(printMarkerOptions);

        endMarkerIcon = BitmapDescriptorFactory.fromBitmap(ConvertViewtoBitmap("2", serviceType));
        LatLng eend = new LatLng(endLatitude, endLongitude);
        MarkerOptions printMarkerOptionsB = new MarkerOptions().position(eend)
                .icon(endMarkerIcon).zIndex(9).draggable(true);
        mMarkerB = (Marker) mBaiduMap.addOverlay(printMarkerOptionsB);
        // Frames both points, so a tow of any length fits on screen.
        setMarkCentre(startLatitude, startLongitude, endLatitude, endLongitude);
    }
}
