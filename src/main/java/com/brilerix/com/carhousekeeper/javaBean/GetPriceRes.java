/*
 * Serializable response adding a sessionId, a status string and two ArrayLists to the
 * HttpResHeader result fields: insurance entries and DetailsBrandList vehicle code pairs.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPriceRes extends HttpResHeader implements Serializable {
    private String sessionId;
    private String status;
    /**
     * The element type is the class carInsuranceList, the same spelling as this field, and the
     * accessors below write it with its full package name.
     */
    private ArrayList<carInsuranceList> carInsuranceList;
    private ArrayList<DetailsBrandList> vehicleInfoList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<DetailsBrandList> getVehicleInfoList() {
        return vehicleInfoList;
    }

    public void setVehicleInfoList(ArrayList<DetailsBrandList> vehicleInfoList) {
        this.vehicleInfoList = vehicleInfoList;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ArrayList<com.brilerix.com.carhousekeeper.javaBean.carInsuranceList> getCarInsuranceList() {
        return carInsuranceList;
    }

    public void setCarInsuranceList(ArrayList<com.brilerix.com.carhousekeeper.javaBean.carInsuranceList> carInsuranceList) {
        this.carInsuranceList = carInsuranceList;
    }
}
