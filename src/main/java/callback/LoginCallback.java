package callback;

/** Hands back the code of a WeChat sign-in. */
public interface LoginCallback {
    void onLoginCode(String code);
}
