/*
 * Checks the result code and emits the data as text. A string passes as it is; anything else is
 * written as Gson JSON, so the number 5 becomes "5" and true becomes "true".
 */
package app.transformer;

import com.dravetix.xiche.base.javabean.BaseResT;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 检查结果码，发出文本形式的 data（对象或数组为其 JSON 文本）。
 */
public class StringTransformer implements ObservableTransformer<Object, String> {
    private boolean cacheEnabled = true;

    public StringTransformer init() {
        return this;
    }

    public StringTransformer setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    @Override
    public ObservableSource<String> apply(Observable<Object> upstream) {
        return upstream.map(response -> {
            ResponseTransformer.checkCode(response);
            // Null data ends the stream with the NULL_ITEM error.
            Object data = ResponseTransformer.nonNull(((BaseResT) response).getData());
            return data instanceof String ? (String) data : ResponseTransformer.GSON.toJson(data);
        });
    }
}
