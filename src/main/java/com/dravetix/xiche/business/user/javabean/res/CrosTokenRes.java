/*
 * Holds an access token and a channel read from a response. There are no setters, so the fields
 * are filled by deserialization.
 */
package com.dravetix.xiche.business.user.javabean.res;

/**
 * The token the yhb module's pages open with (BaseActivity hands it to YHB with the channel).
 */
public class CrosTokenRes {
    private String access_token;
    private String channel;

    public String getAccess_token() {
        return access_token;
    }

    public String getChannel() {
        return channel;
    }
}
