/*
 * Serializable goods record returned by the list endpoint, with prices kept as strings and stock
 * as an int, plus static helpers that filter lists by goods type and pick a single checked item.
 * LocalAllListData adds a mutable isCheck flag for selection. initIndexData sets that flag across
 * a list and returns the chosen position, skipping items with zero stock. The two filter helpers
 * differ on empty input: one always returns a list, the other can return null.
 */
package com.dravetix.xiche.business.talrenex.res;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.BigDecimalUtils;

public class AllListData implements Serializable {
    /**
     * Goods type values matched by the filters. Matching is case-sensitive, so "zs" or "YK" match
     * neither.
     */
    public static final String Type_ZS = "ZS";
    public static final String Type_YK = "yk";
    private String goodsCode;
    private String standingRules;
    private String rebate;
    private int stock;
    private String originalPrice;
    private String price;
    private String goodsName;
    private String costPrice;
    private String createDate;
    private String goodsType;
    private String id;
    private String operator;
    private String state;
    private String updateDate;

    private String resultCode;
    private String resultDesc;

    /**
     * Adds selection state; isCheck is written by initIndexData.
     */
    public static class LocalAllListData extends AllListData {
        public boolean isCheck = false;

        /**
         * True when price and costPrice differ as strings, so "10" and "10.00" count as different,
         * while two nulls count as equal.
         */
        public boolean isRebate() {
            return !TextUtils.equals(getPrice(), getCostPrice());
        }

        public boolean isStock0()
        {
            return getStock() == 0;
        }
    }

    public String getCostPrice() {
        return costPrice;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getId() {
        return id;
    }

    public String getOperator() {
        return operator;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getRebate() {
        return rebate;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getStandingRules() {
        return standingRules;
    }

    public String getState() {
        return state;
    }

    public int getStock() {
        return stock;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * Unlike isRebate, this compares originalPrice with price through the helper's numeric result
     * instead of string equality.
     */
    public boolean isCostPrice() {
        return BigDecimalUtils.subtract2(originalPrice, price) == 0.0;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setStandingRules(String standingRules) {
        this.standingRules = standingRules;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns a new list, in input order, of the entries whose goodsType is Type_ZS when isZs is
     * true, or Type_YK when it is false; any other type is dropped either way. The input list must
     * not be null.
     */
    public static List<LocalAllListData> getLocalTalreNexListDataByType(List<LocalAllListData> localTalreNexListData, boolean isZs) {
        List<LocalAllListData> list = new ArrayList<>();

        for (int i = 0; i < localTalreNexListData.size(); i++) {
            if (isZs && TextUtils.equals(AllListData.Type_ZS, localTalreNexListData.get(i).getGoodsType()))
                list.add(localTalreNexListData.get(i));
            else if (!isZs && TextUtils.equals(AllListData.Type_YK, localTalreNexListData.get(i).getGoodsType()))
                list.add(localTalreNexListData.get(i));
        }
        return list;
    }

    /**
     * Checks at most one item and returns its index, or -1 if none is checked. With stock [0,3,5]
     * and checkIndex -1, item 1 is checked and 1 is returned. With checkIndex 2 and stock[2] equal
     * to 0, nothing is checked and -1 is returned. With -2, every item is cleared.
     */
    public static int initIndexData(List<LocalAllListData> localAllListData, int checkIndex) {
        boolean findCanCheck = false;
        int index = -1;

        for (int i = 0; i < localAllListData.size(); i++) {
            // An item stays unchecked once a choice has been made, if its stock is zero, or when
            // checkIndex is -2.
            if (findCanCheck || localAllListData.get(i).isStock0() || checkIndex == -2) {
                localAllListData.get(i).isCheck = false;
            } else {
                // -1 selects the first item that is in stock.
                if ((checkIndex == -1)) {    //第一个
                    localAllListData.get(i).isCheck = true;
                    findCanCheck = true;
                    index = i;
                } else if (checkIndex == i) {
                    localAllListData.get(i).isCheck = true;
                    findCanCheck = true;
                    index = i;
                }
                else
                {
                    localAllListData.get(i).isCheck = false;
                }
            }
        }
        // Logs the whole list as JSON on every call, which takes time in proportion to the list
        // size.
        AppLog.logInfo("--------------datas = " + new Gson().toJson(localAllListData));
        return index;
    }

    /**
     * Returns null when the list is null or empty or goodsType is empty. Otherwise it returns a
     * new list, possibly empty, of the non-null items whose goodsType equals the argument exactly.
     */
    public static List<AllListData> getAllListDataBygoodsType(List<AllListData> allListData, String goodsType) {
        List<AllListData> list = null;

        if (null != allListData && allListData.size() != 0 && !TextUtils.isEmpty(goodsType)) {
            list = new ArrayList<>();
            for (int i = 0; i < allListData.size(); i++) {
                AllListData all = allListData.get(i);
                if (null != all && goodsType.equals(all.getGoodsType())) {
                    list.add(all);
                }
            }
        }
        return list;
    }
}
