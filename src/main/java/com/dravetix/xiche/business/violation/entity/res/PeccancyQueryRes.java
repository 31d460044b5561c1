/*
 * Holds the result of a violation query for one plate: totals kept as strings, coupon data in
 * CouponMsgBean, rule and tip texts, and a list of PeccancyDetailsBean entries. Each entry's
 * isSupportSubstitude code drives everything computed here. getPeccancyDetailsBySort groups the
 * entries by that code, and each entry maps the same code to a label name, a background drawable
 * and a text color. "0" or empty counts as not payable, "1" as payable and "2" as in progress. Any
 * other code falls back to the not-payable label, and only "3" hides the label.
 */
package com.dravetix.xiche.business.violation.entity.res;

import android.text.TextUtils;

import com.dravetix.xiche.R;

import app.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据车牌号查询违章数据返回结果bean
 */

public class PeccancyQueryRes implements Serializable {

    private CouponMsgBean couponMsgBean;  //优惠劵信息
    private String deductionTotal; //总扣分
    private String fineTotal;  //总罚款
    private List<PeccancyDetailsBean> peccancyDetails; //违章详情列表
    private String peccancyTotal;  //总违章
    private String plateNumber;  //车辆号牌
    private String ruleContent;  //优惠费用规则说明
    private String tipContent;  //优惠券使用说明

    public CouponMsgBean getCouponMsgBean() {
        return couponMsgBean;
    }

    public String getDeductionTotal() {
        return deductionTotal;
    }

    public String getFineTotal() {
        return fineTotal;
    }

    public List<PeccancyDetailsBean> getPeccancyDetails() {
        return peccancyDetails;
    }

    //排好序的 罚单
    public List<PeccancyDetailsBean> getPeccancyDetailsBySort() {
        // Returns null, not an empty list, when the stored list is null or empty. Otherwise it
        // builds a new list, and the stored one keeps its order. Example: entries A, B, C, D with
        // codes "0", "1", "2", "1" come back as B, D, C, A, followed by null.
        if (peccancyDetails != null && peccancyDetails.size() > 0) {
            List<PeccancyDetailsBean> sorted = new ArrayList<>();
            List<PeccancyDetailsBean> payable = new ArrayList<>();
            List<PeccancyDetailsBean> inProgress = new ArrayList<>();
            List<PeccancyDetailsBean> notPayable = new ArrayList<>();
            // Null beans are skipped, and any code other than null, "", "0", "1" or "2" (for
            // example "3") is placed with the not payable group.
            for (int i = 0; i < peccancyDetails.size(); i++) {
                PeccancyDetailsBean bean = peccancyDetails.get(i);
                if (bean != null) {
                    String isSupportSubstitude = bean.getIsSupportSubstitude();
                    if (TextUtils.equals(isSupportSubstitude, "0") || TextUtils.isEmpty(isSupportSubstitude)) {
                        notPayable.add(bean);
                    } else if (TextUtils.equals(isSupportSubstitude, "1")) {
                        payable.add(bean);
                    } else if (TextUtils.equals(isSupportSubstitude, "2")) {
                        inProgress.add(bean);
                    } else {
                        notPayable.add(bean);
                    }
                }
            }

            // The order is fixed: payable ("1") first, then in progress ("2"), then not payable
            // ("0", empty or any other code), each group keeping its original order.
            if (payable.size() > 0) {
                sorted.addAll(payable);
            }
            if (inProgress.size() > 0) {
                sorted.addAll(inProgress);
            }
            if (notPayable.size() > 0) {
                sorted.addAll(notPayable);
            }
            // One null element is appended after the entries whenever any bean was kept, so code
            // reading the result must expect a null last item. If every source bean was null, the
            // result is an empty list with no null added.
            if (sorted.size() > 0) {
                sorted.add(null);
            }
            return sorted;
        }
        return null;
    }

