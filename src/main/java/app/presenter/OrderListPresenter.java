/*
 * Presenter for an order list screen. It sends paged list, cancel and delete requests through the
 * inherited request(req, resClass, path), and the base class hands each reply to onRequestSuccess
 * or onRequestError together with the same response class. That class decides which branch handles
 * the reply. Item clicks are routed by orderType and state strings to view calls and analytics
 * events. Local list edits change the caller's list in place and then ask the view to refresh.
 * appendOrderItems reads and clears the static CommonUtils.messageList, which is shared with other
 * code.
 */
package app.presenter;

import com.dravetix.xiche.CNApplication;

import android.content.Intent;
import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderRes;
import com.dravetix.xiche.business.talrenex.req.DelOrderOilReq;
import com.dravetix.xiche.business.order.req.CWCancelOderReq;
import com.dravetix.xiche.business.order.req.CWOrderReq;
import com.dravetix.xiche.business.order.req.OilCanceOderReq;
import com.dravetix.xiche.business.order.req.OrderListReq;
import com.dravetix.xiche.business.order.res.CWCancelOderRes;
import com.dravetix.xiche.business.order.res.CWOrderDelRes;
import com.dravetix.xiche.business.order.res.DelOderOilRes;
import com.dravetix.xiche.business.order.res.OilCanceOrderRes;
import com.dravetix.xiche.business.order.res.OrderList;
import com.dravetix.xiche.business.order.res.OrderListRes;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;
import contract.OrderListContract;

/**
 * View access through getView() and getBaseActivity(), and the request/callback pairing, come from
 * OrderListContract.OrderListPresenter, so every request here is answered in the callbacks below.
 */
public class OrderListPresenter extends OrderListContract.OrderListPresenter {

