/*
 * Declares the contract for the order list across car wash, fuel, maintenance and road rescue
 * orders. The presenter loads pages per order kind, detail, status and refunds, cancels or deletes
 * orders and updates or appends items. The view receives pages, per-item rendering, success
 * notices and messages. The view also answers getUrlpath, getOrderType2 and getOrderStatus, so the
 * presenter can read the current filter from it.
 */
package contract;

import com.dravetix.xiche.business.maintenance.javabean.res.OrderRes;
import com.dravetix.xiche.business.order.res.OrderList;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;

import java.util.List;

public interface OrderListContract {
    /**
     * getOrderList receives a page number with the items, so the view can tell the first page from
     * one to append.
     */
    @SuppressWarnings("RedundantModifier")
    public interface OrderListView extends LoadingView {
        // 获取订单列表
        void getOrderList(List<OrderList> orderList, int pageNum);

        // 获取URL路径
        String getUrlpath();

        // 隐藏刷新视图
        void hidePullToRefreshView();

        // 如果加载的是第一页,是否减1
        void isNoPageOneSubtraction();

        // 获取订单类型2
        String getOrderType2();

        // 获取订单状态
        String getOrderStatus();

        // 显示空视图
        void showEmptyView();

        // 刷新订单
        void refreshOrders();

        // 删除洗车订单成功
        void cwDelOderSucceed();

        // 取消洗车订单成功
        void cwCancelOderSucceed();

        // 删除加油订单成功
        void oilDelOderSucceed();

        // 取消加油订单成功
        void oilCanceOderSucceed();

        /**
         * showCarwashOrderDetail, showOilOrderDetail and showRefundDetail all take an OrderRes, so
         * the method called, not the type, decides how the response is shown.
         */
        void showCarwashOrderDetail(OrderRes cwOrderRes);

        void showOilOrderDetail(OrderRes oilOrderRes);

        /**
         * showToast, showOrderTitle and showOrderMessage each take one string, so any formatting
         * happens before the call.
         */
        void showToast(String message);

        void showOrderTitle(String ordergas);

        void showOrderMessage(String orderno);

        /**
         * Carries no data; items reach the view only through getOrderList and showOrderItem.
         */
        void onLoadFinished();

        // 显示错误信息
        void manageErroLin(String message);

        // 订单列表项点击交互
        void handleOrderClick(OrderList item);

        // 显示订单操作
        void showOrderActions(OrderList orderDetail, int index, String named);

        // 渲染单条列表项
        void showOrderItem(OrderList orderDetail);

        /**
         * Takes an int status, the same kind of value loadOrderList receives as status.
         */
        void setTabIndex(int status);

        // 退款详情展示
        void showRefundDetail(OrderRes refundRes);

        // 显示订单数量
        void showOrderCount(int size);
    }

    /**
     * loadOrderList takes one flag per order kind, plus a status and the current list. Four flags
     * allow 16 combinations, and the signature does not limit how many are true at once.
     */
    public abstract class OrderListPresenter extends BasePresenter<OrderListView> {
        // 加载订单列表
        public abstract void loadOrderList(boolean carWash, boolean roadRescue,
                                         boolean maintenance, boolean oil, int status,
                                         List<OrderList> datas);

        // 加载洗车订单
        public abstract void loadCarwashOrders(String urlPath);

        // 加载加油订单
        public abstract void loadOilOrders(String urlPath);

        // 加载维修订单
        public abstract void loadMaintenanceOrders(String urlPath);

        // 加载救援订单
        public abstract void loadRoadRescueOrders(String urlPath);

        // 加载订单详情
        public abstract void loadOrderDetail(String orderNo);

        // 加载订单状态
        public abstract void loadOrderStatus(String orderNo);


        // 加载退款订单
        public abstract void loadRefundOrders(String orderNo);

        // 加载订单页面
        public abstract void loadOrderPage(int pageNum);

        // 取消洗车订单
        public abstract void cancelCarwashOrder(String orderNo);

        // 删除洗车订单
        public abstract void deleteCarwashOrder(String orderNo);

        // 取消加油订单
        public abstract void cancelOilOrder(String orderNo);

        // 删除加油订单
        public abstract void deleteOilOrder(String orderNo);

        // 更新订单项数据
        public abstract void updateOrderItem(OrderList newDatas, int position);

        // 追加订单项列表
        public abstract void appendOrderItems(List<OrderList> newDatas);
    }


}
