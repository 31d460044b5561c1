/*
 * One car-wash shop as shown in a list: address, comment, distance, logo, name, note, point, shop
 * id, telephone and volume. Every value is a String, including ones that look numeric. Sorting by
 * distance or doing arithmetic on point or volume needs a parse first, and that parse fails on
 * null or non-numeric text.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class WashCar implements Serializable {
    private String address;
    private String comment;
    /**
     * Text, so "10" sorts before "9" if compared as Strings rather than parsed.
     */
    private String distance;
    private String logo;
    private String name;
    private String note;
    private String point;
    /**
     * The same name as orderCreateReq.shopId, so a selected shop's id can be copied straight
     * across.
     */
    private String shopId;
    private String telePhone;
    private String volume;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
