/*
 * Loads the user's coupons with use state "2" into a coupon list view. loadCouponList sends the
 * request, and onRequestSuccess handles the reply. Code "0000" with items adds them and sets "3",
 * and an empty list sets "2". Other codes toast the description, and a null parse goes to
 * onRequestError, which sets "1". Loading is hidden on every reply.
 */
package app.presenter;

import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.user.voucher.javabean.req.GetCashCouponInfoReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoRes;

import contract.CouponListContract;

import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;

/**
 * 已使用优惠券的表示层
 */

public class UsedCouponPresenter extends CouponListContract.Presenter {

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRequestError(String requestURL, Class httpResHeader) {
        super.onRequestError(requestURL, httpResHeader);
        getView().hideLoadding();
        getView().manageErroLin("1");
    }

    @Override
    public void onRequestSuccess(String jsonStr, Class zClass) {
        super.onRequestSuccess(jsonStr, zClass);
        getView().hideLoadding();
        if (GetCashCouponInfoRes.class == zClass) {
            GetCashCouponInfoRes getCashCouponInfoRes = CommonUtils.parseJson(jsonStr,
                    GetCashCouponInfoRes.class);
            if (getCashCouponInfoRes == null) {
                onRequestError(jsonStr, zClass);
            } else {
                if (getCashCouponInfoRes.getResultCode().equals("0000")) {
                    if (getCashCouponInfoRes.getData().size() > 0) {
                        ((CouponListContract.View2) getView()).addDataList(getCashCouponInfoRes.getData());
                        getView().manageErroLin("3");
                    } else {
                        getView().manageErroLin("2");
                    }
                } else {
                    CommonUtils.showToast(getBaseActivity(), getCashCouponInfoRes.getResultDesc());
                }
            }
        }
    }

    /**
     * 加载已使用抵用券
     */
    @Override
    public void loadCouponList() {
        // A missing stored userCode ends the call with a toast before any network check.
        String userCode = SpUtil.getString("userCode");
        if (TextUtils.isEmpty(userCode)) {
            CommonUtils.showToast(getBaseActivity(), getBaseActivity().getResources().getString(R.string.parameter_wrong));
            return;
        }
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            GetCashCouponInfoReq getCashCouponInfoReq = new GetCashCouponInfoReq();
            getCashCouponInfoReq.setUserCode(SpUtil.getString("userCode"));
            // Use state "2" is the only difference from the request AvailableCouponPresenter sends
            // to the same endpoint with "1".
            getCashCouponInfoReq.setUseState("2");
            request(getCashCouponInfoReq, GetCashCouponInfoRes.class, "v6_1/personalCenter/getTicketByState");
        } else {
            // Without network this list shows code "2", while the error reply path uses "1".
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
            getView().manageErroLin("2");
        }
    }
}
