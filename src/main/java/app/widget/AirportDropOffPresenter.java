/*
 * Lets the user set up an airport drop-off: a start address, a destination airport and a use-car
 * time, then requests a price quote. Picking an airport triggers two geocoder calls in a row: the
 * airport name is turned into coordinates, and those coordinates are turned back into an address
 * so its area is known. The airport label is filled in only when both calls succeed, and
 * submitQuery treats that label as proof that the stored coordinates belong to the chosen airport.
 * Submitting starts a LocationHelper with the start and airport coordinates, and its result is
 * packed with the form data into a quotation request and an H5 order object for the activity.
 */
package app.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.dravetix.xiche.business.transfer.TransferActivity;
import com.dravetix.xiche.business.transfer.data.ResultLineData;
import com.dravetix.xiche.business.transfer.data.TransferOrderH5;
import com.dravetix.xiche.business.transfer.req.OrderQuotationReq;
import com.dravetix.xiche.business.transfer.res.AirporTerminalData;

import hd.BaiduGeoCoder;
import route.LocationHelper;

import java.util.Calendar;

import app.ui.PageSection;

import pb.TimeOptions;

import app.util.CommonUtils;
import app.util.NetworkUtils;

public class AirportDropOffPresenter extends PageSection implements View.OnClickListener {

    private LinearLayout startLayout;
    private LinearLayout endLayout;
    private LinearLayout timeLayout;
    private TextView startAddressText;
    private TextView airportText;
    private TextView carTimeText;

    /**
     * Replaced by setStartAddress; showStartAddress fills it only while it is still null, so a
     * later call there changes the label but not the stored address.
     */
    private RASeleteAddress startAddress;
    /**
     * Stays 0 until the forward geocode of the chosen airport succeeds; it is kept in a field
     * because both the route request and the quote body need it.
     */
    private double destLatitude;
    private double destLongitude;
    /**
     * Result of the reverse geocode; requestQuote reads only its area.
     */
    private RASeleteAddress destAddress;
    private LocationHelper quoteTask;
    private BaiduGeoCoder geocoder;

    private AirporTerminalData airportData;
    private String useCarTime;
    /**
     * Built from the millis passed to setUseCarTime and later formatted into the H5 time string.
     */
    private Calendar calendar;

    private TransferActivity activity2;

    public AirportDropOffPresenter(TransferActivity activity, View parentView) {
        super(activity, parentView);
        this.activity2 = activity;
    }

