/*
 * Holds a total count as a String alongside a list of WashCar entries; it does not extend
 * HttpResHeader, so it has no result code to check.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class GetCarWashListRes {
    private String total;
    private List<WashCar> enterInfo;

    public List<WashCar> getEnterInfo() {
        return enterInfo;
    }

    public void setEnterInfo(List<WashCar> enterInfo) {
        this.enterInfo = enterInfo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
