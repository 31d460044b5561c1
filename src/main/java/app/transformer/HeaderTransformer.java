/*
 * Parses the whole response again, header included, into the configured class through Gson and
 * emits it. The result code is not checked, so error codes arrive through onNext rather than
 * onError. With no class set, the base header type is used.
 */
package app.transformer;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 把整个响应按 class 解析后发出，不检查结果码（由订阅者判断 isComplete）。
 */
public class HeaderTransformer<T extends HttpResHeader> implements ObservableTransformer<Object, HttpResHeader> {
    private Class clazz;
    private boolean cacheEnabled = true;
    private String cacheKey;

    public HeaderTransformer<T> setClass(Class clazz) {
        this.clazz = clazz;
        return this;
    }

    public HeaderTransformer<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public HeaderTransformer<T> setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    @Override
    public ObservableSource<HttpResHeader> apply(Observable<Object> upstream) {
        // The configured class must be an HttpResHeader type, or the cast fails at runtime; a null
        // response ends the stream with NULL_ITEM.
        return upstream.map(response -> (HttpResHeader) ResponseTransformer.nonNull(
                ResponseTransformer.convert(response, clazz == null ? HttpResHeader.class : clazz)));
    }
}
