/*
 * Loads the user's coupons with use state "1" and redeems codes, reporting each outcome to a
 * voucher list view. refreshVoucher and exchangeVoucher send requests through the inherited
 * request method. Replies return to onRequestSuccess, which picks a branch by the class each call
 * passed to request, or to onRequestError. The view gets manageErroLin code "1" on failure or no
 * network, "2" on an empty list and "3" once items are added. Loading is shown before each request
 * and hidden on the reply paths.
 */
package app.presenter;

import com.dravetix.xiche.CNApplication;

import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.HttpResHeader;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.javabean.req.GetCashCouponInfoReq;
import com.dravetix.xiche.business.user.voucher.javabean.req.VoucherExchangeReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoRes;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;

import contract.VoucherListContract;


import payreturn.ChannelJumper;

import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;

/**
 * 可使用抵用券的业务层
 */

public class AvailableCouponPresenter extends VoucherListContract.Presenter {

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
        // Coupon list replies: a null parse is routed to onRequestError. Result code "0000" with
        // items hands them to the View2 cast of the view, and with no items it shows code "2". Any
        // other code only toasts the server's description and sets no error code.
        if (GetCashCouponInfoRes.class == zClass) {
            GetCashCouponInfoRes getCashCouponInfoRes = CommonUtils.parseJson(jsonStr,
                    GetCashCouponInfoRes.class);
            if (getCashCouponInfoRes == null) {
                onRequestError(jsonStr, zClass);
            } else {
                if (getCashCouponInfoRes.getResultCode().equals("0000")) {
                    if (getCashCouponInfoRes.getData().size() > 0) {
                        ((VoucherListContract.View2) getView()).addDataList(getCashCouponInfoRes.getData());
                        getView().manageErroLin("3");
                    } else {
                        getView().manageErroLin("2");
                    }
                } else {
                    CommonUtils.showToast(getBaseActivity(), getCashCouponInfoRes.getResultDesc());
                }
            }
        } else if (VoucherExchangeReq.class == zClass) {
            HttpResHeader parseJson = CommonUtils.parseJson(jsonStr, HttpResHeader.class);
            // An unparsable redeem response is handled as a request error.
            if (parseJson == null) {
                onRequestError(jsonStr, zClass);
            } else if (parseJson.isComplete()) {
                CommonUtils.showToast(getBaseActivity(), getBaseActivity().getString(R.string.redemption_successful));
                // On a completed redeem, an activity is closed through the application instance,
                // and then the view is asked to reload its list.
                CNApplication.getInstance().closeActivity();
                getView().refreshData();
            } else {
                CommonUtils.showToast(getBaseActivity(), parseJson.getResultDesc());
            }
            // Called whatever the redeem outcome was, including after the parse failure path.
            getView().onResponseSuccessful();
        }
        // Runs for every reply class. After a parse failure onRequestError has already hidden the
        // loading indicator, so it is hidden twice.
        getView().hideLoadding();
    }

    /**
     * 跳转抵用券页面
     *
     * @param tag 客户端的跳转标记
     */
    @Override
    public void loadVoucher(String tag) {
        // Only the exact tag "isH5Url" returns through the view's backMineAct. A null, empty or
        // any other tag falls back to the activity's back press.
        if (TextUtils.isEmpty(tag)){
            getBaseActivity().onBackPressed();
        }else {
            if (tag.equals("isH5Url")){
                getView().backMineAct();
            }else {
                getBaseActivity().onBackPressed();
            }
        }
    }

    /**
     * 抵用券详情，跳转方式
     *
     * @param itemData
     */
    @Override
    public void selectVoucher(GetCashCouponInfoResData itemData) {
        // A logged-out user is sent to the login screen instead of following the coupon's channel
        // and link address.
        if (!CommonUtils.isLoggedIn()){
            LogInActivity.startAct(getBaseActivity());
        }else {
            ChannelJumper.jumpChannel(getBaseActivity(), itemData, itemData.getChannel(), getBaseActivity().getResources().getString(com.lihang.R.string.app_name), itemData.getLinkAddress());
        }
    }

    /**
     * 兑换抵用券
     *
     * @param pwd 兑换码
     */
    @Override
    public void exchangeVoucher(String pwd) {
        // Without network no request is sent: loading is hidden, error code "1" is shown, and
        // onResponseSuccessful is still called as it would be on a redeem reply.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            VoucherExchangeReq voucherExchangeReq = new VoucherExchangeReq();
            voucherExchangeReq.setRedeemCode(pwd);
            request(voucherExchangeReq, VoucherExchangeReq.class, "v6_1/personalCenter/redeem");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
            getView().manageErroLin("1");
            getView().onResponseSuccessful();
        }
    }

    /**
     * 刷新抵用券展示
     */
    @Override
    public void refreshVoucher() {
        // A missing stored userCode stops the refresh with a toast before any network check or
        // loading indicator.
        String userCode = SpUtil.getString("userCode");
        if (TextUtils.isEmpty(userCode)) {
            CommonUtils.showToast(getBaseActivity(), getBaseActivity().getResources().getString(R.string.parameter_wrong));
            return;
        }
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())){
            getView().showLoadding();
            GetCashCouponInfoReq getCashCouponInfoReq = new GetCashCouponInfoReq();
            getCashCouponInfoReq.setUserCode(SpUtil.getString("userCode"));
            // Use state "1" selects this list. UsedCouponPresenter asks the same endpoint with
            // "2".
            getCashCouponInfoReq.setUseState("1");
            request(getCashCouponInfoReq, GetCashCouponInfoRes.class, "v6_1/personalCenter/getTicketByState");
        }else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
            getView().manageErroLin("1");
        }
    }
}
