/*
 * Request for showing voucher info; it adds an app channel code to HttpReqHeader, and that code
 * defaults to "1" (Android).
 */
package com.dravetix.xiche.business.user.voucher.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class ShowVoucherInfoReq extends HttpReqHeader {
    /**
     * app渠道 1android，2ios
     */
    private String  appSystem="1";

    public String getAppSystem() {
        return appSystem;
    }

    public void setAppSystem(String appSystem) {
        this.appSystem = appSystem;
    }
}
