/*
 * Lets the user set up an airport pickup, where the car starts at the arrival airport of a chosen
 * flight and drives to an address. setFlight stores the flight and its date, works out the use-car
 * time as arrival plus orderMinutes, and geocodes the arrival terminal into start coordinates. It
 * then reverse-geocodes those coordinates so the start area is known. The airport label is set
 * only when both lookups succeed, and submitQuery uses it to check that the stored coordinates
 * match the current flight. Submitting starts a LocationHelper, and its result becomes a type 1
 * quotation request and an H5 order object for the activity.
 */
package app.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.dravetix.xiche.business.transfer.TransferActivity;
import com.dravetix.xiche.business.transfer.data.ResultLineData;
import com.dravetix.xiche.business.transfer.data.TransferOrderH5;
import com.dravetix.xiche.business.transfer.req.OrderQuotationReq;
import com.dravetix.xiche.business.transfer.res.FlightData;

import hd.BaiduGeoCoder;
import route.LocationHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.ui.PageSection;

import pb.TimeOptions;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.NetworkUtils;

public class PickupOffPresenter extends PageSection implements View.OnClickListener {

    private LinearLayout startLayout;
    private TextView startAddressText;
    private TextView startDesText;
    private RelativeLayout endLayout;
    private TextView endAddressText;
    private LinearLayout timeLayout;
    private TextView timeText;

    /**
     * This is the trip's destination, even though showAddress and setAddress write it through the
     * label called startAddressText.
     */
    private RASeleteAddress destAddress;
    /**
     * The reverse-geocoded airport address; only its area is sent.
     */
    private RASeleteAddress startAddress;
    /**
     * Stays 0 until the arrival terminal is geocoded.
     */
    private double startLatitude;
    private double startLongitude;
    private LocationHelper quoteTask;
    private BaiduGeoCoder geocoder;

    /**
     * Minutes added to the flight arrival time to get the pickup time. The default is 30, and
     * setOrderMinutes replaces it.
     */
    private int orderMinutes = 30;
    private FlightData flight;
    private Calendar pickupCalendar;
    private String useCarTime;
    private Date flightDate;
    private String flightNumber;
    /**
     * The arrival time, formatted before the minutes are added, so it differs from useCarTime by
     * exactly orderMinutes.
     */
    private String flightArriveTime;
    private TransferActivity activity3;

    public PickupOffPresenter(TransferActivity activity, View parentView) {
        super(activity, parentView);
        this.activity3 = activity;
    }

    private void onQuoteReceived(ResultLineData result) {
        queryDropOff(result);
    }

    /**
     * A null result counts as a failed lookup and only shows a toast. Otherwise the route distance
     * becomes the mileage.
     */
    private void queryDropOff(ResultLineData result) {
        if (result != null) {
            OrderQuotationReq req = new OrderQuotationReq();
            req.setAirportCode(flight.getFlightArrcode());
            req.setMileage(result.getDistanceKM());
            req.setServiceType("1");
            req.setUseCarTime(useCarTime);
            req.setDestinationCityName(destAddress.getCityName());
            req.setDestinationLatitude(destAddress.getLogAndLat());
            req.setDestinationAreaName(destAddress.getArea());
            req.setStartCityName(flight.getFlightArr());
            // Written as longitude,latitude from the geocoded terminal, not from startAddress.
            req.setStartLongitude(startLongitude + "," + startLatitude);
            req.setStartAreaName(startAddress.getArea());
            // The activity may have been cleared or finished while the lookup was running. The H5
            // build and the hand-off are skipped in that case.
            if (activity3 == null || activity3.isFinishing()) {
                return;
            }
            TransferOrderH5 h5Data = TransferOrderH5.toTransferOrderH5ByType1(new TransferOrderH5(), req);

            h5Data.setArrive(startDesText.getText().toString());/*机场上车点描述*/
            // Joins the full date-time string with a label made from the same pickup calendar.
            h5Data.setUseCarTimeStr(useCarTime + " " + TimeOptions.formatCalendar(pickupCalendar, 1));
            h5Data.setFlightNum(flight.getFlightNo());/*航班号*/
            h5Data.setFlightArriveTime(flightArriveTime);/*航班到达时间*/
            h5Data.setFlightAddress(flight.getStartCityAndEndCity());/*航班行程*/
            h5Data.setDestinationCityName(destAddress.getCityName());
            h5Data.setDestinationLatitude(destAddress.getLogAndLat());
            h5Data.setDestinationAreaName(destAddress.getArea());
            h5Data.setDestination(destAddress.getName());
            h5Data.setStartCityName(flight.getFlightArr());
            h5Data.setStartLongitude(startLongitude + "," + startLatitude);
            h5Data.setStartAreaName(startAddress.getArea());
            h5Data.setStartAdress(flight.getFlightArrAirportAndFlightTerminal());
            // Sent as a string of the minute offset, for example "30".
            h5Data.setOrderTime(orderMinutes + "");
            activity3.queryDropOff(req, result, h5Data);
        } else {
            if (activity3 == null || activity3.isFinishing()) {
                return;
            }
            activity3.hideLoadding();
            CommonUtils.showToast(CNApplication.getInstance(), "查询失败");
        }
    }

