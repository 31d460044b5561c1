/*
 * Tracks an order amount, a loaded coupon list and at most one ordinary and one member-exclusive
 * coupon, and derives the payable price from them. setAmount, setCoupons and setCouponsFull reset
 * the selection, adjust the use flags from the three flags returned by
 * GetCashCouponInfoResData.isInactivated, and pass an automatically picked best coupon to
 * refreshSelection. refreshSelection applies the exclusion rules between the two coupon kinds and
 * recomputes discount and extraDiscount. startSelectInCity opens the picker screen with request
 * code 112, and onActivityResult passes the returned choice through applyResult. The text getters
 * turn the current state into labels and hints for TextViews.
 */
package app.voucher.state;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.chengniu.base.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.SeleteVoucherActivity;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import app.util.AppConfig;
import app.util.AppLog;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;

public class CouponSelectState {

    /**
     * 传入金额
     */
    private double amount;
    /**
     * 优惠后金额
     */
    private double discount;
    /**
     * 抵扣折扣x.x
     */
    private double deduction;
    /**
     * The use flags decide whether refreshSelection may keep a coupon in each slot. When useCoupon
     * is false the ordinary slot is cleared. When useVipCoupon or useVip is false the member slot
     * is cleared.
     */
    private boolean useCoupon = true;
    private boolean useVipCoupon = true;

    /**
     * useVip chooses which picker fills the auto selection, getVIPFullReduction or
     * getFullReduction. noCouponList keeps both hint getters returning "" until a coupon list has
     * been supplied.
     */
    private boolean useVip = false;
    private boolean noCouponList = true;

    /**
     * 选中的优惠券
     */
    private GetCashCouponInfoResData selectedCoupon;

    /**
     * 选中的会员专享券
     */
    private GetCashCouponInfoResData selectedVipCoupon;

    /**
     * Recomputes the selection against a new amount using the current coupon list. Index 2 of the
     * returned flags becomes hasActivatable, which drives showActivatableHint.
     */
    public void setAmount(double amount) {
        this.amount = amount;
        /**清空已选券*/
        selectedCoupon = null;
        selectedVipCoupon = null;

        boolean[] couponActiviatedStatus
                = GetCashCouponInfoResData.isInactivated(amount, coupons, useVip);
        boolean couponActiviated = couponActiviatedStatus[0];
        boolean couponActiviatedQuota = couponActiviatedStatus[1];
        hasActivatable = couponActiviatedStatus[2];

        // When member coupons are switched off, VIP mode is dropped, so the ordinary picker is
        // used below.
        if (!useVipCoupon && useVip) {
            useVip = false;
        }

        // The second check runs after the first and wins. For example, with flag 0 true, flag 1
        // false and useVip true, useCoupon is first set false and then set back to true.
        if (autoSelect) {
            if (couponActiviated && useVip) {
                useCoupon = false;
            }
            if (!couponActiviatedQuota) {
                useCoupon = true;
            }
        }
        // Only one candidate is passed. refreshSelection places it in the member slot when isVIP()
        // is true and otherwise in the ordinary slot.
        refreshSelection(useVip ? GetCashCouponInfoResData.getVIPFullReduction(amount, coupons, stackable) :
                GetCashCouponInfoResData.getFullReduction(amount, coupons, stackable));
    }

    /**
     * Re-enables the ordinary coupon and redoes the automatic pick with the new member-coupon
     * flag.
     */
    public void setUseVipCoupon(boolean useVipCoupon) {
        useCoupon = true;
        this.useVipCoupon = useVipCoupon;
        /**清空已选券*/
        selectedCoupon = null;
        selectedVipCoupon = null;
        refreshSelection(useVip ? GetCashCouponInfoResData.getVIPFullReduction(amount, coupons, stackable) :
                GetCashCouponInfoResData.getFullReduction(amount, coupons, stackable));
    }


    private boolean userFixed = false;
    //可叠加
    private boolean stackable = false;

    private boolean hasActivatable = false;

    private boolean shownActivatable = false;

    /**
     * Zeroing extraDiscount here means it stays zero until the next refreshSelection recomputes
     * it.
     */
    public void setUserFixed(boolean userFixed) {
        this.userFixed = userFixed;
        extraDiscount = 0.0;
    }

