/*
 * Runs the airport transfer booking screen, which has two panels: drop-off on tab 0 and pickup on
 * every other tab. Each panel is run by its own presenter. A shared isDropOff flag decides which
 * panel receives address, airport and flight results, which time picker opens, and which panel the
 * query button submits. On start it shows a placeholder banner, loads ads, coupons and the
 * in-progress order notice through view models whose LiveData are routed in observe(), and starts
 * location to fill in the start address by reverse geocoding. queryDropOff stores the line and
 * order data and requests quotations, and a quotation result opens the car selection screen with
 * that stored data.
 */
package com.dravetix.xiche.business.transfer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.common.adapter.CNCommonNavigator;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.roadrescue.RoadsideAssistanceSeleteAddressActivity;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.dravetix.xiche.business.transfer.data.ResultLineData;
import com.dravetix.xiche.business.transfer.data.TransferOrderH5;
import com.dravetix.xiche.business.transfer.req.OrderQuotationReq;
import com.dravetix.xiche.business.transfer.res.AirporTerminalData;
import com.dravetix.xiche.business.transfer.res.FlightData;
import com.dravetix.xiche.business.user.voucher.javabean.req.TicketForServiceReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.ui.dialog.ChannelRedPackDialog;
import com.dravetix.xiche.view.state.StateLayout;
import com.noober.background.view.BLTextView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import app.base2.ActivityHost;
import app.order.view.NoticeBarPresenter;
import app.tabs.TabTitleAdapter;
import app.transfer.CashCouponLoader;
import app.transfer.OrderQuotationPresenter;
import app.transfer.UnderWayOrderLoader;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.ImageLoadUtils;
import app.util.LocationHelper;
import app.util.NetworkUtils;
import app.widget.AirportDropOffPresenter;
import app.widget.DepartureTimePicker;
import app.widget.PickupOffPresenter;
import app.widget.ScheduleTimePicker;
import payreturn.ChannelJumper;
import hd.BaiduGeoCoder;
import dimen.DimenUtils;
import viewmodel.OilViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.core.content.ContextCompat;

public class TransferActivity extends BaseMVVMActivity implements View.OnClickListener {

    /**
     * Starts true to match tab 0 being selected first. onTabSelected rewrites it, and
     * onActivityResult, onClick and toSelectTime read it to pick a panel.
     */
    private boolean isDropOff = true;
    private StateLayout transfer_state;
    private ScheduleTimePicker mOptionsPickerViewUtil;
    private DepartureTimePicker mFlightArrivalsPickerViewUtil;
    private AirportDropOffPresenter mIncludeDropOff;
    private PickupOffPresenter mIncludePickupOff;
    /**
     * Set together with mTransferOrderH5 in queryDropOff before the quotation request, so
     * startSelectCarActivity bundles the data from the latest query.
     */
    private ResultLineData mLineData;
    private TransferOrderH5 mTransferOrderH5;
    private ImageView rightImg;
    private XBanner transfer_xbanner;
    private MagicIndicator slidingTabs;
    private LinearLayout transfer_voucher_layout;
    private TextView transfer_voucher_text1, transfer_voucher_text2;
    private BLTextView transfer_btn;
    private TextView transfer_text;
    private View notifyRel1;
    private NoticeBarPresenter mNoticeViewUtil;
    private BaiduGeoCoder mBaiduGeoCoder;
    private ChannelRedPackDialog channelRredPackUtil;

    private LocationHelper locationUtil;

    /**
     * Opens this screen from a BaseActivity, and does nothing when the activity is null.
     */
    public static void startActivity(BaseActivity activity) {
        if (activity != null) {
            activity.startActivity(TransferActivity.class);
        }
    }

