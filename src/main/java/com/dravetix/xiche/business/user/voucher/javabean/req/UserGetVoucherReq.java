/*
 * Request for claiming coupons. It carries a popup code and the ticket ids as one String, plus a
 * claim source that is sent as "4" unless setCouponSource replaces it.
 */
package com.dravetix.xiche.business.user.voucher.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class UserGetVoucherReq extends HttpReqHeader {
    private String popupsCode;
    private String ticketIds;
    private String couponSource = "4";//领取来源

    public String getCouponSource() {
        return couponSource;
    }

    public String getPopupsCode() {
        return popupsCode;
    }

    public String getTicketIds() {
        return ticketIds;
    }

    public void setCouponSource(String couponSource) {
        this.couponSource = couponSource;
    }

    public void setPopupsCode(String popupsCode) {
        this.popupsCode = popupsCode;
    }

    public void setTicketIds(String ticketIds) {
        this.ticketIds = ticketIds;
    }
}
