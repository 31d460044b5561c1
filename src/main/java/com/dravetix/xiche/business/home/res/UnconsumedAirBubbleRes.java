/*
 * Holds the two values of an unconsumed-bubble tip, an image URL and tip text, as a Serializable
 * bean set and read only through accessors.
 */
package com.dravetix.xiche.business.home.res;

import java.io.Serializable;

public class UnconsumedAirBubbleRes implements Serializable {

    private String imgUrl;
    private String tipsContent;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }
}
