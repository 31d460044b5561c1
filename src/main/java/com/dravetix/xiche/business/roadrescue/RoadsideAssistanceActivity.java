/*
 * Runs a roadside-rescue ordering screen with three service tabs, a map whose centre picks the
 * rescue spot, and fields for the car, contact phone and address, then hands off to a
 * payment-confirmation screen or a tow-truck screen. Location fixes and finished map moves set
 * centreLat/centreLog, and a finished move also starts a reverse geocode that fills
 * raSeleteAddress and the address label. The presenter supplies the default car, notice text and
 * price rows, and the coupon loader's LiveData feeds processVoucher, which recomputes VIP
 * eligibility and coupon state before showVoucher redraws prices for the current tab. Sub-screens
 * report back through onActivityResult request codes 108, 109, 110 and 121.
 */
package com.dravetix.xiche.business.roadrescue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.MyLoveCarListActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.common.adapter.CNCommonNavigator;
import com.dravetix.xiche.business.roadrescue.dialog.RoadsidePopupView;
import com.dravetix.xiche.business.roadrescue.res.RAContent;
import com.dravetix.xiche.business.roadrescue.res.RAH5PayPassData;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.dravetix.xiche.business.roadrescue.res.RoadHelpPriceData;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.login.res.IsVIPRRes;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.ui.dialog.ChannelRedPackDialog;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.ui.xpopup.CNPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contract.RoadHelpContract;

import app.core.UserSession;

import app.transfer.CashCouponLoader;

import listener.ConfirmDialogListener;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import app.order.view.NoticeBarPresenter;

import com.lxj.xpopup.XPopup;

import app.presenter.RoadRescuePresenter;

import app.tabs.TabTitleAdapter;

import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.util.LocationHelper;
import app.util.SpUtil;

import app.checkout.VipBanner;

import app.voucher.state.CouponSelectState;

/**
 * 道路救援
 */
public class RoadsideAssistanceActivity extends BaseMvpActivity<RoadHelpContract.View2, RoadRescuePresenter> implements RoadHelpContract.View2, View.OnClickListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener, ConfirmDialogListener {
    public static final int mTakeTheElectric = 0x00;
    private MagicIndicator tabLayout;
    /**
     * Index of the selected service tab, kept in 0..2 by initViews; it chooses the coupon code,
     * the service name and which price row showVoucher reads.
     */
    private int tabType = 0;
    /**
     * Current rescue coordinates; 0.0 counts as unset, which the add-plate return path checks
     * before submitting on its own.
     */
    private double centreLat, centreLog;
    private EditText phoneEdt;
    private ChannelRedPackDialog channelRredPackUtil;
    /**
     * Coupon type code for the current tab, passed to the coupon loader and on to the next screen.
     */
    private String mCoupon;
    private GeoCoder mSearch = null; // 搜索模块
    private BitmapDescriptor bdA;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    /**
     * The one position marker; addMakeLocation removes the old one before adding a new one, so
     * only one is shown at a time.
     */
    private Marker mMarkerA;
    private RelativeLayout mapRel, settleaAccountsRel;
    private LinearLayout line1;
    private NoticeBarPresenter mNoticeViewUtil;
    private View roadside_dot;
    private LinearLayout erroLin;
    private TextView erroTex, loadBut;
    private ImageView erroImage;
    private View myAidBut;
    private CNPopup customPopup;
    private TextView phoneTex, rescueAddressTex, rescueTypeTex, carInfoTex, pdHinttex;
    private LoveCarData seleteLoveCarData;
    /**
     * Address details filled either by the reverse geocode or by the address picker; topayAct and
     * toTowTruckAct read them when building the order.
     */
    private RASeleteAddress raSeleteAddress = new RASeleteAddress();
    /**
     * Price rows from the presenter, cleared and refilled rather than reassigned, so the list
     * instance handed to the price-rule popup and the tow screen stays the same object.
     */
    private List<RoadHelpPriceData> roadHelpPriceList = new ArrayList<>();
    private RoadHelpPriceData roadsideServiceData;
    private List<GetCashCouponInfoResData> couponInfoDatas = new ArrayList<>();
    private LocationHelper locationUtil;
    private TextView priceDisciplineTex;
    /**
     * When true, the next finished map move adopts the map centre and reverse-geocodes it; it is
     * set false only after an address is picked, so the recentre animation does not replace that
     * address, and it is reset to true after every finished move.
     */
    private boolean isChangeLatLog = true;
    private TextView notifyTex1;
    private RelativeLayout notifyRel1;
    private TextView roadside_voucher, roadside_price, roadside_y, roadside_hint;
    private CouponSelectState mCouponUtil;
    private int checkIndex;
    /**
     * Base price of the current tab, set from showVoucher and sent as the order amount by
     * topayAct.
     */
    private double price;
    /**
     * True only when cached VIP info says VIP, is not the is68VIP kind, and its plate equals the
     * selected car's plate.
     */
    private boolean isUserVIP;
    /**
     * Price-rule popup; any earlier one is dismissed before a new one opens, and it is also
     * dismissed in onDestroy.
     */
    private BasePopupView mXPopup;

