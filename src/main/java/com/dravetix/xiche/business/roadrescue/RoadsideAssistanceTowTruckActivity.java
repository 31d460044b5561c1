/*
 * Lets the user order a tow: it shows the pickup point from the launch extras on a Baidu map, gets
 * a destination from a separate address screen, plans a driving route between the two points, and
 * shows the distance and price. It then packs the order into an RAH5PayPassData and opens the
 * confirm screen. The activity is the View2 of RoadHelpRouteContract, and RoadHelpPriceCalculator
 * does the pricing and text work against the contract methods implemented here. VIP info and the
 * coupon list arrive through observed data, and both feed changeVIP. changeVIP recomputes the free
 * flag and refreshes the shown price.
 */
package com.dravetix.xiche.business.roadrescue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.roadrescue.dialog.RoadsidePopupView;
import com.dravetix.xiche.business.roadrescue.res.RAContent;
import com.dravetix.xiche.business.roadrescue.res.RAH5PayPassData;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.dravetix.xiche.business.roadrescue.res.RoadHelpPriceData;
import com.dravetix.xiche.business.user.login.res.IsVIPRRes;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.checkout.VipBanner;
import contract.RoadHelpRouteContract;
import app.core.UserSession;
import listener.ConfirmDialogListener;
import app.presenter.RoadHelpPriceCalculator;
import app.transfer.CashCouponLoader;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.voucher.state.CouponSelectState;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * 拖车
 */
public class RoadsideAssistanceTowTruckActivity extends BaseMvpActivity<RoadHelpRouteContract.View2, RoadHelpRouteContract.Presenter> implements RoadHelpRouteContract.View2, View.OnClickListener, OnGetRoutePlanResultListener, ConfirmDialogListener {

    private String mPlateNumber;
    private String mCoupon;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private RoutePlanSearch mSearch = null;
    private LoveCarData seleteLoveCarData;
    private TextView accountingRulesTex, startAddressTex, endAddressTex, rSincreaseNumTex;
    private RASeleteAddress endAddress;
    private RAContent startContent;
    private LinearLayout accidentLin;
    private BasePopupView mXPopup;
    private TextView distanceTex;
    private double price;
    /**
     * Only chooses which analytics event toPayAct sends and whether the accident section is
     * visible.
     */
    private boolean isRescue = false;//是否事故车
    /**
     * Rescue duration sent to the presenter for pricing. The increase button stops raising it once
     * it reaches 9.
     */
    private int rsincreaseNum = 1;//救援时长，默认为1
    /**
     * True only in the personal rescue scene. It adds the duration to the price and to the order
     * sent in toPayAct.
     */
    private boolean isSincrease = false;//是否是加救援时长
    private RadioGroup rescueSceneRad, rescueTypeRad;
    /**
     * Route distance from the first driving route line. It stays 0 until a route result arrives,
     * so changeVIP falls back to the starting price.
     */
    private int distance;
    private RelativeLayout rescueSceneRel;
    private RoadHelpPriceData roadsideServiceData;
    private TextView priceDisciplineTex;
    private List<RoadHelpPriceData> roadHelpPriceList = new ArrayList<>();
    /**
     * Kept in fields so onDestroy can recycle the marker bitmaps.
     */
    private BitmapDescriptor startMarkerIcon;
    private BitmapDescriptor endMarkerIcon;
    private CouponSelectState mCouponUtil;
    /**
     * True when the VIP info has user info, is68VIP is false and the VIP plate equals the plate
     * passed in ARG_1. It is forwarded to pricing, the coupon state and the confirm screen.
     */
    private boolean isFree;
    private IsVIPRRes mIsVIPRRes;
    private TextView roadside_price;
    private TextView roadside_voucher;

    @Override
    public RoadHelpPriceCalculator initPresenter() {
        return new RoadHelpPriceCalculator();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roadside_assistance_tow_truck;
    }