    @Override
    public void loadOrderPage(int currentPage) {
        // With no stored userCode, no request is sent. The view gets the same three calls used for
        // every list failure: hide pull-to-refresh, error state "1", and isNoPageOneSubtraction.
        if (TextUtils.isEmpty(SpUtil.getString("userCode"))) {
            CommonUtils.showToast(getBaseActivity(), getBaseActivity().getResources().getString(R.string.parameter_wrong));
            getView().hidePullToRefreshView();
            getView().manageErroLin("1");
            getView().isNoPageOneSubtraction();
            return;
        }

        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            // The loading overlay is shown only for page 1, so loading page 2 or later shows no
            // overlay.
            if (currentPage == 1) {
                getView().showLoadding();
            }
            OrderListReq req = new OrderListReq();
            // The page number travels as a string, e.g. 2 becomes "2". The order filter comes from
            // the view's current status.
            req.setPageNum(currentPage + "");
            req.setOrderIdent(getView().getOrderStatus());
            // OrderListRes.class is the key that sends the reply into the list branch of
            // onRequestSuccess.
            request(req, OrderListRes.class, "v6_3/personalCenter/getOrderList");
        } else {
            // Offline list loads fail the same way as a missing userCode. They also hide the
            // loading overlay and show a network toast.
            getView().hidePullToRefreshView();
            getView().manageErroLin("1");
            getView().isNoPageOneSubtraction();
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void onRequestSuccess(String response, Class resClass) {
        // Pull-to-refresh and loading are hidden for every reply type, before the reply is routed
        // by class.
        getView().hidePullToRefreshView();
        super.onRequestSuccess(response, resClass);
        getView().hideLoadding();
        // Classes are compared by identity. A class matching no branch gets only the super call
        // and the hidden indicators.
        if (OrderListRes.class == resClass) {
            OrderListRes res = CommonUtils.parseJson(response, OrderListRes.class);
            // An unparseable body is routed to onRequestError with the same class, so the list
            // failure UI from that method applies.
            if (res == null) {
                onRequestError(response, resClass);
                return;
            } else {
                // "0000" is treated as success. Any other code shows the server's resultDesc.
                if (res.getResultCode().equals("0000")) {
                    // A non-empty list is passed to the view with totalCount and sets state "3".
                    // Null data or an empty list sets state "2" and keeps the existing items.
                    if (res.getData() != null && res.getData().getOrderList().size() > 0) {
                        getView().getOrderList(res.getData().getOrderList(), res.getData().getTotalCount());
                        getView().manageErroLin("3");
                    } else {
                        getView().manageErroLin("2");
                    }
                } else {
                    // A server-side failure on the list gets the same error state and page
                    // handling as a network failure, plus the server's message.
                    getView().hidePullToRefreshView();
                    getView().manageErroLin("1");
                    getView().isNoPageOneSubtraction();
                    CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                }
            }
        } else if (OilCanceOrderRes.class == resClass) {
            OilCanceOrderRes res = CommonUtils.parseJson(response, OilCanceOrderRes.class);
            if (res == null) {
                onRequestError(response, resClass);
                return;
            } else {
                if (res.getResultCode().equals("0000")) {
                    // Only the view is told. No list is reloaded here.
                    getView().oilCanceOderSucceed();
                } else {
                    CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                }
            }
        } else if (DelOderOilRes.class == resClass) {
            DelOderOilRes res = CommonUtils.parseJson(response, DelOderOilRes.class);
            if (res == null) {
                onRequestError(response, resClass);
                return;
            } else {
                if (res.getResultCode().equals("0000")) {
                    getView().oilDelOderSucceed();
                } else {
                    CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                }
            }
        } else if (CWOrderDelRes.class == resClass) {
            CWOrderDelRes res = CommonUtils.parseJson(response, CWOrderDelRes.class);
            if (res == null) {
                onRequestError(response, resClass);
                return;
            } else {
                if (res.getResultCode().equals("0000")) {
                    getView().cwDelOderSucceed();
                } else {
                    CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                }
            }
        } else if (CWCancelOderRes.class == resClass) {
            CWCancelOderRes res = CommonUtils.parseJson(response, CWCancelOderRes.class);
            if (res == null) {
                onRequestError(response, resClass);
                return;
            } else {
                if (res.getResultCode().equals("0000")) {
                    // On a successful cancel, local receivers are notified with the "oderCancel"
                    // action first. Then the view is told, and then CNApplication.closeActivity()
                    // is called. A receiver registered elsewhere sees the broadcast before that
                    // close.
                    LocalBroadcastManager.getInstance(getBaseActivity()).sendBroadcast(new Intent("oderCancel"));
                    getView().cwCancelOderSucceed();
                    CNApplication.getInstance().closeActivity();
                } else {
                    CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                }
            }
        }
    }

    @Override
    public void onRequestError(String responseError, Class resClass) {
        // The super call runs first, and loading is hidden for every class. Only list failures
        // change the error state, and only OilCanceOrderRes gets a toast. Delete and car-wash
        // cancel failures give no message here.
        super.onRequestError(responseError, resClass);
        getView().hideLoadding();
        if (OrderListRes.class == resClass) {
            getView().hidePullToRefreshView();
            getView().manageErroLin("1");
            getView().isNoPageOneSubtraction();
        } else if (OilCanceOrderRes.class == resClass) {
            CommonUtils.showToast(getBaseActivity(), "取消订单失败");
        }
    }

    /**
     * Branches are checked top to bottom and the first match wins. Example: orderType "1" with
     * state "3" logs an analytics event and calls handleOrderClick. orderType "1" with state "7"
     * needs evaState "1"; otherwise no branch runs. Any type and state pair not listed does
     * nothing.
     */
    @Override
    public void updateOrderItem(OrderList model, int position) {
        // 按订单类型和状态分发点击事件
        if (model.getOrderType().equals("1") && (model.getState().equals("1")
                || model.getState().equals("3"))) {
            // loadRoadRescueOrders only records an analytics event based on the view's URL path.
            // It does not load data.
            loadRoadRescueOrders(getView().getUrlpath());
            getView().handleOrderClick(model);

        } else if (model.getOrderType().equals("2") && (model.getState().equals("1")
                || model.getState().equals("3"))) {
            MobclickAgent.onEvent(getBaseActivity(), "order_list_pay_pay");
            getView().showOrderItem(model);
        } else if (model.getOrderType().equals("1") && (model.getState().equals("2") || model.getState().equals("6"))) {
            // loadOrderStatus only records an analytics event. The tab index handed to the view is
            // the clicked position.
            loadOrderStatus(getView().getUrlpath());
            getView().setTabIndex(position);

        } else if (model.getOrderType().equals("1") && model.getState().equals("7")
                && model.getEvaState().equals("1")) {
            loadRefundOrders(getView().getUrlpath());
            // The third argument tells the view which order type is asking for actions: "1" for
            // type 1, "2" for type 3, "4" for type 6.
            getView().showOrderActions(model, position, "1");
        } else if (model.getOrderType().equals("3") && (model.getState().equals("1")|| model.getState().equals("3"))) {
            // A minimal OrderRes is built from four list fields. The coupon amount is turned into
            // a string by concatenation, e.g. 5 becomes "5".
            OrderRes res = new OrderRes();
            res.setOrderNo(model.getOrderNo());
            res.setCountdownTime(model.getCountdownTime());
            res.setCouponAmount(model.getCouponAmount() + "");
            res.setState(model.getState());
            getView().showCarwashOrderDetail(res);
        } else if (model.getOrderType().equals("6") && (model.getState().equals("1"))) {
            OrderRes res = new OrderRes();
            res.setOrderNo(model.getOrderNo());
            res.setCountdownTime(model.getCountdownTime());
            res.setCouponAmount(model.getCouponAmount() + "");
            res.setState(model.getState());
            getView().showOilOrderDetail(res);
        } else if (model.getOrderType().equals("5") && (model.getState().equals("1"))) {
            OrderRes res = new OrderRes();
            res.setOrderNo(model.getOrderNo());
            res.setCountdownTime(model.getCountdownTime());
            res.setCouponAmount(model.getCouponAmount() + "");
            res.setState(model.getState());
            getView().showRefundDetail(res);
        } else if (model.getOrderType().equals("3") && (model.getState().equals("2") || model.getState().equals("6"))) {
            // For type 3 in state 2 or 6, the view is only given the order number through
            // showToast.
            getView().showToast(model.getOrderNo());
        } else if (model.getOrderType().equals("6") && (model.getState().equals("2") || model.getState().equals("6"))) {
            getView().showOrderMessage(model.getOrderNo());
        } else if (model.getOrderType().equals("5") && (model.getState().equals("2"))) {
            // Type 5 in state 2 only signals the view that loading finished.
            getView().onLoadFinished();
        } else if (model.getOrderType().equals("3") && model.getState().equals("7")
                && model.getEvaState().equals("1")) {
            getView().showOrderActions(model, position, "2");
        } else if (model.getOrderType().equals("6") && model.getState().equals("7")
                && model.getEvaState().equals("1")) {
            getView().showOrderActions(model, position, "4");
        }
    }

    @Override
    public void loadOrderList(boolean removeOrderItem, boolean isTurnOver, boolean refundOrder,
                              boolean isOralCard, int position, List<OrderList> listData) {
        // With no attached view, the list is left untouched and no refresh happens.
        if (getView() == null) {
            return;
        }

        // 根据操作结果更新或移除列表项，然后刷新列表
        if (removeOrderItem) {
            // The index is checked against the current size, so an out-of-range position removes
            // nothing.
            if (position < listData.size() && position >= 0) {
                listData.remove(position);
            }
        }

        if (isTurnOver) {
            // On the all-orders path the item stays and its state changes: type "5" becomes "6",
            // any other type becomes "8". On the no-pay path the item is removed. Any other path
            // changes nothing.
            if (getView().getUrlpath().equals("v6_3/personalCenter/getOrderList")) {
                if (TextUtils.equals(listData.get(position).getOrderType(), "5")) {
                    listData.get(position).setState("6");
                } else {
                    listData.get(position).setState("8");
                }
            } else if (getView().getUrlpath().equals("v6_1/personalCenter/getNoPayOrder")) {
                if (position < listData.size() && position >= 0) {
                    listData.remove(position);
                }
            }
        }

        if (refundOrder) {
            if (getView().getUrlpath().equals("v6_3/personalCenter/getOrderList")) {
                // On the all-orders path, a refund marks the item with state "2". On the no-pay
                // path it is removed instead.
                listData.get(position).setState("2");
            } else if (getView().getUrlpath().equals("v6_1/personalCenter/getNoPayOrder")) {
                if (position < listData.size() && position >= 0) {
                    listData.remove(position);
                }
            }
        }

        if (isOralCard) {
            // On the all-orders path the item gets state "5". On the getPayWashOrder path it is
            // removed.
            if (getView().getUrlpath().equals("v6_3/personalCenter/getOrderList")) {
                if (position < listData.size() && position >= 0) {
                    listData.get(position).setState("5");
                }
            } else if (getView().getUrlpath().equals("v6_1/personalCenter/getPayWashOrder")) {
                if (position < listData.size() && position >= 0) {
                    listData.remove(position);
                }
            }
        }
        // The refresh is requested whenever a view is attached, even when every flag is false and
        // the list did not change.
        getView().refreshOrders();
    }

    @Override
    public void cancelCarwashOrder(String orderId) {
        // Online, the overlay is shown before sending. The reply is handled by the CWCancelOderRes
        // branch, which hides it again.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            CWCancelOderReq req = new CWCancelOderReq();
            req.setOrderNo(orderId);
            request(req, CWCancelOderRes.class, "v6_1/app/carWashOrder/orderCancel");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void appendOrderItems(List<OrderList> orderLists) {
        // If messageList is empty, nothing happens and showEmptyView is not called. Otherwise
        // every stored order number is matched against every item in the passed list.
        if (CommonUtils.messageList.size() > 0) {
            for (String order : CommonUtils.messageList) {
                for (int i = 0; i < orderLists.size(); i++) {
                    if (order.equals(orderLists.get(i).getOrderNo())) {
                        if (getView().getUrlpath().equals("v6_3/personalCenter/getOrderList")) {
                            // On the all-orders path a matched item stays and gets evaState "2".
                            // On the no-eva path it is removed.
                            orderLists.get(i).setEvaState("2");
                        } else if (getView().getUrlpath().equals("v6_1/personalCenter/getNoEvaOrder")) {
                            orderLists.remove(i);
                            // After a removal the index steps back, so the item that shifted into
                            // slot i is still checked. Example: removing index 2 of 5 moves the
                            // old index 3 to 2, and i-- then i++ checks 2 again.
                            i--;
                        }
                    }
                }
            }
            // Clearing the shared list means each stored number is applied only once, whichever
            // list received it.
            CommonUtils.messageList.clear();
            // The view's empty-state check runs only when there were stored numbers to apply.
            getView().showEmptyView();
        }
    }

    @Override
    public void deleteCarwashOrder(String orderId) {
        // This follows the same pattern as cancelCarwashOrder. The reply is routed to the
        // CWOrderDelRes branch, and success calls cwDelOderSucceed.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            CWOrderReq req = new CWOrderReq();
            req.setOrderNo(orderId);
            request(req, CWOrderDelRes.class, "v6_1/app/carWashOrder/orderDelete");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void cancelOilOrder(String orderNo) {
        // The reply goes to the OilCanceOrderRes branch. A failed or unparseable reply gets the
        // cancel-failure toast in onRequestError.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            OilCanceOderReq req = new OilCanceOderReq();
            req.setOrderNo(orderNo);
            request(req, OilCanceOrderRes.class, "v6_1/talreNex/order/cancel");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void deleteOilOrder(String orderNo) {
        // The reply goes to the DelOderOilRes branch. onRequestError gives this class no toast,
        // only a hidden overlay.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            DelOrderOilReq req = new DelOrderOilReq();
            req.setOrderNo(orderNo);
            request(req, DelOderOilRes.class, "v6_1/talreNex/order/del");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void loadCarwashOrders(String url) {
        // Only an analytics event is recorded, chosen by url. An empty url, or any path other than
        // the two checked, logs nothing.
        if (!TextUtils.isEmpty(url)) {
            if (url.equals("v6_3/personalCenter/getOrderList")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_all_cancel");
            } else if (url.equals("v6_1/personalCenter/getNoPayOrder")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_pay_cancel");
            }
        }
    }

    @Override
    public void loadOilOrders(String url) {
        // This uses the same rule as loadCarwashOrders, with different event names for the
        // all-orders and no-pay paths.
        if (!TextUtils.isEmpty(url)) {
            if (url.equals("v6_3/personalCenter/getOrderList")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_all_cancel_cancel");
            } else if (url.equals("v6_1/personalCenter/getNoPayOrder")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_pay_cancel_cancel");
            }
        }
    }

    @Override
    public void loadMaintenanceOrders(String url) {
        // This uses the same rule, with event names for the all-orders and no-pay paths.
        if (!TextUtils.isEmpty(url)) {
            if (url.equals("v6_3/personalCenter/getOrderList")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_all_cancel_sure");
            } else if (url.equals("v6_1/personalCenter/getNoPayOrder")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_pay_cancel_sure");
            }
        }
    }

    @Override
    public void loadRoadRescueOrders(String url) {
        // updateOrderItem calls this for type 1 orders in state 1 or 3. Type 2 orders log their
        // event directly instead.
        if (!TextUtils.isEmpty(url)) {
            if (url.equals("v6_3/personalCenter/getOrderList")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_all_pay");
            } else if (url.equals("v6_1/personalCenter/getNoPayOrder")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_pay_pay");
            }
        }
    }

    @Override
    public void loadOrderDetail(String url) {
        // This checks the getPayWashOrder path rather than the no-pay path used by the methods
        // above.
        if (!TextUtils.isEmpty(url)) {
            if (url.equals("v6_3/personalCenter/getOrderList")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_all_refund");
            } else if (url.equals("v6_1/personalCenter/getPayWashOrder")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_use_refund");
            }
        }
    }

    @Override
    public void loadOrderStatus(String url) {
        // updateOrderItem calls this for type 1 orders in state 2 or 6. The second event applies
        // only on the getPayWashOrder path.
        if (!TextUtils.isEmpty(url)) {
            if (url.equals("v6_3/personalCenter/getOrderList")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_all_use");
            } else if (url.equals("v6_1/personalCenter/getPayWashOrder")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_use_use");
            }
        }
    }

    @Override
    public void loadRefundOrders(String url) {
        // updateOrderItem calls this for type 1 orders in state 7 with evaState "1". The second
        // event applies only on the getNoEvaOrder path.
        if (!TextUtils.isEmpty(url)) {
            if (url.equals("v6_3/personalCenter/getOrderList")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_all_evaluate");
            } else if (url.equals("v6_1/personalCenter/getNoEvaOrder")) {
                MobclickAgent.onEvent(getBaseActivity(), "order_list_evaluate_evaluate");
            }
        }
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {
    }
}
