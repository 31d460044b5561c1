/*
 * Carries the amounts and dates for a single ticket as a serializable bean of doubles, strings and
 * one boolean. Nothing is computed: totalAmount, fineTotalAmount and haveLateAmount are stored
 * exactly as given, and the bean never compares them with fineAmount, lateAmount or the two
 * service amounts.
 */
package com.dravetix.xiche.business.violation.entity.res;

import java.io.Serializable;

public class PeccancyTicketRes implements Serializable {
    /**
     * Stored independently of serviceAmount; setting one never changes the other.
     */
    private double bserviceAmount;
    private double fineAmount;
    private double fineTotalAmount;
    /**
     * Not derived from lateAmount. For example, with lateAmount set to 20.0 and haveLateAmount
     * left false, isHaveLateAmount still returns false.
     */
    private boolean haveLateAmount;
    private double lateAmount;
    /**
     * Held as text, not as a number, so a caller that needs arithmetic on it must parse it first.
     */
    private String lateDay;
    private String punishCode;
    private String punishDate;
    private String punishTarget;
    private double serviceAmount;
    private double totalAmount;


    public double getBserviceAmount() {
        return this.bserviceAmount;
    }

    public double getFineAmount() {
        return this.fineAmount;
    }

    public double getFineTotalAmount() {
        return this.fineTotalAmount;
    }

    public double getLateAmount() {
        return this.lateAmount;
    }

    public String getLateDay() {
        return this.lateDay;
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

    public double getServiceAmount() {
        return this.serviceAmount;
    }

    public double getTotalAmount() {
        return this.totalAmount;
    }

    /**
     * Follows the JavaBeans "is" prefix for a primitive boolean, so bean-based mappers expose this
     * as the property haveLateAmount.
     */
    public boolean isHaveLateAmount() {
        return this.haveLateAmount;
    }

    public void setBserviceAmount(double bserviceAmount) {
        this.bserviceAmount = bserviceAmount;
    }

    public void setFineAmount(double fineAmount) {
        this.fineAmount = fineAmount;
    }

    public void setFineTotalAmount(double fineTotalAmount) {
        this.fineTotalAmount = fineTotalAmount;
    }

    public void setHaveLateAmount(boolean haveLateAmount) {
        this.haveLateAmount = haveLateAmount;
    }

    public void setLateAmount(double lateAmount) {
        this.lateAmount = lateAmount;
    }

    public void setLateDay(String lateDay) {
        this.lateDay = lateDay;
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
}