    public String getPeccancyTotal() {
        return peccancyTotal;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setCouponMsgBean(CouponMsgBean couponMsgBean) {
        this.couponMsgBean = couponMsgBean;
    }

    public void setDeductionTotal(String deductionTotal) {
        this.deductionTotal = deductionTotal;
    }

    public void setFineTotal(String fineTotal) {
        this.fineTotal = fineTotal;
    }

    public void setPeccancyDetails(List<PeccancyDetailsBean> peccancyDetails) {
        this.peccancyDetails = peccancyDetails;
    }

    public void setPeccancyTotal(String peccancyTotal) {
        this.peccancyTotal = peccancyTotal;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    /**
     * 优惠券信息Bean
     */
    public static class CouponMsgBean implements Serializable {
        private String couponId;  //优惠券id
        private double ticketAmount;  //优惠券金额
        private String ticketId;  //优惠券项目id
        private String ticketName;  //优惠券名称
        private int validDay;  //优惠券有效期

        public String getCouponId() {
            return couponId;
        }

        public double getTicketAmount() {
            return ticketAmount;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getTicketName() {
            return ticketName;
        }

        public int getValidDay() {
            return validDay;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setTicketAmount(double ticketAmount) {
            this.ticketAmount = ticketAmount;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public void setValidDay(int validDay) {
            this.validDay = validDay;
        }
    }


    /**
     * 违章详情Bean
     */
    public static class PeccancyDetailsBean implements Serializable {
        private double bserviceAmount;  //代办服务费
        private String dealNum; //业务/处理编号
        private int deduction; //扣分
        private String fine; //罚款
        private String isSupportSubstitude; //是否可代办，0 不可办，1可办，2处理中
        private String peccancyBeh; //违章行为描述
        private String peccancyCode; //违章代码
        private String peccancySite; //违章地点
        private String peccancyTime; //违章时间
        private String plateNumber; //车牌号
        private String sentenceNum; //判决编号
        private double serviceAmount; //代办服务费
        /**
         * Public field with no accessors that starts false. None of the sorting or label methods
         * read it.
         */
        public boolean isCheck;

        public double getBserviceAmount() {
            return bserviceAmount;
        }

        public String getDealNum() {
            return dealNum;
        }

        public int getDeduction() {
            return deduction;
        }

        public String getFine() {
            return fine;
        }

        /**
         * Parses fine through CommonUtils.parseDoubleSafe on every call rather than storing the
         * number.
         */
        public double getFineToDouble() {
            return CommonUtils.parseDoubleSafe(fine);
        }

        public String getIsSupportSubstitude() {
            return isSupportSubstitude;
        }

        public String getPeccancyBeh() {
            return peccancyBeh;
        }

        public String getPeccancyCode() {
            return peccancyCode;
        }

        public String getPeccancySite() {
            return peccancySite;
        }

        public String getPeccancyTime() {
            return peccancyTime;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getSentenceNum() {
            return sentenceNum;
        }

        public double getServiceAmount() {
            return serviceAmount;
        }

        /**
         * 是否可办理
         */
        public boolean isAvailable() {
            // True only for "1", the same code that puts an entry in the first group of
            // getPeccancyDetailsBySort.
            return TextUtils.equals(isSupportSubstitude, "1");
        }

        /**
         * 不支持办理
         */
        public boolean isNotSupport() {
            // True for "0", null or empty. An unknown code such as "3" returns false here,
            // although getPeccancyDetailsBySort places it in the not-payable group and the label
            // methods show it as not payable.
            return TextUtils.equals(isSupportSubstitude, "0") || TextUtils.isEmpty(isSupportSubstitude);
        }

        /**
         * 是否显示标记
         */
        public boolean isShowLabel() {
            // False only for "3"; every other code, null included, shows a label.
            return !TextUtils.equals(isSupportSubstitude, "3");
        }

        public int getLabelBgDrawable() {
            // The not-payable codes and any unlisted code share one background, so this method
            // always returns a drawable id and never -1.
            if (TextUtils.equals(isSupportSubstitude, "0") || TextUtils.isEmpty(isSupportSubstitude)) {
                //不可办理
                return R.drawable.arc_bg2_cccccc;
            } else if (TextUtils.equals(isSupportSubstitude, "1")) {
                //可办理
                return R.drawable.arc_bg2_1_01c34d;
            } else if (TextUtils.equals(isSupportSubstitude, "2")) {
                return R.drawable.arc_bg2_1_149eff;
            }
            return R.drawable.arc_bg2_cccccc;
        }

        public int getLabelTextColor() {
            // Not-payable and unlisted codes get white text, while payable and in-progress codes
            // each get their own color. As with the background, the result is a color resource id,
            // not a color value.
            if (TextUtils.equals(isSupportSubstitude, "0") || TextUtils.isEmpty(isSupportSubstitude)) {
                //不可办理
                return R.color.white;
            } else if (TextUtils.equals(isSupportSubstitude, "1")) {
                //可办理
                return R.color.c01c34d;
            } else if (TextUtils.equals(isSupportSubstitude, "2")) {
                //处理中
                return R.color.c149eff;
            }
            return R.color.white;
        }

        public String getLabelName() {
            // Example: code "2" gives the in-progress text 处理中. Codes "3" and null both reach the
            // not-payable text, null through the isEmpty test and "3" through the final fallback.
            if (TextUtils.equals(isSupportSubstitude, "0") || TextUtils.isEmpty(isSupportSubstitude)) {
                //不可办理
                return "不可代缴";
            } else if (TextUtils.equals(isSupportSubstitude, "1")) {
                //可办理
                return "可代缴";
            } else if (TextUtils.equals(isSupportSubstitude, "2")) {
                //处理中
                return "处理中";
            }
            return "不可代缴";
        }

        public void setBserviceAmount(double bserviceAmount) {
            this.bserviceAmount = bserviceAmount;
        }

        public void setDealNum(String dealNum) {
            this.dealNum = dealNum;
        }

        public void setDeduction(int deduction) {
            this.deduction = deduction;
        }

        public void setFine(String fine) {
            this.fine = fine;
        }

        public void setIsSupportSubstitude(String isSupportSubstitude) {
            this.isSupportSubstitude = isSupportSubstitude;
        }

        public void setPeccancyBeh(String peccancyBeh) {
            this.peccancyBeh = peccancyBeh;
        }

        public void setPeccancyCode(String peccancyCode) {
            this.peccancyCode = peccancyCode;
        }

        public void setPeccancySite(String peccancySite) {
            this.peccancySite = peccancySite;
        }

        public void setPeccancyTime(String peccancyTime) {
            this.peccancyTime = peccancyTime;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setSentenceNum(String sentenceNum) {
            this.sentenceNum = sentenceNum;
        }

        public void setServiceAmount(double serviceAmount) {
            this.serviceAmount = serviceAmount;
        }
    }
}
