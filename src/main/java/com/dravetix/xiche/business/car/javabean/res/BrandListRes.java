/*
 * Response that carries one BrandListResData under data next to the HttpResHeader fields; data
 * starts null until set.
 */
package com.dravetix.xiche.business.car.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 品牌列表返回数据
 *
 */
public class BrandListRes extends HttpResHeader {
    private BrandListResData data;

    public BrandListResData getData() {
        return data;
    }

    public void setData(BrandListResData data) {
        this.data = data;
    }

}
