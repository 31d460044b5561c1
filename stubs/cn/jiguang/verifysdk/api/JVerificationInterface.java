// Stand-in for JVerification's JVerificationInterface (one-click login; not served here). No operator is asked:
// it answers, on the main thread, as a user who confirms would: init 8000, pre-login 7000, and login 6000 with the
// token TOKEN, which the backend stand-in's one-click login accepts.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    public static final String TOKEN = "jverify-stand-in-token";
    private static boolean initialized;

    public static void init(Context context, RequestCallback<String> callback) {
        initialized = true;
        post(() -> callback.onResult(8000, "init success"));
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * True from the init call on, even before its callback has run, unlike the SDK, which reports
     * true only once init has succeeded.
     */
    public static boolean isInitSuccess() {
        return initialized;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        post(() -> listener.onResult(7000, "prelogin success"));
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener events) {
        post(() -> listener.onResult(6000, TOKEN, "CM"));
    }

    public static void dismissLoginAuthActivity() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
