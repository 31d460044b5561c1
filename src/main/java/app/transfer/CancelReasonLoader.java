package app.transfer;

import com.dravetix.xiche.base.javabean.BaseResListT;
import com.dravetix.xiche.business.transfer.req.CancelReasonReq;
import com.dravetix.xiche.business.transfer.res.CancelReasonRes;

import java.util.List;

import app.net.viewmodel.BaseViewModel;

import pj.a_2;

import pk.b;

import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.rx.ResponseTransformer;

/**
 * 获取取消订单的原因
 */
public class CancelReasonLoader extends BaseViewModel<List<CancelReasonRes>> {

    /**
     * @param orderState 订单状态
     */
    public void loadCancelReasons(String orderState) {
        // The list of reasons depends on the order state sent.
        CancelReasonReq cancelReasonReq = new CancelReasonReq();
        cancelReasonReq.setOrderState(orderState);
        // Runs without the loading overlay, unlike the other loaders here.
        addRequest(ApiClient.getInstance()
                .createJsonService(AirportTransferApi.class)
                .getCancelReason(cancelReasonReq)
                .l(new ResponseTransformer<BaseResListT<CancelReasonRes>>().handleResult())
                .r1(b.d())
                .P0(a_2.c())
                .o1(response -> handleCancelReasonResult(response), this));
    }


    /**
     * Passes the data through even if the response is incomplete; a null response gives null.
     */
    private void handleCancelReasonResult(BaseResListT<CancelReasonRes> response) throws Exception {
        setData(response != null ? response.getData() : null);
    }
}
