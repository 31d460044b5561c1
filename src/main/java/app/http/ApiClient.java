/*
 * Builds one shared OkHttpClient, one Gson and two Retrofit instances in a static initializer, so
 * they exist before any method is called. Both Retrofit instances share the client and base URL
 * and differ only in their converter factory: one uses JsonConverterFactory and the other
 * TextConverterFactory. createJsonService and createTextService turn a service interface into a
 * proxy bound to the matching instance. rebuildRetrofit replaces both instances from the current
 * AppConfig.appBaseUrl, and only services created after that call use the new URL.
 */
package app.http;

import com.dravetix.xiche.util.net.log.Level;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import converter.JsonConverterFactory;
import converter.TextConverterFactory;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import app.log.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.util.AppConfig;

/**
 * 网络请求Api
 */
public class ApiClient {

    /**
     * Shared by both Retrofit instances and exposed through getGson; the date pattern uses "HH", a
     * 24-hour field.
     */
    public static Gson gson;
    /**
     * Created eagerly but holds no state of its own; it exists so callers can reach
     * createTextService and createJsonService, which read the static Retrofit fields.
     */
    private static ApiClient instance = new ApiClient();
    /**
     * Replaced by rebuildRetrofit; a service proxy made earlier stays bound to the instance it was
     * created from.
     */
    private static Retrofit jsonRetrofit;
    private static Retrofit textRetrofit;
    /**
     * Built once, and rebuildRetrofit reuses it, so timeouts and interceptors stay fixed after
     * class initialisation.
     */
    private static OkHttpClient client;

    static {

        // TLS uses the platform's default certificate and hostname checks
        OkHttpClient.Builder Builder = new OkHttpClient().newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .proxy(Proxy.NO_PROXY)
            .addInterceptor(new ApiRequest.VersionHeaderInterceptor());

        // Read only once, at class initialisation, so enabling it later adds no logger. The logger
        // is added after the version interceptor, so the requests it logs already carry the
        // C_Version header.
        if (AppConfig.isEnabled()) {
            /**
             * 打印Http请求日志
             */
            Builder.addInterceptor(new HttpLoggingInterceptor.LoggingInterceptorBuilder()
                .setEnabled(true)
                .setLevel(Level.BASIC)
                .setIndent(4)
                .setRequestTag("Request")
                .setResponseTag("Response")
                .build());
        }

        client = Builder.build();

        gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

        // Retrofit rejects a base URL whose path does not end in '/', so a bad
        // AppConfig.appBaseUrl fails here during class initialisation.
        jsonRetrofit = new Retrofit.Builder()
            .client(client)
            .baseUrl(AppConfig.appBaseUrl)
            .addConverterFactory(
                JsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create())
            .build();

        textRetrofit = new Retrofit.Builder()
            .client(client)
            .baseUrl(AppConfig.appBaseUrl)
            .addConverterFactory(
                TextConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create())
            .build();
    }

    public static Gson getGson() {
        return gson;
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * Repeats the two builds from the static block against the existing client and gson; call it
     * after AppConfig.appBaseUrl changes, then create the services again.
     */
    public static void rebuildRetrofit() {
        jsonRetrofit = new Retrofit.Builder()
            .client(client)
            .baseUrl(AppConfig.appBaseUrl)
            .addConverterFactory(
                JsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create())
            .build();

        textRetrofit = new Retrofit.Builder()
            .client(client)
            .baseUrl(AppConfig.appBaseUrl)
            .addConverterFactory(
                TextConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create())
            .build();
    }

    /**
     * Each call returns a new proxy from the current text instance.
     */
    public <T> T createTextService(Class<T> service) {
        return textRetrofit.create(service);
    }

    public <T> T createJsonService(Class<T> service) {
        return jsonRetrofit.create(service);
    }
}
