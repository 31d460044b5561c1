/*
 * Sends the id of the coupon to exchange.
 */
package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:积分兑换优惠券
 */
public class ExchangeReq extends HttpReqHeader {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
