package app.transfer;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.transfer.req.ModifyOrderReq;

import app.net.viewmodel.BaseViewModel;

import pj.a_2;

import pk.b;

import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.rx.ResponseTransformer;

/**
 * 修改订单
 */
public class ModifyOrderLoader extends BaseViewModel<String> {

    public void modifyOrder(ModifyOrderReq req) {
        addRequestWithLoading(ApiClient.getInstance()
                .createJsonService(AirportTransferApi.class)
                .modifyOrderInfo(req)
                .l(new ResponseTransformer<BaseResT<String>>().handleResult())
                .r1(b.d())
                .P0(a_2.c())
                .o1(response -> handleModifyResult(response), this)
        );
    }

    /**
     * Data is set only for a complete response; anything else clears the value, so observers see a
     * reset rather than stale data.
     */
    private void handleModifyResult(BaseResT<String> response) throws Exception {
        if (response == null || !response.isComplete()) {
            clearData();
        } else {
            setData(response.getData());
        }
    }
}
