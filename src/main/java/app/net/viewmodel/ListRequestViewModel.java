/*
 * Loads a list of T, with or without a request header, and publishes it through the data LiveData.
 * A ListTransformer receives an array class, such as OrderJumpRes[].class, together with the cache
 * flag; the request runs on IO and results arrive on the main thread straight into setData. Errors
 * clear data twice: once in the base consumer and again in the override.
 */
package app.net.viewmodel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

import java.util.List;



import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.ListTransformer;

/**
 * List请求逻辑封装
 */
public class ListRequestViewModel<T> extends BaseViewModel<List<T>> {
    private boolean cacheEnabled = true;
    private boolean blocking = true;

    /**
     * Subscribes immediately; the caller keeps or disposes the Disposable depending on
     * connectivity.
     */
    private <F extends HttpReqHeader> Disposable buildListRequest(String url, F header, Class<T[]> clazz) {
        return ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestListWithHeader(url, header)
                .compose(new ListTransformer<T>().setClass(clazz).setCacheEnabled(cacheEnabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setData, this);
    }

    private Disposable buildListRequestNoHeader(String url, Class<T[]> clazz) {
        return ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestList(url)
                .compose(new ListTransformer<T>().setClass(clazz).setCacheEnabled(cacheEnabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setData, this);
    }

    /**
     * Affects only chains built after the call.
     */
    public ListRequestViewModel<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * Repeating clearData leaves data null after any failure and hides loading.
     */
    @Override
    public void accept(Throwable thr) {
        super.accept(thr);
        clearData();
    }

    /**
     * code is the request URL. Returns false while loading; non-blocking mode returns true.
     */
    public <F extends HttpReqHeader> boolean loadWithHeader(String code, F header, Class<T[]> clazz) {
        if (isLoading()) {
            return false;
        }
        if (blocking) {
            return addRequestWithLoading(buildListRequest(code, header, clazz));
        }
        addRequest(buildListRequest(code, header, clazz));
        return true;
    }

    public <F extends HttpReqHeader> boolean loadWithClass(String code, Class<T[]> clazz) {
        if (isLoading()) {
            return false;
        }
        if (blocking) {
            return addRequestWithLoading(buildListRequestNoHeader(code, clazz));
        }
        addRequest(buildListRequestNoHeader(code, clazz));
        return true;
    }

    public ListRequestViewModel<T> setBlocking(boolean blocking) {
        this.blocking = blocking;
        return this;
    }

}
