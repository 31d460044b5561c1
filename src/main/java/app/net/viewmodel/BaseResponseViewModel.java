package app.net.viewmodel;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.base.javabean.HttpResHeader;
import com.google.gson.JsonObject;

import pj.a_2;

import rj.b;

import uj.o_2;

import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.ResponseTransformer;

import p1.r_2;

public class BaseResponseViewModel<T> extends BaseViewModel<T> {
    public static final String DEFAULT_ERROR_CODE = "60000";

    private r_2<BaseResT<T>> headerLiveData = new r_2<>();
    public r_2<String> messageLiveData = new r_2<>();
    private boolean cacheEnabled = true;
    private boolean blocking = true;

    private <F extends HttpReqHeader> b buildHeaderRequest(String url, F header) {
        return ApiClient.getInstance()
                .create(ApiService.class)
                .requestResultWithHeader(url, header)
                .w0(createResponseMapper())
                .l(new ResponseTransformer<>().init().setCacheEnabled(cacheEnabled))
                .r1(pk.b.d())
                .P0(a_2.c())
                .o1(this::onPlainResponse, this);
    }

    private <F extends HttpReqHeader> b buildTypedRequest(String url, F header, Class clazz) {
        return ApiClient.getInstance()
                .create(ApiService.class)
                .requestResultWithHeader(url, header)
                .w0(createResponseMapper())
                .l(new ResponseTransformer<>().setClass(clazz).setCacheEnabled(cacheEnabled))
                .r1(pk.b.d())
                .P0(a_2.c())
                .o1(this::onTypedResponse, this);
    }

    private void onPlainResponse(Object bean) throws Exception {
        setData((T) bean);
    }

    private void onTypedResponse(Object response) throws Exception {
        setData((T) response);
    }

    private o_2<BaseResT<JsonObject>, BaseResT<JsonObject>> createResponseMapper() {
        return new BaseResponseMapper(this);
    }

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
        ((r_2) headerLiveData).m(header);
        return bean;
    }

    private void onEmptyResponse(Object bean) throws Exception {
        setData((T) bean);
    }

    public void setErrorMessage(String thr) {
        String code = thr;
        if (TextUtils.equals(code,"The mapper returned a null item")) {
            code = DEFAULT_ERROR_CODE;
        }
        if (messageLiveData != null) {
            messageLiveData.p(code);
        }
    }

    @Override
    public void accept(Throwable thr) {
        super.accept(thr);
        setData(null);
        setErrorMessage(thr != null ? thr.getMessage() : null);
    }

    public r_2<BaseResT<T>> getHeaderLiveData() {
        return headerLiveData;
    }

    public r_2<String> getMessageLiveData() {
        return messageLiveData;
    }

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

    public <F extends HttpReqHeader> boolean loadWithClass(String url, Class clazz) {
        if (isLoading()) {
            return false;
        }
        return addRequestWithLoading(ApiClient.getInstance()
                .create(ApiService.class)
                .requestResult(url)
                .w0(createResponseMapper())
                .l(new ResponseTransformer<>().setClass(clazz).setCacheEnabled(cacheEnabled))
                .r1(pk.b.d())
                .P0(a_2.c())
                .o1(this::onEmptyResponse, this));
    }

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
