/*
 * Intercepts every OkHttp call to merge the builder's extra headers into the request and, when
 * logging is enabled and the level is not NONE, to log the request and the timed response through
 * HttpLogger. The nested builder collects all settings and is then kept as the interceptor's live
 * config, so headers, level, tags and priority are read from it on each call. Text-like bodies
 * (json, xml, plain, html) are logged in full, and a response body that has been read is rebuilt
 * so callers can still read it.
 */
package app.log;

import android.util.Log;

import com.dravetix.xiche.util.net.log.Level;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A OkHttp interceptor which logs request and response information.
 * <p>
 * Can be applied as an {@linkplain OkHttpClient interceptors} or a
 * {@linkplain OkHttpClient networkInterceptors}.
 * <p>
 * <pre>
 * HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor
 *         .LoggingInterceptorBuilder()//构建者模式
 *         .setEnabled(BuildConfig.DEBUG)//是否开启日志打印
 *         .setLevel(Level.BASIC)//打印的等级
 *         .setPriority(Log.INFO)// 日志优先级
 *         .setRequestTag("Request")// 请求的Tag
 *         .setResponseTag("Response")// 响应的Tag
 *         .build();
 * OkHttpClient okHttpClient = new OkHttpClient
 *         .Builder()
 *         .addInterceptor(loggingInterceptor)
 *         .connectTimeout(10, TimeUnit.SECONDS)
 *         .build();
 * </pre>
 */
public
class HttpLoggingInterceptor implements Interceptor
{
    /**
     * Live reference to the builder, not a copy.
     */
    private LoggingInterceptorBuilder config;
    /**
     * Snapshot of the builder's enabled flag taken at construction.
     */
    private boolean logEnabled;

    @Override
    public
    Response intercept(Interceptor.Chain chain) throws IOException
    {
        Request request = chain.request();

        // Configured headers come first: headers(...) replaces the request's whole header set,
        // then each original name is added back once with the value get() returns, which is the
        // last one for that name. A name that is both configured and original ends up with both
        // values.
        if(config.getHeaders().size() > 0) {

            Headers originalHeaders = request.headers();
            Iterator<String> headers = originalHeaders.names().iterator();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.headers(config.getHeaders());

            while(headers.hasNext()) {
                String headerName = headers.next();
                requestBuilder.addHeader(headerName, originalHeaders.get(headerName));

            }

            request = requestBuilder.build();

        }

        // The header merge above runs even when logging is off, so configured headers are sent
        // whatever the enabled flag or level.
        if(!this.logEnabled || this.config.getLevel() == Level.NONE)
        {
            return chain.proceed(request);
        }

        //打印请求信息
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null; //true:有body体

        String contentType = null;
        MediaType mediaType = hasRequestBody ? request.body().contentType() : null;

        if(null != mediaType)
        {
            contentType = mediaType.toString();
        }

        // Matching is by substring, so "application/json; charset=utf-8" or "text/html" takes the
        // body-logging path. Multipart, binary or a request with no body type goes through
        // logRequest instead.
        if(null != contentType && (contentType.contains("json") || contentType.contains("xml") || contentType.contains("plain") || contentType.contains("html")))
        {
            HttpLogger.logRequestWithBody(config, request);
        }
        else
        {
            HttpLogger.logRequest(config, request);
        }

        //打印返回信息
        long t1 = System.nanoTime();
        // Timing covers only chain.proceed, and tookMs is computed before the body is read below,
        // so reading the body is not included.
        Response response = chain.proceed(request);
        List<String> pathSegments = new ArrayList<>();

        if(request != null && request.url() != null)
        {
            // The empty list set above stays as the default, so the logger always receives a list.
            pathSegments = request.url().pathSegments();
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t1);
        String bodyString;
        String responseUrl = response.request().toString();
        int responseCode = response.code();
        boolean isSuccessful = response.isSuccessful();
        //获取响应的ResponseBody
        ResponseBody responseBody = response.body();
        //获得返回的body,注意此处不能直接response.body().string()获取
        //因为一旦读取一次后,response.body里面的流会被关闭
        mediaType = responseBody.contentType();

        if(null != mediaType)
        {
            contentType = mediaType.toString();
        }
        else
        {
            contentType = null;
        }

        if(null != contentType && (contentType.contains("json") || contentType.contains("xml") || contentType.contains("plain") || contentType.contains("html")))
        {
            // string() reads the whole body into memory and consumes the source, so the text is
            // wrapped in a new ResponseBody with the same media type and swapped into the returned
            // response; without that the caller would get an already-consumed body.
            bodyString = responseBody.string();
            String formattedBody = HttpLogger.formatBody(bodyString);
            HttpLogger.logResponseWithBody(config, tookMs, isSuccessful, responseCode, responseUrl, formattedBody, pathSegments);
            //重新构建ResponseBody
            responseBody = ResponseBody.create(mediaType, bodyString);
            //重新构建response
            response = response.newBuilder().body(responseBody).build();
        }
        else
        {
            // Non-text responses are returned untouched and their body is not read here, so large
            // binary bodies are not buffered.
            HttpLogger.logResponse(config, tookMs, isSuccessful, responseCode, responseUrl, pathSegments);
        }

        return response;
    }

