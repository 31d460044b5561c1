/*
 * Describes one order together with its ticket list and timestamps, and derives display text and
 * flags from string state codes. The outer bean looks up its state through Violation.OrderState to
 * answer isMakeUp and getStateDes. PeccancyInfosBean holds totals and a list of
 * PeccancyDetailsBean. Each PeccancyDetailsBean turns its suborderState, refundChannel and
 * refundState into a label, a drawable, a colour resource and refund text. The three label methods
 * and isPaymentFailure test the same conditions in the same order, so a change to one needs the
 * same change in the others.
 */
package com.dravetix.xiche.business.violation.entity.res;

import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.config.orderstate.Violation;

import java.io.Serializable;
import java.util.List;

import androidx.annotation.DrawableRes;

public class SubstituteDetailRes implements Serializable {
    private String asPayWay;
    /**
     * A primitive long, so it reads 0 when the field was never set.
     */
    private long countdownTime;
    private double couponAmount;
    private String orderNo;
    private String orderType;
    /**
     * Boxed Double so that "absent" (null) can be told apart from 0.0. getCouponAmount relies on
     * that difference; getPayAmount reports an absent value as 0.0.
     */
    private Double payAmount;
    private String payChannel;
    private String payOrderNo;
    private PeccancyInfosBean peccancyInfos;
    private String plateNumber;
    private String refundType;
    private double serviceAmount;
    private String state;
    private TimeBeanBean timeBean;
    private String tipContent;
    /**
     * Boxed, and getTotalAmount returns it as a Double that may be null. Auto-unboxing a null
     * result into a double throws NullPointerException.
     */
    private Double totalAmount;
    private String userCode;
    private String vipCoupon;
    private double voucherAmount;

    public String getAsPayWay() {
        return this.asPayWay;
    }

    public long getCountdownTime() {
        return this.countdownTime;
    }

