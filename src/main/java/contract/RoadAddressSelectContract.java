/*
 * Pairs a presenter that loads history and nearby addresses, searches and selects an address with
 * a view that shows these lists, the chosen city and the final result.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

public interface RoadAddressSelectContract {
    abstract class Presenter extends BasePresenter<View2> {

        public abstract void loadHistory(String city);

        public abstract void setCityAddress(String city,String proposeAddress,boolean isFirst);

        public abstract void loadNearAddress();

        /**
         * searchAddress limits by area and searchNearby by a location string; both are paged by an
         * int index.
         */
        public abstract void searchAddress(String keyword, String area,int pageIndex);

        public abstract void searchNearby(String keyword, String location,int pageIndex);

        public abstract void selectAddress(RASeleteAddress address);
    }

    interface View2 extends LoadingView {
        void manageErroLin(String s);

        void getHistoryData(List<RASeleteAddress> rasList);

        void getNearData(List<RASeleteAddress> rasList);

        void visityhistoryUI(boolean visityhistoryUI);

        void visityNearTex(boolean visityNearTex);

        void setSeleteCityContent(String city);

        /**
         * The view keeps this flag and getIsLocationCity returns it, so a presenter can read the
         * state back.
         */
        void setIsLocationCity(boolean b);

        boolean getIsLocationCity();

        /**
         * Hands the chosen address back as the screen's result.
         */
        void resultAct(RASeleteAddress seleteAddress);
    }

}
