/*
 * Lets the user choose a location and returns it to the caller as a PoiInfo under "AUTOSHENGDA"
 * with result code 100. The location can come from the stored current position, from a Baidu POI
 * search in the chosen city run on every text change, or from a history of up to five earlier
 * picks kept as JSON in shared preferences under "searchloc". Two lists share one adapter class:
 * locationListview shows the live results held in list, and myListView shows the history held in
 * searchLists. The city can be changed through QueryCityActivity. The refresh button runs the
 * app's location client for five seconds, then shows the stored address again.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.down.MyApp;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityResCityJonResultProvinceCitys;
import com.brilerix.com.carhousekeeper.javaBean.searchLoctionAddrBean;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class WashLocationSearchActivity extends BaseActivity {
    private RelativeLayout myLocation;
    private ScrollView scroll;
    private ScrollListView myListView; //历史记录
    private myAdapter adapter, locAdapter;
    private TextView city, locationAddress;
    private ImageView refreshAddr;
    private AnimationDrawable anim;
    /**
     * History of picked results, newest first. initView replaces it with the saved list when one
     * exists, and it is capped at five entries.
     */
    private List<PoiInfo> searchLists = new ArrayList<PoiInfo>();
    private searchLoctionAddrBean addrBean;
    private EditText searchAddr;
    private TextView clear;
    private PoiInfo info;
    /**
     * One search instance serves every keystroke; its results come back through
     * onGetPoiSearchResultListener.
     */
    private PoiSearch poiSearch = PoiSearch.newInstance();
    /**
     * Backing list of the search adapter. It is cleared and refilled in place and never
     * reassigned, so the adapter always shows the current results.
     */
    private List<PoiInfo> list = new ArrayList<>();
    private ListView locationListview;

    /**
     * Runs for five seconds with one-second ticks that do nothing; it limits how long a location
     * refresh runs.
     */
    private CountDownTimer timer = new CountDownTimer(5000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Stops the refresh animation and the location client, then shows the address held in
            // preferences at that moment.
            anim.stop();
            MyApp.mLocationClient.stop();
            locationAddress.setText(SharedPrefUtils.getEntity("address"));
        }
    };

    @Override
    protected void initView() {
        setTitle("定位地址");
        // The caller may pass a PoiInfo under "city"; without it the city label keeps its layout
        // text.
        info = getIntent().getParcelableExtra("city");
        scroll = (ScrollView) findViewById(R.id.scroll);
        searchAddr = (EditText) findViewById(R.id.searchAddr);
        searchAddr.addTextChangedListener(watcher);
        clear = (TextView) findViewById(R.id.clear);
        clear.setOnClickListener(this);
        myLocation = (RelativeLayout) findViewById(R.id.myLocation);
        myLocation.setOnClickListener(this);
        myListView = (ScrollListView) findViewById(R.id.myListView);
        locationListview = (ListView) findViewById(R.id.locationListview);
        locationAddress = (TextView) findViewById(R.id.locationAddress);
        city = (TextView) findViewById(R.id.city);
        locationAddress.setText(SharedPrefUtils.getEntity("address"));
        if (info != null) {
            // Only the text before the first "市" is kept, e.g. "杭州市" shows as "杭州".
            if (info.city.contains("市")) {
                city.setText(info.city.substring(0, info.city.indexOf("市")));
            } else {
                city.setText(info.city);
            }
        } else {
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("address"))) {
                locationAddress.setText(SharedPrefUtils.getEntity("address"));
            }
        }
        refreshAddr = (ImageView) findViewById(R.id.refreshAddr);
        // The frame drawable is set as the background first, so getBackground returns the
        // AnimationDrawable that the refresh button starts and the timer stops.
        refreshAddr.setBackgroundResource(R.drawable.frame);
        anim = (AnimationDrawable) refreshAddr.getBackground();
        city.setOnClickListener(this);
        refreshAddr.setOnClickListener(this);
        adapter = new myAdapter(self, list);
        locationListview.setAdapter(adapter);
        locationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the search box is blank.
                if (TextUtils.isEmpty(searchAddr.getText().toString().trim()))
                    return;
                // Keeps the history at five entries: when it is full, the last (oldest) entry is
                // dropped before the new one goes to the front. E.g. [A,B,C,D,E] plus F becomes
                // [F,A,B,C,D].
                if (searchLists.size() == 5) {
                    searchLists.remove(searchLists.size() - 1);
                }
                searchLists.add(0, list.get(position));
                // The whole history is written back under "searchloc" on each pick so it outlives
                // this activity. addrBean is set by the end of initView, before any tap can
                // arrive.
                addrBean.setLists(searchLists);
                String json = AndroidUtils.toJson(addrBean);
                SharedPrefUtils.saveEntity("searchloc", json);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("AUTOSHENGDA", list.get(position));
                intent.putExtra("AUTOSHENGDA", bundle);
                // Result code 100 with a Bundle under "AUTOSHENGDA" holding the PoiInfo is the
                // reply shape every exit of this page uses.
                setResult(100, intent);
                finish();
            }
        });
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history tap returns the stored entry directly and leaves the history order
                // unchanged.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("AUTOSHENGDA", searchLists.get(position));
                intent.putExtra("AUTOSHENGDA", bundle);
                setResult(100, intent);
                finish();
            }
        });

        // Restores the saved history. locAdapter is built after this, so it wraps whichever list
        // searchLists now refers to.
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("searchloc"))) {
            addrBean = (searchLoctionAddrBean) AndroidUtils.parseJson(SharedPrefUtils.getEntity("searchloc"), searchLoctionAddrBean.class);
            searchLists = addrBean.getLists();
        } else {
            addrBean = new searchLoctionAddrBean();
        }
        locAdapter = new myAdapter(self, searchLists);
        myListView.setAdapter(locAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wash_location_search_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myLocation:  //我的位置
                // Both stored coordinates must be present because they are parsed as doubles
                // below; otherwise the tap does nothing.
                if (TextUtils.isEmpty(SharedPrefUtils.getEntity("lat")) || TextUtils.isEmpty(SharedPrefUtils.getEntity("log"))) {
                    break;
                }
                PoiInfo info = new PoiInfo();
                info.city = SharedPrefUtils.getEntity("locationCity");
                info.name = SharedPrefUtils.getEntity("address");
                // LatLng takes latitude first, here "lat" and then "log".
                LatLng ll = new LatLng(Double.parseDouble(SharedPrefUtils.getEntity("lat")), Double.parseDouble(SharedPrefUtils.getEntity("log")));
                info.location = ll;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("AUTOSHENGDA", info);
                intent.putExtra("AUTOSHENGDA", bundle);
                setResult(100, intent);
                finish();
                break;
            case R.id.clear://清楚历史记录
                // Clears the list in place so locAdapter, which holds the same list, redraws
                // empty, then removes the saved copy.
                searchLists.clear();
                locAdapter.notifyDataSetChanged();
                SharedPrefUtils.delete("searchloc");
                break;
            case R.id.city: //城市
                // The chosen city comes back through onActivityResult.
                startActivityForResult(QueryCityActivity.class);
                break;
            case R.id.refreshAddr:
                anim.start();
                // Starts location updates; the timer started next stops them after five seconds.
                MyApp.mLocationClient.start();
                timer.start();
                break;
        }
    }

    //显示历史记录和搜索内容的listView
    private class myAdapter extends BaseAdapter {
        Context context;
        private List<PoiInfo> lists;

        /**
         * Keeps a reference to the given list, not a copy, so later changes to it show after
         * notifyDataSetChanged.
         */
        public myAdapter(Context context, List<PoiInfo> locLists) {
            this.context = context;
            this.lists = locLists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            viewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.my_listview_item, null);
                holder = new viewHolder();
                holder.text = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }
            holder.text.setText(lists.get(position).name);
            return view;
        }
    }

    private class viewHolder {
        TextView text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 is handled, whatever the request code. Its data must carry a
        // QueryCityResCityJonResultProvinceCitys under "intent", and an empty city name leaves the
        // label unchanged.
        switch (resultCode) {
            case 100:  //返回成功
                if (data != null) {
                    QueryCityResCityJonResultProvinceCitys content = (QueryCityResCityJonResultProvinceCitys) data.getSerializableExtra("intent");
                    if (!TextUtils.isEmpty(content.getCity_name())) {
                        city.setText(content.getCity_name());
                    }
                }
                break;
        }
    }

    //编辑搜索
    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            scroll.setVisibility(View.GONE);
            locationListview.setVisibility(View.VISIBLE);
            String search = searchAddr.getText().toString().trim();
            PoiCitySearchOption option = new PoiCitySearchOption();
            option.city(city.getText().toString().trim());
            option.keyword(search);
            option.pageCapacity(20);
            option.pageNum(0);
            poiSearch.searchInCity(option);
            poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    //回调
    public OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Only error-free results replace the list; after an error the previous results stay
            // shown.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                list.clear();
                list.addAll(poiResult.getAllPoi());
                if (list != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };
}
