/*
 * Bean on HttpReqHeader holding a single popupsCode string, null until its setter runs.
 */
package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class StatisPopupsReq extends HttpReqHeader {
    private String popupsCode;

    public String getPopupsCode() {
        return popupsCode;
    }

    public void setPopupsCode(String popupsCode) {
        this.popupsCode = popupsCode;
    }
}
