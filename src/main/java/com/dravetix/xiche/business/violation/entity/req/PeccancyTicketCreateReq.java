/*
 * Request for creating a violation ticket order, carrying the plate, punish code, date and target
 * as strings, the monetary parts as doubles, and isUrgent as a string flag. Unlike the sibling
 * requests it extends BaseHttpReq rather than HttpReqHeader.
 */
package com.dravetix.xiche.business.violation.entity.req;

import com.dravetix.xiche.base.javabean.BaseHttpReq;

public class PeccancyTicketCreateReq extends BaseHttpReq {
    /**
     * The amount fields are primitive doubles, so unset amounts default to 0.0 rather than being
     * absent.
     */
    private double couponAmount;
    private double fineAmount;
    /**
     * isUrgent is a String, not a boolean, so the caller supplies whatever value the receiving
     * side expects.
     */
    private String isUrgent;
    private double lateAmount;
    private String orderChannel;
    private String plateNumber;
    private String punishCode;
    private String punishDate;
    private String punishTarget;
    private double serviceAmount;
    /**
     * totalAmount is not derived from the other amounts here. The caller must keep it consistent
     * with the fine, late fee, service, bService and coupon amounts it sets.
     */
    private double totalAmount;
    /**
     * The accessors are spelled getbServiceAmount and setbServiceAmount. Renaming them can change
     * the property name that accessor-based serializers derive.
     */
    private double bServiceAmount;

    public double getCouponAmount() {
        return couponAmount;
    }

    public double getFineAmount() {
        return fineAmount;
    }

    public String getIsUrgent() {
        return isUrgent;
    }

    public double getLateAmount() {
        return lateAmount;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPunishCode() {
        return punishCode;
    }

    public String getPunishDate() {
        return punishDate;
    }

    public String getPunishTarget() {
        return punishTarget;
    }

    public double getServiceAmount() {
        return serviceAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getbServiceAmount() {
        return bServiceAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setFineAmount(double fineAmount) {
        this.fineAmount = fineAmount;
    }

    public void setIsUrgent(String isUrgent) {
        this.isUrgent = isUrgent;
    }

    public void setLateAmount(double lateAmount) {
        this.lateAmount = lateAmount;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPunishCode(String punishCode) {
        this.punishCode = punishCode;
    }

    public void setPunishDate(String punishDate) {
        this.punishDate = punishDate;
    }

    public void setPunishTarget(String punishTarget) {
        this.punishTarget = punishTarget;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setbServiceAmount(double bServiceAmount) {
        this.bServiceAmount = bServiceAmount;
    }
}
