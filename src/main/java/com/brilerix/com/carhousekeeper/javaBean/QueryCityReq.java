/*
 * The city-list request adds only the caller's phone number and user id to HttpReqHeader.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class QueryCityReq extends HttpReqHeader {
    private String phoneNo;
    private String userId;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
