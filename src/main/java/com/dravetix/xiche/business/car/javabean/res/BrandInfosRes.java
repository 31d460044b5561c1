/*
 * Holds a brand listing as titled groups of BrandInfo entries, plus LocalUpdateBran, a BrandInfo
 * that also carries a chosen year, displacement and brand description. The outer object owns a
 * list of BrandInfos, and each BrandInfos owns a list of BrandInfo. LocalUpdateBran is filled in
 * two steps: its constructor takes the three extra values, then setBrandInfos copies part of a
 * selected BrandInfo into the inherited fields. All of these classes implement Serializable.
 */
package com.dravetix.xiche.business.car.javabean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌列表返回数据
 *
 */
public class BrandInfosRes implements Serializable {

    /**
     * Public as well as exposed through the getter and setter, so callers can read or replace the
     * list directly; it starts null.
     */
    public List<BrandInfos> brandInfos;

    public List<BrandInfos> getBrandInfos() {
        return brandInfos;
    }

    public void setBrandInfos(List<BrandInfos> brandInfos) {
        this.brandInfos = brandInfos;
    }

    /**
     * One titled group. title and list both start null, and the getter returns the held list
     * itself.
     */
    public static class BrandInfos implements Serializable{
        private String title;
        private List<BrandInfo> list;

        public List<BrandInfo> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<BrandInfo> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * A single brand entry. Every field is a string except id, which is an int and so reads 0
     * rather than null until set.
     */
    public static class BrandInfo implements Serializable{
        private String bigCar;
        private String brand;
        private String brandType;
        private String carName;
        private String carType;
        private String image;
        private String imageUrl;
        private String isBaoYang;
        private String modelCode;
        private String originalIsBaoyang;
        private String priority2;
        private String priority3;
        private String productId;
        private String src;
        private String tires;
        private String url;
        private String vehicle;
        private String vehicleSeries;
        private int id;

        public String getBigCar() {
            return bigCar;
        }

        public String getBrand() {
            return brand;
        }

        public String getBrandType() {
            return brandType;
        }

        public String getCarName() {
            return carName;
        }

        public String getCarType() {
            return carType;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIsBaoYang() {
            return isBaoYang;
        }

        public String getModelCode() {
            return modelCode;
        }

        public String getOriginalIsBaoyang() {
            return originalIsBaoyang;
        }

        public String getPriority2() {
            return priority2;
        }

        public String getPriority3() {
            return priority3;
        }

        public String getProductId() {
            return productId;
        }

        public String getSrc() {
            return src;
        }

        public String getTires() {
            return tires;
        }

        public String getUrl() {
            return url;
        }

        public String getVehicle() {
            return vehicle;
        }

        public String getVehicleSeries() {
            return vehicleSeries;
        }

        public void setBigCar(String bigCar) {
            this.bigCar = bigCar;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setBrandType(String brandType) {
            this.brandType = brandType;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setIsBaoYang(String isBaoYang) {
            this.isBaoYang = isBaoYang;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }

        public void setOriginalIsBaoyang(String originalIsBaoyang) {
            this.originalIsBaoyang = originalIsBaoyang;
        }

        public void setPriority2(String priority2) {
            this.priority2 = priority2;
        }

        public void setPriority3(String priority3) {
            this.priority3 = priority3;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setTires(String tires) {
            this.tires = tires;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVehicle(String vehicle) {
            this.vehicle = vehicle;
        }

        public void setVehicleSeries(String vehicleSeries) {
            this.vehicleSeries = vehicleSeries;
        }
    }

    /**
     * Final subclass of BrandInfo that adds its own year, displacement and brandDesc. BrandInfo
     * has none of these three fields, so they add to the inherited state rather than replace any
     * of it.
     */
    public static final class LocalUpdateBran extends BrandInfo{
        private String year;
        private String displacement;
        private String brandDesc;
        /**
         * Sets only the three added fields; every inherited field stays null, and id stays 0,
         * until setBrandInfos copies them in. The argument order is year, brandDesc, displacement,
         * which differs from the order the fields are declared in.
         */
        public LocalUpdateBran(String year,String brandDesc,String displacement) {
            this.year = year;
            this.brandDesc = brandDesc;
            this.displacement = displacement;
        }

        /**
         * Returns this class's own brandDesc, which only the constructor and setBrandDesc write;
         * setBrandInfos leaves it untouched.
         */
        public String getBrandDesc() {
            return brandDesc;
        }

        public String getDisplacement() {
            return displacement;
        }

        public String getYear() {
            return year;
        }

        public void setBrandDesc(String brandDesc) {
            this.brandDesc = brandDesc;
        }
        /**
         * Copies id, vehicle, productId, brandType, brand, imageUrl, carType, bigCar, carName,
         * image and src from the given entry into this object's inherited fields. A null argument
         * returns at once and changes nothing.
         */
        public void setBrandInfos(BrandInfo brandInfo) {
            if(brandInfo == null){
                return;
            }
            // isBaoYang, modelCode, originalIsBaoyang, priority2, priority3, tires, url and
            // vehicleSeries are not copied, so they keep their earlier values, which are null on a
            // freshly constructed instance.
            super.setId(brandInfo.getId());
            super.setVehicle(brandInfo.getVehicle());
            super.setProductId(brandInfo.getProductId());
            super.setBrandType(brandInfo.getBrandType());
            super.setBrand(brandInfo.getBrand());
            super.setImageUrl(brandInfo.getImageUrl());
            super.setCarType(brandInfo.getCarType());
            super.setBigCar(brandInfo.getBigCar());
            super.setCarName(brandInfo.getCarName());
            super.setImage(brandInfo.getImage());
            super.setProductId(brandInfo.getProductId());
            super.setSrc(brandInfo.getSrc());
        }
        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
