/*
 * Requests a shop's activities, identified by shop code and city name. Either build it empty and
 * use the setters, or pass both values to the two-argument constructor.
 */
package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:门店活动查询 请求布局
 */
public class StoreActivityQueryReq extends HttpReqHeader {
    private String shopCode;
    private String cityName;

    /**
     * Leaves shopCode and cityName null until they are set.
     */
    public StoreActivityQueryReq() {
        super();
    }

    public String getCityName() {
        return cityName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public StoreActivityQueryReq(String shopCode, String cityName) {
        super();
        this.shopCode = shopCode;
        this.cityName = cityName;
    }
}
