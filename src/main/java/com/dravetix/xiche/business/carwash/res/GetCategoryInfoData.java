/*
 * Represents one category item with its subcategories and can join their codes into a single
 * comma-separated string. The constructor fills only categoryCode and categoryName; code and
 * subCategoryBeanList stay null until set. Subcategory entries are stored as
 * LocalSubCategoryBeanListBean, which extends SubCategoryBeanListBean with one extra public field.
 */
package com.dravetix.xiche.business.carwash.res;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 商品信息列表item
 */
public class GetCategoryInfoData implements Serializable {
    private String code;
    private String categoryCode;
    private String categoryName;
    private List<LocalSubCategoryBeanListBean> subCategoryBeanList;

    /**
     * There is no no-argument constructor, so creating an instance always takes both values,
     * though either may be null.
     */
    public GetCategoryInfoData(String categoryCode, String categoryName) {
        this.categoryCode = categoryCode;
        this.categoryName = categoryName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCode() {
        return code;
    }

    /**
     * Joins the subcategoryCode of every non-null entry and puts a comma after each entry except
     * the one at the last index. Codes "A", "B", "C" give "A,B,C", and a null or empty list gives
     * "". A null entry in the middle, as in A, null, C, adds nothing, so the result is "A,C". A
     * null subcategoryCode is appended by StringBuilder as the text "null".
     */
    public String getCodes() {
        StringBuilder builder = new StringBuilder();
        if (subCategoryBeanList != null && subCategoryBeanList.size() > 0) {
            int count = subCategoryBeanList.size();
            for (int i = 0; i < count; i++) {
                SubCategoryBeanListBean beanListBean = subCategoryBeanList.get(i);
                if (beanListBean != null) {
                    builder.append(beanListBean.getSubcategoryCode());
                    if (i != count - 1) {
                        builder.append(",");
                    }
                }
            }
        }
        return builder.toString();
    }

    public List<LocalSubCategoryBeanListBean> getSubCategoryBeanList() {
        return subCategoryBeanList;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubCategoryBeanList(List<LocalSubCategoryBeanListBean> subCategoryBeanList) {
        this.subCategoryBeanList = subCategoryBeanList;
    }

    /**
     * Adds a public, directly assignable TagListRes field to the base bean. The outer list is
     * typed to this subclass, and getCodes reads its entries through the base type.
     */
    public static class LocalSubCategoryBeanListBean extends SubCategoryBeanListBean {
        public TagListRes mTagListRes;

        public LocalSubCategoryBeanListBean(String subcategoryCode, String categoryCode, String subcategoryName) {
            super(subcategoryCode, categoryCode, subcategoryName);
        }
    }

    /**
     * categoryName and code are left null by the constructor, and only their setters fill them.
     */
    public static class SubCategoryBeanListBean implements Serializable {
        private String subcategoryCode;
        private String categoryCode;
        private String subcategoryName;
        private String categoryName;
        private String code;


        public SubCategoryBeanListBean(String subcategoryCode, String categoryCode, String subcategoryName) {
            this.subcategoryCode = subcategoryCode;
            this.categoryCode = categoryCode;
            this.subcategoryName = subcategoryName;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCode() {
            return code;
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

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setSubcategoryCode(String subcategoryCode) {
            this.subcategoryCode = subcategoryCode;
        }

        public void setSubcategoryName(String subcategoryName) {
            this.subcategoryName = subcategoryName;
        }
    }
}
