/*
 * Pairs a presenter that loads the car brand list with a view that sets up pinyin indexing, fills
 * the list, opens one brand's details or handles an error code.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.car.javabean.res.BrandList;
import com.dravetix.xiche.business.car.javabean.res.BrandListResData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

public interface CarBrandContract {

    abstract class Presenter extends BasePresenter<View2> {

        public abstract void loadBrandList();
    }

    interface View2 extends LoadingView {

        void initPinYin();

        /**
         * Receives the whole response object rather than a plain list, so the view unpacks the
         * brands itself.
         */
        void addList(BrandListResData brandListResData);

        void ListHeadIsVisity();

        void toDetailsActivity(BrandList brand);

        void manageErroLin(String errorCode);
    }

}
