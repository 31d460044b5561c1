/*
 * Holds the filters for a paged engine-oil listing: product id, displacement, year, city name and
 * code, page number, brand, a synthetic value and viscosity, all as strings. Only the
 * eight-argument constructor is declared, so Java provides no no-argument constructor and each
 * instance starts from it. Setters can adjust fields afterwards.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class EngineOilListReq extends HttpReqHeader {

    /**
     * viscosity : string
     * year : string
     * paiLiang : string
     * pageNum : string
     * brand : string
     * synthetic : string
     * cityName : string
     * productId : string
     * cityCode : string
     */

    private String viscosity;
    private String year;
    private String paiLiang;
    /**
     * pageNum is a string, so the caller formats the page number itself. Nothing here checks that
     * it is numeric or positive.
     */
    private String pageNum;
    private String brand;
    private String synthetic;
    private String cityName;
    private String productId;
    private String cityCode;

    public String getBrand() {
        return brand;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPaiLiang() {
        return paiLiang;
    }

    public String getProductId() {
        return productId;
    }

    public String getSynthetic() {
        return synthetic;
    }

    public String getViscosity() {
        return viscosity;
    }

    public String getYear() {
        return year;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPaiLiang(String paiLiang) {
        this.paiLiang = paiLiang;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSynthetic(String synthetic) {
        this.synthetic = synthetic;
    }

    public void setViscosity(String viscosity) {
        this.viscosity = viscosity;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Argument order is product id, displacement, year, city name, page number, brand, synthetic,
     * viscosity, which follows neither the field order nor the field list above. cityCode is not a
     * parameter and stays null until setCityCode is called.
     */
    public EngineOilListReq(String productId, String paiLiang, String year, String cityName, String pageNum, String brand, String synthetic, String viscosity) {
        this.year = year;
        this.pageNum = pageNum;
        this.productId = productId;
        this.paiLiang = paiLiang;
        this.cityName = cityName;
        this.brand = brand;
        this.synthetic = synthetic;
        this.viscosity = viscosity;
    }
}
