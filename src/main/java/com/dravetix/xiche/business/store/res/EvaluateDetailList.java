/*
 * A serializable record for one evaluation entry: content, user nickname and image, score, date,
 * id, service name, image URLs, phone, a show flag and a VIP level, all as strings. It has only
 * plain getters and setters, so values are neither validated nor converted.
 */
package com.dravetix.xiche.business.store.res;

import java.io.Serializable;

public class EvaluateDetailList implements Serializable{
    private String content;
    private String userImg;
    private String nickName;
    /**
     * Score is text, so any numeric use needs the caller to parse it and handle null.
     */
    private String score;
    private String createDate;
    private String id;
    //商品名字
    private String serviceName;
    //评价图片
    private String shopImgUrls;
    //用户手机号
    private String userPhone;
    /**
     * Held as a string rather than a boolean; nothing here interprets it.
     */
    private String isShowContent;
    //用户vip级别
    private String vipType;

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getShopImgUrls() {
        return shopImgUrls;
    }

    public void setShopImgUrls(String shopImgUrls) {
        this.shopImgUrls = shopImgUrls;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getIsShowContent() {
        return isShowContent;
    }

    public void setIsShowContent(String isShowContent) {
        this.isShowContent = isShowContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getScore() {
        return score;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

}
