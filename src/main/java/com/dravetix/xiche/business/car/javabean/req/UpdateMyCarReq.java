/*
 * Request carrying only the id of the car to make default; all other fields come from
 * HttpReqHeader.
 */
package com.dravetix.xiche.business.car.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 设为默认车辆：车辆id（用户编号在请求头里）
 */
public class UpdateMyCarReq extends HttpReqHeader {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
