/*
 * Fetches the coupons a given order can use, redeems codes, and marks which coupon in a list is
 * chosen, for a cash coupon view. getCouponList and exchangeCoupon send requests whose replies
 * return to onRequestSuccess, dispatched by the class each call passed to request. Failures go to
 * onRequestError, which shows error code "1" and hides loading. The coupon list reply fills the
 * view through its View2 cast. selectCoupon works only on the list it is given and sends nothing.
 */
package app.presenter;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.HttpResHeader;
import com.dravetix.xiche.business.user.voucher.javabean.req.TicketForServiceReq;
import com.dravetix.xiche.business.user.voucher.javabean.req.VoucherExchangeReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoRes;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;

import contract.CashCouponContract;

import java.util.List;

import app.util.CommonUtils;
import app.util.NetworkUtils;

public class CouponSelectPresenter extends CashCouponContract.Presenter {
    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRequestError(String requestURL, Class httpResHeader) {
        super.onRequestError(requestURL, httpResHeader);
        getView().manageErroLin("1");
        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String jsonStr, Class zClass) {
        super.onRequestSuccess(jsonStr, zClass);
        // A null parse is routed to onRequestError. For "0000" the error line is cleared with ""
        // before the empty check may set "2". Other codes show "1" and toast the server's
        // description.
        if (GetCashCouponInfoRes.class == zClass) {
            GetCashCouponInfoRes parseJson = CommonUtils.parseJson(jsonStr,
                    GetCashCouponInfoRes.class);
            if (parseJson == null) {
                onRequestError(jsonStr, zClass);
            } else {
                if (parseJson.getResultCode().equals("0000")) {
                    getView().manageErroLin("");
                    if (parseJson.getData().size() > 0) {
                        ((CashCouponContract.View2) getView()).addData(parseJson.getData());
                    } else {
                        getView().manageErroLin("2");
                    }
                } else {
                    getView().manageErroLin("1");
                    CommonUtils.showToast(getBaseActivity(),
                            parseJson.getResultDesc());
                }
            }
        } else if (VoucherExchangeReq.class == zClass) {
            HttpResHeader parseJson = CommonUtils.parseJson(jsonStr, HttpResHeader.class);
            // As in the coupon branch, an unparsable body is reported as a request error.
            if (parseJson == null) {
                onRequestError(jsonStr, zClass);
            } else if (parseJson.isComplete()) {
                CommonUtils.showToast(getBaseActivity(), getBaseActivity().getString(R.string.redemption_successful));
                // After a completed redeem the view reloads. An incomplete one only toasts the
                // description and keeps the current list.
                getView().refreshData();
            } else {
                CommonUtils.showToast(getBaseActivity(), parseJson.getResultDesc());
            }
        }
        // Hides loading for every reply, also after onRequestError already did so on a parse
        // failure.
        getView().hideLoadding();
    }

    @Override
    public void exchangeCoupon(String redeemCode) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            VoucherExchangeReq voucherExchangeReq = new VoucherExchangeReq();
            voucherExchangeReq.setRedeemCode(redeemCode);
            request(voucherExchangeReq, VoucherExchangeReq.class, "v6_1/personalCenter/redeem");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
            getView().manageErroLin("1");
        }
    }

    @Override
    public void getCouponList(String shopCode, String cityName, double payOrderMoney,
                                String couponTypeCode, boolean isUseCardCoupon) {
        // A total of exactly zero skips the request and shows code "2" directly. Any other value,
        // negative included, is sent to the server.
        if (payOrderMoney == 0) {
            getView().manageErroLin("2");
        }else {
            if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
                getView().showLoadding();
                TicketForServiceReq ticketForServiceReq = new TicketForServiceReq();
                // The price goes out as Double.toString text, so 35.5 becomes "35.5" and 30
                // becomes "30.0".
                ticketForServiceReq.setPrice(Double.toString(payOrderMoney));
                ticketForServiceReq.setCityName(cityName);
                ticketForServiceReq.setShopCode(shopCode);
                // The card-coupon flag is sent as "1" for true and "0" for false.
                ticketForServiceReq.setIsVipVoucher(isUseCardCoupon ? "1" : "0");
                ticketForServiceReq.setTicketTypeCode(couponTypeCode);
                request(ticketForServiceReq, GetCashCouponInfoRes.class,
                        "v6_1/personalCenter/getTicketForService");
            } else {
                getView().manageErroLin("1");
                getView().hideLoadding();
                CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
            }
        }
    }

    @Override
    public void selectCoupon(List<GetCashCouponInfoResData> ticketForServiceModelsList, GetCashCouponInfoResData ticketListModel, double originalRealMoney) {
        // A null choice leaves every click flag as it was. Otherwise each item whose userCouponId
        // equals the chosen one is marked clicked and all others are cleared, so several items
        // sharing that id would all be marked.
        if (ticketListModel != null) {
            for (int i = 0; i < ticketForServiceModelsList.size(); i++) {
                if (ticketForServiceModelsList.get(i).getUserCouponId().equals(ticketListModel.getUserCouponId())) {
                    ticketForServiceModelsList.get(i).setClick(true);
                } else {
                    ticketForServiceModelsList.get(i).setClick(false);
                }
                String ruleFull = ticketForServiceModelsList.get(i).getRuleFull();
            }
        }
    }
}
