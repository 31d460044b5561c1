/*
 * Runs requests whose result is a Boolean and publishes it through the inherited data LiveData.
 * Each chain goes through a BooleanTransformer set up with the current cache flag, subscribes on
 * the IO scheduler and delivers on the main thread. Errors pass to accept, which clears data,
 * logs, and writes the message to messageLiveData, with RxJava's null-mapper message replaced by
 * DEFAULT_ERROR_CODE.
 */
package app.net.viewmodel;

import androidx.lifecycle.MutableLiveData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpReqHeader;



import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.BooleanTransformer;

import app.util.AppLog;


/**
 * Boolean操作请求逻辑封装
 */
public class BooleanRequestViewModel extends BaseViewModel<Boolean> {
    public static final String DEFAULT_ERROR_CODE = "60000";
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    /**
     * Both flags are read when a chain is built, so set them before calling a load method.
     */
    private boolean cacheEnabled = true;
    private boolean blocking = true;

    /**
     * Subscribes immediately; the caller keeps or disposes the Disposable depending on
     * connectivity.
     */
    private Disposable buildRequest(String url) {
        return ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestBoolean(url)
                .compose(new BooleanTransformer().init().setCacheEnabled(cacheEnabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResult, this);
    }

    /**
     * Sends the header object with the request and passes results straight to setData.
     */
    private <F extends HttpReqHeader> Disposable buildRequestWithHeader(String url, F header) {
        return ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestBooleanWithHeader(url, header)
                .compose(new BooleanTransformer().init().setCacheEnabled(cacheEnabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setData, this);
    }

    private void onResult(Boolean result) throws Exception {
        setData(result);
    }

    /**
     * Clears data first (which also hides loading), then publishes the code with setValue, so it
     * must run on the main thread; null input is published as null.
     */
    public void onError(String thr) {
        clearData();
        String code = thr;
        if (TextUtils.equals(code,"The mapper returned a null item")) {
            code = DEFAULT_ERROR_CODE;
        }
        if (messageLiveData != null) {
            messageLiveData.setValue(code);
        }
        AppLog.logInfo("----------code = " + code);
    }

    /**
     * The code argument is used as the request URL. Returns false while loading; non-blocking mode
     * returns true even if the request was dropped offline.
     */
    public <F extends HttpReqHeader> boolean loadWithCode(String code) {
        if (isLoading()) {
            return false;
        }
        if (blocking) {
            return addRequestWithLoading(buildRequest(code));
        }
        addRequest(buildRequest(code));
        return true;
    }

    public <F extends HttpReqHeader> boolean loadWithHeader(String code, F header) {
        if (isLoading()) {
            return false;
        }
        if (blocking) {
            return addRequestWithLoading(buildRequestWithHeader(code, header));
        }
        addRequest(buildRequestWithHeader(code, header));
        return true;
    }

    public BooleanRequestViewModel setBlocking(boolean blocking) {
        this.blocking = blocking;
        return this;
    }

    public BooleanRequestViewModel setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * The base consumer logs and clears data; onError then clears again and sets the message.
     */
    @Override
    public void accept(Throwable thr) {
        super.accept(thr);
        onError(thr != null ? thr.getMessage() : null);
    }

    public MutableLiveData<String> getMessage() {
        return messageLiveData;
    }
}
