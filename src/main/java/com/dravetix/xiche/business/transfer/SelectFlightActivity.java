/*
 * Lets the user look up a flight by number and date and return the chosen flight to the caller.
 * initViews reads a start place from the ARG_0 extra and wires the search button and the date
 * field. It also sets up a DatePickerHelper whose listener accepts dates up to 30 days ahead.
 * selectFlight validates the input, stores the date as yyyy-MM-dd and asks FlightPresenter to
 * query. observe feeds the results to showFlightData, which shows an overlay list. Tapping a
 * flight checks it against the start place, then returns it with arrival time and date strings
 * under result 999.
 */
package com.dravetix.xiche.business.transfer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.transfer.FlightPresenter;
import calendar.CalendarUtil;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.EditTextUtil;
import app.widget.DatePickerHelper;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.transfer.res.FlightData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.byteam.superadapter.SuperAdapter;

/**
 * 选择航班号
 */
public class SelectFlightActivity extends BaseMVVMActivity implements View.OnClickListener {

    /*****************************view********************************/
    //航班号
    private EditText select_flight_text1_2;
    //日期
    private TextView select_flight_text2_2;

    /*******************************数据*******************************/
    private String mStartAdress;//起点
    /**
     * Date picker whose listener is setFlightDate; the date field's click hands it the current
     * selection.
     */
    private DatePickerHelper mTakeoffTimePickerViewUtil;//起飞时间选择器

    //设置航班需要的数据
    public static final String SINGLE_TAG = "RETURN_SINGLE_TAG";//航班信息
    /**
     * Result keys for the arrival time and arrival date, both already shifted by the flight's day
     * crossing.
     */
    public static final String TIME = "TIME";
    public static final String DATE = "DATE";


    private ListView mListView;
    private TextView mFlightName;
    private TextView mFlightTime;


    /**
     * Query date of the last search, in yyyy-MM-dd form; showFlightData and the item click reuse
     * it, so it is set before the query is sent.
     */
    private String mSelectJsonDate;
    private View mRootFlight;
    /**
     * Chosen date; null until the picker delivers one, and selectFlight refuses to search while it
     * is null.
     */
    private Date mDate;

    public void initViews(Bundle savedInstanceState) {
        setTitle("");
        //设置标题不透明背景
        findViewById(R.id.title).setBackgroundColor(Color.WHITE);

        //接收起点位置
        mStartAdress = getString("ARG_0");


        findViewById(R.id.select_flight_btn).setOnClickListener(this);

        select_flight_text1_2 = (EditText) findViewById(R.id.select_flight_text1_2);
        EditTextUtil.setupInput(select_flight_text1_2);


        select_flight_text2_2 = (TextView) findViewById(R.id.select_flight_text2_2);
        select_flight_text2_2.setOnClickListener(this);
        mTakeoffTimePickerViewUtil = new DatePickerHelper(this, (ViewGroup) findViewById(R.id.select_flight_root));
        mTakeoffTimePickerViewUtil.setListener((dateStr, date) -> setFlightDate(dateStr, date));


        mFlightName = (TextView) findViewById(R.id.flight_name);
        mFlightTime = (TextView) findViewById(R.id.flight_time);

        mListView = (ListView) findViewById(R.id.flight_listView);

        mRootFlight = findViewById(R.id.root_flight);
        // Tapping the overlay root hides the results overlay again.
        mRootFlight.setOnClickListener(this::hideRootFlight);

    }

    private void setFlightDate(String dateStr, Date date) {
        Date now = new Date();
        now.setTime(System.currentTimeMillis());
        // A date more than 30 days after now is rejected and mDate keeps its earlier value, e.g. a
        // difference of 31 days shows the toast and changes nothing.
        if (DateUtils.daysBetween(now, date) > 30) {
            CommonUtils.showToast(CNApplication.getInstance(), "仅支持预约30天内的用车服务");
        } else {
            mDate = date;
            select_flight_text2_2.setText(dateStr);
            //保存选择的日期
            select_flight_text2_2.setTag(date);
        }
    }

    private void hideRootFlight(View view) {
        mRootFlight.setVisibility(View.GONE);
    }

