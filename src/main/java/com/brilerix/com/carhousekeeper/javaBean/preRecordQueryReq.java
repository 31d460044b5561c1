/*
 * A request for one page of insurance records, adding login phone number, page number, page size
 * and user id to HttpReqHeader. Paging uses primitive ints, so unset values are 0 and always
 * present, unlike NoteReq's nullable Integers.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class preRecordQueryReq extends HttpReqHeader {
    private String loginPhoneNo;
    /**
     * Defaults to 0. A caller that means the first page must set whatever number the server counts
     * from.
     */
    private int pageNo;
    private int pageSize;
    private String userId;

    public String getLoginPhoneNo() {
        return loginPhoneNo;
    }

    public void setLoginPhoneNo(String loginPhoneNo) {
        this.loginPhoneNo = loginPhoneNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
