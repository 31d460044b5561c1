/*
 * Serializable detail record for one road-rescue order, holding payment, coupon, refund, driver,
 * route and status fields, mostly as strings. Besides plain accessors, several methods derive
 * display values from the codes: service type becomes a label or an icon resource, examine becomes
 * an audit message, and combinations of examine, refundType and state become boolean visibility
 * flags. getCouponAmount prefers realAmount over couponAmount whenever realAmount is set. Every
 * code comparison goes through TextUtils or a null-guarded switch, so null codes yield false or
 * fall to a default branch instead of throwing.
 */
package com.dravetix.xiche.business.roadrescue.res;

import android.text.TextUtils;

import com.dravetix.xiche.R;

import java.io.Serializable;

public class RoadHelpOrderInfoData implements Serializable {

    private String amount;//支付价格
    private String beforeState;//当前订单处于什么状态 这里代表的是 紧急路救订单的取消状态
    private String cancelTime;//取消时间
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int countDown;//倒计时
    private String coupon;//券码
    private String couponAmount;//抵扣的券数额
    private String createDate;//创建时间
    private String desLatitude;//终点纬度
    private String desLongitude;//终点经度
    private String destination;//目的地
    private String driverCarInfo;//司机车辆信息
    private String drivername;//司机姓名
    private String driverphone;//电话号码
    private String examine;//取消审核状态
    private String orderNo;//订单号
    private String payChannel;//支付渠道
    private String payOrderNo;//第三方支付平台单号
    private String paySuccessDate;//支付成功日期
    private String paySuccessTime;//支付成功时间
    private String payTime;//付款时间
    private String refundType;//退款类型
    private String resLatitude;//起点纬度
    private String resLongitude;//起点经度
    private String rescueLocation;
    private String serviceType;
    private String state; //紧急路救订单的状态
    private String telephone;//电话号码服务
    private String tkAmount;//退款数额
    private String vipCoupon;//是否使用VIP券
    private String waitMinute;//等待时间

    /**
     * Null-tolerant comparison: two nulls count as equal, and a null on only one side does not.
     */
    public boolean equalsServiceType(String serviceType) {
        return TextUtils.equals(this.serviceType, serviceType);
    }

    public String getAmount() {
        return amount;
    }

