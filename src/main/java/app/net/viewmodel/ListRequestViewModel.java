package app.net.viewmodel;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

import java.util.List;

import pj.a_2;

import rj.b;

import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.ListTransformer;

/**
 * List请求逻辑封装
 */
public class ListRequestViewModel<T> extends BaseViewModel<List<T>> {
    private boolean cacheEnabled = true;
    private boolean blocking = true;

    private <F extends HttpReqHeader> b buildListRequest(String url, F header, Class<T[]> clazz) {
        return ApiClient.getInstance()
                .create(ApiService.class)
                .requestListWithHeader(url, header)
                .l(new ListTransformer<T>().setClass(clazz).setCacheEnabled(cacheEnabled))
                .r1(pk.b.d())
                .P0(a_2.c())
                .o1(this::setData, this);
    }

    private b buildListRequestNoHeader(String url, Class<T[]> clazz) {
        return ApiClient.getInstance()
                .create(ApiService.class)
                .requestList(url)
                .l(new ListTransformer<T>().setClass(clazz).setCacheEnabled(cacheEnabled))
                .r1(pk.b.d())
                .P0(a_2.c())
                .o1(this::setData, this);
    }

    public ListRequestViewModel<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    @Override
    public void accept(Throwable thr) {
        super.accept(thr);
        clearData();
    }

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
