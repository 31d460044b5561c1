/*
 * Holds no state; every value it uses is passed in by the view. calculateRoute checks the
 * coordinates and builds start and end PlanNodes for the view's driving search, and drawRoute
 * accepts only an error-free DrivingRouteResult. showPrice turns a route length in metres and a
 * RoadHelpPriceData tariff into an estimated price. getServiceDesc formats the distance rounded up
 * to whole kilometres, getTimeDesc steps a count up or down, and setAddress checks the order
 * inputs before payment.
 */
package app.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.dravetix.xiche.business.roadrescue.res.RoadHelpPriceData;

import app.util.CommonUtils;
import contract.RoadHelpRouteContract;

/**
 * 估算P
 */
public class RoadHelpPriceCalculator extends RoadHelpRouteContract.Presenter {


    @Override
    public void onAttachView() {

    }


    @Override
    public void onDetachView() {

    }


    @Override
    public void drawRoute(DrivingRouteResult result) {

        // Any result other than NO_ERROR, including null, stops here with a toast, so only
        // successful routes reach the view.
        if(result==null||result.error != SearchResult.ERRORNO.NO_ERROR){
            CommonUtils.showToast(getBaseActivity(), "地址选择有误请重新选择");
            return ;
        }

        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            CommonUtils.showToast(getBaseActivity(), "地址选择有误请重新选择");

        }

        if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // The successful route result is handed back to the view to display.
            getView().searchResultNOERROR(result);

        }

    }

    @Override
    public void calculateRoute(Double startLat,Double startLog,Double endLat,Double endLog) {
        // All four coordinates must be strictly positive; zero, meaning an unset point, or any
        // negative value is rejected before any route search.
        if(!(startLat>0&& startLog>0&& endLat>0&& endLog>0)){
            CommonUtils.showToast(getBaseActivity(), "地址选择有误请重新选择");
            return ;
        }


        // LatLng takes latitude first, then longitude.
        PlanNode startPn = PlanNode.withLocation(new LatLng(startLat, startLog));//定义起点坐标
        PlanNode endPn = PlanNode.withLocation(new LatLng(endLat, endLog));

        getView().drivingSearch(startPn, endPn);
    }

    @Override
    public void setAddress(RASeleteAddress rsselectPoiInfo,int driverid,double amount) {
        // An order needs a chosen address with both coordinates and a non-zero driver id.
        if(rsselectPoiInfo==null||TextUtils.isEmpty(rsselectPoiInfo.getLat())||TextUtils.isEmpty(rsselectPoiInfo.getLog())||driverid==0){
            CommonUtils.showToast(getBaseActivity(), "地址选择有误请重新选择");
            return ;
        }

        // A price of exactly zero is rejected before moving on to payment.
        if(amount==0){
            CommonUtils.showToast(getBaseActivity(), "金额有误");
            return ;

        }

        getView().toPayAct();


    }

    @Override
    public void showPrice(RoadHelpPriceData roadHelpPriceData, boolean isEditView, int increase, int routeDistance, TextView mPriceTex, boolean requestRouteUI) {
        // A zero distance means no route has been measured yet, so no price is sent to the view.
        if (routeDistance != 0) {
            double garagePrice = 0;

            // The garage charge is added only in edit mode. Increase 1 gives the base garage
            // price; a higher increase adds the increment for each extra step, e.g. base 50,
            // increment 30, increase 3 gives 50 + 2*30 = 110. Otherwise the charge stays 0.
            if (isEditView) {
                if (increase == 1) {
                    garagePrice = roadHelpPriceData.getGaragePrice();


                } else if (increase > 1) {
                    garagePrice += (roadHelpPriceData.getGaragePrice()) + ((increase - 1) * roadHelpPriceData.getGarageIncPrice());

                }
            }


            double mRealDistance = 0;
            // Metres to kilometres, done in floating point: 13400 becomes 13.4.
            mRealDistance = routeDistance / 1000.0;

            double allMoney = 0.0;
            // Within the starting mileage the price is flat: starting price plus the garage
            // charge.
            if (mRealDistance <= roadHelpPriceData.getStartingMileage()) {//不超过起步里程

                allMoney = roadHelpPriceData.getStartingPrice()+garagePrice;


            } else {//超出起步里程
                //更改价格
                double diffDistances = (mRealDistance - roadHelpPriceData.getStartingMileage());//多出来几公里

                int restDistances = (int) (diffDistances); //剩余几公里
                // True when the distance beyond the starting mileage has a fractional kilometre
                // left over.
                boolean ishasRest = (diffDistances - restDistances) > 0;

                if (!ishasRest) {//不存在
                    allMoney = (roadHelpPriceData.getStartingPrice() + garagePrice) + restDistances * roadHelpPriceData.getBeyondPrice();
                } else {


                    // A partial kilometre is charged as a whole one. Starting mileage 10, starting
                    // price 200, beyond price 8 and 13400 m give 3.4 extra km, billed as 4: 200 +
                    // 4*8 = 232, plus the garage charge.
                    allMoney = (roadHelpPriceData.getStartingPrice() + garagePrice) + (restDistances + 1) * roadHelpPriceData.getBeyondPrice();
                }


            }

            getView().estimatedPrice(allMoney, roadHelpPriceData);
        }

    }

    @Override
    public String getServiceDesc(int routeDistance) {
        String dup = "";
        double mRealDistance = 0;
        // Routes under 1000 m are shown as "1km " with a trailing space, whatever their real
        // length.
        if (routeDistance < 1000) {
            mRealDistance = 1;
            dup = "1km ";
        } else {
            mRealDistance = routeDistance / 1000.0;
            int mRealDistanceInt = (int) mRealDistance;
            boolean ishasRest = (mRealDistance - mRealDistanceInt) > 0;

            if (ishasRest) {
                // The integer sum is evaluated before the string is joined, so 2300 m gives 2 + 1
                // = 3 and "3km", not "21km".
                String tempStr = mRealDistanceInt + 1 + "km";
                dup = tempStr;

            } else {
                // An exact whole-kilometre distance is not rounded up: 2000 m gives "2km".
                String tempStr = mRealDistanceInt + "km";
                dup = tempStr;
            }


        }

        return dup;
    }

    @Override
    public String getTimeDesc(boolean isAdd, int increase) {


        if (isAdd) {
            increase = increase + 1;

        } else {
            // Stepping down from 1 leaves the count at 1; any other value is reduced by one.
            if (increase == 1) {
            } else {
                increase = increase - 1;
            }

        }

        // The parameter is a local copy, so the new count is pushed to the view and also returned
        // as a string for display.
        getView().setRsincreaseNum(increase);

        return increase + "";

    }


}
