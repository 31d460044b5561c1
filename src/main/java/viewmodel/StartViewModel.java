/*
 * Asks the backend once whether the app needs an update and publishes the answer as data.
 */
package viewmodel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.user.javabean.res.NeedForceUpdateData;

import app.api2.CommonApi;
import app.http.ApiClient;
import app.net.viewmodel.BaseViewModel;
import app.transformer.ResponseTransformer;

/**
 * 版本检查: the data is the update to offer, or null when none is due (or the check failed).
 */
public class StartViewModel extends BaseViewModel<NeedForceUpdateData> {

    private void onResponse(BaseResT<NeedForceUpdateData> resT) throws Exception {
        NeedForceUpdateData data = resT == null ? null : resT.getData();
        // Data is published only when the force-update or need-update flag is set. Force false
        // with need true publishes the data; both false publishes null.
        if (data != null && (data.isForceUpdate() || data.isNeedUpdate())) {
            setData(data);
        } else {
            setData(null);
        }
    }

    public void load() {
        // The call runs on the io scheduler and answers on the main thread; errors go to this view
        // model.
        if (!addRequest(ApiClient.getInstance().createJsonService(CommonApi.class).checkVersion(new BaseHttpReq())
                .compose(new ResponseTransformer<BaseResT<NeedForceUpdateData>>().transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResponse, this))) {
            // If addRequest turns the request down, null is published at once, the same result as
            // having no update.
            setData(null);
        }
    }
}
