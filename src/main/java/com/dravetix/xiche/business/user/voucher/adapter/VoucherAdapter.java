/*
 * Fills each row of a coupon list from one GetCashCouponInfoResData record, reusing recycled row
 * views. getView inflates the item layout only when no recycled view is given, caches its child
 * views in a ViewHolder stored as the view's tag, then restyles the row from the item's VIP flag,
 * activation state, ticket mold, usable ticket types and expanded-rule flag. A tap on the action
 * button goes through onActivateClick to viewClickListener with the position and the not-activated
 * flag. A tap on the rule area goes through onItemClicked to ruleClickListener with the position
 * only. Both listeners are set by the public setters and read when the tap happens, not when the
 * row is bound.
 */
package com.dravetix.xiche.business.user.voucher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;

import dimen.DimenUtils;

import app.util.CommonUtils;

import androidx.core.content.ContextCompat;

import java.util.List;

import listener.BooleanCallback;
import listener.ItemClickListener;

public class VoucherAdapter extends XYBaseAdapter<GetCashCouponInfoResData> {

    /**
     * Optional: while null, taps on the rule area are ignored.
     */
    private ItemClickListener ruleClickListener;
    /**
     * Reassigned each time a new row is inflated; nothing else reads it.
     */
    private LayoutInflater inflater;
    /**
     * Receives the row position and whether the coupon still needs activation.
     */
    private BooleanCallback<Boolean> viewClickListener;

