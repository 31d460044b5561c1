/*
 * An order-create request with activity id, user name and shop id. Like orderCancelReq, it does
 * not extend HttpReqHeader, so no header fields are sent with it.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class orderCreateReq implements Serializable {
    private String activityId;
    private String userName;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * Declared after the other members; WashCar.shopId has the same name and type.
     */
    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
