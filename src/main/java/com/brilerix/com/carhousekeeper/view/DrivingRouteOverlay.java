/*
 * Turns one DrivingRouteLine into up to two marker options, start then end, for OverlayManager to
 * add; setData must come before addToMap, and with no route the list is empty.
 */
package com.brilerix.com.carhousekeeper.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/** A driving route on the map: markers at its start and its end. */
public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine route;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine route) {
        this.route = route;
    }

    /**
     * Null here; a subclass can override this to supply the start icon.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * Null here; a subclass can override this to supply the end icon.
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> list = new ArrayList<>();
        if (route == null) return list;
        BitmapDescriptor start = getStartMarker();
        BitmapDescriptor end = getTerminalMarker();
        // A node without a location adds no marker, so the list may hold zero, one or two entries.
        if (route.getStarting() != null && route.getStarting().getLocation() != null)
            list.add(new MarkerOptions().position(route.getStarting().getLocation()).icon(start));
        if (route.getTerminal() != null && route.getTerminal().getLocation() != null)
            list.add(new MarkerOptions().position(route.getTerminal().getLocation()).icon(end));
        return list;
    }
}
