/*
 * One store record from a response: code, name, image, distance and type, all kept as strings
 * exactly as received, with no parsing or formatting here. Serializable lets the record travel in
 * an Intent or Bundle.
 */
package com.dravetix.xiche.business.mine.res;

import java.io.Serializable;

public class BoughtStoreRes implements Serializable {
    private String storeCode;
    private String storeName;
    private String storeImg;
    /**
     * Distance is a string, so any numeric comparison or unit handling must happen where it is
     * read.
     */
    private String distance;
    private String storeType;

    public String getDistance() {
        return distance;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }
}
