/*
 * Loads the logged-in user's coupons and maps the outcome onto the view's loading indicator, list
 * and error-state codes. loadVoucherData checks the stored user code and the network, then fires
 * one request. The base class delivers the reply to onRequestSuccess or onRequestError, and both
 * always hide the loading indicator first.
 */
package app.presenter;

import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.user.voucher.javabean.req.GetCashCouponInfoReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoRes;

import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;
import contract.VoucherContract;

/**
 * 优惠券列表
 */

public class CouponListPresenter extends VoucherContract.Presenter {

    @Override
    public void onRequestError(String url, Class cla) {
        super.onRequestError(url, cla);
        getView().hideLoadding();
        // Error state "1" covers both a failed request and a reply that could not be parsed.
        getView().manageErroLin("1");
    }

    @Override
    public void onRequestSuccess(String url, Class cla) {
        super.onRequestSuccess(url, cla);
        getView().hideLoadding();
        if (GetCashCouponInfoRes.class == cla) {
            GetCashCouponInfoRes res = CommonUtils.parseJson(url, GetCashCouponInfoRes.class);
            if (res == null) {
                // An unparseable body is routed through the error path, so the view still ends in
                // state "1".
                onRequestError(url, cla);
            } else {
                // Only result code "0000" reaches the list; any other code just shows the server's
                // description as a toast and leaves the error state untouched.
                if (res.getResultCode().equals("0000")) {
                    if (res.getData().size() > 0) {
                        ((VoucherContract.View2) getView()).addDataList(res.getData());
                        getView().manageErroLin("3");
                    } else {
                        getView().manageErroLin("2");
                    }
                } else {
                    CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                }
            }
        }
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void loadVoucherData() {
        // Without a stored user code no request is made, and the toast is the only feedback.
        if (TextUtils.isEmpty(SpUtil.getString("userCode"))) {
            CommonUtils.showToast(getBaseActivity(), getBaseActivity().getResources().getString(R.string.parameter_wrong));
        } else {
            if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
                getView().showLoadding();
                GetCashCouponInfoReq req = new GetCashCouponInfoReq();
                req.setUserCode(SpUtil.getString("userCode"));
                // Use state "0" is the filter sent to getTicketByState; PushMessagePresenter sends
                // "1" to the same endpoint.
                req.setUseState("0");
                request(req, GetCashCouponInfoRes.class, "v6_1/personalCenter/getTicketByState");
            } else {
                getView().hideLoadding();
                CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
                getView().manageErroLin("0");
            }
        }
    }

}
