/*
 * Looks up a driving route between two coordinate pairs given as strings, and reports the route's
 * length and time once, asynchronously, through the callback. The constructor parses both points
 * and starts the search at once. The listener uses only the first route line. The owner calls
 * destroy when done, which releases the search object and can be called more than once.
 */
package route;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.dravetix.xiche.business.transfer.data.ResultLineData;

import callback.DataCallback;

/**
 * Driving route from the user's position to a store: on creation it searches the route and hands
 * its distance and duration (in seconds) to the callback; nothing is handed on when a position is
 * missing or no route is found.
 */
public class LocationHelper {
    private RoutePlanSearch search;

    /**
     * The arguments run start latitude, start longitude, callback, end latitude, end longitude;
     * keep this order when calling.
     */
    public LocationHelper(String startLat, String startLng, DataCallback<ResultLineData> callback, String endLat, String endLng) {
        LatLng start = toLatLng(startLat, startLng);
        LatLng end = toLatLng(endLat, endLng);
        // A missing or unreadable coordinate ends the constructor here with search left null, so
        // the callback never runs and destroy does nothing.
        if (start == null || end == null) {
            return;
        }
        search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(result -> {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                    || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                return;
            }
            DrivingRouteLine line = result.getRouteLines().get(0);
            // Distance is divided by 1000.0 and duration by 60 with whole-number division.
            // Distance 12345 gives "12.345" and duration 1559 gives "25"; the third value is the
            // raw duration.
            callback.getOneT(new ResultLineData(String.valueOf(line.getDistance() / 1000.0), String.valueOf(line.getDuration() / 60), line.getDuration()));
        });
        search.drivingSearch(new DrivingRoutePlanOption().from(PlanNode.withLocation(start)).to(PlanNode.withLocation(end)));
    }

    private static LatLng toLatLng(String lat, String lng) {
        // TextUtils.isEmpty is true for null as well as for ""; a value such as "abc" fails
        // parsing instead. Both cases return null.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void destroy() {
        if (search != null) {
            search.destroy();
            // Cleared so that a second destroy call skips the release.
            search = null;
        }
    }
}
