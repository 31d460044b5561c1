/*
 * Requests the list of cancellation reasons for a given order state and publishes the returned
 * list. Unlike most loaders here, it uses addRequest, the variant without the loading wrapper, so
 * it can run quietly in the background.
 */
package app.transfer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dravetix.xiche.base.javabean.BaseResListT;
import com.dravetix.xiche.business.transfer.req.CancelReasonReq;
import com.dravetix.xiche.business.transfer.res.CancelReasonRes;

import java.util.List;

import app.net.viewmodel.BaseViewModel;



import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.transformer.ResponseTransformer;

/**
 * 获取取消订单的原因
 */
public class CancelReasonLoader extends BaseViewModel<List<CancelReasonRes>> {

    /**
     * @param orderState 订单状态
     */
    public void loadCancelReasons(String orderState) {
        // Only the order state is set on the request; other request fields keep their defaults.
        CancelReasonReq cancelReasonReq = new CancelReasonReq();
        cancelReasonReq.setOrderState(orderState);
        addRequest(ApiClient.getInstance()
                .createJsonService(AirportTransferApi.class)
                .getCancelReason(cancelReasonReq)
                .compose(new ResponseTransformer<BaseResListT<CancelReasonRes>>().handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleCancelReasonResult(response), this));
    }


    private void handleCancelReasonResult(BaseResListT<CancelReasonRes> response) throws Exception {
        // A null response publishes null, and observers must handle a missing list.
        setData(response != null ? response.getData() : null);
    }
}
