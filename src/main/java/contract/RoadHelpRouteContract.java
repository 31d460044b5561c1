/*
 * Defines the presenter and view for planning and pricing a road rescue route with the Baidu map
 * search types. The view's drivingSearch takes start and end PlanNode points, and a
 * DrivingRouteResult is accepted both by the presenter's drawRoute and by the view's
 * searchResultNOERROR. Mind the coordinate order: addMakeStart, addMakeEnd and setMapCenter take
 * longitude first, while calculateRoute and setMarkCentre take latitude first.
 */
package contract;

import android.widget.TextView;

import app.loading.LoadingView;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.dravetix.xiche.business.roadrescue.res.RoadHelpPriceData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

public interface RoadHelpRouteContract {
    abstract class Presenter extends BasePresenter<View2> {

        /**
         * Takes the address with an int count and a double scope.
         */
        public abstract void setAddress(RASeleteAddress rasa, int countNum
                , double scope);

        /**
         * Takes boxed Double values with latitude first, the reverse of the view's marker methods.
         */
        public abstract void calculateRoute(Double startLatitude, Double startLongitude, Double endLatitude,
                                            Double endLongitude);

        public abstract void drawRoute(DrivingRouteResult drivingRouteResult);

        /**
         * Writes into the TextView passed in, with the show and fullyType flags and two counts
         * deciding the output.
         */
        public abstract void showPrice(RoadHelpPriceData roadHelpPriceData,boolean isVisibility, int num,
                                       int countNum, TextView priceTex ,boolean fullyType);

        public abstract String getServiceDesc(int type);

        public abstract String getTimeDesc(boolean type, int estimatedTime);
    }

    interface View2 extends LoadingView {
        void addMakeEnd(double longitude, double latitude);

        void addMakeStart(double longitude, double latitude);

        void setMapCenter(double longitude, double latitude);

        void drivingSearch(PlanNode startNode, PlanNode mEndNode);

        void searchResultNOERROR(DrivingRouteResult drivingRouteResult);

        void setMarkCentre(double startLatitude, double startLongitude, double endLatitude,
                           double endLongitude);

        /**
         * Receives a double number together with the price data.
         */
        void estimatedPrice(double number, RoadHelpPriceData roadHelpPriceData);

        void toPayAct();

        void setRsincreaseNum(int num);

        void callPhone(String rescuePhoneNum);
    }

}
