/*
 * A like or unlike request: the note's code, an operation type, and the caller's phone number and
 * user id, on top of HttpReqHeader.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class noteLikeReq extends HttpReqHeader {
    /**
     * Same name as the String that NoteLikeListener.getPosition hands back, so that value can be
     * stored here directly.
     */
    private String noteCode;
    /**
     * A String with no fixed set of values in this class.
     */
    private String operType;
    private String phoneNo;
    private String userId;

    public String getNoteCode() {
        return noteCode;
    }

    public void setNoteCode(String noteCode) {
        this.noteCode = noteCode;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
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
}
