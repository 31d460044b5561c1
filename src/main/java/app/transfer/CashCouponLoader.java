/*
 * Fetches the voucher list for a service and publishes the list, or null when the call is
 * incomplete. All three public entry points share one private pipeline builder and differ only in
 * how the request is built and whether the loading wrapper is used.
 */
package app.transfer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.dravetix.xiche.base.javabean.BaseResListT;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.user.voucher.javabean.req.TicketForServiceReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;

import java.util.List;

import app.net.viewmodel.BaseViewModel;



import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.transformer.ResponseTransformer;

/**
 * 获取代金券列表
 */
public class CashCouponLoader extends BaseViewModel<List<GetCashCouponInfoResData>> {

    /**
     * Returns the subscription instead of registering it, so each caller chooses between
     * addRequest and addRequestWithLoading.
     */
    private Disposable requestCashCoupons(TicketForServiceReq req) {
        return ApiClient.getInstance()
                .createJsonService(AirportTransferApi.class)
                .getTicketForService(req)
                .compose(new ResponseTransformer<BaseResListT<GetCashCouponInfoResData>>().handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleCashCouponResult(response), this);
    }

    private void handleCashCouponResult(BaseResListT<GetCashCouponInfoResData> response) throws Exception {
        // A null response or one not marked complete publishes null instead of partial data.
        setData((response == null || !response.isComplete()) ? null : response.getData());
    }

    public void loadCashCoupons(TicketForServiceReq req) {
        addRequestWithLoading(requestCashCoupons(req));
    }

    public void loadCashCouponsByType(String ticketTypeCode) {
        TicketForServiceReq req = new TicketForServiceReq();
        // Price is fixed at "0", and the city comes from the static IndexFragment.cityName, so
        // that field should be populated before this is called.
        req.setPrice("0");
        req.setCityName(IndexFragment.cityName);
        req.setTicketTypeCode(ticketTypeCode);
        loadCashCoupons(req);
    }

    /**
     * When autoDialog is true, the request is added without the loading wrapper; when false, it
     * goes through addRequestWithLoading, the same as loadCashCoupons.
     */
    public void loadCashCouponsWithDialog(TicketForServiceReq req, boolean autoDialog) {
        if (autoDialog) {
            addRequest(requestCashCoupons(req));
        } else {
            addRequestWithLoading(requestCashCoupons(req));
        }
    }
}
