/*
 * Groups the cities of one province as a list of QueryCityResCityJonResultProvinceCitys. The list
 * stays null when nothing sets it.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

import java.io.Serializable;

public class QueryCityResCityJonResultProvince implements Serializable {
    private List<QueryCityResCityJonResultProvinceCitys> citys;

    public List<QueryCityResCityJonResultProvinceCitys> getCitys() {
        return citys;
    }

    public void setCitys(List<QueryCityResCityJonResultProvinceCitys> citys) {
        this.citys = citys;
    }
}
