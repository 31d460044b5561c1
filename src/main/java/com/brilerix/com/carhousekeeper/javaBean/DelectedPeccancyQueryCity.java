/*
 * Holds one list of QueryCityResCityJonResultProvinceCitys entries behind a plain getter and
 * setter, with no other state.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class DelectedPeccancyQueryCity {
    private List<QueryCityResCityJonResultProvinceCitys> list;

    public List<QueryCityResCityJonResultProvinceCitys> getList() {
        return list;
    }

    public void setList(List<QueryCityResCityJonResultProvinceCitys> list) {
        this.list = list;
    }
}
