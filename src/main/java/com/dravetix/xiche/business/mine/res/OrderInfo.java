/*
 * Groups a user's orders by kind: one airport order, one maintenance order and a list of
 * wash/beauty orders, each a nested Serializable bean. The beans are plain holders filled through
 * setters. The only logic is in WashBeautyOrderBean, whose isDiscount, isOpen and
 * isCarWashRefundFail turn string codes into booleans; the last compares state with the
 * OrderStates REFUNDFAIL value. Money fields are BigDecimal, so amounts keep their exact decimal
 * places.
 */
package com.dravetix.xiche.business.mine.res;

import android.text.TextUtils;

import com.dravetix.xiche.config.orderstate.OrderStates;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderInfo implements Serializable {

    /**
     * Either single order stays null if never set, so check it before reading its fields.
     */
    private AirportOrderBean airportOrder;
    private MaintainOrderBean maintainOrder;

    /**
     * Stays null if never set and may also be empty; check both before iterating.
     */
    private List<WashBeautyOrderBean> washBeautyOrderBean;

    public AirportOrderBean getAirportOrder() {
        return airportOrder;
    }

    public MaintainOrderBean getMaintainOrder() {
        return maintainOrder;
    }

    public List<WashBeautyOrderBean> getWashBeautyOrderBean() {
        return washBeautyOrderBean;
    }

    public void setAirportOrder(AirportOrderBean airportOrder) {
        this.airportOrder = airportOrder;
    }

    public void setMaintainOrder(MaintainOrderBean maintainOrder) {
        this.maintainOrder = maintainOrder;
    }

    public void setWashBeautyOrderBean(List<WashBeautyOrderBean> washBeautyOrderBean) {
        this.washBeautyOrderBean = washBeautyOrderBean;
    }

    /**
     * Every field is a string, so the flight number, addresses and both times are shown as
     * received, with no date parsing here.
     */
    public static class AirportOrderBean implements Serializable {
        private String orderNo;
        private String flightNum;
        /**
         * The field and its accessors are spelled startAdress, so anything that maps properties by
         * name sees that exact key.
         */
        private String startAdress;
        private String destination;
        private String arriveTimeHandle;
        private String serviceType;
        private String appointmentTimeHandle;

        public String getAppointmentTimeHandle() {
            return appointmentTimeHandle;
        }

        public String getArriveTimeHandle() {
            return arriveTimeHandle;
        }

        public String getDestination() {
            return destination;
        }

        public String getFlightNum() {
            return flightNum;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getStartAdress() {
            return startAdress;
        }

        public void setAppointmentTimeHandle(String appointmentTimeHandle) {
            this.appointmentTimeHandle = appointmentTimeHandle;
        }

        public void setArriveTimeHandle(String arriveTimeHandle) {
            this.arriveTimeHandle = arriveTimeHandle;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setFlightNum(String flightNum) {
            this.flightNum = flightNum;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setStartAdress(String startAdress) {
            this.startAdress = startAdress;
        }
    }


    /**
     * Maintenance order holding the appointment date, car description, order number and shop
     * address as plain strings, with no logic.
     */
    public static class MaintainOrderBean implements Serializable {
        private String appointmentDate;
        private String carInfo;
        private String orderNo;
        private String shopAddress;

        public String getAppointmentDate() {
            return appointmentDate;
        }

        public String getCarInfo() {
            return carInfo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setAppointmentDate(String appointmentDate) {
            this.appointmentDate = appointmentDate;
        }

        public void setCarInfo(String carInfo) {
            this.carInfo = carInfo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }
    }

    /**
     * A wash/beauty order with its store, schedule, status codes and amounts. Of the string status
     * fields, only isDiscountOrder, isOpen and state have boolean helpers here; isStatus and
     * evaState are returned raw.
     */
    public static class WashBeautyOrderBean implements Serializable {
        private String storeName;
        private String isDiscountOrder;
        private String storeArea;
        private String qrString;
        private String isStatus;
        private String serOrderNo;
        private String orderName;
        private String openTimeStart;
        private String orderType;
        private String orderNo;
        private String storeImg;
        /**
         * The capitalised name Time is why setTime writes Time = time; the accessor pair is still
         * getTime/setTime.
         */
        private String Time;
        private String effTime;
        private String isOpen;
        private String remindInfo;

        public String getRemindInfo() {
            return remindInfo;
        }

        public void setRemindInfo(String remindInfo) {
            this.remindInfo = remindInfo;
        }

        private String openTimeEnd;
        private String evaState;
        private String state;
        private String createDate;
        private String createDateStr;
        private String shopCode;
        /**
         * Compare these BigDecimal amounts with compareTo, not equals, because equals treats 1.0
         * and 1.00 as different.
         */
        private BigDecimal amount;
        private BigDecimal storePrice;
        private BigDecimal couponAmount;//优惠券抵扣
        private BigDecimal realAmount;//实际支付

        private String serviceCode;

        private String endTime;
        private String userCode;

        public String getEffTime() {
            return effTime;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public void setEffTime(String effTime) {
            this.effTime = effTime;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getOpenTimeEnd() {
            return openTimeEnd;
        }

        public String getStoreArea() {
            return storeArea;
        }

        public String getStoreImg() {
            return storeImg;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getQrString() {
            return qrString;
        }

        public String getIsStatus() {
            return isStatus;
        }

        public String getSerOrderNo() {
            return serOrderNo;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getOpenTimeStart() {
            return openTimeStart;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getState() {
            return state;
        }

        public BigDecimal getStorePrice() {
            return storePrice;
        }

        public String getIsDiscountOrder() {
            return isDiscountOrder;
        }

        public boolean isDiscount(){
            // The literal "1" comes first, and TextUtils.equals accepts null anyway; "1" gives
            // true, while null or "0" give false.
            return TextUtils.equals("1",isDiscountOrder);
        }

        public void setIsDiscountOrder(String isDiscountOrder) {
            this.isDiscountOrder = isDiscountOrder;
        }

        public String getEvaState() {
            return evaState;
        }

        public void setEvaState(String evaState) {
            this.evaState = evaState;
        }

        public String getOrderType() {
            return orderType;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public String getTime() {
            return Time;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public BigDecimal getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(BigDecimal realAmount) {
            this.realAmount = realAmount;
        }

        public void setIsStatus(String isStatus) {
            this.isStatus = isStatus;
        }

        public void setOpenTimeEnd(String openTimeEnd) {
            this.openTimeEnd = openTimeEnd;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSerOrderNo(String serOrderNo) {
            this.serOrderNo = serOrderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public void setOpenTimeStart(String openTimeStart) {
            this.openTimeStart = openTimeStart;
        }

        public void setStorePrice(BigDecimal storePrice) {
            this.storePrice = storePrice;
        }

        public void setStoreArea(String storeArea) {
            this.storeArea = storeArea;
        }

        public void setStoreImg(String storeImg) {
            this.storeImg = storeImg;
        }

        public void setQrString(String qrString) {
            this.qrString = qrString;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public boolean isOpen() {
            // Null-safe because the literal is the receiver; a null or "0" isOpen gives false.
            return "1".equals(isOpen);
        }


        /**
         * Matches state against the string from REFUNDFAIL.getValues(); a null state gives false.
         */
        public boolean isCarWashRefundFail() {
            // 退款失败
            return TextUtils.equals(state, OrderStates.OrderState.REFUNDFAIL.getValues());
        }

        public BigDecimal getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(BigDecimal couponAmount) {
            this.couponAmount = couponAmount;
        }
    }
}
