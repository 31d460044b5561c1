/*
 * Holds app-wide string keys as implicitly public static final interface constants, grouped by the
 * inline comments into login-state, location, tool and ad-cache sections. Each name maps to one
 * fixed literal, and no two constants share a value.
 */
package app.core;

public interface PrefKeys {
    String hitViolateTagByAdd = "SHOWHITVIOLATETAGBYADD";
    String annualReviewTagByAdd = "SHOWANNUALREVIEWTAGBYADD";
    String hitViolateTag = "SHOWHITVIOLATETAG";
    String annualReviewTag = "SHOWANNUALREVIEWTAG";
    String firstOpenAppFlag = "isFirstOpenApp";
    String sessionTokenKey = "sessionToken";
    String accessTokenKey = "accessToken";
    String deviceNoKey = "deviceNo";
    String phoneNoKey = "phoneNo";
    String userCodeKey = "userCode";

    String nicknameKey = "nickname";
    String whitelistKey = "whitelist";
    String oldUserFlag = "isOldUser";

    String userImgKey = "userImg";


    //登陆状态 key
    String loginStateKey = "loginState";
    String logTagKey = "log";


    //location key
    String latitudeKey = "lat";
    String provinceKey = "province";
    String cityKey = "city";
    String codeKey = "code";
    String cityCodeKey = "cityCode";
    String districtKey = "district";
    String addressStrKey = "addrStr";

    //工具key
    String carWashKeywordKey = "CarWashKeywordStr";
    String raSelectAddressKey = "RASeleteAddressStr";
    String versionKey = "Version";
    /**
     * Differs from firstOpenAppFlag ("isFirstOpenApp"), so these two flags are separate keys and
     * do not affect each other.
     */
    String firstAppFlagKey = "isFirstApp";
    String citiesJsonKey = "citysJson";

    //广告缓存
    String adPathKey = "ADPATH";
    String adDataKey = "ADDATA";

}
