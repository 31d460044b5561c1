/*
 * One home banner: imgUrl is the picture to show and activityUrl is the activity page address,
 * both plain strings.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class GetBannerList implements Serializable {
    private String activityUrl;
    private String imgUrl;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
