/*
 * Holds one city row as three strings, filled through setters. The jc short name is kept next to
 * the city name, so one lookup gives both for plate use.
 */
package com.dravetix.xiche.business.common.entity.res;

import java.io.Serializable;

/**
 * One city of assets xml/citys.xml: its code, name and the province's short name (jc) used on
 * number plates.
 */
public class CityInfo implements Serializable {
    private String code;
    private String name;
    /**
     * A province short name, shared by every city of that province.
     */
    private String jc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJc() {
        return jc;
    }

    public void setJc(String jc) {
        this.jc = jc;
    }
}
