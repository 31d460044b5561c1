/*
 * Pairs a presenter that loads search history, searches by name and city and selects a store with
 * a view that shows results and returns a store value as its result.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.transfer.res.SearchStoreData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

public interface SearchStoreContract {
    abstract class Presenter extends BasePresenter<View2> {
        public abstract void loadSearchHistory();

        public abstract void searchStore(String name,String city);

        public abstract void selectStore(SearchStoreData storeData);

    }

    interface View2 extends LoadingView {
        void manageErroLin(String s);

        void addSeekCarWashListData(List<SearchStoreData> searchStoreData);

        void toResultActivity(String storeWK);
    }

}
