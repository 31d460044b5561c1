/*
 * Serializable record for one road-help order row: amount, dates, route endpoints, driver contact,
 * plate number and three status codes (examine, refundType, state), all kept as strings. Apart
 * from plain accessors, isShowHint combines those three codes into one display decision. It uses
 * TextUtils, so null fields compare without throwing.
 */
package com.dravetix.xiche.business.roadrescue.res;

import android.text.TextUtils;

import java.io.Serializable;

public class MyRoadHelpsDataLists implements Serializable {

    private String amount;
    private String createDate;
    private String destination;
    private String driverName;
    private String driverPhone;
    private String examine;
    private String orderNo;
    private String payTime;
    private String plateNumber;
    private String refundType;
    private String rescueLocation;
    private String serviceType;
    /**
     * Compared as a string code, and isShowHint treats "8" specially.
     */
    private String state;   //页面要的是 状态

    public String getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDestination() {
        return destination;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getExamine() {
        return examine;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getRefundType() {
        return refundType;
    }

    public String getRescueLocation() {
        return rescueLocation;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getState() {
        return state;
    }

    /**
     * 审核状态为3、无退款类型且状态不为8时显示提示
     */
    public boolean isShowHint() {
        // TextUtils.equals returns false for a null examine, and TextUtils.isEmpty counts both
        // null and "" as empty. Example: examine "3", refundType null and state "5" give true, but
        // the same with state "8" or with refundType "1" gives false. The identical expression is
        // in RoadHelpOrderInfoData.isShowHint.
        return TextUtils.equals(examine, "3") && TextUtils.isEmpty(refundType) && !TextUtils.equals("8", state);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setRescueLocation(String rescueLocation) {
        this.rescueLocation = rescueLocation;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setState(String state) {
        this.state = state;
    }
}
