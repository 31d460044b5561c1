/*
 * Plain holder of a third-party sign-in. createWxInfo copies the given strings and keeps the
 * WeChat user info in platformInfo, which readers must cast back to WxUserInfo.
 */
package share;

/** A user signed in through a third-party platform. */
public class ThirdPartyInfo {
    public String unionId;
    public String openId;
    public String nickname;
    /**
     * sex is a String here, while WxUserInfo.getSex returns an int.
     */
    public String sex;
    public String avatar;
    /** The platform's own user info. */
    public Object platformInfo;

    public static ThirdPartyInfo createWxInfo(String unionId, String openId, String nickname, String sex, String avatar, WxUserInfo userInfo) {
        ThirdPartyInfo info = new ThirdPartyInfo();
        info.unionId = unionId;
        info.openId = openId;
        info.nickname = nickname;
        info.sex = sex;
        info.avatar = avatar;
        info.platformInfo = userInfo;
        return info;
    }
}
