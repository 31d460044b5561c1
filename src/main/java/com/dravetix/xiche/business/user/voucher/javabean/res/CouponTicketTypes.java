/*
 * Serializable pair of a service code and a service name, used as the element type of each
 * coupon's couponTicketTypes list.
 */
package com.dravetix.xiche.business.user.voucher.javabean.res;

import java.io.Serializable;

public class CouponTicketTypes implements Serializable {
    /**
     * 服务编码
     */
    private String ticketTypeCode;

    /**
     * 服务名称
     */
    private String ticketTypeName;

    public String getTicketTypeCode() {
        return ticketTypeCode;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }
}
