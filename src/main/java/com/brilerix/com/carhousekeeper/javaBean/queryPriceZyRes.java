/*
 * A price-quote reply: the HttpResHeader fields, a list of carInsuranceList lines and a total
 * premium String. The total is stored, not summed from the lines.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class queryPriceZyRes extends HttpResHeader {
    private List<carInsuranceList> carInsuranceList;
    private String totalPremium;

    public List<carInsuranceList> getCarInsuranceList() {
        return carInsuranceList;
    }

    public void setCarInsuranceList(List<carInsuranceList> carInsuranceList) {
        this.carInsuranceList = carInsuranceList;
    }

    public String getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }
}
