/*
 * Defines the presenter and view for a road help request: locating the user, loading the default
 * car, checking input, loading prices and a notice, then moving to tow truck or payment. Every
 * view method that takes coordinates passes longitude first.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.roadrescue.res.RoadHelpPriceData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

public interface RoadHelpContract {
    abstract class Presenter extends BasePresenter<View2> {

        public abstract void locateUser();

        public abstract void loadDefaultCar();

        /**
         * Receives the car, address text, coordinates and phone number together and returns a
         * boolean for the caller to act on.
         */
        public abstract boolean checkCarAndLocation(LoveCarData carData, String location, double longitude, double latitude, String phoneNum);

        /**
         * The int type also appears in getServiceName, which returns a name as a String.
         */
        public abstract void loadRoadHelpPrice(int type);

        public abstract void loadNotifyContent();

        public abstract String getServiceName(int type);
    }

    interface View2 extends LoadingView {
        void addMakeLocation(double longitude, double latitude);

        void setDafultCar(LoveCarData loveCarData);

        void startLocation();

        void reversegeocode(double longitude, double latitude);

        void setRescueAddressTex(String addressName);

        void setDefPhoneNum();

        void setMapCenter(double longitude, double latitude);

        void setMapCenterLatLog(double longitude, double latitude);

        void addRoadHelpPriceData(List<RoadHelpPriceData> priceList);

        void manageErroLin(String s);

        /**
         * tollFee arrives as a double amount.
         */
        void setPrice(double tollFee);

        void toTowTruckAct();

        void setRoadsideServiceData(RoadHelpPriceData roadHelpPriceData);

        void topayAct();

        void callPhone(String phoneNum);

        void isLoginVoucherNotify();

        void setNewNotifyContent(String message);
    }

}