    /**
     * Opens this screen with the requested tab under "ARG_1"; a null activity does nothing, and
     * initViews turns out-of-range tabs into tab 0.
     */
    public static void startActivity(BaseActivity activity, int checkIndex) {
        if (activity != null) {
            Bundle b = new Bundle();
            b.putInt("ARG_1", checkIndex);
            activity.startActivity(RoadsideAssistanceActivity.class, b);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roadside_assistance;
    }

    @Override
    public RoadRescuePresenter initPresenter() {
        return new RoadRescuePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        checkIndex = getInt("ARG_1", 0);
        // Clamps the tab, e.g. ARG_1 = 5 becomes 0 while ARG_1 = 2 stays 2.
        checkIndex = (checkIndex < 0 || checkIndex > 2) ? 0 : checkIndex;
        tabType = checkIndex;
        // Tab 0 maps to DLJY0005, tab 1 to DLJY0006 and any other value to DLJY0007; selectTab
        // repeats this mapping, so both must be changed together.
        mCoupon = checkIndex == 0 ? "DLJY0005" : (checkIndex == 1 ? "DLJY0006" : "DLJY0007");
        // A fix with a non-zero latitude places the marker (which also animates the map there) and
        // stores it as the rescue centre; a null fix or latitude 0.0 counts as a failure, so the
        // address label is cleared and the user is asked to pick a place by hand.
        locationUtil = new LocationHelper(location -> {
            if (null != location && location.getLatitude() != 0.0) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                addMakeLocation(latitude, longitude);
                //更新中心点
                setMapCenterLatLog(latitude, longitude);
            } else {
                setRescueAddressTex("");
                CommonUtils.showToast(self, "定位失败，请手动选择救援地点");
            }
        }, self);
        setBgWhite();
        mCouponUtil = new CouponSelectState();
        mCouponUtil.setAutoSelect(true);
        // The notice bar is bound to its view here and its content is requested later in
        // onLoadData.
        mNoticeViewUtil = new NoticeBarPresenter(self, this.findViewById(R.id.roadside_notice));
        MobclickAgent.onEvent(this, "project_vc_road_rescue");
        setTitle("道路救援");
        channelRredPackUtil = new ChannelRedPackDialog(this, this);
        // When the red-pack dialog reports a voucher, coupons for the current tab are reloaded.
        channelRredPackUtil.setVoucherCallback(() -> getVoucher());
        priceDisciplineTex = findViewById(R.id.priceDisciplineTex);
        pdHinttex = findViewById(R.id.pdHinttex);
        pdHinttex.setOnClickListener(this);
        tabLayout = findViewById(R.id.slidingTabs);
        CNCommonNavigator commonNavigator = new CNCommonNavigator(this);
        //设置Title Adapter
        CommonNavigatorAdapter commonNavigatorAdapter = new TabTitleAdapter(
                Arrays.asList(self.getResources().getStringArray(R.array.roadsideassistance)), null, index -> selectTab(index), 19);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        //将CommonNavigator绑定到MagicIndicator上
        tabLayout.setNavigator(commonNavigator);
        // Highlights the starting tab without calling selectTab; coupons for it are loaded later
        // through isLoginVoucherNotify in onLoadData.
        tabLayout.onPageSelected(checkIndex);
        myAidBut = findViewById(R.id.myAidBut);
        myAidBut.setOnClickListener(this);
        roadside_dot = findViewById(R.id.roadside_dot);
        findViewById(R.id.phoneRel).setOnClickListener(this);
        phoneTex = findViewById(R.id.phoneTex);
        findViewById(R.id.releaseRescueBut).setOnClickListener(this);
        findViewById(R.id.locationImg1).setOnClickListener(this);
        rescueAddressTex = findViewById(R.id.rescueAddressTex);
        rescueTypeTex = findViewById(R.id.rescueTypeTex);
        findViewById(R.id.addCarRel).setOnClickListener(this);
        carInfoTex = findViewById(R.id.carInfoTex);
        erroTex = findViewById(R.id.erroTex);
        erroTex.setOnClickListener(this);
        erroImage = findViewById(R.id.erroImage);
        loadBut = findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        erroLin = findViewById(R.id.erroLin);
        mapRel = findViewById(R.id.mapRel);
        settleaAccountsRel = findViewById(R.id.settleaAccountsRel);
        line1 = findViewById(R.id.line1);
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mMapView = findViewById(R.id.bmapView);
        //设置点九图片隐藏起来
        mBaiduMap = mMapView.getMap();
        // The map's second child is hidden only if it is an ImageView or ZoomControls, so any
        // other view at that position is left alone.
        View child = mMapView.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mBaiduMap.setOnMapStatusChangeListener(this);
        // Starts at zoom 15 before any location has arrived.
        MapStatusUpdate level = MapStatusUpdateFactory.zoomTo(15);
        mBaiduMap.setMapStatus(level);
        findViewById(R.id.locationTexLin).setOnClickListener(this);
        findViewById(R.id.rightTex).setOnClickListener(this);
        findViewById(R.id.rightImg).setOnClickListener(this);
        notifyRel1 = findViewById(R.id.notifyRel1);
        notifyRel1.setOnClickListener(this);
        notifyTex1 = findViewById(R.id.notifyTex1);
        roadside_voucher = findViewById(R.id.roadside_voucher);
        roadside_price = findViewById(R.id.roadside_price);
        roadside_y = findViewById(R.id.roadside_y);
        roadside_hint = findViewById(R.id.roadside_hint);
        showVIPIcon();
        // Both observers are tied to this activity's lifecycle: VIP changes recompute eligibility,
        // and each coupon list from the loader goes through processVoucher.
        UserSession.getShared().getVipStore().getData().observe(this, data -> onVipStatusResult(data));
        getViewModel(CashCouponLoader.class).getData().observe(this, type -> processVoucher(type));
        // Lets the first finished map move adopt the centre and fill the address.
        isChangeLatLog = true;
        checkNet();
    }

