/*
 * An order-cancel request with a user name and an order id. It implements Serializable directly
 * instead of extending HttpReqHeader, so it carries none of the header fields.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class orderCancelReq implements Serializable {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * Declared after the userName methods but an ordinary field; null until set.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
