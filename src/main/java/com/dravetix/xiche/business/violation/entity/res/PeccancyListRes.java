/*
 * Models a paged list of violation payment orders: the page fields wrap a list of DataListBean
 * orders, and each order holds its own list of PeccancyDetails sub-orders. All three types are
 * Serializable holders filled through setters, and only a few methods compute anything.
 * DataListBean.getDes looks up the order's type, state and refund type through the Violation enums
 * and picks a status prompt from them. PeccancyDetails turns its string codes for refund state,
 * sub-order state and refund channel into label text and into drawable and color resource ids for
 * display.
 */
package com.dravetix.xiche.business.violation.entity.res;

import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.config.orderstate.Violation;

import java.io.Serializable;
import java.util.List;

import androidx.annotation.DrawableRes;

public class PeccancyListRes implements Serializable {

    private int pageNum;
    private int pageSize;
    private int total;
    /**
     * Stays null until setDataList is called. The getter returns this same list object, so changes
     * made through it show up here.
     */
    private List<DataListBean> dataList;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One order in the page. The state, orderType and refundType codes are interpreted only inside
     * getDes, which also reads time for the pending-payment prompt.
     */
    public static class DataListBean implements Serializable {

        private String userCode;
        private String orderNo;
        private String orderType;
        private String createDate;
        private double payAmount;
        private double couponAmount;
        private String state;
        private String refundType;
        private String time;
        private String punishCode;
        private int failTotal;
        private int successTotal;
        private int processingTotal;
        private int peccancyTotal;
        private String failReason;
        private long countdownTime;
        private String plateNumber;
        /**
         * Sub-orders of this order, null until set. Each entry picks its label from its own codes,
         * not from this order's state.
         */
        private List<PeccancyDetails> peccancyDetails;

        //退款方式
        private int suborderRefundType;


        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }


        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getFailTotal() {
            return failTotal;
        }

        public void setFailTotal(int failTotal) {
            this.failTotal = failTotal;
        }

        public int getSuccessTotal() {
            return successTotal;
        }

        public void setSuccessTotal(int successTotal) {
            this.successTotal = successTotal;
        }

        public int getProcessingTotal() {
            return processingTotal;
        }

        public void setProcessingTotal(int processingTotal) {
            this.processingTotal = processingTotal;
        }

        public int getPeccancyTotal() {
            return peccancyTotal;
        }

        public void setPeccancyTotal(int peccancyTotal) {
            this.peccancyTotal = peccancyTotal;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }


        public long getCountdownTime() {
            return countdownTime;
        }

        public void setCountdownTime(long countdownTime) {
            this.countdownTime = countdownTime;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        /**
         * Does three lookups up front, one each for order state, order type and refund type. A
         * WZDJ order picks its text by order state, an FDDJ order picks it by refund state, and
         * every other type gets an empty string.
         */
        public String getDes() {
            String status;
            Violation.OrderState orderState = Violation.OrderState.findNameByValue(state);
            Violation.OrderType type = Violation.OrderType.findByValue(orderType);
            // Looked up for every order, but only the FDDJ branch reads it.
            Violation.RefundStateType refundState = Violation.RefundStateType.findByValue(refundType);
            if (type == Violation.OrderType.WZDJ) {
                switch (orderState) {
                    // DATAAdd asks the user to supply the missing materials and warns that a
                    // refund is arranged if they are not in by 7 the next morning.
                    case DATAAdd://数据补充中
                        status = "请尽快补充资料，次日7点前未补充资料将安排退款";
                        break;
                    case WAITPAY://待支付
                        // The time field is spliced in as is. Example: with time "18:00" the
                        // prompt asks for payment before 18:00 and says the order is cancelled
                        // after that.
                        status = "请于" + time + "前完成支付，超时自动取消";
                        break;
                    // Any other order state of a WZDJ order shows no status text.
                    default:
                        status = "";
                }
            } else {
                if (type == Violation.OrderType.FDDJ) {
                    // Of the three refund outcomes, the success and failure messages both end with
                    // failReason after the colon, while the refunding message carries no reason.
                    if (refundState == Violation.RefundStateType.REFUNDSUCCESSFULLY) {
                        status = "代缴失败，已为您退款，失败原因:" + failReason;
                    } else if (refundState == Violation.RefundStateType.REFUNDFAILED) {
                        status = "代缴失败，系统退款未成功，请联系客服。失败原因:" + failReason;
                    } else if (refundState == Violation.RefundStateType.REFUNDING) {
                        status = "代缴失败，系统正在为您处理退款";
                    } else {
                        // An FDDJ order with any other refund state shows nothing.
                        status = "";
                    }
                } else {
                    status = "";
                }
            }
            return status;
        }

        public String getPunishCode() {
            return punishCode;
        }

        public void setPunishCode(String punishCode) {
            this.punishCode = punishCode;
        }


        public int getSuborderRefundType() {
            return suborderRefundType;
        }

        public void setSuborderRefundType(int suborderRefundType) {
            this.suborderRefundType = suborderRefundType;
        }

        public List<PeccancyDetails> getPeccancyDetails() {
            return peccancyDetails;
        }

        public void setPeccancyDetails(List<PeccancyDetails> peccancyDetails) {
            this.peccancyDetails = peccancyDetails;
        }

    }

    /**
     * One sub-order of a DataListBean. Its display methods read only string codes: refundState "1"
     * to "3" for refund progress, and suborderState "3", "4", "5" or "7" with refundChannel "4"
     * for the outcome label. Every comparison goes through TextUtils.equals, so a null field
     * matches no code and falls through to the default result.
     */
    public static class PeccancyDetails implements Serializable {

