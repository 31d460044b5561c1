/*
 * Pairs one carSearch string with its list of BrandCarDetailList entries; BrandRes carries a list
 * of these groups, and plain accessors hold the values as given.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class BrandCarModelList {
    private String carSearch;
    private List<BrandCarDetailList> carDetailList;

    public String getCarSearch() {
        return carSearch;
    }

    public void setCarSearch(String carSearch) {
        this.carSearch = carSearch;
    }

    public List<BrandCarDetailList> getCarDetailList() {
        return carDetailList;
    }

    public void setCarDetailList(List<BrandCarDetailList> carDetailList) {
        this.carDetailList = carDetailList;
    }
}
