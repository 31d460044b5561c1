/*
 * Loads the details of one transfer order by order number and publishes the order info. It clears
 * the data when the response is null or not complete, so a failed call leaves no stale order on
 * screen.
 */
package app.transfer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.transfer.req.TransferOrderNoReq;
import com.dravetix.xiche.business.transfer.res.TransferOrderInfo;

import app.net.viewmodel.BaseViewModel;



import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.transformer.ResponseTransformer;

/**
 * 获取订单详情
 */
public class TransferOrderInfoLoader extends BaseViewModel<TransferOrderInfo> {

    public void loadTransferOrder(String orderNo) {
        // Only the order number is set on the request.
        TransferOrderNoReq transferOrderNoReq = new TransferOrderNoReq();
        transferOrderNoReq.setOrderNo(orderNo);
        addRequestWithLoading(ApiClient.getInstance()
                .createJsonService(AirportTransferApi.class)
                .getOrderInfo(transferOrderNoReq)
                .compose(new ResponseTransformer<BaseResT<TransferOrderInfo>>().handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleTransferOrderResult(response), this)
        );
    }

    private void handleTransferOrderResult(BaseResT<TransferOrderInfo> response) throws Exception {
        // Clearing instead of setting null keeps an empty state distinct from a completed response
        // with no data.
        if (response == null || !response.isComplete()) {
            clearData();
        } else {
            setData(response.getData());
        }
    }
}
