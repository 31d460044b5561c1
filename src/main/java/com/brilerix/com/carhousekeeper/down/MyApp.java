/*
 * Configures one shared Baidu LocationClient whose listener writes each fix into shared
 * preferences, where other screens read it. init only sets the client up; starting it is left to
 * the caller.
 */
package com.brilerix.com.carhousekeeper.down;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

/**
 * The old version's location client. Each fix is saved where the screens read it: "locationCity",
 * "lat", "log" and "address".
 */
public class MyApp {
    public static LocationClient mLocationClient;

    /** Made once, by the home screen, before it starts locating. */
    public static void init(Context context) {
        // A second call returns at once, so the listener is registered only once.
        if (mLocationClient != null) return;
        // The application context outlives any screen, so the static client holds no activity.
        mLocationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // Requested so that fixes carry the city and street address used for the keys below.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) return;
                // City and address are written only when present, so a fix without them keeps the
                // last saved values; latitude and longitude are overwritten on every fix.
                if (location.getCity() != null) SharedPrefUtils.saveEntity("locationCity", location.getCity());
                SharedPrefUtils.saveEntity("lat", String.valueOf(location.getLatitude()));
                SharedPrefUtils.saveEntity("log", String.valueOf(location.getLongitude()));
                if (location.getAddrStr() != null) SharedPrefUtils.saveEntity("address", location.getAddrStr());
            }
        });
    }
}
