package app.net.viewmodel;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

import pj.a_2;

import pk.b;

import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.StringTransformer;

import app.util.AppLog;

import p1.r_2;

/**
 * String请求逻辑封装
 */
public class StringRequestViewModel extends BaseViewModel<String> {
    public static final String DEFAULT_ERROR_CODE = "60000";
    public r_2<String> messageLiveData = new r_2<>();

    private boolean cacheEnabled = true;

    @Override
    public void accept(Throwable thr) {
        super.accept(thr);
        showError(thr.getMessage());
    }

    public r_2<String> getMessage() {
        return messageLiveData;
    }

    public void showError(String thr) {
        clearData();
        String code = thr;
        if (TextUtils.equals(code,"The mapper returned a null item")) {
            code = DEFAULT_ERROR_CODE;
        }
        if (messageLiveData != null) {
            messageLiveData.p(code);
        }
        AppLog.logInfo("----------code = " + code);
    }

    public <F extends HttpReqHeader> boolean loadByCode(String code) {
        if (isLoading()) {
            return false;
        }
        return addRequestWithLoading(ApiClient.getInstance()
                .create(ApiService.class)
                .requestString(code)
                .l(new StringTransformer().init())
                .r1(b.d())
                .P0(a_2.c())
                .o1(this::setData, this));
    }

    public <F extends HttpReqHeader> boolean loadWithHeader(String code, F header) {
        if (isLoading()) {
            return false;
        }
        return addRequestWithLoading(ApiClient.getInstance()
                .create(ApiService.class)
                .requestStringWithHeader(code, header)
                .l(new StringTransformer().init().setCacheEnabled(cacheEnabled))
                .r1(b.d())
                .P0(a_2.c())
                .o1(this::setData, this));
    }

    public StringRequestViewModel setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

}
