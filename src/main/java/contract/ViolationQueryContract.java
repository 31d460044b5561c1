/*
 * Declares the contract for the violation query screen. The presenter loads vehicles, selects one,
 * checks selection and starts a query, and the view shows cars, plate, page count, results,
 * details, tips and errors. submitQuery on the view takes a built PeccancyQueryReq, while
 * queryViolations on the presenter takes none.
 */
package contract;

import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.violation.entity.req.PeccancyQueryReq;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryDataRes;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryRes;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;

import java.util.List;

/**
 * 违章查询页面相关接口
 */
public interface ViolationQueryContract {

    /**
     * 违章查询View接口
     */
    interface ViolationQueryView extends LoadingView {
        // 添加车辆数据列表
        void addCarDataList(List<LoveCarData> datas);

        void hideEmptyView();

        void refreshData();

        /**
         * One flag both starts and stops the refresh indicator.
         */
        void setRefreshing(boolean b);

        void showQueryLoading();

        // 初始化拼音索引视图
        void initPoints();

        void showPlateNumber(String plateNumber);

        /**
         * Takes a plain int count, so any page arithmetic happens before the call.
         */
        void showPageCount(int pageCount);

        void showErrorTip(String errTip);

        void showQueryResult(PeccancyQueryDataRes data);

        /**
         * Takes the details list nested in PeccancyQueryRes, while showQueryResult receives the
         * whole PeccancyQueryDataRes.
         */
        void showPeccancyList(List<PeccancyQueryRes.PeccancyDetailsBean> list);

        /**
         * Takes three strings in fixed order: city, hint, then rel0.
         */
        void showPeccancyInfo(String city, String hint, String rel0);

        void manageErroLin(String message);

        /**
         * Declared on the view, so the request object reaches the view already built rather than
         * through the presenter's argument-free queryViolations.
         */
        void submitQuery(PeccancyQueryReq peccancyQueryReq);
    }

    /**
     * 违章查询Presenter抽象类
     */
    abstract class ViolationQueryPresenter extends BasePresenter<ViolationQueryView> {
        // 加载汽车列表
        public abstract void loadVehicleList();

        // 选择车辆
        public abstract void selectVehicle(LoveCarData loveCarData);

        // 是否选择了车辆
        public abstract boolean isVehicleSelected(List<LoveCarData> peccancyCarList, int position);

        // 发起违章查询
        public abstract void queryViolations();

        // 设置自动刷新
        public abstract void setAutoRefresh(boolean b);
    }
}
