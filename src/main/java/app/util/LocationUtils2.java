/*
 * Reports whether location is switched on, and converts latitude and longitude pairs through the
 * map SDK's CoordinateConverter.
 */
package app.util;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class LocationUtils2 {
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either the GPS or the network provider being enabled is enough. The result says nothing
        // about permissions or whether a fix is available.
        return gpsEnabled || networkEnabled;
    }

    public static LatLng convertFromCommon(double latitude, double longitude) {
        // The two converters differ only in the source type given to from(): COMMON here and
        // BD09LL below.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(new LatLng(latitude, longitude)).convert();
    }

    public static LatLng convertFromBd09(double latitude, double longitude) {
        return new CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL).coord(new LatLng(latitude, longitude)).convert();
    }
}
