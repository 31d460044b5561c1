/*
 * Models a maintenance order as four parts: a list of goods lines, appointment and car details,
 * the order's money, shop and service data, and the customer. Each part is a static nested class
 * that implements Serializable and has plain string fields with accessors. The outer request holds
 * one list and one object of each other part, all set through setters after the implicit
 * no-argument constructor. Nothing here checks that the parts agree with each other or that any
 * field is filled, so a request whose parts are never set keeps them null.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

import java.io.Serializable;
import java.util.List;

/**
 * 保存保养订单
 */

public class OrderReq extends HttpReqHeader {
    /**
     * orderDetailList : [{"goodsCode":"string","goodsDetailType":"string","goodsNum":"string","goodsType":"string"}]
     * orderInfoBean : {"appointmentDate":"string","appointmentId":"string","appointmentTime":"string","carInfo":"string","carMileage":"string","plateNumber":"string"}
     * orderBean : {"amount":"string","couponAmount":"string","deviceNo":"string","maintainType":"string","orderChannel":"string","orderTimeStamp":"string","serviceCode":"string","shopCode":"string","userCode":"string","userCouponId":"string","vipState":"string"}
     * userInfoBean : {"carInfo":"string","phoneNo":"string","userCode":"string","userName":"string"}
     */

    private List<OrderDetailListBean> orderDetailList;
    /**
     * Getters return these references directly, so changes made to a returned list or part object
     * also change this request.
     */
    private OrderInfoBeanBean orderInfoBean;
    private OrderBeanBean orderBean;
    private UserInfoBeanBean userInfoBean;

    public List<OrderDetailListBean> getOrderDetailList() {
        return orderDetailList;
    }

    public OrderInfoBeanBean getOrderInfoBean() {
        return orderInfoBean;
    }

    public OrderBeanBean getOrderBean() {
        return orderBean;
    }

    public UserInfoBeanBean getUserInfoBean() {
        return userInfoBean;
    }

    /**
     * Stores the caller's list itself, so lines added to that list later also appear here. A null
     * or empty list is accepted without complaint.
     */
    public void setOrderDetailList(List<OrderDetailListBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public void setOrderInfoBean(OrderInfoBeanBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }

    public void setOrderBean(OrderBeanBean orderBean) {
        this.orderBean = orderBean;
    }

    public void setUserInfoBean(UserInfoBeanBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    /**
     * One goods line of the order. goodsNum holds a count as a string, so a quantity of two
     * travels as the text 2 and no numeric check happens here. No serialVersionUID is declared, so
     * Java derives one from the class's shape, and adding or removing fields changes it.
     */
    public static class OrderDetailListBean implements Serializable{
        /**
         * goodsCode : string
         * goodsDetailType : string
         * goodsNum : string
         * goodsType : string
         */

        private String goodsCode;
        private String goodsDetailType;
        private String goodsNum;
        private String goodsType;


        public String getGoodsCode() {
            return goodsCode;
        }

        public String getGoodsDetailType() {
            return goodsDetailType;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public void setGoodsDetailType(String goodsDetailType) {
            this.goodsDetailType = goodsDetailType;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }



    }

    /**
     * Appointment and car details for the order: the date, time and id of the booking, plus car
     * info, mileage and plate number. Each is a string whose format the caller decides; nothing
     * here parses or checks it.
     */
    public static class OrderInfoBeanBean implements Serializable{
        /**
         * appointmentDate : string
         * appointmentId : string
         * appointmentTime : string
         * carInfo : string
         * carMileage : string
         * plateNumber : string
         */

        private String appointmentDate;
        private String appointmentId;
        private String appointmentTime;
        /**
         * carInfo also exists in UserInfoBeanBean. The two are separate fields and nothing keeps
         * them equal, so a caller that needs them to match must set both.
         */
        private String carInfo;
        /**
         * carMileage is a string, so a reading such as 12000 is passed as text with no unit or
         * range check.
         */
        private String carMileage;
        private String plateNumber;

        public String getAppointmentDate() {
            return appointmentDate;
        }

        public String getAppointmentId() {
            return appointmentId;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public String getCarInfo() {
            return carInfo;
        }

        public String getCarMileage() {
            return carMileage;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setAppointmentDate(String appointmentDate) {
            this.appointmentDate = appointmentDate;
        }

        public void setAppointmentId(String appointmentId) {
            this.appointmentId = appointmentId;
        }

        public void setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public void setCarInfo(String carInfo) {
            this.carInfo = carInfo;
        }

        public void setCarMileage(String carMileage) {
            this.carMileage = carMileage;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }
    }

    /**
     * Money, shop, service and user data of the order. amount and couponAmount are strings, so no
     * arithmetic or rounding happens in this class. Any relation between them, such as the coupon
     * not exceeding the amount, is not checked here.
     */
    public static class OrderBeanBean implements Serializable{
        /**
         * amount : string
         * couponAmount : string
         * deviceNo : string
         * maintainType : string
         * orderChannel : string
         * orderTimeStamp : string
         * serviceCode : string
         * shopCode : string
         * userCode : string
         * userCouponId : string
         * vipState : string
         */

        private String amount;
        private String couponAmount;
        private String deviceNo;
        private String maintainType;
        private String orderChannel;
        /**
         * orderTimeStamp is a plain string. This class does not generate it, so its format and
         * unit are whatever the caller writes.
         */
        private String orderTimeStamp;
        private String serviceCode;
        private String shopCode;
        /**
         * userCode also appears in UserInfoBeanBean. Each copy is set on its own, so both must be
         * filled for them to agree.
         */
        private String userCode;
        private String userCouponId;
        private String vipState;

        public String getAmount() {
            return amount;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getMaintainType() {
            return maintainType;
        }

        public String getOrderChannel() {
            return orderChannel;
        }

        public String getOrderTimeStamp() {
            return orderTimeStamp;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getUserCouponId() {
            return userCouponId;
        }

        public String getVipState() {
            return vipState;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setMaintainType(String maintainType) {
            this.maintainType = maintainType;
        }

        public void setOrderChannel(String orderChannel) {
            this.orderChannel = orderChannel;
        }

        public void setOrderTimeStamp(String orderTimeStamp) {
            this.orderTimeStamp = orderTimeStamp;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setUserCouponId(String userCouponId) {
            this.userCouponId = userCouponId;
        }

        public void setVipState(String vipState) {
            this.vipState = vipState;
        }
    }

    /**
     * The customer placing the order: user code, name, phone number and car info. All are strings
     * with no format check, so a phone number is stored exactly as given.
     */
    public static class UserInfoBeanBean implements Serializable{
        /**
         * carInfo : string
         * phoneNo : string
         * userCode : string
         * userName : string
         */

        private String carInfo;
        private String phoneNo;
        private String userCode;
        private String userName;

        public String getCarInfo() {
            return carInfo;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setCarInfo(String carInfo) {
            this.carInfo = carInfo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