    /**
     * The list and context go to the base adapter, whose inherited data and context fields getView
     * reads.
     */
    public VoucherAdapter(List<GetCashCouponInfoResData> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherAdapter.ViewHolder viewHolder;
        // Child views are looked up only once per inflated row; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_voucher, null);
            viewHolder = new VoucherAdapter.ViewHolder();
            ViewHolder.setPreferentialAmount(viewHolder, (TextView) convertView.findViewById(R.id.item_voucher_preferential_amount));
            ViewHolder.setAvailableAmount(viewHolder, (TextView) convertView.findViewById(R.id.item_voucher_available_amount));
            ViewHolder.setName(viewHolder, (TextView) convertView.findViewById(R.id.item_voucher_name));
            ViewHolder.setTime(viewHolder, (TextView) convertView.findViewById(R.id.item_voucher_time));
            ViewHolder.setToUse(viewHolder, (BLTextView) convertView.findViewById(R.id.item_voucher_touse));
            ViewHolder.setSymbol(viewHolder, (TextView) convertView.findViewById(R.id.item_voucher_symbol));
            ViewHolder.setDes(viewHolder, (BLTextView) convertView.findViewById(R.id.item_voucher_des));
            // descBg is a public field assigned directly, because the holder has no static setter
            // for it.
            viewHolder.descBg = convertView.findViewById(R.id.item_voucher_desbg);
            ViewHolder.setMarginBottom(viewHolder, (convertView.findViewById(R.id.item_voucher_marginbottom)));
            ViewHolder.setRuleRel(viewHolder, (convertView.findViewById(R.id.item_voucher_rulerel)));
            ViewHolder.setUseArrow(viewHolder, (ImageView) convertView.findViewById(R.id.item_voucher_usearrow));
            ViewHolder.setBg(viewHolder, (ImageView) convertView.findViewById(R.id.item_voucher_bg));
            ViewHolder.setUseHint(viewHolder, (TextView) convertView.findViewById(R.id.item_voucher_usehint));
            // The tag must be set here, or the cast in the else branch fails when this view comes
            // back recycled.
            convertView.setTag(viewHolder);//将ViewHolder存储在View中
        } else {
            viewHolder = (VoucherAdapter.ViewHolder) convertView.getTag();
        }
        // position must index an existing entry of data, or get throws.
        GetCashCouponInfoResData item = data.get(position);
        // New builders are made for every bind, so colors chosen for the previous item in a
        // recycled row never carry over. The description background rounds only its two top
        // corners (5dp); the button is rounded all round (13dp).
        DrawableCreator.Builder descBG = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2pxFloat(5), DimenUtils.dp2pxFloat(5), 0, 0);
        DrawableCreator.Builder useBG = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2pxFloat(13));
        // Reset to visible first, because a recycled row may have been hidden by the quota case of
        // an earlier item.
        ViewHolder.getAvailableAmount(viewHolder).setVisibility(View.VISIBLE);
        // The VIP and ordinary branches set the same eight text colors and the background image,
        // so every recycled row gets a full palette and none is left over.
        if (item.isVIP()) {
            useBG.setGradientAngle(180);
            useBG.setGradientColor(ContextCompat.getColor(context, R.color.cb0773f), ContextCompat.getColor(context, R.color.cdca86e));
            descBG.setSolidColor(ContextCompat.getColor(context, R.color.cfff1d4));
            ViewHolder.getDes(viewHolder).setTextColor(context.getResources().getColor(R.color.c644830));
            ViewHolder.getBg(viewHolder).setImageResource(R.mipmap.icon_voucher_vip_bg);
            ViewHolder.getSymbol(viewHolder).setTextColor(context.getResources().getColor(R.color.c644830));
            ViewHolder.getPreferentialAmount(viewHolder).setTextColor(context.getResources().getColor(R.color.c644830));
            ViewHolder.getName(viewHolder).setTextColor(context.getResources().getColor(R.color.c644830));
            ViewHolder.getTime(viewHolder).setTextColor(context.getResources().getColor(R.color.ca08565));
            ViewHolder.getAvailableAmount(viewHolder).setTextColor(context.getResources().getColor(R.color.c644830));
            ViewHolder.getUseHint(viewHolder).setTextColor(context.getResources().getColor(R.color.c644830));
        } else {//普通券

            // Only ordinary coupons hide the amount line for quota items; VIP coupons always keep
            // it visible.
            if (item.isQuota()){
                ViewHolder.getAvailableAmount(viewHolder).setVisibility(View.GONE);
            }
            useBG.setGradientAngle(180);
            useBG.setGradientColor(ContextCompat.getColor(context, R.color.cff5c00), ContextCompat.getColor(context, R.color.cff9700));
            descBG.setSolidColor(ContextCompat.getColor(context, R.color.white));
            ViewHolder.getBg(viewHolder).setImageResource(R.mipmap.icon_voucher_bg);
            ViewHolder.getSymbol(viewHolder).setTextColor(context.getResources().getColor(R.color.cff4c4c));
            ViewHolder.getPreferentialAmount(viewHolder).setTextColor(context.getResources().getColor(R.color.cff4c4c));
            ViewHolder.getName(viewHolder).setTextColor(context.getResources().getColor(R.color.c222222));
            ViewHolder.getTime(viewHolder).setTextColor(context.getResources().getColor(R.color.c999999));
            ViewHolder.getAvailableAmount(viewHolder).setTextColor(context.getResources().getColor(R.color.c666666));
            ViewHolder.getUseHint(viewHolder).setTextColor(context.getResources().getColor(R.color.c999999));
            ViewHolder.getDes(viewHolder).setTextColor(context.getResources().getColor(R.color.c999999));
        }
        // Built only after the branch above has chosen colors, so each background reflects this
        // item's style.
        ViewHolder.getDes(viewHolder).setBackground(descBG.build());
        ViewHolder.getToUse(viewHolder).setBackground(useBG.build());
        // A coupon not yet activated gets a 95dp button with a left icon and 15dp/10dp side
        // padding. The other branch resets width, icon and padding, so a recycled row never keeps
        // the activation look.
        if (item.isNotActivateState()) {
            ViewHolder.getToUse(viewHolder).getLayoutParams().width = DimenUtils.dp2px(95f);
            ViewHolder.getToUse(viewHolder).setPadding(DimenUtils.dp2px(15f), 0, DimenUtils.dp2px(10f), 0);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_voucher_activation);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//设置图标宽高
            ViewHolder.getToUse(viewHolder).setCompoundDrawables(drawable, null, null, null);
            ViewHolder.getToUse(viewHolder).setText("去激活");
        } else {
            ViewHolder.getToUse(viewHolder).getLayoutParams().width = DimenUtils.dp2px(80f);
            ViewHolder.getToUse(viewHolder).setCompoundDrawables(null, null, null, null);
            ViewHolder.getToUse(viewHolder).setPadding(0, 0, 0, 0);
            ViewHolder.getToUse(viewHolder).setText("去使用");
        }
        // The lambda captures this bind's position and item; binding the row again replaces it, so
        // a recycled row never reports the old item.
        ViewHolder.getToUse(viewHolder).setOnClickListener(v -> onActivateClick(position, item, v));
        // Ticket mold "1" or "3": currency symbol shown, amount from the reduce string, and a
        // spend threshold built from ruleFull. Molds "2"/"4" show a free-order label and the
        // remaining use count, and "5" shows ruleFull as the amount with an empty threshold. Any
        // other mold changes none of these three views, so a recycled row keeps the previous
        // item's texts.
        if (TextUtils.equals(item.getTicketMold(), "1")
                || TextUtils.equals(item.getTicketMold(), "3"))
        {
            ViewHolder.getSymbol(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getPreferentialAmount(viewHolder).setText(item.getRulbReduceStr());
            ViewHolder.getAvailableAmount(viewHolder).setText(String.format("满%s可用", CommonUtils.trimTrailingZeros(item.getRuleFull())));
        } else if (TextUtils.equals(item.getTicketMold(), "2")
                || TextUtils.equals(item.getTicketMold(), "4"))
        {
            ViewHolder.getSymbol(viewHolder).setVisibility(View.GONE);
            ViewHolder.getPreferentialAmount(viewHolder).setText("免单");
            ViewHolder.getAvailableAmount(viewHolder).setText(String.format("剩余%s次", CommonUtils.toIntString(item.getUseCount())));
        } else if (TextUtils.equals(item.getTicketMold(), "5"))
        {
            ViewHolder.getSymbol(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getPreferentialAmount(viewHolder).setText(item.getRuleFull());
            ViewHolder.getAvailableAmount(viewHolder).setText("");
        }
        // getCouponTicketTypes must not be null. The names are joined with "、": for types A, B and
        // C, useType becomes "A、B、C" after two loop passes, giving "限A、B、C使用", and any non-empty
        // conditions string is added after ";".
        if (item.getCouponTicketTypes().size() > 0) {
            String useType = item.getCouponTicketTypes().get(0).getTicketTypeName();
            for (int i = 1; i < item.getCouponTicketTypes().size(); i++) {
                useType = String.format("%s、%s", useType, item.getCouponTicketTypes().get(i).getTicketTypeName());
            }
            if (TextUtils.isEmpty(item.getConditions()))
                ViewHolder.getDes(viewHolder).setText(String.format("限%s使用", useType));
            else
                ViewHolder.getDes(viewHolder).setText(String.format("限%s使用;%s", useType, item.getConditions()));
        } else {
            // With no ticket types the description is cleared, so a recycled row doesn't show the
            // previous item's text.
            ViewHolder.getDes(viewHolder).setText("");
        }
        ViewHolder.getName(viewHolder).setText(item.getTicketName());
        ViewHolder.getTime(viewHolder).setText(String.format("有效期：%s", item.getEndTime()));
        // isClickRule expands the row: the description group and bottom spacer show, and the arrow
        // uses the "top" icon. The collapsed state hides both and uses the "bottom" icon. Each has
        // a VIP variant.
        if (item.isClickRule()) {
            ViewHolder.getUseArrow(viewHolder).setImageResource(item.isVIP() ? R.mipmap.icon_voucher_vip_top : R.mipmap.icon_voucher_top);
            viewHolder.descBg.setVisibility(View.VISIBLE);
            ViewHolder.getMarginBottom(viewHolder).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getUseArrow(viewHolder).setImageResource(item.isVIP() ? R.mipmap.icon_voucher_vip_bottom : R.mipmap.icon_voucher_bottom);
            viewHolder.descBg.setVisibility(View.GONE);
            ViewHolder.getMarginBottom(viewHolder).setVisibility(View.GONE);
        }
        // The rule area reports only the position; the item is not passed.
        ViewHolder.getRuleRel(viewHolder).setOnClickListener(v -> onItemClicked(position, v));
        return convertView;
    }

    private void onActivateClick(int position, GetCashCouponInfoResData item, View view) {
        // viewClickListener has no null check, unlike ruleClickListener, so setViewClickListener
        // must be called before the button can be tapped.
        viewClickListener.getOneInt(position, item.isNotActivateState());
    }

    /**
     * The null check lets rows be bound and tapped before any rule listener is set.
     */
    private void onItemClicked(int position, View view) {
        if (ruleClickListener != null) {
            ruleClickListener.onItemClick(position);
        }
    }

    /**
     * Taps read the field when they happen, so replacing the listener also affects rows already on
     * screen.
     */
    public void setRuleClickListener(ItemClickListener ruleClickListener) {
        this.ruleClickListener = ruleClickListener;
    }

    /**
     * Like setRuleClickListener, this takes effect for rows already bound, since the field is read
     * at tap time.
     */
    public void setViewClickListener(BooleanCallback<Boolean> onViewClickListener) {
        this.viewClickListener = onViewClickListener;
    }

    /**
     * ViewHolder用于向convertView添加数据
     */
    public static class ViewHolder {
        private TextView name;//代金券名称
        private BLTextView toUse;//去使用
        private TextView time;//有效期
        private TextView availableAmount;//可用金额
        private TextView preferentialAmount;//优惠金额
        private TextView symbol;//优惠金额符号
        private BLTextView des;//使用说明
        /**
         * Public, unlike the other views, and reached directly as viewHolder.descBg; being a
         * Group, its visibility also applies to the views it references in the layout.
         */
        public Group descBg;//使用说明bg
        private ImageView useArrow;
        private ImageView bg;
        private View ruleRel;//底部布局
        private View marginBottom;//底部间距
        private TextView useHint;//可用

        /**
         * Each accessor is static and takes the holder as an argument instead of running on an
         * instance.
         */
        public static TextView getPreferentialAmount(VoucherAdapter.ViewHolder holder) {
            return holder.preferentialAmount;
        }

        /**
         * Each static setter stores the view in the holder and returns the same view it was given.
         */
        public static TextView setPreferentialAmount(VoucherAdapter.ViewHolder holder, TextView preferentialAmount) {
            return holder.preferentialAmount = preferentialAmount;
        }

        public static TextView getAvailableAmount(VoucherAdapter.ViewHolder holder) {
            return holder.availableAmount;
        }

        public static TextView setAvailableAmount(VoucherAdapter.ViewHolder holder, TextView availableAmount) {
            return holder.availableAmount = availableAmount;
        }

        public static ImageView getBg(VoucherAdapter.ViewHolder holder) {
            return holder.bg;
        }

        public static ImageView setBg(VoucherAdapter.ViewHolder holder, ImageView bg) {
            return holder.bg = bg;
        }

        public static TextView getUseHint(VoucherAdapter.ViewHolder holder) {
            return holder.useHint;
        }

        public static TextView setUseHint(VoucherAdapter.ViewHolder holder, TextView useHint) {
            return holder.useHint = useHint;
        }

        public static TextView getName(VoucherAdapter.ViewHolder holder) {
            return holder.name;
        }

        public static TextView setName(VoucherAdapter.ViewHolder holder, TextView name) {
            return holder.name = name;
        }

        public static TextView getTime(VoucherAdapter.ViewHolder holder) {
            return holder.time;
        }

        public static TextView setTime(VoucherAdapter.ViewHolder holder, TextView time) {
            return holder.time = time;
        }

        public static BLTextView getToUse(VoucherAdapter.ViewHolder holder) {
            return holder.toUse;
        }

        public static BLTextView setToUse(VoucherAdapter.ViewHolder holder, BLTextView toUse) {
            return holder.toUse = toUse;
        }

        public static TextView getSymbol(VoucherAdapter.ViewHolder holder) {
            return holder.symbol;
        }

        public static TextView setSymbol(VoucherAdapter.ViewHolder holder, TextView symbol) {
            return holder.symbol = symbol;
        }

        public static BLTextView getDes(VoucherAdapter.ViewHolder holder) {
            return holder.des;
        }

        public static BLTextView setDes(VoucherAdapter.ViewHolder holder, BLTextView des) {
            return holder.des = des;
        }

        public static View getMarginBottom(VoucherAdapter.ViewHolder holder) {
            return holder.marginBottom;
        }

        public static View setMarginBottom(VoucherAdapter.ViewHolder holder, View marginBottom) {
            return holder.marginBottom = marginBottom;
        }

        public static View getRuleRel(VoucherAdapter.ViewHolder holder) {
            return holder.ruleRel;
        }

        public static View setRuleRel(VoucherAdapter.ViewHolder holder, View ruleRel) {
            return holder.ruleRel = ruleRel;
        }

        public static ImageView getUseArrow(VoucherAdapter.ViewHolder holder) {
            return holder.useArrow;
        }

        public static ImageView setUseArrow(VoucherAdapter.ViewHolder holder, ImageView useArrow) {
            return holder.useArrow = useArrow;
        }
    }
}
