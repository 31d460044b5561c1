/*
 * One insurance line of a price quote: key, label, premium and value as Strings. It is the element
 * type of queryPriceZyRes's list, whose field has the same name as this class.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class carInsuranceList implements Serializable {
    private String key;
    private String label;
    /**
     * A String, so the sum that queryPriceZyRes.totalPremium reports cannot be checked without
     * parsing every line.
     */
    private String premium;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