    /**
     * Takes effect only at the next pick, since no recomputation happens here.
     */
    public void setStackable(boolean stack) {
        this.stackable = stack;
    }

    public void setDeduction(double deduction) {
        this.deduction = deduction;
    }

    /**
     * 重新计算优惠
     */
    public void refreshSelection(GetCashCouponInfoResData mGetCashCouponInfoResData) {
        AppLog.logInfo("-----------------------------checkGetCashCouponInfoResData = isUserFixed = " + "---data = " + new Gson().toJson(mGetCashCouponInfoResData));
        // Fills the member slot first, then the ordinary slot, then recomputes the price. A null
        // candidate leaves an existing ordinary selection in place while useCoupon is true.
        boolean isHasVipCoupon = false;
        if (!useVipCoupon || !useVip) {
            this.selectedVipCoupon = null;
        } else {
            //会员专享
            if (mGetCashCouponInfoResData != null && mGetCashCouponInfoResData.isVIP()) {
                isHasVipCoupon = true;
                this.selectedVipCoupon = mGetCashCouponInfoResData;
                // A non-free member coupon drops a stackable quota coupon. A member free coupon
                // instead turns the ordinary coupon off for this and later calls.
                if (!mGetCashCouponInfoResData.isVIPFree()) {
                    if (stackable
                            && this.selectedCoupon != null
                            && this.selectedCoupon.isQuota()) {
                        this.selectedCoupon = null;
                    }
                } else {
                    useCoupon = false;
                }
            }
        }

        //VIP免费券和抵用券互斥
        if (this.selectedCoupon != null) {
            if (this.selectedCoupon.isFree() && isHasVipCoupon) {
                useCoupon = false;
            }
        }

        if (useCoupon) {
            //优惠券
            if (mGetCashCouponInfoResData != null && !mGetCashCouponInfoResData.isVIP()) {
                this.selectedCoupon = mGetCashCouponInfoResData;
                if (this.selectedCoupon != null) {
                    // The ordinary choice can push out the member coupon. A free coupon always
                    // does, a stackable quota coupon does, and any other type does so only when
                    // the member coupon is VIP-free. Setting useVipCoupon false persists until
                    // setUseVipCoupon, markRecheck or applyResult sets it again.
                    if (this.selectedCoupon.isFree()) {
                        useVipCoupon = false;
                        this.selectedVipCoupon = null;
                    } else if (this.selectedCoupon.isQuota()) {
                        if (stackable) {
                            useVipCoupon = false;
                            this.selectedVipCoupon = null;
                        }
                    } else {
                        if (this.selectedVipCoupon != null) {
                            if (this.selectedVipCoupon.isVIPFree()) {
                                useVipCoupon = false;
                                this.selectedVipCoupon = null;
                            }
                        }
                    }
                }
            }
        } else {
            this.selectedCoupon = null;
        }

        //可叠加的额度券只按普通券计算
        if (stackable && this.selectedCoupon != null && this.selectedCoupon.isQuota()) {
            this.discount = BigDecimalUtils.subtract2(this.selectedCoupon.getRuleFull() + "", "0");
            extraDiscount = 0;

        } else {
            // Starts from the amount reduced by the member coupon. A ticket mold of "4" makes the
            // price 0. For example, amount 100 with member ruleReduce 10 gives 90. With no member
            // coupon or a non-positive amount, the price starts at amount.
            if (selectedVipCoupon != null && amount > 0) {
                if (TextUtils.equals("4", selectedVipCoupon.getTicketMold())) {//vip免费
                    this.discount = 0;
                } else {
                    if (!TextUtils.isEmpty(selectedVipCoupon.getRuleReduce())) {
                        double parseDouble = Double.parseDouble(selectedVipCoupon.getRuleReduce());
                        this.discount = BigDecimalUtils.subtract2(Double.toString(amount), Double.toString(parseDouble));
                    }
                }
            } else {
                this.discount = amount;
            }

            // The ordinary coupon is applied only while something is left to pay. A ticket mold of
            // "2" zeroes the price; otherwise ruleReduce is subtracted, so 90 with reduce 20 gives
            // 70.
            if (selectedCoupon != null) {
                if (discount > 0) {
                    if (TextUtils.equals("2", selectedCoupon.getTicketMold())) {//免费
                        this.discount = 0;
                    } else {
                        if (!TextUtils.isEmpty(selectedCoupon.getRuleReduce())) {
                            double parseDouble = Double.parseDouble(selectedCoupon.getRuleReduce());
                            this.discount = BigDecimalUtils.subtract2(Double.toString(discount), Double.toString(parseDouble));
                        }
                    }
                }
            }

            // Clamps the price at zero. For example, amount 15 with reduce 20 gives -5, which
            // becomes 0.
            if (discount < 0) {
                discount = 0;
            }

            // When userFixed is set, the deduction multiplier is applied and the difference is
            // kept as extraDiscount. For example, 70 × 0.9 = 63 and extraDiscount = 7. Otherwise
            // extraDiscount keeps whatever value earlier calls left.
            if (deduction != 0 && userFixed) {
                double temp = discount;
                discount = BigDecimalUtils.multiply2(discount + "", deduction + "");
                extraDiscount = BigDecimalUtils.subtract2(temp + "", discount + "");
            }

        }

        AppLog.logInfo("-------------isUseACoupon = " + useCoupon + "mCheckGetCashCouponInfoResData = " + new Gson().toJson(selectedCoupon));
        AppLog.logInfo("-------------isUseVIPACoupon = " + useVipCoupon + "mVIPCheckGetCashCouponInfoResData = " + new Gson().toJson(selectedVipCoupon));

    }

