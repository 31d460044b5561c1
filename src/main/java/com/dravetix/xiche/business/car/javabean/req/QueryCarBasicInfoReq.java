/*
 * Request that pairs one free-form info value with a car's productId; both strings start null and
 * have only plain accessors.
 */
package com.dravetix.xiche.business.car.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class QueryCarBasicInfoReq extends HttpReqHeader {
    private String info;//信息，根据类型不同，放不同的值，比如vinNo等
    private String productId;//车的id

    public String getInfo() {
        return info;
    }

    public String getProductId() {
        return productId;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
