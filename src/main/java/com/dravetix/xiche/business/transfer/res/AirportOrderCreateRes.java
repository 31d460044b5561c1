/*
 * Holds the order number the server returns once a pickup or drop-off order is created.
 */
package com.dravetix.xiche.business.transfer.res;

/**
 * 接送机下单结果：新订单号
 */
public class AirportOrderCreateRes {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
