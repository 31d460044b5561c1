/*
 * A brand entry with five string fields. The getter and setter names keep the fields' underscore
 * names unchanged, and every field starts null.
 */
package com.dravetix.xiche.business.car.javabean.res;

import java.io.Serializable;

/**
 * 品牌列表
 * 
 */
public class BrandList implements Serializable {

    private String brand_code; // 品牌code
    private String brand_name; // 品牌名
    private String brand_url; // 品牌图片
    /**
     * Held as a string, not a boolean, so callers compare the text; the values it can take are not
     * defined here.
     */
    private String is_pop_brand; // 是否热销
    /**
     * Nothing here derives it from brand_name; it holds whatever value is set.
     */
    private String search; // 名字首字母

    public String getBrand_code() {
        return brand_code;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_url() {
        return brand_url;
    }

    public String getIs_pop_brand() {
        return is_pop_brand;
    }

    public String getSearch() {
        return search;
    }

    public void setBrand_code(String brand_code) {
        this.brand_code = brand_code;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setBrand_url(String brand_url) {
        this.brand_url = brand_url;
    }

    public void setIs_pop_brand(String is_pop_brand) {
        this.is_pop_brand = is_pop_brand;
    }

    public void setSearch(String search) {
        this.search = search;
    }

}
