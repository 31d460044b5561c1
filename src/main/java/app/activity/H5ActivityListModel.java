/*
 * Fetches pages of H5 activity entries and requests the detail for one activity. loadCategories
 * stores each non-null page with setData and hides the loading indicator. requestActivityInfo
 * posts a true or false outcome to resultData. Every request runs on the IO scheduler, is
 * delivered on the main thread and is registered as a Disposable with the base view model. The
 * overridden clearData hides the loading indicator before setting the data to null, so a null page
 * also ends with loading hidden.
 */
package app.activity;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.dravetix.xiche.base.javabean.BaseListTDataRes;
import com.dravetix.xiche.base.javabean.BaseMsgIdHeader;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.msg.req.CategoriesReq;
import com.dravetix.xiche.business.msg.res.H5ActivityInfo;
import com.dravetix.xiche.business.msg.res.MsgSuccessData;

import app.api.MsgApiService;
import app.http.ApiClient;
import androidx.lifecycle.MutableLiveData;
import app.net.viewmodel.BaseViewModel;
import app.transformer.ResponseTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class H5ActivityListModel extends BaseViewModel<BaseResT<BaseListTDataRes<H5ActivityInfo>>> {


    /**
     * Outcome of requestActivityInfo. It is true only when the response data is a MsgSuccessData
     * whose isSuccess is true, and false for any other response or any error.
     */
    private MutableLiveData<Boolean> resultData = new MutableLiveData<>();



    public boolean loadCategories(String categoryId, int position) {
        CategoriesReq req = new CategoriesReq();
        req.setCategoryId(categoryId);
        // The page number travels as a string; for example, position 2 becomes "2".
        req.setPageNum(""+position);
        Disposable disposable = ApiClient.getInstance().createJsonService(MsgApiService.class)
                .getH5Activitys(req)
                .compose(new ResponseTransformer<>().create())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCategoryResponse, this);

        // Only page 1 is registered through addRequestWithLoading; later pages use addRequest. The
        // boolean from that call is returned unchanged.
        if (position == 1) {
            return addRequestWithLoading(disposable);
        }
        return addRequest(disposable);
    }

    /**
     * A non-null page is stored first and the loading indicator is hidden afterwards. A null page
     * falls to clearData, which also hides it.
     */
    private void onCategoryResponse(BaseResT t) throws Exception {
        if (t != null) {
            setData(t);
            hideLoading();
        } else {
            clearData();
        }
    }

    /**
     * Overrides the base version so that clearing always hides the loading indicator first and
     * then sets the data to null.
     */
    @Override
    public void clearData() {
        hideLoading();
        setData(null);
    }

    /**
     * 请求活动详情，结果写入 resultData
     * @param id 活动id
     */
    public void requestActivityInfo(int id,String activityCotent) {

        BaseMsgIdHeader baseMsgIdHeader = new BaseMsgIdHeader();
        baseMsgIdHeader.setId(id + "");
        // The second argument is sent as the header's category id only when it is non-empty. For
        // example, requestActivityInfo(7, null) sends only the id "7".
        if (!TextUtils.isEmpty(activityCotent)) {
            baseMsgIdHeader.setCategoryId(activityCotent);
        }
        Disposable disposable =
                ApiClient.getInstance().createJsonService(MsgApiService.class)
                        .getH5DetailData(baseMsgIdHeader)
                        .compose(new ResponseTransformer<>().create())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSaveResult, throwable -> onError(throwable));
        // Detail requests always use the loading variant, and the result and error handlers both
        // hide the loading indicator.
        addRequestWithLoading(disposable);
    }

    private void onSaveResult(BaseResT t) throws Exception {
        hideLoading();
        // The data is cast to MsgSuccessData. A null response, null data or isSuccess false all
        // post false.
        if (t != null && t.getData() != null && ((MsgSuccessData) t.getData()).isSuccess()) {
            resultData.postValue(true);
        } else {
            resultData.postValue(false);
        }
    }

    /**
     * Errors post false after hiding the loading indicator, so observers see the same value as for
     * a rejected request.
     */
    private void onError(Object o) throws Exception {
        hideLoading();
        resultData.postValue(false);
    }

    public LiveData<Boolean> getResultData() {
        return resultData;
    }

}
