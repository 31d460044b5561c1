/*
 * Serializable pair of a vehicle code name and a vehicle code id, both strings; it is the element
 * type of the vehicle info lists in DetailsBrandRes and GetPriceRes.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class DetailsBrandList implements Serializable{
    private String vehicleCodeName;
    private String vehicleCodeId;

    public String getVehicleCodeName() {
        return vehicleCodeName;
    }

    public void setVehicleCodeName(String vehicleCodeName) {
        this.vehicleCodeName = vehicleCodeName;
    }

    public String getVehicleCodeId() {
        return vehicleCodeId;
    }

    public void setVehicleCodeId(String vehicleCodeId) {
        this.vehicleCodeId = vehicleCodeId;
    }
}
