/*
 * Holds the detail of one spray-paint order as a tree of Serializable beans: order header, store,
 * goods, sub-orders, refund reason, time changes and gift voucher, each reached through plain
 * getters and setters. SubOrderInfosBean is built by one of two convert overloads. Each overload
 * merges an order's number, state and amounts with optional QR-code data and the refund time into
 * all-String fields. GoodsInfoResponseBeanBean adds display helpers that join the parent service
 * name, service name, paint face count and paint info into one label. Beans share nothing beyond
 * the references their setters store. Fields read before they are set are null or zero.
 */
package com.dravetix.xiche.business.spraypaint.res;

import android.text.TextUtils;

import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;
import com.dravetix.xiche.business.order.res.OrderInfoResponseBean;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.business.order.res.QrCodeInfoResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts null and is filled only through its setter. Because the class is
 * Serializable, each non-null referenced object, including those typed from OrderDetailRes and
 * PayCompletedRes, must itself be Serializable, or writing an instance throws
 * NotSerializableException.
 */
public class SprayPaintOrderDetail implements Serializable {
    /**
     * 订单信息
     */
    private OrderInfoResponseBeanBean orderInfoResponseBean;

    /**
     * 门店信息
     */
    private OrderDetailRes.StoreInfoResponseBeanBean storeInfoResponseBean;

    /**
     * 商品信息
     */
    private GoodsInfoResponseBeanBean goodsInfoResponseBean;

    /**
     * 子订单信息
     */
    private List<SubOrderInfosBean> subOrderInfos;

    /**
     * 评论提示信息
     */
    private String evaTip;

    /**
     * 订单的时间信息
     */
    private OrderDetailRes.OrderChangeTimeBeanBean orderChangeTimeBean;

    /**
     * 退款信息
     */
    private RefundReasonResponseBeanBean refundReasonResponseBean;

    /**
     * 礼品券信息
     */
    private PayCompletedRes.PayEndGift voucherGiftBean;

    public String getEvaTip() {
        return evaTip;
    }

    public GoodsInfoResponseBeanBean getGoodsInfoResponseBean() {
        return goodsInfoResponseBean;
    }

    public OrderDetailRes.OrderChangeTimeBeanBean getOrderChangeTimeBean() {
        return orderChangeTimeBean;
    }

    public OrderInfoResponseBeanBean getOrderInfoResponseBean() {
        return orderInfoResponseBean;
    }

    public RefundReasonResponseBeanBean getRefundReasonResponseBean() {
        return refundReasonResponseBean;
    }

