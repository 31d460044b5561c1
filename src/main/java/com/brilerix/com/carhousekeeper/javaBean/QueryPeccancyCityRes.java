/*
 * Response body that adds to HttpResHeader a single string field, cityJson, read and written
 * through plain accessors.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class QueryPeccancyCityRes extends HttpResHeader {
    private String cityJson;

    public String getCityJson() {
        return cityJson;
    }

    public void setCityJson(String cityJson) {
        this.cityJson = cityJson;
    }
}
