/*
 * Serializable holder for one area's fuel prices, one string per grade named in its getter, such
 * as getPriceOf92. Every value is a string and starts null. Nothing here parses or checks them, so
 * callers that compute with them must convert them and handle missing values.
 */
package com.dravetix.xiche.business.talrenex.res;

import java.io.Serializable;

public class OilpriceData implements Serializable {

    private String area;
    private String priceOf0;
    private String priceOf92;
    private String priceOf95;
    private String priceOf98;

    public String getArea() {
        return area;
    }

    public String getPriceOf0() {
        return priceOf0;
    }

    public String getPriceOf92() {
        return priceOf92;
    }

    public String getPriceOf95() {
        return priceOf95;
    }

    public String getPriceOf98() {
        return priceOf98;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setPriceOf0(String priceOf0) {
        this.priceOf0 = priceOf0;
    }

    public void setPriceOf92(String priceOf92) {
        this.priceOf92 = priceOf92;
    }

    public void setPriceOf95(String priceOf95) {
        this.priceOf95 = priceOf95;
    }

    public void setPriceOf98(String priceOf98) {
        this.priceOf98 = priceOf98;
    }
}
