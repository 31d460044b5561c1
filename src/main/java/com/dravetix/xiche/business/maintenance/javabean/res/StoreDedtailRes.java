/*
 * Models a maintenance store's detail in three parts: the store's own fields in
 * CarWashStoreDetailBeanBean, a list of store images in CarWashStoreImgBeanListBean, and fee
 * fields in ServiceBeanBean. Every value is stored and returned unchanged except for two derived
 * reads. isOpen turns the raw open flag into a boolean. Each image entry reports its address to
 * the banner library through getXBannerUrl, which replaces a missing URL with "0". All four
 * classes implement Serializable, so the nested parts can be serialized together with the outer
 * object.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import android.text.TextUtils;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：保养门店详情
 */
public class StoreDedtailRes implements Serializable {

    /**
     * carWashStoreDetailBean
     */
    private CarWashStoreDetailBeanBean carWashStoreDetailBean;
    /**
     * carWashStoreImgBeanList
     */
    private List<CarWashStoreImgBeanListBean> carWashStoreImgBeanList;
    /**
     * serviceBean
     */
    private ServiceBeanBean serviceBean;

    /**
     * Null until set, so callers must check it before reading the store's fields.
     */
    public CarWashStoreDetailBeanBean getCarWashStoreDetailBean() {
        return this.carWashStoreDetailBean;
    }

    /**
     * Returns the list reference itself, not a copy; it may be null, and each entry can be handed
     * straight to a banner view as a SimpleBannerInfo.
     */
    public List<CarWashStoreImgBeanListBean> getCarWashStoreImgBeanList() {
        return this.carWashStoreImgBeanList;
    }

    public ServiceBeanBean getServiceBean() {
        return this.serviceBean;
    }

    public void setCarWashStoreDetailBean(CarWashStoreDetailBeanBean carWashStoreDetailBean) {
        this.carWashStoreDetailBean = carWashStoreDetailBean;
    }

    public void setCarWashStoreImgBeanList(List<CarWashStoreImgBeanListBean> carWashStoreImgBeanList) {
        this.carWashStoreImgBeanList = carWashStoreImgBeanList;
    }

    public void setServiceBean(ServiceBeanBean serviceBean) {
        this.serviceBean = serviceBean;
    }

    /**
     * Store fields, all kept as strings, including the numeric ones such as latitude, longitude,
     * distance, rating and orderNum. Callers must parse them and handle null or malformed text
     * themselves.
     */
    public static class CarWashStoreDetailBeanBean implements Serializable {

        /**
         * address
         */
        private String address;
        /**
         * cityName
         */
        private String cityName;
        /**
         * cityNumber
         */
        private String cityNumber;
        /**
         * distance
         */
        private String distance;
        /**
         * doorPhotoUrl
         */
        private String doorPhotoUrl;
        /**
         * endTime
         */
        private String endTime;
        /**
         * id
         */
        private String id;

        /***
         * 是否营业 1营业
         */
        private String isOpen;
        /**
         * isStatus
         */
        private String isStatus;
        /**
         * latitude
         */
        private String latitude;
        /**
         * longitude
         */
        private String longitude;
        /**
         * openTimeEnd
         */
        private String openTimeEnd;
        /**
         * openTimeStart
         */
        private String openTimeStart;
        /**
         * orderNum
         */
        private String orderNum;
        /**
         * rating
         */
        private String rating;
        /**
         * shopCode
         */
        private String shopCode;
        /**
         * shopName
         */
        private String shopName;
        /**
         * startTime
         */
        private String startTime;
        /**
         * telephone
         */
        private String telephone;

        public String getAddress() {
            return this.address;
        }

        public String getCityName() {
            return this.cityName;
        }

        public String getCityNumber() {
            return this.cityNumber;
        }

        public String getDistance() {
            return this.distance;
        }

        public String getDoorPhotoUrl() {
            return this.doorPhotoUrl;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getId() {
            return this.id;
        }

        /**
         * Returns the raw flag string, which may be null; isOpen() gives the boolean reading of
         * the same field.
         */
        public String getIsOpen() {
            return this.isOpen;
        }

        public String getIsStatus() {
            return this.isStatus;
        }

        public String getLatitude() {
            return this.latitude;
        }

        public String getLongitude() {
            return this.longitude;
        }

        public String getOpenTimeEnd() {
            return this.openTimeEnd;
        }

        public String getOpenTimeStart() {
            return this.openTimeStart;
        }

        public String getOrderNum() {
            return this.orderNum;
        }

        public String getRating() {
            return this.rating;
        }

        public String getShopCode() {
            return this.shopCode;
        }

        public String getShopName() {
            return this.shopName;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public String getTelephone() {
            return this.telephone;
        }

        /**
         * True only when the flag is exactly the string "1". Null, "0", " 1" and any other value
         * all give false. Calling equals on the literal means a null flag cannot throw.
         */
        public boolean isOpen() {
            return "1".equals(isOpen);
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCityNumber(String cityNumber) {
            this.cityNumber = cityNumber;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setDoorPhotoUrl(String doorPhotoUrl) {
            this.doorPhotoUrl = doorPhotoUrl;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Stores the raw string as given; isOpen() reads it again on every call, so a later change
         * takes effect at once.
         */
        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public void setIsStatus(String isStatus) {
            this.isStatus = isStatus;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setOpenTimeEnd(String openTimeEnd) {
            this.openTimeEnd = openTimeEnd;
        }

        public void setOpenTimeStart(String openTimeStart) {
            this.openTimeStart = openTimeStart;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * One store image. It extends the banner library's SimpleBannerInfo so a list of these can
     * feed a banner view without conversion.
     */
    public static class CarWashStoreImgBeanListBean extends SimpleBannerInfo implements Serializable {

        /**
         * shopCode
         */
        private String shopCode;
        /**
         * shopImgUrl
         */
        private String shopImgUrl;

        public String getShopCode() {
            return this.shopCode;
        }

        public String getShopImgUrl() {
            return this.shopImgUrl;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public void setShopImgUrl(String shopImgUrl) {
            this.shopImgUrl = shopImgUrl;
        }


        /**
         * Supplies the address the banner shows. TextUtils.isEmpty is true for both null and "",
         * so both give "0". Any non-empty string is returned unchanged, even one made only of
         * spaces. For example, a null shopImgUrl yields "0", while " " yields " ".
         */
        @Override
        public String getXBannerUrl() {
            return TextUtils.isEmpty(shopImgUrl) ? "0" : shopImgUrl;
        }
    }

    /**
     * Fee data for the store, held as two strings; each getter returns whatever was last set, or
     * null by default.
     */
    public static class ServiceBeanBean implements Serializable {

        /**
         * workFee
         */
        private String workFee;
        /**
         * workFeeCode
         */
        private String workFeeCode;

        public String getWorkFee() {
            return this.workFee;
        }

        public String getWorkFeeCode() {
            return this.workFeeCode;
        }

        /**
         * Stored as text with no numeric check, so callers that do arithmetic must parse it first.
         */
        public void setWorkFee(String workFee) {
            this.workFee = workFee;
        }

        public void setWorkFeeCode(String workFeeCode) {
            this.workFeeCode = workFeeCode;
        }
    }
}
