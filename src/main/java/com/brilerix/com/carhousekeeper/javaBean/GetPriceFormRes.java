/*
 * Response adding vehicleDetailId and sessionId strings to HttpResHeader; DetailsBrandReq and
 * GetPriceReq both have setters for fields with these same names.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class GetPriceFormRes  extends HttpResHeader {
    private String vehicleDetailId;
    private String sessionId;

    public String getVehicleDetailId() {
        return vehicleDetailId;
    }

    public void setVehicleDetailId(String vehicleDetailId) {
        this.vehicleDetailId = vehicleDetailId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
