/*
 * Models a maintenance order's detail response: a list of goods lines, plus separate beans for the
 * appointment, the order's money and state, the user, the status timestamps, the store, a QR code
 * and a gifted voucher. Every nested type is a Serializable bean that is filled through setters
 * and read through getters. Only a few members compute anything. The static lookup returns the
 * first goods line with a given goodsDetailType, and getMaintainOrderDetailResponseListBySort
 * regroups goods lines by that type. getCouponAmount prefers realAmount when it is present, and
 * isDiscount and isOpen turn "1" flags into booleans.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import android.text.TextUtils;

import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.business.order.res.QrCodeInfoResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单详情接口返回实体
 */
public class OrderDetailRes implements Serializable {

    /**
     * Plain String that getEvaTip returns unchanged. It is null until set.
     */
    private                    String                         evaTip;
    /**
     * Goods lines in the order they arrive. getMaintainOrderDetailResponseList returns them
     * unchanged, while getMaintainOrderDetailResponseListBySort builds a regrouped copy and needs
     * this field to be non-null.
     */
    private List<MaintainOrderDetailResponseListBean> maintainOrderDetailResponseList;

    /**
     * Each of these single beans can stay null independently if it was never set. No getter
     * substitutes a default, so callers check each one before use.
     */
    private MaintainOrderInfoResponseBeanBean maintainOrderInfoResponseBean;
    private MaintainOrderResponseBeanBean     maintainOrderResponseBean;
    private MaintainOrderUserResponseBeanBean maintainOrderUserResponseBean;
    private OrderChangeTimeBeanBean           orderChangeTimeBean;
    private QrCodeInfoResponseBean            qrCodeInfoResponseBean;
    private StoreInfoResponseBeanBean         storeInfoResponseBean;
    private PayCompletedRes.PayEndGift              voucherGiftBean; // 赠送的优惠券

