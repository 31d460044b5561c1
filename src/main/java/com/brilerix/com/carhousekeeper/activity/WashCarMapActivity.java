/*
 * Shows car-wash shops on a Baidu map with a swipeable card for each shop, and keeps the selected
 * card and the highlighted marker in step. The shop list, the search origin as a
 * "longitude,latitude" string and an address label come in through the intent. Cards are built
 * into lists and markers into markerLists at matching indices, so the card at index i and
 * markerLists.get(i) both belong to washlist.get(i). A card's navigation button plans a driving
 * route from the origin to the selected shop. Picking a new origin re-requests the list, and the
 * response rebuilds cards and markers the same way as initView.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.CarWashHttpResHeader;
import com.brilerix.com.carhousekeeper.javaBean.GetCarWashListReq;
import com.brilerix.com.carhousekeeper.javaBean.GetCarWashListRes;
import com.brilerix.com.carhousekeeper.javaBean.WashCar;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DESCoder1;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.view.DrivingRouteOverlay;
import com.brilerix.com.carhousekeeper.view.OverlayManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WashCarMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {

    private MapView mapView;
    private Button washMapBtn;
    private View view;
    private ViewPager viewPager;
    private ImageView logo;
    private TextView name;
    private TextView address;
    private TextView storeDistance;
    /**
     * Card views served by the adapter, one per shop and in washlist order.
     */
    private List<View> lists = new ArrayList<>();
    private List<WashCar> washlist;
    /**
     * Icon for the highlighted shop marker; normalMarkerIcon marks every other shop and dingwei
     * marks the search origin.
     */
    private BitmapDescriptor currentMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.dangqian);
    private BitmapDescriptor dingwei = BitmapDescriptorFactory.fromResource(R.mipmap.location);
    private BitmapDescriptor normalMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.bluetitle);
    private BaiduMap baiduMap;
    /**
     * Shop markers only, at the same indices as washlist and lists; the origin marker is never
     * added here.
     */
    private List<Marker> markerLists;
    private Marker marker = null;
    private OverlayOptions options = null;
    /**
     * The shop marker that currently shows currentMarkerIcon; each highlight change resets it to
     * normal before moving on.
     */
    private Marker markerFlag;
    /**
     * Search origin as "longitude,latitude"; it can be null when the intent lacks it, and
     * onActivityResult replaces it.
     */
    private String point;
    private RelativeLayout content;
    /**
     * Index of the selected card, so navigation routes to washlist.get(flag) whichever card's
     * button is tapped.
     */
    private int flag;
    private String locTex;
    private TextView locationTex;

    /**
     * Route drawn by the last driving search, removed before the next search draws its own.
     */
    private OverlayManager routeOverlay = null;
    private RoutePlanSearch mSearch;

    /**
     * Only driving results are handled, since the only search issued here is drivingSearch.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // A null result or any error code ends with a "no route found" toast and nothing is
            // drawn.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(self, "抱歉，未找到规划路径", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Stored in routeOverlay so the next navigation tap can remove this route from the
                // map.
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
                routeOverlay = overlay;
                // Only the first route line is drawn; the others are ignored.
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    };

    /**
     * Serves views from lists; because lists is refilled in place, calling setAdapter again makes
     * the pager show the new cards.
     */
    private PagerAdapter adapter = new PagerAdapter() {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(lists.get(position));

            return lists.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

    };

    /**
     * Sent as the page number of the list request; the code here never changes it from 1.
     */
    private int page = 1;

    @Override
    protected void initView() {
        markerLists = new ArrayList<>();
        // The shop list is passed as a Serializable under "bundle", and the loop below calls
        // size() on it without a null check.
        washlist = (List<WashCar>) getIntent().getSerializableExtra("bundle");
        point = getIntent().getStringExtra("AUTOSHENGDA");
        locTex = getIntent().getStringExtra("searchloc");
        content = (RelativeLayout) findViewById(R.id.content);
        washMapBtn = (Button) findViewById(R.id.washMapBtn);
        washMapBtn.setOnClickListener(this);
        locationTex = (TextView) findViewById(R.id.locationTex);
        locationTex.setOnClickListener(this);
        // Without a "searchloc" extra the label falls back to the saved address, and locTex takes
        // it too so washMapBtn returns the same text.
        if (locTex != null) {
            locationTex.setText("定位：" + locTex);
        } else {
            locTex = SharedPrefUtils.getEntity("address");
            locationTex.setText("定位：" + SharedPrefUtils.getEntity("address"));
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mapView = (MapView) findViewById(R.id.washMap);
        findViewById(R.id.meLocation).setOnClickListener(this);
        baiduMap = mapView.getMap();
        // Centers the map on the saved lat/log only when both are non-empty; the animation to the
        // first shop below comes later.
        if (hasSavedLocation())
            getLocation(Double.parseDouble(SharedPrefUtils.getEntity("lat")), Double.parseDouble(SharedPrefUtils.getEntity("log")), baiduMap, null);
        baiduMap.setOnMarkerClickListener(this);
        // 添加Marker，并显示
        if (point != null) {
            // The origin gets its own dingwei marker, which stays out of markerLists.
            options = new MarkerOptions().icon(dingwei).position(getLoc(point));
            marker = (Marker) baiduMap.addOverlay(options);
        }
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(listener);
        // Keeps up to three cards on each side of the current one in memory.
        viewPager.setOffscreenPageLimit(3);
        // Builds one card and one marker per shop in the same iteration, which keeps lists,
        // markerLists and washlist aligned.
        for (int i = 0; i < washlist.size(); i++) {
            view = LayoutInflater.from(this).inflate(R.layout.wash_map_layout_item, null);
            logo = (ImageView) view.findViewById(R.id.logo);
            name = (TextView) view.findViewById(R.id.storeName);
            address = (TextView) view.findViewById(R.id.address);
            storeDistance = (TextView) view.findViewById(R.id.storeDistance);
            logo.setImageURI(Uri.parse(washlist.get(i).getLogo()));
            name.setText(washlist.get(i).getName());
            address.setText(washlist.get(i).getAddress());
            storeDistance.setText(AndroidUtils.jieTwo(washlist.get(i).getDistance()));
            // The first shop starts highlighted and becomes markerFlag, and the map animates to it
            // at zoom 15, which matches flag's default of 0.
            if (i == 0) {
                options = new MarkerOptions().icon(currentMarkerIcon).position(getLoc(washlist.get(i).getPoint()));
                marker = (Marker) baiduMap.addOverlay(options);
                markerLists.add(marker);
                markerFlag = marker;
                getLocation(0, 0, baiduMap, getLoc(washlist.get(i).getPoint()));
            } else {
                options = new MarkerOptions().icon(normalMarkerIcon).position(getLoc(washlist.get(i).getPoint()));
                marker = (Marker) baiduMap.addOverlay(options);
                markerLists.add(marker);
            }
            // Uses flag rather than i, so the route goes to the shop on the selected card;
            // getLoc(point) needs point to hold a comma.
            view.findViewById(R.id.daohang).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlanNode stNode = PlanNode.withLocation(getLoc(point));
                    PlanNode enNode = PlanNode.withLocation(getLoc(washlist.get(flag).getPoint()));
                    if (routeOverlay != null) {
                        routeOverlay.removeFromMap();
                    }
                    mSearch.drivingSearch((new DrivingRoutePlanOption())
                            .from(stNode).to(enNode));
                }
            });
            lists.add(view);
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                // Attaches the details click to the card being scrolled, passing the origin and
                // that card's shop to WashCarServiceDetailsActivity.
                if (lists.size() > 0) {
                    lists.get(position).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("AUTOSHENGDA", point);
                            bundle.putSerializable("bundle", washlist.get(position));
                            startActivity(WashCarServiceDetailsActivity.class, bundle);
                        }
                    });
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The new marker is lit before the old one is dimmed; markerFlag is then moved.
                // Example: going from card 0 to card 2 lights markerLists.get(2), dims marker 0
                // and makes marker 2 the flag.
                flag = position;
                markerLists.get(position).setIcon(currentMarkerIcon);
                markerFlag.setIcon(normalMarkerIcon);
                markerFlag = markerLists.get(position);
            }
        });
    }

    // point is "longitude,latitude"
    private LatLng getLoc(String point) {
        String lon = null;
        String lat = null;
        // Splits at the first comma; the text must contain one, or both parts stay null and
        // parsing throws.
        if (point.indexOf(",") != -1) {
            lon = point.substring(0, point.indexOf(","));
            lat = point.substring(point.indexOf(",") + 1, point.length());
        }
        // LatLng takes latitude first, so the parts are swapped. Example: "116.40,39.90" gives lon
        // 116.40 and lat 39.90, and so LatLng(39.90, 116.40).
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Clicking the marker that is already lit does nothing.
        if (marker != markerFlag) {
            if (markerFlag != null) {
                marker.setIcon(currentMarkerIcon);
                markerFlag.setIcon(normalMarkerIcon);
                for (int i = 0; i < markerLists.size(); i++) {
                    if (marker == markerLists.get(i)) {
                        viewPager.setCurrentItem(i);
                    }
                }
                markerFlag = marker;
            }
        }
        // Returning true consumes the click in every case.
        return true;
    }

    /**
     * A non-null latLng takes priority and the two numbers are ignored; otherwise they are read as
     * latitude then longitude. Both paths animate at zoom 15.
     */
    private void getLocation(double mCurrentLantitude, double mCurrentLongitude, BaiduMap mBaiduMap, LatLng latLng) {
        if (latLng != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 15f);
            mBaiduMap.animateMapStatus(u);
        } else {
            LatLng ll = new LatLng(mCurrentLantitude, mCurrentLongitude);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 15f);
            mBaiduMap.animateMapStatus(u);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 comes back from WashLocationSearchActivity, opened by the location
        // label.
        if (resultCode == 100) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getBundleExtra("AUTOSHENGDA");
            PoiInfo info = bundle.getParcelable("AUTOSHENGDA");
            // Rebuilt longitude first, so getLoc can parse it like the original extra.
            point = info.location.longitude + "," + info.location.latitude;
            locTex = info.name;
            locationTex.setText("定位：" + info.name);
            // Re-requests shops around the new origin; handleResp rebuilds the map from the reply.
            sendHttp(point);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendHttp(String point) {
        // Without a network the dialog is hidden and a toast asks the user to check the
        // connection.
        if (CheckNetWork.instance().checkNetWork(self)) {
            setLoadingDialog(SHOW_LOADING);
            setActionPath("/site/get");
            GetCarWashListReq req = new GetCarWashListReq();
            // The request is only built and sent when a locationCity is saved.
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("locationCity"))) {
                req.setCityName(SharedPrefUtils.getEntity("locationCity"));
                req.setUserPoint(point);
                // Asks for shops within a range of "5000", ten per page, on page page.
                req.setRange("5000");
                req.setPageSize("10");
                req.setPage("" + page);
                sendCarWashRequest(req, GetCarWashListRes.class);
            }
        } else {
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(self, "请检查网络连接");
        }
    }

    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        // The outer header decides the outcome: LOGINOUT prompts login and closes, SUCCESS carries
        // the encrypted list, and any other code shows its description.
        if (GetCarWashListRes.class == clazz) {
            CarWashHttpResHeader res1 = (CarWashHttpResHeader) AndroidUtils.parseJson(msg, CarWashHttpResHeader.class);
            if (res1.getResultCode().equals("LOGINOUT")) {
                AndroidUtils.PleaseLoginFirst(self);
                finish();
            } else if (res1.getResultCode().equals("SUCCESS")) {
                String result = res1.getResult();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        // The result field is DES-decrypted, and the resulting JSON is parsed into
                        // GetCarWashListRes.
                        String resultStr = DESCoder1.decrypt(result, "DES_KEY_PLACEHOLDER");
                        GetCarWashListRes res;
                        res = (GetCarWashListRes) AndroidUtils.parseJson(resultStr, GetCarWashListRes.class);
                        if (res == null) {
                            handleErrResp(msg, clazz);
                        } else {
                            // The field now points at the response's list, and the old cards and
                            // markers are dropped.
                            washlist.clear();
                            washlist = res.getEnterInfo();
                            lists.clear();
                            markerLists.clear();
                            // Clearing the map also removes the origin marker and any drawn route,
                            // so the origin is added again just below.
                            baiduMap.clear();
                            if (point != null) {
                                options = new MarkerOptions().icon(dingwei).position(getLoc(point));
                                marker = (Marker) baiduMap.addOverlay(options);
                            }
                            // Same card-and-marker building as initView, so the indices of the
                            // three lists stay aligned.
                            for (int i = 0; i < washlist.size(); i++) {
                                view = LayoutInflater.from(this).inflate(R.layout.wash_map_layout_item, null);
                                logo = (ImageView) view.findViewById(R.id.logo);
                                name = (TextView) view.findViewById(R.id.storeName);
                                address = (TextView) view.findViewById(R.id.address);
                                storeDistance = (TextView) view.findViewById(R.id.storeDistance);
                                logo.setImageURI(Uri.parse(washlist.get(i).getLogo()));
                                name.setText(washlist.get(i).getName());
                                address.setText(washlist.get(i).getAddress());
                                storeDistance.setText(AndroidUtils.jieTwo(washlist.get(i).getDistance()));
                                if (i == 0) {
                                    options = new MarkerOptions().icon(currentMarkerIcon).position(getLoc(washlist.get(i).getPoint()));
                                    marker = (Marker) baiduMap.addOverlay(options);
                                    markerLists.add(marker);
                                    markerFlag = marker;
                                    getLocation(0, 0, baiduMap, getLoc(washlist.get(i).getPoint()));
                                } else {
                                    options = new MarkerOptions().icon(normalMarkerIcon).position(getLoc(washlist.get(i).getPoint()));
                                    marker = (Marker) baiduMap.addOverlay(options);
                                    markerLists.add(marker);
                                }
                                view.findViewById(R.id.daohang).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PlanNode stNode = PlanNode.withLocation(getLoc(point));
                                        PlanNode enNode = PlanNode.withLocation(getLoc(washlist.get(flag).getPoint()));
                                        if (routeOverlay != null) {
                                            routeOverlay.removeFromMap();
                                        }
                                        mSearch.drivingSearch((new DrivingRoutePlanOption())
                                                .from(stNode).to(enNode));
                                    }
                                });
                                lists.add(view);
                            }
                            // Goes back to the first card, which matches the highlighted first
                            // marker; setAdapter then reloads the cards from lists.
                            flag = 0;
                            viewPager.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AndroidUtils.showToast(self, res1.getResultDesc());
            }
        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        // Hides the loading dialog before the base class handles the error.
        setLoadingDialog(HIDE_LOADING);
        super.handleErrResp(msg, clazz);
    }

    private boolean hasSavedLocation() {
        // Both saved coordinates must be non-empty before the callers parse them as doubles.
        return !TextUtils.isEmpty(SharedPrefUtils.getEntity("lat")) && !TextUtils.isEmpty(SharedPrefUtils.getEntity("log"));
    }

    @Override
    protected void onDestroy() {
        // The map view is told to destroy itself before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wash_car_map_layout;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.meLocation:
                // Prefers the current search origin and falls back to the saved coordinates; if
                // neither exists the map stays where it is.
                if (point != null) {
                    getLocation(getLoc(point).latitude, getLoc(point).longitude, baiduMap, null);
                } else if (hasSavedLocation()) {
                    getLocation(Double.parseDouble(SharedPrefUtils.getEntity("lat")), Double.parseDouble(SharedPrefUtils.getEntity("log")), baiduMap, null);
                }
                break;
            case R.id.washMapBtn:
                intent = new Intent();
                // Returns the current list, address label and origin with result code 101, then
                // closes.
                intent.putExtra("AUTOSHENGDA", (Serializable) washlist);
                intent.putExtra("address", locTex);
                intent.putExtra("0006", point);
                setResult(101, intent);
                finish();
                break;
            case R.id.locationTex:
                // Opens the location search, whose code-100 result arrives in onActivityResult.
                startActivityForResult(WashLocationSearchActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Route overlay that returns null for both the start marker and the terminal marker; what is
     * drawn then is left to DrivingRouteOverlay.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }

    }
}
