/*
 * Request carrying phoneNo, userId and quitCode, added to the HttpReqHeader fields; all three are
 * plain strings, unchecked here and null until set.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class EditAppReq extends HttpReqHeader {
    private String phoneNo;
    private String quitCode;
    private String userId;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getQuitCode() {
        return quitCode;
    }

    public void setQuitCode(String quitCode) {
        this.quitCode = quitCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