    public String getBeforeState() {
        return beforeState;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public int getCountDown() {
        return countDown;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCouponAmount() {
        // realAmount takes precedence: when it is non-null, couponAmount is ignored and
        // Double.toString is returned. For example, 5.0 gives "5.0" even if couponAmount holds
        // "5". Only a null realAmount falls back to the couponAmount string.
        if (realAmount == null) {
            return couponAmount;
        } else {
            return realAmount.toString();
        }
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDesLatitude() {
        return desLatitude;
    }

    public String getDesLongitude() {
        return desLongitude;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * A long that defaults to 0 when never set.
     */
    private long dispatchTime;

    public long getDispatchTime() {
        return dispatchTime;
    }

    public String getDriverCarInfo() {
        return driverCarInfo;
    }

    public String getDrivername() {
        return drivername;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public String getExamine() {
        return examine;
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

    public String getPaySuccessDate() {
        return paySuccessDate;
    }

    public String getPaySuccessTime() {
        return paySuccessTime;
    }

    public String getPayTime() {
        return payTime;
    }

    /**
     * Boxed Double, so null can mean not provided, which is what lets getCouponAmount fall back to
     * couponAmount.
     */
    private Double realAmount;//实际抵扣的券金额

    public Double getRealAmount() {
        return realAmount;
    }

    public String getRefundType() {
        return refundType;
    }

    public String getResLatitude() {
        return resLatitude;
    }

    public String getResLongitude() {
        return resLongitude;
    }

    public String getRescueLocation() {
        return rescueLocation;
    }

    public String getReviewAuditStateNameDes() {
        // A null examine gives "". Only "2" and "4" produce text,
        // and everything else gives "".
        if (examine == null) {
            return "";
        }
        // A switch on a String calls equals on it, so the null check above must come first,
        // because switching on a null String throws NullPointerException.
        switch (examine) {
            case "2":
                return "您的取消请求已提交，等待客服审核，稍后客服会与您联系";
            case "4":
                return "您的取消审核未通过，如有问题请联系客服";
            default:
                return "";
        }
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * Chooses a mipmap resource id: "1" gives the power-on icon, "2" the tire icon, and any other
     * value, null included, the trailer icon.
     */
    public int getServiceTypeIds() {
        return TextUtils.equals("1", serviceType) ? R.mipmap.icon_roadside_poweron :
                (TextUtils.equals("2", serviceType) ? R.mipmap.icon_roadside_tire :
                        R.mipmap.icon_roadside_trailer);
    }

    /**
     * Only "1" and "2" are matched, so "3", null or any unknown code is labelled 拖车, the same
     * fallback as the icon choice in getServiceTypeIds.
     */
    public String getServiceTypeName() {
        return TextUtils.equals("1", serviceType) ? "搭电" :
                (TextUtils.equals("2", serviceType) ? "换胎" : "拖车");
    }

    public String getState() {
        return state;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTkAmount() {
        return tkAmount;
    }

    public String getVipCoupon() {
        return vipCoupon;
    }

    public String getWaitMinute() {
        return waitMinute;
    }

    /**
     * 审核状态为3、无退款类型且状态不为8时显示提示
     */
    public boolean isShowHint() {
        // Same rule as MyRoadHelpsDataLists.isShowHint. Example: examine "3", refundType "" and
        // state "6" give true. Setting refundType to "2" gives false, because any non-empty refund
        // type suppresses the hint.
        return TextUtils.equals(examine, "3") && TextUtils.isEmpty(refundType) && !TextUtils.equals("8", state);
    }

    /**
     * 状态不为1，且状态为8时需有退款类型
     */
    public boolean isShowPayMent() {
        // True when state is not "1" and either state is not "8" or a refund type is present.
        // Examples: state "1" gives false whatever refundType is. State "8" with refundType null
        // gives false, but with "2" gives true. State "5" gives true, and a null state passes both
        // tests and also gives true.
        return !TextUtils.equals("1", state) && (!TextUtils.equals("8", state) || !TextUtils.isEmpty(refundType));
    }

    /**
     * 是否显示界面右边
     * 已经进度提交或者还未提交的代表审核是（0或者2）界面上不显示
     */
    public boolean isShowRight() {
        // Requires examine "3", and then refundType must be null, empty or "2". Example: examine
        // "3" with refundType "1" gives false, and with "2" gives true. Examine "2" gives false
        // whatever the refund type is.
        return (TextUtils.isEmpty(refundType) || TextUtils.equals("2", refundType)) && TextUtils.equals("3", examine);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBeforeState(String beforeState) {
        this.beforeState = beforeState;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDesLatitude(String desLatitude) {
        this.desLatitude = desLatitude;
    }

    public void setDesLongitude(String desLongitude) {
        this.desLongitude = desLongitude;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDispatchTime(long dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public void setDriverCarInfo(String driverCarInfo) {
        this.driverCarInfo = driverCarInfo;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    public void setExamine(String examine) {
        this.examine = examine;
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

    public void setPaySuccessDate(String paySuccessDate) {
        this.paySuccessDate = paySuccessDate;
    }

    public void setPaySuccessTime(String paySuccessTime) {
        this.paySuccessTime = paySuccessTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setRealAmount(Double realAmount) {
        this.realAmount = realAmount;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setResLatitude(String resLatitude) {
        this.resLatitude = resLatitude;
    }

    public void setResLongitude(String resLongitude) {
        this.resLongitude = resLongitude;
    }

    public void setRescueLocation(String rescueLocation) {
        this.rescueLocation = rescueLocation;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTkAmount(String tkAmount) {
        this.tkAmount = tkAmount;
    }

    public void setVipCoupon(String vipCoupon) {
        this.vipCoupon = vipCoupon;
    }

    public void setWaitMinute(String waitMinute) {
        this.waitMinute = waitMinute;
    }
}