    /**
     * Stores the airport first, so a null argument clears the selection and submitQuery will then
     * reject the form. The loading indicator shown here is hidden on every branch that reaches the
     * second callback or fails the first.
     */
    public void onAirportSelected(AirporTerminalData data) {
        this.airportData = data;
        if (data != null) {
            activity2.showLoadding();
            geocoder.geocode(airportData.getCityName(), airportData.getAirportNameAndTerminal(), new BaiduGeoCoder.GeoCoderListener() {
                @Override
                public void addressResolved(RASeleteAddress item, String name) {

                }

                @Override
                public void geocoded(double lat, double log) {
                    // A zero latitude or longitude counts as a failed lookup; the old coordinates
                    // and label are left as they were.
                    if (lat == 0 || log == 0) {
                        activity2.hideLoadding();
                    } else {
                        destLatitude = lat;
                        destLongitude = log;
                        LatLng latLng = new LatLng(destLatitude, destLongitude);
                        // The reverse lookup is what supplies destAddress, whose area is sent as
                        // the destination area.
                        geocoder.reverseGeocode(latLng, new BaiduGeoCoder.GeoCoderListener() {
                            @Override
                            public void addressResolved(RASeleteAddress item, String name) {
                                activity2.hideLoadding();
                                if (item != null) {
                                    destAddress = item;
                                    // The label is written only on full success. If a later
                                    // airport fails to resolve, the label still shows the old name
                                    // and no longer matches airportData, which is how submitQuery
                                    // catches the stale state.
                                    airportText.setText(airportData.getAirportNameAndTerminal());
                                }

                            }

                            @Override
                            public void geocoded(double lat, double log) {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Does nothing until initView has created the label.
     */
    public void showStartAddress(RASeleteAddress address, String name) {
        if (startAddressText != null) {
            if (startAddress == null) {
                startAddress = address;
            }
            startAddressText.setText(name);
        }
    }

    public void setPanelVisible(boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showStartAddress, this always overwrites the stored address; a null argument throws
     * at getName.
     */
    public void setStartAddress(RASeleteAddress selectedAddress) {
        startAddress = selectedAddress;
        startAddressText.setText(startAddress.getName());
    }

    /**
     * useCarDate is not used. The string is what the quote sends, and the millis feed the calendar
     * used for the H5 label.
     */
    public void setUseCarTime(String useCarDate, String useCarTime, long time) {
        this.useCarTime = useCarTime;

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        this.calendar = c;

        if (!TextUtils.isEmpty(useCarTime)) {
            // Drops the last three characters, so a time written as HH:mm:ss is shown as HH:mm.
            carTimeText.setText(useCarTime.substring(0, useCarTime.length() - 3));
        }
    }

    @Override
    public void initView() {
        startLayout = (LinearLayout) findView(R.id.dropoff_start_layout);
        startLayout.setOnClickListener(this);
        endLayout = (LinearLayout) findView(R.id.dropoff_end_layout);
        endLayout.setOnClickListener(this);
        timeLayout = (LinearLayout) findView(R.id.transfer_time);
        timeLayout.setOnClickListener(this);
        startAddressText = (TextView) findView(R.id.dropoff_start_address);
        airportText = (TextView) findView(R.id.transfer_end_airport);
        carTimeText = (TextView) findView(R.id.transfer_car_time);
        // onAirportSelected depends on this geocoder, so initView must run before any airport is
        // picked.
        geocoder = new BaiduGeoCoder();
    }

    @Override
    public void clearActivity() {
        super.clearActivity();
        if (geocoder != null) {
            geocoder.release();
            geocoder = null;
        }
        if (quoteTask != null) {
            quoteTask.destroy();
            quoteTask = null;
        }
        // The async callbacks in requestQuote check this null before they touch the activity.
        this.activity2 = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dropoff_start_layout:
                this.activity2.toSelectAddress(null);
                break;
            case R.id.dropoff_end_layout:
                this.activity2.toSelectAirportList();
                break;
            case R.id.transfer_time:
                this.activity2.toSelectTime();
                break;
        }
    }

    public void submitQuery() {
        if (startAddress == null) {
            CommonUtils.showToast(CNApplication.getInstance(), "请选择开始用车地址");
            return;
        }

        // The label check rejects an airport whose geocoding has not yet finished or has failed.
        if (airportData == null || !airportText.getText().toString().equals(airportData.getAirportNameAndTerminal())) {
            CommonUtils.showToast(CNApplication.getInstance(), "请选择目的地机场");
            return;
        }

        if (useCarTime == null) {
            CommonUtils.showToast(CNApplication.getInstance(), "请选择用车时间");
            return;
        }

        if (!NetworkUtils.getInstance().isNetworkConnected(CNApplication.getInstance())) {
            CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
            return;
        }
        activity2.showLoadding();
        // Kept in a field so clearActivity can destroy a route lookup that is still pending.
        quoteTask = new LocationHelper(startAddress.getLat(), startAddress.getLog(), result -> requestQuote(result), destLatitude + "", destLongitude + "");
    }

    /**
     * A null result counts as a failed lookup and only shows a toast. Otherwise the distance
     * becomes the mileage and the request is built.
     */
    private void requestQuote(ResultLineData data) {
        ResultLineData result = data;
        if (result != null) {
            OrderQuotationReq req = new OrderQuotationReq();
            req.setAirportCode(airportData.getAirportCode());
            // Written as longitude,latitude. The H5 copy below uses the same order.
            req.setDestinationLatitude(destLongitude + "," + destLatitude);
            req.setServiceType("2");
            req.setUseCarTime(useCarTime);
            req.setStartLongitude(startAddress.getLogAndLat());
            req.setStartCityName(startAddress.getCityName());
            req.setStartAreaName(startAddress.getArea());
            req.setDestinationAreaName(destAddress.getArea());
            req.setDestinationCityName(airportData.getCityName());
            req.setMileage(data.getDistanceKM());
            // The converter fills the H5 object from the request, and the explicit setters after
            // it add the display fields such as names and addresses.
            TransferOrderH5 h5Data = TransferOrderH5.toTransferOrderH5ByType2(new TransferOrderH5(), req);
            h5Data.setDestination(airportData.getAirportNameAndTerminal());
            h5Data.setDestinationCityName(airportData.getCityName());
            h5Data.setDestinationLatitude(destLongitude + "," + destLatitude);
            h5Data.setDestinationAreaName(destAddress.getArea());
            h5Data.setStartLongitude(startAddress.getLogAndLat());
            h5Data.setStartCityName(startAddress.getCityName());
            h5Data.setStartAreaName(startAddress.getArea());
            h5Data.setStartAdress(startAddress.getName());
            h5Data.setUseCarTimeStr(useCarTime + " " + TimeOptions.formatCalendar(calendar, 1));
            // The activity may have finished while the lookup was running. The request is built
            // but dropped in that case.
            if (activity2 == null || activity2.isFinishing()) {
                return;
            }
            activity2.queryDropOff(req, data, h5Data);
        } else {
            if (activity2 == null || activity2.isFinishing()) {
                return;
            }
            activity2.hideLoadding();
            CommonUtils.showToast(CNApplication.getInstance(), "查询失败");
        }
    }
}
