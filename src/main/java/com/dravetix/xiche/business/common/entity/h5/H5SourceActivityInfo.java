/*
 * Keeps the code as a plain serializable string, so it can travel between screens and be returned
 * to the page unchanged.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

/**
 * 来源活动: the activity code an H5 page hands over and later asks back.
 */
public class H5SourceActivityInfo implements Serializable {
    private String activityCode;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }
}
