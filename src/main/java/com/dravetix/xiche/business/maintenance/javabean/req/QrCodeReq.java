/*
 * Sends order number, order type and the caller's position with the shared header fields. The
 * position travels as one pre-joined string that is not parsed or checked here, so its format is
 * up to the caller.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 获取核销二维码,携带经纬度
 */
public class QrCodeReq extends HttpReqHeader {

    private String orderNo;
    private String orderType;
    /**
     * A single string holding both coordinates.
     */
    private String requestLongitudeAndLatitude;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRequestLongitudeAndLatitude() {
        return requestLongitudeAndLatitude;
    }

    public void setRequestLongitudeAndLatitude(String requestLongitudeAndLatitude) {
        this.requestLongitudeAndLatitude = requestLongitudeAndLatitude;
    }
}
