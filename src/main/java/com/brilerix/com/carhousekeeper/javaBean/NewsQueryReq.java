/*
 * A request for one page of news, adding page number, page size and plate to the fields inherited
 * from HttpReqHeader. All three are Strings, so callers convert numbers themselves.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class NewsQueryReq extends HttpReqHeader {
    private String pageNo;
    private String pageSize;
    private String plate;

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