    //开启一次选择
    public void startSelect(BaseActivity mActivity, String mAllProjects, boolean isVip) {
        // Same as startSelectInCity without a city, so no city extras are added.
        startSelectInCity(mActivity, mAllProjects, null, isVip);
    }

    public void startSelectInCity(BaseActivity mActivity, String mAllProjects, String cityCode, boolean isVip) {
        // Only a logged-in user reaches the picker. Otherwise the login screen opens and no result
        // with code 112 is expected.
        if (CommonUtils.isLoggedIn()) {//登录
            Intent mIntent = new Intent(mActivity, SeleteVoucherActivity.class);
            mIntent.putExtra("intent1", amount);
            mIntent.putExtra(AppConfig.cachedKey, mAllProjects);
            if (!TextUtils.isEmpty(cityCode)) {
                mIntent.putExtra("ARG_1", cityCode);
                mIntent.putExtra("ARG_2", IndexFragment.cityName);
            }
            mIntent.putExtra("ARG_3", isVip);
            Bundle mBundle = new Bundle();
            // Passes the coupon currently held for the requested mode so the picker can show it.
            // An empty Bundle is still attached when that slot is null.
            if (isVip ? getSelectedVipCoupon() != null : getSelectedCoupon() != null) {
                mBundle.putSerializable("bundle", isVip ? getSelectedVipCoupon() : getSelectedCoupon());
            }
            mIntent.putExtras(mBundle);
            mActivity.startActivityForResult(mIntent, 112);
        } else {//直接登录
            LogInActivity.startAct(mActivity);
        }
    }

    public GetCashCouponInfoResData getSelectedCoupon() {
        return selectedCoupon;
    }

