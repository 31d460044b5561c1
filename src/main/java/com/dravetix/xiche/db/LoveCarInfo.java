/*
 * Persists the user's chosen car as a LitePal table and converts between that row and the
 * LoveCarData object used elsewhere. Saving wipes the table, stores one mapped row, puts the
 * passed object into the UserSession and, when the user is logged in, triggers StatsReporter's
 * upload. Reading takes the first row back out and maps it to a new LoveCarData. The two mapping
 * methods are opposite directions of the same nine-field copy.
 */
package com.dravetix.xiche.db;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.dravetix.xiche.business.car.javabean.res.LoveCarData;

import app.core.UserSession;

import app.init.StatsReporter;

import app.util.CommonUtils;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 透传车型数据
 */
public class LoveCarInfo extends LitePalSupport {

    /**
     * 品牌代码
     */
    private String brandCode;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 排量
     */
    private String displacement;

    /**
     * 车型ID
     */
    @Column(nullable = false)
    private String carType;
    /**
     * 品牌图片
     */
    private String brandUrl;
    /**
     * 车型代码
     */
    private String modelCode;
    /**
     * 车型名称
     */
    private String modelName;
    /**
     * 品牌描述
     */
    private String brandDesc;
    /**
     * 年款
     */
    private String carYear;


    /**
     * 保存爱车数据至本地
     */
    public static void saveLoveCarData(LoveCarData loveCarData) {
        // Clearing before inserting leaves at most one saved row, which getLoveCarInfo relies on
        // when it reads only the first entry.
        LitePal.deleteAll(LoveCarInfo.class);
        LoveCarInfo loveCarInfo = new LoveCarInfo();
        // A null loveCarData throws NullPointerException here, since the mapping calls its getters
        // directly.
        loveCarInfo.parseLoveCarInfoByloveCarData(loveCarData);
        loveCarInfo.save();
        // The session receives the caller's object, not the mapped row, so blank fields keep their
        // original null values there even though the stored row holds "".
        UserSession.getShared().setCarData(loveCarData);
        if (CommonUtils.isLoggedIn()) {
            StatsReporter.uploadLocalLoveCar();
        }
    }

    public static LoveCarData getLoveCarInfo() {
        LoveCarData loveCarData = null;
        List<LoveCarInfo> loveCarInfoList = null;
        // A SQLiteException is swallowed, so a database failure looks the same as having no saved
        // car: the method returns null.
        try {
            loveCarInfoList = LitePal.findAll(LoveCarInfo.class);
        } catch (SQLiteException e) {

        }
        // Only the first row is used; an empty table or a null first entry gives null.
        if (loveCarInfoList != null && loveCarInfoList.size() > 0 && loveCarInfoList.get(0) != null) {
            loveCarData = loveCarInfoList.get(0).toLoveCarInfoByLoveCarInfo();
        }
        return loveCarData;
    }


    /**
     * Any exception from the delete is ignored, so callers get no signal if the table was not
     * cleared.
     */
    public static void deleteAllLoveCarInfo() {
        try {
            LitePal.deleteAll(LoveCarInfo.class);
        } catch (Exception e) {
        }
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarYear() {
        return carYear;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * 实体类转另外一个实体类
     */
    public void parseLoveCarInfoByloveCarData(LoveCarData loveCarData) {
        // Each field becomes "" when the source is null or empty, so carType, whose column is
        // declared non-null, never receives null.
        this.carType = TextUtils.isEmpty(loveCarData.getCarType()) ? "" : loveCarData.getCarType();
        this.modelName = TextUtils.isEmpty(loveCarData.getModelName()) ? "" : loveCarData.getModelName();
        this.modelCode = TextUtils.isEmpty(loveCarData.getModelCode()) ? "" : loveCarData.getModelCode();
        this.brandName = TextUtils.isEmpty(loveCarData.getBrandName()) ? "" : loveCarData.getBrandName();
        this.brandCode = TextUtils.isEmpty(loveCarData.getBrandCode()) ? "" : loveCarData.getBrandCode();
        this.brandUrl = TextUtils.isEmpty(loveCarData.getBrandUrl()) ? "" : loveCarData.getBrandUrl();
        this.carYear = TextUtils.isEmpty(loveCarData.getCarYear()) ? "" : loveCarData.getCarYear();
        this.displacement = TextUtils.isEmpty(loveCarData.getDisplacement()) ? "" : loveCarData.getDisplacement();
        this.brandDesc = TextUtils.isEmpty(loveCarData.getBrandDesc()) ? "" : loveCarData.getBrandDesc();
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * 本地实体类转网络实体类
     */
    public LoveCarData toLoveCarInfoByLoveCarInfo() {
        // Builds a fresh object from the stored fields; values that were blank when saved come
        // back as "" rather than null.
        LoveCarData loveCarData = new LoveCarData();
        loveCarData.setCarType(this.carType);
        loveCarData.setModelName(this.modelName);
        loveCarData.setModelCode(this.modelCode);
        loveCarData.setBrandName(this.brandName);
        loveCarData.setBrandCode(this.brandCode);
        loveCarData.setBrandUrl(this.brandUrl);
        loveCarData.setCarYear(this.carYear);
        loveCarData.setDisplacement(this.displacement);
        loveCarData.setBrandDesc(this.brandDesc);
        return loveCarData;
    }
}
