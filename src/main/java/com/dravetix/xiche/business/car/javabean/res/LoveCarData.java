/*
 * Holds one of the user's cars as a serializable bean that can also serve as a banner item. It
 * carries identity, brand, model, registration, inspection and violation-summary fields, mostly
 * kept as strings. Fields are filled by the constructors and setters, or the brand and model parts
 * are copied in from a brand list entry and a brand info entry through the two parse methods.
 * Those two methods write separate fields, so the order they are called in does not matter.
 * Display helpers join fields into text, predicate methods turn string flags and sentinel values
 * into booleans, and the static lookup picks the default car out of a list.
 */
package com.dravetix.xiche.business.car.javabean.res;

import android.text.TextUtils;

import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryRes;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;
import app.util.AppLog;

import java.io.Serializable;
import java.util.List;

/**
 * 爱车
 */
public class LoveCarData extends SimpleBannerInfo implements Serializable {
    private String isAddCar;
    private boolean moreThanSixYear;//是否超过六年
    private String id;
    private String userCode;
    private String plateNumber;
    private String brandCode;
    private String brandName;
    private String modelCode;
    private String modelName;
    private String vinNo;
    private String engineNo;
    /**
     * Default flag kept as text; isDefault treats only the exact string "1" as true, so "0", null
     * or any other value means not default.
     */
    private String isDefault;
    private String brandDesc;//品牌描述
    private String brandUrl;//品牌地址
    private String registerDate;//初次注册日期
    private String validityDate;//有效期
    private String attribution;//车辆归属地
    private String carType;//车辆类型
    private String mileage;//行驶里程
    private String carYear;//车辆年款
    private String displacement;//排量
    private String state;//车辆状态

    private String peccancyCar;//违章车辆ID
    private String sumPeccancy;//总违章数
    private String sumfine;//处罚总金额
    private String sumDeduction;//扣分总和
    private String createDate;
    /**
     * Label texts for the violation and review states; the nested type is Serializable, so these
     * labels are serialized along with the car.
     */
    private TextMapBean textMap;
    //是否在审核中
    private boolean reviewing;

    //违章数据
    private PeccancyQueryRes.PeccancyDetailsBean peccancydetailsbean;

    /**
     * 车辆年检到期天数
     */
    private int lastInspectionDay = Integer.MIN_VALUE;

    /**
     * Sets the thirteen identity, brand, model and date fields. Every other field keeps its
     * default: the violation fields stay null, the boolean flags stay false, and lastInspectionDay
     * stays at the Integer.MIN_VALUE marker set by its initializer.
     */
    public LoveCarData(String id, String userCode, String plateNumber, String brandCode, String brandName, String modelCode, String modelName, String vinNo, String engineNo, String isDefault, String brandUrl, String registerDate, String validityDate) {
        this.id = id;
        this.userCode = userCode;
        this.plateNumber = plateNumber;
        this.brandCode = brandCode;
        this.brandName = brandName;
        this.modelCode = modelCode;
        this.modelName = modelName;
        this.vinNo = vinNo;
        this.engineNo = engineNo;
        this.isDefault = isDefault;
        this.brandUrl = brandUrl;
        this.registerDate = registerDate;
        this.validityDate = validityDate;
    }

    /**
     * Sets only isAddCar and leaves every other field null, false or at its initial marker, so the
     * display helpers called on such an instance join null values.
     */
    public LoveCarData(String isAddCar) {
        this.isAddCar = isAddCar;
    }

    public LoveCarData() {
    }

