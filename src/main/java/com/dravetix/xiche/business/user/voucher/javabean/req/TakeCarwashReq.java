/*
 * Request to claim one car wash ticket, identified by the ticket id set before sending.
 */
package com.dravetix.xiche.business.user.voucher.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:领取洗车券
 */
public class TakeCarwashReq extends HttpReqHeader {
    private String ticketId;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
