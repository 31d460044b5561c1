/*
 * Sign-in contract: authorize reports through AuthListener, and the fetch flag is a plain setter
 * and getter pair.
 */
package platform;

import listener.AuthListener;
import share.ThirdPartyInfo;

/** A platform a user can sign in with. */
public interface LoginPlatform {
    void authorize(AuthListener listener);

    ThirdPartyInfo createShareResult();

    void setFetchUserInfo(boolean isFetch);

    boolean isFetchUserInfo();
}
