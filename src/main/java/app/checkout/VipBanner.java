/*
 * Shows a membership banner whose visibility, hint text and amount depend on the current order
 * type and the cached VIP status. initView seeds the shared cache from the user session's VIP
 * store. When the banner is active, initView also observes that store, so each new result
 * refreshes the cache, looks up the banner text for the current order type and re-runs
 * applyOrderType. The refresh and setter methods switch the order type, the show methods write
 * amounts or discounts, and each display path returns early while active is false. Clicks go to
 * the caller's listener for members and open the VIP web page for others.
 */
package app.checkout;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chengniu.base.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.user.login.res.IsVIPRRes;
import com.dravetix.xiche.config.Config;
import com.umeng.analytics.MobclickAgent;

import app.core.UserSession;

import app.ui.PageSection;

import app.util.AppConfig;
import app.util.AppLog;
import app.util.CommonUtils;

import app.base2.ActivityHost;

public class VipBanner extends PageSection {
    private String orderType;
    private ImageView rightIcon;
    private TextView amountText;
    private TextView hintText;
    /**
     * Static, so every VipBanner instance and the static is*Vip checks read the same last-received
     * VIP result.
     */
    public static IsVIPRRes cachedVipInfo;
    private LinearLayout rootLayout;
    /**
     * Also static and shared across instances: the banner text chosen for the order type that was
     * current when the last VIP result arrived.
     */
    private static IsVIPRRes.VipTextBean vipText;
    /**
     * While false, members see no banner on DLJY orders.
     */
    private boolean dljyFlag;
    // Never set to true in this class, so the banner stays hidden.
    private boolean active = false;
    private View extraView;
    /**
     * Read only for XBY orders, where it hides the non-member hint in showNonVipHint.
     */
    private boolean notUserBY = false;
    /**
     * Invoked only for members; non-member clicks open the VIP page instead.
     */
    private View.OnClickListener clickListener = null;

    public VipBanner(BaseActivity activity, View view) {
        super(activity, view);
    }

    /**
     * Non-member view: hidden for XBY orders flagged notUserBY, otherwise visible with the arrow
     * icon and the HTML hint and with the amount hidden. If vipText is null, the previous hint
     * text stays.
     */
    private void showNonVipHint() {
        AppLog.logInfo("-----------------orderType = "+orderType+"----isNotUserBY = "+notUserBY);
        if (TextUtils.equals(this.orderType, Config.OrderType.XBY.getValues()) && notUserBY) {
            this.setVisible(false);
        } else {
            this.setVisible(true);
            if (vipText != null) {
                this.hintText.setText(Html.fromHtml(vipText.getH5Content()));
            }
            this.rightIcon.setVisibility(View.VISIBLE);
            this.amountText.setVisibility(View.GONE);
        }
    }

    /**
     * Member view used by applyOrderType. With no banner text the banner is hidden; otherwise DLJY
     * without dljyFlag hides the banner and the extra view. The icon and hint are written in both
     * branches, so they are already set if the banner is shown later.
     */
    private void updateVipState() {
        if (vipText == null) {
            this.setVisible(false);
        } else {
            if (!this.dljyFlag && TextUtils.equals(Config.OrderType.DLJY.getValues(),this.orderType)) {
                if (this.extraView != null) {
                    this.extraView.setVisibility(View.GONE);
                }
                this.setVisible(false);
            } else {
                this.setVisible(true);
            }

            this.rightIcon.setVisibility(View.VISIBLE);
            this.hintText.setTextColor(this.getColor2(R.color.c222222));
            this.hintText.setText(Html.fromHtml(vipText.getH5Content()));
        }
    }

