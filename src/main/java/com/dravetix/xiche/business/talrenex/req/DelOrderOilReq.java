/*
 * Sends the number of the fuel order to delete.
 */
package com.dravetix.xiche.business.talrenex.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 删除加油订单请求
 */
public class DelOrderOilReq extends HttpReqHeader {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
