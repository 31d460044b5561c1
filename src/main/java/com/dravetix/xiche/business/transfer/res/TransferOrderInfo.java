/*
 * Holds one pickup or drop-off order and turns its string codes into what the order screens show.
 * state, refundState and serviceType are compared as strings, so a missing code matches no case,
 * and inState is the one helper the button and icon rules share. The text getters give Chinese
 * labels and hints, getIconId gives a drawable, and the isShow methods decide which buttons and
 * panels appear, each reading only this object's fields. Times are cut to minute precision by
 * handleTime.
 */
package com.dravetix.xiche.business.transfer.res;

import android.content.res.Resources;
import android.text.TextUtils;

import com.dravetix.xiche.R;

import java.io.Serializable;

/**
 * 接送机订单。state: 0 待支付, 1 待派单, 2 已派单, 3 服务中, 4 已完成, 5 已取消;
 * refundState: 1 退款审核中, 2 已退款, 3 退款失败 (空为无退款); serviceType: 1 接机, 2 送机 (as TransferOrderH5 sends it).
 */
public class TransferOrderInfo implements Serializable {

    private String orderNo;
    private String state;
    private String refundState;
    private String serviceType;
    private String startAdress;
    private String destination;
    private String startCity;
    private String endCity;
    private String startLatitude;
    private String startLongitude;
    private String arriveLatitude;
    private String arriveLongitude;
    private String appointmentTime;
    private String arriveTime;
    private String flightNum;
    private int orderTime;
    private String riderName;
    private String riderPhone;
    private String driverName;
    private String driverPhone;
    private String driverCarInfo;
    private String amount;
    private String couponAmount;
    private String coupon;
    /**
     * Boxed, so it is null when the response carries no value; unboxing it directly would then
     * throw.
     */
    private Double realAmount;
    private String payChannel;
    private String payOrderNo;
    private String payTime;
    private String createDate;
    private String cancelTime;
    private long remainingTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getState() {
        return state;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStartAdress() {
        return startAdress;
    }

    public String getDestination() {
        return destination;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public String getArriveLatitude() {
        return arriveLatitude;
    }

    public String getArriveLongitude() {
        return arriveLongitude;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public int getOrderTime() {
        return orderTime;
    }

    public String getRiderName() {
        return riderName;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverCarInfo() {
        return driverCarInfo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCoupon() {
        return coupon;
    }

    public Double getRealAmount() {
        return realAmount;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    /**
     * True when state equals any given code. TextUtils.equals treats null against text as
     * different, so a null state matches none of the codes used here, and an empty argument list
     * gives false.
     */
    private boolean inState(String... states) {
        for (String s : states) {
            if (TextUtils.equals(s, state)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only "2" marks a drop-off; any other value, including null, counts as a pickup.
     */
    public boolean isDropOff() {
        return TextUtils.equals("2", serviceType);
    }

    /**
     * Picks the string resource through isDropOff, so a null or unknown serviceType shows the
     * pickup label.
     */
    public String getServiceTypeName(Resources resources) {
        return resources.getString(isDropOff() ? R.string.transfer_service_dropoff : R.string.transfer_service_pickup);
    }

    /**
     * Gives exactly the same label as getServiceTypeName, adding nothing of its own.
     */
    public String getServiceTypeNameByOrder(Resources resources) {
        return getServiceTypeName(resources);
    }

    /**
     * Maps null to the empty string before the switch, since switching on a null String throws
     * NullPointerException; unknown codes give an empty label.
     */
    public String getStateName() {
        switch (state == null ? "" : state) {
            case "0": return "待支付";
            case "1": return "待派单";
            case "2": return "已派单";
            case "3": return "服务中";
            case "4": return "已完成";
            case "5": return "已取消";
            default: return "";
        }
    }

    /**
     * The state 0 hint carries an HTML font tag, so it must go through an HTML parser for the
     * coloured part to show instead of the raw tag.
     */
    public String getStateNameDes() {
        switch (state == null ? "" : state) {
            case "0": return "请在<font color='#FF5A00'>15分钟</font>内完成支付，超时订单将自动取消";
            case "1": return "订单已支付，正在为您安排司机";
            case "2": return "司机已接单，请保持电话畅通";
            case "3": return "司机已接到乘客，祝您旅途愉快";
            case "4": return "行程已结束，感谢您的使用";
            case "5": return "订单已取消";
            default: return "";
        }
    }

    /**
     * Waiting for payment, completed and cancelled each have their own icon; every other state,
     * including null or an unknown code, falls back to the in-progress icon.
     */
    public int getIconId() {
        if (inState("0")) {
            return R.mipmap.icon_state_dfk;
        } else if (inState("4")) {
            return R.mipmap.icon_state_jycg;
        } else if (inState("5")) {
            return R.mipmap.icon_state_jygb;
        }
        return R.mipmap.icon_state_czz;
    }

    /**
     * A null refundState becomes empty before the switch, so an order with no refund gets an empty
     * label rather than an exception.
     */
    public String getReviewAuditStateName() {
        switch (refundState == null ? "" : refundState) {
            case "1": return "退款审核中";
            case "2": return "退款成功";
            case "3": return "退款失败";
            default: return "";
        }
    }

    /**
     * Follows the same codes as getReviewAuditStateName, so a label and its hint always agree, and
     * both are empty when there is no refund.
     */
    public String getReviewAuditStateNameDes() {
        switch (refundState == null ? "" : refundState) {
            case "1": return "您的退款申请正在审核，请耐心等待";
            case "2": return "退款已原路退回，请注意查收";
            case "3": return "退款未通过审核，如有疑问请联系客服";
            default: return "";
        }
    }

    /** 列表里的退款提醒，无退款时为空 */
    public String getReviewAuditStateNameList() {
        // Reuses the detail label, so the list and the detail page show the same refund word.
        return getReviewAuditStateName();
    }

    /**
     * Any non-empty refundState counts as having a refund, even an unknown code; isShowRight and
     * isShowTeview follow this same test.
     */
    public boolean isGoRefundDetails() {
        return !TextUtils.isEmpty(refundState);
    }

    public boolean isShowRight() {
        return isGoRefundDetails();
    }

    public boolean isShowTeview() {
        return isGoRefundDetails();
    }

    /**
     * The single test for state 0, which isShowPayMent and isNoShowBtn build on.
     */
    public boolean isWaitPay() {
        return inState("0");
    }

    public boolean isShowPayMent() {
        // Payment details show only after the order has left waiting-for-payment and a pay channel
        // was recorded.
        return !isWaitPay() && !TextUtils.isEmpty(payChannel);
    }

    public boolean isShowCancelBtnByList() {
        // The list offers cancel for waiting for payment, awaiting dispatch and dispatched, one
        // state more than the detail page allows.
        return inState("0", "1", "2");
    }

    public boolean isShowUpdateBtnByList() {
        // Update shows in both the list and the detail page for the same two states, awaiting
        // dispatch and dispatched.
        return inState("1", "2");
    }

    public boolean isShowCancelBtnByDes() {
        // On the detail page cancelling covers only awaiting dispatch and dispatched, so a
        // waiting-for-payment order shows no cancel button there.
        return inState("1", "2");
    }

    public boolean isShowUpdateBtnByDes() {
        return inState("1", "2");
    }

    public boolean isShowTsBtn() {
        // Needs both an active trip state, dispatched or in service, and a driver phone; state 2
        // with an empty driverPhone hides the button.
        return inState("2", "3") && !TextUtils.isEmpty(driverPhone);
    }

    public boolean isNoShowBtn() {
        // True when no list button applies. Because state 0 is also covered by
        // isShowCancelBtnByList, this holds exactly for state 3 without a driver phone, states 4
        // and 5, and a null or unknown state.
        return !isWaitPay() && !isShowCancelBtnByList() && !isShowUpdateBtnByList() && !isShowTsBtn();
    }

    public boolean noShowDriverCarInfo() {
        // A null or empty driverCarInfo hides the car line; isShowDriverCarInfo below is simply
        // its negation.
        return TextUtils.isEmpty(driverCarInfo);
    }

    public boolean isShowDriverCarInfo() {
        return !noShowDriverCarInfo();
    }

    public String getRiderNameAndRiderPhone() {
        // Rider name and phone separated by two spaces; a null part prints as null.
        return riderName + "  " + riderPhone;
    }

    public String getAppointmentTimeHandle() {
        return handleTime(appointmentTime);
    }

    public String getArriveTimeHandle() {
        return handleTime(arriveTime);
    }

    /** "yyyy-MM-dd HH:mm:ss" 显示为 "yyyy-MM-dd HH:mm"，空为空 */
    private static String handleTime(String time) {
        // Only the length is checked, so any string over 16 characters is cut at 16 whatever its
        // format, while shorter ones pass unchanged.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return time.length() > 16 ? time.substring(0, 16) : time;
    }
}
