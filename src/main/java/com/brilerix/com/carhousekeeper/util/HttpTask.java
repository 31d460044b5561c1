/*
 * Serializes the request bean with the shared Gson on the caller's thread and logs it. It then
 * posts the JSON on a new thread through one shared OkHttp client, with a 15 s connect limit and a
 * 20 s read limit. The reply body and status are read on that thread, and a Runnable carries them
 * to the main looper, so the callback never runs on the worker. Each execute starts its own
 * thread, so calling it twice sends the request twice.
 */
package com.brilerix.com.carhousekeeper.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a request bean as JSON to a ".htm" path and hands the reply text to the callback on the
 * main thread. type "CAR_WASH" marks the car-wash service, whose replies carry a DES "result".
 */
public class HttpTask {
    /**
     * One client for all tasks, so they share its connection pool and timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final HttpCallBack callBack;
    private final Object req;
    private final String url;
    /**
     * In this class type is only written into the log line.
     */
    private final String type;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpTask(HttpCallBack callBack, Object req, String url, Context context) {
        this(callBack, req, url, context, "");
    }

    public HttpTask(HttpCallBack callBack, Object req, String url, Context context, String type) {
        this.callBack = callBack;
        this.req = req;
        this.url = url;
        this.type = type;
    }

    public void execute() {
        // Serialized before the thread starts, so later changes to req do not affect the body
        // sent.
        final String body = AndroidUtils.toJson(req);
        LogUtil.i(type + " " + url + " " + body);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response resp = CLIENT.newCall(new Request.Builder().url(url)
                        .post(RequestBody.create(JSON, body)).build()).execute()) {
                    // The body is read inside the try-with-resources, before the response is
                    // closed.
                    final String text = resp.body() == null ? "" : resp.body().string();
                    final int code = resp.code();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only 200 counts as success; any other status goes to onFailure as
                            // both error code and request code, with the body as the message.
                            if (code == 200) callBack.onSuccess(text, code);
                            else callBack.onFailure(code, text, code);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // No reply at all, as with a timeout or no network, gives -1 and the
                            // exception message, or the text "null" when the exception has none.
                            callBack.onFailure(-1, String.valueOf(e.getMessage()), -1);
                        }
                    });
                }
            }
        }).start();
    }
}
