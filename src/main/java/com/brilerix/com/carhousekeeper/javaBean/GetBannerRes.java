/*
 * Response holding a list of GetBannerList entries plus pagingSum, which is a String here, so any
 * numeric comparison needs parsing first.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class GetBannerRes extends HttpResHeader {
    private String pagingSum;
    private List<GetBannerList> list;

    public String getPagingSum() {
        return pagingSum;
    }

    public void setPagingSum(String pagingSum) {
        this.pagingSum = pagingSum;
    }

    public List<GetBannerList> getList() {
        return list;
    }

    public void setList(List<GetBannerList> list) {
        this.list = list;
    }
}
