/*
 * Holds displacement and model-year choices as a three-level tree: the top list holds
 * BrandDisplacementPL groups, each of those holds BrandDisplacementYear groups, and each of those
 * holds LocalBrandDisplacement entries. BrandDisplacement carries the year, displacement, model
 * description and productId of one choice, and LocalBrandDisplacement adds an itemViewType
 * integer. DisplacementYear has the same shape as BrandDisplacementYear, but no other class here
 * refers to it.
 */
package com.dravetix.xiche.business.car.javabean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 爱车详情
 *
 */
public class DisplacementRes implements Serializable {

    /**
     * Starts null, unlike the lists in BrandListResData, so a fresh instance returns null here
     * rather than an empty list.
     */
    private List<BrandDisplacementPL> displacementYear;

    public List<BrandDisplacementPL> getDisplacementYear() {
        return displacementYear;
    }

    public void setDisplacementYear(List<BrandDisplacementPL> displacementYear) {
        this.displacementYear = displacementYear;
    }

    /**
     * Outer group: a title and the year groups beneath it, both null until set.
     */
    public static class BrandDisplacementPL implements Serializable{
        private String title;
        private List<BrandDisplacementYear> list;

        public List<BrandDisplacementYear> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<BrandDisplacementYear> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * Middle group: a title and the entries beneath it. Its list is typed to the
     * LocalBrandDisplacement subclass, not plain BrandDisplacement.
     */
    public static class BrandDisplacementYear implements Serializable{
        private String title;
        private List<LocalBrandDisplacement> list;

        public List<LocalBrandDisplacement> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<LocalBrandDisplacement> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    public static class DisplacementYear implements Serializable{
        private String title;
        private List<LocalBrandDisplacement> list;

        public List<LocalBrandDisplacement> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<LocalBrandDisplacement> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    public static class BrandDisplacement implements Serializable{
        private String year; //年款
        private String displacement; //排量
        private String brandDesc; //型号
        /**
         * The only field here that ties an entry to a product; like the others, it is a string
         * that starts null.
         */
        private String productId;
        public String getBrandDesc() {
            return brandDesc;
        }

        public String getDisplacement() {
            return displacement;
        }

        public String getProductId() {
            return productId;
        }

        public String getYear() {
            return year;
        }

        public void setBrandDesc(String brandDesc) {
            this.brandDesc = brandDesc;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    /**
     * Public and starting at 0, so it can be read or changed without accessors; no code here gives
     * any other value a meaning.
     */
    public static class LocalBrandDisplacement extends BrandDisplacement{
        public int itemViewType = 0;
    }
}
