/*
 * Request for a brand's series: the brandId, fixed at construction, added to the shared header
 * fields.
 */
package com.dravetix.xiche.business.car.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 查询品牌下的车系：品牌（车系）id
 */
public class BrandInfosReq extends HttpReqHeader {

    private String brandId;

    public BrandInfosReq(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }
}
