/*
 * Every endpoint is a POST to a caller-given URL. The methods differ only in the BaseResT payload
 * type they decode (JsonObject, Boolean, JsonArray, JsonElement) and in whether an HttpReqHeader
 * is sent as the body. requestResHeader returns a bare JsonObject without the BaseResT wrapper,
 * and the upload methods send multipart bodies.
 */
package app.api;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 通用接口：路径由调用方给出（相对 AppConfig.appBaseUrl），请求对象按 JsonConverterFactory 加密提交，
 * 没有请求对象的接口提交空请求体。
 */
public interface ApiService {
    @POST
    Observable<BaseResT<JsonObject>> requestResult(@Url String url);

    @POST
    Observable<BaseResT<JsonObject>> requestResultWithHeader(@Url String url, @Body HttpReqHeader header);

    @POST
    Observable<BaseResT<Boolean>> requestBoolean(@Url String url);

    @POST
    Observable<BaseResT<Boolean>> requestBooleanWithHeader(@Url String url, @Body HttpReqHeader header);

    @POST
    Observable<BaseResT<JsonArray>> requestList(@Url String url);

    @POST
    Observable<BaseResT<JsonArray>> requestListWithHeader(@Url String url, @Body HttpReqHeader header);

    @POST
    Observable<BaseResT<JsonElement>> requestString(@Url String url);

    @POST
    Observable<BaseResT<JsonElement>> requestStringWithHeader(@Url String url, @Body HttpReqHeader header);

    /**
     * Decoded as a bare JsonObject, so the caller reads the envelope fields itself.
     */
    @POST
    Observable<JsonObject> requestResHeader(@Url String url);

    @POST
    Observable<JsonObject> requestResHeaderWithHeader(@Url String url, @Body HttpReqHeader header);

    /**
     * 表单上传：请求字段与文件（字段名 files），不加密
     */
    @POST
    Observable<BaseResT<JsonElement>> uploadFiles(@Url String url, @Body MultipartBody body);

    /**
     * Same shape as uploadFiles; only the URL the caller passes tells the two apart.
     */
    @POST
    Observable<BaseResT<JsonElement>> uploadDrivingInfo(@Url String url, @Body MultipartBody body);
}
