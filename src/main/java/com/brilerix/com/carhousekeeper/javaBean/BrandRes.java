/*
 * Response that adds a list of BrandCarModelList groups to the HttpResHeader fields, such as the
 * result code.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class BrandRes extends HttpResHeader {
    private List<BrandCarModelList> carModelList;

    public List<BrandCarModelList> getCarModelList() {
        return carModelList;
    }

    public void setCarModelList(List<BrandCarModelList> carModelList) {
        this.carModelList = carModelList;
    }
}
