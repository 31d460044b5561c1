/*
 * Success reports the platform as an int, and failures arrive through the inherited onError.
 */
package listener;

/** The outcome of a share: the platform it went to, or the error message. */
public interface ShareListener extends ErrorListener {
    void onShareSuccess(int platform);
}
