/*
 * Request parameters for one maintenance shop's detail. The caller supplies the shop code, and
 * latitude and longitude come from stored preferences when the object is built.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

import app.util.SpUtil;

/**
 * @packname com.dravetix.xiche.business.maintenance.javabean.req
 * @name 维保门店详情请求参数类
 **/
public class StoreDedtailReq extends HttpReqHeader {
    private String latitude;
    private String longitude;
    private String shopCode;

    /**
     * The coordinates are read once here, under the keys "lat" and "log". Later changes to those
     * stored values do not reach this object unless the setters are called.
     */
    public StoreDedtailReq(String shopCode) {
        this.shopCode = shopCode;
        this.latitude = SpUtil.getString("lat");
        this.longitude = SpUtil.getString("log");
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

}
