/*
 * Sends the shop code for its review labels.
 */
package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:门店评价标签
 */
public class StoreEvaluateLabelDataReq extends HttpReqHeader {
    private String shopCode;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
