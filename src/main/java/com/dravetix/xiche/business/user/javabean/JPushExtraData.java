/*
 * Holds the extra fields that come with a push message. Each field has a setter so a parser can
 * fill it, and Serializable lets the whole object be written out or passed along.
 */
package com.dravetix.xiche.business.user.javabean;

import java.io.Serializable;

/**
 * 推送附加数据：订单号、用户、车辆 id、跳转链接
 */
public class JPushExtraData implements Serializable {
    private String orderNo;
    private String userCode;
    private String id;
    private String url;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
