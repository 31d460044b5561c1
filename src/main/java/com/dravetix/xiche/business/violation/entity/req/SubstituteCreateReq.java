/*
 * Builds the body for creating a substitute-handling order: the amounts, the plate number, the
 * violation list as one string, and coupon ids. The CouponSelectState constructor fills the coupon
 * part by copying the discount and the ids of the chosen normal and VIP coupons, using empty
 * strings when a coupon is not chosen. It also takes activityCode from the user session's city
 * code. PeccancysBean describes one violation entry, but this class stores the list only as the
 * peccancys string.
 */
package com.dravetix.xiche.business.violation.entity.req;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;

import java.io.Serializable;

import app.voucher.state.CouponSelectState;
import app.core.UserSession;

public class SubstituteCreateReq extends HttpReqHeader {
    /**
     * Spelled bserviceAmount here, unlike bServiceAmount in PeccancyTicketCreateReq, so the two
     * requests expose differently named properties.
     */
    private double bserviceAmount;
    /**
     * Separate from the ticket and user-coupon ids; the coupon constructor never sets it.
     */
    private String couponId;
    private double fineAmount;   //罚款
    private String orderChannel;
    /**
     * Supplied by the caller; nothing here fills it in.
     */
    private String orderTimeStamp;
    /**
     * A String, so the caller must serialize the violation entries into text before setting it.
     */
    private String peccancys;
    private String plateNumber;    //车牌号码
    private double serviceAmount;
    /**
     * Not computed from the fine, service or coupon amounts here. The caller sets it.
     */
    private double totalAmount;
    /**
     * The coupon constructor fills this from couponState.getDiscount().
     */
    private double couponAmount;
    private String userCouponId;   //平常优惠券Id
    private String vipCouponId;     //会员优惠券Id
    private String ticketId;  //平常优惠券id
    private String vipTicketId;   // 会员优惠券Id
    private String activityCode;


    public double getBserviceAmount() {
        return bserviceAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public String getCouponId() {
        return couponId;
    }

    public double getFineAmount() {
        return fineAmount;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getOrderTimeStamp() {
        return orderTimeStamp;
    }

    public String getPeccancys() {
        return peccancys;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public double getServiceAmount() {
        return serviceAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public String getVipCouponId() {
        return vipCouponId;
    }

    public void setBserviceAmount(double bserviceAmount) {
        this.bserviceAmount = bserviceAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setFineAmount(double fineAmount) {
        this.fineAmount = fineAmount;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderTimeStamp(String orderTimeStamp) {
        this.orderTimeStamp = orderTimeStamp;
    }

    public void setPeccancys(String peccancys) {
        this.peccancys = peccancys;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }


    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setVipCouponId(String vipCouponId) {
        this.vipCouponId = vipCouponId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getVipTicketId() {
        return vipTicketId;
    }

    public void setVipTicketId(String vipTicketId) {
        this.vipTicketId = vipTicketId;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    /**
     * Leaves every id field null and every amount at 0.0, unlike the coupon constructor, which
     * writes empty strings for ids.
     */
    public SubstituteCreateReq() {

    }

    /**
     * A null couponState leaves every field at its default, including activityCode. Example: with
     * only a VIP coupon chosen, ticketId and userCouponId become "", vipCouponId takes the
     * coupon's getUserCouponId() and vipTicketId takes its getTicketId().
     */
    public SubstituteCreateReq(CouponSelectState couponState) {
        if (couponState != null) {
            couponAmount = couponState.getDiscount();
            GetCashCouponInfoResData normalCoupon = couponState.getSelectedCoupon();
            GetCashCouponInfoResData vipCoupon = couponState.getSelectedVipCoupon();
            // With no normal coupon, both normal ids become empty strings rather than null.
            if (normalCoupon != null) {
                ticketId = normalCoupon.getTicketId();
                userCouponId = normalCoupon.getUserCouponId();
            } else {
                ticketId = "";
                userCouponId = "";
            }

            if (vipCoupon != null) {
                // The VIP pair is mapped the same way as the normal pair: the user-coupon id goes
                // to vipCouponId and the ticket id to vipTicketId.
                vipCouponId = vipCoupon.getUserCouponId();
                vipTicketId = vipCoupon.getTicketId();
            } else {
                vipCouponId = "";
                vipTicketId = "";
            }
            // Set only when the session city code is non-empty; otherwise activityCode stays null.
            if (!TextUtils.isEmpty(UserSession.getShared().getCityCode())) {
                activityCode = UserSession.getShared().getCityCode();
            }
        }


    }

    /**
     * One violation entry, made Serializable so it can be passed between components. The fine and
     * amounts are doubles, while the deduction and item number are strings.
     */
    public static class PeccancysBean implements Serializable {
        private double bserviceAmount;
        private double fine;
        private String peccancyBeh;
        private String peccancyDeduction;
        private String peccancyItemNumber;
        private String peccancySite;
        private String peccancyTime;
        private double serviceAmount;

        public double getBserviceAmount() {
            return bserviceAmount;
        }

        public double getFine() {
            return fine;
        }

        public String getPeccancyBeh() {
            return peccancyBeh;
        }

        public String getPeccancyDeduction() {
            return peccancyDeduction;
        }

        public String getPeccancyItemNumber() {
            return peccancyItemNumber;
        }

        public String getPeccancySite() {
            return peccancySite;
        }

        public String getPeccancyTime() {
            return peccancyTime;
        }

        public double getServiceAmount() {
            return serviceAmount;
        }

        public void setBserviceAmount(double bserviceAmount) {
            this.bserviceAmount = bserviceAmount;
        }

        public void setFine(double fine) {
            this.fine = fine;
        }

        public void setPeccancyBeh(String peccancyBeh) {
            this.peccancyBeh = peccancyBeh;
        }

        public void setPeccancyDeduction(String peccancyDeduction) {
            this.peccancyDeduction = peccancyDeduction;
        }

        public void setPeccancyItemNumber(String peccancyItemNumber) {
            this.peccancyItemNumber = peccancyItemNumber;
        }

        public void setPeccancySite(String peccancySite) {
            this.peccancySite = peccancySite;
        }

        public void setPeccancyTime(String peccancyTime) {
            this.peccancyTime = peccancyTime;
        }

        public void setServiceAmount(double serviceAmount) {
            this.serviceAmount = serviceAmount;
        }
    }
}
