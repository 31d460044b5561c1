/*
 * Holds the engine-oil list response for the home page: a subtitle, a tag image URL and a list of
 * EngineOilsBean items, each carrying one oil product's naming, colour, price and image fields.
 * Both classes are Serializable plain beans filled through their setters and read through their
 * getters. The item class also derives a few display values: a combined type label, a title chosen
 * by maintainType, and a flag for whether the market price should be shown.
 */
package com.dravetix.xiche.business.home.res;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 描述： 首页-》换机油事业部-》机油列表数据实体类
 */

public class QueryIndexEngineOilRes implements Serializable {

    /**
     * Item list; it stays null until setEngineOils is called, and no getter here substitutes an
     * empty list, so callers must check for null.
     */
    private List<EngineOilsBean> engineOils;
    private String subtitle;
    private String tagImageUrl;

    public List<EngineOilsBean> getEngineOils() {
        return engineOils;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTagImageUrl() {
        return tagImageUrl;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getEngineOils.
     */
    public void setEngineOils(List<EngineOilsBean> engineOils) {
        this.engineOils = engineOils;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTagImageUrl(String tagImageUrl) {
        this.tagImageUrl = tagImageUrl;
    }

    /**
     * One oil product entry. Most fields are raw strings, but several price and count fields are
     * typed Object, so their runtime type depends on whatever filled them; only isShowMarketPrice
     * interprets one of them.
     */
    public static class EngineOilsBean implements Serializable {

        private String series;
        private String engineOilTypeColor;
        private String engineOilTypeCode;
        private String maintainType;
        private String brandImage;
        private int num;
        private String capacityColor;
        private String displayName;
        private String seriesNo;
        private String oilLevel;
        private String oilLevelColor;
        private String cityCode;
        private String brandName;
        private String engineOilCode;
        /**
         * Kept as Object; isShowMarketPrice reads it through its string form, so any value whose
         * text is not plain digits counts as not showable.
         */
        private Object marketPrice;
        private String viscosity;
        private String introduce;
        private int sort;
        private String engineOilName;
        private Object vipPrice;
        private Object discountPrice;
        /**
         * price and cprice are plain strings and nothing here parses them, unlike marketPrice.
         */
        private String price;
        private String brand;
        private String capacity;
        private String viscosityColor;
        private Object engineNum;

        private String imgUrl;

        private String cprice;
        private Object image;
        private String engineOilTypeTag;


        public String getBrand() {
            return brand;
        }

        public String getBrandImage() {
            return brandImage;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCapacity() {
            return capacity;
        }

        public String getCapacityColor() {
            return capacityColor;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCprice() {
            return cprice;
        }

        public Object getDiscountPrice() {
            return discountPrice;
        }

        public String getDisplayName() {
            return displayName;
        }

        public Object getEngineNum() {
            return engineNum;
        }

        public String getEngineOilCode() {
            return engineOilCode;
        }

        public String getEngineOilName() {
            return engineOilName;
        }

        public String getEngineOilTypeCode() {
            return engineOilTypeCode;
        }

        public String getEngineOilTypeColor() {
            return engineOilTypeColor;
        }

        public String getEngineOilTypeTag() {
            return engineOilTypeTag;
        }

        public Object getImage() {
            return image;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getMaintainType() {
            return maintainType;
        }

        public Object getMarketPrice() {
            return marketPrice;
        }

        public int getNum() {
            return num;
        }

        public String getOilLevel() {
            return oilLevel;
        }

        public String getOilLevelColor() {
            return oilLevelColor;
        }

        public String getPrice() {
            return price;
        }

        public String getSeries() {
            return series;
        }

        public String getSeriesNo() {
            return seriesNo;
        }

        public int getSort() {
            return sort;
        }

        /**
         * Derived label with no backing field: viscosity and capacity joined by one space, e.g.
         * "5W-30" and "4L" give "5W-30 4L". Because string concatenation is used, a null part
         * appears as the text "null".
         */
        public String getType() {
            return viscosity + " " + capacity;
        }

        public Object getVipPrice() {
            return vipPrice;
        }

        public String getViscosity() {
            return viscosity;
        }

        public String getViscosityColor() {
            return viscosityColor;
        }

        /**
         * Returns true only for a market price whose text form is all digits and above zero.
         * Traced: Integer 199 gives "199", passes the digit check and parses to 199.0, so true. A
         * value of 0 fails at the comparison. A null field becomes "null" and fails the digit
         * check, and a decimal such as 12.5 also fails it because of the dot.
         */
        public boolean isShowMarketPrice() {
            if (!TextUtils.isDigitsOnly(marketPrice + "")) {
                return false;
            }
            // The catch turns any text that passes the digit check but still cannot be parsed into
            // false instead of an exception.
            try {
                return Double.parseDouble(marketPrice + "") > 0d;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        /**
         * Picks the title by maintainType: exactly "2" selects displayName, and anything else,
         * including null, selects engineOilName, since TextUtils.equals compares nulls without
         * throwing.
         */
        public String showTitle() {
            return TextUtils.equals(maintainType, "2") ? displayName : engineOilName;
        }


        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setBrandImage(String brandImage) {
            this.brandImage = brandImage;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setCapacityColor(String capacityColor) {
            this.capacityColor = capacityColor;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCprice(String cprice) {
            this.cprice = cprice;
        }

        public void setDiscountPrice(Object discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setEngineNum(Object engineNum) {
            this.engineNum = engineNum;
        }

        public void setEngineOilCode(String engineOilCode) {
            this.engineOilCode = engineOilCode;
        }

        public void setEngineOilName(String engineOilName) {
            this.engineOilName = engineOilName;
        }

        public void setEngineOilTypeCode(String engineOilTypeCode) {
            this.engineOilTypeCode = engineOilTypeCode;
        }

        public void setEngineOilTypeColor(String engineOilTypeColor) {
            this.engineOilTypeColor = engineOilTypeColor;
        }

        public void setEngineOilTypeTag(String engineOilTypeTag) {
            this.engineOilTypeTag = engineOilTypeTag;
        }

        public void setImage(Object image) {
            this.image = image;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setMaintainType(String maintainType) {
            this.maintainType = maintainType;
        }

        public void setMarketPrice(Object marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOilLevel(String oilLevel) {
            this.oilLevel = oilLevel;
        }

        public void setOilLevelColor(String oilLevelColor) {
            this.oilLevelColor = oilLevelColor;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public void setSeriesNo(String seriesNo) {
            this.seriesNo = seriesNo;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setVipPrice(Object vipPrice) {
            this.vipPrice = vipPrice;
        }

        public void setViscosity(String viscosity) {
            this.viscosity = viscosity;
        }

        public void setViscosityColor(String viscosityColor) {
            this.viscosityColor = viscosityColor;
        }
    }
}
