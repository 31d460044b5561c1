/*
 * Carries one home-page theme: image URLs, name, code, state and three colour codes kept as
 * strings. The three int colour getters convert their codes on each call through
 * CommonUtils.parseColorOrZero, while the matching string getters return the raw codes unchanged.
 */
package com.dravetix.xiche.business.home.res;

import java.io.Serializable;

import app.util.CommonUtils;

public class ThemeInfoRes implements Serializable {

    private String cardImg;
    private String cardWordCode;
    private String iconWordCode;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int id;
    private String state;
    private String themeCode;
    private String themeColorCode;
    private String themeImg;
    private String themeName;

    public String getCardImg() {
        return cardImg;
    }

    public String getCardWordCode() {
        return cardWordCode;
    }

    /**
     * Computed on every call rather than cached, so a change made through setCardWordCode shows at
     * the next read; getIconWordColor and getThemeColor follow the same pattern for their own
     * codes.
     */
    public int getCardWordColor() {
        return CommonUtils.parseColorOrZero(cardWordCode);
    }

    public String getIconWordCode() {
        return iconWordCode;
    }

    public int getIconWordColor() {
        return CommonUtils.parseColorOrZero(iconWordCode);
    }

    public int getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getThemeCode() {
        return themeCode;
    }

    /**
     * Reads themeColorCode, not themeCode; the two are separate fields.
     */
    public int getThemeColor() {
        return CommonUtils.parseColorOrZero(themeColorCode);
    }

    public String getThemeColorCode() {
        return themeColorCode;
    }

    public String getThemeImg() {
        return themeImg;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public void setCardWordCode(String cardWordCode) {
        this.cardWordCode = cardWordCode;
    }

    public void setIconWordCode(String iconWordCode) {
        this.iconWordCode = iconWordCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setThemeCode(String themeCode) {
        this.themeCode = themeCode;
    }

    public void setThemeColorCode(String themeColorCode) {
        this.themeColorCode = themeColorCode;
    }

    public void setThemeImg(String themeImg) {
        this.themeImg = themeImg;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
