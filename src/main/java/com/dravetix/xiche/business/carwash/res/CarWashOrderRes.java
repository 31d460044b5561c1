/*
 * Result of placing a car-wash order; it carries only the order number.
 */
package com.dravetix.xiche.business.carwash.res;

import java.io.Serializable;

/**
 * @desc 洗车下单结果
 */
public class CarWashOrderRes implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
