/*
 * Response body for an insurer query that adds to the shared HttpResHeader fields a paging total,
 * kept as a string, and a list of InsurerQueryList rows.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class InsurerQueryRes extends HttpResHeader{
    private String pagingSum;
    private List<InsurerQueryList> list;

    public String getPagingSum() {
        return pagingSum;
    }

    public void setPagingSum(String pagingSum) {
        this.pagingSum = pagingSum;
    }

    public List<InsurerQueryList> getList() {
        return list;
    }

    public void setList(List<InsurerQueryList> list) {
        this.list = list;
    }
}
