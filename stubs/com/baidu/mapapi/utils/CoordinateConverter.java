// Stand-in for Baidu Map SDK's CoordinateConverter (not served here): converts a point to BD-09 (from GCJ-02 by the published formula; BD-09 stays as it is).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    /**
     * The real CoordType also has GPS, among others, which this stub has no conversion for.
     */
    public enum CoordType { COMMON, BD09LL }

    private CoordType from = CoordType.COMMON;
    private LatLng coord;

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        coord = latLng;
        return this;
    }

    public LatLng convert() {
        if (coord == null) return null;
        if (from == CoordType.BD09LL) return coord;
        double x = coord.longitude, y = coord.latitude, pi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