    /**
     * Returns the first non-null bean in listBeans whose goodsDetailType equals goodDetailType. It
     * returns null when the list is null, empty or has no match. TextUtils.equals treats two nulls
     * as equal, so a null goodDetailType matches a bean whose type is also null. Example: for
     * types ["1", "4", "4"] and goodDetailType "4", the bean at index 1 is returned and the later
     * duplicate is ignored. Because the method is static, it works on any list, not only this
     * object's field.
     */
    public static MaintainOrderDetailResponseListBean getMaintainOrderDetailResponseListBeanByGoodsDetailType(List<MaintainOrderDetailResponseListBean> listBeans, String goodDetailType) {
        // A null list returns null here instead of failing in size() below.
        if (listBeans == null || listBeans.size() == 0) {
            return null;
        }
        for (int i = 0; i < listBeans.size(); i++) {
            MaintainOrderDetailResponseListBean bean = listBeans.get(i);
            // Null entries are skipped rather than dereferenced. The first hit ends the scan, so
            // list order decides which duplicate wins.
            if (bean != null && TextUtils.equals(bean.getGoodsDetailType(), goodDetailType)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * One goods line of the order. The amounts are primitive doubles and the count is a primitive
     * int, so a value that was never set reads as 0.
     */
    public static class MaintainOrderDetailResponseListBean implements Serializable{
        private String goodName;
        private double goodsAmount;
        private String goodsCode;
        /**
         * Grouping key read by the static lookup and by the sorting getter. The sorter only
         * recognises the exact values "1", "2", "3" and "4".
         */
        private String goodsDetailType;
        /**
         * 商品优惠单价
         */

        private double goodsDiscountAmount;
        private String goodsImg;
        private int    goodsNum;
        /**
         * Stored on its own, not computed from goodsAmount and goodsNum, so changing one of those
         * setters never updates this value.
         */
        private double goodsSumAmount;
        private String goodsType;

        public String getGoodName() {
            return goodName;
        }

        public double getGoodsAmount() {
            return goodsAmount;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public String getGoodsDetailType() {
            return goodsDetailType;
        }

        public double getGoodsDiscountAmount() {
            return goodsDiscountAmount;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public double getGoodsSumAmount() {
            return goodsSumAmount;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public void setGoodsAmount(double goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public void setGoodsDetailType(String goodsDetailType) {
            this.goodsDetailType = goodsDetailType;
        }

        public void setGoodsDiscountAmount(double goodsDiscountAmount) {
            this.goodsDiscountAmount = goodsDiscountAmount;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setGoodsSumAmount(double goodsSumAmount) {
            this.goodsSumAmount = goodsSumAmount;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

    }

    /**
     * Appointment details. Dates and times are kept as raw Strings, so any parsing or comparison
     * happens in the caller.
     */
    public static class MaintainOrderInfoResponseBeanBean implements Serializable{
        private String appointmentDate;
        private String appointmentEndTime;
        private String appointmentId;
        private String appointmentStartTime;
        private String appointmentTime;
        private String carInfo;

        public String getAppointmentDate() {
            return appointmentDate;
        }

        public String getAppointmentEndTime() {
            return appointmentEndTime;
        }

        public String getAppointmentId() {
            return appointmentId;
        }

        public String getAppointmentStartTime() {
            return appointmentStartTime;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public String getCarInfo() {
            return carInfo;
        }

        public void setAppointmentDate(String appointmentDate) {
            this.appointmentDate = appointmentDate;
        }

        public void setAppointmentEndTime(String appointmentEndTime) {
            this.appointmentEndTime = appointmentEndTime;
        }

        public void setAppointmentId(String appointmentId) {
            this.appointmentId = appointmentId;
        }

        public void setAppointmentStartTime(String appointmentStartTime) {
            this.appointmentStartTime = appointmentStartTime;
        }

        public void setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public void setCarInfo(String carInfo) {
            this.carInfo = carInfo;
        }
    }

    /**
     * Money and status of the order. The amounts mix types: amount is a String, realAmount is a
     * nullable Double, and the rest are primitive doubles that default to 0.0.
     */
    public static class MaintainOrderResponseBeanBean implements Serializable{
        private String amount;
        private double couponAmount;
        private String createDate;
        private String delState;
        private double discount;
        private String evaState;
        /**
         * 0-未优惠 ； 1-优惠
         */
        private String isDiscountOrder;
        private String maintainType;
        private String ordChannel;
        private String orderNo;
        private String payChannel;
        private String payOrderNo;
        private String payState;
        private String phoneNo;
        /**
         * 实付金额, double可能存在字段不存在，因此用Double
         */
        private Double realAmount;
        private String serviceCode;
        /**
         * 商家被结算价格
         */
        private double settlementPrice;
        /**
         * Order state as a String code. This class defines no constants and no checks for its
         * values.
         */
        private String state;
        private String ticketId;
        /**
         * A primitive int, so it is 0 when never set. This class does not fix its unit.
         */
        private int    time;
        private String updateDate;
        private String vipCoupon;
        private double workingFee;

        public String getAmount() {
            return amount;
        }

        /**
         * Returns realAmount when it is set, and falls back to couponAmount only when realAmount
         * is null, so the stored couponAmount is hidden once realAmount exists. Example:
         * couponAmount 100.0 with realAmount 80.5 gives 80.5, and with realAmount null the result
         * is 100.0. The Double is unboxed on return.
         */
        public double getCouponAmount() {
            if (realAmount == null) {
                return couponAmount;
            }
            return realAmount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDelState() {
            return delState;
        }

        public double getDiscount() {
            return discount;
        }

        public String getEvaState() {
            return evaState;
        }

        public String getIsDiscountOrder() {
            return isDiscountOrder;
        }

        public String getMaintainType() {
            return maintainType;
        }

        public String getOrdChannel() {
            return ordChannel;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public String getPayOrderNo() {
            return payOrderNo;
        }

        public String getPayState() {
            return payState;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        /**
         * Unlike getCouponAmount, this returns the raw Double and can yield null. Unboxing the
         * result into a double without a null check would throw.
         */
        public Double getRealAmount() {
            return realAmount;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        /**
         * True only for the exact String "1"; null, "0" and any other value give false.
         */
        public boolean isDiscount() {
            return TextUtils.equals("1", isDiscountOrder);
        }

        public double getSettlementPrice() {
            return settlementPrice;
        }

        public String getState() {
            return state;
        }

        public String getTicketId() {
            return ticketId;
        }

        public int getTime() {
            return time;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getVipCoupon() {
            return vipCoupon;
        }

        public double getWorkingFee() {
            return workingFee;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Sets only the fallback value. getCouponAmount keeps returning realAmount for as long as
         * that field is non-null.
         */
        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDelState(String delState) {
            this.delState = delState;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setEvaState(String evaState) {
            this.evaState = evaState;
        }

        public void setIsDiscountOrder(String isDiscountOrder) {
            this.isDiscountOrder = isDiscountOrder;
        }

        public void setMaintainType(String maintainType) {
            this.maintainType = maintainType;
        }

        public void setOrdChannel(String ordChannel) {
            this.ordChannel = ordChannel;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setPayOrderNo(String payOrderNo) {
            this.payOrderNo = payOrderNo;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        /**
         * Passing null makes getCouponAmount fall back to couponAmount again.
         */
        public void setRealAmount(Double realAmount) {
            this.realAmount = realAmount;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setSettlementPrice(double settlementPrice) {
            this.settlementPrice = settlementPrice;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setVipCoupon(String vipCoupon) {
            this.vipCoupon = vipCoupon;
        }

        public void setWorkingFee(double workingFee) {
            this.workingFee = workingFee;
        }
    }

    /**
     * User and car data for the order, all as Strings. carInfo and phoneNo also exist on sibling
     * beans, and nothing here keeps those copies in sync.
     */
    public static class MaintainOrderUserResponseBeanBean implements Serializable{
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

    /**
     * One String per order status event. Each field stays null until it is set, and no ordering
     * between the timestamps is enforced.
     */
    public static class OrderChangeTimeBeanBean implements Serializable {
        private String orderCancelTime;
        private String orderCreateTime;
        private String orderPayFailTime;
        private String orderPaySuccessTime;
        private String orderRefundFailTime;
        private String orderRefundSuccessTime;
        private String orderRefundTime;
        private String orderUsedTime;

        public String getOrderCancelTime() {
            return orderCancelTime;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public String getOrderPayFailTime() {
            return orderPayFailTime;
        }

        public String getOrderPaySuccessTime() {
            return orderPaySuccessTime;
        }

        public String getOrderRefundFailTime() {
            return orderRefundFailTime;
        }

        public String getOrderRefundSuccessTime() {
            return orderRefundSuccessTime;
        }

        public String getOrderRefundTime() {
            return orderRefundTime;
        }

        public String getOrderUsedTime() {
            return orderUsedTime;
        }

        public void setOrderCancelTime(String orderCancelTime) {
            this.orderCancelTime = orderCancelTime;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public void setOrderPayFailTime(String orderPayFailTime) {
            this.orderPayFailTime = orderPayFailTime;
        }

        public void setOrderPaySuccessTime(String orderPaySuccessTime) {
            this.orderPaySuccessTime = orderPaySuccessTime;
        }

        public void setOrderRefundFailTime(String orderRefundFailTime) {
            this.orderRefundFailTime = orderRefundFailTime;
        }

        public void setOrderRefundSuccessTime(String orderRefundSuccessTime) {
            this.orderRefundSuccessTime = orderRefundSuccessTime;
        }

        public void setOrderRefundTime(String orderRefundTime) {
            this.orderRefundTime = orderRefundTime;
        }

        public void setOrderUsedTime(String orderUsedTime) {
            this.orderUsedTime = orderUsedTime;
        }
    }

    /**
     * Store attached to the order. Coordinates, opening times and flags are all Strings, so
     * latitude and longitude must be parsed before any numeric use.
     */
    public static class StoreInfoResponseBeanBean implements Serializable{
        private String address;
        private String content;
        private String doorPhotoUrl;
        private String endTime;
        private String isOpen;
        private String isStatus;
        private String latitude;
        private String longitude;
        private String openTimeEnd;
        private String openTimeStart;
        private String shopCode;
        private String shopName;
        private String telephone;

        public String getAddress() {
            return address;
        }

        public String getContent() {
            return content;
        }

        public String getDoorPhotoUrl() {
            return doorPhotoUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIsOpen() {
            return isOpen;
        }

        /**
         * Null-safe check that returns true only for the exact String "1". A null value or any
         * other value returns false. getIsOpen still exposes the raw value.
         */
        public boolean isOpen() {
            return "1".equals(isOpen);
        }

        public String getIsStatus() {
            return isStatus;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getOpenTimeEnd() {
            return openTimeEnd;
        }

        public String getOpenTimeStart() {
            return openTimeStart;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getShopName() {
            return shopName;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDoorPhotoUrl(String doorPhotoUrl) {
            this.doorPhotoUrl = doorPhotoUrl;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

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

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * Returns the list in received order, including null entries and every goodsDetailType. The
     * result can be null.
     */
    public List<MaintainOrderDetailResponseListBean> getMaintainOrderDetailResponseList() {
        return maintainOrderDetailResponseList;
    }

    /**
     * 按goodsDetailType排序：先1和2，再4，最后3
     * @return
     */
    public List<MaintainOrderDetailResponseListBean> getMaintainOrderDetailResponseListBySort() {
        // Builds a new list in three passes over the same field. Entries typed "1" or "2" come
        // first in their received order, then "4", then "3". Entries that are null, that have an
        // empty or null type, or that have any other type are dropped. Example: types ["3", "2",
        // "5", "4", "1"] yield ["2", "1", "4", "3"], so types 1 and 2 are not ordered against each
        // other. The field must be set before calling, because each pass calls size() on it
        // directly.
        List<MaintainOrderDetailResponseListBean> listBeans = new ArrayList<>();

        // First pass. Types 1 and 2 share a single group, so their relative order stays as
        // received.
        for (int i = 0; i < maintainOrderDetailResponseList.size(); i++) {
            MaintainOrderDetailResponseListBean orderDetailResponseListBean = maintainOrderDetailResponseList.get(i);
            if (orderDetailResponseListBean != null && !TextUtils.isEmpty(orderDetailResponseListBean.getGoodsDetailType())
                    && (TextUtils.equals(orderDetailResponseListBean.getGoodsDetailType(), "1")
                    || TextUtils.equals(orderDetailResponseListBean.getGoodsDetailType(), "2"))) {
                listBeans.add(orderDetailResponseListBean);
            }
        }
        // Second pass rescans the whole list for type 4. Each source entry is added at most once
        // across the three passes, because its type matches only one of them.
        for (int i = 0; i < maintainOrderDetailResponseList.size(); i++) {
            MaintainOrderDetailResponseListBean orderDetailResponseListBean = maintainOrderDetailResponseList.get(i);
            if (orderDetailResponseListBean != null && !TextUtils.isEmpty(orderDetailResponseListBean.getGoodsDetailType())
            && TextUtils.equals(orderDetailResponseListBean.getGoodsDetailType(), "4"))
            {
                listBeans.add(orderDetailResponseListBean);
            }
        }
        for (int i = 0; i < maintainOrderDetailResponseList.size(); i++) {
            MaintainOrderDetailResponseListBean orderDetailResponseListBean = maintainOrderDetailResponseList.get(i);
            if (orderDetailResponseListBean != null && !TextUtils.isEmpty(orderDetailResponseListBean.getGoodsDetailType())
                    && TextUtils.equals(orderDetailResponseListBean.getGoodsDetailType(), "3"))
            {
                listBeans.add(orderDetailResponseListBean);
            }
        }

        // A fresh ArrayList is rebuilt on every call, so changing it does not alter
        // maintainOrderDetailResponseList. It is empty, not null, when no entry matches.
        return listBeans;
    }

    public MaintainOrderInfoResponseBeanBean getMaintainOrderInfoResponseBean() {
        return maintainOrderInfoResponseBean;
    }

    public MaintainOrderResponseBeanBean getMaintainOrderResponseBean() {
        return maintainOrderResponseBean;
    }

    public MaintainOrderUserResponseBeanBean getMaintainOrderUserResponseBean() {
        return maintainOrderUserResponseBean;
    }

    public OrderChangeTimeBeanBean getOrderChangeTimeBean() {
        return orderChangeTimeBean;
    }

    public QrCodeInfoResponseBean getQrCodeInfoResponseBean() {
        return qrCodeInfoResponseBean;
    }

    public StoreInfoResponseBeanBean getStoreInfoResponseBean() {
        return storeInfoResponseBean;
    }

    /**
     * Voucher bean of the type PayCompletedRes.PayEndGift. It is null until setVoucherGiftBean
     * runs.
     */
    public PayCompletedRes.PayEndGift getVoucherGiftBean() {
        return voucherGiftBean;
    }

    /**
     * Replacing the list changes what both the raw getter and the sorted getter return on their
     * next call, since the sorted list is rebuilt each time.
     */
    public void setMaintainOrderDetailResponseList(List<MaintainOrderDetailResponseListBean> maintainOrderDetailResponseList) {
        this.maintainOrderDetailResponseList = maintainOrderDetailResponseList;
    }

    public void setMaintainOrderInfoResponseBean(MaintainOrderInfoResponseBeanBean maintainOrderInfoResponseBean) {
        this.maintainOrderInfoResponseBean = maintainOrderInfoResponseBean;
    }

    public void setMaintainOrderResponseBean(MaintainOrderResponseBeanBean maintainOrderResponseBean) {
        this.maintainOrderResponseBean = maintainOrderResponseBean;
    }

    public void setMaintainOrderUserResponseBean(MaintainOrderUserResponseBeanBean maintainOrderUserResponseBean) {
        this.maintainOrderUserResponseBean = maintainOrderUserResponseBean;
    }

    public void setOrderChangeTimeBean(OrderChangeTimeBeanBean orderChangeTimeBean) {
        this.orderChangeTimeBean = orderChangeTimeBean;
    }

    public void setQrCodeInfoResponseBean(QrCodeInfoResponseBean qrCodeInfoResponseBean) {
        this.qrCodeInfoResponseBean = qrCodeInfoResponseBean;
    }

    public void setStoreInfoResponseBean(StoreInfoResponseBeanBean storeInfoResponseBean) {
        this.storeInfoResponseBean = storeInfoResponseBean;
    }

    public String getEvaTip() {
        return evaTip;
    }

    public void setEvaTip(String evaTip) {
        this.evaTip = evaTip;
    }

    public void setVoucherGiftBean(PayCompletedRes.PayEndGift voucherGiftBean) {
        this.voucherGiftBean = voucherGiftBean;
    }
}
