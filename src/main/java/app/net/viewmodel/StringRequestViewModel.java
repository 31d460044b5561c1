/*
 * Loads a String result, with or without a request header, and publishes it through the data
 * LiveData. Both loads always take the loading path, so they fail with a toast when offline.
 * Errors clear data and write the message to messageLiveData, with RxJava's null-mapper text
 * replaced by DEFAULT_ERROR_CODE.
 */
package app.net.viewmodel;

import androidx.lifecycle.MutableLiveData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpReqHeader;



import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.StringTransformer;

import app.util.AppLog;


/**
 * String请求逻辑封装
 */
public class StringRequestViewModel extends BaseViewModel<String> {
    public static final String DEFAULT_ERROR_CODE = "60000";
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    /**
     * Read only by loadWithHeader.
     */
    private boolean cacheEnabled = true;

    /**
     * thr must not be null, because both the base and this method call getMessage on it.
     */
    @Override
    public void accept(Throwable thr) {
        super.accept(thr);
        showError(thr.getMessage());
    }

    public MutableLiveData<String> getMessage() {
        return messageLiveData;
    }

    /**
     * Must run on the main thread because messageLiveData uses setValue; null text is published as
     * null.
     */
    public void showError(String thr) {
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
     * code is used as the URL. Unlike loadWithHeader, this transformer is not given the cache
     * flag.
     */
    public <F extends HttpReqHeader> boolean loadByCode(String code) {
        if (isLoading()) {
            return false;
        }
        return addRequestWithLoading(ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestString(code)
                .compose(new StringTransformer().init())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setData, this));
    }

    public <F extends HttpReqHeader> boolean loadWithHeader(String code, F header) {
        if (isLoading()) {
            return false;
        }
        return addRequestWithLoading(ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .requestStringWithHeader(code, header)
                .compose(new StringTransformer().init().setCacheEnabled(cacheEnabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setData, this));
    }

    public StringRequestViewModel setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

}
