/*
 * Holds one engine oil's brand, brand name, series, type code, viscosity, level, series number and
 * capacity, plus a city name. Only the nine-argument constructor is declared, so Java provides no
 * no-argument constructor. Instances are built through it and may be adjusted with setters
 * afterwards.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class LiterEngineOilReq extends HttpReqHeader {

    /**
     * brand : string
     * brandName : string
     * series : string
     * engineOilTypeCode : string
     * viscosity : string
     * oilLevel : string
     * seriesNo : string
     * capacity : string
     * cityName : string
     */

    private String brand;
    private String brandName;
    private String series;
    private String engineOilTypeCode;
    private String viscosity;
    private String oilLevel;
    private String seriesNo;
    /**
     * capacity is a string; no unit or numeric check is applied in this class.
     */
    private String capacity;
    /**
     * cityName has a getter and a setter like the others but is listed last among the fields and
     * first among the constructor's parameters.
     */
    private String cityName;

    public String getBrand() {
        return brand;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getCityName() {
        return cityName;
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

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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
     * cityName and seriesNo come first, then the remaining oil fields in declaration order with
     * capacity last. All nine are strings, so a misordered call compiles and stores values in the
     * wrong fields.
     */
    public LiterEngineOilReq(String cityName,String seriesNo, String brand,String brandName,
                             String series, String engineOilTypeCode, String viscosity, String oilLevel, String capacity) {
        this.cityName = cityName;
        this.seriesNo = seriesNo;

        this.brand = brand;
        this.brandName = brandName;
        this.series = series;
        this.engineOilTypeCode = engineOilTypeCode;
        this.viscosity = viscosity;
        this.oilLevel = oilLevel;
        // Every field is assigned by this point, so a field is null only if the caller passed null
        // for it.
        this.capacity = capacity;
    }
}
