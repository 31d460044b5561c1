/*
 * Checks the result code, parses the response's data again into the configured array class through
 * Gson, and emits an ArrayList copy of that array.
 */
package app.transformer;

import com.dravetix.xiche.base.javabean.BaseResT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 检查结果码，把 data 数组按 class（数组类型）解析为列表发出。
 */
public class ListTransformer<T> implements ObservableTransformer<Object, List<T>> {
    private Class<T[]> clazz;
    private boolean cacheEnabled = true;

    public ListTransformer<T> setClass(Class<T[]> clazz) {
        this.clazz = clazz;
        return this;
    }

    public ListTransformer<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    @Override
    public ObservableSource<List<T>> apply(Observable<Object> upstream) {
        return upstream.map(response -> {
            ResponseTransformer.checkCode(response);
            // The class must be set to an array type, such as Foo[].class, before the stream runs.
            // Null data gives the NULL_ITEM error, while an empty JSON array gives an empty list.
            T[] array = (T[]) ResponseTransformer.nonNull(ResponseTransformer.convert(((BaseResT) response).getData(), clazz));
            // Arrays.asList is fixed-size; copying it into an ArrayList lets subscribers add or
            // remove items.
            return (List<T>) new ArrayList<>(Arrays.asList(array));
        });
    }
}
