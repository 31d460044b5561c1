/*
 * Loads one page of transfer orders for a status and publishes the paged result. The full loading
 * indicator is shown only for the first page.
 */
package app.transfer;

import com.dravetix.xiche.base.javabean.BaseListTDataRes;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.transfer.req.TransferOrdersReq;
import com.dravetix.xiche.business.transfer.res.TransferOrderInfo;

import app.net.viewmodel.BaseViewModel;

import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.transformer.ResponseTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

public class TransferOrdersPresenter extends BaseViewModel<BaseListTDataRes<TransferOrderInfo>> {

    /**
     * 加载接送机订单列表
     */
    public boolean loadTransferOrders(int statusId, int currentPage) {
        // The status id is sent as a string, and the page size is fixed at 10.
        TransferOrdersReq ordersReq = new TransferOrdersReq("" + statusId, currentPage, 10);
        Disposable rxDisposable = ApiClient.getInstance().createJsonService(AirportTransferApi.class)
                .getOrders(ordersReq)
                .compose(new ResponseTransformer<BaseResT<BaseListTDataRes<TransferOrderInfo>>>().transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onResponse(result), this);
        // Page 1 uses the loading variant, and later pages are added silently, as for load-more.
        // The return value is whatever the chosen add method returns.
        return currentPage == 1 ? addRequestWithLoading(rxDisposable) : addRequest(rxDisposable);
    }

    private void onResponse(BaseResT<BaseListTDataRes<TransferOrderInfo>> result) throws Exception {
        // A null response publishes null data rather than clearing it.
        setData(result != null ? result.getData() : null);
    }

}
