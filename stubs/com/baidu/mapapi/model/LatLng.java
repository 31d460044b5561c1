// Stand-in for Baidu Map SDK's LatLng (not served here): a point in degrees.
package com.baidu.mapapi.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Great-circle distance to another point, in metres. */
    public double distanceTo(LatLng o) {
        double r = Math.PI / 180, dLat = (o.latitude - latitude) * r, dLng = (o.longitude - longitude) * r;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(latitude * r) * Math.cos(o.latitude * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
