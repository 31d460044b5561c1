/*
 * Serializable record of an order in progress: its order number, a status code and a content
 * string, each with a plain getter and setter.
 */
package com.dravetix.xiche.business.roadrescue.res;

import java.io.Serializable;

public class UnderWayOrderData implements Serializable {

    private String content;
    private String orderNo;
    private String state;   //页面要的是 状态

    public String getContent() {
        return content;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getState() {
        return state;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setState(String state) {
        this.state = state;
    }
}
