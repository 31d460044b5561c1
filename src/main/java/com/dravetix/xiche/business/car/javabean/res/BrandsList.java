/*
 * One letter group of the brand listing: a letter and the BrandList entries under it.
 */
package com.dravetix.xiche.business.car.javabean.res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表
 *
 */
public class BrandsList implements Serializable {

    private String letter;

    /**
     * Starts as an empty list, so getBrand on a fresh object returns an empty list, not null,
     * until setBrand replaces it.
     */
    private List<BrandList> brand = new ArrayList<>();

    public List<BrandList> getBrand() {
        return brand;
    }

    public String getLetter() {
        return letter;
    }

    public void setBrand(List<BrandList> brand) {
        this.brand = brand;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

}
