/*
 * Holds a QR code string together with its validity time and the service order number it belongs
 * to, filled either by setters after the empty constructor or all at once by the three-argument
 * constructor.
 */
package com.dravetix.xiche.business.order.res;

import java.io.Serializable;

/**
 * 二维码信息
 */
public class QrCodeInfoResponseBean implements Serializable {
    private String              effTime;          //二维码有效时间
    private String              qrString;         //二维码串
    private String              serOrderNo;       //服务订单号
    public QrCodeInfoResponseBean() {
    }
    public String getEffTime() {
        return effTime;
    }
    public String getQrString() {
        return qrString;
    }

    public String getSerOrderNo() {
        return serOrderNo;
    }

    public void setEffTime(String effTime) {
        this.effTime = effTime;
    }
    public void setQrString(String qrString) {
        this.qrString = qrString;
    }
    public void setSerOrderNo(String serOrderNo) {
        this.serOrderNo = serOrderNo;
    }
    /**
     * full param construct
     *
     * @param serOrderNo
     * @param effTime
     * @param qrString
     */
    public QrCodeInfoResponseBean(String serOrderNo, String effTime, String qrString) {
        // Parameters come in the order serOrderNo, effTime, qrString, which differs from the field
        // declaration order; all three are String, so swapped arguments compile without any error.
        this.serOrderNo = serOrderNo;
        this.effTime = effTime;
        this.qrString = qrString;
    }
}
