/*
 * Delete request: the id of the car to remove, set before sending, added to the header fields.
 */
package com.dravetix.xiche.business.car.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 删除爱车：车辆id
 */
public class LoveCarDeleteReq extends HttpReqHeader {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