        private String suborderNo;
        private String suborderState;
        private String peccancyTime;
        private String peccancySite;
        private String peccancyBeh;
        private int fine;
        private int peccancyDeduction;
        private int serviceAmount;
        private String refundAmount;
        private String refundDate;
        private String refundState;

        //退款流水
        private String refundChannel;
        private String failReason;
        private String refundSuccessDate;
        private String refundFailDate;

        public String getSuborderNo() {
            return suborderNo;
        }

        public void setSuborderNo(String suborderNo) {
            this.suborderNo = suborderNo;
        }

        public String getSuborderState() {
            return suborderState;
        }

        public void setSuborderState(String suborderState) {
            this.suborderState = suborderState;
        }

        public String getPeccancyTime() {
            return peccancyTime;
        }

        public void setPeccancyTime(String peccancyTime) {
            this.peccancyTime = peccancyTime;
        }

        public String getPeccancySite() {
            return peccancySite;
        }

        public void setPeccancySite(String peccancySite) {
            this.peccancySite = peccancySite;
        }

        public String getPeccancyBeh() {
            return peccancyBeh;
        }

        public void setPeccancyBeh(String peccancyBeh) {
            this.peccancyBeh = peccancyBeh;
        }

        public int getFine() {
            return fine;
        }

        public void setFine(int fine) {
            this.fine = fine;
        }

        public int getPeccancyDeduction() {
            return peccancyDeduction;
        }

        public void setPeccancyDeduction(int peccancyDeduction) {
            this.peccancyDeduction = peccancyDeduction;
        }

        public int getServiceAmount() {
            return serviceAmount;
        }

        public void setServiceAmount(int serviceAmount) {
            this.serviceAmount = serviceAmount;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        public String getRefundDate() {
            return refundDate;
        }

        public void setRefundDate(String refundDate) {
            this.refundDate = refundDate;
        }

        public String getRefundState() {
            return refundState;
        }

        public void setRefundState(String refundState) {
            this.refundState = refundState;
        }

        public String getRefundChannel() {
            return refundChannel;
        }

        public void setRefundChannel(String refundChannel) {
            this.refundChannel = refundChannel;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        /**
         * Maps refundState "1" to refunding, "2" to refund succeeded and "3" to refund failed.
         * Null or any other code gives an empty string.
         */
        public String toRefundString() {
            if (TextUtils.equals(refundState, "1")) {
                return "退款中";
            } else if (TextUtils.equals(refundState, "2")) {
                return "退款成功";
            } else if (TextUtils.equals(refundState, "3")) {
                return "退款失败";
            }
            return "";
        }

        /**
         * True exactly when toRefundString would return an empty string, so the two methods must
         * list the same three codes.
         */
        public boolean isNotRefund() {
            return !TextUtils.equals(refundState, "1") && !TextUtils.equals(refundState, "2") && !TextUtils.equals(refundState, "3");
        }

        public String getRefundSuccessDate() {
            return refundSuccessDate;
        }

        public void setRefundSuccessDate(String refundSuccessDate) {
            this.refundSuccessDate = refundSuccessDate;
        }

        public String getRefundFailDate() {
            return refundFailDate;
        }

        public void setRefundFailDate(String refundFailDate) {
            this.refundFailDate = refundFailDate;
        }

        /**
         * False only when suborderState is "4", the code getLabelName reports as success. Null and
         * every other code give true.
         */
        public boolean isShowLabel() {
            return !TextUtils.equals(suborderState, "4");
        }

        /**
         * 在item显示
         */
        public String getLabelName() {
            // Tested in this order: state "5", or state "7" together with refundChannel "4", gives
            // the failure text; then "4" gives success, and "3" gives the in-progress text with a
            // trailing ">". State "7" with any other channel returns an empty string, as does
            // every unlisted state.
            if (TextUtils.equals(suborderState, "5") || (TextUtils.equals(suborderState, "7") && TextUtils.equals("4", refundChannel))) {
                //失败
                return "代缴失败";
            } else if (TextUtils.equals(suborderState, "4")) {
                //成功
                return "代缴成功";
            } else if (TextUtils.equals(suborderState, "3")) {
                return "处理中>";
            }
            return "";
        }

        /**
         * Chooses the label background from the same three outcomes as getLabelName: failure,
         * success and in progress.
         */
        @DrawableRes
        public int getLabelBgDrawable() {
            // The failure test here is wider than getLabelName's and is checked first: state "5",
            // state "7" or refundChannel "4" each selects the failure drawable on its own.
            // Example: state "4" with refundChannel "4" takes this branch, not the success branch.
            if (TextUtils.equals(suborderState, "5") || TextUtils.equals(suborderState, "7") || TextUtils.equals("4", refundChannel)) {
                //失败
                return R.drawable.arc_bg2_1_ff5400;
            } else if (TextUtils.equals(suborderState, "4")) {
                //成功
                return R.drawable.arc_bg2_1_01c34d;
            } else if (TextUtils.equals(suborderState, "3")) {
                return R.drawable.arc_bg2_1_149eff;
            }
            // No match returns -1, which is not a drawable id, so callers must check for it before
            // using the result as a background.
            return -1;
        }

        /**
         * Uses the same tests in the same order as getLabelBgDrawable. The result is a color
         * resource id, which has to be resolved through the app resources before it can be used as
         * a color.
         */
        public int getLabelTextColor() {
            if (TextUtils.equals(suborderState, "5") || TextUtils.equals(suborderState, "7") || TextUtils.equals("4", refundChannel)) {
                //失败
                return R.color.cff5400;
            } else if (TextUtils.equals(suborderState, "4")) {
                //成功
                return R.color.c01c34d;
            } else if (TextUtils.equals(suborderState, "3")) {
                return R.color.c149eff;
            }
            // Here -1 again marks no match and is not a color resource.
            return -1;
        }

    }


}
