/*
 * Loads responses typed as subclasses of HttpResHeader and publishes them through the data
 * LiveData. Each chain subscribes on the IO scheduler, passes through a HeaderTransformer given
 * the target class, the cache flag and the optional cache key, and delivers on the main thread.
 * Failures take the base path, which clears data and logs. Set cacheKey, cacheEnabled and blocking
 * before loading, since they are captured when a chain is built.
 */
package app.net.viewmodel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.base.javabean.HttpResHeader;



import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.HeaderTransformer;

/**
 * 响应类型: HttpResHeader
 */
public class HeaderRequestViewModel<T extends HttpResHeader> extends BaseViewModel<T> {
    /**
     * Passed to the transformer as it is; null is forwarded when no key was set.
     */
    private String cacheKey = null;
    private boolean cacheEnabled = true;
    private boolean blocking = true;

    /**
     * Request with only a URL; results go to onHeaderResult.
     */
    private <F extends HttpReqHeader> Disposable buildRequestWithClass(String url, Class clazz) {
        return ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestResHeader(url)
                .subscribeOn(Schedulers.io())
                .compose(new HeaderTransformer<T>().setClass(clazz).setCacheEnabled(cacheEnabled).setCacheKey(cacheKey))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHeaderResult, this);
    }

    /**
     * Because it is public it can be called directly, but the returned request is then already
     * running without being added to disposables, so onCleared will not cancel it.
     */
    public <F extends HttpReqHeader> Disposable buildHeaderRequest(String url, F header, Class clazz) {
        return ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestResHeaderWithHeader(url, header)
                .subscribeOn(Schedulers.io())
                .compose(new HeaderTransformer<T>().setClass(clazz).setCacheEnabled(cacheEnabled).setCacheKey(cacheKey))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTypedHeaderResult, this);
    }


    /**
     * Unchecked cast to T; a type mismatch is not caught here.
     */
    private void onHeaderResult(HttpResHeader result) throws Exception {
        setData((T) result);
    }

    private void onTypedHeaderResult(HttpResHeader result) throws Exception {
        setData((T) result);
    }


    /**
     * Returns false while loading; in blocking mode the result reflects connectivity, otherwise it
     * is true.
     */
    public <F extends HttpReqHeader> boolean loadWithHeaderClass(String url, F header, Class clazz) {
        if (isLoading()) {
            return false;
        }
        if (blocking) {
            return addRequestWithLoading(buildHeaderRequest(url, header, clazz));
        }
        addRequest(buildHeaderRequest(url, header, clazz));
        return true;
    }

    public <F extends HttpReqHeader> boolean loadWithClass(String url, Class clazz) {
        if (isLoading()) {
            return false;
        }
        if (blocking) {
            return addRequestWithLoading(buildRequestWithClass(url, clazz));
        }
        addRequest(buildRequestWithClass(url, clazz));
        return true;
    }



    public HeaderRequestViewModel<T> setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public HeaderRequestViewModel<T> setBlocking(boolean blocking) {
        this.blocking = blocking;
        return this;
    }

    public HeaderRequestViewModel<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * Only delegates, so an error sets data to null and leaves no message.
     */
    @Override
    public void accept(Throwable t) {
        super.accept(t);
    }
}
