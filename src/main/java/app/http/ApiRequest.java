/*
 * Sends one POST to AppConfig.appBaseUrl + "/" + path on an IO thread and delivers the outcome to
 * an HttpCallback on the Android main thread. The fields the constructor sets choose the body:
 * form params, multipart payload plus files, or a signed and encrypted JSON payload. Each send
 * method runs a blocking OkHttp call and stores the HTTP status in responseCode, which the
 * subscriber later passes to the callback. Responses to payload requests are decrypted and checked
 * for result codes 2001, 2002 and 2004, which show a toast and open the login screen instead of
 * calling the callback. Sending starts only with start2.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;

import callback.HttpCallback;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.log.AppLogger;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.CryptoUtil;

/**
 * 网络请求实体
 */

public class ApiRequest<Result> {
    /**
     * Used for every uploaded file part, whatever the file's real content type.
     */
    private static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");
    /**
     * Besides selecting the JSON or multipart body, a non-null payload makes onNext decrypt the
     * response.
     */
    private Object payload;
    /**
     * Checked first in emitResult, so it wins even when payload is also set, and its response
     * reaches the callback undecrypted.
     */
    private Map<String, Object> params;
    private HttpCallback callback;
    private String url;
    private Context context;
    private HashMap<String, File> files;
    /**
     * Written on the IO thread by the send methods and read on the main thread by the subscriber;
     * stays 0 when the call throws before any response arrives.
     */
    private int responseCode;


    /**
     * Leaves url and all inputs null, so emitResult emits null and the callback receives
     * onFailure.
     */
    public ApiRequest(final HttpCallback callback) {
        this.callback = callback;
    }

    public ApiRequest(HttpCallback callback, Map<String, Object> params, String url, Context context) {
        this.callback = callback;
        this.params = params;
        this.url = AppConfig.appBaseUrl + "/" + url;
        this.context = context;
    }

    public ApiRequest(HttpCallback callback, Object payload, String url, Context context) {
        this.callback = callback;
        this.payload = payload;
        this.url = AppConfig.appBaseUrl + "/" + url;
        this.context = context;
    }

    public ApiRequest(HttpCallback callback, Object payload, HashMap<String, File> files, String url, Context context) {
        this.callback = callback;
        this.payload = payload;
        this.url = AppConfig.appBaseUrl + "/" + url;
        this.context = context;
        this.files = files;
    }

    /**
     * Sends the request itself rather than only building a body; returns the body text on a 2xx
     * status, otherwise null.
     */
    private String buildFormBody(Map<String, Object> params) {

        FormBody.Builder formBuilder = new FormBody.Builder();

        if (params != null && !params.isEmpty()) {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                // Every value must be non-null, because it is sent as its toString() form.
                formBuilder.add(key, params.get(key).toString());
            }
        }

        Request request = new Request.Builder()
            .url(url)
            .post(formBuilder.build())
            .build();