    /**
     * Renders the marker layout off screen into a bitmap. Measuring with UNSPECIFIED specs lets
     * the label take its natural size, and layout at that size is needed before the drawing cache
     * holds anything. The flag picks the start or end label, colour and icon.
     */
    private android.graphics.Bitmap ConvertViewtoBitmap(boolean isStartMark) {
        View view = getLayoutInflater().inflate(R.layout.view_ra_tow_truck_mark, null);
        TextView nameTex = view.findViewById(R.id.nameTex);
        nameTex.getPaint().setFakeBoldText(true);
        ImageView nameImg = view.findViewById(R.id.nameImg);
        if (isStartMark) {
            nameTex.setText("从这里拖车");
            nameTex.setTextColor(getResources().getColor(R.color.c2c7bfc));
            nameImg.setImageResource(R.mipmap.icon_raq);
        } else {
            nameTex.setText("拖到这里");
            nameTex.setTextColor(getResources().getColor(R.color.cff5400));
            nameImg.setImageResource(R.mipmap.icon_rae);
        }
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("拖车");
        setWaitClosed(true);
        mCouponUtil = new CouponSelectState();
        // ARG_2 is the coupon type used to load cash coupons, and it is passed on to the confirm
        // screen.
        mPlateNumber = getString("ARG_1");
        mCoupon = getString("ARG_2");
        // startContent must be present, because its name and coordinates are read right away,
        // below and in addMakeStart.
        startContent = (RAContent) getSerializable("bundle");
        seleteLoveCarData = (LoveCarData) getSerializable("bundle1");
        roadsideServiceData = (RoadHelpPriceData) getSerializable("bundle2");
        roadHelpPriceList = (List<RoadHelpPriceData>) getSerializable("bundle4");
        priceDisciplineTex = findViewById(R.id.priceDisciplineTex);
        distanceTex = findViewById(R.id.carwashdetails_distance);
        findViewById(R.id.paymentBut).setOnClickListener(this);
        accidentLin = findViewById(R.id.accidentLin);
        roadside_voucher =findViewById(R.id.roadside_voucher);
        roadside_price =findViewById(R.id.roadside_price);

        // Any later VIP update recomputes the free flag and price through onVipInfoChanged.
        UserSession.getShared().getVipStore().getData().observe(this, vipInfo -> onVipInfoChanged(vipInfo));

        startAddressTex = findViewById(R.id.startAddressTex);
        startAddressTex.setText(startContent.getName());

        endAddressTex = findViewById(R.id.endAddressTex);
        findViewById(R.id.endAddressRel).setOnClickListener(this);
        findViewById(R.id.rSReduceImg).setOnClickListener(this);
        findViewById(R.id.rSincreaseImg).setOnClickListener(this);
        rSincreaseNumTex = findViewById(R.id.rSincreaseNumTex);
        accountingRulesTex = findViewById(R.id.accountingRulesTex);
        accountingRulesTex.setOnClickListener(this);
        rescueSceneRad = findViewById(R.id.rescueSceneRad);
        rescueSceneRel = findViewById(R.id.rescueSceneRel);
        rescueSceneRad.setOnCheckedChangeListener((group, checkedId) -> onRescueSceneChecked(group, checkedId));

        rescueTypeRad = findViewById(R.id.rescueTypeRad);
        rescueTypeRad.setOnCheckedChangeListener((group, checkedId) -> onRescueTypeChecked(group, checkedId));

        // 初始化地图
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // The map view's second child is hidden only when it is an ImageView or ZoomControls, so
        // other layouts of the map view are left alone.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);//缩放级别
        mBaiduMap.setMapStatus(msu);
        // The start marker is placed first, so the map opens centred on the pickup point.
        addMakeStart(startContent.getCentreLat(), startContent.getCentreLog());
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // Only onGetDrivingRouteResult acts on results; the other route callbacks below are empty.
        mSearch.setOnGetRoutePlanResultListener(this);
        findViewById(R.id.rightTex).setOnClickListener(this);
        findViewById(R.id.rightImg).setOnClickListener(this);

        // The cached VIP info is read here; onVipInfoChanged replaces it when the shared VIP data
        // changes.
        mIsVIPRRes = VipBanner.cachedVipInfo;
        // Gives isFree an initial value from the cached VIP info using the same rule as changeVIP.
        if (mIsVIPRRes != null && mIsVIPRRes.getUserVipInfo() != null
                && !mIsVIPRRes.is68VIP()
                && TextUtils.equals(mIsVIPRRes.getUserVipInfo().getPlateNumber(), mPlateNumber)) {
            isFree = true;
        }

        // The observer is registered before the load call below, so the loaded list reaches
        // onCouponListChanged.
        getViewModel(CashCouponLoader.class).getData().observe(this, coupons -> onCouponListChanged(coupons));

        // With distance still 0, this shows the starting price of roadsideServiceData, so that
        // extra must be non-null.
        changeVIP();

        mCouponUtil.setAmount(1);
        // @see onCouponListChanged()
        getViewModel(CashCouponLoader.class).loadCashCouponsByType(mCoupon);
    }

