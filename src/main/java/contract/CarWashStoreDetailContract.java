/*
 * Defines the presenter and view for a car wash store detail screen. The presenter loads the
 * store, its images, evaluations and a car wash list, shares the store and submits an evaluation.
 * Results return through the view's add and get methods, while getCarwashStoreList and
 * getIntentData let a presenter draw state from the view.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.store.res.CarWashStoreDetailBean;
import com.dravetix.xiche.business.store.res.CarWashStoreImgBeanList;
import com.dravetix.xiche.business.store.res.EvaluateDetailList;
import com.dravetix.xiche.business.store.res.StoreDedtailData;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * 洗车门店详情
 */

public interface CarWashStoreDetailContract {
    abstract class Presenter extends BasePresenter<View2> {
        /**
         * Takes no arguments, so the store it loads is not chosen by the caller in this call.
         */
        public abstract void loadStoreDetail();

        public abstract void loadStoreImgList(String storeId);

        /**
         * The caller supplies all share text, the icon URL and the visibility flag.
         */
        public abstract void shareStore(String platformShare, String title, String description
                , boolean visityShare, String shareIconUrl, String shareContent, String titleText);

        public abstract void loadEvaluate(String carwashOrderNo, String level);

        public abstract void loadCarwashList();

        /**
         * Every value, including the level and the joined labels, is passed as a String.
         */
        public abstract void submitEvaluate(String carNo, String storeId, String level
                , String remark, String labels, String relId);
    }

    interface View2 extends LoadingView {
        void manageErroLin(String errorCode);

        CarWashStoreDetailBean getCarwashStoreList();

        void getStoreDedtailData(StoreDedtailData storeDedtailData);

        void addStoreImgBeanList(List<CarWashStoreImgBeanList> carWashStoreImgBeanLists);

        void getIntentData();

        void visityShare(boolean visityMain,boolean twoVISITY,String shareTile);

        void addEvaluateLabel(StoreEvaluateLabelData storeEvaluateLabelData);

        void addEvaluateDetailList(List<EvaluateDetailList> storeEvaluateBeanList);

        void addCarwashStoreList(List<StoreEvaluateLabelDataRes.CarWashStoreListBean> carWashStoreList);
    }
}
