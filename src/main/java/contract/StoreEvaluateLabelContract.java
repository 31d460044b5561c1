/*
 * Defines the presenter and view for a store's evaluation labels and a paged list of evaluations.
 * The list comes back one page at a time through getEvaluateDetailList, together with
 * pull-to-refresh ending and page number handling.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.store.res.EvaluateDetailList;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelData;
import com.dravetix.xiche.business.store.res.StoreEvaluteLabelDetailBeanList;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * 洗车门店评价标签列表
 */

public interface StoreEvaluateLabelContract {
    abstract class Presenter extends BasePresenter<View2> {
        public abstract void loadEvaluateLabel(StoreEvaluateLabelData storeEvaluateLabelData);

        /**
         * Takes the page size and two flags for first loads and pull-to-refresh loads; the order,
         * level and store are all strings.
         */
        public abstract void loadEvaluateList(String carwashOrderNo, String level
                , String storeId, int pageSize, boolean isFirst, boolean isPullToRefresh);

        /**
         * Takes the label list together with one label name.
         */
        public abstract void loadEvaluateDetail(List<StoreEvaluteLabelDetailBeanList> evaluateLabelDetail, String labelDetailName);
    }

    interface View2 extends LoadingView {
        void getEvaluateDetailList(List<EvaluateDetailList> evaluateDetailLists, int currentPage);

        void getEvaluteLabel(List<StoreEvaluteLabelDetailBeanList> evaCarList);

        void hidePullToRefreshView();

        void isNoPageOneSubtraction();

        void manageErroLin(String erroCode);

        /**
         * Receives both the name and the code of a rating label.
         */
        void setRatingLabelCode(String RatingLabelName, String RatingLabelCode);
    }
}
