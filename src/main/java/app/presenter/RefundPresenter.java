/*
 * Loads refund reasons for an order, tracks which reason the user picked, and submits the refund.
 * checkRefundStatus fetches the reasons into the view, and selectRefundReason keeps at most one
 * entry marked. loadRefundReasons turns the marked entries into a code string, and submitRefund
 * posts a reason string with the order number. Replies are told apart by response class:
 * RefundReasonRes fills the reason list, and HttpResHeader confirms the refund.
 */
package app.presenter;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpResHeader;
import com.dravetix.xiche.business.order.req.OrderRefundReq;
import com.dravetix.xiche.business.order.req.RefundReasonReq;
import com.dravetix.xiche.business.order.res.RefundReason;
import com.dravetix.xiche.business.order.res.RefundReasonRes;

import java.util.ArrayList;
import java.util.List;

import contract.RefundReasonContract;
import app.util.CommonUtils;
import app.util.NetworkUtils;

public class RefundPresenter extends RefundReasonContract.RefundReasonPresenter {


    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRequestError(String restId, Class clazz) {
        super.onRequestError(restId, clazz);
        getView().hideLoadding();
        // Only a failed reason fetch switches the view to error state "1"; a failed refund
        // submission just hides loading.
        if (RefundReasonRes.class == clazz) {
            getView().manageErroLin("1");
        }
    }

    @Override
    public void onRequestSuccess(String ver, Class clazz) {
        super.onRequestSuccess(ver, clazz);
        getView().hideLoadding();
        if (RefundReasonRes.class == clazz) {
            RefundReasonRes res = CommonUtils.parseJson(ver,
                    RefundReasonRes.class);
            if (res == null) {
                onRequestError(ver, clazz);
            } else {
                // Result code "0000" means success: the view gets state "2" and the reason list.
                // Any other code sets state "1" and toasts the server's description.
                if (res.getResultCode().equals("0000")) {
                    getView().manageErroLin("2");
                    getView().getRefundReason(res.getData());
                } else {
                    getView().manageErroLin("1");
                    CommonUtils.showToast(getBaseActivity(),
                            res.getResultDesc());
                }
            }
        } else if (HttpResHeader.class == clazz) {
            HttpResHeader res = CommonUtils.parseJson(ver, HttpResHeader.class);
            if (res == null) {
                onRequestError(ver, clazz);
            } else {
                // A successful refund moves on to the refund activity; a failure only toasts, so
                // the user stays on this screen.
                if (res.getResultCode().equals("0000")) {
                    getView().toActRefundActivity();
                } else {
                    CommonUtils.showToast(getBaseActivity(),
                            res.getResultDesc());
                }
            }
        }
    }


    @Override
    public void loadRefundReasons(List<RefundReason> data) {
        // Collects the codes of flagged entries in list order; with none flagged the view receives
        // null instead of a serialized empty list.
        List<String> reasons = new ArrayList<String>();
        for (RefundReason refundReason : data) {
            if (refundReason.getIsSelect()) {
                reasons.add(refundReason.getRefundCode());
            }
        }
        String codes = null;
        if (reasons.size() > 0) {
            codes = CommonUtils.toJson2(reasons);
        }
        getView().setSeleteRefundCode(codes);

    }

    @Override
    public void selectRefundReason(List<RefundReason> data, int position) {
        // Sets the flag at position and clears every other flag, so at most one reason stays
        // selected. A position outside 0..size-1 leaves none selected; three entries with position
        // 1 end as false, true, false.
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(position).setIsSelect(true);
            } else {
                data.get(i).setIsSelect(false);
            }
        }
    }

    @Override
    public void submitRefund(String reason, String orderNo) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            OrderRefundReq req = new OrderRefundReq();
            req.setOrderNo(orderNo);
            req.setRefundReason(reason);
            request(req, HttpResHeader.class,
                    "v6_1/app/carWashOrder/orderRefund");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void checkRefundStatus(String orderType) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            RefundReasonReq req = new RefundReasonReq();
            req.setOrderType(orderType);
            // Order type "1" uses the car wash refund-reason endpoint; any other value, null
            // included, uses the maintain endpoint, and both replies parse as RefundReasonRes.
            if (TextUtils.equals("1", orderType)) {
                request(req, RefundReasonRes.class,
                        "v6_1/app/carWashOrder/refundReason");
            } else {
                request(req, RefundReasonRes.class,
                        "v6_3/maintain/refundReason");
            }
        } else {
            getView().hideLoadding();
            getView().manageErroLin("1");
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }

    }

}
