/*
 * Request asking for a verification code for phoneNo, added to the HttpReqHeader fields.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class GetVercodeReq extends HttpReqHeader {
    private String phoneNo;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
