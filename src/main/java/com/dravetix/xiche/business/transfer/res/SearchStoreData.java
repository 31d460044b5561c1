/*
 * A store found by name search, holding just a code and a display name. The no-argument
 * constructor lets setters or deserialization fill it, while the other constructor builds it
 * directly.
 */
package com.dravetix.xiche.business.transfer.res;

import java.io.Serializable;

/**
 * Describe:按名称搜索到的门店
 */
public class SearchStoreData implements Serializable {
    private String shopCode;
    private String shopName;

    public SearchStoreData() {
    }

    public SearchStoreData(String shopCode, String shopName) {
        this.shopCode = shopCode;
        this.shopName = shopName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
