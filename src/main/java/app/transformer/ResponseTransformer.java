/*
 * Holds the steps the other transformers reuse. checkCode rejects failing result codes, convert
 * parses a value again into a class through a Gson JSON tree, and nonNull turns a null into a
 * NullPointerException carrying NULL_ITEM. Its own apply runs the check and then emits either the
 * raw response or its converted data. The builder methods all return this same instance, so one
 * configured object is the transformer.
 */
package app.transformer;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.base.javabean.HttpResHeader;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 响应结果码检查：结果码不是 "0000" 时以结果码为消息报错（由订阅者的 onError 处理）；
 * 成功时发出响应本身，设置了 class 时发出按该类型解析的 data。
 */
public class ResponseTransformer<T> implements ObservableTransformer<Object, T> {
    /**
     * 要发出的结果为空时的错误消息，各 ViewModel 将其换成默认错误码
     */
    public static final String NULL_ITEM = "The mapper returned a null item";
    /**
     * One Gson instance, shared by convert and by StringTransformer.
     */
    static final Gson GSON = new Gson();

    private Class clazz;
    private boolean cacheEnabled = true;

    /**
     * 结果码不是 "0000" 时抛出以结果码为消息的异常
     */
    static void checkCode(Object response) throws Exception {
        // A null result code also fails, because TextUtils.equals matches only equal strings or
        // two nulls.
        String code = ((HttpResHeader) response).getResultCode();
        if (!TextUtils.equals("0000", code)) {
            throw new Exception(code);
        }
    }

    /**
     * 把 data 按 clazz 重新解析
     */
    static Object convert(Object data, Class clazz) {
        // Serialising to a tree and reading it back turns whatever object the response holds into
        // the given class. Null stays null, so nonNull can report it.
        return data == null ? null : GSON.fromJson(GSON.toJsonTree(data), clazz);
    }

    static <R> R nonNull(R value) {
        if (value == null) {
            throw new NullPointerException(NULL_ITEM);
        }
        return value;
    }

    public ResponseTransformer<T> init() {
        return this;
    }

    public ResponseTransformer<T> setClass(Class clazz) {
        this.clazz = clazz;
        return this;
    }

    public ResponseTransformer<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public ObservableTransformer<Object, T> handleResult() {
        return this;
    }

    public ObservableTransformer<Object, T> transformer() {
        return this;
    }

    /**
     * 发出的类型与上游相同
     */
    @SuppressWarnings("unchecked")
    public <R> ObservableTransformer<R, R> create() {
        return (ObservableTransformer) this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<T> apply(Observable<Object> upstream) {
        return upstream.map(response -> {
            checkCode(response);
            if (clazz == null) {
                return (T) response;
            }
            return (T) nonNull(convert(((BaseResT) response).getData(), clazz));
        });
    }
}
