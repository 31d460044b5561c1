/*
 * Pairs a paged, filtered store search with a view that takes each page of results, ends
 * pull-to-refresh and reports error codes.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.maintenance.dialog.StoreScreenPopup;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

public interface CarWashStoreListContract {
    abstract class Presenter extends BasePresenter<View2> {

        /**
         * Takes latitude and longitude as strings; pageNum is an int while count is a string, and
         * the popup's StoreScreen object carries the filter choices.
         */
        public abstract void searchCarwashStore(String latitude, String longitude, String sortTypeCode, String screenTypeCode
                , String province, String city
                ,int pageNum, String count, String searchKey, StoreScreenPopup.StoreScreen storeScreen);
    }

    interface View2 extends LoadingView {
        void manageErroLin(String erroCode);

        /**
         * Each batch arrives with its current page number.
         */
        void addCarwashStoreList(List<StoreEvaluateLabelDataRes.CarWashStoreListBean> carWashStoreList,int currentPage);

        void hidePullToRefreshView();

        void isNoPageOneSubtraction();

    }
}
