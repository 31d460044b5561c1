/*
 * Pairs a city code with its display name.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class CityBean implements Serializable {
    private String cityCode;
    private String cityName;

    /**
     * equals is not overridden, so two beans with the same code are still different objects when a
     * list is searched; toString returns null if no name was given.
     */
    public CityBean(String cityCode, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    /** The picker shows the city's name. */
    @Override
    public String toString() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
