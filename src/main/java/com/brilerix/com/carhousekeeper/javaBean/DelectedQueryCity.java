/*
 * Wraps one list of QueryCityList entries behind a plain getter and setter.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class DelectedQueryCity {
    private List<QueryCityList> list;

    public List<QueryCityList> getList() {
        return list;
    }

    public void setList(List<QueryCityList> list) {
        this.list = list;
    }
}
