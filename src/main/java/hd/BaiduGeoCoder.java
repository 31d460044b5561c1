/*
 * Wraps one GeoCoder whose single result listener, installed in the constructor, forwards every
 * answer to the GeoCoderListener stored by the last geocode or reverseGeocode call. Because that
 * field is replaced on each call, overlapping requests all report to the latest listener.
 * release() clears the listener, so late answers are dropped, and then destroys the coder.
 */
package hd;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;

/**
 * 百度地理编码封装：地址转坐标（geocoded），坐标转地址（addressResolved，取最近的地点）。
 * 失败时坐标回调 0, 0，地址回调 null。
 */
public class BaiduGeoCoder {

    public interface GeoCoderListener {
        void addressResolved(RASeleteAddress item, String name);

        void geocoded(double lat, double log);
    }

    /**
     * Created together with this object, destroyed in release() and set to null there.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();
    private GeoCoderListener listener;

    public BaiduGeoCoder() {
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Answers that arrive before any request or after release() find no listener and
                // are dropped.
                if (listener == null) {
                    return;
                }
                // A null result, an error code or a missing location all report (0, 0), so callers
                // must treat that pair as failure.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null) {
                    listener.geocoded(0, 0);
                } else {
                    listener.geocoded(result.getLocation().latitude, result.getLocation().longitude);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (listener == null) {
                    return;
                }
                // Any failure, or an empty POI list, reports a null address with an empty name.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                        || result.getPoiList() == null || result.getPoiList().isEmpty()) {
                    listener.addressResolved(null, "");
                    return;
                }
                // The first POI is taken as the nearest place. The district comes from the address
                // detail, not from the POI.
                PoiInfo poi = result.getPoiList().get(0);
                RASeleteAddress address = new RASeleteAddress();
                address.setAddress(poi.getAddress());
                address.setCityName(poi.city);
                address.setArea(result.getAddressDetail().district);
                // Coordinates are kept as text through string concatenation, so 39.9 becomes
                // "39.9".
                address.setLat(poi.location.latitude + "");
                address.setLog(poi.location.longitude + "");
                address.setName(poi.getName());
                // The name argument is the full reverse-geocoded address, which is separate from
                // the POI's own address stored above.
                listener.addressResolved(address, result.getAddress());
            }
        });
    }

    public void geocode(String city, String address, GeoCoderListener l) {
        // The listener is stored before sending, because the shared result callback reads this
        // field.
        listener = l;
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }

    public void reverseGeocode(LatLng latLng, GeoCoderListener l) {
        listener = l;
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    public void release() {
        listener = null;
        // The null check makes a second release() do nothing.
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
    }
}
