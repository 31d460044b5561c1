/*
 * One car model row: name, picture URL and the first letter of its brand. Serializable, so an
 * Intent extra can carry it between screens.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class BrandCarDetailList implements Serializable {
    private String brandFirstLetter;
    private String carName;
    private String carUrl;

    public String getBrandFirstLetter() {
        return brandFirstLetter;
    }

    public void setBrandFirstLetter(String brandFirstLetter) {
        this.brandFirstLetter = brandFirstLetter;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }
}
