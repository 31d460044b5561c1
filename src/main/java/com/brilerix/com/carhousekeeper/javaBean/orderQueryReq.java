/*
 * An order-list request with page, page size, status and user name, all Strings. It does not
 * extend HttpReqHeader and calls its page field "page" rather than "pageNo". Code copying values
 * from other requests must therefore rename it.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class orderQueryReq implements Serializable {
    private String page;
    private String pageSize;
    /**
     * Free text; no allowed values are checked here, and null is kept as null.
     */
    private String status;
    private String userName;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
