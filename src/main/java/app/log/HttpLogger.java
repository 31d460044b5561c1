/*
 * Static helpers that turn an OkHttp request or a response summary into one message and hand it to
 * the builder's LogSink, with the builder's priority and its request or response tag. The body
 * variants copy the request body into a separate Buffer and pretty-print JSON through formatBody.
 */
package app.log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * HttpLoggingInterceptor 的输出：按配置的优先级与请求/响应 tag 写到配置的 LogSink（未配置时用 LogSink.DEFAULT）。
 */
final class HttpLogger {
    private static final int INDENT = 4;

    private HttpLogger() {
    }

    private static void log(HttpLoggingInterceptor.LoggingInterceptorBuilder config, boolean isRequest, String message) {
        // A builder without its own logger falls back to LogSink.DEFAULT.
        LogSink sink = config.getLogger() != null ? config.getLogger() : LogSink.DEFAULT;
        sink.log(config.getPriority(), config.getTag(isRequest), message);
    }

    static void logRequest(HttpLoggingInterceptor.LoggingInterceptorBuilder config, Request request) {
        log(config, true, request.method() + " " + request.url() + "\n" + request.headers());
    }

    static void logRequestWithBody(HttpLoggingInterceptor.LoggingInterceptorBuilder config, Request request) {
        String body = "";
        // Any failure while reading the body, including a request that has none, puts the
        // exception's text in place of the body, so the line is still logged.
        try {
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            body = formatBody(buffer.readUtf8());
        } catch (Exception e) {
            body = e.toString();
        }
        log(config, true, request.method() + " " + request.url() + "\n" + request.headers() + body);
    }

    static void logResponse(HttpLoggingInterceptor.LoggingInterceptorBuilder config, long tookMs, boolean isSuccessful,
                            int code, String url, List<String> segments) {
        // Produces, for example, "[v1, user] - 120ms failed 500 url"; "failed " appears only when
        // isSuccessful is false.
        log(config, false, segments + " - " + tookMs + "ms " + (isSuccessful ? "" : "failed ") + code + " " + url);
    }

    static void logResponseWithBody(HttpLoggingInterceptor.LoggingInterceptorBuilder config, long tookMs, boolean isSuccessful,
                                    int code, String url, String body, List<String> segments) {
        log(config, false, segments + " - " + tookMs + "ms " + (isSuccessful ? "" : "failed ") + code + " " + url + "\n" + body);
    }

    /**
     * JSON 文本缩进排版，其他文本原样返回
     */
    static String formatBody(String body) {
        try {
            // Trimming only decides the kind. Objects and arrays are re-indented by INDENT spaces;
            // text that isn't JSON or fails to parse comes back unchanged and untrimmed.
            String text = body.trim();
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(INDENT);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(INDENT);
            }
        } catch (Exception ignored) {
        }
        return body;
    }
}
