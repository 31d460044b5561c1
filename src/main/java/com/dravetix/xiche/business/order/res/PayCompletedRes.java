/*
 * Holds the data for the page shown after a successful payment: order number, type and state,
 * coupon amount, gift coupons and parameter records. getDes, isRedBg and getBtnName each turn
 * orderType into a Config.OrderType and branch on that type, and for two types also on state
 * compared with AnnualInspection or Violation state values. isRedBg and getBtnName share one
 * branch structure, so isRedBg is true exactly when getBtnName returns something other than
 * "查看订单", and a change to one must be mirrored in the other. PayEndGift formats coupon rules for
 * display, and PayEndParams wraps PayEndParamsData records in a BaseResListT.
 */
package com.dravetix.xiche.business.order.res;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.BaseResListT;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.config.orderstate.AnnualInspection;
import com.dravetix.xiche.config.orderstate.Violation;

import java.io.Serializable;
import java.util.List;

import app.util.CommonUtils;

// 支付成功页数据
public class PayCompletedRes implements Serializable{
    private String                      orderNo;         //订单号
    private String                      orderType;       //订单类型
    /**
     * Has no fixed values in this class; it is only compared with the MaterialsUploaded and
     * DATAAdd state values, and a null state matches neither.
     */
    private String                      state;

    /**
     * Returns the explanatory text for the order type, embedded line breaks included; a null or
     * empty orderType returns an empty string before any lookup, and a type with no case here also
     * gives an empty string.
     */
    public String getDes(){
        if (TextUtils.isEmpty(orderType)){
            return "";
        }else {
           // Switching on an enum throws NullPointerException when the value is null, so this
           // relies on findNameByValue returning a constant for every non-empty orderType it
           // receives.
           Config.OrderType type= Config.OrderType.findNameByValue(orderType);
            switch (type){
                case JSJ:
                    return "您的预约已成功提交，正在为您调派司机， 司机用车信\n息最晚于用车时间前3小时将发送至您的手机。";
                case FDDJ:
                    return "您的罚单代缴申请已提交成功，预计1-3个工作日内完\n成，办理成功后会以短信通知。";
                case DLJY:
                 return "您的救援呼叫已发出，正在为您通知附近司机，请稍\n候!";
                case NJDB:
                    // The NJDB text depends on state: the MaterialsUploaded value selects the
                    // upload request, and any other state, null included, selects the follow-up
                    // message.
                    if (TextUtils.equals(AnnualInspection.OrderState.MaterialsUploaded.getValues(),state)){
                        return "请上传年检所需材料（车辆行驶证照片及有效期内\n保单图片），材料上传后服务人员会尽快为您办理年检";
                    }else {
                       return "服务人员会于1-2个工作日内联系您告知服务细节，\n并协助您做好准备工作，请保持电话畅通。";
                   }
                case WZDJ:
                     // WZDJ follows the same pattern, with the DATAAdd state selecting the request
                     // for more material.
                     if (TextUtils.equals(Violation.OrderState.DATAAdd.getValues(),state)){
                         return "因当地交管局要求，请尽快补充资料示例平台才能继续为您\n办理!";
                    }else {
                         return "您的违章代缴申请已提交成功，预计1-3个工作日内完\n成，办理成功后会以短信通知";
                     }
                default:
                    return "";
            }
        }
    }

    /**
     * 是否以红色样式显示
     */
    public boolean isRedBg(){
        // TextUtils.isEmpty is true for both null and "", so no lookup is attempted in either
        // case.
        if (TextUtils.isEmpty(orderType)){
            return false;
        }else {
            Config.OrderType type= Config.OrderType.findNameByValue(orderType);
            // Only NJDB and WZDJ can give true; every other type returns false from the default
            // case.
            switch (type){
                case NJDB:
                    // Break rather than return, so NJDB reaches the shared MaterialsUploaded check
                    // below.
                    break;
                case WZDJ:
                    if (TextUtils.equals(Violation.OrderState.DATAAdd.getValues(),state)){
                        return true;
                    }
                    // A WZDJ order outside the DATAAdd state also falls through to the
                    // MaterialsUploaded check, so it turns red if its state equals that value.
                    break;
                default:
                    return false;
            }
            //请上传年检所需材料，完成支付
            if (TextUtils.equals(AnnualInspection.OrderState.MaterialsUploaded.getValues(),state)){
                return true;
            }
            return false;
        }

    }

    /**
     * Chooses the button label with the same branches as isRedBg: "补充资料" for WZDJ in DATAAdd,
     * "上传资料" when NJDB or WZDJ reaches the MaterialsUploaded check with that state, and "查看订单" in
     * every other case, including a null or empty orderType.
     */
    public String getBtnName(){
        if (TextUtils.isEmpty(orderType)){
            return "查看订单";
        }else {
            // Same lookup as getDes, with the same need for a non-null result.
            Config.OrderType type= Config.OrderType.findNameByValue(orderType);
            switch (type){
                case NJDB:
                    break;
                case WZDJ:
                    if (TextUtils.equals(Violation.OrderState.DATAAdd.getValues(),state)){
                        return "补充资料";
                    }
                    break;
                default:
                    return "查看订单";

            }
            //继续上传资料
            if (TextUtils.equals(AnnualInspection.OrderState.MaterialsUploaded.getValues(),state)){
                return "上传资料";
            }
            return "查看订单";
        }
    }

