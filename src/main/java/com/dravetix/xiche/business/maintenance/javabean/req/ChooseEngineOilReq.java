/*
 * Holds the inputs for an engine-oil recommendation: the car's default product, displacement and
 * year; an oil's brand, brand name, series, type code, viscosity, level and series number; and a
 * city name and code. The class declares only the eleven-argument constructor, so Java supplies no
 * no-argument one and every instance must be built through it. Setters can then change single
 * fields.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 推荐机油
 */

public class ChooseEngineOilReq extends HttpReqHeader {
    private String defaultProductId;
    private String defaultPaiLiang;
    private String defaultYear;
    private String brand;
    private String brandName;
    private String series;
    private String engineOilTypeCode;
    private String viscosity;
    private String oilLevel;
    private String seriesNo;
    private String cityName;
    /**
     * cityCode is not among the constructor arguments, so it stays null unless setCityCode is
     * called after construction.
     */
    private String cityCode;

    public String getBrand() {
        return brand;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDefaultPaiLiang() {
        return defaultPaiLiang;
    }

    public String getDefaultProductId() {
        return defaultProductId;
    }

    public String getDefaultYear() {
        return defaultYear;
    }

    public String getEngineOilTypeCode() {
        return engineOilTypeCode;
    }

    public String getOilLevel() {
        return oilLevel;
    }

    public String getSeries() {
        return series;
    }

    public String getSeriesNo() {
        return seriesNo;
    }

    public String getViscosity() {
        return viscosity;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDefaultPaiLiang(String defaultPaiLiang) {
        this.defaultPaiLiang = defaultPaiLiang;
    }

    public void setDefaultProductId(String defaultProductId) {
        this.defaultProductId = defaultProductId;
    }

    public void setDefaultYear(String defaultYear) {
        this.defaultYear = defaultYear;
    }

    public void setEngineOilTypeCode(String engineOilTypeCode) {
        this.engineOilTypeCode = engineOilTypeCode;
    }

    public void setOilLevel(String oilLevel) {
        this.oilLevel = oilLevel;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setSeriesNo(String seriesNo) {
        this.seriesNo = seriesNo;
    }

    public void setViscosity(String viscosity) {
        this.viscosity = viscosity;
    }

    /**
     * Takes arguments in field declaration order, from defaultProductId through cityName. Every
     * parameter is a String, so a swapped pair such as brand and brandName compiles and is stored
     * as given.
     */
    public ChooseEngineOilReq(String defaultProductId, String defaultPaiLiang, String defaultYear, String brand, String brandName, String series, String engineOilTypeCode, String viscosity, String oilLevel, String seriesNo, String cityName) {
        this.defaultProductId = defaultProductId;
        this.defaultPaiLiang = defaultPaiLiang;
        this.defaultYear = defaultYear;
        this.brand = brand;
        this.brandName = brandName;
        this.series = series;
        this.engineOilTypeCode = engineOilTypeCode;
        this.viscosity = viscosity;
        this.oilLevel = oilLevel;
        this.seriesNo = seriesNo;
        // No defaulting happens here: a null or empty argument is stored as is. By contrast,
        // ChainStoresReq fills its city from shared state.
        this.cityName = cityName;
    }
}
