/*
 * Brand listing split into letter groups and a separate list of hot brands.
 */
package com.dravetix.xiche.business.car.javabean.res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表返回数据
 *
 */
public class BrandListResData implements Serializable {

    /**
     * Both lists start empty rather than null, so a fresh instance can be iterated at once; the
     * setters can still replace them with null.
     */
    private List<BrandsList> brands = new ArrayList<>(); // 品牌
    private List<BrandList> hot = new ArrayList<>(); // 热销品牌

    public List<BrandsList> getBrands() {
        return brands;
    }

    public List<BrandList> getHot() {
        return hot;
    }

    public void setBrands(List<BrandsList> brands) {
        this.brands = brands;
    }

    public void setHot(List<BrandList> hot) {
        this.hot = hot;
    }

}
