/*
 * Evaluation totals for one store, with all, good and bad counts as ints and the shop code and
 * image URL as strings.
 */
package com.dravetix.xiche.business.store.res;

import java.io.Serializable;

/**
 * 评价统计
 */
public class StoreEvaluteRatingBean implements Serializable{
    
    // 总评价
    private int    allEvalute;
    
    // 差评
    private int    badEvalute;
    
    // 好评
    private int    goodEvalute;
    
    // 门店code
    private String shopCode;
    
    // 门店图片
    private String shopImgUrl;
    
    /**
     * The counts default to 0 when unset, and nothing here checks that goodEvalute plus badEvalute
     * matches allEvalute.
     */
    public int getAllEvalute() {
        return allEvalute;
    }

    public int getBadEvalute() {
        return badEvalute;
    }

    public int getGoodEvalute() {
        return goodEvalute;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public void setAllEvalute(int allEvalute) {
        this.allEvalute = allEvalute;
    }

    public void setBadEvalute(int badEvalute) {
        this.badEvalute = badEvalute;
    }

    public void setGoodEvalute(int goodEvalute) {
        this.goodEvalute = goodEvalute;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopImgUrl(String shopImgUrl) {
        this.shopImgUrl = shopImgUrl;
    }

}
