/*
 * Declares the contract for a fuel order detail screen. The presenter loads, deletes, pays and
 * refreshes an order, and the view renders details, info pairs, state text, a time hint and pay
 * and refund controls. It also reports cancel or delete success and errors.
 */
package contract;

import com.dravetix.xiche.business.order.res.OderInfoData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;
import app.util2.KeyValuePair;

import java.util.List;

public interface OilOrderDetailContract {
    /**
     * setPayView takes two independent flags, so the pay button and refund entry can appear in any
     * of four combinations, for example true and false shows pay only.
     */
    @SuppressWarnings("RedundantModifier")
    public interface OilOrderDetailView extends LoadingView {
        // 设置订单详情内容
        void setDetailsContent(OderInfoData data);

        // 设置订单信息区域
        void setOrderInfoLin(List<KeyValuePair> orderInfoPairs);

        // 设置支付相关视图
        void setPayView(boolean showPayBtn, boolean showRefund);

        // 拨打电话
        void callPhone(String phone);

        // 管理界面错误弹框
        void manageErroLin(String msg);

        // 显示取消订单成功提示
        void oilCanceOderSucceed();

        // 删除加油订单成功
        void oilDelOderSucceed();

        // 设置状态文本
        void setstateTex(String state, int imageRes);

        // 显示时间提示信息
        void setTimeHint(String text1, boolean visible, String timeCount);

        // 关闭当前页面并返回结果
        void resultActivity();
    }

    /**
     * refreshOrderStatus takes no order number while the load, delete and pay calls do, so any
     * order it refreshes must come from state the presenter keeps.
     */
    public abstract class OilOrderDetailPresenter extends BasePresenter<OilOrderDetailView> {
        // 加载加油订单详情
        public abstract void loadOilOrderDetail(String orderNo);

        // 删除加油订单
        public abstract void deleteOilOrder(String orderNo);

        // 去支付加油订单
        public abstract void payOilOrder(String orderNo);

        // 刷新订单状态
        public abstract void refreshOrderStatus();
    }


}
