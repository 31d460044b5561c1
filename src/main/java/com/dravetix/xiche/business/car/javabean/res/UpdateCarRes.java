/*
 * Pairs the shared response header with the single updated car record, which stays null until
 * setData is called.
 */
package com.dravetix.xiche.business.car.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 更新车辆
 */

public class UpdateCarRes extends HttpResHeader {
    private LoveCarData data;

    public LoveCarData getData() {
        return data;
    }

    public void setData(LoveCarData data) {
        this.data = data;
    }
}
