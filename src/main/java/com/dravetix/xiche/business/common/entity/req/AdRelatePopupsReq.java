/*
 * Holds an ad id plus channel, city and province codes and names as a mutable bean on top of
 * HttpReqHeader, keeping whatever members that base declares; each setter stores its argument as
 * is, with no check or trimming.
 */
package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 广告与弹窗关系
 */

public class AdRelatePopupsReq extends HttpReqHeader {
    /**
     * An int, so an instance whose setter is never called carries 0 rather than null, unlike the
     * String fields below.
     */
    private int adveId;
    private String channelCode;
    private String cityCode;
    private String cityName;
    private String provinceCode;
    private String provinceName;

    public int getAdveId() {
        return adveId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setAdveId(int adveId) {
        this.adveId = adveId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