    public double getDiscount() {
        return discount;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Returns the ordinary coupon's formatted ruleReduce, or null when no ordinary coupon is
     * chosen.
     */
    public String getSelectedRuleText() {
        return selectedCoupon != null
                ? CommonUtils.formatDecimal(selectedCoupon.getRuleReduce() + "")
                : null;
    }

    /**
     * Shows the label from buildCouponLabel in red; the text is null when no ordinary coupon is
     * selected.
     */
    public void showCouponText(TextView tv) {
        tv.setText(buildCouponLabel());
        tv.setTextColor(tv.getResources().getColor(R.color.cff3f40));
    }

    /**
     * A mold "2" free coupon shows the whole amount as the saving. For example, amount 35.0 is
     * labelled "-" followed by the formatted price of 35. Other coupons show ruleReduce.
     */
    public String buildCouponLabel() {
        return selectedCoupon != null
                ? "-" + CommonUtils.formatPrice(CommonUtils.formatDecimal((TextUtils.equals("2", selectedCoupon.getTicketMold()) ? amount + "" :
                selectedCoupon.getRuleReduce() + "") + ""))
                : null;

    }

    /**
     * Returns "" before any list is loaded. After that, useCoupon true means nothing applicable
     * was found ("无可用代金券"), and false means the user declined one ("不使用代金券").
     */
    public String getNoCouponHint() {
        return noCouponList ? "" :
                useCoupon ? "无可用代金券" : "不使用代金券";
    }

    /**
     * for coupon textview
     *
     * @param tv
     */
    public void showActivatableHint(TextView tv) {
        // shownActivatable records which text is on screen so that isShownActivatable can report
        // it later.
        if (hasActivatable) {
            shownActivatable = true;
            tv.setText("有可激活代金券");
            tv.setTextColor(tv.getResources().getColor(R.color.cff3f40));
            return;
        }
        shownActivatable = false;
        tv.setText(getNoCouponHint());
        tv.setTextColor(tv.getResources().getColor(R.color.fF999999));
    }

    /**
     * The amount taken off by the deduction multiplier in refreshSelection. A value of 0 makes
     * getExtraDiscountText return null.
     */
    private double extraDiscount = 0;

    public String getExtraDiscountText() {
        if (extraDiscount == 0) {
            return null;
        }
        return CommonUtils.formatDecimal(extraDiscount + "");
    }

    public GetCashCouponInfoResData getSelectedVipCoupon() {
        return selectedVipCoupon;
    }

    /**
     * Like buildCouponLabel, but for the member slot: a mold "4" coupon reports the full amount,
     * without the "-" sign.
     */
    public String getVipRuleText() {
        return selectedVipCoupon != null
                ? CommonUtils.formatDecimal((TextUtils.equals("4", selectedVipCoupon.getTicketMold()) ? amount + "" : selectedVipCoupon.getRuleReduce() + "") + "")
                : null;
    }

    /**
     * Same rule as getNoCouponHint, but keyed on useVipCoupon.
     */
    public String getVipNoCouponHint() {
        return noCouponList ? "" :
                useVipCoupon ? "无可用会员专享券" : "不使用会员专享券";
    }

    public double getExtraDiscount() {
        return extraDiscount;
    }

    /**
     * 为真时刷新券列表后改用满减代金券
     */
    private boolean needRecheck = false;

    /**
     * Makes the next setCouponsFull in VIP mode retry with an ordinary full-cut coupon. The flag
     * is not cleared afterwards, so every later setCouponsFull call repeats the check.
     */
    public void markRecheck() {
        needRecheck = true;
        useCoupon = true;
        useVipCoupon = true;
    }

    public boolean isShownActivatable() {
        return shownActivatable;
    }

    /**
     * Handles only request and result code 112. A null "bundle" means the user chose no coupon,
     * and "ARG_1" says which slot the choice is for. Returns true when the result was consumed.
     */
    public boolean onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        switch (requestCode) {
            case 112:
                if (resultCode == 112 && data != null && data.getExtras() != null) {
                    applyResult(data.getExtras().getSerializable("bundle") == null ? null : (GetCashCouponInfoResData) data.getExtras().getSerializable("bundle"), (data.getExtras().getBoolean("ARG_1")));
                    return true;
                }
                break;
        }
        return false;
    }

    public void selectCoupon(GetCashCouponInfoResData coupon) {
        noCouponList = false;
        useCoupon = coupon != null;
        // The coupon is discarded when its isVIP() does not match the mode. For example, with
        // useVip false, a VIP coupon becomes null, while useCoupon has already been set true.
        refreshSelection(coupon != null && !useVip == coupon.isVIP() ? null : coupon);
    }


    /**
     * A null choice turns off that slot's flag, so refreshSelection clears the slot instead of
     * keeping the old coupon.
     */
    public void applyResult(GetCashCouponInfoResData selectedCoupon, boolean isVip) {
        if (isVip) {
            useVipCoupon = selectedCoupon != null;
        } else {
            useCoupon = selectedCoupon != null;
        }
        refreshSelection(selectedCoupon);
    }


