/*
 * Base for request view models whose data is the full reply. request posts and publishes,
 * getResult exposes the data, and setShowLoading must be set before request is called.
 */
package viewmodel.request;

import androidx.lifecycle.LiveData;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.google.gson.Gson;

import app.api.ApiService;
import app.http.ApiClient;
import app.net.viewmodel.BaseViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Posts a request and hands back the whole reply (header and data) parsed as the given response
 * class; a failed call hands back null.
 */
public class ResponseRequestViewModel<T> extends BaseViewModel<T> {
    /**
     * One Gson is shared by all instances and types; Gson is thread-safe, so the map step on the
     * io thread can use it.
     */
    private static final Gson GSON = new Gson();

    public ResponseRequestViewModel<T> setShowLoading(boolean showLoading) {
        // Returns this, so the call can chain in front of request.
        loadingEnabled = showLoading;
        return this;
    }

    public LiveData<T> getResult() {
        return getData();
    }

    public <F extends HttpReqHeader> boolean request(String url, F req, Class<T> clazz) {
        // The reply is turned into a JSON tree and read back as clazz. Fields are matched by their
        // JSON names, and any that are absent keep their default values.
        Disposable disposable = ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestResultWithHeader(url, req)
                .map(res -> GSON.fromJson(GSON.toJsonTree(res), clazz))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setData, this);
        return addRequestWithLoading(disposable);
    }
}
