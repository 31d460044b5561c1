/*
 * Mutable bean on HttpReqHeader pairing a channel code with a city code and city name; nothing
 * here checks that the city code and city name refer to the same city.
 */
package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 校验弹窗的通道和城市编码
 */

public class PopupsCheckReq extends HttpReqHeader {
    /**
     * Null until setChannelCode is called; no default channel is filled in.
     */
    private String channelCode;
    private String cityCode;
    private String cityName;

    public String getChannelCode() {
        return channelCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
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
}
