/*
 * One city row for the city picker: code, first letter and name. PinyinComparatorQuerCity sorts
 * these rows by cityFirstLetter.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class QueryCityList implements Serializable {
    private String cityCode;
    private String cityFirstLetter;
    private String cityName;

    /**
     * Leaves every field null. It is needed beside the name constructor, because declaring any
     * constructor removes Java's implicit no-argument one.
     */
    public QueryCityList() {
    }

    /** A hot city chosen by name only. */
    public QueryCityList(String cityName) {
        // Only the name is filled, so cityFirstLetter stays null and PinyinComparatorQuerCity
        // sorts this row under "#", after every lettered city.
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityFirstLetter() {
        return cityFirstLetter;
    }

    public void setCityFirstLetter(String cityFirstLetter) {
        this.cityFirstLetter = cityFirstLetter;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
