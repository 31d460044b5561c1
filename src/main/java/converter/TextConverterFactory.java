/*
 * Uses the same encrypted requests as its parent. When the return type is String, the response is
 * only decrypted and returned as text, without Gson; every other type goes through the parent's
 * decrypt-then-parse path.
 */
package converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 与 JsonConverterFactory 相同的加密报文，返回类型为 String 时给出解密后的文本本身。
 */
public class TextConverterFactory extends JsonConverterFactory {

    private TextConverterFactory(Gson gson) {
        super(gson);
    }

    public static TextConverterFactory create(Gson gson) {
        return new TextConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Identity comparison matches only the raw String class, not generic or wrapped types.
        if (type == String.class) {
            return JsonConverterFactory::decrypt;
        }
        return super.responseBodyConverter(type, annotations, retrofit);
    }
}
