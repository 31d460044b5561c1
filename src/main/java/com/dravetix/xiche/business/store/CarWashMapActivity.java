/*
 * Shows one store on a Baidu map and lets the user start navigation to it. The static starters
 * turn either a store detail bean or an order's store info into a StoreMapBean, or take one as is,
 * and pass it under the "bundle" extra. initViews renders the address into a bitmap marker, places
 * it at the store's coordinates and animates the map there. Tapping that marker opens
 * NavigationActivity with the store's coordinates and name. The MapView follows the activity's
 * resume, pause and destroy callbacks, and the marker icon is recycled on destroy.
 */
package com.dravetix.xiche.business.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.common.NavigationActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;
import com.dravetix.xiche.business.store.res.CarWashStoreDetailBean;
import com.dravetix.xiche.business.store.res.StoreMapBean;

import app.presenter.StubPresenter;
import app.util.CommonUtils;
import contract.MapContract;

/**
 * 门店地图类
 */
public class CarWashMapActivity extends BaseMvpActivity<MapContract.View2, StubPresenter> implements MapContract.View2, View.OnClickListener, BaiduMap.OnMarkerClickListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor markerIcon;
    /**
     * Holds the StoreMapBean from the "bundle" extra; initViews and onMarkerClick dereference it
     * without a null check.
     */
    private StoreMapBean carWashStoreDetailBean;
    /**
     * Stays null when coordinates are missing, so onMarkerClick's identity check then never
     * matches.
     */
    private Marker mMarkerA;

    /**
     * 开启 门店地图信息
     *
     * @param baseActivity
     * @param carWashStoreDetailBean 洗车门店详情实体店
     */
    public static void startActivity(BaseActivity baseActivity, CarWashStoreDetailBean carWashStoreDetailBean) {
        StoreMapBean storeMapBean = new StoreMapBean();
        // StoreMapBean copies the fields it needs from the car wash detail bean.
        storeMapBean.parseStoreMapBeanByCarWash(carWashStoreDetailBean);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("bundle", storeMapBean);
        baseActivity.startActivity(CarWashMapActivity.class, bundle1);

    }

    /**
     * 开启 门店地图信息
     *
     * @param baseActivity
     * @param StoreInfoResponseBeanBean 订单详情实体类
     */
    public static void startActivity(BaseActivity baseActivity, OrderDetailRes.StoreInfoResponseBeanBean StoreInfoResponseBeanBean) {
        StoreMapBean storeMapBean = new StoreMapBean();
        // Same as the other starter, but StoreMapBean copies its fields from an order's store
        // info.
        storeMapBean.parseStoreInfoResponseBeanBean(StoreInfoResponseBeanBean);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("bundle", storeMapBean);
        baseActivity.startActivity(CarWashMapActivity.class, bundle1);

    }

    /**
     * 开启 门店地图信息
     *
     * @param baseActivity
     * @param storeMapBean   StoreMapBean
     */
    public static void startActivity(BaseActivity baseActivity, StoreMapBean storeMapBean) {
        // Used when the caller already holds a StoreMapBean; it is passed as is.
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("bundle", storeMapBean);
        baseActivity.startActivity(CarWashMapActivity.class, bundle1);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_wash_map;
    }

    @Override
    public StubPresenter initPresenter() {
        return new StubPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("门店地图");
        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);
        carWashStoreDetailBean = (StoreMapBean) getIntent().getExtras().getSerializable("bundle");
        // The address, passed through CommonUtils.defaultEmpty, becomes the marker's label bitmap;
        // that bitmap is built before the map view is looked up.
        markerIcon = BitmapDescriptorFactory.fromBitmap(ConvertViewtoBitmap(CommonUtils.defaultEmpty(carWashStoreDetailBean.getAddress())));
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // Zoom level 15 is applied at once, before the marker and centering, so the later
        // animation only pans.
        float maxZoom = 15;
        MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(maxZoom);
        mBaiduMap.setMapStatus(zoomUpdate);

        // Latitude and longitude arrive as strings. An empty or missing one gets the same toast as
        // onMarkerClick and no marker; Double.parseDouble still throws on non-numeric values.
        if (TextUtils.isEmpty(carWashStoreDetailBean.getLatitude()) || TextUtils.isEmpty(carWashStoreDetailBean.getLongitude())) {
            CommonUtils.showToast(self, "所选门店信息有误");
        } else {
            LatLng ll = new LatLng(Double.parseDouble(carWashStoreDetailBean.getLatitude()), Double.parseDouble(carWashStoreDetailBean.getLongitude()));
            // Marker at the store position with the address icon, z-index 9, and draggable.
            MarkerOptions ooA = new MarkerOptions().position(ll).icon(markerIcon).zIndex(9).draggable(true);

            //将Marker添加到地图上
            mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);
            // The strings are parsed a second time here to move the map center onto the marker.
            setMapCenter(Double.parseDouble(carWashStoreDetailBean.getLatitude()), Double.parseDouble(carWashStoreDetailBean.getLongitude()));
        }

        // 设置Marker点击事件监听
        mBaiduMap.setOnMarkerClickListener(this);

    }

    /**
     * Builds the marker image from a layout: it sets the title, measures with UNSPECIFIED so the
     * view takes its natural wrapped size, lays it out at that size, and returns its drawing cache
     * as the bitmap.
     */
    @Override
    public Bitmap ConvertViewtoBitmap(String title) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.view_dh_mark, null);
        TextView carwashdetails_shopname = (TextView) view.findViewById(R.id.carwashdetails_shopname);
        carwashdetails_shopname.setText(title);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 设置地图中心点
     */

    @Override
    public void setMapCenter(double lat, double lng) {
        // Pans to the point with a 500 ms animation while keeping the current zoom.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(new LatLng(lat, lng));
        mBaiduMap.animateMapStatus(u, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        // MapView.onResume runs before super; in onPause and onDestroy, MapView is also called
        // before super.
        mMapView.onResume();
        super.onResume();

    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
        // The marker icon is released after the map is destroyed, so the map no longer draws with
        // it.
        markerIcon.recycle();

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only the store marker reacts, and every click returns true, so the map's own handling of
        // marker clicks does not run.
        if (marker == mMarkerA) {
            // Unlike initViews, the shop name is also required here, because NavigationActivity
            // receives it as the destination name.
            if (TextUtils.isEmpty(carWashStoreDetailBean.getShopName()) ||
                    TextUtils.isEmpty(carWashStoreDetailBean.getLongitude()) ||
                    carWashStoreDetailBean.getLongitude().equals("") ||
                    TextUtils.isEmpty(carWashStoreDetailBean.getLatitude())
                    || (carWashStoreDetailBean.getLatitude().equals(""))) {
                CommonUtils.showToast(self, "所选门店信息有误");
                return true;
            }

            Intent intent = new Intent(CarWashMapActivity.this, NavigationActivity.class);
            // Coordinates are passed as the original strings under "endlon" and "endlat", with the
            // name under "endName".
            intent.putExtra("endlon", carWashStoreDetailBean.getLongitude());
            intent.putExtra("endlat", carWashStoreDetailBean.getLatitude());
            intent.putExtra("endName", carWashStoreDetailBean.getShopName());
            this.startActivity(intent);
        }

        return true;
    }
}
