/*
 * Describes one user coupon as a set of strings, plus static helpers that pick or filter coupons
 * for a payment amount. getFullReduction and getVIPFullReduction copy the input list, drop coupons
 * that cannot apply (minimum spend above the price, useState "0", not activated), then choose one
 * by ticketMold priority and largest saving. isInactivated counts usable coupons to decide which
 * sections to show, and getVIPGetCashCouponInfoResDatas builds the VIP or non-VIP list in its
 * original order. updateClickDataByPosition marks a single coupon as selected through the instance
 * isClick flag. Every helper reads amounts through getRuleFull and getRuleReduce rather than the
 * raw fields.
 */
package com.dravetix.xiche.business.user.voucher.javabean.res;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.CommonUtils;

public class GetCashCouponInfoResData implements Serializable{

    /**
     * The helpers below test ticketMold as follows: "1" is full-cut, "2" is free, "3" and "4" are
     * VIP, "4" alone is VIP-free and "5" is a quota coupon. For useState, "0" is treated as
     * unusable and "1" as usable.
     */
    private String userCouponId,//	用户优惠券id
    ticketId,//	优惠券code
    taskCode,//任务码 可变码 (激活码）
    ticketName,//	 优惠券名称
    useCount,//使用次数
    ticketMold,//代金券类型 0 优惠不限定卡券 1全场代金券 2免费券 3不限定门店VIP代金劵 4按服务类型VIP代金劵
    useState,//使用状态 0 禁用 1 正常 2 暂停
    activateState,//	激活状态 0 未激活 1激活
    ruleReduce,// 规则  第一条规则：（减去多少元）
    ruleFull,// (满多少元)
    adveImgUrl,// 卡券大图
    conditions,// 限制条件
    linkAddress,// 跳转地址
    linkMethod,// 跳转方式 0 小程序跳转 1 web跳转
    h5Url,
    jumpCode,
    applicationType,
    applicationName,
    channel,
    endTime,
    channelPage;

    /**
     * Selection state kept on the object itself: updateClickDataByPosition sets isClick, while
     * isClickRule changes only through its setter; both start false.
     */
    private boolean isClick = false;
    private boolean isClickRule = false;

    /**
     * Starts as an empty list, so it stays non-null unless setCouponTicketTypes is given null.
     */
    private List<CouponTicketTypes> couponTicketTypes = new ArrayList ();

    public String getActivateState() {
        return activateState;
    }

