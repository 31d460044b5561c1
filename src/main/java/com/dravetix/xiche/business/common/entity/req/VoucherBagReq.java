/*
 * Bean on HttpReqHeader for a shop code and a city name, where both constructors copy the city
 * from the static IndexFragment.cityName.
 */
package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.business.home.fragment.IndexFragment;

public class VoucherBagReq extends HttpReqHeader {
    private String shopCode;

    private String cityName;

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

    public VoucherBagReq(String shopCode) {
        this.shopCode = shopCode;
        // Copied once here, so a later change to IndexFragment.cityName does not reach this
        // object; setCityName can still override it.
        this.cityName = IndexFragment.cityName;
    }

    public VoucherBagReq() {
        this.cityName = IndexFragment.cityName;
    }
}
