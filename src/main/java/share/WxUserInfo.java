/*
 * Gson reads unionid, openid, nickname, sex and headimgurl into the fields; sex defaults to 0 when
 * it is absent.
 */
package share;

import com.google.gson.annotations.SerializedName;

/** WeChat's answer to the user-info request, with the sign-in result when it was asked for. */
public class WxUserInfo {
    @SerializedName("unionid")
    private String unionId;
    @SerializedName("openid")
    private String openId;
    private String nickname;
    private int sex;
    @SerializedName("headimgurl")
    private String headImgUrl;
    /**
     * Transient, so Gson neither reads nor writes it; it is set only through setLoginResult after
     * parsing, and stays null until then.
     */
    private transient WxLoginResult loginResult;

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public WxLoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(WxLoginResult loginResult) {
        this.loginResult = loginResult;
    }
}
