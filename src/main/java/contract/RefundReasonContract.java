/*
 * Declares the refund reason contract. The presenter loads and selects reasons, submits a refund
 * and checks its status, and the view receives the list, errors, the selected code and the move to
 * the refund page.
 */
package contract;

import com.dravetix.xiche.business.order.res.RefundReason;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;

import java.util.List;

public interface RefundReasonContract {
    @SuppressWarnings("RedundantModifier")
    public interface RefundReasonView extends LoadingView {
        // 获取退款原因列表
        void getRefundReason(List<RefundReason> data);

        // 管理界面错误弹框
        void manageErroLin(String msg);

        // 去退款页面
        void toActRefundActivity();

        // 设置选中的退款原因
        void setSeleteRefundCode(String code);
    }

    /**
     * selectRefundReason takes the list and a position, so position is expected to be an index
     * within reasons; submitRefund and checkRefundStatus work from an order number only.
     */
    public abstract class RefundReasonPresenter extends BasePresenter<RefundReasonView> {
        // 加载退款原因
        public abstract void loadRefundReasons(List<RefundReason> reasons);

        // 选择退款原因
        public abstract void selectRefundReason(List<RefundReason> reasons, int position);

        // 提交退款申请
        public abstract void submitRefund(String orderNo, String remark);

        // 检查退款状态
        public abstract void checkRefundStatus(String orderNo);
    }
}
