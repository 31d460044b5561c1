/*
 * Request carrying the context for looking up the coupons that fit one service: the service code,
 * amount, province code, city name, shop code and a VIP-voucher flag, on top of the HttpReqHeader
 * fields. Every value, the amount included, is held as a String and passed through unchanged by
 * plain getters and setters. Any numeric formatting or checking of the amount is therefore up to
 * the code that fills in the request.
 */
package com.dravetix.xiche.business.user.voucher.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class TicketForServiceReq extends HttpReqHeader {

    /**
     * 服务编码
     */
    private String ticketTypeCode;
    /**
     * 金额
     */
    private String price;
    /**
     * 省份编码
     */
    private String province;
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 门店编码
     */
    private String shopCode;
    /**
     * 是否是vip优惠券查询
     */
    private String    isVipVoucher;

    public String getCityName() {
        return cityName;
    }

    public String getIsVipVoucher() {
        return isVipVoucher;
    }

    public String getPrice() {
        return price;
    }

    public String getProvince() {
        return province;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getTicketTypeCode() {
        return ticketTypeCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setIsVipVoucher(String isVipVoucher) {
        this.isVipVoucher = isVipVoucher;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }
}