    /**
     * Central refresh that every order-type setter funnels into. It stores the order type but does
     * not look up vipText again; vipText only changes in onVipInfo.
     */
    private void applyOrderType(String orderType) {
        if (!active) {
            return;
        }
        if (TextUtils.equals(Config.OrderType.XC.getValues(),orderType)) {
            // -1 is the colour int for opaque white, so car-wash orders get a white background
            // while other types keep whatever background was set before.
            this.rootLayout.setBackgroundColor(-1);
        }

        this.orderType = orderType;
        if (vipText == null) {
            this.setVisible(false);
            if (this.extraView != null) {
                this.extraView.setVisibility(View.GONE);
            }
        } else {
            if (this.extraView != null) {
                this.extraView.setVisibility(View.VISIBLE);
            }

            this.setVisible(true);
            if (isVip()) {
                // && binds tighter than ||, so this reads XC || (DLJY && !dljyFlag). Members never
                // see the banner on car-wash orders, and see it on DLJY only when dljyFlag is set.
                if (TextUtils.equals(orderType, Config.OrderType.XC.getValues()) || TextUtils.equals(Config.OrderType.DLJY.getValues(),orderType) && !this.dljyFlag) {
                    this.setVisible(false);
                    if (this.extraView != null) {
                        this.extraView.setVisibility(View.GONE);
                    }
                } else {
                    updateVipState();
                }
            } else {
                showNonVipHint();
            }
        }

    }

    /**
     * Null-safe, like the two checks below: returns false until a VIP result is cached.
     */
    public static boolean is68Vip() {
        return cachedVipInfo != null && cachedVipInfo.is68VIP();
    }

    public static boolean isDrVip() {
        return cachedVipInfo != null && cachedVipInfo.isDRVIP();
    }

    public static boolean isVip() {
        return cachedVipInfo != null && cachedVipInfo.isVIP();
    }

    /**
     * Observer callback. A null emission is ignored, keeping the previous cache and text.
     * Otherwise the cache and the text for the current order type and member status are replaced,
     * then the banner is redrawn.
     */
    private void onVipInfo(IsVIPRRes isVipResult) {
        if (isVipResult != null) {
            cachedVipInfo = isVipResult;
            vipText = isVipResult != null ? isVipResult.getVipTextBeanByOrderType(this.orderType, isVipResult.isVIP()) : null;
            applyOrderType(this.orderType);
        }
    }

    /**
     * Members get the caller's listener if one is set; otherwise nothing happens. Non-members log
     * an order-type event (WZDJ reuses the car-wash event, and types such as YK log none), then
     * always open the app's vip H5 page.
     */
    private void onVipClick(View v) {
        if (isVip()) {
            if (this.clickListener != null) {
                this.clickListener.onClick(v);
            }
        } else {
            if (TextUtils.equals(this.orderType, Config.OrderType.XC.getValues())) {
                MobclickAgent.onEvent(activity, "open_membership_car_wash");
            } else if (TextUtils.equals(this.orderType, Config.OrderType.DLJY.getValues())) {
                MobclickAgent.onEvent(activity, "open_membership_road_rescue");
            } else if (TextUtils.equals(this.orderType, Config.OrderType.XBY.getValues())) {
                MobclickAgent.onEvent(activity, "open_membership_maintain");
            } else if (TextUtils.equals(this.orderType, Config.OrderType.WZDJ.getValues())) {
                MobclickAgent.onEvent(activity, "open_membership_car_wash");
            }

            WebViewActivity.startActivity(this.activity, AppConfig.buildAppH5Url("vip"), null);
        }

    }

    public void setExtraView(View extraView) {
        this.extraView = extraView;
    }

    public void refreshMaintain() {
        if (!active) {
            return;
        }

        this.applyOrderType(Config.OrderType.XBY.getValues());
    }

    /**
     * Stores the flag and also switches the order type to XBY, the only type that reads it.
     */
    public void setNotUserBY(boolean isNotUserBY) {
        this.notUserBY = isNotUserBY;
        this.applyOrderType(Config.OrderType.XBY.getValues());
    }

