package app.util;

import androidx.lifecycle.MutableLiveData;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dravetix.xiche.CNApplication;

/**
 * The device position as "longitude,latitude" text, kept up to date while someone observes it;
 * a position of exactly 0 counts as no fix and is not posted.
 */
public class LiveLocationHolder extends MutableLiveData<String> {

    private static LiveLocationHolder instance;

    private LocationClient locationClient;

    private final BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
                postValue(location.getLongitude() + "," + location.getLatitude());
            }
        }
    };

    public static synchronized LiveLocationHolder getInstance() {
        if (instance == null) {
            instance = new LiveLocationHolder();
        }
        return instance;
    }

    @Override
    protected void onActive() {
        if (locationClient == null) {
            locationClient = new LocationClient(CNApplication.getInstance());
            locationClient.registerLocationListener(listener);
        }
        locationClient.start();
    }

    @Override
    protected void onInactive() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    public void release() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(listener);
            locationClient = null;
        }
    }
}
