/*
 * Pairs a presenter that loads the city list with a view that builds a pinyin index, shows the
 * cities, starts location and returns the chosen place to the caller.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.common.entity.res.CityeList;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

public interface CityListContract {
    abstract class Presenter extends BasePresenter<View2> {

        public abstract void loadCityList();
    }

    interface View2 extends LoadingView {

        void initPinYin();

        /**
         * Receives the city list and a grouped list together in one call.
         */
        void addList(List<CityeList> cityeLists,List<CityeList> cityeListGroup);

        void ListHeadIsVisity();

        /**
         * Returns a picked place as name parts, a place id and coordinates, all as strings.
         */
        void toFinishActivityBundle(String cityName,String areaName,String addressName,String provinceName,String placeId,String gcLatitude,String gcLongitude);

        /**
         * The boolean sets whether the city choice counts as cancelled.
         */
        void toFinishActivity(String backCityName,String backAreaName,String areaName,boolean cityCancellation);

        void manageErroLin(String errorCode);

        void startLocation();
    }

}
