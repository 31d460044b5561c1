// Stand-in for Baidu Map SDK's GeoCoder (not served here): geocodes against the places of places.txt (by the
// address's words and city; the nearest places to a point) and answers the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        List<PoiInfo> found = Places.search(option.city, option.address);
        GeoCodeResult r = new GeoCodeResult();
        if (found.isEmpty()) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            r.location = found.get(0).location;
            r.address = found.get(0).address;
        }
        handler.post(() -> {
            if (listener != null) listener.onGetGeoCodeResult(r);
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> near = Places.near(option.location);
        ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        r.location = option.location;
        if (near.isEmpty()) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiInfo p = near.get(0);
            r.address = p.address;
            r.addressDetail.province = p.province;
            r.addressDetail.city = p.city;
            r.addressDetail.district = p.area;
            r.poiList = new ArrayList<>(near.subList(0, Math.min(10, near.size())));
        }
        handler.post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(r);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
