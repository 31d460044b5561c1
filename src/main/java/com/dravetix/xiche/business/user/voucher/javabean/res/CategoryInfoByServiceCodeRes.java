/*
 * Serializable holder for a category code and a subcategory code and name, with plain getters and
 * setters and no logic of its own. Implementing Serializable lets it be passed wherever
 * java.io.Serializable objects are accepted.
 */
package com.dravetix.xiche.business.user.voucher.javabean.res;

import java.io.Serializable;

public class CategoryInfoByServiceCodeRes implements Serializable {

    private String categoryCode;
    private String subcategoryCode;
    private String subcategoryName;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getSubcategoryCode() {
        return subcategoryCode;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setSubcategoryCode(String subcategoryCode) {
        this.subcategoryCode = subcategoryCode;
    }

    public void setSubcategoryName(String subcategoryName) {
        this.subcategoryName = subcategoryName;
    }
}