    /**
     * Scans the list in order and returns the first non-null entry whose isDefault() is true. A
     * null or empty list, or a list with no default entry, gives null, so callers must check the
     * result. If several entries are flagged, only the earliest is returned.
     */
    public static LoveCarData getDefaultCar(List<LoveCarData> data) {
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                LoveCarData beansBean = data.get(i);
                if (beansBean != null) {
                    if (beansBean.isDefault()) {
                        return beansBean;
                    }
                }
            }
        }
        return null;
    }

    public String getAttribution() {
        return attribution;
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

    /**
     * Joins plate, brand, model, displacement and year with single spaces. Java string
     * concatenation writes a null field as the text null, so plate P, brand B, model M,
     * displacement 1.6 and no year give "P B M 1.6 null".
     */
    public String getCarInfo() {
        return plateNumber + " " + brandName + " " + modelName + " " + displacement + " " + carYear;
    }

    /**
     * Same join as getCarInfo, without the leading plate number and its space.
     */
    public String getCarInfoNoPlateNumber() {
        return brandName + " " + modelName + " " + displacement + " " + carYear;
    }

    /**
     * Puts the model before the brand with no separator, so model M and brand B give MB.
     */
    public String getCarTitle() {
        return modelName + brandName;
    }

    /**
     * Writes a log line on every call, then returns the brand and the model separated by one
     * space.
     */
    public String getCarToTitle() {
        AppLog.logInfo("---------------brandName + \" \" + modelName = " + brandName + " " + modelName);
        return brandName + " " + modelName;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarYear() {
        return carYear;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getId() {
        return id;
    }

    public String getIsAddCar() {
        return isAddCar;
    }

    public String getIsDefault() {
        return isDefault;
    }

    /**
     * Returns Integer.MIN_VALUE when no day count was set, so check isExistLastInspectionDay
     * before using the value.
     */
    public int getLastInspectionDay() {
        return lastInspectionDay;
    }

    public String getMileage() {
        return mileage;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPeccancyCar() {
        return peccancyCar;
    }

    public PeccancyQueryRes.PeccancyDetailsBean getPeccancydetailsbean() {
        return peccancydetailsbean;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getState() {
        return state;
    }

    public String getSumDeduction() {
        return sumDeduction;
    }

    public String getSumPeccancy() {
        return sumPeccancy;
    }

    public String getSumfine() {
        return sumfine;
    }

    public TextMapBean getTextMap() {
        return textMap;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public String getVinNo() {
        return vinNo;
    }

    /**
     * 是否能获取到排量和年份
     *
     * @return true 不能获取到 false 能获取到
     */
    public boolean isCarYearOrDisplacementNull() {
        // TextUtils.isEmpty counts both null and the empty string as missing. The result is true
        // when either the year or the displacement is missing; for example, year 2018 with an
        // empty displacement gives true.
        return TextUtils.isEmpty(carYear) || TextUtils.isEmpty(displacement);
    }

    /**
     * 判断数据是否改变
     */
    public boolean isChange(LoveCarData bean) {
        // A null argument counts as changed.
        if (bean == null) {
            return true;
        }

        // Only the plate number, first registration date and validity date are compared, so brand
        // or model may differ and the method still returns false. TextUtils.equals treats two
        // nulls as equal.
        return !TextUtils.equals(bean.getPlateNumber(), plateNumber) || !TextUtils.equals(bean.getRegisterDate(), registerDate) || !TextUtils.equals(bean.getValidityDate(), validityDate);
    }

    public boolean isDefault() {
        // The constant comes first in the equals call, so a null isDefault gives false instead of
        // throwing.
        return "1".equals(isDefault);
    }

    public boolean isExistLastInspectionDay() {
        // Integer.MIN_VALUE is the not-yet-set marker from the field initializer, so any other
        // value, including 0 or a negative number, counts as present. Passing MIN_VALUE to the
        // setter makes the day count look absent again.
        return lastInspectionDay != Integer.MIN_VALUE;
    }

    public boolean isMoreThanSixYear() {
        return moreThanSixYear;
    }

    public boolean isNullPlateNumber() {
        return TextUtils.isEmpty(plateNumber);
    }

    /**
     * 是否可缴费
     *
     * @return true 可以 false 不可以
     */
    public boolean isPayable() {
        // Short-circuits on null, so a car without violation details is never payable; otherwise
        // the details object decides.
        return peccancydetailsbean != null && peccancydetailsbean.isAvailable();
    }

    public boolean isReviewing() {
        return reviewing;
    }

    public void parseLoveCarDataByBrandInfo(BrandInfosRes.BrandInfo carType) {
        // A null entry leaves the bean unchanged.
        if (carType == null) {
            return;
        }

        // The parameter shadows the carType field, so this. is needed to write the field; the
        // entry's big-car value becomes the car type.
        this.carType = carType.getBigCar();
        modelName = carType.getCarName();
        modelCode = carType.getProductId();
    }

    public void parseLoveCarDataByBrandList(BrandList brand) {
        // A null entry leaves the brand fields unchanged.
        if (brand == null) {
            return;
        }

        // Copies the brand name, code and address together and leaves brandDesc as it was.
        brandName = brand.getBrand_name();
        brandCode = brand.getBrand_code();
        brandUrl = brand.getBrand_url();
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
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

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAddCar(String isAddCar) {
        this.isAddCar = isAddCar;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setLastInspectionDay(int lastInspectionDay) {
        this.lastInspectionDay = lastInspectionDay;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setMoreThanSixYear(boolean moreThanSixYear) {
        this.moreThanSixYear = moreThanSixYear;
    }

    public void setPeccancyCar(String peccancyCar) {
        this.peccancyCar = peccancyCar;
    }

    public void setPeccancydetailsbean(PeccancyQueryRes.PeccancyDetailsBean peccancydetailsbean) {
        this.peccancydetailsbean = peccancydetailsbean;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setReviewing(boolean reviewing) {
        this.reviewing = reviewing;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSumDeduction(String sumDeduction) {
        this.sumDeduction = sumDeduction;
    }

    public void setSumPeccancy(String sumPeccancy) {
        this.sumPeccancy = sumPeccancy;
    }

    public void setSumfine(String sumfine) {
        this.sumfine = sumfine;
    }

    public void setTextMap(TextMapBean textMap) {
        this.textMap = textMap;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    @Override
    public Object getXBannerUrl() {
        // Returns null, so this bean supplies no image address to the banner base class.
        return null;
    }

    /**
     * 违章及审核状态文案
     */
    public static class TextMapBean implements Serializable {
        /**
         * Holds four texts, one for each state: with violations, without violations, under review
         * and not under review; this bean stores them but never picks between them.
         */
        private String noPeccancy;
        private String havePeccancy;
        private String noReview;
        private String haveReview;

        public String getHavePeccancy() {
            return havePeccancy;
        }

        public String getHaveReview() {
            return haveReview;
        }

        public String getNoPeccancy() {
            return noPeccancy;
        }

        public String getNoReview() {
            return noReview;
        }

        public void setHavePeccancy(String havePeccancy) {
            this.havePeccancy = havePeccancy;
        }

        public void setHaveReview(String haveReview) {
            this.haveReview = haveReview;
        }

        public void setNoPeccancy(String noPeccancy) {
            this.noPeccancy = noPeccancy;
        }

        public void setNoReview(String noReview) {
            this.noReview = noReview;
        }
    }


}
