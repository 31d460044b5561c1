/*
 * Request body for paying an order, carrying the order number and type, pay channel, platform,
 * scene info and trueip as strings. It extends HttpReqHeader, so the shared header fields are sent
 * with it.
 */
package com.dravetix.xiche.business.violation.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

@Deprecated
public class PeccancyPayReq extends HttpReqHeader {
    /**
     * Every field starts null, and nothing here checks that any field is set.
     */
    private String orderNo;
    private String orderType;
    private String payChannel;
    private String platform;
    private String sceneInfo;
    private String trueip;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSceneInfo() {
        return sceneInfo;
    }

    public String getTrueip() {
        return trueip;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSceneInfo(String sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public void setTrueip(String trueip) {
        this.trueip = trueip;
    }
}
