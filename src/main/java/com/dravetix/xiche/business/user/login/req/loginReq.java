/*
 * Plain request bean for a login call: nine string fields, each with a getter and setter, layered
 * on HttpReqHeader. There is no validation and no default, so every field stays null until its
 * setter runs.
 */
package com.dravetix.xiche.business.user.login.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class loginReq extends HttpReqHeader {

    private String ipAddress;
    private String loginToken;
    private String machineCode;
    private String marketSource;
    /**
     * Unlike WxLoginReq, which defaults this to "1", it starts null here, so callers must set it
     * to send any value.
     */
    private String operatingSystem;
    private String unionId;
    private String verifyCode;
    /**
     * Same names and String type as wxAccessToken and wxExpireDate in loginResData, so values read
     * there can be passed straight to these setters.
     */
    private String wxAccessToken;
    private String wxExpireDate;

    /**
     * Explicit no-argument constructor; the bean is filled only through its setters.
     */
    public loginReq() {
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public String getMarketSource() {
        return marketSource;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getWxAccessToken() {
        return wxAccessToken;
    }

    public String getWxExpireDate() {
        return wxExpireDate;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public void setMarketSource(String marketSource) {
        this.marketSource = marketSource;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setWxAccessToken(String wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
    }

    public void setWxExpireDate(String wxExpireDate) {
        this.wxExpireDate = wxExpireDate;
    }
}
