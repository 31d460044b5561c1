/*
 * Converts the response's data into the configured class in place and emits the same response
 * object, without checking the result code. With no class set, the response passes through
 * untouched.
 */
package app.transformer;

import com.dravetix.xiche.base.javabean.BaseResT;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 把响应的 data 按 class 解析，发出 BaseResT<T>；结果码留给 ResponseCheckTransformer 检查。
 */
public class ResultTransformer<T> implements ObservableTransformer<Object, BaseResT<T>> {
    private Class clazz;
    private boolean cacheEnabled = true;

    public ResultTransformer<T> setClass(Class clazz) {
        this.clazz = clazz;
        return this;
    }

    public ResultTransformer<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    @Override
    public ObservableSource<BaseResT<T>> apply(Observable<Object> upstream) {
        return upstream.map(response -> {
            BaseResT<T> res = (BaseResT<T>) response;
            if (clazz != null) {
                // The response object is changed, not copied. Null data stays null here instead of
                // raising NULL_ITEM.
                res.setData((T) ResponseTransformer.convert(res.getData(), clazz));
            }
            return res;
        });
    }
}
