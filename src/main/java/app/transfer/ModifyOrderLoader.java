/*
 * Sends an order modification request with the loading wrapper and publishes the string data from
 * the response.
 */
package app.transfer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.transfer.req.ModifyOrderReq;

import app.net.viewmodel.BaseViewModel;



import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.transformer.ResponseTransformer;

/**
 * 修改订单
 */
public class ModifyOrderLoader extends BaseViewModel<String> {

    public void modifyOrder(ModifyOrderReq req) {
        addRequestWithLoading(ApiClient.getInstance()
                .createJsonService(AirportTransferApi.class)
                .modifyOrderInfo(req)
                .compose(new ResponseTransformer<BaseResT<String>>().handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleModifyResult(response), this)
        );
    }

    private void handleModifyResult(BaseResT<String> response) throws Exception {
        // An incomplete or null response clears the data instead of setting null, so observers can
        // tell failure apart from a result.
        if (response == null || !response.isComplete()) {
            clearData();
        } else {
            setData(response.getData());
        }
    }
}
