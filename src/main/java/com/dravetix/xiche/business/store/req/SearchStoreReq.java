/*
 * Sends the city and shop name to search, both as plain strings that are left null when unset.
 */
package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:按门店名称搜索门店
 */
public class SearchStoreReq extends HttpReqHeader {
    private String cityName;
    private String shopName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
