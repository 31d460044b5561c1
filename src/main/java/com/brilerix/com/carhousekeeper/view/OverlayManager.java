/*
 * Subclasses describe their overlays through getOverlayOptions; addToMap clears whatever this
 * manager added before, adds the fresh options and keeps the Overlay handles the map returns,
 * which removeFromMap and zoomToSpan use. So calling addToMap twice never duplicates overlays.
 */
package com.brilerix.com.carhousekeeper.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/** A group of overlays put on a map together, taken off together, and zoomed to. */
public abstract class OverlayManager {
    protected final BaiduMap mBaiduMap;
    /**
     * Handles returned by the map; only these are removed, and other overlays on the map are left
     * alone.
     */
    private final List<Overlay> overlays = new ArrayList<>();
    private List<OverlayOptions> options = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        removeFromMap();
        options = getOverlayOptions();
        for (OverlayOptions o : options) {
            overlays.add(mBaiduMap.addOverlay(o));
        }
    }

    public final void removeFromMap() {
        for (Overlay o : overlays) {
            o.remove();
        }
        overlays.clear();
    }

    /**
     * Fits the camera to every Marker from the last addToMap; other overlay types are ignored, and
     * with no marker the map status stays as it is.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                builder.include(((Marker) o).getPosition());
                any = true;
            }
        }
        if (any) mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
