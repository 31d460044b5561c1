/*
 * Pages through the user's road-rescue orders and cancels an order with a fixed reason code. It
 * also chooses between a cancel dialog and a call-driver dialog from the order state. The view
 * supplies the list URL and holds the paging, loading, pull-to-refresh and error-layout state.
 * This presenter calls into the view in the same order for network errors, failed parses and
 * non-success codes.
 */
package app.presenter;

import com.dravetix.xiche.business.roadrescue.req.CancelRoadHelpOrderReq;
import com.dravetix.xiche.business.roadrescue.req.MyRoadHelpsReq;
import com.dravetix.xiche.business.roadrescue.res.CancelRoadHelpOrderRes;
import com.dravetix.xiche.business.roadrescue.res.MyRoadHelpsDataLists;
import com.dravetix.xiche.business.roadrescue.res.MyRoadHelpsRes;

import app.util.CommonUtils;
import app.util.NetworkUtils;

import contract.RoadRescueListContract;

public class RoadHelpOrderPresenter extends RoadRescueListContract.RoadRescueListPresenter {
    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRequestError(String url, Class obj) {
        super.onRequestError(url, obj);
        getView().hideLoadding();

        // A failed list request also ends pull-to-refresh, shows error layout "1" and calls
        // isNoPageOneSubtraction; a failed cancel only hides the loading indicator.
        if (MyRoadHelpsRes.class == obj) {
            getView().hidePullToRefreshView();
            getView().manageErroLin("1");
            getView().isNoPageOneSubtraction();
        }
    }

    @Override
    public void onRequestSuccess(String url, Class obj) {
        super.onRequestSuccess(url, obj);
        getView().hideLoadding();
        getView().hidePullToRefreshView();

        if (MyRoadHelpsRes.class == obj) {
            MyRoadHelpsRes res = CommonUtils.parseJson(url, MyRoadHelpsRes.class);
            if (res == null) {
                onRequestError(url, obj);
                return;
            }

            if (res.getResultCode().equals("0000")) {

                // Both a null data block and an empty page show error layout "2"; otherwise the
                // page and the server's total go to the view together.
                if (res.getData() != null && res.getData().getDataList().size() > 0) {
                    getView().getOrderList(res.getData().getDataList(), res.getData().getTotal());
                    getView().manageErroLin("");
                } else {
                    getView().manageErroLin("2");
                }

            } else {
                getView().hidePullToRefreshView();
                getView().manageErroLin("1");
                getView().isNoPageOneSubtraction();
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
            }
        } else if (CancelRoadHelpOrderRes.class == obj) {
            CancelRoadHelpOrderRes res = CommonUtils.parseJson(url, CancelRoadHelpOrderRes.class);
            if (res == null) {
                onRequestError(url, obj);
                return;
            }

            if (res.getResultCode().equals("0000")) {
                CommonUtils.showToast(getBaseActivity(), "订单取消成功");
                // After a successful cancel the view reloads the list.
                getView().refresh();
            } else {
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
            }
        }
    }

    /**
     * The page number is sent as a string, and the URL path comes from the view, so the same
     * request can target different list endpoints.
     */
    @Override
    public void loadRescueOrders(int pageNo) {

        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            MyRoadHelpsReq req = new MyRoadHelpsReq();
            req.setPageNum(pageNo + "");
            request(req, MyRoadHelpsRes.class, getView().getUrlpath());
        } else {
            // The offline path makes the same view calls as a failed list request, plus a toast.
            getView().manageErroLin("1");
            getView().isNoPageOneSubtraction();
            getView().hideLoadding();
            getView().hidePullToRefreshView();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void deleteRescueOrder(MyRoadHelpsDataLists order) {

        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            CancelRoadHelpOrderReq req = new CancelRoadHelpOrderReq();
            req.setOrderNo(order.getOrderNo());
            // Cancellation from this list always sends reason code "8".
            req.setCancelReason("8");
            request(req, CancelRoadHelpOrderRes.class, "v6_1/driver/roadHelp/cancelRoadHelpOrder");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void confirmRescueOrder(MyRoadHelpsDataLists order) {

        // State "1" opens the cancel dialog, states "3" to "6" open the call-driver dialog, and
        // any other state, such as "2", shows nothing.
        if (order.getState().equals("1")) {

            getView().cacelDialog();

        } else if (order.getState().equals("3")
                || order.getState().equals("4")
                || order.getState().equals("5")
                || order.getState().equals("6")) {
            getView().callDriverDialog();
        }
    }
}