    public String getAdveImgUrl() {
        return adveImgUrl;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelPage() {
        return channelPage;
    }

    /**
    * 限制条件
    **/
    public String getConditions() {
        return conditions;
    }

    public List<CouponTicketTypes> getCouponTicketTypes() {
        return couponTicketTypes;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getJumpCode() {
        return jumpCode;
    }

    /**
     * 跳转地址
     */
    public String getLinkAddress() {
        return linkAddress;
    }

    /**
     *  跳转方式 0 小程序跳转 1 web跳转
     */
    public String getLinkMethod() {
        return linkMethod;
    }

    /**
     * Passes the raw ruleReduce to CommonUtils.trimTrailingZeros; unlike getRuleReduce, it has no
     * "0" fallback for an empty value.
     */
    public String getRulbReduceStr() {
        return CommonUtils.trimTrailingZeros(ruleReduce);
    }

    /**
     * Returns the helper's output rather than the raw field, and every minimum-spend check below
     * parses this returned value.
     */
    public String getRuleFull() {
        return CommonUtils.trimTrailingZeros(ruleFull);
    }

    /**
     * A null or empty value comes back as "0", so the isEmpty(getRuleReduce()) checks in the
     * helpers always pass.
     */
    public String getRuleReduce() {
        return TextUtils.isEmpty(ruleReduce)?"0":ruleReduce;
    }
    /**
     * Any failure is caught, including the NullPointerException that Float.parseFloat throws on
     * null, so "12.5" gives 12.5f while "abc" or null gives 0.0f.
     */
    public float getRuleReduceByFloat() {
        try {
          return   Float.parseFloat(ruleReduce);
        }catch (Exception e){

        }
        return 0.0f;
    }

    public String getTaskCode() {
        return taskCode;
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

    public String getUseCount() {
        return useCount;
    }

    public String getUseState() {
        return useState;
    }

    public String getUserCouponId() {
        return userCouponId;
    }



    public boolean isClick() {
        return isClick;
    }

    public boolean isClickRule() {
        return isClickRule;
    }

    public boolean isFree(){
        return TextUtils.equals(ticketMold,"2");
    }

    public boolean isFullcut(){
        return TextUtils.equals(ticketMold,"1");
    }

    /**
     * Only exactly "0" counts as not activated; a null activateState is treated as activated.
     */
    public boolean isNotActivateState() {
        return TextUtils.equals("0",activateState);
    }

    /**
     * 是否是指定额度券
     * @return
     */
    public boolean isQuota(){
        return TextUtils.equals(ticketMold,"5");
    }

    /**
     * A "4" coupon is both isVIP and isVIPFree, so it passes every VIP check.
     */
    public boolean isVIP(){
        return TextUtils.equals(ticketMold,"3") ||TextUtils.equals(ticketMold,"4");
    }

    public boolean isVIPFree(){
        return TextUtils.equals(ticketMold,"4");
    }

    public void setActivateState(String activateState) {
        this.activateState = activateState;
    }

    public void setAdveImgUrl(String adveImgUrl) {
        this.adveImgUrl = adveImgUrl;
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

    public void setChannelPage(String channelPage) {
        this.channelPage = channelPage;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setClickRule(boolean clickRule) {
        isClickRule = clickRule;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setCouponTicketTypes(List<CouponTicketTypes> couponTicketTypes) {
        this.couponTicketTypes = couponTicketTypes;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setJumpCode(String jumpCode) {
        this.jumpCode = jumpCode;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setLinkMethod(String linkMethod) {
        this.linkMethod = linkMethod;
    }

    public void setRuleFull(String ruleFull) {
        this.ruleFull = ruleFull;
    }

    public void setRuleReduce(String ruleReduce) {
        this.ruleReduce = ruleReduce;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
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

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    public void setUseState(String useState) {
        this.useState = useState;
    }

    /**
     * 根据金额获取可使用的最优代金券（不含VIP券），有免费券时直接使用免费券
     * @param price
     * @param couponInfoDatas
     * @return
     */
    public static GetCashCouponInfoResData getFullReduction(double price, List<GetCashCouponInfoResData> couponInfoDatas,  boolean isShowQuota){
        AppLog.logInfo("-------------price = "+price+"------couponInfoDatas = "+new Gson().toJson(couponInfoDatas));
        if(couponInfoDatas==null ||  couponInfoDatas.size()<=0){
            return null;
        }
        // Works on a copy so that the removals below leave the caller's list untouched.
        List<GetCashCouponInfoResData> couponInfoDatas1 = new ArrayList<>();
        couponInfoDatas1.addAll(couponInfoDatas);

        // Walking backwards removes only the current index, so index i still points at the same
        // element in the copy and the original list. That is why the activation check can read
        // couponInfoDatas.get(i). VIP coupons are dropped here as well. getRuleFull is parsed
        // outside any try, so a non-numeric value propagates a NumberFormatException.
        for (int i = couponInfoDatas1.size()-1; i >=0; i--) {
            if (couponInfoDatas1.get(i).isVIP() || (!TextUtils.isEmpty(couponInfoDatas1.get(i).getRuleFull()) && (Double.parseDouble(couponInfoDatas1.get(i).getRuleFull()) > price)) ||
                    TextUtils.equals(couponInfoDatas1.get(i).getUseState(),"0") || couponInfoDatas.get(i).isNotActivateState()) {
                couponInfoDatas1.remove(i);
            }
        }
        AppLog.logInfo("-------------price = "+price+"------couponInfoDatas1 = "+new Gson().toJson(couponInfoDatas1));
        if(couponInfoDatas1.size()<=0){
            return null;
        }

        int bigI = 0;
        double bigReduce = 0.0;
        // Element 0 is the default pick, and its ruleReduce is the baseline that every later
        // coupon must strictly beat.
        if (!TextUtils.isEmpty(couponInfoDatas1.get(0).getRuleReduce())) {
            try {
                bigReduce = Double.parseDouble(couponInfoDatas1.get(0).getRuleReduce());
            } catch (NumberFormatException e) {
                bigReduce = 0.0;
            }
        }
        // If any remaining coupon is a quota ("5") coupon and quotas are shown, the ordinary
        // reduction coupons are skipped in the loop below.
        boolean isCheckQuota =false;
        if(isShowQuota){
            for (int j = 0; j < couponInfoDatas1.size(); j++) {
                if(TextUtils.equals("5",couponInfoDatas1.get(j).getTicketMold())){
                    isCheckQuota =true;
                    break;
                }
            }
        }
        for (int i = 0; i < couponInfoDatas1.size(); i++) {
            AppLog.logInfo("-------------price = "+price+"------couponInfoDatas1 = "+new Gson().toJson(couponInfoDatas1.get(i)));
            if(couponInfoDatas1.get(i).isVIP())   continue;

            //  如果有免费的券直接使用免费券
            if(TextUtils.equals("2",couponInfoDatas1.get(i).getTicketMold())){
                // The first free ("2") coupon wins outright, even over a larger reduction found
                // earlier.
                bigI = i;
                break;
            }

            double reduce = 0.0;
            // A quota coupon saves price minus its ruleFull: for example, price 100 and ruleFull
            // 80 save 20, which beats a baseline reduction of 10.
            if(isShowQuota && TextUtils.equals("5",couponInfoDatas1.get(i).getTicketMold())){
                try {
                    reduce = price - Double.parseDouble(couponInfoDatas1.get(i).getRuleFull());
                } catch (NumberFormatException e) {
                }
                if (bigReduce < reduce) {
                    bigReduce = reduce;
                    bigI = i;
                }
                continue;
            }
            AppLog.logInfo("-------------price = isCheckQuota = "+isCheckQuota+price+"------couponInfoDatas1 = "+new Gson().toJson(couponInfoDatas1.get(i)));

            // Once a quota coupon exists, the remaining non-quota coupons are not compared; only
            // element 0 can still win, through the baseline.
            if(isCheckQuota)   continue;

            reduce = 0.0;
            if (!TextUtils.isEmpty(couponInfoDatas1.get(i).getRuleReduce())) {
                try {
                    reduce = Double.parseDouble(couponInfoDatas1.get(i).getRuleReduce());
                } catch (NumberFormatException e) {
                }
            }
            // The comparison is strictly greater-than, so on equal savings the earlier coupon
            // keeps the pick.
            if (bigReduce < reduce) {
                bigReduce = reduce;
                bigI = i;
            }
        }
        AppLog.logInfo("-------------price = "+price+" bigI = "+bigI+"------couponInfoDatas = "+new Gson().toJson(couponInfoDatas1.get(bigI)));
        // bigI is never negative here, so a non-empty filtered list always yields a coupon.
        return couponInfoDatas1.get(bigI);
    }

    /**
     * 根据金额获取可使用的券，优先VIP券
     *
     * @param price 支付金额
     * @param couponInfoDatas 优惠券列表
     * @param isShowQuota 是否显示额度券
     * @return
     */
    public static GetCashCouponInfoResData getVIPFullReduction(double price, List<GetCashCouponInfoResData> couponInfoDatas, boolean isShowQuota){
        // Always prefers VIP coupons by passing isShowVIP as true.
        return getVIPFullReduction(price, couponInfoDatas, true, isShowQuota);
    }

    /**
     * 根据金额获取可使用的券，isShowVIP 为 true 时优先VIP券
     *
     * @param price 支付金额
     * @param couponInfoDatas 优惠券列表
     * @param isShowQuota 是否显示额度券
     * @return
     */
    public static GetCashCouponInfoResData getVIPFullReduction(double price, List<GetCashCouponInfoResData> couponInfoDatas,  boolean isShowVIP, boolean isShowQuota){
        if(couponInfoDatas==null ||  couponInfoDatas.size()<=0){
            return null;
        }
        List<GetCashCouponInfoResData> couponInfoDatas1 = new ArrayList<>();
        couponInfoDatas1.addAll(couponInfoDatas);

        for (int i = couponInfoDatas1.size()-1; i >=0; i--) {
            // The first two clauses differ only in the mold "5" test, so together they remove any
            // coupon whose ruleFull exceeds the price. Unlike getFullReduction, VIP coupons are
            // kept. The backward walk keeps the indices of the copy and the original list aligned,
            // as before.
            if ((!TextUtils.isEmpty(couponInfoDatas1.get(i).getRuleFull()) && (Double.parseDouble(couponInfoDatas1.get(i).getRuleFull()) > price) && !TextUtils.equals(couponInfoDatas1.get(i).getTicketMold(),"5"))
                    || (!TextUtils.isEmpty(couponInfoDatas1.get(i).getRuleFull()) && (Double.parseDouble(couponInfoDatas1.get(i).getRuleFull()) > price) && TextUtils.equals(couponInfoDatas1.get(i).getTicketMold(),"5"))
                    ||  TextUtils.equals(couponInfoDatas1.get(i).getUseState(),"0") || couponInfoDatas.get(i).isNotActivateState()) {
                couponInfoDatas1.remove(i);
            }
        }
        if(couponInfoDatas1.size()==0){
            return null;
        }

        // -1 means nothing is chosen yet, and a zero bigReduce means a coupon must save more than
        // 0 to be picked.
        int bigI = -1;
        double bigReduce = 0.0;
        if(isShowVIP){
            for (int i = 0; i < couponInfoDatas1.size(); i++) {
                GetCashCouponInfoResData couponInfoData = couponInfoDatas1.get(i);
                if(!couponInfoData.isVIP())   continue;
                // The first VIP-free ("4") coupon is returned at once.
                if(TextUtils.equals(couponInfoData.getTicketMold(),"4")){
                    return couponInfoDatas1.get(i) ;
                }
                double reduce = 0.0;
                if (!TextUtils.isEmpty(couponInfoData.getRuleReduce())) {
                    try {
                        reduce = Double.parseDouble(couponInfoData.getRuleReduce());
                    } catch (NumberFormatException e) {
                        reduce = 0.0;
                    }
                }
                // Among the other VIP coupons, the largest ruleReduce wins. A VIP coupon with
                // reduction "0" is never picked, so for example a lone VIP coupon with 0 falls
                // through to the non-VIP pass.
                if (bigReduce < reduce) {
                    bigReduce = reduce;
                    bigI = i;
                }
            }
        }
        // bigReduce changes only together with bigI, so if no VIP coupon was picked the non-VIP
        // pass also starts from 0.
        if(bigI!=-1){
            return couponInfoDatas1.get(bigI);
        }
        for (int i = 0; i < couponInfoDatas1.size(); i++) {
            GetCashCouponInfoResData couponInfoData = couponInfoDatas1.get(i);
            if(couponInfoData.isVIP())   continue;
            //  如果有免费的券直接使用免费券
            if(TextUtils.equals("2",couponInfoData.getTicketMold()))   {
                // The first free ("2") coupon is taken and the search stops.
                bigI = i;
                break;
            }
            double reduce = 0.0;
            // Quota coupons save price minus ruleFull and compete directly with reduction coupons.
            // There is no quota-only mode here, unlike getFullReduction. A quota coupon whose
            // ruleFull equals the price saves 0 and is never picked.
            if(isShowQuota && TextUtils.equals("5",couponInfoData.getTicketMold())){
                try {
                    reduce = price - Double.parseDouble(couponInfoData.getRuleFull());
                } catch (NumberFormatException e) {
                }
                if (bigReduce < reduce) {
                    bigReduce = reduce;
                    bigI = i;
                }
                continue;
            }

            reduce = 0.0;
            if (!TextUtils.isEmpty(couponInfoData.getRuleReduce())) {
                try {
                    reduce = Double.parseDouble(couponInfoData.getRuleReduce());
                } catch (NumberFormatException e) {
                }
            }
            // Strict comparison: equal savings keep the earlier coupon.
            if (bigReduce < reduce) {
                bigReduce = reduce;
                bigI = i;
            }
        }


        if(bigI!=-1){
            return couponInfoDatas1.get(bigI);
        }
        // Reached when every remaining coupon saves nothing, for example a single coupon with
        // reduction "0".
        return null;
    }

    /**
     * Returns three flags in this order: a usable VIP coupon exists (counted only when isShowVIP
     * is true), a usable non-VIP coupon exists, and unactivated coupons should be shown because no
     * usable non-VIP coupon exists.
     */
    public static boolean[] isInactivated(double price, List<GetCashCouponInfoResData> couponInfoDatas, boolean isShowVIP){
        // The list must be non-null, because size() is called before any check; null elements are
        // skipped.
        int size  = couponInfoDatas.size();
        boolean isShowVIPFlag = false;
        boolean isShowNormalFlag = false;
        boolean isShowNotActivateFlag = false;

        int vipCount = 0;
        int normalCount  = 0;
        int notActivateCount  = 0;
        for (int i = size - 1; i >=0; i--) {
            GetCashCouponInfoResData couponInfoData = couponInfoDatas.get(i);
            if(couponInfoData==null) continue;
            // Coupons whose minimum spend exceeds the price are counted in none of the flags.
            if(!TextUtils.isEmpty(couponInfoData.getRuleFull()) && Double.parseDouble(couponInfoData.getRuleFull()) > price)   continue;
            if(!couponInfoData.isVIP() && !couponInfoData.isNotActivateState() && TextUtils.equals(couponInfoData.getUseState(),"1"))  normalCount++;
            if(isShowVIP && couponInfoData.isVIP() && !couponInfoData.isNotActivateState() &&  TextUtils.equals(couponInfoData.getUseState(),"1"))  vipCount++;
            // Here "usable" needs useState to be exactly "1", so paused ("2") coupons are not
            // counted, unlike the helpers that only exclude "0". Unactivated coupons are counted
            // whether or not they are VIP.
            if(couponInfoData.isNotActivateState() && TextUtils.equals(couponInfoData.getUseState(),"1"))  notActivateCount++;
        }
        isShowVIPFlag = vipCount>0;
        isShowNormalFlag = normalCount>0;
        // Unactivated coupons are flagged only when there are no usable non-VIP coupons: for
        // example, with normalCount 0 and notActivateCount 2 the third flag is true.
        isShowNotActivateFlag =  normalCount==0 && notActivateCount >0;
        return new boolean[]{isShowVIPFlag,isShowNormalFlag,isShowNotActivateFlag};
    }

    /**
     * 根据金额筛选可使用的VIP券或普通券
     * @param price
     * @param couponInfoDatas
     * @param isShowVIP
     * @return
     */
    public static List<GetCashCouponInfoResData> getVIPGetCashCouponInfoResDatas(double price, List<GetCashCouponInfoResData> couponInfoDatas,  boolean isShowVIP){
        // Passes isShowNotActivate as true, which makes the filter drop all unactivated coupons.
        return getVIPGetCashCouponInfoResDatas(price,couponInfoDatas,isShowVIP,true);
    }

    /**
     * 根据金额筛选可使用的VIP券或普通券
     *
     * @param price
     * @param couponInfoDatas
     * @param isShowVIP
     * @param isShowNotActivate
     * @return
     */
    public static List<GetCashCouponInfoResData> getVIPGetCashCouponInfoResDatas(double price, List<GetCashCouponInfoResData> couponInfoDatas,  boolean isShowVIP,   boolean isShowNotActivate){
        // A null list gives null, while an empty list gives a new empty list.
        if(couponInfoDatas==null ){
            return null;
        }
        List<GetCashCouponInfoResData> couponInfoDatas1 = new ArrayList<>();
        boolean isShowVIPFlag = false;
        // Checks whether any activated coupon of the requested kind (VIP or not) with useState "1"
        // fits the price.
        for (int i = couponInfoDatas.size()-1; i >=0; i--) {
            if(couponInfoDatas.get(i)==null)   continue;
            if(!TextUtils.isEmpty(couponInfoDatas.get(i).getRuleFull()) && Double.parseDouble(couponInfoDatas.get(i).getRuleFull()) > price)   continue;
            if(TextUtils.equals(couponInfoDatas.get(i).getUseState(),"0"))   continue;
            if(couponInfoDatas .get(i).isVIP() != isShowVIP )  continue;
            if(!couponInfoDatas .get(i).isNotActivateState() &&  TextUtils.equals(couponInfoDatas.get(i).getUseState(),"1")){
                isShowVIPFlag  =true;
                break;
            }
        }
        // The flag is true when isShowNotActivate is set or a usable activated coupon was found;
        // unactivated coupons survive only when both are false.
        isShowVIPFlag =isShowNotActivate || isShowVIPFlag;
        for (int i = couponInfoDatas.size()-1; i >=0; i--) {
            if(couponInfoDatas.get(i)==null)   continue;
            // When the flag is set, unactivated coupons are dropped. For example, with
            // isShowNotActivate false and only an unactivated non-VIP coupon present, that coupon
            // is kept.
            boolean isClick = isShowVIPFlag && couponInfoDatas.get(i).isNotActivateState();
            if(!TextUtils.isEmpty(couponInfoDatas.get(i).getRuleFull()) && Double.parseDouble(couponInfoDatas.get(i).getRuleFull()) > price)   continue;
            if(TextUtils.equals(couponInfoDatas.get(i).getUseState(),"0"))   continue;
            if(isClick)  continue;
            if(couponInfoDatas .get(i).isVIP() != isShowVIP )  continue;

            // Inserting at index 0 while walking backwards keeps the result in the input's order,
            // in a new list.
            couponInfoDatas1.add(0,couponInfoDatas.get(i)) ;
        }
        return couponInfoDatas1;
    }

    /**
     * A null list is ignored.
     */
    public static void updateClickDataByPosition(List<GetCashCouponInfoResData> couponInfoDatas, String userCouponId) {
        if(couponInfoDatas==null)  return;
        for(int i = 0; i < couponInfoDatas.size(); i++){
            // Only the coupons whose userCouponId matches get isClick set to true, and all others
            // are cleared. TextUtils.equals treats two nulls as equal, so a null id selects the
            // coupons that have a null id.
            couponInfoDatas.get(i).setClick(TextUtils.equals(couponInfoDatas.get(i).getUserCouponId(),userCouponId));
        }
    }

}
