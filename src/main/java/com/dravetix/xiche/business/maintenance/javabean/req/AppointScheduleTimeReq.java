/*
 * Carries a shop code and an appointment date as strings. There is no argument constructor, so
 * callers set both through setters, and an unset one stays null.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 预约列表
 */
public class AppointScheduleTimeReq extends HttpReqHeader {

    private String appointDate;
    private String shopCode;

    public String getAppointDate() {
        return appointDate;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
