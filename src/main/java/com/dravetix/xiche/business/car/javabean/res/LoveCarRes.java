/*
 * Wraps the car list together with the shared response header. The list starts empty, so getData
 * returns non-null unless setData was given null.
 */
package com.dravetix.xiche.business.car.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱车列表返回
 */
public class LoveCarRes extends HttpResHeader {
    private List<LoveCarData> data = new ArrayList<>();

    public List<LoveCarData> getData() {
        return data;
    }

    public void setData(List<LoveCarData> data) {
        this.data = data;
    }
}
