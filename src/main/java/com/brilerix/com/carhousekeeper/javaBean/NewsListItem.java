/*
 * Holds one news entry as plain String fields with matching getters and setters, and is the
 * element type of NewsQueryRes's list. Being Serializable, a whole item can be written with Java
 * object serialization. Any field left unset stays null, because nothing is initialised by
 * default.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class NewsListItem implements Serializable {
    /**
     * Address of the full article; kept apart from titleImgUrl and sourceLogo, which are image
     * addresses.
     */
    private String detailUrl;
    private String sourceLogo;
    private String sourceName;
    private String synopsis;
    private String title;
    private String titleImgUrl;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getSourceLogo() {
        return sourceLogo;
    }

    public void setSourceLogo(String sourceLogo) {
        this.sourceLogo = sourceLogo;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }

    public void setTitleImgUrl(String titleImgUrl) {
        this.titleImgUrl = titleImgUrl;
    }
}
