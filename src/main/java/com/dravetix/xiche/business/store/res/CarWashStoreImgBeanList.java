/*
 * Adapts one store image for the XBanner banner view by extending SimpleBannerInfo and returning
 * shopImgUrl as the banner URL.
 */
package com.dravetix.xiche.business.store.res;

import android.text.TextUtils;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.io.Serializable;

public class CarWashStoreImgBeanList extends SimpleBannerInfo implements Serializable {

    private String shopCode;
    private String shopImgUrl;

    public CarWashStoreImgBeanList(String shopCode, String shopImgUrl) {
        this.shopCode = shopCode;
        this.shopImgUrl = shopImgUrl;
    }

    @Override
    public String getXBannerUrl() {
        return this.shopImgUrl;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    /**
     * Returns true when shopImgUrl is null or empty, for example for an entry built with a null
     * URL; getXBannerUrl then returns that same empty value.
     */
    public boolean isLocalAD() {
        return TextUtils.isEmpty(shopImgUrl);
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopImgUrl(String shopImgUrl) {
        this.shopImgUrl = shopImgUrl;
    }
}
