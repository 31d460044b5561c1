/*
 * Builds the header fields for a request: a fixed source app, a token of "0", a timestamp from
 * RequestUtils with its MD5 as the digest, and a login type chosen from values stored through
 * SharedPrefUtils.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import android.text.TextUtils;

import com.brilerix.com.carhousekeeper.util.RequestUtils;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

public class HttpReqHeader  {
    private String sourceApp;
    private String loginType;
    private String token;
    private String timestamp;
    private String digest;

    public HttpReqHeader() {
        this.sourceApp = "2";

        this.token = "0";
        this.timestamp = RequestUtils.getNetMessageExt();

        // The digest hashes the timestamp set just above, so calling setTimestamp alone later
        // leaves the two unmatched.
        this.digest = RequestUtils.getMD5(timestamp);

        // A stored openid wins over a phone number: "2" if an openid is present, else "1" if a
        // phone number is, else loginType stays null.
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("openid"))) {
            loginType = "2";
        } else if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo"))) {
            loginType = "1";
        }
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // A null token falls back to "0", the constructor's default, so getToken never returns
        // null.
        if (token != null) {
            this.token = token;
        } else {
            this.token = "0";
        }
    }

    public String getSourceApp() {
        return sourceApp;
    }


    public String getDigest() {
        return digest;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSourceApp(String sourceApp) {
        this.sourceApp = sourceApp;
    }
}
