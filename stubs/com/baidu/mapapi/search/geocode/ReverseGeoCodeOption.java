// Stand-in for Baidu Map SDK's ReverseGeoCodeOption (not served here): a point to name.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /**
     * The version is ignored here, unlike the real option, where it decides whether the answer
     * carries the newer data.
     */
    public ReverseGeoCodeOption newVersion(int version) {
        return this;
    }
}