    /**
     * When set, lets setAmount, setCoupons and setCouponsFull switch useCoupon from the
     * isInactivated flags.
     */
    private boolean autoSelect = false;

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    /**
     * The list is owned here. Setters clear it and copy the caller's elements in, so later changes
     * to the caller's list do not affect it.
     */
    private List<GetCashCouponInfoResData> coupons = new ArrayList<>();

    /**
     * Unlike setCouponsFull, a null or empty list still sets noCouponList to false, so the hints
     * read "无可用…" or "不使用…" rather than "".
     */
    public void setCoupons(List<GetCashCouponInfoResData> couponList) {
        selectedCoupon = null;
        selectedVipCoupon = null;
        noCouponList = false;
        coupons.clear();
        if (couponList != null && couponList.size() > 0) {
            coupons.addAll(couponList);
        }

        boolean[] couponActiviatedStatus
                = GetCashCouponInfoResData.isInactivated(amount, coupons, useVip);
        boolean couponActiviated = couponActiviatedStatus[0];
        boolean couponActiviatedQuota = couponActiviatedStatus[1];
        hasActivatable = couponActiviatedStatus[2];

        if (!useVipCoupon && useVip) {
            useVip = false;
        }

        if (autoSelect) {
            if (couponActiviated && useVip) {
                useCoupon = false;
            }
            if (!couponActiviatedQuota) {
                useCoupon = true;
            }
        }
        refreshSelection(useVip ? GetCashCouponInfoResData.getVIPFullReduction(amount, coupons, stackable) :
                GetCashCouponInfoResData.getFullReduction(amount, coupons, stackable));
    }

    /**
     * Because notStackable is false, the VIP picker always runs with stackable set to true,
     * whatever the stackable field holds.
     */
    public void setCouponsAndCheck(List<GetCashCouponInfoResData> couponList, boolean isUseVip) {
        setCouponsFull(couponList, isUseVip, false);
    }

    /**
     * 刷新当前券列表
     *
     * @param couponList   list
     * @param isUseVip     是否使用会员券
     * @param notStackable cannot stack
     */
    public void setCouponsFull(List<GetCashCouponInfoResData> couponList, boolean isUseVip, boolean notStackable) {
        // A non-null but empty list still counts as loaded and clears noCouponList. Only null
        // restores the empty hints.
        useVip = isUseVip;
        extraDiscount = 0;
        selectedCoupon = null;
        selectedVipCoupon = null;
        coupons.clear();
        if (couponList != null) {
            noCouponList = false;
            coupons.addAll(couponList);
        } else {
            coupons.clear();
            noCouponList = true;
        }

        boolean[] couponActiviatedStatus
                = GetCashCouponInfoResData.isInactivated(amount, coupons, isUseVip);
        boolean couponActiviated = couponActiviatedStatus[0];
        boolean couponActiviatedQuota = couponActiviatedStatus[1];
        hasActivatable = couponActiviatedStatus[2];

        // Only the parameter is cleared here. The useVip field keeps the value assigned above, and
        // refreshSelection reads the field.
        if (!useVipCoupon && useVip) {
            isUseVip = false;
        }

        if (autoSelect) {
            if (couponActiviated && isUseVip) {
                useCoupon = false;
            }
            if (!couponActiviatedQuota) {
                useCoupon = true;
            }
        }

        // The VIP picker takes stackability from the notStackable argument, while the ordinary
        // picker uses the stackable field.
        refreshSelection(isUseVip ? GetCashCouponInfoResData.getVIPFullReduction(amount, coupons, !notStackable) :
                GetCashCouponInfoResData.getFullReduction(amount, coupons, stackable));

        //需要切换到优惠券
        if (needRecheck && useVipCoupon && useCoupon && isUseVip) {
            //优惠券
            GetCashCouponInfoResData fullReduction =
                    GetCashCouponInfoResData.getFullReduction(amount, this.coupons, stackable);
            if (fullReduction != null && fullReduction.isFullcut()) {
                refreshSelection(fullReduction);
            }
        }
    }

    /**
     * Only sets the field. Nothing is recomputed until the next amount, list or selection call.
     */
    public void setVipMode(boolean vipMode) {
        useVip = vipMode;
    }
}
