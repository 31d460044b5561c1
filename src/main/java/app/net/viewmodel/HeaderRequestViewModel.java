package app.net.viewmodel;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.base.javabean.HttpResHeader;

import pj.a_2;

import rj.b;

import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.HeaderTransformer;

/**
 * 响应类型: HttpResHeader
 */
public class HeaderRequestViewModel<T extends HttpResHeader> extends BaseViewModel<T> {
    private String cacheKey = null;
    private boolean cacheEnabled = true;
    private boolean blocking = true;

    private <F extends HttpReqHeader> b buildRequestWithClass(String url, Class clazz) {
        return ApiClient.getInstance()
                .create(ApiService.class)
                .requestResHeader(url)
                .r1(pk.b.d())
                .l(new HeaderTransformer<T>().setClass(clazz).setCacheEnabled(cacheEnabled).setCacheKey(cacheKey))
                .P0(a_2.c())
                .o1(this::onHeaderResult, this);
    }

    public <F extends HttpReqHeader> b buildHeaderRequest(String url, F header, Class clazz) {
        return ApiClient.getInstance()
                .create(ApiService.class)
                .requestResHeaderWithHeader(url, header)
                .r1(pk.b.d())
                .l(new HeaderTransformer<T>().setClass(clazz).setCacheEnabled(cacheEnabled).setCacheKey(cacheKey))
                .P0(a_2.c())
                .o1(this::onTypedHeaderResult, this);
    }


    private void onHeaderResult(HttpResHeader result) throws Exception {
        setData((T) result);
    }

    private void onTypedHeaderResult(HttpResHeader result) throws Exception {
        setData((T) result);
    }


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

    @Override
    public void accept(Throwable t) {
        super.accept(t);
    }
}
