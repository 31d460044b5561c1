package app.net.viewmodel;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

import pj.a_2;

import rj.b;

import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.BooleanTransformer;

import app.util.AppLog;

import p1.r_2;

/**
 * Boolean操作请求逻辑封装
 */
public class BooleanRequestViewModel extends BaseViewModel<Boolean> {
    public static final String DEFAULT_ERROR_CODE = "60000";
    public r_2<String> messageLiveData = new r_2<>();

    private boolean cacheEnabled = true;
    private boolean blocking = true;

    private b buildRequest(String url) {
        return ApiClient.getInstance()
                .create(ApiService.class)
                .requestBoolean(url)
                .l(new BooleanTransformer().init().setCacheEnabled(cacheEnabled))
                .r1(pk.b.d())
                .P0(a_2.c())
                .o1(this::onResult, this);
    }

    private <F extends HttpReqHeader> b buildRequestWithHeader(String url, F header) {
        return ApiClient.getInstance()
                .create(ApiService.class)
                .requestBooleanWithHeader(url, header)
                .l(new BooleanTransformer().init().setCacheEnabled(cacheEnabled))
                .r1(pk.b.d())
                .P0(a_2.c())
                .o1(this::setData, this);
    }

    private void onResult(Boolean result) throws Exception {
        setData(result);
    }

    public void onError(String thr) {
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

    @Override
    public void accept(Throwable thr) {
        super.accept(thr);
        onError(thr != null ? thr.getMessage() : null);
    }

    public r_2<String> getMessage() {
        return messageLiveData;
    }
}
