/*
 * An oil-price request adding only a city name to HttpReqHeader.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class oilQueryReq extends HttpReqHeader {
    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
