// Stand-in for Baidu Map SDK's MapStatusUpdate (not served here): a change of centre and/or zoom, applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    LatLng target;
    Float zoom;
    float zoomBy;
    LatLngBounds bounds;
    int width, height;

    MapStatus applyTo(MapStatus s, int viewWidth, int viewHeight) {
        LatLng t = target != null ? target : s.target;
        float z = zoom != null ? zoom : s.zoom + zoomBy;
        if (bounds != null) {
            t = bounds.getCenter();
            int px = Math.max(1, Math.min(width > 0 ? width : viewWidth, height > 0 ? height : viewHeight));
            double span = Math.max(bounds.southwest.distanceTo(new LatLng(bounds.northeast.latitude, bounds.southwest.longitude)),
                    bounds.southwest.distanceTo(new LatLng(bounds.southwest.latitude, bounds.northeast.longitude)));
            // at level 18 one pixel is about one metre; each level down doubles it
            z = span <= 0 ? 18 : (float) (18 - Math.log(span / px) / Math.log(2));
        }
        return new MapStatus(t, Math.max(4f, Math.min(21f, z)));
    }
}
