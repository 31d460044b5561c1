/*
 * Holds what is needed to share to a friend: H5 link fields, mini-program fields, and a
 * share-picture block of scene, page, template, three ints, two image URLs and a nested color
 * holder. shareType marks which kind is meant, but nothing here clears or checks the fields of the
 * other kind. The share-picture fields repeat those of EXH5ShareValueData by name, so data moving
 * between the two is copied field by field.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

/**
 * 分享给朋友-数据模型
 */
public class ShareInfo implements Serializable {
    private String h5Url;
    private String h5ThumUrl;//h5显示缩略图片
    private String h5Title;
    private String h5Descr;//h5显示的描述
    private String title;
    private String path;//小程序页面路径
    private String coverUrl;
    /**
     * As an int it reads 0 on a new object, so a never-set instance looks the same as one set to 0
     * explicitly, and values other than 0 and 1 are stored without complaint.
     */
    private int shareType;//分享类型   0小程序，1H5
    private String imageUrl;//小程序分享图片地址

    private String scene;
    private String page;
    private String model_type;
    /**
     * These ints also default to 0 when unset.
     */
    private int width;
    private int x;
    private int y;
    private String bgUrl;//分享图片背景图片
    private String discUrl;//分享图片项目二维码

    /**
     * Uses ShareInfo's own nested LineColorBean, a distinct type from
     * EXH5ShareValueData.LineColorBean, so an instance of one cannot be passed to the other's
     * setter.
     */
    private LineColorBean line_color;

    public String getBgUrl() {
        return bgUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDiscUrl() {
        return discUrl;
    }

    public String getH5Descr() {
        return h5Descr;
    }

    public String getH5ThumUrl() {
        return h5ThumUrl;
    }

    public String getH5Title() {
        return h5Title;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public String getPath() {
        return path;
    }

    public String getScene() {
        return scene;
    }

    public int getShareType() {
        return shareType;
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

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDiscUrl(String discUrl) {
        this.discUrl = discUrl;
    }

    public void setH5Descr(String h5Descr) {
        this.h5Descr = h5Descr;
    }

    public void setH5ThumUrl(String h5ThumUrl) {
        this.h5ThumUrl = h5ThumUrl;
    }

    public void setH5Title(String h5Title) {
        this.h5Title = h5Title;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public void setPath(String path) {
        this.path = path;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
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
     * Holds its three parts as strings with no parsing or range checks; null parts are allowed.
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
