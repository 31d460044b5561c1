/*
 * Request body for posting a note: image, title, and the poster's phone and user id, added to the
 * HttpReqHeader fields. All fields are strings, unchecked here, and stay null until set.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class AddNoteReq extends HttpReqHeader {
    private String noteImg;
    private String noteTitle;
    private String phoneNo;
    private String userId;

    public String getNoteImg() {
        return noteImg;
    }

    public void setNoteImg(String noteImg) {
        this.noteImg = noteImg;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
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
