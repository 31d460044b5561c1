// Stand-in for Baidu Map SDK's OnGetRoutePlanResultListener (not served here).
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetDrivingRouteResult(DrivingRouteResult result);

    default void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    default void onGetTransitRouteResult(TransitRouteResult result) {
    }

    default void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    default void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    default void onGetBikingRouteResult(BikingRouteResult result) {
    }
}
