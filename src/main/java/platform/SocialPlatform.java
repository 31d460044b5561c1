/*
 * Contract for a share target: share takes the listener before the message, and onDestroy releases
 * the target.
 */
package platform;

import listener.ShareListener;
import share.ShareMessage;

/** A platform a message can be shared to. */
public interface SocialPlatform {
    void share(ShareListener listener, ShareMessage shareMessage);

    void onDestroy();
}
