/*
 * Loads pages of category list data into the view model and separately requests H5 detail data,
 * whose outcome is reported only as a true or false value. Both requests follow the same steps.
 * They build a request object, call the JSON API service, pass the result through
 * ResponseTransformer, subscribe on the IO scheduler and deliver on the main thread. The resulting
 * Disposable is then registered with the base view model. List results go to setData or clearData,
 * and detail results go to resultData.
 */
package app.activity;

import androidx.lifecycle.LiveData;

import com.dravetix.xiche.base.javabean.BaseListTDataRes;
import com.dravetix.xiche.base.javabean.BaseMsgIdHeader;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.msg.req.CategoriesReq;
import com.dravetix.xiche.business.msg.res.DataListBean;
import com.dravetix.xiche.business.msg.res.MsgSuccessData;

import app.api.MsgApiService;
import app.http.ApiClient;
import androidx.lifecycle.MutableLiveData;
import app.net.viewmodel.BaseViewModel;
import app.transformer.ResponseTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DataListModel extends BaseViewModel<BaseResT<BaseListTDataRes<DataListBean>>> {


    /**
     * Written with postValue, so observers of getResultData receive the outcome on the main
     * thread.
     */
    private MutableLiveData<Boolean> resultData = new MutableLiveData<>();



    public boolean loadCategories(String categoryId, int position) {
        CategoriesReq req = new CategoriesReq();
        req.setCategoryId(categoryId);
        // The page number is sent as a string; for example, position 3 becomes "3".
        req.setPageNum(""+position);
        Disposable disposable = ApiClient.getInstance().createJsonService(MsgApiService.class)
                .getDataList2(req)
                .compose(new ResponseTransformer<>().create())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCategoryResponse, this);

        // Page 1 is registered through addRequestWithLoading and later pages through addRequest.
        // The method returns the boolean result of whichever one was called.
        if (position == 1) {
            return addRequestWithLoading(disposable);
        }
        return addRequest(disposable);
    }

    /**
     * A null response clears the list data instead of setting it. Errors do not come here; they go
     * to the view model itself, which is passed as the error handler.
     */
    private void onCategoryResponse(BaseResT t) throws Exception {
        if (t != null) {
            setData(t);
        } else {
            clearData();
        }
    }


    public void requestActivityInfo(int id) {

        BaseMsgIdHeader baseMsgIdHeader = new BaseMsgIdHeader();
        baseMsgIdHeader.setId(id + "");
        Disposable disposable =
                ApiClient.getInstance().createJsonService(MsgApiService.class)
                        .getH5DetailData(baseMsgIdHeader)
                        .compose(new ResponseTransformer<>().create())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSaveResult, throwable -> onError(throwable));
        addRequestWithLoading(disposable);
    }


    private void onSaveResult(BaseResT t) throws Exception {
        hideLoading();
        // The data is cast to MsgSuccessData, so the detail call has to return that type. A null
        // response or null data posts false.
        if (t != null && t.getData() != null && ((MsgSuccessData) t.getData()).isSuccess()) {
            resultData.postValue(true);
        } else {
            resultData.postValue(false);
        }
    }

    /**
     * Any error hides the loading indicator and posts false, which ends the same way as an
     * unsuccessful response.
     */
    private void onError(Object o) throws Exception {
        hideLoading();
        resultData.postValue(false);
    }

    public LiveData<Boolean> getResultData() {
        return resultData;
    }

}