    private void onCouponListChanged(List<GetCashCouponInfoResData> coupons) {
        // The coupon state picks its selection from the new list and the free flag, and changeVIP
        // then reprices with that selection.
        mCouponUtil.setCouponsAndCheck(coupons, isFree);
        changeVIP();
    }

    private void onVipInfoChanged(IsVIPRRes info) {
        mIsVIPRRes = info;
        changeVIP();
    }

    private void changeVIP() {
        // Example: VIP plate "A1" with ARG_1 "A1" and is68VIP false gives true; a different plate
        // or a missing user info gives false.
        isFree = mIsVIPRRes != null && mIsVIPRRes.getUserVipInfo() != null
                && !mIsVIPRRes.is68VIP()
                && TextUtils.equals(mIsVIPRRes.getUserVipInfo().getPlateNumber(), mPlateNumber);
        mCouponUtil.setUseVipCoupon(isFree);
        if (distance > 0) {
            distanceTex.setVisibility(View.VISIBLE);
            distanceTex.setText(String.format("约%s", presenter.getServiceDesc(distance)));
            presenter.showPrice(roadsideServiceData, isSincrease, rsincreaseNum, distance, priceDisciplineTex, isFree);
        } else {
            distanceTex.setVisibility(View.GONE);
            // Before a route exists, the starting price is shown as the estimate.
            estimatedPrice(roadsideServiceData.getStartingPrice(), roadsideServiceData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.endAddressRel://目的地
                // Request code 110 is matched in onActivityResult, which also requires result code
                // 110.
                startActivity(RoadsideAssistanceSeleteAddressActivity.class, 110);
                break;
            case R.id.rSReduceImg://降低救援时长
                // The text comes from presenter.getTimeDesc; the stored duration changes only
                // through setRsincreaseNum.
                rSincreaseNumTex.setText(String.format("%s", presenter.getTimeDesc(false, rsincreaseNum)));
                presenter.showPrice(roadsideServiceData, isSincrease, rsincreaseNum, distance, priceDisciplineTex, isFree);
                break;
            case R.id.rSincreaseImg://增加救援时长
                if (rsincreaseNum < 9) {
                    rSincreaseNumTex.setText(String.format("%s", presenter.getTimeDesc(true, rsincreaseNum)));
                    presenter.showPrice(roadsideServiceData, isSincrease, rsincreaseNum, distance, priceDisciplineTex, isFree);
                }
                break;
            case R.id.paymentBut://付款
                MobclickAgent.onEvent(self, "road_rescue_trailer_submit");
                // The presenter receives the current destination, distance and price; payment goes
                // on through toPayAct.
                presenter.setAddress(endAddress, distance, price);
                break;
            case R.id.accountingRulesTex://计费规则
                MobclickAgent.onEvent(self, "road_rescue_trailer_role");
                RoadsidePopupView view = new RoadsidePopupView(this, roadHelpPriceList);
                // Any earlier popup is dismissed before a new one replaces it, so only one is held
                // for onDestroy to dismiss.
                if (mXPopup != null) {
                    mXPopup.dismiss();
                }
                mXPopup = new XPopup.Builder(this)
                                .isDestroyOnDismiss(false)
                                .dismissOnTouchOutside(true)
                                .asCustom(view)
                                .show();
                break;
            case R.id.rightTex:
            case R.id.rightImg:
                MobclickAgent.onEvent(self, "road_rescue_trailer_tel");
                // Request code 103 is what onConfirmClicked checks before dialling.
                ConfirmDialog dialog = new ConfirmDialog(103, "拨打客服电话？", "400-000-0000", "拨打");
                dialog.setListener(this);
                dialog.show(self);
                break;
        }
    }

    /**
     * 选择地址
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                // Results other than code 110, or with no extras, leave the current destination
                // unchanged.
                if (resultCode != 110) return;
                if (data.getExtras() == null) return;
                endAddress = (RASeleteAddress) data.getExtras().getSerializable("bundle");
                AppLog.logInfo("------------------content 4 = " + new Gson().toJson(endAddress));
                if (endAddress != null) {
                    endAddressTex.setText(endAddress.getName());
                    // The address stores its coordinates as strings, so each one is parsed to a
                    // double before use.
                    addMakeEnd(Double.parseDouble(endAddress.getLat()), Double.parseDouble(endAddress.getLog()));
                    // Fits both points in the map before the route is requested.
                    setMarkCentre(startContent.getCentreLat(), startContent.getCentreLog(), Double.parseDouble(endAddress.getLat()), Double.parseDouble(endAddress.getLog()));
                    // The route result comes back through onGetDrivingRouteResult and then
                    // searchResultNOERROR, which sets distance and reprices.
                    presenter.calculateRoute(startContent.getCentreLat(), startContent.getCentreLog(), Double.parseDouble(endAddress.getLat()), Double.parseDouble(endAddress.getLog()));
                }
                break;
        }
    }


    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // Route results are handed to the presenter only while one exists.
        if (presenter != null)
            presenter.drawRoute(drivingRouteResult);
    }

    @Override
    public void searchResultNOERROR(DrivingRouteResult result) {
        // Only the first route line is used. Its distance becomes the basis for the distance text
        // and all later price updates.
        DrivingRouteLine drivingRouteLine = result.getRouteLines().get(0);
        distance = drivingRouteLine.getDistance();
        distanceTex.setVisibility(View.VISIBLE);
        distanceTex.setText(String.format("约%s", presenter.getServiceDesc(distance)));
        presenter.showPrice(roadsideServiceData, isSincrease, rsincreaseNum, distance, priceDisciplineTex, isFree);
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void setMapCenter(double lat, double log) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(lat, log));
        // Animates the pan over 500 ms instead of jumping.
        mBaiduMap.animateMapStatus(mapStatusUpdate, 500);
    }

    /**
     * 同时显示中心点
     */
    @Override
    public void setMarkCentre(double lat, double log, double lat1, double log1) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng point = new LatLng(lat, log);
        builder.include(point);
        LatLng point1 = new LatLng(lat1, log1);
        builder.include(point1);
        // Builds a bounds that holds both points and fits it to the map view's current pixel size.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
        mBaiduMap.setMapStatus(mapStatusUpdate);
        // Zooming out one level after the fit leaves a margin, so both markers and their labels
        // stay inside the view.
        MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory.zoomOut();
        mBaiduMap.setMapStatus(mapStatusUpdate2);
    }

