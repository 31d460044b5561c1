/*
 * Paged request for violation records filtered by a state string. Both constructors fix the page
 * size at 10; only setPageSize changes it.
 */
package com.dravetix.xiche.business.violation.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class PeccancyListReq extends HttpReqHeader {
    private int pageNum;
    private int pageSize;
    private String state;

    /**
     * pageIndex is stored unchanged as pageNum, so the caller decides whether counting starts at 0
     * or 1.
     */
    public PeccancyListReq(String state, int pageIndex) {
        this.pageSize = 10;
        this.state = state;
        this.pageNum = pageIndex;
    }

    /**
     * Leaves pageNum at 0 and state null until the setters are called.
     */
    public PeccancyListReq() {
        this.pageSize = 10;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getState() {
        return state;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setState(String state) {
        this.state = state;
    }
}
