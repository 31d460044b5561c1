/*
 * One note in a note list: image, title, author picture, creation time, like state and count, and
 * its id. Every value is a String, even the counter and the flag. A screen therefore parses
 * likeNum and compares isLike text itself.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class NoteResList implements Serializable {
    private String createDate;
    private String headImgUrl;
    private String imgTitle;
    private String imgUrl;
    /**
     * A String rather than a boolean, so the server's exact text decides the state and a missing
     * value is null.
     */
    private String isLike;
    /**
     * Parse before incrementing locally; a non-numeric or null value fails at that parse.
     */
    private String likeNum;
    /**
     * The key a like request would carry for this note.
     */
    private String noteId;
    private String userImgUrl;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }
}
