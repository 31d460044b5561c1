/*
 * Gson fills accessToken and openId from the JSON fields access_token and openid; a field missing
 * from the answer stays null.
 */
package share;

import com.google.gson.annotations.SerializedName;

/** WeChat's answer to the access-token request of a sign-in. */
public class WxLoginResult {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("openid")
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
