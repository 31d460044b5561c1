/*
 * Declares the contract for a car wash order detail screen. The presenter loads, cancels, deletes
 * and pays the order, and the view renders the detail data, order info pairs, state text, time
 * hint, refund row and pay-end gift. getOderNo lets the presenter read the current order number
 * from the view.
 */
package contract;

import com.dravetix.xiche.business.order.res.CWOrderDetailData;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;
import app.util2.KeyValuePair;

import java.util.List;

public interface CwOrderDetailContract {
    /**
     * setRefundLin takes four strings, a flag and two more strings in fixed positions, so callers
     * must match that order exactly; setstateTex pairs text with an image resource id.
     */
    @SuppressWarnings("RedundantModifier")
    public interface CwOrderDetailView extends LoadingView {
        // 设置UI内容
        void setUIContent(CWOrderDetailData data);

        // 拨打电话
        void callPhone(String phone);

        // 设置退款行显示
        void setRefundLin(String qrzd, boolean b, String month, String ccwsj, String cczt, String wewfwsj);

        // 刷新界面
        void resultActivity();

        // 设置订单信息
        void setOrderInfoLin(List<KeyValuePair> list);

        // 设置支付相关
        void setPayRelUI(String state, String evaState);

        // 管理错误显示
        void manageErroLin(String msg);

        // 获取订单编号
        String getOderNo();

        // 删除洗车单
        void cwDelOderSucceed();

        // 取消洗车单
        void cwCancelOderSucceed();

        // 设置状态文本
        void setstateTex(String stateText, int imageRes);

        // 设置时间提示
        void setTimeHint(String s, boolean b, String countdown);

        // 显示支付礼物
        void showPayEndGift(PayCompletedRes.PayEndGift payEndGift);
    }

    /**
     * loadCwOrderDetail has no parameter, so the only order number the contract offers for it is
     * the view's getOderNo; the cancel, delete and pay calls take orderNo directly.
     */
    public abstract class CwOrderDetailPresenter extends BasePresenter<CwOrderDetailView> {
        // 加载洗车订单详情
        public abstract void loadCwOrderDetail();
        
        // 取消洗车订单
        public abstract void cancelCwOrder(String orderNo);
        
        // 删除洗车订单
        public abstract void deleteCwOrder(String orderNo);
        
        // 支付洗车订单
        public abstract void payCwOrder(String orderNo);
    }
}
