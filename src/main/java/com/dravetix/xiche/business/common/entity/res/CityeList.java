/*
 * Serializable city entry with a letter, a city code and name, and a province code and name; all
 * five are strings that stay null until set.
 */
package com.dravetix.xiche.business.common.entity.res;

import java.io.Serializable;

public class CityeList implements Serializable{

    /**
     * 所属字母
     */
    private String chineseChar;
    /**
     * 城市code
     */
    private String code;
    /**
     * 城市名称
     */
    private String name;
    /**
     * 省份Code
     */
    private String proviceCode;
    /**
     * 省份名称
     */
    private String proviceName;

    /**
     * Returns chineseChar as stored; nothing here derives it from name or checks that it is a
     * single character.
     */
    public String getChineseChar() {
        return chineseChar;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The province fields are independent strings; no check ties proviceCode to proviceName.
     */
    public String getProviceCode() {
        return proviceCode;
    }

    public String getProviceName() {
        return proviceName;
    }

    public void setChineseChar(String chineseChar) {
        this.chineseChar = chineseChar;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProviceCode(String proviceCode) {
        this.proviceCode = proviceCode;
    }

    public void setProviceName(String proviceName) {
        this.proviceName = proviceName;
    }
}
