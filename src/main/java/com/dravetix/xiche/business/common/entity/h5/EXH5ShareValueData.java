/*
 * Holds the settings for a share picture as plain mutable fields: two image URLs, a template type,
 * a title, page and scene strings, three ints and a nested color holder. Each getter returns the
 * stored value unchanged and each setter overwrites it with no checks, so null and any string are
 * accepted. ShareInfo carries the same share-picture fields under the same names.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

public class EXH5ShareValueData implements Serializable {
    private String bgUrl;
    private String discUrl;
    /**
     * Kept as a free string; nothing here limits which template values are allowed.
     */
    private String model_type;//模板类型
    private LineColorBean line_color;
    private String page;
    private String scene;
    private String title;
    /**
     * The three ints default to 0 when never set, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private int width;
    private int x;
    private int y;

    public String getBgUrl() {
        return bgUrl;
    }

    public String getDiscUrl() {
        return discUrl;
    }

    public LineColorBean getLine_color() {
        return line_color;
    }

    public String getModel_type() {
        return model_type;
    }

    public String getPage() {
        return page;
    }

    public String getScene() {
        return scene;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setDiscUrl(String discUrl) {
        this.discUrl = discUrl;
    }

    public void setLine_color(LineColorBean line_color) {
        this.line_color = line_color;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Stores its three parts as strings rather than numbers, so any parsing or range check is left
     * to the reader. This is a different type from ShareInfo.LineColorBean despite the identical
     * fields, so values must be copied field by field.
     */
    public static class LineColorBean implements Serializable{
        private String r;
        private String g;
        private String b;

        public String getB() {
            return b;
        }

        public String getG() {
            return g;
        }

        public String getR() {
            return r;
        }

        public void setB(String b) {
            this.b = b;
        }

        public void setG(String g) {
            this.g = g;
        }

        public void setR(String r) {
            this.r = r;
        }
    }
}
