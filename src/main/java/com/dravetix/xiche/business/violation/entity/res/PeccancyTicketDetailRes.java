/*
 * Holds one order's ticket details as a plain serializable bean: a flat set of string and double
 * fields, plus a nested TimeBeanBean that carries the order's timestamps as strings. Each getter
 * returns its field unchanged and each setter replaces it, with no validation, parsing or derived
 * values, so whatever fills the bean decides every value. No call order is needed. An unset String
 * reads as null, an unset double reads as 0.0, and an unset timeBean reads as null, so a caller
 * must check timeBean before reading dates from it.
 */
package com.dravetix.xiche.business.violation.entity.res;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's shape. Adding,
 * removing or retyping a field changes that id, and instances serialized under the old shape then
 * fail to deserialize.
 */
public class PeccancyTicketDetailRes implements Serializable {
    private String asPayWay;
    /**
     * Kept as a String here, while SubstituteCreateRes and SubstituteDetailRes hold countdownTime
     * as a long. Code moving the value between these beans must parse or format it.
     */
    private String countdownTime;
    /**
     * The amounts are primitive doubles, so a missing value and a real zero both read as 0.0 and
     * cannot be told apart. SubstituteDetailRes uses a boxed Double where that difference matters.
     */
    private double fineAmount;
    private double lateAmount;
    private String orderNo;
    private double payAmount;
    private String payChannel;
    private String payState;
    private String plateNumber;
    private String punishCode;
    private String punishDate;
    private String punishTarget;
    private String refundType;
    private double serviceAmount;
    private String state;
    /**
     * Stays null until setTimeBean is called; nothing here creates a default instance.
     */
    private TimeBeanBean timeBean;
    private String userCode;
    private double voucherAmount;

    public String getAsPayWay() {
        return this.asPayWay;
    }

    public String getCountdownTime() {
        return this.countdownTime;
    }

    public double getFineAmount() {
        return this.fineAmount;
    }

    public double getLateAmount() {
        return this.lateAmount;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public double getPayAmount() {
        return this.payAmount;
    }

    public String getPayChannel() {
        return this.payChannel;
    }

    public String getPayState() {
        return this.payState;
    }

    public String getPlateNumber() {
        return this.plateNumber;
    }

    public String getPunishCode() {
        return this.punishCode;
    }

    public String getPunishDate() {
        return this.punishDate;
    }

    public String getPunishTarget() {
        return this.punishTarget;
    }

    public String getRefundType() {
        return this.refundType;
    }

    public double getServiceAmount() {
        return this.serviceAmount;
    }

    public String getState() {
        return this.state;
    }

    /**
     * Returns the held instance itself, so setters called on the returned object change the dates
     * this bean reports.
     */
    public TimeBeanBean getTimeBean() {
        return this.timeBean;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public double getVoucherAmount() {
        return this.voucherAmount;
    }

    public void setAsPayWay(String asPayWay) {
        this.asPayWay = asPayWay;
    }

    public void setCountdownTime(String countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setFineAmount(double fineAmount) {
        this.fineAmount = fineAmount;
    }

    public void setLateAmount(double lateAmount) {
        this.lateAmount = lateAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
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

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimeBean(TimeBeanBean timeBean) {
        this.timeBean = timeBean;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setVoucherAmount(double voucherAmount) {
        this.voucherAmount = voucherAmount;
    }


    /**
     * Static nested class, so it holds no reference to the outer bean and can be built on its own.
     * It has the same fields as SubstituteDetailRes.TimeBeanBean but is a separate type, so
     * instances of the two cannot be assigned to each other.
     */
    public static class TimeBeanBean implements Serializable {
        /**
         * Every date is an unparsed String. No format is checked or converted here, so any text
         * assigned is returned as is.
         */
        private String cancelDate;
        private String completeDate;
        private String createDate;
        private String payDate;
        private String refundDate;
        private String refundFailDate;
        private String refundSuccessDate;

        public String getCancelDate() {
            return this.cancelDate;
        }

        public String getCompleteDate() {
            return this.completeDate;
        }

        public String getCreateDate() {
            return this.createDate;
        }

        public String getPayDate() {
            return this.payDate;
        }

        public String getRefundDate() {
            return this.refundDate;
        }

        public String getRefundFailDate() {
            return this.refundFailDate;
        }

        public String getRefundSuccessDate() {
            return this.refundSuccessDate;
        }

        public void setCancelDate(String cancelDate) {
            this.cancelDate = cancelDate;
        }

        public void setCompleteDate(String completeDate) {
            this.completeDate = completeDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public void setRefundDate(String refundDate) {
            this.refundDate = refundDate;
        }

        public void setRefundFailDate(String refundFailDate) {
            this.refundFailDate = refundFailDate;
        }

        public void setRefundSuccessDate(String refundSuccessDate) {
            this.refundSuccessDate = refundSuccessDate;
        }
    }
}
