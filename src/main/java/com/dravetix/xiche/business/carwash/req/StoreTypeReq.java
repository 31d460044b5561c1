/*
 * Request body with one parameter code, set at construction and changeable by setter, sent with
 * the inherited header fields.
 */
package com.dravetix.xiche.business.carwash.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class StoreTypeReq extends HttpReqHeader {
    private String paraCode;

    public StoreTypeReq(String paraCode) {
        this.paraCode = paraCode;
    }

    public String getParaCode() {
        return paraCode;
    }

    public void setParaCode(String paraCode) {
        this.paraCode = paraCode;
    }
}
