/*
 * Request for a series' displacements and model years: the brandId, fixed at construction, added
 * to the header fields.
 */
package com.dravetix.xiche.business.car.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 查询车系的排量与年款：品牌（车系）id
 */
public class DisplacementReq extends HttpReqHeader {

    private String brandId;

    public DisplacementReq(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }
}
