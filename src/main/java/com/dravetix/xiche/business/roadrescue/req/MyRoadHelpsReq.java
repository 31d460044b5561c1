/*
 * Sends only the page number, as a string.
 */
package com.dravetix.xiche.business.roadrescue.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 我的道路救援订单分页请求
 */
public class MyRoadHelpsReq extends HttpReqHeader {
    private String pageNum;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