    public double getCouponAmount() {
        return this.payAmount == null ? this.couponAmount : this.payAmount.doubleValue();
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getOrderType() {
        return this.orderType;
    }

    public boolean isMakeUp() {
        // TextUtils.equals accepts null on either side, so a null state compares without throwing
        // here.
        return TextUtils.equals(Violation.OrderState.DATAAdd.getValues(), getState());
    }

    public double getPayAmount() {
        // Returns 0.0 when payAmount was never set.
        return this.payAmount == null ? 0.0 : this.payAmount.doubleValue();
    }

    public String getPayChannel() {
        return this.payChannel;
    }

    public String getPayOrderNo() {
        return this.payOrderNo;
    }

    public PeccancyInfosBean getPeccancyInfos() {
        return this.peccancyInfos;
    }

    public String getPlateNumber() {
        return this.plateNumber;
    }

    public String getRefundType() {
        return this.refundType;
    }

    public double getServiceAmount() {
        return this.serviceAmount;
    }

    public String getState() {
        return this.state;
    }

    public String getStateDes() {
        Violation.OrderState orderState = Violation.OrderState.findNameByValue(state);
        // Only DATAAdd and PAYREFUND produce text. DATAAdd asks the user to supply missing
        // material before 7 o'clock the next day or be refunded; PAYREFUND says the order is
        // cancelled and the payment goes back to the original account. Every other state returns
        // the empty string, never null.
        switch (orderState) {
            case DATAAdd:
                return "请尽快补充资料，次日7点前未补充资料将安排退款";
            case PAYREFUND:
                return "您的订单已取消，支付金额将退款至原支付账户";
            default:
                return "";
        }
    }


    public TimeBeanBean getTimeBean() {
        return this.timeBean;
    }

    public String getTipContent() {
        return this.tipContent;
    }

    public Double getTotalAmount() {
        return this.totalAmount;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public String getVipCoupon() {
        return this.vipCoupon;
    }

    public double getVoucherAmount() {
        return this.voucherAmount;
    }

    public void setAsPayWay(String asPayWay) {
        this.asPayWay = asPayWay;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayAmount(double payAmount) {
        // Once this is called the field is never null again, and no setter in this class sets it
        // back to null.
        this.payAmount = Double.valueOf(payAmount);
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPeccancyInfos(PeccancyInfosBean peccancyInfos) {
        this.peccancyInfos = peccancyInfos;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimeBean(TimeBeanBean timeBean) {
        this.timeBean = timeBean;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    /**
     * Takes a boxed Double, so null is accepted and stored as is.
     */
    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setVipCoupon(String vipCoupon) {
        this.vipCoupon = vipCoupon;
    }

    public void setVoucherAmount(double voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    /**
     * The int totals are stored separately from peccancyDetails and are never recomputed from the
     * list. fineTotal is therefore not guaranteed to equal the sum of each detail's fine, which is
     * a double.
     */
    public static class PeccancyInfosBean implements Serializable {
        private int deductionTotal;
        private int fineTotal;
        /**
         * May be null. The getter returns this same list, so adding to or removing from the
         * returned list changes the bean.
         */
        private List<PeccancyDetailsBean> peccancyDetails;
        private int peccancyTotal;
        private String plateNumber;

        public int getDeductionTotal() {
            return this.deductionTotal;
        }

        public int getFineTotal() {
            return this.fineTotal;
        }

        public List<PeccancyDetailsBean> getPeccancyDetails() {
            return this.peccancyDetails;
        }

        public int getPeccancyTotal() {
            return this.peccancyTotal;
        }

        public String getPlateNumber() {
            return this.plateNumber;
        }

        public void setDeductionTotal(int deductionTotal) {
            this.deductionTotal = deductionTotal;
        }

        public void setFineTotal(int fineTotal) {
            this.fineTotal = fineTotal;
        }

        public void setPeccancyDetails(List<PeccancyDetailsBean> peccancyDetails) {
            this.peccancyDetails = peccancyDetails;
        }

        public void setPeccancyTotal(int peccancyTotal) {
            this.peccancyTotal = peccancyTotal;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }


        /**
         * Describes one ticket inside the order. Display helpers read suborderState, refundChannel
         * and refundState, all compared with TextUtils.equals, so null never throws and only exact
         * text matches.
         */
        public static class PeccancyDetailsBean implements Serializable {
            private String failReason;
            private double fine;
            private String peccancyBeh;
            private int peccancyDeduction;
            private String peccancySite;
            private String peccancyTime;
            private double refundAmount;
            private String refundChannel;
            private String refundDate;
            private String refundFailDate;
            private String refundState;
            private String refundSuccessDate;
            private double serviceAmount;
            private String suborderNo;
            private String suborderState;
            /**
             * Public and written directly rather than through a setter. Because it is not
             * transient, it is serialized along with the other fields.
             */
            public boolean isCheck;


            public String getFailReason() {
                return this.failReason;
            }

            public double getFine() {
                return this.fine;
            }


            @DrawableRes
            public int getLabelBgDrawable() {
                // The failure branch is tested first: suborderState "5", or "7" together with
                // refundChannel "4". A "7" with any other channel matches none of the later
                // branches and falls to -1. For example, suborderState "7" with refundChannel "2"
                // gives -1.
                if (TextUtils.equals(this.suborderState, "5") ||
                        (TextUtils.equals(this.suborderState, "7") && TextUtils.equals("4", refundChannel))) {
                    //代缴失败显示
                    return R.drawable.arc_bg2_1_ff5400;
                } else if (TextUtils.equals(this.suborderState, "4")) {
                    return R.drawable.arc_bg2_1_01c34d;
                } else if (TextUtils.equals(this.suborderState, "3")) {
                    return R.drawable.arc_bg2_1_149eff;
                } else {
                    // -1 means no label. It is not a valid resource id, so it must not be passed
                    // to a resource lookup.
                    return -1;
                }
            }

            /**
             * Uses the same branch order as getLabelBgDrawable and returns the text for payment
             * failed, payment succeeded or processing. Any other state returns the empty string.
             */
            public String getLabelName() {
                if (TextUtils.equals(this.suborderState, "5") ||
                        (TextUtils.equals(this.suborderState, "7") && TextUtils.equals("4", refundChannel))) {
                    return "代缴失败";
                } else if (TextUtils.equals(this.suborderState, "4")) {
                    return "代缴成功";
                } else if (TextUtils.equals(this.suborderState, "3")) {
                    return "处理中";
                } else {
                    return "";
                }
            }

            /**
             * Returns an R.color resource id, not a colour value. It has to be resolved through
             * Resources or ContextCompat before it can be used as a text colour, and -1 again
             * means no label.
             */
            public int getLabelTextColor() {
                if (TextUtils.equals(this.suborderState, "5") ||
                        (TextUtils.equals(this.suborderState, "7") && TextUtils.equals("4", refundChannel))) {
                    //代缴失败显示
                    return R.color.cfd7e2d;
                } else if (TextUtils.equals(this.suborderState, "4")) {
                    return R.color.c01c34d;
                } else if (TextUtils.equals(this.suborderState, "3")) {
                    return R.color.c149eff;
                } else {
                    return -1;
                }
            }

            public String getPeccancyBeh() {
                return this.peccancyBeh;
            }

            public int getPeccancyDeduction() {
                return this.peccancyDeduction;
            }

            public String getPeccancySite() {
                return this.peccancySite;
            }

            public String getPeccancyTime() {
                return this.peccancyTime;
            }

            public double getRefundAmount() {
                return this.refundAmount;
            }

            public String getRefundChannel() {
                return this.refundChannel;
            }

            public String getRefundDate() {
                // Falls back in order: refundDate, then refundSuccessDate, then refundFailDate.
                // TextUtils.isEmpty treats both null and "" as empty. For example, refundDate ""
                // with refundSuccessDate "x" returns "x". If the first two are empty,
                // refundFailDate is returned as stored, even when it too is null or empty.
                return !TextUtils.isEmpty(this.refundDate) ? this.refundDate : !TextUtils.isEmpty(this.refundSuccessDate) ? this.refundSuccessDate : this.refundFailDate;
            }

            public String getRefundFailDate() {
                return this.refundFailDate;
            }

            public String getRefundState() {
                return this.refundState;
            }

            public String getRefundSuccessDate() {
                return this.refundSuccessDate;
            }

            public double getServiceAmount() {
                return this.serviceAmount;
            }

            public boolean isRefundSuccess() {
                // True unless refundState is exactly "3". Null, empty and every other code give
                // true, matching the text chosen by isRefundSuccessToString.
                return !TextUtils.equals(this.refundState, "3");
            }

            public String isRefundSuccessToString() {
                if (TextUtils.equals(this.refundState, "3")) {
                    return "退款失败";
                }
                return "退款成功";
            }

            public boolean isNotRefund() {
                // True for any value outside "1", "2" and "3", including null and empty. A null or
                // empty state therefore also makes isRefunding true, so the two checks can both
                // hold at once.
                return !TextUtils.equals(refundState, "1") && !TextUtils.equals(refundState, "2") && !TextUtils.equals(refundState, "3");
            }

            public boolean isRefunding() {
                // True for "1" and also for null or empty, which TextUtils.isEmpty both accepts.
                return TextUtils.equals(refundState, "1") || TextUtils.isEmpty(this.refundState);
            }

            public boolean isPaymentFailure() {
                // Uses the same condition as the failure branch of the three label methods.
                return TextUtils.equals(this.suborderState, "5") || (TextUtils.equals(this.suborderState, "7") && TextUtils.equals("4", refundChannel));
            }

            /**
             * Maps "1", "2" and "3" to refund-in-progress, refund-succeeded and refund-failed
             * text. Any other value, null included, returns the empty string, whereas
             * isRefundSuccessToString reports success for those values.
             */
            public String toRefundString() {
                if (TextUtils.equals(this.refundState, "1")) {
                    return "退款中";
                } else if (TextUtils.equals(this.refundState, "2")) {
                    return "退款成功";
                }
                if (TextUtils.equals(this.refundState, "3")) {
                    return "退款失败";
                }
                return "";
            }

            public String getSuborderNo() {
                return this.suborderNo;
            }

            public String getSuborderState() {
                return this.suborderState;
            }

            public void setFailReason(String failReason) {
                this.failReason = failReason;
            }

            public void setFine(double fine) {
                this.fine = fine;
            }


            public void setPeccancyBeh(String peccancyBeh) {
                this.peccancyBeh = peccancyBeh;
            }

            public void setPeccancyDeduction(int peccancyDeduction) {
                this.peccancyDeduction = peccancyDeduction;
            }

            public void setPeccancySite(String peccancySite) {
                this.peccancySite = peccancySite;
            }

            public void setPeccancyTime(String peccancyTime) {
                this.peccancyTime = peccancyTime;
            }

            public void setRefundAmount(double refundAmount) {
                this.refundAmount = refundAmount;
            }

            public void setRefundChannel(String refundChannel) {
                this.refundChannel = refundChannel;
            }

            public void setRefundDate(String refundDate) {
                this.refundDate = refundDate;
            }

            public void setRefundFailDate(String refundFailDate) {
                this.refundFailDate = refundFailDate;
            }

            public void setRefundState(String refundState) {
                this.refundState = refundState;
            }

            public void setRefundSuccessDate(String refundSuccessDate) {
                this.refundSuccessDate = refundSuccessDate;
            }

            public void setServiceAmount(double serviceAmount) {
                this.serviceAmount = serviceAmount;
            }

            public void setSuborderNo(String suborderNo) {
                this.suborderNo = suborderNo;
            }

            public void setSuborderState(String suborderState) {
                this.suborderState = suborderState;
            }
        }
    }


    /**
     * Same fields as PeccancyTicketDetailRes.TimeBeanBean but a separate type. Values cannot be
     * assigned across the two without copying each field.
     */
    public static class TimeBeanBean implements Serializable {
        private String cancelDate;
        private String completeDate;
        private String createDate;
        private String payDate;
        private String refundDate;
        private String refundFailDate;
        private String refundSuccessDate;

        public String getCancelDate() {
            return this.cancelDate;
        }

        public String getCompleteDate() {
            return this.completeDate;
        }

        public String getCreateDate() {
            return this.createDate;
        }

        public String getPayDate() {
            return this.payDate;
        }

        /**
         * Returns the raw field, without the fallback to the success or failure dates that
         * PeccancyDetailsBean.getRefundDate applies.
         */
        public String getRefundDate() {
            return this.refundDate;
        }

        public String getRefundFailDate() {
            return this.refundFailDate;
        }

        public String getRefundSuccessDate() {
            return this.refundSuccessDate;
        }

        public void setCancelDate(String cancelDate) {
            this.cancelDate = cancelDate;
        }

        public void setCompleteDate(String completeDate) {
            this.completeDate = completeDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public void setRefundDate(String refundDate) {
            this.refundDate = refundDate;
        }

        public void setRefundFailDate(String refundFailDate) {
            this.refundFailDate = refundFailDate;
        }

        public void setRefundSuccessDate(String refundSuccessDate) {
            this.refundSuccessDate = refundSuccessDate;
        }
    }
}
