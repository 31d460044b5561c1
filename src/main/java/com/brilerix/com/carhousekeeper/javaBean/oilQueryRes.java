/*
 * An oil-price reply; the price stays text, so parse it before any arithmetic.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class oilQueryRes extends HttpResHeader {
    private String oilPrice;

    public String getOilPrice() {
        return oilPrice;
    }

    public void setOilPrice(String oilPrice) {
        this.oilPrice = oilPrice;
    }
}