    /**
     * For members, shows amountText unchanged in grey. DLJY without dljyFlag still hides the
     * banner, though the amount and icon are written either way. Non-members get the hint instead.
     */
    public void showAmount(String amountText) {
        if (!active) {
            return;
        }

        if (isVip()) {
            if (!this.dljyFlag && TextUtils.equals(Config.OrderType.DLJY.getValues(),this.orderType)) {
                this.setVisible(false);
                if (this.extraView != null) {
                    this.extraView.setVisibility(View.GONE);
                }
            } else {
                setVisible(true);
            }

            this.amountText.setVisibility(View.VISIBLE);
            this.amountText.setTextColor(getColor2(R.color.fF999999));
            this.amountText.setText(amountText);
            this.rightIcon.setVisibility(View.VISIBLE);
        } else {
            showNonVipHint();
        }

    }

    public void refreshYk() {
        applyOrderType(Config.OrderType.YK.getValues());
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Also switches the order type to DLJY, since the flag only affects that type.
     */
    public void setDljyFlag(boolean isDljy) {
        this.dljyFlag = isDljy;
        applyOrderType(Config.OrderType.DLJY.getValues());
    }

    /**
     * Like showAmount but in red, with a leading minus and formatPrice applied. For non-members
     * nothing changes, unlike showAmount and showAmountGone.
     */
    public void showDiscount(String amountText) {
        if (!active) {
            return;
        }

        if (isVip()) {
            if (!this.dljyFlag && TextUtils.equals(Config.OrderType.DLJY.getValues(),this.orderType)) {
                this.setVisible(false);
                if (this.extraView != null) {
                    this.extraView.setVisibility(View.GONE);
                }
            } else {
                this.setVisible(true);
            }

            this.amountText.setVisibility(View.VISIBLE);
            this.amountText.setTextColor(this.getColor2(R.color.cff3f40));
            this.amountText.setText("-" + CommonUtils.formatPrice(amountText));
            this.rightIcon.setVisibility(View.VISIBLE);
        }

    }

    public void refreshWzdj() {
        this.applyOrderType(Config.OrderType.WZDJ.getValues());
    }

    public void refreshXc() {
        this.applyOrderType(Config.OrderType.XC.getValues());
    }

    @Override
    public void initView() {
        this.hintText = (TextView) this.findView(com.dravetix.xiche.R.id.include_vip_hint);
        this.rootLayout = (LinearLayout) this.findView(com.dravetix.xiche.R.id.include_vip_root);
        this.rightIcon = (ImageView) this.findView(com.dravetix.xiche.R.id.include_vip_right);
        this.amountText = (TextView) this.findView(com.dravetix.xiche.R.id.include_vip_amount);

        // Seeds the shared cache synchronously from the store's current value, so the static
        // checks have data even when the banner is inactive and never observes.
        cachedVipInfo = (IsVIPRRes) UserSession.getShared().getVipStore().getData().getValue();
        if (!active) {
            this.setVisible(false);
        } else {
            // Observing with the activity as owner ties updates to its lifecycle; each delivery
            // runs onVipInfo and redraws the banner.
            UserSession.getShared().getVipStore().getData().observe(this.activity, this::onVipInfo);
            view.setOnClickListener(this::onVipClick);
        }


    }

    /**
     * Returns 0 for non-members or when nothing is cached.
     */
    public double getMaintainDiscount() {
        return isVip() ? cachedVipInfo.getVipMaintainDiscount() : 0;
    }

    /**
     * Same as showDiscount but hides the right icon, and non-members fall back to the hint.
     */
    public void showAmountGone(String amountText) {
        if (!active) {
            return;
        }

        if (isVip()) {
            if (!this.dljyFlag && TextUtils.equals(Config.OrderType.DLJY.getValues(),this.orderType)) {
                this.setVisible(false);
                if (this.extraView != null) {
                    this.extraView.setVisibility(View.GONE);
                }
            } else {
                this.setVisible(true);
            }

            this.amountText.setVisibility(View.VISIBLE);
            this.amountText.setTextColor(this.getColor2(R.color.cff3f40));
            this.amountText.setText("-" + CommonUtils.formatPrice(amountText));
            this.rightIcon.setVisibility(View.GONE);
        } else {
            showNonVipHint();
        }

    }

    public VipBanner(ActivityHost host, View view) {
        super(host, view);
    }
}
