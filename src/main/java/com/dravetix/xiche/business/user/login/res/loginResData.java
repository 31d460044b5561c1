/*
 * User and session data returned by login calls, shared by LoginDataRes and WxLoginDataRes. It
 * holds app tokens, WeChat token fields, profile values and a VIP record typed as
 * IsVIPRRes.UserVipInfo, so the VIP checks there apply to the same record. It has only getters and
 * setters; nothing here validates or converts values.
 */
package com.dravetix.xiche.business.user.login.res;

import java.io.Serializable;

public class loginResData implements Serializable {
    /**
     * accessToken and access_token are separate fields with separate accessors. Setting one leaves
     * the other unchanged, so code must read the one that was filled.
     */
    private String accessToken;
    private String access_token;
    /**
     * Primitive, so it reads 0 when never set, unlike the string fields, which read null.
     */
    private int expires_in;
    private String isOldUser;
    private String loginState;
    private String nickname;
    private String openid;
    private String phoneNo;
    private String refresh_token;
    private String scope;
    private String sessionToken;
    /**
     * Spelled unionid here but unionId in loginReq, so copying between them needs explicit getter
     * and setter calls.
     */
    private String unionid;
    private String wxAccessToken;
    /**
     * wxAccessToken and wxExpireDate share their names and String type with loginReq, so their
     * values can be passed straight to its setters.
     */
    private String wxExpireDate;
    /**
     * Shares the nested class from IsVIPRRes; calling getVipEndTime on it needs vipEndTime to be
     * set first.
     */
    private IsVIPRRes.UserVipInfo vipInfo;
    private String userCode;
    private String userImg;
    /**
     * whitelist, isOldUser and loginState are strings, so any flag check on them compares text.
     */
    private String whitelist;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getIsOldUser() {
        return isOldUser;
    }

    public String getLoginState() {
        return loginState;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserImg() {
        return userImg;
    }

    public IsVIPRRes.UserVipInfo getVipInfo() {
        return vipInfo;
    }

    public String getWhitelist() {
        return whitelist;
    }

    public String getWxAccessToken() {
        return wxAccessToken;
    }

    public String getWxExpireDate() {
        return wxExpireDate;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setIsOldUser(String isOldUser) {
        this.isOldUser = isOldUser;
    }

    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setVipInfo(IsVIPRRes.UserVipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void setWhitelist(String whitelist) {
        this.whitelist = whitelist;
    }

    public void setWxAccessToken(String wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
    }

    public void setWxExpireDate(String wxExpireDate) {
        this.wxExpireDate = wxExpireDate;
    }
}
