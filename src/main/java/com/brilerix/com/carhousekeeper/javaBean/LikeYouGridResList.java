/*
 * One user entry of the grid list: name, phoneNo, userId and two image addresses. userHeadImgUrl
 * and userImgUrl are separate fields, so a screen must pick one; nothing here falls back from one
 * to the other. Serializable, so an entry can travel in an Intent extra.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class LikeYouGridResList implements Serializable {
    private String name;
    private String phoneNo;
    private String userHeadImgUrl;
    private String userId;
    private String userImgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getUserHeadImgUrl() {
        return userHeadImgUrl;
    }

    public void setUserHeadImgUrl(String userHeadImgUrl) {
        this.userHeadImgUrl = userHeadImgUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }
}
