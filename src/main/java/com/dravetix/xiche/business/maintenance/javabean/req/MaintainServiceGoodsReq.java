/*
 * Wraps a single engine oil code string. The field has no getter or setter, so only the
 * constructor can fill it.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 保养商品
 */

public class MaintainServiceGoodsReq extends HttpReqHeader {
    public MaintainServiceGoodsReq() {
    }

    public MaintainServiceGoodsReq(String engineOilCodes) {
        this.engineOilCodes = engineOilCodes;
    }

    /**
     * engineOilCodes : string
     */

    private String engineOilCodes;
}
