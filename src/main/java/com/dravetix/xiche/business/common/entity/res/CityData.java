/*
 * Serializable holder for cities: hot cities as a flat list, the rest as letter groups, plus one
 * letter string.
 */
package com.dravetix.xiche.business.common.entity.res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityData implements Serializable{

    /**
     * 热门城市
     */
    private List<CityeList> hots = new ArrayList<>();
    /**
     * 更多城市
     */
    private List<CityLists> citys = new ArrayList<>();

    /**
     * Returns the live list, not a copy; both lists start empty, so these getters give non-null
     * until a setter is passed null.
     */
    public List<CityLists> getCitys() {
        return citys;
    }

    public List<CityeList> getHots() {
        return hots;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * 字母
     */
    private String letter;

    public void setCitys(List<CityLists> citys) {
        this.citys = citys;
    }

    public void setHots(List<CityeList> hots) {
        this.hots = hots;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
