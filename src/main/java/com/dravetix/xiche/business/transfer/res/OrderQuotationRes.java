/*
 * Holds a quotation's estimated price and vehicle type as strings, set and read only through plain
 * accessors.
 */
package com.dravetix.xiche.business.transfer.res;

import java.io.Serializable;

public class OrderQuotationRes implements Serializable{
    /**
     * Kept as a String, so the price text passes through unparsed.
     */
    private String estimatedPrice;
    private String vehicleType;
    public String getEstimatedPrice() {
        return estimatedPrice;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setEstimatedPrice(String estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
