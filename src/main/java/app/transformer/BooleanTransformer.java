/*
 * Maps each response by first checking its result code and then parsing its data again as a
 * Boolean through Gson. A failing code or null data becomes an error on the stream instead of an
 * item.
 */
package app.transformer;

import com.dravetix.xiche.base.javabean.BaseResT;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 检查结果码，发出布尔类型的 data。
 */
public class BooleanTransformer implements ObservableTransformer<Object, Boolean> {
    private boolean cacheEnabled = true;

    public BooleanTransformer init() {
        return this;
    }

    public BooleanTransformer setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<Object> upstream) {
        return upstream.map(response -> {
            ResponseTransformer.checkCode(response);
            // Null data raises the NULL_ITEM error here rather than emitting null, which RxJava's
            // map would reject anyway.
            return (Boolean) ResponseTransformer.nonNull(ResponseTransformer.convert(((BaseResT) response).getData(), Boolean.class));
        });
    }
}
