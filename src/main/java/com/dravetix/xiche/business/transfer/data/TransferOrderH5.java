/*
 * Collects the fields of a transfer order in one serializable object that is filled step by step.
 * The constructor seeds userCode from the value stored in SpUtil under "userCode".
 * toTransferOrderH5ByType1 and toTransferOrderH5ByType2 copy the route, the city and area names,
 * and the use-car time from an OrderQuotationReq onto an existing instance, and set serviceType to
 * "1" or "2". The remaining fields, such as amounts, coupon, rider, flight and ticket data, are
 * set one by one through setters, and no converter resets them.
 */
package com.dravetix.xiche.business.transfer.data;

import android.text.TextUtils;

import com.dravetix.xiche.business.transfer.req.OrderQuotationReq;

import java.io.Serializable;

import app.util.SpUtil;

/**
 * 接送服务－接机/送机
 */
public class TransferOrderH5 implements Serializable {
    /**
     * Public, unlike every other field, so code can read or write it without the accessors. The
     * converters write only "1" or "2".
     */
    public String serviceType;//1-接机 订单  2-送机 订单
    private String amount;//1-金额
    private String couponAmount;//1-优惠券金额
    private String userCode;//1-用户code
    private String startAdress;//1-出发地址
    private String airportCode;//1-出发地code(即城市code)
    private String startLongitude;//1-出发地经度
    private String useCarTime;//1-用车时间
    /**
     * The converters set only useCarTime, so this formatted variant stays null until it is set
     * directly.
     */
    private String useCarTimeStr;//1-用车时间
    private String couponId;//1-优惠劵id
    private String startAreaName;//1-机场地址区域名称
    private String destinationAreaName;//1-目的地址区域名称
    private String destination;//1-目的地
    private String destinationLatitude;//1-目的地详细地址
    private String startCityName;//1-机场地址城市名称
    private String destinationCityName;//1-目的地址城市名称
    private String mayDistance;//1-里程
    private String flightNum;//1-航班号
    private String flightArriveTime;//1-航班到达时间
    private String flightAddress;//1-航班号起降地址
    private String babyChair;//1-儿童座椅数
    private String orderTimeStamp;//1-下单时间
    private String orderTime;//1-格式化的下单时间
    private String riderId;//1-乘车人id
    private String riderPhone;//1-乘车人手机
    private String riderName;//1-乘车人姓名
    private String arrive;//1-其他注意事项
    private String serviceCarType;//1-服务车型
    /**
     * The only numeric field on the class, so it defaults to 0.0 rather than null. couponAmount
     * holds a string and is kept separately.
     */
    private double couponMoney;//优惠金额
    private String ticketId;//1-机票id
    private String trueIp;//1-用户IP

    /**
     * TextUtils.isEmpty is true for both null and "". A missing or empty stored value therefore
     * becomes "", so userCode is never null right after construction. The stored value is read a
     * second time for the assignment.
     */
    public TransferOrderH5() {
        if (TextUtils.isEmpty(SpUtil.getString("userCode"))) {
            this.userCode = "";
        } else {
            this.userCode = SpUtil.getString("userCode");
        }
    }

    /**
     * Mutates and returns the same instance it receives. If either argument is null, it returns
     * the first argument untouched, possibly null, and does not set serviceType. Only the nine
     * fields below are written, so amount, rider, flight and coupon values set earlier survive the
     * call. Fields the request leaves null overwrite earlier values with null.
     */
    public static TransferOrderH5 toTransferOrderH5ByType1(TransferOrderH5 transferOrderH5, OrderQuotationReq orderQuotationReq) {
        if (transferOrderH5 == null || orderQuotationReq == null) {
            return transferOrderH5;
        }
        transferOrderH5.setServiceType("1");
        // The airport code is copied from the request for both service types.
        transferOrderH5.setAirportCode(orderQuotationReq.getAirportCode());
        transferOrderH5.setStartLongitude(orderQuotationReq.getStartLongitude());
        transferOrderH5.setDestinationLatitude(orderQuotationReq.getDestinationLatitude());

        transferOrderH5.setStartCityName(orderQuotationReq.getStartCityName());
        transferOrderH5.setStartAreaName(orderQuotationReq.getStartAreaName());
        transferOrderH5.setDestinationCityName(orderQuotationReq.getDestinationCityName());
        transferOrderH5.setDestinationAreaName(orderQuotationReq.getDestinationAreaName());
        // Only the raw use-car time is copied; useCarTimeStr is left as it was.
        transferOrderH5.setUseCarTime(orderQuotationReq.getUseCarTime());
        return transferOrderH5;
    }


