/*
 * An insurance-record reply: the HttpResHeader fields, a page of preRecordQueryResList rows and a
 * boxed page total.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class preRecordQueryRes extends HttpResHeader {
    private List<preRecordQueryResList> list;
    /**
     * Boxed, so it can be null. Assigning it straight to an int then throws NullPointerException.
     */
    private Integer pagingSum;

    public List<preRecordQueryResList> getList() {
        return list;
    }

    public void setList(List<preRecordQueryResList> list) {
        this.list = list;
    }

    public Integer getPagingSum() {
        return pagingSum;
    }

    public void setPagingSum(Integer pagingSum) {
        this.pagingSum = pagingSum;
    }
}
