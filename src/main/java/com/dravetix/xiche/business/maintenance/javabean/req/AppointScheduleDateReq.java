/*
 * Asks, with the shared header fields, for the dates one shop can be booked on.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 门店可预约日期
 */
public class AppointScheduleDateReq extends HttpReqHeader {

    private String shopCode;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
