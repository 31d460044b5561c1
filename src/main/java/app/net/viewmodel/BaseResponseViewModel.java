/*
 * Loads a BaseResT-wrapped response through the shared API client and publishes it to the
 * inherited data LiveData. Each chain maps through BaseResponseMapper, which calls back into
 * checkResult so that a result code other than "0000" is posted to headerLiveData. A
 * ResponseTransformer set up with the cache flag (and the target class for typed loads) follows,
 * and results are delivered on the main thread. Errors arrive through accept, which clears data
 * and writes the message to messageLiveData. The blocking flag chooses between the
 * loading-indicator path and a silent request.
 */
package app.net.viewmodel;

import androidx.lifecycle.MutableLiveData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.base.javabean.HttpResHeader;
import com.google.gson.JsonObject;




import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.ResponseTransformer;


public class BaseResponseViewModel<T> extends BaseViewModel<T> {
    /**
     * Substituted for RxJava's message raised when a map function returns null; see
     * setErrorMessage.
     */
    public static final String DEFAULT_ERROR_CODE = "60000";

    /**
     * Receives a BaseResT holding only the code and description when checkResultCode sees a
     * non-"0000" result; postValue is used because the mapper may run off the main thread.
     */
    private MutableLiveData<BaseResT<T>> headerLiveData = new MutableLiveData<>();
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    /**
     * Both flags are read when a chain is built, so changing them affects only later loads.
     */
    private boolean cacheEnabled = true;
    /**
     * When true, loads show the loading indicator and are rejected with a toast when offline; when
     * false, they go through addRequest with no indicator.
     */
    private boolean blocking = true;

    /**
     * Subscribes immediately, so the request is already running when its Disposable reaches
     * addRequest, which disposes it if the network is down.
     */
    private <F extends HttpReqHeader> Disposable buildHeaderRequest(String url, F header) {
        return ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestResultWithHeader(url, header)
                .map(createResponseMapper())
                .compose(new ResponseTransformer<>().init().setCacheEnabled(cacheEnabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlainResponse, this);
    }

    /**
     * Same chain as buildHeaderRequest, but the transformer is given the target class instead of
     * init(), and results go to onTypedResponse.
     */
    private <F extends HttpReqHeader> Disposable buildTypedRequest(String url, F header, Class clazz) {
        return ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestResultWithHeader(url, header)
                .map(createResponseMapper())
                .compose(new ResponseTransformer<>().setClass(clazz).setCacheEnabled(cacheEnabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTypedResponse, this);
    }

    private void onPlainResponse(Object bean) throws Exception {
        setData((T) bean);
    }

    private void onTypedResponse(Object response) throws Exception {
        setData((T) response);
    }

    private Function<BaseResT<JsonObject>, BaseResT<JsonObject>> createResponseMapper() {
        return new BaseResponseMapper(this);
    }

    /**
     * Null and "0000" pass silently; any other code, including a null one, produces a header that
     * is posted to headerLiveData. The bean is returned unchanged in every case, so a failing code
     * still reaches setData.
     */
    private BaseResT checkResultCode(BaseResT bean) throws Exception {
        if (bean == null) {
            return bean;
        }
        String resultCode = bean.getResultCode();
        if (TextUtils.equals("0000", resultCode)) {
            return bean;
        }
        HttpResHeader header = new BaseResT<>();
        header.setResultCode(bean.getResultCode());
        header.setResultDesc(bean.getResultDesc());
        ((MutableLiveData) headerLiveData).postValue(header);
        return bean;
    }

    private void onEmptyResponse(Object bean) throws Exception {
        setData((T) bean);
    }

    /**
     * Example: a response mapped to null yields RxJava's mapper message, which becomes "60000";
     * any other text, including null, is written as it is. setValue requires the main thread.
     */
    public void setErrorMessage(String thr) {
        String code = thr;
        if (TextUtils.equals(code,"The mapper returned a null item")) {
            code = DEFAULT_ERROR_CODE;
        }
        if (messageLiveData != null) {
            messageLiveData.setValue(code);
        }
    }

    /**
     * Order: the base clears data and logs, data is set to null again (which also hides the
     * loader), and only then is the message published.
     */
    @Override
    public void accept(Throwable thr) {
        super.accept(thr);
        setData(null);
        setErrorMessage(thr != null ? thr.getMessage() : null);
    }

    public MutableLiveData<BaseResT<T>> getHeaderLiveData() {
        return headerLiveData;
    }

    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    /**
     * Called from BaseResponseMapper inside the Rx chain; any throwable is rethrown without
     * wrapping, so the stream's error path, and thus accept, receives the original exception.
     */
    public BaseResT checkResult(BaseResT bean) {
        try {
            checkResultCode(bean);
            return bean;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不经包装地重新抛出受检异常
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * Returns false while the indicator is shown. In blocking mode the result is whether the
     * network was up; in non-blocking mode it is true even when addRequest dropped the request
     * offline.
     */
    public <F extends HttpReqHeader> boolean loadWithHeader(String url, F header) {
        if (isLoading()) {
            return false;
        }
        if (blocking) {
            return addRequestWithLoading(buildHeaderRequest(url, header));
        }
        addRequest(buildHeaderRequest(url, header));
        return true;
    }

    /**
     * Differs from loadWithHeader in the typed chain and in non-blocking mode, where it returns a
     * fresh network check instead of true.
     */
    public <F extends HttpReqHeader> boolean loadTypedWithHeader(String url, F header, Class clazz) {
        if (isLoading()) {
            return false;
        }
        if (blocking) {
            return addRequestWithLoading(buildTypedRequest(url, header, clazz));
        }
        addRequest(buildTypedRequest(url, header, clazz));
        return isNetworkAvailable();
    }

    /**
     * Request with only a URL that takes the loading path regardless of the blocking flag; results
     * go through onEmptyResponse.
     */
    public <F extends HttpReqHeader> boolean loadWithClass(String url, Class clazz) {
        if (isLoading()) {
            return false;
        }
        return addRequestWithLoading(ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestResult(url)
                .map(createResponseMapper())
                .compose(new ResponseTransformer<>().setClass(clazz).setCacheEnabled(cacheEnabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEmptyResponse, this));
    }

    /**
     * Writes the inherited flag; when it is false, setLoading ignores every change, so isLoading
     * keeps its last value.
     */
    public BaseResponseViewModel<T> setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
        return this;
    }

    public BaseResponseViewModel<T> setBlocking(boolean blocking) {
        this.blocking = blocking;
        return this;
    }

    public BaseResponseViewModel<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

}
