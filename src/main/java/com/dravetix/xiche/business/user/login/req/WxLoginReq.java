/*
 * Request bean for the WeChat login call, adding a code and an operating-system value to what
 * HttpReqHeader holds.
 */
package com.dravetix.xiche.business.user.login.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * @Des:微信登录请求
 */
public class WxLoginReq extends HttpReqHeader {
    private String code;
    /**
     * Defaults to "1" when setOperatingSystem is never called.
     */
    private String operatingSystem = "1";

    public String getCode() {
        return code;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }
}