    /**
     * Same as the overload above, but for an ActivityHost caller.
     */
    public static void startActivity(ActivityHost host) {
        if (host != null) {
            host.startActivity(TransferActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer;
    }

    // 我的优惠卷
    private void showVoucherInfo(List<GetCashCouponInfoResData> list) {
        // Hides the coupon row first, so a refresh with no usable coupons also clears an earlier
        // display.
        transfer_voucher_layout.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            int size = 0;
            float ruleRedece = 0;
            // Counts coupons whose use state is "1" and keeps the largest reduction among them.
            // For example, states "1", "0", "1" with reductions 5, 8 and 10 give a count of 2 and
            // a maximum of 10.
            for (int i = 0; i < list.size(); i++) {
                GetCashCouponInfoResData resData = list.get(i);
                if (resData != null) {

                    if (TextUtils.equals("1", resData.getUseState())) {
                        ++size;
                        ruleRedece = Math.max(ruleRedece, resData.getRuleReduceByFloat());

                    }
                }
            }
            if (size > 0) {
                transfer_voucher_layout.setVisibility(View.VISIBLE);
                transfer_voucher_text1.setText(String.format("您有%s张代金券，最多可减", size));
                // The float is turned into text by concatenation (10 becomes "10.0") before
                // formatDecimal formats it.
                transfer_voucher_text2.setText(CommonUtils.defaultEmpty(CommonUtils.formatDecimal("" + ruleRedece)));
            }
        }
    }

    /**
     * The quotation list is serialized to JSON under SelectTransferCarActivity.KEY. The line and
     * order data stored by queryDropOff travel with it under "LINE" and "ORDER".
     */
    private void startSelectCarActivity(List list) {
        Bundle bundle = new Bundle();
        bundle.putString(SelectTransferCarActivity.KEY, CommonUtils.toJson2(list));
        bundle.putSerializable("LINE", mLineData);
        bundle.putSerializable("ORDER", mTransferOrderH5);
        startActivity(SelectTransferCarActivity.class, bundle);
    }

    private void showAdBanner(GetAdInfoRes res) {
        // Picks the ad list for key "1112" from the response's ad map, and passes null when the
        // response is null. When the list is null or empty, the placeholder banner set in
        // initViews stays.
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adveList = GetAdInfoRes.getBean(res != null ? res.getAdveMap() : null, "1112");
        if (adveList != null && adveList.size() > 0) {
            // Replaces the loader set in initViews, so ad entries load straight from their URL
            // without the "0" placeholder check.
            transfer_xbanner.loadImage((banner, model, view, position) -> {
                ImageLoadUtils.loadUrlSimple((SimpleDraweeView) view, "" + ((SimpleBannerInfo) model).getXBannerUrl());
            });
            transfer_xbanner.setOnItemClickListener((XBanner.OnItemClickListener) (banner, model, view, position) -> onBannerClick(banner, model, view, position));
            // Manual looping and the indicator are enabled only when there is more than one ad.
            transfer_xbanner.setHandLoop(adveList.size() > 1);
            transfer_xbanner.setShowIndicatorOnlyOne(adveList.size() > 1);
            transfer_xbanner.setBannerData(R.layout.view_banner_img, adveList);
        }
    }

    private void onBannerClick(XBanner banner, Object model, View view, int position) {
        // The placeholder SimpleBannerInfo is not an AdveInfoListBean, so tapping the default banner
        // does nothing.
        if (model instanceof GetAdInfoRes.AdveMapBean.AdveInfoListBean) {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean bean = ((GetAdInfoRes.AdveMapBean.AdveInfoListBean) model);
            // Passes the ad's channel, link address and the app name to ChannelJumper, which
            // decides where the tap leads.
            ChannelJumper.jumpChannel(self, bean, bean.getChannel(), getResources().getString(R.string.app_name), bean.getLinkAddress());
        }
    }

    /**
     * Fed by UnderWayOrderLoader. Null or empty text hides the notice bar, and any other text
     * shows it.
     */
    private void showNotice(String noticeText) {
        if (TextUtils.isEmpty(noticeText)) {
            notifyRel1.setVisibility(View.GONE);
        } else {
            notifyRel1.setVisibility(View.VISIBLE);
            transfer_text.setText(noticeText);
        }
    }

    /**
     * Callback from ScheduleTimePicker. It forwards the chosen date, time text and numeric time
     * value to the drop-off panel.
     */
    private void onDropOffTimeSelected(String date, String time, long timeValue) {
        mIncludeDropOff.setUseCarTime(date, time, timeValue);
    }

    /**
     * Callback from DepartureTimePicker. Only the flight text and start are passed to the pickup
     * panel, and end is not used.
     */
    private void onPickupFlightSelected(String flightData, int start, int end) {
        mIncludePickupOff.setOrderMinutes(flightData, start);
    }

    private void onRightImgClick(View view) {
        // Opens the trip list only when the login check returns true.
        if (CommonUtils.checkLoginOrRedirect(self)) {
            startActivity(MyStrokeActivity.class);
        }
    }

    private void onLocationReceived(BDLocation bdLocation) {
        // A zero longitude counts as no fix, the same as a null location, and leads to the failure
        // toast in setRescueAddressTex.
        if (bdLocation == null || bdLocation.getLongitude() == 0) {
            setRescueAddressTex(null, "");
        } else {
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            // The resolved address is sent to both panels through setRescueAddressTex. The
            // geocoded callback is left empty because only reverse lookups are made here.
            mBaiduGeoCoder.reverseGeocode(latLng, new BaiduGeoCoder.GeoCoderListener() {

                @Override
                public void addressResolved(RASeleteAddress address, String baiduAddress) {
                    setRescueAddressTex(address, baiduAddress);
                }

                @Override
                public void geocoded(double lat, double lng) {
                }
            });
        }
    }

    private void setRescueAddressTex(RASeleteAddress address, String baiduAddress) {
        // A null address shows a toast asking the user to choose the departure address by hand.
        // Otherwise both panels get the address whatever the current tab, so switching tabs keeps
        // it.
        if (address == null) {
            CommonUtils.showToast(self, "定位失败，请手动选择出发地址");
        } else {
            mIncludeDropOff.showStartAddress(address, baiduAddress);
            mIncludePickupOff.showAddress(address, baiduAddress);
        }
    }

    private void onTabSelected(int index) {
        // Forwards the index to the indicator so it highlights the tab. Index 0 means drop-off,
        // and any other index means pickup, whose panel is shown instead.
        slidingTabs.onPageSelected(index);
        isDropOff = index == 0;
        mIncludeDropOff.setPanelVisible(isDropOff);
        mIncludePickupOff.setPanelVisible(!isDropOff);
    }

    private void onRetryLoad() {
        // Retry switches to the content view and reloads without checking the network again.
        transfer_state.showContent();
        loadData();
    }

    private void loadData() {
        // Refreshes the notice, the in-progress order and coupons, then loads ads for code
        // "JSJ002".
        requestVoucher();
        // 加载广告
        getViewModel(OilViewModelProvider.AdViewModel.class).loadTypedWithHeader("/v6_3/page/getAdInfo", new GetAdInfoReq("JSJ002"), GetAdInfoRes.class);
    }

    //初始化View
    @Override
    public void initViews(Bundle savedInstanceState) {
        MobclickAgent.onEvent(self, "project_vc_transfer");

        mBaiduGeoCoder = new BaiduGeoCoder();
        // Location fixes arrive in onLocationReceived.
        locationUtil = new LocationHelper(this::onLocationReceived, self);
        channelRredPackUtil = new ChannelRedPackDialog(this, this);

        transfer_state = findViewById(R.id.transfer_state);
        transfer_xbanner = findViewById(R.id.transfer_xbanner);
        // Scales the banner to full screen width at a 375:150 ratio. With integer math, 1080 px
        // wide gives 1080 * 150 / 375 = 432 px high.
        ViewGroup.LayoutParams layoutParams = transfer_xbanner.getLayoutParams();
        layoutParams.width = DimenUtils.getScreenWidth();
        layoutParams.height = layoutParams.width * 150 / 375;
        transfer_xbanner.setLayoutParams(layoutParams);

        slidingTabs = findViewById(R.id.slidingTabs);
        CNCommonNavigator navigator = new CNCommonNavigator(this);
        // Tab titles come from the strokear string array, and a selection goes to onTabSelected.
        navigator.setAdapter(new TabTitleAdapter(Arrays.asList(self.getResources().getStringArray(R.array.strokear)), null, this::onTabSelected, 19));
        slidingTabs.setNavigator(navigator);
        transfer_voucher_layout = findViewById(R.id.transfer_voucher_layout);
        transfer_voucher_text1 = findViewById(R.id.transfer_voucher_text1);
        transfer_voucher_text2 = findViewById(R.id.transfer_voucher_text2);
        mIncludeDropOff = new AirportDropOffPresenter(this, findViewById(R.id.include_dropoff));
        mIncludePickupOff = new PickupOffPresenter(this, findViewById(R.id.include_pickupoff));

        transfer_btn = findViewById(R.id.transfer_btn);
        transfer_btn.setOnClickListener(this);
        transfer_text = findViewById(R.id.transfer_text);
        notifyRel1 = findViewById(R.id.notifyRel1);
        notifyRel1.setVisibility(View.GONE);
        notifyRel1.setOnClickListener(this);
        mNoticeViewUtil = new NoticeBarPresenter(this, findViewById(R.id.my_notice_msg));

        channelRredPackUtil.loadPopups("JSJ002");
        // When the red-pack dialog's voucher callback fires, requestVoucher runs again and reloads
        // the notice, order and coupons.
        channelRredPackUtil.setVoucherCallback(this::requestVoucher);

        // Both pickers attach to the transfer_state container. toSelectTime shows the schedule
        // picker for drop-off and the departure picker for pickup.
        mOptionsPickerViewUtil = new ScheduleTimePicker(this, (ViewGroup) findViewById(R.id.transfer_state));
        mOptionsPickerViewUtil.setListener(this::onDropOffTimeSelected);
        mFlightArrivalsPickerViewUtil = new DepartureTimePicker(this, (ViewGroup) findViewById(R.id.transfer_state));
        mFlightArrivalsPickerViewUtil.setListener(this::onPickupFlightSelected);

        rightImg = findViewById(R.id.rightImg);
        rightImg.setOnClickListener(this::onRightImgClick);


        //默认banner（写死）
        List<SimpleBannerInfo> bannerList = new ArrayList<>();
        // Placeholder entry whose URL is the marker "0", which the loader below maps to a bundled
        // image until ads arrive.
        bannerList.add(new SimpleBannerInfo() {
            @Override
            public String getXBannerUrl() {
                return "0";
            }
        });
        //加载图片
        transfer_xbanner.loadImage((banner, model, view, position) -> {
            String url = "" + ((SimpleBannerInfo) model).getXBannerUrl();
            SimpleDraweeView imageview = (SimpleDraweeView) view;
            // An empty URL loads nothing, "0" loads the default banner resource, and anything else
            // loads as a URL.
            if (!TextUtils.isEmpty(url)) {
                if (url.equals("0")) { //默认banner
                    ImageLoadUtils.loadResource(imageview, R.mipmap.icon_default_banner_pic);
                } else {
                    ImageLoadUtils.loadUrlSimple(imageview, url);
                }
            }
        });
        // Only one placeholder exists, so manual looping is off and the indicator is hidden.
        transfer_xbanner.setHandLoop(false);
        transfer_xbanner.setShowIndicatorOnlyOne(bannerList.size() > 1);
        transfer_xbanner.setBannerData(R.layout.view_banner_img, bannerList);

        // When offline, the screen shows the network state with a retry instead of loading data.
        // Location is started in both cases.
        if (!NetworkUtils.getInstance().isNetworkConnected(this)) {
            transfer_state.showNetwork();
            transfer_state.setOnRetryListener(this::onRetryLoad);
        } else {
            transfer_state.showContent();
            loadData();
        }

        startLocation();
    }


    public boolean isDropOff() {
        return isDropOff;
    }


    @Override
    public void observe() {
        // Routes each loader's LiveData to its handler: ads, order notice, coupons, and quotations
        // to the car selection screen.
        getViewModel(OilViewModelProvider.AdViewModel.class).getData().observe(this, this::showAdBanner);
        getViewModel(UnderWayOrderLoader.class).getData().observe(this, this::showNotice);
        getViewModel(CashCouponLoader.class).getData().observe(this, this::showVoucherInfo);
        getViewModel(OrderQuotationPresenter.class).getData().observe(this, this::startSelectCarActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code 110 come back from the address picker opened in toSelectAddress.
        // The address goes to whichever panel the current tab shows.
        switch (requestCode) {
            // 选择地址返回
            case 110:
                if (resultCode == 110) {
                    if (data.getExtras() != null) {
                        Object object = data.getExtras().getSerializable("bundle");
                        RASeleteAddress strokeAddress = (RASeleteAddress) object;

                        if (isDropOff()) {
                            mIncludeDropOff.setStartAddress(strokeAddress);
                        } else {
                            mIncludePickupOff.setAddress(strokeAddress);
                        }
                    }
                }
                break;
        }
        // 选择机场或航班返回
        if (resultCode == 999 && requestCode == 668) {

            if (isDropOff()) {
                if (data.getExtras() != null) {
                    // Drop-off reads the chosen airport terminal under
                    // SelectAirportActivity.RETURN_KEY.
                    Object object = data.getExtras().getSerializable(SelectAirportActivity.RETURN_KEY);
                    AirporTerminalData airporTerminalData = (AirporTerminalData) object;
                    mIncludeDropOff.onAirportSelected(airporTerminalData);
                }
            } else {
                // Pickup reads the flight, a day string and a time string. The time string is
                // parsed into a Date before it is passed on.
                FlightData flightData = (FlightData) getSerializable(data, "RETURN_SINGLE_TAG");
                String dayStr = getString(data, "DATE");
                String dateStr = getString(data, "TIME");
                Date date = DateUtils.parseDateTime(dateStr);
                mIncludePickupOff.setFlight(flightData, dayStr, date);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The notice bar opens the trip list directly, without the login check used by
            // rightImg, and logs an analytics event.
            case R.id.notifyRel1:
                startActivity(MyStrokeActivity.class);
                MobclickAgent.onEvent(self, "transfer_order_alert");
                break;
            case R.id.transfer_btn:
                // The query button submits only the visible panel's query.
                if (isDropOff()) {
                    mIncludeDropOff.submitQuery();
                } else {
                    mIncludePickupOff.submitQuery();
                }
                MobclickAgent.onEvent(self, "transfer_inquire");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIncludeDropOff != null) {
            // Releases the panels' hold on the activity, the geocoder and the location helper. The
            // location callback is cleared before release so a late fix does not reach this
            // destroyed activity.
            mIncludeDropOff.clearActivity();
        }
        if (mIncludePickupOff != null) {
            mIncludePickupOff.clearActivity();
        }
        if (mBaiduGeoCoder != null) {
            mBaiduGeoCoder.release();
            mBaiduGeoCoder = null;
        }
        if (locationUtil != null) {
            locationUtil.setCallback(null);
            locationUtil.release();
            locationUtil = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 3 matches startLocation. Only the first result is checked: a grant
            // starts locating, and anything else shows a toast pointing to the permission
            // settings.
            case 3:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationUtil.checkGpsAndLocate();
                } else {
                    CommonUtils.showToast(self, "请在设置权限管理中对该应用授予定位、存储、电话权限");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the screen comes back into view, a logged-in user's in-progress order is reloaded
        // so the notice stays current, and location is resumed.
        if (CommonUtils.isLoggedIn()) {
            getViewModel(UnderWayOrderLoader.class).loadUnderWayOrder();
        }
        locationUtil.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner auto-plays only between onResume and onStop.
        transfer_xbanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        transfer_xbanner.stopAutoPlay();
    }

    /**
     * 根据所选信息报价
     */
    public void queryDropOff(OrderQuotationReq value, ResultLineData lineData, TransferOrderH5 h5) {
        // The line and order data are stored before the request is sent, so the result is bundled
        // with the data of this call.
        mLineData = lineData;
        mTransferOrderH5 = h5;
        getViewModel(OrderQuotationPresenter.class).loadQuotations(value);
    }

    public void requestVoucher() {
        // The notice is always requested. The in-progress order and coupons are loaded only for a
        // logged-in user.
        if (mNoticeViewUtil != null) {
            mNoticeViewUtil.requestNotice("JSJ002");
        }
        if (CommonUtils.isLoggedIn()) {
            getViewModel(UnderWayOrderLoader.class).loadUnderWayOrder();
            // 我的代金卷
            TicketForServiceReq request = new TicketForServiceReq();
            // The coupon query uses fixed values: VIP flag "0", price "0" and ticket type
            // "JCJS0001".
            request.setIsVipVoucher("0");
            request.setPrice("0");
            request.setTicketTypeCode("JCJS0001");
            getViewModel(CashCouponLoader.class).loadCashCoupons(request);
        }
    }

    public void startLocation() {
        // Location starts at once only when coarse location is granted and, where
        // CommonUtils.isAndroidQOrLater() holds, fine location is granted too. Otherwise it asks
        // for the needed set under request code 3.
        if (ContextCompat.checkSelfPermission(self, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (!CommonUtils.isAndroidQOrLater() || ContextCompat.checkSelfPermission(self, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationUtil.checkGpsAndLocate();
                return;
            }
        }

        // From Android Q on, coarse and fine location are requested together; below it, only
        // coarse location.
        String[] permission = CommonUtils.isAndroidQOrLater()
                ? new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}
                : new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION};
        ActivityCompat.requestPermissions(self, permission, 3);
        // The toast is shown at the same moment as the request, before the user answers.
        CommonUtils.showToast(this, "请在设置权限管理中对该应用授予定位权限");
    }

    public void toSelectAddress(String rightContent) {
        Bundle bundle = new Bundle();
        // The title is passed under "TITLE". Request code 110 is matched in onActivityResult.
        bundle.putString("TITLE", rightContent);
        startActivity(RoadsideAssistanceSeleteAddressActivity.class, bundle, 110);
    }

    public void toSelectAirport() {
        // Shares request code 668 with toSelectAirportList, and the current tab decides how the
        // result is read.
        startActivity(SelectFlightActivity.class, 668);
    }

    public void toSelectAirportList() {
        // Opens the airport list, whose result comes back under code 668.
        startActivity(SelectAirportActivity.class, 668);
    }

    public void toSelectTime() {
        // Drop-off opens the schedule picker with false, and pickup opens the departure picker.
        if (isDropOff()) {
            mOptionsPickerViewUtil.show(false);
        } else {
            mFlightArrivalsPickerViewUtil.show();
        }
    }
}
