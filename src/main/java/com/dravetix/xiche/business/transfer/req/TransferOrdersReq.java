/*
 * Carries the filter and paging for one fetch of the transfer order list. The values are fixed at
 * construction because only getters are exposed, and the common request header comes from
 * HttpReqHeader.
 */
package com.dravetix.xiche.business.transfer.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 接送机订单列表请求：状态、页码、每页条数
 */
public class TransferOrdersReq extends HttpReqHeader {

    private String state;
    private int currentPage;
    private int pageSize;

    public TransferOrdersReq(String state, int currentPage, int pageSize) {
        this.state = state;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    public String getState() {
        return state;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }
}
