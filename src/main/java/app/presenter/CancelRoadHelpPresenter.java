/*
 * Handles cancelling a road-rescue order in three steps: it fetches the cancel reasons for a
 * provider state, builds a confirmation message from the chosen reason type, the order state and
 * the time elapsed, and then submits the cancellation. Responses come back through
 * onRequestSuccess and onRequestError, and the response class picks the branch. The view owns the
 * loading indicator, the error layout (code "1" for an error, "" for cleared) and the dialogs, and
 * this presenter only tells it what to show.
 */
package app.presenter;

import android.text.TextUtils;

import com.dravetix.xiche.business.roadrescue.req.CancelReasonReq;
import com.dravetix.xiche.business.roadrescue.req.CancelRoadHelpOrderReq;
import com.dravetix.xiche.business.roadrescue.res.CancelReasonData;
import com.dravetix.xiche.business.roadrescue.res.CancelReasonRes;
import com.dravetix.xiche.business.roadrescue.res.CancelRoadHelpOrderRes;

import app.util.CommonUtils;
import app.util.NetworkUtils;

import contract.CancelReasonContract;

public class CancelRoadHelpPresenter extends CancelReasonContract.CancelReasonPresenter {
    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    /**
     * Only a failed reason-list request shows the error layout; for every failure the loading
     * indicator is hidden.
     */
    @Override
    public void onRequestError(String url, Class obj) {
        super.onRequestError(url, obj);

        if (CancelReasonRes.class == obj) {
            getView().manageErroLin("1");
        }

        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String url, Class obj) {
        super.onRequestSuccess(url, obj);

        if (CancelReasonRes.class == obj) {
            CancelReasonRes res = CommonUtils.parseJson(url, CancelReasonRes.class);
            if (res == null) {
                // A response that cannot be parsed is handled as a failure; the loading indicator
                // is then hidden once more below, which has no further effect.
                onRequestError(url, obj);
            } else if (res.getResultCode().equals("0000")) {
                getView().manageErroLin("");
                getView().addCancelReasonData(res.getData());
            } else {
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                getView().manageErroLin("1");
            }

            getView().hideLoadding();

        } else if (CancelRoadHelpOrderRes.class == obj) {
            CancelRoadHelpOrderRes res = CommonUtils.parseJson(url, CancelRoadHelpOrderRes.class);
            if (res == null) {
                onRequestError(url, obj);
                return;
            }

            if (res.getResultCode().equals("0000")) {
                CommonUtils.showToast(getBaseActivity(), "订单取消成功");
                // On success this branch does not hide the loading indicator; hiding it is left to
                // the view's cancleSuccess handling.
                getView().cancleSuccess();
            } else {
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                getView().hideLoadding();
            }
        }
    }

    /**
     * Chooses a confirmation message. Reason "1" with order state "2" gives the full-refund
     * prompt, and any other state is judged by elapsed time. Reason "2" prompts only in state "2",
     * and reason "3" only in other states. Any other combination shows no dialog.
     */
    @Override
    public void cancelRoadRescue(CancelReasonData data, String orderState, long createTime, String realPayment) {

        if (data.getReasonType().equals("1")) {
            if (orderState.equals("2")) {
                getView().showCancleDiaog("司机正在赶来的路上，确定要取消吗？（本次预约金额全额返回）");
            } else {
                long current = System.currentTimeMillis();//当前时间毫秒数
                // createTime is in milliseconds, so the result is in seconds; 600 seconds is the
                // ten-minute limit named in the message.
                long oneMinte = (current - createTime) / 1000;//接单时间

                if (oneMinte <= 600) {
                    getView().showCancleDiaog("司机正在赶来的路上，确定要取消吗？（本次预约金额全额返回）");
                } else {
                    // The fee is half of realPayment, for example "30" gives 15 before formatting;
                    // realPayment must parse as a double, or Double.parseDouble throws.
                    String cost = CommonUtils.formatDecimal(Double.parseDouble(realPayment) / 2 + "");
                    getView().showCancleDiaog("距司机接单已超过10分钟，取消将扣除 " + cost + "元违约费，仍要取消吗？");
                }
            }
        } else if (data.getReasonType().equals("2")) {
            if (orderState.equals("2")) {
                getView().showCancleDiaog("司机正在赶来的路上，确定要取消吗？（本次预约金额全额返回）");
            }
        } else if (data.getReasonType().equals("3")) {
            if (!orderState.equals("2")) {
                getView().showCancleDiaog("确定要取消吗？（取消后客服会和您核实情况， 退款金额以客服与您协商为准）");
            }
        }
    }

    /**
     * Despite its name, this submits the cancellation itself, sending reasonType as the cancel
     * reason and adding the remark only when it is non-empty.
     */
    @Override
    public void loadCancelReasons(String orderNo, String reasonType, String remark) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            CancelRoadHelpOrderReq req = new CancelRoadHelpOrderReq();
            req.setOrderNo(orderNo);
            req.setCancelReason(reasonType);
            if (!TextUtils.isEmpty(remark)) {
                req.setRemarks(remark);
            }
            request(req, CancelRoadHelpOrderRes.class, "v6_1/driver/roadHelp/cancelRoadHelpOrder");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    /**
     * Fetches the list of cancel reasons for the given provider state; when offline it shows the
     * error layout instead.
     */
    @Override
    public void showCancelDialog(String serviceProvider) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            CancelReasonReq req = new CancelReasonReq();
            req.setState(serviceProvider);
            request(req, CancelReasonRes.class, "v6_1/driver/roadHelp/getCancelReason");
        } else {
            getView().hideLoadding();
            getView().manageErroLin("1");
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }
}