        try {
            // Blocks the current thread, which is an IO scheduler thread when reached through
            // execute.
            Response response = ApiClient.getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                responseCode = response.code();
                return response.body().string();
            } else {
                responseCode = response.code();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same contract as buildFormBody, but posts the given string as a UTF-8 JSON body.
     */
    private String buildJsonBody(String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        Request request = new Request.Builder()
            .url(url)
            .post(RequestBody.create(JSON, json))
            .build();

        try {
            Response response = ApiClient.getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                responseCode = response.code();
                return response.body().string();
            } else {
                responseCode = response.code();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns at once; the result arrives later through the callback on the main thread.
     */
    public final void start2() {
        execute();
    }

    /**
     * Serialises all three inputs, including the null ones, into one debug line.
     */
    private void logRequest() {
        AppLogger.debug("请求实体: url = " + this.url + "{param = " + CommonUtils.toJson2(this.params)
            + "req = " + CommonUtils.toJson2(this.payload)
            + "files = " + CommonUtils.toJson2(this.files) + "}");
    }

    private void emitResult(FlowableEmitter e) throws Exception {
        final String result;
        if (params != null) {
            result = buildFormBody(params);
        } else if (payload != null && files != null) {
            result = postMultipart(CommonUtils.objectToMap(payload), files);
        } else if (payload != null) {
            // The signature is computed before accessToken is removed, so it covers the token
            // while the sent body does not. For a payload {a, accessToken}, the map becomes {a,
            // accessToken, signature}, then {a, signature}, and is sent as {"body": encrypted JSON
            // of that map}.
            Map<String, Object> body = new HashMap<>();
            Map<String, Object> map = CommonUtils.objectToMap(payload);
            map.put("signature", CryptoUtil.sign(map));
            map.get("accessToken");
            map.remove("accessToken");
            body.put("body", CryptoUtil.encrypt(CommonUtils.toJsonString(map)));
            result = buildJsonBody(CommonUtils.toJsonString(body));
        } else {
            result = null;
        }

        if (AppConfig.isEnabled()) {
            // Logs on a separate thread so emission is not delayed; the log line may appear after
            // the callback has run.
            new Thread(() -> {
                logRequest();
            }).start();
        }

        // RxJava 2 does not allow null items, so a null result from a failed send reaches onError
        // rather than onNext.
        e.onNext(result);
        e.onComplete();
    }

    private final void execute() {
        // subscribeOn keeps the blocking send off the main thread, and observeOn moves the
        // callback and the toasts onto it.
        Flowable.<Result>create(this::emitResult, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Result>() {

                private void logResponse(String result, HttpResHeader resHeader) {
                    AppLogger.debug("url:" + url + ",返回结果解密后:" + result + "Code = " + (resHeader != null ? resHeader.getResultCode() : ""));
                }

                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(Result result) {
                    // The emitter always pushes a String, whatever Result is declared as.
                    String resString = (String) result;

                    // The multipart case also has a payload, so its response goes through
                    // decryption too.
                    if (!TextUtils.isEmpty(resString) && (payload != null)) {

                        try {

                            final String results;
                            // A body wrapped in double quotes has them stripped before decryption,
                            // for example "\"abc\"" becomes abc.
                            if (resString.startsWith("\"") && resString.endsWith("\"")) {
                                results = CryptoUtil.decrypt(resString.substring(1, resString.length() - 1));
                            } else {
                                results = CryptoUtil.decrypt(resString);
                            }

                            HttpResHeader resHeader = CommonUtils.parseJson(results, HttpResHeader.class);
                            if (AppConfig.isEnabled()) {
                                new Thread(() -> {
                                    logResponse(results, resHeader);
                                }).start();
                            }
                            // For these codes neither onSuccess nor onFailure is called, so the
                            // caller gets no callback at all.
                            if ("2001".equals(resHeader.getResultCode()) || "2002".equals(resHeader.getResultCode()) || "2004".equals(resHeader.getResultCode())) {
                                if (resHeader.getResultCode().equals("2001")) {
                                    CommonUtils.showToast(ApiRequest.this.context, "登录失效，请重新登录");
                                } else if (resHeader.getResultCode().equals("2002")) {
                                    CommonUtils.showToast(ApiRequest.this.context, "登录失效，请重新登录");
                                } else if (resHeader.getResultCode().equals("2004")) {
                                    CommonUtils.showToast(ApiRequest.this.context, "登录失效，请重新登录");
                                }
                                ApiRequest.this.dismissLoading();

                            } else {
                                // Passes the decrypted text, not the raw response.
                                callback.onSuccess(results, responseCode);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A decrypt or parse failure reports code 0 while responseCode may
                            // still be a 2xx status.
                            callback.onFailure(0, "connection failed", responseCode);
                        }
                    } else if (!TextUtils.isEmpty(resString) && (params != null)) {

                        callback.onSuccess(resString, responseCode);

                    } else {
                        // Reached when the body is empty or null, or when neither payload nor
                        // params was set.
                        callback.onFailure(0, "connection failed", responseCode);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Receives the null-item error and any exception thrown inside emitResult.
                    callback.onFailure(0, "connection failed", responseCode);
                }

                @Override
                public void onComplete() {
                }
            });
    }

    /**
     * Text fields whose value is null or whose toString() is empty are left out. Every file part
     * uses the field name "files", with the map key as its filename.
     */
    private String postMultipart(Map<String, Object> stringMap, HashMap<String, File> fileMap) {

        MultipartBody.Builder multiBuilder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM);

        if (stringMap != null) {
            for (String k : stringMap.keySet()) {
                if (stringMap.get(k) != null && !TextUtils.isEmpty(stringMap.get(k).toString()))
                    multiBuilder.addFormDataPart(k, stringMap.get(k).toString());
            }
        }

        // fileMap is non-null here, because emitResult calls this method only when files is set.
        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
            final String imageLabel = entry.getKey();
            File imageFile = entry.getValue();
            // A missing file is skipped without error; if none exist, only the text fields are
            // sent.
            if (imageFile.exists()) {
                if (AppConfig.isEnabled()) {
                    new Thread(() -> AppLogger.debug("imageName:", imageFile.getName())).start();
                }
                multiBuilder.addFormDataPart("files", imageLabel,
                    RequestBody.create(PNG_MEDIA_TYPE, imageFile));
            }
        }

        MultipartBody multipartReqBody = multiBuilder.build();

        Request request = new Request.Builder()
            .url(url)
            .post(multipartReqBody)
            .build();

        try {
            Response response = ApiClient.getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                responseCode = response.code();
                return response.body().string();
            } else {
                if (AppConfig.isEnabled()) {
                    new Thread(() -> AppLogger.debug("异常信息：" + "code = " + response.code() + " msg = " + response.message())).start();
                }
                responseCode = response.code();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Despite its name it only starts the login activity.
     */
    private void dismissLoading() {
        CommonUtils.startLoginActivity();
    }

    /**
     * Added to the shared client by ApiClient; header() replaces any existing C_Version value
     * rather than adding a second one.
     */
    public static class VersionHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            //向HTTP请求添加应用程序版本头信息

            builder.header("C_Version", "3.0.0");
            return chain.proceed(builder.build());
        }
    }
}