    /**
     * An int here, whereas OrderList stores a field of the same name as long.
     */
    private int                         countdownTime;
    private double                      couponAmount;    //可领取优惠券
    /**
     * Both payEndGift and payEndParams stay null if never set, and their getters do not substitute
     * an empty value.
     */
    private List<PayEndGift>            payEndGift;
    private PayEndParams                payEndParams;

    public int getCountdownTime() {
        return countdownTime;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public List<PayEndGift> getPayEndGift() {
        return payEndGift;
    }

    public PayEndParams getPayEndParams() {
        return payEndParams;
    }

    public String getState() {
        return state;
    }

    public void setCountdownTime(int countdownTime) {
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

    public void setPayEndGift(List<PayEndGift> payEndGift) {
        this.payEndGift = payEndGift;
    }

    public void setPayEndParams(PayEndParams payEndParams) {
        this.payEndParams = payEndParams;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Declares no members; its content and accessors come from BaseResListT with PayEndParamsData
     * as the element type.
     */
    public static class PayEndParams extends BaseResListT<PayEndParamsData> {
    }

    /**
     * One parameter record; its fields are plain values set and read through accessors, and its
     * state text is not interpreted anywhere in this class.
     */
    public static class PayEndParamsData implements Serializable{
        private String                      createDate;      //创建时间
        private String                      createDateStr;   //创建时间（字符串）
        private int                         id;              //主键
        private String                      operator;        //操作人
        private String                      paraCode;        //参数编码
        private String                      paraName;        //参数名称
        private String                      paraValue;       //参数值
        private String                      remark;          //描述
        private String                      state;           //状态 1：启用  2：禁用
        private String                      subparaCode;     //子参数编码
        private String                      updateDate;      //修改时间
        private String                      updateDateStr;   //修改时间（字符串）
        public String getCreateDate() {
            return createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public int getId() {
            return id;
        }

        public String getOperator() {
            return operator;
        }

        public String getParaCode() {
            return paraCode;
        }

        public String getParaName() {
            return paraName;
        }

        public String getParaValue() {
            return paraValue;
        }

        public String getRemark() {
            return remark;
        }

        public String getState() {
            return state;
        }

        public String getSubparaCode() {
            return subparaCode;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getUpdateDateStr() {
            return updateDateStr;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setParaCode(String paraCode) {
            this.paraCode = paraCode;
        }

        public void setParaName(String paraName) {
            this.paraName = paraName;
        }

        public void setParaValue(String paraValue) {
            this.paraValue = paraValue;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSubparaCode(String subparaCode) {
            this.subparaCode = subparaCode;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setUpdateDateStr(String updateDateStr) {
            this.updateDateStr = updateDateStr;
        }
    }

    /**
     * One gift coupon offered on the page; ruleFull and ruleReduce are kept as doubles, and two
     * methods turn them into display text.
     */
    public static class PayEndGift implements Serializable{
        private String                      applicationName; //应用名称
        private String                      applicationType; //使用平台
        private String                      channel;         //渠道
        private String                      linkAddress;     //新用户专享券跳转地址
        private double                      ruleFull;        //满多少
        private double                      ruleReduce;      //减多少
        private int                         term;            //有效期
        private String                      ticketId;        //券ID
        private String                      ticketMold;      //券模板
        private String                      ticketName;      //券名称
        private String                      url;             //活动链接
        private String                      voucherSeq;      //用户领取代金券使用的参数



        public String getApplicationName() {
            return applicationName;
        }

        public String getApplicationType() {
            return applicationType;
        }

        public String getChannel() {
            return channel;
        }
        public String  getDes(){
            // Converts ruleFull with "" + double, which yields Double.toString text such as
            // "100.0" for 100 before trimTrailingZeros is applied; values of ten million or more
            // come out in exponent form, for example "1.0E7", before trimming. The result is then
            // wrapped in the 满…元可用 wording.
            return "满"+ CommonUtils.trimTrailingZeros(""+ruleFull)+"元可用";
        }
        public String getLinkAddress() {
            return linkAddress;
        }

        public double getRuleFull() {
            return ruleFull;
        }

        public double getRuleReduce() {
            return ruleReduce;
        }
        public String getRuleReduceToStr() {
            // Same conversion as getDes applied to ruleReduce and returned without surrounding
            // words, so the exponent-form caveat holds here too.
            return CommonUtils.trimTrailingZeros(""+ruleReduce);
        }

        public int getTerm() {
            return term;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getTicketMold() {
            return ticketMold;
        }

        public String getTicketName() {
            return ticketName;
        }

        public String getUrl() {
            return url;
        }

        public String getVoucherSeq() {
            return voucherSeq;
        }

        public void setApplicationName(String applicationName) {
            this.applicationName = applicationName;
        }

        public void setApplicationType(String applicationType) {
            this.applicationType = applicationType;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        public void setRuleFull(double ruleFull) {
            this.ruleFull = ruleFull;
        }

        public void setRuleReduce(double ruleReduce) {
            this.ruleReduce = ruleReduce;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setTicketMold(String ticketMold) {
            this.ticketMold = ticketMold;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVoucherSeq(String voucherSeq) {
            this.voucherSeq = voucherSeq;
        }
    }



}
