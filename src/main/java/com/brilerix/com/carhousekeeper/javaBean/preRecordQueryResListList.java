/*
 * One cover inside a record: amount, name and premium, all as Strings. Parse before summing, for
 * example to check a record's totalPremium.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class preRecordQueryResListList implements Serializable {
    private String amount;
    private String insuranceName;
    private String premium;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }
}
