/*
 * Serializable group of cities under one letter; cityList starts as an empty ArrayList.
 */
package com.dravetix.xiche.business.common.entity.res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityLists implements Serializable{
    /**
     * 字母
     */
    private String letter;
    private List<CityeList> cityList = new ArrayList<>();

    public List<CityeList> getCityList() {
        return cityList;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Replaces the list reference without copying, so later edits to the passed list show up here.
     */
    public void setCityList(List<CityeList> cityList) {
        this.cityList = cityList;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