    /**
     * Keeps the first address it is given and ignores later ones, although it still updates the
     * label. setAddress is the call that replaces it.
     */
    public void showAddress(RASeleteAddress address, String name) {
        if (startAddressText != null) {
            if (destAddress == null) {
                destAddress = address;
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

    public void setAddress(RASeleteAddress address) {
        if (address == null) {
            return;
        }
        destAddress = address;

        startAddressText.setText(destAddress.getName());
    }

    /**
     * Clears the old time before recomputing it. If no flight date is set yet, useCarTime stays
     * null and submitQuery rejects the form.
     */
    public void setOrderMinutes(String timeLabel, int minutes) {
        this.orderMinutes = minutes;
        this.useCarTime = null;
        updateUseCarTime();
        timeText.setText(timeLabel);
    }

    /**
     * Resets the use-car time so that a time left over from a previous flight never reaches the
     * quote.
     */
    public void setFlight(FlightData selectedFlight, String flightNo, Date date) {
        this.flight = selectedFlight;
        this.flightDate = date;
        this.flightNumber = flightNo;
        this.useCarTime = null;

        updateUseCarTime();

        // The lookups only start once initView has created the labels and a flight is present. A
        // null flight clears both labels instead.
        if (flight != null && endAddressText != null) {
            activity3.showLoadding();
            geocoder.geocode(this.flight.getFlightArr(), this.flight.getFlightArrAirportAndFlightTerminal(), new BaiduGeoCoder.GeoCoderListener() {
                @Override
                public void addressResolved(RASeleteAddress item, String name) {

                }

                @Override
                public void geocoded(double lat, double log) {
                    // A zero coordinate counts as a failed lookup. The labels are left unchanged,
                    // so submitQuery will reject a flight whose terminal did not resolve.
                    if (lat == 0 || log == 0) {
                        activity3.hideLoadding();
                    } else {
                        startLatitude = lat;
                        startLongitude = log;
                        LatLng latLng = new LatLng(startLatitude, startLongitude);
                        geocoder.reverseGeocode(latLng, new BaiduGeoCoder.GeoCoderListener() {
                            @Override
                            public void addressResolved(RASeleteAddress item, String name) {
                                activity3.hideLoadding();
                                if (item != null) {
                                    startAddress = item;
                                    // Both labels are written only after both lookups succeed,
                                    // which links the displayed terminal to the stored
                                    // coordinates.
                                    endAddressText.setText(flight.getFlightArrAirportAndFlightTerminal());
                                    startDesText.setVisibility(View.VISIBLE);
                                    startDesText.setText(flight.getPickuPOffDes(flightNumber));
                                }

                            }

                            @Override
                            public void geocoded(double lat, double log) {
                            }
                        });
                    }
                }
            });
        } else {
            if (endAddressText != null) {
                endAddressText.setText("");
                startDesText.setText("");
            }
        }
    }

    /**
     * Example: a flight date of 14:00 with orderMinutes 30 gives an arrival of 14:00 and a pickup
     * of 14:30. The calendar is kept so the H5 time label matches.
     */
    private void updateUseCarTime() {
        if (orderMinutes > 0 && flightDate != null) {
            Calendar c = Calendar.getInstance(Locale.CHINA);
            c.setTime(flightDate);
            flightArriveTime = DateUtils.formatFullDateTime(c.getTime());
            c.add(Calendar.MINUTE, orderMinutes);
            pickupCalendar = c;
            useCarTime = DateUtils.formatFullDateTime(c.getTime());
        }
    }

    @Override
    public void initView() {
        geocoder = new BaiduGeoCoder();
        startLayout = (LinearLayout) findView(R.id.pickupoff_start_rlayout);
        startAddressText = (TextView) findView(R.id.pickupoff_start_address);
        startDesText = (TextView) findView(R.id.pickupoff_start_address_des);
        // Hidden until a flight resolves; setFlight makes it visible.
        startDesText.setVisibility(View.GONE);
        startLayout.setOnClickListener(this);
        endLayout = (RelativeLayout) findView(R.id.pickupoff_end_address_layout);
        endAddressText = (TextView) findView(R.id.pickupoff_end_address);
        endLayout.setOnClickListener(this);
        timeLayout = (LinearLayout) findView(R.id.pickupoff_selecttime_layout);
        timeText = (TextView) findView(R.id.pickupoff_selecttime_text);
        timeLayout.setOnClickListener(this);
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
        this.activity3 = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pickupoff_end_address_layout:
                this.activity3.toSelectAirport();
                break;
            case R.id.pickupoff_start_rlayout:
                this.activity3.toSelectAddress("目的地点");
                break;
            case R.id.pickupoff_selecttime_layout:
                this.activity3.toSelectTime();
                break;
        }
    }

    public void submitQuery() {
        // A mismatch means no flight has been set, or the current flight's geocoding has not
        // finished or has failed.
        if (flight == null || !endAddressText.getText().toString().equals(flight.getFlightArrAirportAndFlightTerminal())) {
            CommonUtils.showToast(CNApplication.getInstance(), "请输入航班号");
            return;
        }

        if (destAddress == null) {
            CommonUtils.showToast(CNApplication.getInstance(), "请选择开始用车地址");
            return;
        }

        if (TextUtils.isEmpty(useCarTime)) {
            CommonUtils.showToast(CNApplication.getInstance(), "请选择乘车用时时间");
            return;
        }

        if (!NetworkUtils.getInstance().isNetworkConnected(CNApplication.getInstance())) {
            CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
            return;
        }
        activity3.showLoadding();
        // The start is the geocoded terminal and the destination is the chosen address. Both are
        // passed as strings here, and the field lets clearActivity destroy the lookup.
        quoteTask = new LocationHelper(startLatitude + "", startLongitude + "", result -> onQuoteReceived(result), destAddress.getLat(), destAddress.getLog());
    }
}
