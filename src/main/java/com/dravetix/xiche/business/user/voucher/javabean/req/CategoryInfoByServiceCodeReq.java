/*
 * Request for the car wash category that belongs to one service code, sent with the common header
 * from HttpReqHeader.
 */
package com.dravetix.xiche.business.user.voucher.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 按服务编码查询洗车类目请求
 */
public class CategoryInfoByServiceCodeReq extends HttpReqHeader {
    private String serviceCode;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