    @Override
    public void observe() {
        getViewModel(FlightPresenter.class).getData().observe(this, this::showFlightData);
    }


    /**
     * 选择航班号，查询是否符合条件
     */
    private void selectFlight() {
        //航班号
        String flightNum = select_flight_text1_2.getText().toString();

        //航班号为空
        if (TextUtils.isEmpty(flightNum)) {
            CommonUtils.showToast(this, "");
            return;
        }


        //航班日期为空
        if (mDate == null) {
            CommonUtils.showToast(this, "请输入起飞日期");
            return;
        }


        //得到当前日期选择日期的json时间
        mSelectJsonDate = DateUtils.formatWithPattern(mDate, "yyyy-MM-dd");

        getViewModel(FlightPresenter.class).queryFlights(flightNum, mSelectJsonDate);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.select_flight_btn) {//选择航班号
            selectFlight();
        } else if (id == R.id.select_flight_text2_2) {//日期
            // Hands the picker the current selection, which is null before the first pick.
            mTakeoffTimePickerViewUtil.setDate(mDate);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_flight;
    }


    public void showFlightData(ArrayList<FlightData> flightDatas) {

        // When nothing is found, a toast is shown and any earlier overlay is left as it was.
        if (flightDatas == null || flightDatas.size() == 0) {//航班号未查到
            CommonUtils.showToast(self, "未查询到航班号");
            return;
        }

        mRootFlight.setVisibility(View.VISIBLE);

        mFlightName.setText(String.format("", flightDatas.get(0).getFlightNo()));
        // The overlay shows the query date, not the flight's own departure date.
        mFlightTime.setText(mSelectJsonDate);


        // Each query installs a new adapter over the returned list instead of refreshing an old
        // one.
        mListView.setAdapter(new SuperAdapter<FlightData>(this, flightDatas, R.layout.item_flight) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, FlightData item) {
                holder.setOnClickListener(R.id.item_flight, view -> onFlightItemClick(item, view));

                holder.setText(R.id.flight_starttime, item.getFlightDeptimePlanDate());
                holder.setText(R.id.flight_endtime, item.getFlightArrtimePlanDate());
                holder.setText(R.id.flight_startairport, item.getFlightDepAirport());
                holder.setText(R.id.flight_endairport, item.getFlightArrAirport());
                holder.setText(R.id.flight_startterminal, item.getFlightHTerminal());//起始航站楼
                holder.setText(R.id.flight_endtterminal, item.getFlightTerminal());//到达航站楼
                // The badge shows only for flights that arrive on a later day, e.g. acrossDay 1
                // shows "+1".
                holder.setVisibility(R.id.flight_endtime_addday, item.getAcrossDay() > 0 ? View.VISIBLE : View.GONE);//到达次日
                holder.setText(R.id.flight_endtime_addday, item.getAcrossDay() > 0 ? ("+" + item.getAcrossDay() + "") : "");//跨天
            }

            private void onFlightItemClick(FlightData data, View view) {
                //验证起点位置是否相同
                //验证起点位置是否相同，不相同，提示重新设置
                if (!TextUtils.isEmpty(mStartAdress) && !TextUtils.equals(mStartAdress, data.getFlightArrAirportAndFlightTerminal())) {
                    CommonUtils.showToast(CNApplication.getInstance(), getResources().getString(R.string.transfer_update_ts1));
                    return;
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(SINGLE_TAG, data);
                //得到选择时间
                //得到航班的date格式时间
                Date date = CalendarUtil.parseDate(mSelectJsonDate + "" + data.getFlightArrtimePlanDate() + "");
                Calendar flightArr = CalendarUtil.addDays(date, data.getAcrossDay());

                String timeStr = CalendarUtil.toTimeString(flightArr);
                String dateStr = CalendarUtil.toDateString(flightArr);

                bundle.putString(TIME, timeStr);
                bundle.putString(DATE, dateStr);
                intent.putExtras(bundle);
                // The caller reads the FlightData under SINGLE_TAG and the TIME and DATE strings
                // when the result code is 999.
                setResult(999, intent);
                onBackPressed();
            }
        });
    }


}
