/*
 * A note request adding operation type, paging, caller identity and target identity to
 * HttpReqHeader. Paging uses boxed Integers, so "not set" can be told apart from zero.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class NoteReq extends HttpReqHeader {
    private String operType;
    private Integer pageNo; // null (a screen that does not page) is left out of the request
    private Integer pageSize;
    private String phoneNo;
    private String userId;

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    /**
     * Takes a primitive int and autoboxes it. Once it has been called, the field can no longer
     * return to null through this class.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Same autoboxing as setPageNo: a pageSize of 0 is stored as 0, not as null.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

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
    /**
     * Declared after the methods but still ordinary instance fields; they name a second user,
     * separate from phoneNo and userId.
     */
    private String targetPhoneNo;
    private String targetUserId;

    public String getTargetPhoneNo() {
        return targetPhoneNo;
    }

    public void setTargetPhoneNo(String targetPhoneNo) {
        this.targetPhoneNo = targetPhoneNo;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