    /**
     * Matches toTransferOrderH5ByType1 step for step except that serviceType is "2". A field added
     * to one converter is not copied by the other unless it is added there too.
     */
    public static TransferOrderH5 toTransferOrderH5ByType2(TransferOrderH5 transferOrderH5, OrderQuotationReq orderQuotationReq) {
        if (transferOrderH5 == null || orderQuotationReq == null) {
            return transferOrderH5;
        }
        // Set before any copying, so the order type is fixed even if later request getters return
        // null.
        transferOrderH5.setServiceType("2");
        transferOrderH5.setAirportCode(orderQuotationReq.getAirportCode());
        transferOrderH5.setStartLongitude(orderQuotationReq.getStartLongitude());
        transferOrderH5.setDestinationLatitude(orderQuotationReq.getDestinationLatitude());

        transferOrderH5.setStartCityName(orderQuotationReq.getStartCityName());
        transferOrderH5.setStartAreaName(orderQuotationReq.getStartAreaName());
        transferOrderH5.setDestinationCityName(orderQuotationReq.getDestinationCityName());
        transferOrderH5.setDestinationAreaName(orderQuotationReq.getDestinationAreaName());
        transferOrderH5.setUseCarTime(orderQuotationReq.getUseCarTime());
        return transferOrderH5;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getArrive() {
        return arrive;
    }

    public String getBabyChair() {
        return babyChair;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCouponId() {
        return couponId;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationAreaName() {
        return destinationAreaName;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public String getDestinationLatitude() {
        return destinationLatitude;
    }

    public String getFlightAddress() {
        return flightAddress;
    }

    public String getFlightArriveTime() {
        return flightArriveTime;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public String getMayDistance() {
        return mayDistance;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderTimeStamp() {
        return orderTimeStamp;
    }

    public String getRiderId() {
        return riderId;
    }

    public String getRiderName() {
        return riderName;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public String getServiceCarType() {
        return serviceCarType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStartAdress() {
        return startAdress;
    }

    public String getStartAreaName() {
        return startAreaName;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTrueIp() {
        return trueIp;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public String getUseCarTimeStr() {
        return useCarTimeStr;
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * Every setter stores its argument as given, with no check for null or empty values.
     */
    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setArrive(String arrive) {
        this.arrive = arrive;
    }

    public void setBabyChair(String babyChair) {
        this.babyChair = babyChair;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationAreaName(String destinationAreaName) {
        this.destinationAreaName = destinationAreaName;
    }

    public void setDestinationCityName(String destinationCityName) {
        this.destinationCityName = destinationCityName;
    }

    public void setDestinationLatitude(String destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public void setFlightAddress(String flightAddress) {
        this.flightAddress = flightAddress;
    }

    public void setFlightArriveTime(String flightArriveTime) {
        this.flightArriveTime = flightArriveTime;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public void setMayDistance(String mayDistance) {
        this.mayDistance = mayDistance;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderTimeStamp(String orderTimeStamp) {
        this.orderTimeStamp = orderTimeStamp;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
    }

    public void setServiceCarType(String serviceCarType) {
        this.serviceCarType = serviceCarType;
    }

    /**
     * Writes the same public field that the converters set, so calling this after a converter
     * overrides "1" or "2".
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStartAdress(String startAdress) {
        this.startAdress = startAdress;
    }

    public void setStartAreaName(String startAreaName) {
        this.startAreaName = startAreaName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTrueIp(String trueIp) {
        this.trueIp = trueIp;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public void setUseCarTimeStr(String useCarTimeStr) {
        this.useCarTimeStr = useCarTimeStr;
    }

    /**
     * Replaces the value seeded from SpUtil in the constructor, and can set it to null, which the
     * constructor itself never does.
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

}
