/*
 * Describes a title bar and status bar as strings, with top and bottom variants of icon, status
 * bar and theme, plus a tap type and an untyped tap payload. The boolean helpers turn the raw
 * strings into flags with TextUtils.equals, which is exact and case-sensitive and treats null as a
 * non-match against a literal. Only model has a default; every other field is null until set.
 */
package com.dravetix.xiche.business.common.entity.h5;

import android.text.TextUtils;

import java.io.Serializable;

public class H5TitleInfo implements Serializable {
    private String model = "0";//1状态栏、标题模块是悬浮状态。0状态栏标题模块不会悬浮
    /**
     * Declared as Object, so any payload fits, but Java serialization only succeeds if the stored
     * value is serializable.
     */
    private Object tapData;
    private String bgColor;
    private String icon;
    private String icon_bottom;
    private String icon_top;
    /**
     * 右上角 icon 跳转类型
     */
    private String tapType;
    private String status_bar;
    private String status_bar_top;
    private String status_bar_bottom;
    private String text;
    private String theme_bottom;
    private String theme_top;

    public String getBgColor() {
        return bgColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_bottom() {
        return icon_bottom;
    }

    public String getIcon_top() {
        return icon_top;
    }

    public String getModel() {
        return model;
    }

    public String getStatus_bar() {
        return status_bar;
    }

    public String getStatus_bar_bottom() {
        return status_bar_bottom;
    }

    public String getStatus_bar_top() {
        return status_bar_top;
    }

    public Object getTapData() {
        return tapData;
    }

    public String getTapType() {
        return tapType;
    }

    public String getText() {
        return text;
    }

    public String getTheme_bottom() {
        return theme_bottom;
    }

    public String getTheme_top() {
        return theme_top;
    }


    /**
     * @param theme dark：深色；light：浅色
     * @return true : 为浅色
     */
    public boolean isLight(String theme) {
        // Reads no field of this object; it only classifies the given string, so "Light", "dark",
        // null or any other text all give false.
        return TextUtils.equals(theme, "light");
    }
    /**
     * 1状态栏、标题模块是悬浮状态。0状态栏标题模块不会悬浮
     */
    public boolean isSlide(){
        // Since model defaults to "0", this is false until model is set to exactly "1"; "2" or
        // null also give false.
        return TextUtils.equals("1",model);
    }
    public boolean isBottomThemeLight(){
        return TextUtils.equals(theme_bottom,"light");
    }
    public boolean isStatusbarLight(){
        return TextUtils.equals(status_bar,"light");
    }
    /**
     * This tests for "dark" while the bottom check tests for "light", so an unset theme_top reads
     * as not dark and an unset theme_bottom reads as not light.
     */
    public boolean isTopThemeDark(){
        return TextUtils.equals(theme_top,"dark");
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_bottom(String icon_bottom) {
        this.icon_bottom = icon_bottom;
    }

    public void setIcon_top(String icon_top) {
        this.icon_top = icon_top;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setStatus_bar(String status_bar) {
        this.status_bar = status_bar;
    }

    public void setStatus_bar_bottom(String status_bar_bottom) {
        this.status_bar_bottom = status_bar_bottom;
    }

    public void setStatus_bar_top(String status_bar_top) {
        this.status_bar_top = status_bar_top;
    }

    public void setTapData(Object tapData) {
        this.tapData = tapData;
    }

    public void setTapType(String tapType) {
        this.tapType = tapType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTheme_bottom(String theme_bottom) {
        this.theme_bottom = theme_bottom;
    }

    public void setTheme_top(String theme_top) {
        this.theme_top = theme_top;
    }
}