    public OrderDetailRes.StoreInfoResponseBeanBean getStoreInfoResponseBean() {
        return storeInfoResponseBean;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object; null until setSubOrderInfos is called.
     */
    public List<SubOrderInfosBean> getSubOrderInfos() {
        return subOrderInfos;
    }

    public PayCompletedRes.PayEndGift getVoucherGiftBean() {
        return voucherGiftBean;
    }


    public void setEvaTip(String evaTip) {
        this.evaTip = evaTip;
    }

    public void setGoodsInfoResponseBean(GoodsInfoResponseBeanBean goodsInfoResponseBean) {
        this.goodsInfoResponseBean = goodsInfoResponseBean;
    }

    public void setOrderChangeTimeBean(OrderDetailRes.OrderChangeTimeBeanBean orderChangeTimeBean) {
        this.orderChangeTimeBean = orderChangeTimeBean;
    }

    public void setOrderInfoResponseBean(OrderInfoResponseBeanBean orderInfoResponseBean) {
        this.orderInfoResponseBean = orderInfoResponseBean;
    }

    public void setRefundReasonResponseBean(RefundReasonResponseBeanBean refundReasonResponseBean) {
        this.refundReasonResponseBean = refundReasonResponseBean;
    }

    public void setStoreInfoResponseBean(OrderDetailRes.StoreInfoResponseBeanBean storeInfoResponseBean) {
        this.storeInfoResponseBean = storeInfoResponseBean;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getSubOrderInfos.
     */
    public void setSubOrderInfos(List<SubOrderInfosBean> subOrderInfos) {
        this.subOrderInfos = subOrderInfos;
    }

    public void setVoucherGiftBean(PayCompletedRes.PayEndGift voucherGiftBean) {
        this.voucherGiftBean = voucherGiftBean;
    }



    /**
     * Flat, all-String view of one sub-order, so sources with different numeric types end up in
     * one shape; the convert overloads below fill it.
     */
    public static class SubOrderInfosBean implements Serializable {

        private String orderNo;
        private String state;
        /**
         * The amounts are held as text; convert fills settlementPrice and refundAmount from the
         * same realAmount value, so after convert they are equal.
         */
        private String couponAmount;
        private String refundAmount;
        private String settlementPrice;
        /**
         * Filled by convert from the source order's updateDate.
         */
        private String orderUsedTime;
        /**
         * qrString, serOrderNo and effTime are set only when convert gets a non-null QR-code
         * object; otherwise they stay null.
         */
        private String qrString;
        private String serOrderNo;
        private String effTime;
        /**
         * Filled only when convert gets a non-null change-time bean.
         */
        private String updateDate;

        /**
         * Returns null when data is null, so callers must check the result; otherwise a new bean
         * always comes back, with its QR fields and updateDate left null when their arguments are
         * null. Example: a realAmount of 99.5 gives settlementPrice "99.5" and refundAmount
         * "99.5".
         */
        public static SubOrderInfosBean convert(OrderInfoResponseBean data, QrCodeInfoResponseBean qrCodeInfo, OrderDetailRes.OrderChangeTimeBeanBean orderChangeTimeBean) {
            // Checked before anything else, so no bean is allocated for a missing order and the
            // other two arguments are ignored.
            if (data == null) {
                return null;
            }
            SubOrderInfosBean bean = new SubOrderInfosBean();
            // The three QR fields are copied together from one object, so they are either all
            // filled or all left null.
            if (qrCodeInfo != null) {
                bean.setQrString(qrCodeInfo.getQrString());
                bean.setSerOrderNo(qrCodeInfo.getSerOrderNo());
                bean.setEffTime(qrCodeInfo.getEffTime());
            }
            // updateDate takes the refund time, not the order's own updateDate, which goes to
            // orderUsedTime below.
            if(orderChangeTimeBean != null){
                bean.setUpdateDate(orderChangeTimeBean.getOrderRefundTime());
            }

            // The optional parts and the order data write disjoint fields, so the order of these
            // blocks does not change the result.
            bean.setOrderNo(data.getOrderNo());
            // couponAmount is passed through unchanged here, while the other overload turns its
            // coupon amount into text with +"".
            bean.setCouponAmount(data.getCouponAmount());
            // Appending "" turns the amount into its string form.
            bean.setSettlementPrice(data.getRealAmount()+"");
            bean.setState(data.getState());
            // Uses the same realAmount as the settlement price above.
            bean.setRefundAmount(data.getRealAmount()+"");
            bean.setOrderUsedTime(data.getUpdateDate());


            return bean;
        }


        /**
         * Maintenance-order variant with the same null rules and field mapping as the overload
         * above. It differs only in converting couponAmount to text with +"". Example: a
         * realAmount of 120 as a double gives settlementPrice and refundAmount "120.0".
         */
        public static SubOrderInfosBean convert(OrderDetailRes.MaintainOrderResponseBeanBean data, QrCodeInfoResponseBean qrCodeInfo, OrderDetailRes.OrderChangeTimeBeanBean orderChangeTimeBean) {
            if (data == null) {
                return null;
            }
            SubOrderInfosBean bean = new SubOrderInfosBean();
            if (qrCodeInfo != null) {
                bean.setQrString(qrCodeInfo.getQrString());
                bean.setSerOrderNo(qrCodeInfo.getSerOrderNo());
                bean.setEffTime(qrCodeInfo.getEffTime());
            }
            if(orderChangeTimeBean != null){
                bean.setUpdateDate(orderChangeTimeBean.getOrderRefundTime());
            }

            bean.setOrderNo(data.getOrderNo());
            // +"" makes the text form of the coupon amount; if the getter returns a double 5, the
            // stored text is "5.0".
            bean.setCouponAmount(data.getCouponAmount()+"");
            bean.setSettlementPrice(data.getRealAmount()+"");
            bean.setState(data.getState());
            bean.setRefundAmount(data.getRealAmount()+"");
            bean.setOrderUsedTime(data.getUpdateDate());


            return bean;
        }


        public String getCouponAmount() {
            return couponAmount;
        }

        public String getEffTime() {
            return effTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderUsedTime() {
            return orderUsedTime;
        }

        public String getQrString() {
            return qrString;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public String getSerOrderNo() {
            return serOrderNo;
        }

        public String getSettlementPrice() {
            return settlementPrice;
        }

        public String getState() {
            return state;
        }

        /**
         * 订单的退款时间
         */
        public String getUpdateDate() {
            return updateDate;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setEffTime(String effTime) {
            this.effTime = effTime;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderUsedTime(String orderUsedTime) {
            this.orderUsedTime = orderUsedTime;
        }

        public void setQrString(String qrString) {
            this.qrString = qrString;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setSerOrderNo(String serOrderNo) {
            this.serOrderNo = serOrderNo;
        }

        public void setSettlementPrice(String settlementPrice) {
            this.settlementPrice = settlementPrice;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

    }


    /**
     * Single-field holder for the refund reason text; null until set.
     */
    public static class RefundReasonResponseBeanBean implements Serializable {

        private String refundReason;

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }
    }


    /**
     * Order header bean. It mixes a nullable Double realAmount with the primitives
     * settlementPrice, couponAmount and time, which read as 0 when never set, so a 0 cannot be
     * told apart from a missing value.
     */
    public static class OrderInfoResponseBeanBean implements Serializable {

        private String ticketId;
        private String orderNo;
        private String cardBagOrderNo;
        private String vipTicketId;
        private String cardBagId;
        private String serviceCode;
        /**
         * Boxed Double, so it can be null; unboxing it for arithmetic or a double parameter then
         * throws NullPointerException.
         */
        private Double realAmount;
        /**
         * An int, so it holds whole numbers only; 0 when unset.
         */
        private int settlementPrice;
        /**
         * Primitive double, 0.0 when unset.
         */
        private double couponAmount;
        private String phoneNo;
        private String payOrderNo;
        private String payChannel;
        private String state;
        private String payState;
        private String evaState;
        private String ordChannel;
        private String orderType;
        private String createDate;
        private String updateDate;
        private String delState;
        private String surplusNum;
        private String giftState;

        private String cardBagName;
        private String voucherBagOrderNo;
        /**
         * Primitive int, 0 when unset.
         */
        private int time;

        /**
         * 1  是折扣订单
         */
        private String isDiscountOrder;


        public String getCardBagId() {
            return cardBagId;
        }

        public String getCardBagName() {
            return cardBagName;
        }

        public String getCardBagOrderNo() {
            return cardBagOrderNo;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDelState() {
            return delState;
        }

        public String getEvaState() {
            return evaState;
        }

        public String getGiftState() {
            return giftState;
        }

        public String getIsDiscountOrder() {
            return isDiscountOrder;
        }

        public String getOrdChannel() {
            return ordChannel;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderType() {
            return orderType;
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
         * May return null, since the field is a boxed Double.
         */
        public Double getRealAmount() {
            return realAmount;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public int getSettlementPrice() {
            return settlementPrice;
        }

        public String getState() {
            return state;
        }

        public String getSurplusNum() {
            return surplusNum;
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

        public String getVipTicketId() {
            return vipTicketId;
        }

        public String getVoucherBagOrderNo() {
            return voucherBagOrderNo;
        }

        /**
         * True only when isDiscountOrder is exactly "1"; TextUtils.equals treats null as unequal
         * to "1", so null, "0" and " 1" all give false.
         */
        public boolean isDiscount(){
            return TextUtils.equals("1",isDiscountOrder);
        }

        public void setCardBagId(String cardBagId) {
            this.cardBagId = cardBagId;
        }

        public void setCardBagName(String cardBagName) {
            this.cardBagName = cardBagName;
        }

        public void setCardBagOrderNo(String cardBagOrderNo) {
            this.cardBagOrderNo = cardBagOrderNo;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDelState(String delState) {
            this.delState = delState;
        }

        public void setEvaState(String evaState) {
            this.evaState = evaState;
        }

        public void setGiftState(String giftState) {
            this.giftState = giftState;
        }

        public void setIsDiscountOrder(String isDiscountOrder) {
            this.isDiscountOrder = isDiscountOrder;
        }

        public void setOrdChannel(String ordChannel) {
            this.ordChannel = ordChannel;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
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
         * Accepts null, which then flows out of getRealAmount.
         */
        public void setRealAmount(Double realAmount) {
            this.realAmount = realAmount;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setSettlementPrice(int settlementPrice) {
            this.settlementPrice = settlementPrice;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSurplusNum(String surplusNum) {
            this.surplusNum = surplusNum;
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

        public void setVipTicketId(String vipTicketId) {
            this.vipTicketId = vipTicketId;
        }

        public void setVoucherBagOrderNo(String voucherBagOrderNo) {
            this.voucherBagOrderNo = voucherBagOrderNo;
        }
    }

    /**
     * Goods and service line of the order. It mixes primitive doubles (coupon, amount), nullable
     * Doubles and String amounts. It also builds the display labels used for the spray-paint
     * service.
     */
    public static class GoodsInfoResponseBeanBean implements Serializable {

        private String serviceName;
        private String serviceCode;
        /**
         * Can be set through either setCoupon(double) or setCoupon(int); both store a double.
         */
        private double coupon;
        private double amount;
        private Double realAmount;
        private Double waiverAmount;
        private String carInfo;
        private String goodsAmount;
        private String effTime;
        private String vipTicketName;
        private String vipCoupon;
        private String ticketName;
        private String ticketBagPrice;
        private Double thirdDiscount;
        private Double couponAmount;
        private String parentServiceName; // 一级服务名
        private String paintNum; // 喷漆数量
        private String paintInfo; // 喷漆面及扣减等级


        public double getAmount() {
            return amount;
        }

        public String getCarInfo() {
            return carInfo;
        }

        public double getCoupon() {
            return coupon;
        }

        public Double getCouponAmount() {
            // Same precedence as the order-level getter: realAmount wins when non-null, else
            // couponAmount. If both are null the result is null.
            return realAmount == null ? couponAmount : realAmount;
        }

        public String getEffTime() {
            return effTime;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        /**
         * 喷漆面及扣减等级
         */

        public String getPaintInfo() {
            // TextUtils.isEmpty is true for null and "", which are returned unchanged; any other
            // value is trimmed. For example, "  hood A " becomes "hood A".
            return TextUtils.isEmpty(paintInfo) ? paintInfo : paintInfo.trim();
        }

        /**
         * 喷漆数量
         */
        public String getPaintNum() {
            return paintNum;
        }

        /**
         * 一级服务名
         */
        public String getParentServiceName() {
            return parentServiceName;
        }

        /**
         * Nullable; while non-null it also decides what getCouponAmount returns.
         */
        public Double getRealAmount() {
            return realAmount;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        /**
         * Builds "parent-service", plus "(n个面)" when paintNum is set and not "1". Example: parent
         * "Paint", service "Door", paintNum "3" gives "Paint-Door(3个面)"; paintNum "1" or empty
         * gives "Paint-Door"; an empty parent gives "Door(3个面)".
         */
        public String getServiceNameToString() {
            StringBuilder sb = new StringBuilder();
            // The parent name and its dash are added only when the parent name is non-empty, so
            // the label never starts with a dash.
            if(!TextUtils.isEmpty(parentServiceName)){
                sb.append(parentServiceName).append("-");
            }

            // Both branches append serviceName, so paintNum only decides whether the face-count
            // suffix follows; a null serviceName is appended as the text "null" by StringBuilder.
            if (!TextUtils.isEmpty(paintNum)) {
                sb.append(serviceName);
                // Exact string match, so "01" or " 1" still get the suffix, as "(01个面)".
                if (!TextUtils.equals(paintNum, "1")) {
                    sb.append("(").append(paintNum).append("个面)");
                }
            } else {
                sb.append(serviceName);
            }

            return sb.toString();
        }


        /**
         * 喷漆服务
         *
         * @return 一级服务名-二级服务名：喷漆信息
         */
        public String getSprayPaintService() {
            // Joins the parent name, service name and paint info with no empty checks, so any null
            // part appears as the text "null". It reads the raw paintInfo field rather than the
            // trimmed getter. Example: "Paint", "Door", "hood A" gives "Paint-Door：hood A", with a
            // full-width colon.
            StringBuilder sb = new StringBuilder();
            sb.append(parentServiceName).append("-");
            sb.append(serviceName).append("：");
            sb.append(paintInfo);
            return sb.toString();
        }

        /**
         * 喷漆服务(不带喷漆信息)
         *
         * @return 一级服务名-二级服务名
         */
        public String getSprayPaintServiceNoPaintInfo() {
            // No empty checks, unlike getServiceNameToString: a null parent name gives
            // "null-Door".
            StringBuilder sb = new StringBuilder();
            sb.append(parentServiceName).append("-");
            sb.append(serviceName);
            return sb.toString();
        }

        /**
         * 第三方优惠
         */
        public Double getThirdDiscount() {
            // Nullable Double; callers that unbox it must check for null first.
            return thirdDiscount;
        }

        public String getTicketBagPrice() {
            return ticketBagPrice;
        }

        public String getTicketName() {
            return ticketName;
        }

        public String getVipCoupon() {
            return vipCoupon;
        }

        public String getVipTicketName() {
            return vipTicketName;
        }

        public Double getWaiverAmount() {
            return waiverAmount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCarInfo(String carInfo) {
            this.carInfo = carInfo;
        }

        public void setCoupon(double coupon) {
            this.coupon = coupon;
        }

        /**
         * The value stored here is returned by getCouponAmount only while realAmount is null.
         */
        public void setCouponAmount(Double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setEffTime(String effTime) {
            this.effTime = effTime;
        }

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public void setPaintInfo(String paintInfo) {
            this.paintInfo = paintInfo;
        }

        public void setPaintNum(String paintNum) {
            this.paintNum = paintNum;
        }

        public void setParentServiceName(String parentServiceName) {
            this.parentServiceName = parentServiceName;
        }

        public void setRealAmount(Double realAmount) {
            this.realAmount = realAmount;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setThirdDiscount(Double thirdDiscount) {
            this.thirdDiscount = thirdDiscount;
        }

        public void setTicketBagPrice(String ticketBagPrice) {
            this.ticketBagPrice = ticketBagPrice;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public void setVipCoupon(String vipCoupon) {
            this.vipCoupon = vipCoupon;
        }

        public void setVipTicketName(String vipTicketName) {
            this.vipTicketName = vipTicketName;
        }

        public void setWaiverAmount(Double waiverAmount) {
            this.waiverAmount = waiverAmount;
        }

        /**
         * An int argument picks this overload and is widened to double; setCoupon(5) stores 5.0.
         */
        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }
    }

}
