/*
 * Wraps one CityData on top of HttpResHeader, created up front so getData() is non-null until
 * setData(null) is called.
 */
package com.dravetix.xiche.business.common.entity.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 全部城市
 */

public class CityRes extends HttpResHeader {
    private CityData data = new CityData();

    public CityData getData() {
        return data;
    }

    public void setData(CityData data) {
        this.data = data;
    }
}
