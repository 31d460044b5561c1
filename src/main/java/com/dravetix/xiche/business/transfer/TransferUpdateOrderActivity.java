/*
 * Lets the user edit an existing transfer order, which arrives as a serialized TransferOrderInfo
 * under KEY_ORDER. initData fills the form from that order. For an order that is not a drop-off,
 * it also shows the flight row and seeds the arrival date and the minute offset. The time pickers,
 * the flight result (request 668) and the rider result (request 222) update member fields, and
 * parseUserCarTime derives the appointment time as arrival plus offset. Submitting builds a
 * ModifyOrderReq in which unchanged fields fall back to the original order and sends it through
 * ModifyOrderLoader. onUpdateSuccess then flags two other screens to refresh and closes this one.
 */
package com.dravetix.xiche.business.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.transfer.dialog.TransferHint2PopupView;
import com.dravetix.xiche.business.transfer.req.ModifyOrderReq;
import com.dravetix.xiche.business.transfer.res.ContactsData;
import com.dravetix.xiche.business.transfer.res.FlightData;
import com.dravetix.xiche.business.transfer.res.TransferOrderInfo;
import com.dravetix.xiche.view.textview.AutoLinkStyleTextView;
import com.lxj.xpopup.core.BasePopupView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.CommonUtils;
import app.util.DateUtils;

import app.transfer.ModifyOrderLoader;

import app.widget.DepartureTimePicker;
import app.widget.ScheduleTimePicker;

import com.lxj.xpopup.XPopup;

import app.base2.ActivityHost;

import duration.DurationFormatter;

public class TransferUpdateOrderActivity extends BaseMVVMActivity implements View.OnClickListener {

    private TextView transfer_flight_number, transfer_begcity, transfer_endcity, transfer_time,transfer_item_txt3;
    private TextView transfer_item_txt1, transfer_item_txt2, transfer_item_txt4;
    private TextView service_type;//服务类型
    /**
     * Null until a picker or parseUserCarTime sets it; on submit an empty value falls back to the
     * order's own appointment time.
     */
    private String mAppointmentTime;//预约乘车时间
    private String mFlightNum;//航班号
    private String mArriveTime;//到达时间
    private RelativeLayout transfer_flight_rlayout;
    public static final String KEY_ORDER = "KEY_ORDER";
    private TransferOrderInfo mTransferOrderInfo;
    private ScheduleTimePicker mOptionsPickerViewUtil;
    private DepartureTimePicker mFlightArrivalsPickerViewUtil;
    private ContactsData mContactsData;

    private AutoLinkStyleTextView mTransferUpdateDes;
    private BasePopupView mXPopup;

