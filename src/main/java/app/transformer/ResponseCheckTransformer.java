/*
 * Passes each response through unchanged after the shared result-code check. Any code other than
 * success ends the stream with an error whose message is that code.
 */
package app.transformer;

import com.dravetix.xiche.base.javabean.BaseResT;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 检查结果码，成功时发出响应本身。
 */
public class ResponseCheckTransformer<T> implements ObservableTransformer<Object, BaseResT<T>> {

    public ResponseCheckTransformer<T> init() {
        return this;
    }

    @Override
    public ObservableSource<BaseResT<T>> apply(Observable<Object> upstream) {
        return upstream.map(response -> {
            ResponseTransformer.checkCode(response);
            return (BaseResT<T>) response;
        });
    }
}
