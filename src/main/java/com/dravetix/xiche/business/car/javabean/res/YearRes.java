/*
 * Lists the model years available for one car model, where each entry pairs a model ID with its
 * year string. The accessors are named getYear and setYear, but they read and write the whole
 * brandCarYear list.
 */
package com.dravetix.xiche.business.car.javabean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 获取指定车型下属的年份
 */
public class YearRes implements Serializable {
    /**
     * Stays null until setYear is called, because no empty default list is given.
     */
    private List<BrandCarYear> brandCarYear;

    public List<BrandCarYear> getYear() {
        return brandCarYear;
    }

    public void setYear(List<BrandCarYear> brandCarYear) {
        this.brandCarYear = brandCarYear;
    }

    public static final class BrandCarYear implements Serializable {
        private String productId;//车型ID
        private String year;//车型对应的年款

        public String getProductId() {
            return productId;
        }

        public String getYear() {
            return year;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

}