    /**
     * Both overloads store the order under KEY_ORDER, which initViews reads back; without it the
     * screen closes at once.
     */
    public static void startActivity(BaseActivity activity, TransferOrderInfo torderInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ORDER, torderInfo);
        activity.startActivity(TransferUpdateOrderActivity.class, bundle);
    }

    public static void startActivity(ActivityHost activity, TransferOrderInfo torderInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ORDER, torderInfo);
        activity.startActivity(TransferUpdateOrderActivity.class, bundle);
    }


    private void initData() {

        // Service type "1" picks the first description string, and any other value picks the
        // second.
        mTransferUpdateDes.setText(getResources().getString(
                TextUtils.equals(mTransferOrderInfo.getServiceType(), "1") ? R.string.transfer_update_des_type1 : R.string.transfer_update_des_type2
        ));
        mTransferUpdateDes.setStyle();
        transfer_item_txt1.setText(mTransferOrderInfo.getStartAdress());
        transfer_item_txt2.setText(mTransferOrderInfo.getDestination());
        transfer_item_txt4.setText(mTransferOrderInfo.getRiderNameAndRiderPhone());
        service_type.setText(mTransferOrderInfo.getServiceTypeNameByOrder(getResources()));
        transfer_item_txt3.setText(mTransferOrderInfo.getAppointmentTimeHandle());
        // Only orders that are not drop-offs carry flight data. minute becomes the order's offset
        // after landing and date becomes the parsed arrival, the same pair that parseUserCarTime
        // later combines.
        if (!mTransferOrderInfo.isDropOff()) {
            minute = mTransferOrderInfo.getOrderTime();
            date = DateUtils.parseDateTimePosition(mTransferOrderInfo.getArriveTime());
            // Hours and minutes are formatted separately from the same minute count and joined
            // before being placed after the fixed prefix.
            String ydTime = DurationFormatter.formatHours(minute) + DurationFormatter.formatMinutes(minute);
            transfer_item_txt3.setText(String.format("航班到达后%s", ydTime));
            transfer_flight_rlayout.setVisibility(View.VISIBLE);
            FlightData flightData = new FlightData();
            flightData.setFlightNo(mTransferOrderInfo.getFlightNum());
            flightData.setFlightDep(mTransferOrderInfo.getStartCity());
            flightData.setFlightArr(mTransferOrderInfo.getEndCity());
            showFlightData(flightData, mTransferOrderInfo.getArriveTimeHandle());
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("修改订单");
        mTransferOrderInfo = (TransferOrderInfo) getSerializable(KEY_ORDER);
        // Everything below reads mTransferOrderInfo, so a missing order ends setup here.
        if (mTransferOrderInfo == null) {
            onBackPressed();
            return;
        }
        transfer_flight_number = (TextView) findViewById(R.id.transfer_flight_number);
        transfer_begcity = (TextView) findViewById(R.id.transfer_begcity);
        transfer_endcity = (TextView) findViewById(R.id.transfer_endcity);
        transfer_time = (TextView) findViewById(R.id.transfer_time);
        transfer_item_txt1 = (TextView) findViewById(R.id.transfer_item_txt1);
        transfer_item_txt2 = (TextView) findViewById(R.id.transfer_item_txt2);
        transfer_item_txt3 = (TextView) findViewById(R.id.transfer_item_txt3);
        transfer_item_txt4 = (TextView) findViewById(R.id.transfer_item_txt4);
        service_type = (TextView) findViewById(R.id.service_type);
        transfer_flight_rlayout = (RelativeLayout) findViewById(R.id.transfer_flight_rlayout);
        transfer_flight_rlayout.setVisibility(View.GONE);
        // Both pickers attach to the same root view, and onClick chooses which one opens based on
        // isDropOff.
        mOptionsPickerViewUtil = new ScheduleTimePicker(this, (ViewGroup) findViewById(R.id.transfer_order_root));
        mOptionsPickerViewUtil.setListener((String optionsTxt, String serverFormatData, long time) -> onAppointmentTimePicked(optionsTxt, serverFormatData, time));
        mFlightArrivalsPickerViewUtil = new DepartureTimePicker(this, (ViewGroup) findViewById(R.id.transfer_order_root));
        mFlightArrivalsPickerViewUtil.setListener((String optionsTxt, int day, int allMin) -> onArrivalTimePicked(optionsTxt, day, allMin));
        mTransferUpdateDes = (AutoLinkStyleTextView) findViewById(R.id.transfer_update_des);
        mTransferUpdateDes.setOnClickCallBack(index -> showHintPopup(index));
        initData();
    }

    private void showHintPopup(int index) {

        // Only link index 0 opens a popup. Any earlier popup is dismissed first so two never
        // stack, and isDestroyOnDismiss releases each one when it closes.
        if (index == 0) {
            if (mXPopup != null) {
                mXPopup.dismiss();
            }
            mXPopup = new XPopup.Builder(this)
                    .dismissOnTouchOutside(Boolean.FALSE)
                    .isDestroyOnDismiss(true)
                    .asCustom(new TransferHint2PopupView(self))
                    .show();
        }
    }

    @Override
    public void observe() {
        getViewModel(ModifyOrderLoader.class).getData().observe(this,(message) -> onUpdateSuccess(message));
    }

    private void onUpdateSuccess(String message) {
        // A refused change clears the data (BaseViewModel.accept): null is that reset, not a success.
        if (message == null) {
            return;
        }
        // The application context is used because this activity finishes right after. The static
        // isRefresh flags tell MyStrokeActivity and TransferOrderDetailsActivity to reload.
        CommonUtils.showToast(CNApplication.getInstance(), "修改订单成功");
        MyStrokeActivity.isRefresh = true;
        TransferOrderDetailsActivity.isRefresh = true;
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 668:
                // Only result code 999 is read as a selection; any other code returns without
                // changing anything.
                if (resultCode != 999) {
                    return;
                }
                FlightData flightData = (FlightData) getSerializable(data, "RETURN_SINGLE_TAG");
                //用户接机时间
                String pickupTime = getString(data, "TIME");
                String airDate = getString(data, "DATE");
                Date flightDate = DateUtils.parseDateTime(pickupTime);
                showFlightData(flightData, flightData.getPickuPOffDesByUpdate(airDate));
                // The date must be replaced before parseUserCarTime runs, or the old arrival would
                // be used. For example, a TIME of 10:00 with a stored minute of 30 makes the
                // appointment 10:30 that day, and mArriveTime becomes the formatted 10:00.
                this.date = flightDate;
                parseUserCarTime();
                Calendar airCal = Calendar.getInstance(Locale.CHINA);
                airCal.setTime(flightDate);
                mFlightNum = flightData.getFlightNo();
                mArriveTime = DateUtils.formatFullDateTime(airCal.getTime());
                break;
            case 222:
                if (resultCode != 999) {
                    return;
                }
                // A null rider leaves the previous contact in place, so submit keeps using the
                // earlier choice.
                mContactsData = (ContactsData) getSerializable(data, "RIDER");
                if (mContactsData != null) {
                    transfer_item_txt4.setText(mContactsData.getContactNameAndContactPhone());
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transfer_persion:
                SelectRiderActivity.startActivity(this);
                break;
            case R.id.transfer_end:
                // Drop-off orders pick a clock time directly; other orders pick a time relative to
                // the flight arrival.
                if (mTransferOrderInfo.isDropOff()) {
                    mOptionsPickerViewUtil.show(false);
                } else {
                    mFlightArrivalsPickerViewUtil.show();
                }
                break;
            case R.id.transfer_flight_rlayout:
                Bundle bundle = new Bundle();
                bundle.putString("ARG_0", mTransferOrderInfo.getStartAdress());
                startActivity(SelectFlightActivity.class, bundle, 668);
                break;
            case R.id.transfer_updateorder_btn:
                if (mTransferOrderInfo != null) {
                    String orderNo = mTransferOrderInfo.getOrderNo();
                    // Each field prefers the value changed on this screen and otherwise reuses the
                    // original order's value, so submitting without edits resends the existing
                    // order data.
                    String appTime = TextUtils.isEmpty(mAppointmentTime) ? mTransferOrderInfo.getAppointmentTime() : mAppointmentTime;
                    String contactName = (mContactsData != null) ? mContactsData.getContactName() : mTransferOrderInfo.getRiderName();
                    String contactPhone = (mContactsData != null) ? mContactsData.getContactPhone() : mTransferOrderInfo.getRiderPhone();
                    String flightNum = TextUtils.isEmpty(mFlightNum) ? mTransferOrderInfo.getFlightNum() : mFlightNum;
                    String arriveTime = TextUtils.isEmpty(mArriveTime) ? mTransferOrderInfo.getArriveTime() : mArriveTime;
                    // For example, a minute of 45 sends "45", while a minute of 0 sends the
                    // order's original value.
                    String orderTime = minute > 0 ? minute + "" : mTransferOrderInfo.getOrderTime() + "";
                    ModifyOrderReq modifyOrderReq;
                    // Drop-off requests send null for the flight number, arrival time and offset.
                    if (mTransferOrderInfo.isDropOff()) {
                        modifyOrderReq = new ModifyOrderReq(orderNo, appTime, contactName, contactPhone, null, null, null);
                    } else {
                        modifyOrderReq = new ModifyOrderReq(orderNo, appTime, contactName, contactPhone, flightNum, arriveTime, orderTime);
                    }
                    getViewModel(ModifyOrderLoader.class).modifyOrder(modifyOrderReq);
                }
                break;
        }
    }

    private void showFlightData(FlightData flightData, String timeDes) {
        transfer_flight_number.setText(flightData.getFlightNo());
        transfer_begcity.setText(flightData.getFlightDep());
        transfer_endcity.setText(flightData.getFlightArr());
        transfer_time.setText(timeDes);
    }

    private Calendar userCarTime;
    private Date date;
    private int minute;

    /**
     * Returns without change when there is no positive offset or no arrival date, leaving
     * mAppointmentTime as it was. Otherwise the appointment is arrival plus offset; for example,
     * 23:40 plus 40 minutes becomes 00:20 the next day, because Calendar.add carries into the
     * date.
     */
    public void parseUserCarTime() {
        if (minute <= 0) {
            return;
        }
        if (date == null) {
            return;
        }
        Calendar airCal = Calendar.getInstance(Locale.CHINA);
        airCal.setTime(date);
        airCal.add(Calendar.MINUTE, minute);
        userCarTime = airCal;
        mAppointmentTime = DateUtils.formatFullDateTime(userCarTime.getTime());
    }


    /**
     * 接送机时间选择
     */
    private void onArrivalTimePicked(String serviceTimeHandle, int minute, int time) {
        // Stores the new offset and recomputes the appointment from the stored arrival date; with
        // no arrival date only the label changes.
        this.minute = minute;
        parseUserCarTime();
        transfer_item_txt3.setText(serviceTimeHandle);
    }

    private void onAppointmentTimePicked(String serviceTimeHandle, String serverFormatData, long time) {
        transfer_item_txt3.setText(serviceTimeHandle);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // The picker already supplies the server format, so the string is stored as it is.
        mAppointmentTime = serverFormatData;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_update_order;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any hint popup that is still open when the screen is destroyed.
        if (mXPopup != null) {
            mXPopup.dismiss();
        }
    }
}
