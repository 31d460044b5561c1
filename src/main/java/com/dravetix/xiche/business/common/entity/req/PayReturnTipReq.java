/*
 * Bean on HttpReqHeader for an order type and a sub order type, both plain strings.
 */
package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class PayReturnTipReq extends HttpReqHeader{

    private String orderType;
    private String subOrderType;

    /**
     * The only constructor, so every instance starts with both values; the setters can still
     * replace them later.
     */
    public PayReturnTipReq(String orderType, String subOrderType){
        this.orderType = orderType;
        this.subOrderType = subOrderType;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getSubOrderType() {
        return subOrderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setSubOrderType(String subOrderType) {
        this.subOrderType = subOrderType;
    }
}
