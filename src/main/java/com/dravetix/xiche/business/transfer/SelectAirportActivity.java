/*
 * Lets the user pick an airport terminal and returns it to the caller. initViews builds a ListView
 * whose header holds a three-column grid of terminals in the current city, taken from
 * IndexFragment.cityName, and whose body lists every terminal. onLoadData asks
 * AirportTerminalPresenter for terminals grouped by city. observe passes that map to
 * onAirportsLoaded, which either fills both lists through processData or shows the error view. A
 * tap in either list goes to clickAirport, which returns the item under RETURN_KEY with result
 * 999.
 */
package com.dravetix.xiche.business.transfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.transfer.AirportTerminalPresenter;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.transfer.res.AirporTerminalData;
import com.dravetix.xiche.view.NoRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;

public class SelectAirportActivity extends BaseMVVMActivity {

    /**
     * 返回时活动关键字
     */
    public static final String RETURN_KEY = SelectAirportActivity.class.getName();

    /*****************************View********************************/
    //选择机场航站楼名
    private ListView select_airport_list;

    //头部机场热门航站楼
    private SuperAdapter<AirporTerminalData> mHeadAdapters;

    //机场航站楼列表
    private SuperAdapter<AirporTerminalData> mContextAdapters;

    /*******************************数据************************************/
    //当前城市
    private String cityName;

    //头部热门航站楼数据
    private List<AirporTerminalData> mHeadDatas = new ArrayList<>();

    //机场航站楼列表
    private List<AirporTerminalData> mContextDatas = new ArrayList<>();

    //头部航站楼视图
    private View headView;

    //头部Grid
    private NoRecyclerView head_airport_recycler;

    //头部view
    private RelativeLayout head_airport_rlayout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_airport;
    }


    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("");

        //设置标题不透明背景
        findViewById(R.id.title).setBackgroundColor(Color.WHITE);

        //得到当前城市信息
        cityName = IndexFragment.cityName;
        // A null city becomes an empty string; processData then skips the header match, so the
        // header stays hidden.
        if (TextUtils.isEmpty(cityName)) {
            cityName = "";
        }

        select_airport_list = (ListView) findViewById(R.id.select_airport_list);

        //设置头部View
        LayoutInflater  mLayoutInflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
        // The header is inflated without a parent because the ListView attaches it through
        // addHeaderView.
        headView = mLayoutInflater.inflate(R.layout.item_select_airport_head, null);
        head_airport_recycler = (NoRecyclerView) headView.findViewById(R.id.head_airport_recycler);
        head_airport_rlayout = (RelativeLayout) headView.findViewById(R.id.head_airport_rlayout);
        // The header is added before setAdapter below, as ListView requires on older Android
        // versions.
        select_airport_list.addHeaderView(headView);
        // Hidden until onAirportsLoaded receives a non-empty map.
        select_airport_list.setVisibility(View.GONE);
        //设置3列
        head_airport_recycler.setColumns(3);
        // The adapter shares the mHeadDatas list, so processData can refill that list in place and
        // only notify.
        mHeadAdapters = new SuperAdapter<AirporTerminalData>(this, mHeadDatas, R.layout.item_airport_item) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, AirporTerminalData item) {
                holder.setOnClickListener(R.id.airport_item, view -> onHeadItemClick(layoutPosition, view));
                holder.setText(R.id.airport_item_city, item.getAirportName());
                holder.setText(R.id.airport_item_name, item.getTerminal());
            }


            private void onHeadItemClick(int position, View view) {
                MobclickAgent.onEvent(self, "transfer_airport_location");
                //头部机场点击
                AirporTerminalData item = mHeadDatas.get(position);

                // A header tap takes the same return path as a tap in the full list.
                clickAirport(item);
            }
        };
        head_airport_recycler.bindAdapter(mHeadAdapters);

        //添加ListView
        mContextAdapters = new SuperAdapter<AirporTerminalData>(this, mContextDatas, R.layout.item_select_airport_item) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AirporTerminalData item) {
                holder.setOnClickListener(R.id.airport_item2, view -> onContextItemClick(layoutPosition, view));
                holder.setText(R.id.airport_item2_address, item.getCityName());
                holder.setText(R.id.airport_item2_airport, item.getAirportNameAndTerminal());//机场名称航站楼
            }

            private void onContextItemClick(int position, View view) {
                MobclickAgent.onEvent(self, "transfer_airport_other");
                AirporTerminalData item = mContextDatas.get(position);

                clickAirport(item);
            }
        };

        select_airport_list.setAdapter(mContextAdapters);

        checkNet();

    }

    /**
     * 具体航站楼点击事件
     *
     * @param item 选中的航站楼
     */
    private void clickAirport(AirporTerminalData item) {
        // A null item is ignored and the screen stays open.
        if (item != null) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putSerializable(RETURN_KEY, item);
            intent.putExtras(bundle);
            // The caller reads the selected AirporTerminalData from the extras under RETURN_KEY
            // when the result code is 999.
            setResult(999, intent);
            onBackPressed();
        }
    }

    @Override
    public void observe() {
        getViewModel(AirportTerminalPresenter.class).getData().observe(this, this::onAirportsLoaded);
    }


    private void onAirportsLoaded(Map<String, List<AirporTerminalData>> maps) {
        // A null or empty map is treated as a failed load: the list is hidden and the error view
        // shown.
        if (maps != null && maps.size() > 0) {
            select_airport_list.setVisibility(View.VISIBLE);
            processData(maps);
        } else {
            select_airport_list.setVisibility(View.GONE);
            setErroTex("");
            showHideErro(true);
        }
    }

    @Override
    public void onLoadData() {
        getViewModel(AirportTerminalPresenter.class).loadTerminals();
    }


    /**
     * 对机场数据进行处理
     *
     * @param mapData 按城市分组的航站楼数据
     */
    public void processData(Map<String, List<AirporTerminalData>> mapData) {

        //先移除所有数据
        mHeadDatas.clear();
        // Both lists are cleared first so a repeated load does not duplicate entries.
        mContextDatas.clear();

        // Every city group goes into the full list. A group also goes into the header when the
        // city name of its first entry contains the current city or is contained in it. For
        // example, the current city "Beijing" matches a group whose first entry names "Beijing
        // City". Only that first entry is checked.
        for (Map.Entry<String, List<AirporTerminalData>> entry : mapData.entrySet()) {
            List<AirporTerminalData> data = entry.getValue();

            //获取当前城市的航站楼数据
            if (!TextUtils.isEmpty(cityName) && data != null && !data.isEmpty() && data.get(0) != null && !TextUtils.isEmpty(data.get(0).getCityName())
                    && (data.get(0).getCityName().contains(cityName) || cityName.contains(data.get(0).getCityName())))

                mHeadDatas.addAll(data);

            //拆分成List的构造
            if (data != null)
                mContextDatas.addAll(data);
        }

        //通知数据变化
        if (mHeadDatas == null || mHeadDatas.isEmpty()) {
            // The grid and its heading layout are hidden together when the current city has no
            // terminals.
            head_airport_recycler.setVisibility(View.GONE);
            head_airport_rlayout.setVisibility(View.GONE);
        } else {
            head_airport_recycler.setVisibility(View.VISIBLE);
            head_airport_rlayout.setVisibility(View.VISIBLE);
        }
        // Both adapters are notified because both lists were changed in place.
        mHeadAdapters.notifyDataSetChanged();
        mContextAdapters.notifyDataSetChanged();
    }
}
