/*
 * Carries the fields of a road-rescue order creation request on top of the common request header.
 * It can be filled through the setters after the no-arg constructor. It can also be filled by the
 * mapping constructor, which copies values from RAH5PayPassData and the coupon selection state. In
 * that constructor, destination and distance fields are copied only for service type "3", and
 * coupon fields are set only when a selection state is given. The order timestamp is taken when
 * the object is built, and the activity code comes from the session's city code.
 */
package com.dravetix.xiche.business.roadrescue.req;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.business.roadrescue.res.RAH5PayPassData;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;

import app.core.UserSession;
import app.voucher.state.CouponSelectState;

/**
 * 添加救援接口
 */

public class AddRoadHelpOrderReq extends HttpReqHeader {
    /**
     * Decides in the mapping constructor whether destination data is copied: only "3" brings it
     * along.
     */
    private String serviceType;
    private String plateNumber;////车牌
    private String vehicleBrand;////车品牌
    private String telephone;////联系方式
    /**
     * This field and the destination fields below stay null from the mapping constructor unless
     * the service type is "3".
     */
    private String distance;///拖车距离
    private String desLatitude;///目的地纬度
    private String desLongitude;//目的地经度
    private String destination;//目的地
    private String garage;
    private String desCountry;
    private String desCity;//目的地城市
    private String resLatitude;//救援地纬度
    private String resLongitude;//救援地经度
    private String rescueLocation;//救援地点

    /**
     * Filled from UserSession's city code, not from the pass data; it stays null when that code is
     * empty.
     */
    private String activityCode;
    /**
     * Holds selectState.getDiscount() converted to a string.
     */
    private String couponAmount;//优惠金额
    private String amount;//总金额
    /**
     * Set to "" when a selection state exists but no coupon was picked; left null when no
     * selection state is given at all.
     */
    private String userCouponId;//优惠券ID（如无则空）
    /**
     * Taken from the selected member coupon's userCouponId, together with vipTicketId from the
     * same object.
     */
    private String vipCouponId;//会员卡券ID

    private String vipTicketId;// 会员卡券票号
    private String ordChannel;//开单渠道
    private String city;//城市
    private String country;
    /**
     * Milliseconds since the epoch as a decimal string, captured when the mapping constructor
     * runs.
     */
    private String orderTimeStamp;//下单时间  时间戳

    /**
     * Leaves every field null for filling through the setters.
     */
    public AddRoadHelpOrderReq() {}

    public String getActivityCode() {
        return activityCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getDesCity() {
        return desCity;
    }

    public String getDesCountry() {
        return desCountry;
    }

    public String getDesLatitude() {
        return desLatitude;
    }

    public String getDesLongitude() {
        return desLongitude;
    }

    public String getDestination() {
        return destination;
    }

    public String getDistance() {
        return distance;
    }

    public String getGarage() {
        return garage;
    }

    public String getOrdChannel() {
        return ordChannel;
    }

    public String getOrderTimeStamp() {
        return orderTimeStamp;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getResLatitude() {
        return resLatitude;
    }

    public String getResLongitude() {
        return resLongitude;
    }

    public String getRescueLocation() {
        return rescueLocation;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVipCouponId() {
        return vipCouponId;
    }

    public String getVipTicketId() {
        return vipTicketId;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setDesCity(String desCity) {
        this.desCity = desCity;
    }

    public void setDesCountry(String desCountry) {
        this.desCountry = desCountry;
    }

    public void setDesLatitude(String desLatitude) {
        this.desLatitude = desLatitude;
    }

    public void setDesLongitude(String desLongitude) {
        this.desLongitude = desLongitude;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGarage(String garage) {
        this.garage = garage;
    }

    public void setOrdChannel(String ordChannel) {
        this.ordChannel = ordChannel;
    }

    public void setOrderTimeStamp(String orderTimeStamp) {
        this.orderTimeStamp = orderTimeStamp;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setResLatitude(String resLatitude) {
        this.resLatitude = resLatitude;
    }

    public void setResLongitude(String resLongitude) {
        this.resLongitude = resLongitude;
    }

    public void setRescueLocation(String rescueLocation) {
        this.rescueLocation = rescueLocation;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVipCouponId(String vipCouponId) {
        this.vipCouponId = vipCouponId;
    }

    public void setVipTicketId(String vipTicketId) {
        this.vipTicketId = vipTicketId;
    }

    /**
     * Builds the request from the payment hand-off data and the optional coupon choice. A null
     * passData returns at once and leaves every field null, including the timestamp.
     */
    public AddRoadHelpOrderReq(RAH5PayPassData passData, CouponSelectState selectState) {
        if (passData == null) {
            return;
        }
        // TextUtils.equals accepts a null type. For example, type "3" copies the destination,
        // coordinates, garage, destination city and country, and distance, while type "1" leaves
        // them all null.
        if (TextUtils.equals("3", passData.getServiceType())) {
            this.destination = passData.getDestination();
            this.desLongitude = passData.getDesLongitude();
            this.desLatitude = passData.getDesLatitude();
            this.garage = passData.getGarage();
            this.desCity = passData.getDesCity();
            this.desCountry = passData.getDesCountry();
            this.distance = passData.getDistance();
        }
        this.serviceType = passData.getServiceType();
        this.plateNumber = passData.getPlateNumber();
        this.vehicleBrand = passData.getVehicleBrand();
        this.rescueLocation = passData.getRescueLocation();
        this.resLongitude = passData.getResLongitude();
        this.resLatitude = passData.getResLatitude();
        this.telephone = passData.getTelephone();
        this.amount = passData.getAmount();
        // Without a selection state, the coupon amount and all coupon IDs remain null rather than
        // "".
        if (selectState != null) {
            this.couponAmount = selectState.getDiscount() + "";
            GetCashCouponInfoResData selectedCoupon = selectState.getSelectedCoupon();
            GetCashCouponInfoResData selectedVipCoupon = selectState.getSelectedVipCoupon();
            if (selectedCoupon != null) {
                this.userCouponId = selectedCoupon.getUserCouponId();
            } else {
                this.userCouponId = "";
            }
            // One selected member coupon supplies both its coupon ID and its ticket ID; when none
            // is chosen, both become "".
            if (selectedVipCoupon != null) {
                this.vipCouponId = selectedVipCoupon.getUserCouponId();
                this.vipTicketId = selectedVipCoupon.getTicketId();
            } else {
                this.vipCouponId = "";
                this.vipTicketId = "";
            }
        }
        this.ordChannel = passData.getOrdChannel();
        this.city = passData.getCity();
        this.country = passData.getCountry();
        // The timestamp reflects construction time, so building the request just before sending
        // keeps it current.
        this.orderTimeStamp = System.currentTimeMillis() + "";
        String cityCode = UserSession.getShared().getCityCode();
        // Only a non-empty city code is used as the activity code; otherwise activityCode keeps
        // its null default.
        if (!TextUtils.isEmpty(cityCode)) {
            this.activityCode = UserSession.getShared().getCityCode();
        }
    }
}
