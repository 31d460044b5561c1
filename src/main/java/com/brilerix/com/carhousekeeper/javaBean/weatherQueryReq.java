/*
 * A weather request adding only a name string to HttpReqHeader.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class weatherQueryReq extends HttpReqHeader {
    private String weatherName;

    public String getWeatherName() {
        return weatherName;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }
}
