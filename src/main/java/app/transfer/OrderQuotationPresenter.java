/*
 * Requests order quotations for the given request and publishes the returned list as the view
 * model's data, with a loading indicator shown while the call runs.
 */
package app.transfer;

import com.dravetix.xiche.base.javabean.BaseResListT;
import com.dravetix.xiche.business.transfer.req.OrderQuotationReq;
import com.dravetix.xiche.business.transfer.res.OrderQuotationRes;

import java.util.List;

import app.net.viewmodel.BaseViewModel;

import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.transformer.ResponseTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class OrderQuotationPresenter extends BaseViewModel<List<OrderQuotationRes>> {


    public void loadQuotations(OrderQuotationReq req) {
        addRequestWithLoading(ApiClient.getInstance().createJsonService(AirportTransferApi.class)
                .getOrderQuotation(req)
                .compose(new ResponseTransformer<BaseResListT<OrderQuotationRes>>().transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onResponse(result), this));
    }

    private void onResponse(BaseResListT<OrderQuotationRes> result) throws Exception {
        // A null response publishes null, so observers must handle a missing list. This is
        // different from handlers that call clearData.
        setData(result != null ? result.getData() : null);
    }


}
