/*
 * Posts a file as a multipart form. The file part is named by type and sent as
 * application/octet-stream, followed by the page's form fields, with the page's headers added to
 * the request. The result is an Observable that emits the response body text once. Nothing is sent
 * until someone subscribes.
 */
package com.elvotix.yhb.utils;

import java.io.File;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a camera picture or video to the address the page gave, as the multipart field named
 * by type, with the page's headers and form fields; emits the answer's body for the page.
 */
public class UploadUtils {
    /**
     * One shared client, so every upload reuses the same connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static Observable<String> uploadFile(String type, String url, File file,
                                                Map<String, String> headers, Map<String, String> params) {
        // fromCallable waits until subscription and runs the blocking execute on the subscribing
        // thread, so the caller has to choose a background scheduler; any thrown exception arrives
        // as onError.
        return Observable.fromCallable(() -> {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(type, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            if (params != null) {
                // Form fields are added after the file part, in the map's iteration order; a null
                // map adds none.
                for (Map.Entry<String, String> e : params.entrySet()) body.addFormDataPart(e.getKey(), e.getValue());
            }
            Request.Builder request = new Request.Builder().url(url).post(body.build());
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) request.addHeader(e.getKey(), e.getValue());
            }
            try (Response response = client.newCall(request.build()).execute()) {
                // A non-2xx status or a missing body fails with the status code in the message,
                // for example "upload failed: 413".
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("upload failed: " + response.code());
                }
                // The body is read in full before try-with-resources closes the response.
                return response.body().string();
            }
        });
    }
}