    /**
     * Requests the notice and the default car (delivered to setDafultCar) and loads popups; it
     * then refreshes user location, phone and coupons, and finally starts location, which may ask
     * for permissions instead.
     */
    @Override
    public void onLoadData() {
        super.onLoadData();
        mNoticeViewUtil.requestNotice("KNW745");
        presenter.loadDefaultCar();
        channelRredPackUtil.loadPopups("KNW745");
        isLoginVoucherNotify();
        startLocation();
    }

    /**
     * Updates the indicator, tab and coupon code, then reloads coupons; when logged in, getVoucher
     * clears the coupon state first, so prices redraw without discounts until the loader's result
     * reaches processVoucher and redraws them again.
     */
    private void selectTab(int position) {
        tabLayout.onPageSelected(position);
        tabType = position;
        mCoupon = position == 0 ? "DLJY0005" : (position == 1 ? "DLJY0006" : "DLJY0007");
        getVoucher();
        if (rescueTypeTex != null) {
            rescueTypeTex.setText(presenter.getServiceName(tabType));
        }
        showVoucher();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The phone text and icon both open a confirm dialog with request code 103, which
            // onConfirmClicked matches in order to dial.
            case R.id.rightTex:
            case R.id.rightImg:
                MobclickAgent.onEvent(self, "road_rescue_home_tel");
                ConfirmDialog confirmDialog = new ConfirmDialog(103,
                        "拨打客服电话?", "400-000-0000", "拨打");
                confirmDialog.setListener(this);
                confirmDialog.show(self);
                break;
            case R.id.notifyRel1:
            case R.id.myAidBut:
                // The notice strip and the my-aid button both open the rescue order list through
                // LogInActivity.startAct.
                LogInActivity.startAct(self, RoadsideAssistanceOrdersActivity.getIntent(self));
                break;
            case R.id.pdHinttex:
                MobclickAgent.onEvent(self, "road_rescue_home_role");
                // The popup receives the current price list; an earlier popup is dismissed first
                // so only one is shown.
                RoadsidePopupView popupView = new RoadsidePopupView(this, roadHelpPriceList);
                if (mXPopup != null) {
                    mXPopup.dismiss();
                }
                mXPopup = new XPopup.Builder(this)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(popupView).show();
                break;
            case R.id.addCarRel:
                // Car list opened with request code 109; the chosen car comes back in
                // onActivityResult.
                Intent intent = MyLoveCarListActivity.getIntent(self, "roadsideAssistance");
                LogInActivity.startAct(self, intent, 109);
                break;
            case R.id.loadBut:
                // Retry from the network-error state shown by manageErroLin reloads the default
                // car.
                presenter.loadDefaultCar();
                break;
            case R.id.locationTexLin: {
                MobclickAgent.onEvent(self, "road_rescue_home_address");
                Bundle b = new Bundle();
                b.putString("SOURCE", "ROAD_RESCUE");
                // Address picker opened with request code 110; a result code of 110 brings back an
                // RASeleteAddress under "bundle".
                startActivity(RoadsideAssistanceSeleteAddressActivity.class, b, 110);
                break;
            }
            case R.id.locationImg1:
                MobclickAgent.onEvent(self, "road_rescue_home_location");
                startLocation();
                break;
            case R.id.phoneRel:
                MobclickAgent.onEvent(self, "road_rescue_home_user_tel");
                // Opens only when checkLoginOrRedirect returns true; phoneEdt is rebound to the
                // new popup's field each time, and onPopupViewClick reads that field.
                if (CommonUtils.checkLoginOrRedirect(self)) {
                    if (customPopup != null) {
                        customPopup.dismiss();
                    }
                    customPopup = new CNPopup(self);
                    View contentView = CommonUtils.inflateLayout(self, R.layout.dialog_update_phone);
                    phoneEdt = contentView.findViewById(R.id.phoneEdt);
                    customPopup.bindData(contentView, R.string.dialog_update_phone_title, this::onPopupViewClick);
                    new XPopup.Builder(self)
                            .isDestroyOnDismiss(true)
                            .hasShadowBg(true)
                            .asCustom(customPopup).show();
                }
                break;
            case R.id.releaseRescueBut:
                MobclickAgent.onEvent(self, "road_rescue_home_submit");
                // The presenter checks car, address, coordinates and phone, and true means go on;
                // a car with a plate then loads the tab's price, while a missing plate opens
                // AddCarActivity with code 108, whose return can submit again by itself.
                boolean isPrompt = presenter.checkCarAndLocation(seleteLoveCarData, rescueAddressTex.getText().toString(), centreLat, centreLog, phoneTex.getText().toString());
                if (isPrompt) {
                    if (seleteLoveCarData != null && !seleteLoveCarData.isNullPlateNumber()) {
                        presenter.loadRoadHelpPrice(tabType);
                    } else {
                        //添車牌
                        CommonUtils.showToast(CNApplication.getInstance(), "请完善车牌后再下订单哦");
                        Bundle b = new Bundle();
                        b.putString("checkRule", "roadrescue");
                        b.putBoolean("addLicenseplate", true);
                        b.putSerializable("bundle", seleteLoveCarData);
                        self.startActivity(AddCarActivity.class, b, 108);
                    }
                }
                break;
        }
    }

    /**
     * cn_btn1 only closes the popup; cn_btn2 accepts the trimmed number only when isLengthInRange
     * holds, copies it to the phone label and turns the label dark.
     */
    private void onPopupViewClick(View view) {
        switch (view.getId()) {
            case R.id.cn_btn1:
                customPopup.dismiss();
                break;
            case R.id.cn_btn2: {
                if (CommonUtils.isLengthInRange(phoneEdt.getText().toString().trim())) {
                    customPopup.dismiss();
                    phoneTex.setText(phoneEdt.getText().toString().trim());
                    phoneTex.setTextColor(getResources().getColor(R.color.c222222));
                } else {
                    CommonUtils.showToast(self, "请输入合法的手机号");
                }
            }
            break;
        }
    }

    @Override
    public void topayAct() {
        RAH5PayPassData raPayDataPass = new RAH5PayPassData();
        if (tabType == 0) {
            raPayDataPass.setServiceType("1");
        } else if (tabType == 1) {
            raPayDataPass.setServiceType("2");
        }
        raPayDataPass.setPlateNumber(seleteLoveCarData.getPlateNumber());
        raPayDataPass.setVehicleBrand(seleteLoveCarData.getCarToTitle());
        raPayDataPass.setRescueLocation(raSeleteAddress.getName());
        raPayDataPass.setResLatitude(raSeleteAddress.getLat());
        raPayDataPass.setResLongitude(raSeleteAddress.getLog());
        raPayDataPass.setTelephone(phoneTex.getText().toString());
        // Price is turned into a string by concatenation before formatting, e.g. 50.0 becomes
        // "50.0" before formatDecimal.
        raPayDataPass.setAmount(CommonUtils.formatDecimal(price + ""));
        raPayDataPass.setCity(raSeleteAddress.getCityName());
        raPayDataPass.setCountry(raSeleteAddress.getArea());
        RoadsideAssistanceConfirmActivity.startActivity(self, raPayDataPass, isUserVIP, mCoupon);
    }

    @Override
    public void toTowTruckAct() {
        RAContent raContent = new RAContent(raSeleteAddress.getAddress(), centreLat,
                centreLog, phoneTex.getText().toString(), raSeleteAddress.getCityName(), raSeleteAddress.getArea(), raSeleteAddress.getName());
        Bundle b = new Bundle();
        b.putString("ARG_1", this.seleteLoveCarData != null ? seleteLoveCarData.getPlateNumber() : "");
        b.putString("ARG_2", mCoupon);
        b.putSerializable("bundle", raContent);
        b.putSerializable("bundle1", seleteLoveCarData);
        b.putSerializable("bundle2", roadsideServiceData);
        b.putSerializable("bundle4", (Serializable) roadHelpPriceList);
        Intent intent = new Intent(self, RoadsideAssistanceTowTruckActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Map lifecycle is forwarded, and the notice content is refreshed on every resume.
        presenter.loadNotifyContent();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back from another screen reloads coupons and resumes the location helper.
        getVoucher();
        locationUtil.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The location callback is cleared before release so a late fix cannot touch views of a
        // destroyed screen; the map view is destroyed and then nulled.
        super.onDestroy();
        // 退出时销毁定位
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (locationUtil != null) {
            locationUtil.setCallback(null);
            locationUtil.release();
            locationUtil = null;
        }
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        if (mXPopup != null) {
            mXPopup.dismiss();
        }
    }

    /**
     * Only reverse geocoding is requested, so forward results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (self != null && !self.isFinishing()) {
            if (null != reverseGeoCodeResult && SearchResult.ERRORNO.NO_ERROR == reverseGeoCodeResult.error && reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() != 0) {
                raSeleteAddress.setAddress(reverseGeoCodeResult.getPoiList().get(0).getAddress());
                raSeleteAddress.setCityName(reverseGeoCodeResult.getPoiList().get(0).city);
                raSeleteAddress.setArea(reverseGeoCodeResult.getAddressDetail().district);
                raSeleteAddress.setLat(reverseGeoCodeResult.getPoiList().get(0).location.latitude + "");
                raSeleteAddress.setLog(reverseGeoCodeResult.getPoiList().get(0).location.longitude + "");
                raSeleteAddress.setName(reverseGeoCodeResult.getPoiList().get(0).getName());
                setRescueAddressTex(reverseGeoCodeResult.getPoiList().get(0).getName());
            } else {
                setRescueAddressTex("");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A 121 result refreshes location, phone and coupons.
            case 121: {
                if (resultCode != 121) {
                    return;
                }
                isLoginVoucherNotify();
                break;
            }
            case 110: {
                if (resultCode != 110) {
                    return;
                }
                // Replaces the address and parses its coordinate strings; clearing isChangeLatLog
                // before the recentre stops the animation's finished move from overwriting the
                // picked address with a geocode.
                raSeleteAddress = (RASeleteAddress) data.getExtras().getSerializable("bundle");
                setRescueAddressTex(raSeleteAddress.getName());
                centreLat = Double.parseDouble(raSeleteAddress.getLat());
                centreLog = Double.parseDouble(raSeleteAddress.getLog());
                isChangeLatLog = false;
                setMapCenterLatLog(centreLat, centreLog);
                setMapCenter(centreLat, centreLog);
                break;
            }
            case 109: {
                //选择完车后返回
                if (resultCode != 109) {
                    isLoginVoucherNotify();
                    return;
                }
                if (data != null && data.getExtras().getSerializable("bundle") != null) {
                    seleteLoveCarData = (LoveCarData) data.getExtras().getSerializable("bundle");
                    showCarData();
                    showVIPIcon();
                } else {
                    isLoginVoucherNotify();
                }
                break;
            }
            case 108: {
                // The add-plate screen reports success with result code 100, not 108.
                if (resultCode != 100) {
                    return;
                }
                //添加车牌后返回
                if (data != null && data.getExtras().getSerializable("bundle") != null) {
                    seleteLoveCarData = (LoveCarData) data.getExtras().getSerializable("bundle");
                    showCarData();
                }
                // VIP eligibility is recomputed even when no car came back.
                showVIPIcon();
                //如果都满足条件了就直接去下单
                if (seleteLoveCarData != null && !seleteLoveCarData.isNullPlateNumber() &&
                        CommonUtils.isLengthInRange(phoneTex.getText().toString()) && !TextUtils.isEmpty(rescueAddressTex.getText().toString())
                        && centreLat != 0.0 && centreLog != 0.0) {
                    // Goes through the same click handler, so the presenter check runs again
                    // before the price is loaded.
                    onClick(findViewById(R.id.releaseRescueBut));
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (3 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationUtil.checkGpsAndLocate();
            } else {
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予定位、存储、电话权限");
            }
        } else if (4 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone("400-000-0000");
            } else {
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
            }
        }
    }

    @Override
    public void onConfirmClicked(int requestCode) {
        if (requestCode == 103) {
            callPhone("400-000-0000");
        }
    }

    @Override
    public void addMakeLocation(double lat, double log) {
        if (mMarkerA != null) {
            mMarkerA.remove();
        }

        bdA = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.jywddw));
        LatLng p1 = new LatLng(lat, log);
        OverlayOptions ooA = new MarkerOptions().position(p1).icon(bdA).zIndex(9).draggable(true);
        mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
        setMapCenter(lat, log);
    }

    @Override
    public void setNewNotifyContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            roadside_dot.setVisibility(View.VISIBLE);
            notifyRel1.setVisibility(View.VISIBLE);
            notifyTex1.setText(content);
        } else {
            notifyRel1.setVisibility(View.GONE);
            roadside_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void manageErroLin(String type) {
        if (type.equals("1")) {
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            erroTex.setClickable(false);
            loadBut.setVisibility(View.VISIBLE);
            mapRel.setVisibility(View.GONE);
            settleaAccountsRel.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        } else {
            erroLin.setVisibility(View.GONE);
            mapRel.setVisibility(View.VISIBLE);
            settleaAccountsRel.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null list just clears the coupons; VIP eligibility is recomputed before the coupon state
     * so setCouponsAndCheck gets the current isUserVIP, and prices are then redrawn.
     */
    private void processVoucher(List<GetCashCouponInfoResData> data) {
        couponInfoDatas.clear();
        if (data != null) {
            couponInfoDatas.addAll(data);
        }
        showVIPIcon();
        mCouponUtil.setCouponsAndCheck(data, isUserVIP);
        showVoucher();
    }

    /**
     * Does nothing when logged out; otherwise it clears the old coupons first so those of another
     * tab are not shown while the new ones load.
     */
    private void getVoucher() {
        if (CommonUtils.isLoggedIn()) {
            processVoucher(null);
            getViewModel(CashCouponLoader.class).loadCashCouponsByType(mCoupon);
        }
    }

    private void requestCallPermission() {
        // Request code 4 is answered in onRequestPermissionsResult, which dials when it is
        // granted.
        ActivityCompat.requestPermissions(self, new String[]{"android.permission.CALL_PHONE"}, 4);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
    }

    @Override
    public void setMapCenter(double lat, double log) {
        LatLng ll = new LatLng(lat, log);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u, 500);
    }

    /**
     * Only the finished-move callback is used; these start and change callbacks stay empty.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (isChangeLatLog) {
            setMapCenterLatLog(mapStatus.target.latitude, mapStatus.target.longitude);
            reversegeocode(mapStatus.target.latitude, mapStatus.target.longitude);
        }
        isChangeLatLog = true;
    }

    @Override
    public void setRescueAddressTex(String name) {
        rescueAddressTex.setText(name);
    }

    @Override
    public void setDafultCar(LoveCarData loveCarData) {
        seleteLoveCarData = loveCarData == null ? UserSession.getShared().getCarData() : loveCarData;
        showCarData();
    }

    /**
     * No car, or a car with an empty model name, shows a grey placeholder. Otherwise, e.g. plate
     * "A123" with title "X" shows "A123  X" with two spaces, and a car without a plate shows the
     * title alone.
     */
    private void showCarData() {
        if (seleteLoveCarData == null || TextUtils.isEmpty(seleteLoveCarData.getModelName())) {
            carInfoTex.setText("请添加车辆信息");
            carInfoTex.setTextColor(getResources().getColor(R.color.c999999));
            return;
        }
        String name = TextUtils.isEmpty(seleteLoveCarData.getPlateNumber()) ? seleteLoveCarData.getCarToTitle() : (seleteLoveCarData.getPlateNumber() + "  " + CommonUtils.defaultEmpty(seleteLoveCarData.getCarToTitle()));
        carInfoTex.setText(CommonUtils.defaultEmpty(name));
        showVIPIcon();
        carInfoTex.setTextColor(getResources().getColor(R.color.c222222));
    }

    @Override
    public void callPhone(String phone) {
        if (ContextCompat.checkSelfPermission(self, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone)));
        } else {
            new PermissionHitDialog(self, () -> requestCallPermission())
                    .setCall(true)
                    .showHitDialog();
        }
    }

    @Override
    public void startLocation() {
        if (ContextCompat.checkSelfPermission(self, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && (CommonUtils.isAndroidQOrLater() || ContextCompat.checkSelfPermission(self, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED)
                && (!CommonUtils.isAndroidQOrLater() || ContextCompat.checkSelfPermission(self, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
            locationUtil.checkGpsAndLocate();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CommonUtils.showToast(self, "请在设置权限管理中对该应用授予定位、" + (CommonUtils.isAndroidQOrLater() ? "" : "电话") + "权限");
            self.requestPermissions(CommonUtils.isAndroidQOrLater() ? new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"} : new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE"}, 3);
        }
    }

    @Override
    public void isLoginVoucherNotify() {
        presenter.locateUser();
        setDefPhoneNum();
        getVoucher();
    }

    @Override
    public void addRoadHelpPriceData(List<RoadHelpPriceData> roadHelpPriceList) {
        this.roadHelpPriceList.clear();
        if (roadHelpPriceList != null) {
            this.roadHelpPriceList.addAll(roadHelpPriceList);
        }
        showVoucher();
    }

    private void onVipStatusResult(IsVIPRRes vip) {
        showVIPIcon();
    }

    private void showVIPIcon() {
        // e.g. VIP info for plate "A123" with selected car "A123" gives true, while a different
        // plate, no car, no cached info or an is68VIP member gives false; the result also switches
        // VIP coupon use in the coupon state.
        IsVIPRRes vipInfo = VipBanner.cachedVipInfo;
        isUserVIP = vipInfo != null && seleteLoveCarData != null && vipInfo.isVIP() && !vipInfo.is68VIP() &&
                TextUtils.equals(vipInfo.getUserVipInfo().getPlateNumber(), seleteLoveCarData.getPlateNumber());
        mCouponUtil.setUseVipCoupon(isUserVIP);
    }

    private void showVoucher(){
        // Every price view is hidden first and then only those for the current tab are shown
        // again; the rule link is hidden on the tow tab.
        if (tabType==2){
            pdHinttex.setVisibility(View.GONE);
        }else {
            pdHinttex.setText("计费规则>");
            pdHinttex.setVisibility(View.VISIBLE);
        }
        priceDisciplineTex.setVisibility(View.GONE);
        roadside_voucher.setVisibility(View.GONE);
        roadside_price.setVisibility(View.GONE);
        roadside_y.setVisibility(View.GONE);
        roadside_hint.setVisibility(View.GONE);
        if (roadHelpPriceList.size() > 0) {
            // The service type is read from the row at index tabType, and then every row with that
            // type is applied, so when several rows share it, the last one sets the price.
            String serviceType = roadHelpPriceList.get(tabType).getServiceType();
            for (RoadHelpPriceData item : roadHelpPriceList) {
                if (item.getServiceType().equals(serviceType)) {
                    if (tabType == 0) {//搭电
                        // setPrice runs before getDiscount, so the shown amount is the coupon
                        // state's discounted result for this row's price.
                        setPrice(item.getPrice());
                        roadside_price.setText(CommonUtils.trimTrailingZeros(String.valueOf(mCouponUtil.getDiscount())));
                        roadside_price.setVisibility(View.VISIBLE);
                        roadside_y.setVisibility(View.VISIBLE);
                        // The saving line appears only when a VIP coupon that is not VIP-free, or
                        // a normal coupon, is selected; the VIP coupon's reduction takes
                        // precedence.
                        if ((mCouponUtil.getSelectedVipCoupon() != null && !mCouponUtil.getSelectedVipCoupon().isVIPFree()) ||
                                mCouponUtil.getSelectedCoupon() != null) {
                            String youhui = "";
                            if (mCouponUtil.getSelectedVipCoupon() != null) {
                                youhui = mCouponUtil.getSelectedVipCoupon().getRuleReduce();
                            } else if (mCouponUtil.getSelectedCoupon() != null) {
                                youhui = mCouponUtil.getSelectedCoupon().getRuleReduce();
                            }
                            roadside_voucher.setText(String.format("已优惠%s元", CommonUtils.trimTrailingZeros(youhui)));
                            roadside_voucher.setVisibility(View.VISIBLE);
                        }
                    } else if (tabType == 1) {
                        setPrice(item.getPrice());
                        // The electric-power tab matches tab 0 except that it also shows the
                        // price-discipline text.
                        priceDisciplineTex.setVisibility(View.VISIBLE);
                        roadside_price.setText(CommonUtils.trimTrailingZeros(String.valueOf(mCouponUtil.getDiscount())));
                        roadside_price.setVisibility(View.VISIBLE);
                        roadside_y.setVisibility(View.VISIBLE);
                        if ((mCouponUtil.getSelectedVipCoupon() != null && !mCouponUtil.getSelectedVipCoupon().isVIPFree()) ||
                                mCouponUtil.getSelectedCoupon() != null) {
                            String youhui = "";
                            if (mCouponUtil.getSelectedVipCoupon() != null) {
                                youhui = mCouponUtil.getSelectedVipCoupon().getRuleReduce();
                            } else if (mCouponUtil.getSelectedCoupon() != null) {
                                youhui = mCouponUtil.getSelectedCoupon().getRuleReduce();
                            }
                            roadside_voucher.setText(String.format("已优惠%s元", CommonUtils.trimTrailingZeros(youhui)));
                            roadside_voucher.setVisibility(View.VISIBLE);
                        }
                    } else if (tabType == 2) {//拖车
                        // The tow tab keeps the row for the tow screen and shows the starting
                        // price, covering 15 km, and the per-kilometre price in place of a total.
                        setRoadsideServiceData(item);
                        roadside_hint.setText(Html.fromHtml("<font color='#222222'>起步价</font>" +
                                "<font color='#FF3F40'>" + CommonUtils.formatDecimal(item.getStartingPrice() + "") + "</font>" +
                                "<font color='#222222'>元(含15km)，里程费</font>" +
                                "<font color='#FF3F40'>" + CommonUtils.formatDecimal(item.getBeyondPrice() + "") + "元</font>" +
                                "<font color='#222222'>/公里</font>"));
                        roadside_hint.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void setPrice(double price) {
        this.price = price;
        mCouponUtil.setAmount(price);
    }

    @Override
    public void setRoadsideServiceData(RoadHelpPriceData roadsideServiceData) {
        this.roadsideServiceData = roadsideServiceData;
    }

    @Override
    public void setDefPhoneNum() {
        if (CommonUtils.isLoggedIn()) {
            phoneTex.setText(SpUtil.getString("phoneNo"));
            phoneTex.setTextColor(getResources().getColor(R.color.c222222));
        }
    }

    @Override
    public void setMapCenterLatLog(double lat, double log) {
        this.centreLat = lat;
        this.centreLog = log;
    }

    @Override
    public void reversegeocode(double lat, double log) {
        // 需要一个LatLng
        LatLng ptCenter = new LatLng(lat, log);
        // Asynchronous; the result arrives in onGetReverseGeoCodeResult, which fills the address.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter).newVersion(0));
    }

    /**
     * Cancelling the call dialog does nothing.
     */
    @Override
    public void onConCancelClicked(int requestCode) {
    }

}
