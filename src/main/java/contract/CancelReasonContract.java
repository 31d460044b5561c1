/*
 * Declares the contract for choosing a reason and cancelling a road rescue order. A presenter is
 * bound through BasePresenter's type argument to a view, and the view exposes callbacks for the
 * reason list, errors, the cancel dialog and a successful cancel.
 */
package contract;

import com.dravetix.xiche.business.roadrescue.res.CancelReasonData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;

import java.util.List;

public interface CancelReasonContract {
    /**
     * Members of an interface are implicitly public, so the annotation only silences the
     * redundant-modifier inspection on the explicit public.
     */
    @SuppressWarnings("RedundantModifier")
    public interface CancelReasonView extends LoadingView {
        // 添加取消原因数据
        void addCancelReasonData(List<CancelReasonData> datas);

        // 显示错误信息
        void manageErroLin(String message);

        // 显示取消对话框
        void showCancleDiaog(String orderNo);

        // 取消成功后的处理
        void cancleSuccess();
    }

    /**
     * As a member of an interface this class is implicitly static, so subclasses need no outer
     * instance.
     */
    public abstract class CancelReasonPresenter extends BasePresenter<CancelReasonView> {
        // 加载取消原因列表
        public abstract void loadCancelReasons(String deptCode,String orderNo,String cityCode);

        // 显示取消订单对话框
        public abstract void showCancelDialog(String orderNo);

        // 执行取消订单操作
        public abstract void cancelRoadRescue(CancelReasonData cancelReasonData,String orderNo, long lat, String lng);
    }
}
