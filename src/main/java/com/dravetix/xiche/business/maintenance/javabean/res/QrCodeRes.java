/*
 * Carries the QR-code response: the code string, the service order number, an expiry value, a
 * countdown value and the store detail bean. All of them are exposed through plain getters and
 * setters with no checks.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import com.dravetix.xiche.business.store.res.CarWashStoreDetailBean;

import java.io.Serializable;

/**
 * 获取二维码接口返回实体
 */
public class QrCodeRes implements Serializable {

    /**
     * The expiry and the countdown (time) are both Strings, so callers must parse them before
     * comparing or counting down. Nothing here validates their format.
     */
    private String effTime; //二维码失效时间
    private String qrCode;
    private String serOrderNo;
    private String time;//倒计时时间
    /**
     * Store detail for the order, stored and returned as given. It is null until set.
     */
    private CarWashStoreDetailBean  storeDetailInfo;

    public String getEffTime() {
        return effTime;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getSerOrderNo() {
        return serOrderNo;
    }

    public CarWashStoreDetailBean getStoreDetailInfo() {
        return storeDetailInfo;
    }

    public String getTime() {
        return time;
    }

    public void setEffTime(String effTime) {
        this.effTime = effTime;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setSerOrderNo(String serOrderNo) {
        this.serOrderNo = serOrderNo;
    }

    public void setStoreDetailInfo(CarWashStoreDetailBean storeDetailInfo) {
        this.storeDetailInfo = storeDetailInfo;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
