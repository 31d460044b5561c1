/*
 * View model that fetches message-count data for the logged-in user and publishes it through
 * BaseViewModel's setData. load skips the request and publishes null when nobody is logged in.
 * Otherwise it runs the request on the io scheduler, delivers the result on the main thread to
 * onResponse, and passes errors to this view model.
 */
package app.msg;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.api2.CommonApi;
import app.http.ApiClient;
import app.net.viewmodel.BaseViewModel;
import app.util.CommonUtils;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.msg.res.MsgCountData;

import app.transformer.ResponseTransformer;



public class MsgCountViewModel extends BaseViewModel<MsgCountData> {

    //==============================================================================================
    //回调
    //==============================================================================================

    private void onResponse(BaseResT<MsgCountData> resT) throws Exception {
        // A null response or null data leaves the previously published value in place.
        if (null != resT && null != resT.getData()) {
            setData(resT.getData());
        }
    }

    //==============================================================================================
    //请求
    //==============================================================================================

    public void load() {
        // Logged-out users get loading hidden and null data at once, with no network call.
        if (!CommonUtils.isLoggedIn()) {
            hideLoading();
            setData(null);
            return;
        }
        BaseHttpReq req = new BaseHttpReq();
        // The request is handed to addRequest, and this object doubles as the error consumer in
        // subscribe.
        addRequest(ApiClient.getInstance().createJsonService(CommonApi.class).existNewMessage(req)
                .compose(new ResponseTransformer<BaseResT<MsgCountData>>().transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResponse, this));
    }

}
