/*
 * Response that adds a list of DetailsBrandList code-name and id pairs to the HttpResHeader result
 * fields.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class DetailsBrandRes extends HttpResHeader{
    private List<DetailsBrandList> vehicleInfoList;

    public List<DetailsBrandList> getVehicleInfoList() {
        return vehicleInfoList;
    }

    public void setVehicleInfoList(List<DetailsBrandList> vehicleInfoList) {
        this.vehicleInfoList = vehicleInfoList;
    }
}
