// Stand-in for Baidu Location SDK's LocationClient (not served here): on start() and requestLocation() it reports,
// on the main thread, through the registered listeners, the position the Java system properties give:
// xiche.lat and xiche.lng (BD-09 degrees, default 39.915 / 116.404) and xiche.city (default 北京市).
// Province, district and address come from the nearest place of com/baidu/mapapi/places.txt within 30 km
// when it lies in that city, else the city stands for them.
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * The option is dropped, so start gives just one fix; the SDK repeats fixes at the scan span
     * the option sets.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void enableLocInForeground(int id, Notification notification) {
    }

    public void disableLocInForeground(boolean removeNotification) {
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) return 1;
        handler.post(() -> {
            if (!started) return;
            BDLocation fix = settingLocation();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
        return 0;
    }

    static BDLocation settingLocation() {
        BDLocation b = new BDLocation();
        b.latitude = Double.parseDouble(System.getProperty("xiche.lat", "39.915"));
        b.longitude = Double.parseDouble(System.getProperty("xiche.lng", "116.404"));
        b.city = System.getProperty("xiche.city", "北京市");
        b.province = b.city;
        b.district = "";
        b.addrStr = b.city;
        List<PoiInfo> near = Places.near(new LatLng(b.latitude, b.longitude));
        if (!near.isEmpty() && near.get(0).city.startsWith(b.city.replace("市", ""))) {
            PoiInfo p = near.get(0);
            b.province = p.province;
            b.district = p.area;
            b.addrStr = p.address;
        }
        return b;
    }
}
