/*
 * Mutable bean on HttpReqHeader carrying a county code and a city name; both start null and the
 * setters store any value, null included.
 */
package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class GetCountyInfoReq extends HttpReqHeader {
    private String cityCountyCode;
    private String cityName;

    public String getCityCountyCode() {
        return cityCountyCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityCountyCode(String cityCountyCode) {
        this.cityCountyCode = cityCountyCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
