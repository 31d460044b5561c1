/*
 * Sends the city whose fuel price is wanted.
 */
package com.dravetix.xiche.business.talrenex.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 城市油价请求
 */
public class OilpriceReq extends HttpReqHeader {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
