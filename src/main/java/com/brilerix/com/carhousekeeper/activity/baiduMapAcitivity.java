/*
 * Reads a place type from the Intent, searches the saved location city for the matching keyword
 * with Baidu's POI search, and puts a marker on the map for each result. The search is
 * asynchronous: initView registers this activity as the listener before sending it, and
 * onGetPoiResult draws the markers when the answer arrives. onDestroy releases both the search and
 * the map.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

/** The places of one kind in the located city on the map: type "1" film shops, "2" parking, "3" gas stations. */
public class baiduMapAcitivity extends BaseActivity implements OnGetPoiSearchResultListener {
    /**
     * Both arrays are indexed directly by type 1 to 3; slot 0 is never read because type is
     * clamped below.
     */
    private static final String[] KEYWORDS = {"", "汽车贴膜", "停车场", "加油站"};
    private static final String[] TITLES = {"", "膜高手", "停车指南", "加油站"};
    private MapView mapView;
    private BaiduMap baiduMap;
    private PoiSearch poiSearch;

    @Override
    protected void initView() {
        // A missing or non-numeric extra makes parseInt throw, which keeps this default of 3; "7"
        // is pulled back to 3 below, while "2" picks parking.
        int type = 3;
        try {
            type = Integer.parseInt(getIntent().getStringExtra("type"));
        } catch (Exception ignored) {
        }
        if (type < 1 || type > 3) type = 3;
        setTitle(TITLES[type]);
        mapView = (MapView) findViewById(R.id.poiMap);
        baiduMap = mapView.getMap();
        poiSearch = PoiSearch.newInstance();
        // The listener has to be set before searchInCity, because results reach this activity only
        // through it.
        poiSearch.setOnGetPoiSearchResultListener(this);
        String city = SharedPrefUtils.getEntity("locationCity");
        // Falls back to 北京 when no location fix has saved a city yet.
        poiSearch.searchInCity(new PoiCitySearchOption().city(TextUtils.isEmpty(city) ? "北京" : city).keyword(KEYWORDS[type]));
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null || result.getAllPoi() == null || result.getAllPoi().isEmpty()) {
            AndroidUtils.showToast(self, "附近没有找到");
            return;
        }
        for (PoiInfo info : result.getAllPoi()) {
            // Results without coordinates are skipped rather than placed.
            if (info.location != null) {
                baiduMap.addOverlay(new MarkerOptions().position(info.location)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location)));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_map;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        poiSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}
