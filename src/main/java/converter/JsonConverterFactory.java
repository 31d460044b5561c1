/*
 * Retrofit converter factory that encrypts every request body and decrypts every response. A
 * request object becomes a map, which is signed, stripped of accessToken, encrypted as JSON text
 * and sent as {"body": cipher}. A response is read as text, loses one pair of surrounding quotes,
 * and is decrypted and parsed by Gson into the declared return type. A failure in either direction
 * reaches Retrofit as an IOException.
 */
package converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.util.CommonUtils;
import app.util.CryptoUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 的报文转换，与 ApiRequest 的加密请求相同：请求对象的字段连同签名（accessToken 参与签名后移除）
 * 加密为 {"body": 密文} 以 JSON 提交；响应为密文（可带一对引号），解密后按返回类型解析。
 */
public class JsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    protected final Gson gson;

    protected JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> {
            try {
                Map<String, Object> map = CommonUtils.objectToMap(value);
                // The signature is computed while accessToken is still in the map, so the token
                // counts toward the signature without being sent.
                map.put("signature", CryptoUtil.sign(map));
                map.remove("accessToken");
                Map<String, Object> body = new HashMap<>();
                // Only the encrypted text goes out; the outer map holds that single key.
                body.put("body", CryptoUtil.encrypt(CommonUtils.toJsonString(map)));
                return RequestBody.create(JSON, CommonUtils.toJsonString(body));
            } catch (Exception e) {
                throw new IOException(e);
            }
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken.get(type) lets Gson fill generic return types such as lists.
        return body -> gson.fromJson(decrypt(body), TypeToken.get(type));
    }

    /**
     * 读取响应密文并解密
     */
    protected static String decrypt(ResponseBody body) throws IOException {
        try {
            String text = body.string();
            // Removes exactly one pair of quotes, which covers a cipher that the server sent as a
            // JSON string.
            if (text.startsWith("\"") && text.endsWith("\"")) {
                text = text.substring(1, text.length() - 1);
            }
            return CryptoUtil.decrypt(text);
        } catch (IOException e) {
            // IOExceptions pass through as they are; any other failure, such as one from
            // decryption, is wrapped so Retrofit reports it as an I/O error.
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            body.close();
        }
    }
}
