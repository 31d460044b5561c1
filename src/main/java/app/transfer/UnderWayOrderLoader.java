/*
 * Requests the user's in-progress order using a bare base request and publishes only the content
 * string of the response.
 */
package app.transfer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.transfer.res.UnderWayOrderRes;

import app.net.viewmodel.BaseViewModel;



import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.transformer.ResponseTransformer;

/**
 * 获取进行中的订单
 */
public class UnderWayOrderLoader extends BaseViewModel<String> {

    public void loadUnderWayOrder() {
        // No fields are set, so the request carries only what the base request provides.
        BaseHttpReq httpReq = new BaseHttpReq();
        addRequestWithLoading(ApiClient.getInstance()
                .createJsonService(AirportTransferApi.class)
                .getUnderWayOrder(httpReq)
                .compose(new ResponseTransformer<BaseResT<UnderWayOrderRes>>().handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleUnderWayResult(response), this));
    }

    private void handleUnderWayResult(BaseResT<UnderWayOrderRes> response) throws Exception {
        // Only null checks are made here, not isComplete, so any response with data reaches
        // setData.
        if (response == null || response.getData() == null) {
            clearData();
        } else {
            // Only the content string is published; the rest of the response object is dropped.
            setData(response.getData().getContent());
        }
    }
}
