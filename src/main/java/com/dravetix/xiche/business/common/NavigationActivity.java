/*
 * Lists map apps that can route by car from the stored current location to a destination passed in
 * the launching intent. initViews reads the start values from SpUtil keys "lat", "log" and
 * "addrStr" and the end values from the extras "endlat", "endlon" and "endName". It then keeps
 * only the candidate apps that are installed. If at least one is installed, a list click starts
 * that app with a route URI. If none are, all three are shown and a click opens the chosen app's
 * download page in a browser. The activity closes after any item click.
 */
package com.dravetix.xiche.business.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.adapter.NavigationAdapter;
import com.dravetix.xiche.business.common.entity.Navigation;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import app.util.CommonUtils;
import app.util.LocationUtils2;
import app.util.SpUtil;

public class NavigationActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private NavigationAdapter adapter;
    private List<Navigation> navigationList = new ArrayList<Navigation>();
    private ListView navigationLv;
    private String baiduPack = "com.baidu.BaiduMap";
    private String gaodePack = "com.autonavi.minimap";
    private String tenxunPack = "com.tencent.map";
    private List<Navigation> existNavigationList = new ArrayList<Navigation>();
    /**
     * Kept as strings; they are parsed to doubles only when a route needs coordinate conversion.
     */
    private String startLat, startLon, endLat, endLon, startName, endName;
    public Activity self = this;

    /**
     * Collects every installed package name and tests for an exact match; the Context parameter
     * shadows the self field.
     */
    private boolean isAvilible(Context self, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = self.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有想要的结果
        return packageNames.contains(packageName);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Passes the coordinates as stored, with no conversion, and URL-encodes both place names.
     */
    private void toBaiduMap() {
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("baidumap://map/direction?"
                        + "region=0&"
                        + "origin=name:" + Uri.encode(startName) + "|latlng:" + startLat + "," + startLon + "&"
                        + "destination=name:" + Uri.encode(endName) + "|latlng:" + endLat + "," + endLon + "&"
                        + "mode=driving"));
        startActivity(intent);
    }

    private void toGaoDeMap() {
        // The stored coordinates are treated as BD-09 and converted before use. parseDouble throws
        // on a null or non-numeric value, so missing extras or stored coordinates end the launch
        // here.
        LatLng startLatLng = LocationUtils2.convertFromBd09(Double.parseDouble(startLat), Double.parseDouble(startLon));
        LatLng endLatLng = LocationUtils2.convertFromBd09(Double.parseDouble(endLat), Double.parseDouble(endLon));
        String startLatStr = "" + startLatLng.latitude;
        String startLonStr = "" + startLatLng.longitude;
        String endLatStr = "" + endLatLng.latitude;
        String endLonStr = "" + endLatLng.longitude;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Restricting the package means only the Amap app can receive this intent.
        intent.setPackage("com.autonavi.minimap");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The names are URL encoded before they are concatenated into the query.
        String url = "androidamap://route?sourceApplication=BaiduNavi" +
                "&slat=" + startLatStr + "&slon=" + startLonStr +
                "&sname=" + Uri.encode(startName) +
                "&dlat=" + endLatStr + "&dlon=" + endLonStr +
                "&dname=" + Uri.encode(endName) + "&dev=0&t=2";
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    /**
     * Same conversion as the Amap route, but no package is set, so the qqmap scheme alone decides
     * which app handles it.
     */
    private void toTenXunMap() {
        LatLng startLatLng = LocationUtils2.convertFromBd09(Double.parseDouble(startLat), Double.parseDouble(startLon));
        LatLng endLatLng = LocationUtils2.convertFromBd09(Double.parseDouble(endLat), Double.parseDouble(endLon));
        String startLatStr = "" + startLatLng.latitude;
        String startLonStr = "" + startLatLng.longitude;
        String endLatStr = "" + endLatLng.latitude;
        String endLonStr = "" + endLatLng.longitude;

        Intent intent = new Intent();
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive"
                + "&from=" + Uri.encode(startName) + "&fromcoord=" + startLatStr + "," + startLonStr
                + "&to=" + Uri.encode(endName) + "&tocoord=" + endLatStr + "," + endLonStr
                + "&policy=1"
                + "&referer=myapp"));
        startActivity(intent);
    }

    /**
     * The route fields are read first so that every launcher method sees them after any list
     * click.
     */
    public void initViews() {
        startLat = SpUtil.getString("lat");
        startLon = SpUtil.getString("log");
        endLat = getIntent().getStringExtra("endlat");
        endLon = getIntent().getStringExtra("endlon");
        startName = SpUtil.getString("addrStr");
        endName = getIntent().getStringExtra("endName");

        navigationLv = (ListView) findViewById(R.id.navigationLv);
        // The ids "0", "1" and "2" are what onItemClick uses to choose a launcher, and this add
        // order fixes the list order. For example, with only Baidu and Tencent installed the list
        // is [baidu, tenxun], so position 0 has id "1" and calls toBaiduMap.
        Navigation gaode = new Navigation("0", "高德地图", gaodePack, "https://mobile.amap.com/");
        Navigation baidu = new Navigation("1", "百度地图", baiduPack, "http://map.baidu.com/zt/client/index/");
        Navigation tenxun = new Navigation("2", "腾讯地图", tenxunPack, "http://mapdownload.map.qq.com");
        navigationList.add(gaode);
        navigationList.add(baidu);
        navigationList.add(tenxun);
        for (Navigation navigation : navigationList) {
            if (isAvilible(self, navigation.getPack())) {
                existNavigationList.add(navigation);
            }
        }
        // An empty installed list falls back to showing every candidate, whose items then act as
        // download links.
        if (existNavigationList.size() > 0) {
            adapter = new NavigationAdapter(existNavigationList, self);
        } else {
            adapter = new NavigationAdapter(navigationList, self);
        }
        navigationLv.setAdapter(adapter);
        navigationLv.setOnItemClickListener(this);
        findViewById(R.id.navigationLin).setOnClickListener(this);
        findViewById(R.id.dismissTex).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigationLin:
            case R.id.dismissTex:
                onBackPressed();
                break;

            default:
                break;
        }

    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        initViews();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same emptiness test as initViews, so position indexes the list the adapter
        // actually holds; existNavigationList is filled only once, in initViews.
        if (existNavigationList.size() <= 0) {
            CommonUtils.openUrlInBrowser(navigationList.get(position).getApkUrl(), self);
        } else {
            if (existNavigationList.get(position).getId().equals("0")) {
                toGaoDeMap();
            } else if (existNavigationList.get(position).getId().equals("1")) {
                toBaiduMap();
            } else if (existNavigationList.get(position).getId().equals("2")) {
                toTenXunMap();
            }
        }
        // Closes after either branch; the finish override removes the exit animation.
        onBackPressed();
    }

}
