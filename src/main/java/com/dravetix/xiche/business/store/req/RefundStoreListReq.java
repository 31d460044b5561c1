/*
 * Describes a request for stores linked to a refund: the order's type and number, plus the user's
 * coordinates and city name.
 */
package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:退款门店
 */
public class RefundStoreListReq extends HttpReqHeader {
    private String cityName;

    private String cusumerLatitude;

    private String cusumerLongitude;

    private String orderNo;

    private String orderType;

    /**
     * This is the only constructor, so every instance needs all five values up front, though null
     * is accepted for any of them. The parameter order differs from the field order, with
     * longitude before latitude, so positional calls must follow this signature, as in new
     * RefundStoreListReq(type, no, lng, lat, city).
     */
    public RefundStoreListReq(String orderType,String orderNo,String cusumerLongitude,String cusumerLatitude,
                              String cityName) {
        this.orderType = orderType;
        this.orderNo = orderNo;
        this.cusumerLongitude = cusumerLongitude;
        this.cusumerLatitude = cusumerLatitude;
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCusumerLatitude() {
        return cusumerLatitude;
    }

    public String getCusumerLongitude() {
        return cusumerLongitude;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCusumerLatitude(String cusumerLatitude) {
        this.cusumerLatitude = cusumerLatitude;
    }

    public void setCusumerLongitude(String cusumerLongitude) {
        this.cusumerLongitude = cusumerLongitude;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