    private Marker mMarkerA;
    private Marker mMarkerB;

    @Override
    public void addMakeStart(double sLat, double sLog) {
        // The previous start marker is removed, so at most one stays on the map.
        if (mMarkerA != null) {
            mMarkerA.remove();
        }
        startMarkerIcon = BitmapDescriptorFactory.fromBitmap(ConvertViewtoBitmap(true));
        LatLng point = new LatLng(sLat, sLog);
        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(startMarkerIcon)
                .zIndex(9)
                .draggable(true);
        // The overlay is cast to Marker so it can be removed on the next call.
        mMarkerA = (Marker) mBaiduMap.addOverlay(options);
        setMapCenter(sLat, sLog);
    }

    @Override
    public void addMakeEnd(double tLat, double tLog) {
        // Like the start marker, the previous destination marker is removed first, so choosing
        // again replaces it.
        if (mMarkerB != null) {
            mMarkerB.remove();
        }
        endMarkerIcon = BitmapDescriptorFactory.fromBitmap(ConvertViewtoBitmap(false));
        LatLng point = new LatLng(tLat, tLog);
        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(endMarkerIcon)
                .zIndex(9)
                .draggable(true);
        mMarkerB = (Marker) mBaiduMap.addOverlay(options);
    }

    @Override
    public void drivingSearch(PlanNode seleteNode, PlanNode endNode) {
        // Starts an asynchronous driving search whose result reaches onGetDrivingRouteResult
        // through the listener set in initViews.
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(seleteNode)
                .to(endNode));
    }

    private void onRescueTypeChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.accidentRab://是否事故车
                isRescue = true;
                accidentLin.setVisibility(View.VISIBLE);
                break;
            case R.id.nonEventRab:
                isRescue = false;
                accidentLin.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view's lifecycle calls follow the activity's, here and in onResume and
        // onDestroy.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    private void requestCallPermission() {
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        // Request code 4 is matched in onRequestPermissionsResult. The toast shows at the same
        // time as the system prompt.
        ActivityCompat.requestPermissions(self, permissions, 4);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
    }

    private void onRescueSceneChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.enterpriseRab://是否企业工单
                // Enterprise orders hide the duration row and price without the extra duration.
                rescueSceneRel.setVisibility(View.GONE);
                isSincrease = false;
                presenter.showPrice(roadsideServiceData, isSincrease, rsincreaseNum, distance, priceDisciplineTex, isFree);
                break;
            case R.id.personageRab:
                // Personal orders show the duration row and include the duration in the price.
                rescueSceneRel.setVisibility(View.VISIBLE);
                isSincrease = true;
                presenter.showPrice(roadsideServiceData, isSincrease, rsincreaseNum, distance, priceDisciplineTex, isFree);
                break;
        }
    }

    @Override
    public void setRsincreaseNum(int rsincreaseNum) {
        // This is the only shown write to the duration besides its default of 1.
        this.rsincreaseNum = rsincreaseNum;
    }

    @Override
    public void estimatedPrice(double price, RoadHelpPriceData roadsideServiceData) {
        // The displayed discount is read from the coupon state after the new price is set as its
        // amount.
        this.price = price;
        // The discount is read from the coupon state only after this amount is set, so it reflects
        // the new price.
        mCouponUtil.setAmount(price);
        roadside_price.setText(CommonUtils.trimTrailingZeros(String.valueOf(mCouponUtil.getDiscount())));
        roadside_voucher.setVisibility(View.GONE);
        // The voucher line shows when a VIP coupon that is not VIP-free is selected, or when an
        // ordinary coupon is selected.
        if ((mCouponUtil.getSelectedVipCoupon() != null && !mCouponUtil.getSelectedVipCoupon().isVIPFree())
                || mCouponUtil.getSelectedCoupon() != null) {
            String ruleReduce = "";
            GetCashCouponInfoResData selected = null;
            // A selected VIP coupon takes precedence over an ordinary one for the reduction text.
            if (mCouponUtil.getSelectedVipCoupon() != null) {
                selected = mCouponUtil.getSelectedVipCoupon();
                ruleReduce = selected.getRuleReduce();
            } else if (mCouponUtil.getSelectedCoupon() != null) {
                selected = mCouponUtil.getSelectedCoupon();
                ruleReduce = selected.getRuleReduce();
            }
            roadside_voucher.setVisibility(View.VISIBLE);
            roadside_voucher.setText(Html.fromHtml(String.format("已优惠%s元", CommonUtils.trimTrailingZeros(ruleReduce))));
        }
    }

    @Override
    public void toPayAct() {
        if (isRescue) {//是否事故车
            MobclickAgent.onEvent(self, "road_rescue_trailer_accident");
        } else {
            MobclickAgent.onEvent(self, "road_rescue_trailer_noaccident");
        }
        // Needs endAddress and seleteLoveCarData to be non-null, since their fields are read
        // below.
        RAH5PayPassData raH5PayPassData = new RAH5PayPassData();
        // The service type is a fixed code value sent as is.
        raH5PayPassData.setServiceType("3");//服务类型
        raH5PayPassData.setPlateNumber(seleteLoveCarData.getPlateNumber());//车牌号
        raH5PayPassData.setVehicleBrand(seleteLoveCarData.getCarToTitle());//车型
        raH5PayPassData.setRescueLocation(startContent.getName());//救援位置
        raH5PayPassData.setResLatitude(startContent.getCentreLat() + "");//救援位置纬度
        raH5PayPassData.setResLongitude(startContent.getCentreLog() + "");//救援位置经度
        raH5PayPassData.setDestination(endAddress.getName());//目的地
        raH5PayPassData.setDesLatitude(endAddress.getLat());//目的地纬度
        raH5PayPassData.setDesLongitude(endAddress.getLog());//目的地经度
        raH5PayPassData.setTelephone(startContent.getPhoneNum());//联系手机号
        if (isSincrease) {
            // Duration is only included for personal scene orders, matching the pricing flag.
            raH5PayPassData.setGarage(rsincreaseNum + "");//救援时长
        }
        // The amount is the last price given to estimatedPrice, formatted as a decimal string.
        raH5PayPassData.setAmount(CommonUtils.formatDecimal(price + ""));//总金额
        raH5PayPassData.setCity(startContent.getCityName());//城市
        raH5PayPassData.setCountry(startContent.getArea());//区县
        raH5PayPassData.setDesCity(endAddress.getCityName());//目的地城市
        raH5PayPassData.setDesCountry(endAddress.getArea());//目的地区县
        raH5PayPassData.setDistance(distance + "");//距离
        // The free flag and coupon type go with the order, so the confirm screen can apply them.
        RoadsideAssistanceConfirmActivity.startActivity(self, raH5PayPassData, isFree, mCoupon);
    }

    @Override
    public void callPhone(String phone) {
        //拨打电话权限判断
        String CALL_PHONE = Manifest.permission.CALL_PHONE;
        int granted = ContextCompat.checkSelfPermission(self, CALL_PHONE);
        // Without the permission, a hint dialog is shown instead. Its action requests the
        // permission, and a grant dials again from onRequestPermissionsResult.
        if (granted != PERMISSION_GRANTED) {
            PermissionHitDialog dialog = new PermissionHitDialog(self, () -> requestCallPermission());
            dialog.setCall(true).showHitDialog();
            return;
        }
        //拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Each descriptor is recycled only if its marker was created.
        if (startMarkerIcon != null) {
            startMarkerIcon.recycle();
        }
        if (endMarkerIcon != null) {
            endMarkerIcon.recycle();
        }
        if (mXPopup != null) {
            mXPopup.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (4 == requestCode) {
            // An empty result array counts as a denial, so the toast is shown instead.
            if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                callPhone("400-000-0000");
            } else {
                //提示用户授权失败
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
            }
        }
    }

    @Override
    public void onConfirmClicked(int requestCode) {
        // Other request codes are ignored, so only the customer service dialog leads to a call.
        if (requestCode == 103) {
            callPhone("400-000-0000");
        }
    }

    @Override
    public void onConCancelClicked(int requestCode) {
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads the coupons on return to this screen, so the observer picks the selection again
        // and reprices.
        getViewModel(CashCouponLoader.class).loadCashCouponsByType(mCoupon);
    }

}
