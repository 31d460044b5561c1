/*
 * Holds the paging and optional filter fields for an order-list request, layered on HttpReqHeader.
 */
package com.dravetix.xiche.business.order.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 名称：订单列表入参
 */

public class OrderListReq extends HttpReqHeader {


    private String orderIdent;  //筛选条件 非必传
    /**
     * Page number and size are Strings stored as given, so nothing here checks for numbers, zero
     * or negatives.
     */
    private String pageNum;
    private String pageSize;


    public String getOrderIdent() {
        return orderIdent;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setOrderIdent(String orderIdent) {
        this.orderIdent = orderIdent;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
