/*
 * Enum singleton holding one SocialHelper, created when the enum loads and shared by every caller.
 */
package com.dravetix.xiche.sdk.share;

import platform.SocialHelper;

/** The app's one SocialHelper, with its WeChat app id and secret. */
public enum ShareUtil {
    INSTANCE;

    public final SocialHelper socialHelper = new SocialHelper("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
}
