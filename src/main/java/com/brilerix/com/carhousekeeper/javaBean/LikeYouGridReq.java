/*
 * Request keyed by noteCode, with phoneNo and userId added to the HttpReqHeader fields; all three
 * are unchecked strings that stay null until set.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class LikeYouGridReq extends HttpReqHeader {
    private String noteCode;
    private String phoneNo;
    private String userId;

    public String getNoteCode() {
        return noteCode;
    }

    public void setNoteCode(String noteCode) {
        this.noteCode = noteCode;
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
