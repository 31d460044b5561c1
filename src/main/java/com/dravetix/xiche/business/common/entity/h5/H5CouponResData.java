/*
 * Groups a chosen coupon with its face value, city name, VIP flag and service code as plain
 * mutable fields, with no validation in any accessor.
 */
package com.dravetix.xiche.business.common.entity.h5;

import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;

import java.io.Serializable;

public class H5CouponResData implements Serializable {
    private String amount;//用户优惠券面值
    /**
     * Java serialization of this object only succeeds if the GetCashCouponInfoResData instance
     * held here is itself serializable.
     */
    private GetCashCouponInfoResData checkedCoupon;//优惠券实体数据
    private String cityName;//当前城市 城市名
    /**
     * The flag is a string, so callers must compare it against "1" or "0" themselves; null or any
     * other text is stored as given.
     */
    private String isVipVoucher;//是否是会员，1：会员，0，普通用户
    private String serviceCode;//服务Code

    public String getAmount() {
        return amount;
    }

    public GetCashCouponInfoResData getCheckedCoupon() {
        return checkedCoupon;
    }

    public String getCityName() {
        return cityName;
    }

    public String getIsVipVoucher() {
        return isVipVoucher;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCheckedCoupon(GetCashCouponInfoResData checkedCoupon) {
        this.checkedCoupon = checkedCoupon;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setIsVipVoucher(String isVipVoucher) {
        this.isVipVoucher = isVipVoucher;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
