/*
 * Adds a success path to the failure path inherited from ErrorListener.
 */
package listener;

import share.ThirdPartyInfo;

/** The outcome of a WeChat authorisation: the user's info, or the error message. */
public interface AuthListener extends ErrorListener {
    void onAuthSuccess(ThirdPartyInfo info);
}
