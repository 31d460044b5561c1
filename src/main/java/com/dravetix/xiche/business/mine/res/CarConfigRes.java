/*
 * Describes a configurable car-related entry: main and sub titles, a jump address and an optional
 * OilPriceBean with fuel prices for one area. Two string flags, displayState and oilDisplay,
 * control visibility. The is- methods turn each flag into a boolean by comparing it with "1", so
 * null, "0" or any other value reads as false. The raw strings stay available through the get-
 * methods.
 */
package com.dravetix.xiche.business.mine.res;

import android.text.TextUtils;

import java.io.Serializable;

public class CarConfigRes  implements Serializable {

    //1 显示，0 不显示
    private String displayState;
    private String jumpAddress;
    private String mainTitle;
    private String subtitle;
    private String oilDisplay;
    private OilPriceBean oilPriceBean;

    public String getDisplayState() {
        return displayState;
    }

    public String getJumpAddress() {
        return jumpAddress;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getOilDisplay() {
        return oilDisplay;
    }

    public OilPriceBean getOilPriceBean() {
        return oilPriceBean;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isDisplayState() {
        // TextUtils.equals accepts null, so a missing flag gives false instead of an exception;
        // "1" gives true, while "0" or null give false.
        return TextUtils.equals(this.displayState,"1");
    }

    public boolean isOilDisplay() {
        // Applies the same "1" test to oilDisplay; the two flags are independent, so the entry can
        // show while the oil prices stay hidden.
        return TextUtils.equals(this.oilDisplay,"1");
    }

    public void setDisplayState(String displayState) {
        this.displayState = displayState;
    }

    public void setJumpAddress(String jumpAddress) {
        this.jumpAddress = jumpAddress;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setOilDisplay(String oilDisplay) {
        this.oilDisplay = oilDisplay;
    }

    public void setOilPriceBean(OilPriceBean oilPriceBean) {
        this.oilPriceBean = oilPriceBean;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    /**
     * Prices for one area in four fields named with the suffixes 0, 92, 95 and 98; each is kept as
     * the received string and never parsed here.
     */
    public static class OilPriceBean implements Serializable{
        private String area;
        private String priceOf0;
        private String priceOf92;
        private String priceOf95;
        private String priceOf98;

        public String getArea() {
            return area;
        }

        public String getPriceOf0() {
            return priceOf0;
        }

        public String getPriceOf92() {
            return priceOf92;
        }

        public String getPriceOf95() {
            return priceOf95;
        }

        public String getPriceOf98() {
            return priceOf98;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setPriceOf0(String priceOf0) {
            this.priceOf0 = priceOf0;
        }

        public void setPriceOf92(String priceOf92) {
            this.priceOf92 = priceOf92;
        }

        public void setPriceOf95(String priceOf95) {
            this.priceOf95 = priceOf95;
        }

        public void setPriceOf98(String priceOf98) {
            this.priceOf98 = priceOf98;
        }
    }
}
