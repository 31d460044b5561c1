/*
 * Success delivers the code string, and failures arrive through the inherited onError.
 */
package listener;

/** The outcome of a WeChat sign-in: the authorisation code, or the error message. */
public interface SocialCallback extends ErrorListener {
    void onAuthCode(String code);
}
