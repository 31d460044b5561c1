/*
 * Plain data holder for a goods record, with getter and setter pairs and no other logic. Values
 * such as prices, rebate, stock and dates are all kept as text exactly as they were set.
 */
package com.dravetix.xiche.business.carwash.res;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives the id from the
 * class shape. Adding, removing or retyping a field changes that id, and data serialized before
 * the change then fails to deserialize into the new class.
 */
public class Goods implements Serializable {
    private String id;
    private String goodsName;
    private String goodsType;
    private String remark;
    private String standingRules;
    private String addedTime;
    /**
     * originalPrice and price are Strings, so comparing them or computing a discount needs parsing
     * first. This class neither parses nor validates them, and a null or non-numeric value passes
     * through unchanged.
     */
    private String originalPrice;
    private String price;
    private String payDate;
    /**
     * rebate and stock are likewise text, stored and returned unchanged with no range or format
     * check.
     */
    private String rebate;
    private String type;
    private String stock;
    private String goodsCode;
    private String state;
    private String operator;
    /**
     * createDate and createDateStr, like updateDate and updateDateStr, are independent fields.
     * Setting one never updates its partner, so code that sets both must keep them consistent
     * itself.
     */
    private String createDate;
    private String createDateStr;
    private String updateDate;
    private String updateDateStr;

    public String getAddedTime() {
        return addedTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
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

    public String getPayDate() {
        return payDate;
    }

    public String getPrice() {
        return price;
    }

    public String getRebate() {
        return rebate;
    }

    public String getRemark() {
        return remark;
    }

    public String getStandingRules() {
        return standingRules;
    }

    public String getState() {
        return state;
    }

    public String getStock() {
        return stock;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateDateStr() {
        return updateDateStr;
    }

    public void setAddedTime(String addedTime) {
        this.addedTime = addedTime;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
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

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStandingRules(String standingRules) {
        this.standingRules = standingRules;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateDateStr(String updateDateStr) {
        this.updateDateStr = updateDateStr;
    }
}