    private
    HttpLoggingInterceptor(LoggingInterceptorBuilder builder)
    {
        // Because the builder itself becomes the config, later builder calls still change headers,
        // level, tags and priority, but enabled is fixed here for this interceptor.
        this.config = builder;
        this.logEnabled = LoggingInterceptorBuilder.isEnabled(builder);
    }

    //==========================Builder===============================
    public static
    class LoggingInterceptorBuilder
    {
        /**
         * Defaults to false, so nothing is logged unless setEnabled(true) is called.
         */
        private boolean enabled;
        /**
         * Stays null unless setLogger is called; getLogger returns whatever is stored.
         */
        private LogSink logger;
        private int priority = Log.INFO;   //INFO级别
        private int indent = 4;   //JSON缩进空格数
        private Level level = Level.BASIC; //打印的等级
        /**
         * Static, so setDefaultTag changes the fallback tag for every builder and interceptor, not
         * just this one.
         */
        private static String defaultTag = "LoggingI"; //默认Tag
        private String requestTag;  //请求的tag
        private String responseTag; //响应的tag
        /**
         * addHeader appends, so repeated names keep every value.
         */
        private Headers.Builder headers = new Headers.Builder();

        public
        static boolean isEnabled(LoggingInterceptorBuilder builder)
        {
            return builder.enabled;
        }

        public
        LoggingInterceptorBuilder addHeader(String name, String value) {
            this.headers.add(name, value);
            return this;
        }

        public
        HttpLoggingInterceptor build()
        {
            return new HttpLoggingInterceptor(this);
        }

        public
        Headers getHeaders() {
            // Builds a fresh Headers from the builder on each call, and intercept calls this per
            // request.
            return this.headers.build();
        }

        public
        Level getLevel()
        {
            return level;
        }

        public
        LogSink getLogger()
        {
            return logger;
        }

        public
        String getTag(boolean isRequest)
        {
            if(isRequest)
            {
                // A null or empty tag falls back to the shared default, e.g. setRequestTag("")
                // logs requests under defaultTag.
                return StringUtils.isEmpty(requestTag) ? defaultTag : requestTag;
            }
            else
            {
                return StringUtils.isEmpty(responseTag) ? defaultTag : responseTag;
            }
        }

        public
        int getPriority()
        {
            return priority;
        }

        public
        LoggingInterceptorBuilder setPriority(int priority)
        {
            this.priority = priority;
            return this;
        }

        public
        LoggingInterceptorBuilder setEnabled(boolean enabled)
        {
            this.enabled = enabled;
            return this;
        }

        public
        LoggingInterceptorBuilder setLogger(LogSink logger)
        {
            this.logger = logger;
            return this;
        }

        public
        LoggingInterceptorBuilder setRequestTag(String tag)
        {
            this.requestTag = tag;
            return this;
        }

        public
        LoggingInterceptorBuilder setResponseTag(String tag)
        {
            this.responseTag = tag;
            return this;
        }

        public
        LoggingInterceptorBuilder setLevel(Level level)
        {
            this.level = level;
            return this;
        }

        public
        LoggingInterceptorBuilder setIndent(int indent)
        {
            this.indent = indent;
            return this;
        }

        public
        LoggingInterceptorBuilder setDefaultTag(String defaultTag)
        {
            this.defaultTag = defaultTag;
            return this;
        }
    }

}
