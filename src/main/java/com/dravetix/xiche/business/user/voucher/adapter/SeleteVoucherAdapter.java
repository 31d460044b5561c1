/*
 * Renders the coupons a user can choose from as rows of an adapter-backed list, reusing inflated
 * rows through a view holder kept in the row's tag. getView styles each row in two passes. The
 * first pass picks VIP or regular colours and fills the amount, description, validity and rule
 * section. The second pass reapplies text colours, dims the row and shows or hides the selection
 * icon from the item's useState. Items that still need activation get a "去激活" button and no row
 * tap, while other items get a row tap that reports selection; these taps go to the
 * BooleanCallback, and rule-area taps go to the EvaluateClickListener.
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

import androidx.core.content.ContextCompat;

import java.util.List;

import listener.BooleanCallback;
import listener.EvaluateClickListener;

import dimen.DimenUtils;

import app.util.CommonUtils;

public class SeleteVoucherAdapter extends XYBaseAdapter<GetCashCouponInfoResData> {
    private LayoutInflater inflater;
    /**
     * Gets the position of a row whose rule area was tapped. It must be set before rows can be
     * tapped, since onRuleClick calls it directly.
     */
    private EvaluateClickListener viewClickListener;
    /**
     * Receives selection and activation taps as a position and a flag. A row tap passes false, and
     * an activation tap passes the item's isNotActivateState value. It must be set through
     * setIgetOneIntOneT before rows can be tapped.
     */
    private BooleanCallback<Boolean> mIgetOneIntOneT;


    public SeleteVoucherAdapter(List<GetCashCouponInfoResData> data, Context context ) {
        super(data, context);
    }

    /**
     * Caches an inflated item's child views so recycled rows skip findViewById. Some views are
     * reached through getters and setters, others as public fields.
     */
    public static class SeleteVoucherViewHolder {
        //优惠额度
        public TextView preferentialAmount;
        //金额符号
        public TextView symbol;
        //可使用额度
        public TextView availableAmount;
        //优惠券名称
        public TextView name;
        //优惠券时间
        public TextView time;
        //去使用
        private BLTextView toUse;
        //使用说明
        private BLTextView desc;
        //选择状态
        public ImageView selectImg;
        //使用说明背景
        public Group descGroup;
        //使用规则布局
        private View ruleLayout;
        //使用规则箭头
        public ImageView usearrow;
        private ImageView bgImage;
        private View marginBottom;
        private View voucherLayout;
        private TextView useHint;

        public View getVoucherLayout() {
            return voucherLayout;
        }

        public void setVoucherLayout(View voucherLayout) {
            this.voucherLayout = voucherLayout;
        }

        public BLTextView getToUse() {
            return toUse;
        }

        public void setToUse(BLTextView toUse) {
            this.toUse = toUse;
        }

        public BLTextView getDesc() {
            return desc;
        }

        public void setDesc(BLTextView desc) {
            this.desc = desc;
        }

        public View getMarginBottom() {
            return marginBottom;
        }

        public void setMarginBottom(View marginBottom) {
            this.marginBottom = marginBottom;
        }

        public View getRuleLayout() {
            return ruleLayout;
        }

        public void setRuleLayout(View ruleLayout) {
            this.ruleLayout = ruleLayout;
        }

        public ImageView getBgImage() {
            return bgImage;
        }

        public void setBgImage(ImageView bgImage) {
            this.bgImage = bgImage;
        }

        public TextView getUseHint() {
            return useHint;
        }

        public void setUseHint(TextView useHint) {
            this.useHint = useHint;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeleteVoucherViewHolder holder;
        // With no view to recycle, a new item is inflated and all its views are looked up once.
        // Otherwise the holder kept in the tag is reused, and every property set below must be
        // overwritten because the row still shows an earlier coupon.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_selete_voucher, null);
            holder = new SeleteVoucherViewHolder();
            holder.setVoucherLayout(convertView.findViewById(R.id.voucher_layout));
            holder.preferentialAmount = convertView.findViewById(R.id.item_voucher_preferential_amount);
            holder.availableAmount = convertView.findViewById(R.id.item_voucher_available_amount);
            holder.name = convertView.findViewById(R.id.item_voucher_name);
            holder.time = convertView.findViewById(R.id.item_voucher_time);
            holder.setToUse(convertView.findViewById(R.id.item_voucher_touse));
            holder.symbol = convertView.findViewById(R.id.item_voucher_symbol);
            holder.setDesc(convertView.findViewById(R.id.item_voucher_des));
            holder.descGroup = convertView.findViewById(R.id.item_voucher_desbg);
            holder.setMarginBottom(convertView.findViewById(R.id.item_voucher_marginbottom));
            holder.setRuleLayout(convertView.findViewById(R.id.item_voucher_rulerel));
            holder.usearrow = convertView.findViewById(R.id.item_voucher_usearrow);
            holder.setBgImage(convertView.findViewById(R.id.item_voucher_bg));
            holder.setUseHint(convertView.findViewById(R.id.item_voucher_usehint));
            holder.selectImg = convertView.findViewById(R.id.item_voucher_seleteImg);

            // The tag is what the else branch reads back when this view is recycled for another
            // position.
            convertView.setTag(holder);
        } else {
            holder = (SeleteVoucherViewHolder) convertView.getTag();
        }
        final GetCashCouponInfoResData item = data.get(position);
        // solidColor is the description background with 5 dp rounded top corners. solidColor2 is
        // the action button background, with 13 dp corners on all sides and a two-colour gradient
        // at angle 180 whose end colours differ between the VIP and regular schemes.
        DrawableCreator.Builder solidColor = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2pxFloat(5), DimenUtils.dp2pxFloat(5), 0, 0);
        DrawableCreator.Builder solidColor2 = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2pxFloat(13));
        // Reset because the regular quota branch hides it, and a recycled row would otherwise keep
        // it hidden.
        holder.availableAmount.setVisibility(View.VISIBLE);
        if (item.isVIP()) {
            solidColor2.setGradientAngle(180);
            solidColor2.setGradientColor(ContextCompat.getColor(context, R.color.cb0773f), ContextCompat.getColor(context, R.color.cdca86e));
            solidColor.setSolidColor(ContextCompat.getColor(context, R.color.cfff1d4));
            holder.getDesc().setTextColor(context.getResources().getColor(R.color.c644830));
            holder.getBgImage().setImageResource(R.mipmap.icon_voucher_vip_bg);
            holder.symbol.setTextColor(context.getResources().getColor(R.color.c644830));
            holder.preferentialAmount.setTextColor(context.getResources().getColor(R.color.c644830));
            holder.name.setTextColor(context.getResources().getColor(R.color.c644830));
            holder.time.setTextColor(context.getResources().getColor(R.color.c644830));
            holder.availableAmount.setTextColor(context.getResources().getColor(R.color.c644830));
            holder.getUseHint().setTextColor(context.getResources().getColor(R.color.c644830));
            holder.getDesc().setTextColor(context.getResources().getColor(R.color.c644830));

        } else {
            //如果是定额
            if (item.isQuota()) {
                // Hides the threshold line for quota items. The check runs only in the non-VIP
                // branch.
                holder.availableAmount.setVisibility(View.GONE);
            }
            solidColor2.setGradientAngle(180);
            solidColor2.setGradientColor(ContextCompat.getColor(context, R.color.cff5c00), ContextCompat.getColor(context, R.color.cff9700));
            solidColor.setSolidColor(ContextCompat.getColor(context, R.color.white));
            holder.getBgImage().setImageResource(R.mipmap.icon_voucher_bg);
            holder.symbol.setTextColor(context.getResources().getColor(R.color.cff4c4c));
            holder.preferentialAmount.setTextColor(context.getResources().getColor(R.color.cff4c4c));
            holder.name.setTextColor(context.getResources().getColor(R.color.c222222));
            holder.time.setTextColor(context.getResources().getColor(R.color.cc3c3c3));
            holder.availableAmount.setTextColor(context.getResources().getColor(R.color.c666666));
            holder.getUseHint().setTextColor(context.getResources().getColor(R.color.c999999));
            holder.getDesc().setTextColor(context.getResources().getColor(R.color.c999999));
        }
        // Built only after the branch above has set the fill colour.
        holder.getDesc().setBackground(solidColor.build());

        // Mold "1" or "3" shows the symbol, the reduce string and a "满X可用" line. Mold "2" or "4"
        // hides the symbol and shows the remaining use count. Mold "5" puts the rule field in the
        // headline and clears the threshold line. Other values set none of these texts.
        if (TextUtils.equals(item.getTicketMold(), "1") || TextUtils.equals(item.getTicketMold(), "3")) {
            holder.symbol.setVisibility(View.VISIBLE);
            holder.preferentialAmount.setText(item.getRulbReduceStr());//减去的金额
            holder.availableAmount.setText("满" + CommonUtils.trimTrailingZeros(item.getRuleFull()) + "可用");
        } else if (TextUtils.equals(item.getTicketMold(), "2") || TextUtils.equals(item.getTicketMold(), "4")) {
            //免单
            holder.symbol.setVisibility(View.GONE);
            holder.preferentialAmount.setText("免单");
            holder.availableAmount.setText("剩余" + CommonUtils.toIntString(item.getUseCount()) + "次");
        } else if (TextUtils.equals(item.getTicketMold(), "5")) {
            holder.symbol.setVisibility(View.VISIBLE);
            holder.preferentialAmount.setText(item.getRuleFull());//优惠券头部是规则字段
            holder.availableAmount.setText("");
        }

        // Joins every ticket type name with "、", then appends ";" and the conditions when they are
        // not empty. For names A and B and conditions C the result is "限A、B使用;C". An empty type
        // list clears the description.
        if (item.getCouponTicketTypes().size() > 0) {
            String couponTicketName = item.getCouponTicketTypes().get(0).getTicketTypeName();
            for (int i = 1; i < item.getCouponTicketTypes().size(); i++) {
                couponTicketName += "、" + item.getCouponTicketTypes().get(i).getTicketTypeName();
            }
            if (TextUtils.isEmpty(item.getConditions())) {
                holder.getDesc().setText("限" + couponTicketName + "使用");
            } else {
                holder.getDesc().setText("限" + couponTicketName + "使用" + ";" + item.getConditions());
            }
        } else {
            holder.getDesc().setText("");
        }

        holder.name.setText(item.getTicketName());//优惠券名称
        holder.time.setText("有效期：" + item.getEndTime());
        // isClickRule alone decides the expanded state. It picks an up or down arrow in the row's
        // scheme and shows or hides the description group and the bottom spacer together.
        if (item.isClickRule()) {
            holder.usearrow.setImageResource(item.isVIP() ? R.mipmap.icon_voucher_vip_top : R.mipmap.icon_voucher_top);
            holder.descGroup.setVisibility(View.VISIBLE);
            holder.getMarginBottom().setVisibility(View.VISIBLE);

        } else {
            holder.usearrow.setImageResource(item.isVIP() ? R.mipmap.icon_voucher_vip_bottom : R.mipmap.icon_voucher_bottom);
            holder.descGroup.setVisibility(View.GONE);
            holder.getMarginBottom().setVisibility(View.GONE);
        }
        // Defaults for a recycled row: no selection icon and full opacity. The useState pass below
        // turns the icon back on or dims the row.
        holder.selectImg.setVisibility(View.GONE);
        holder.getVoucherLayout().setAlpha(1.0f);
        // Second colour pass that overrides several colours set above. When useState is "1" the
        // row stays opaque and the selection icon is shown; any other value sets alpha 0.7 and
        // hides it. In the VIP scheme every text colour changes with useState. In the regular
        // scheme only the name switches between c222222 and c999999, while the other texts keep
        // their first-pass colours.
        if (item.isVIP()) {
            if(TextUtils.equals(item.getUseState(), "1")) {
                holder.symbol.setTextColor(context.getResources().getColor(R.color.c644830));
                holder.preferentialAmount.setTextColor(context.getResources().getColor(R.color.c644830));
                holder.name.setTextColor(context.getResources().getColor(R.color.c644830));
                holder.time.setTextColor(context.getResources().getColor(R.color.ca08565));
                holder.availableAmount.setTextColor(context.getResources().getColor(R.color.c644830));
                holder.getUseHint().setTextColor(context.getResources().getColor(R.color.c644830));
                holder.getDesc().setTextColor(context.getResources().getColor(R.color.c644830));
                holder.selectImg.setVisibility(View.VISIBLE);
            }else{
                holder.getVoucherLayout().setAlpha(0.7f);
                holder.symbol.setTextColor(context.getResources().getColor(R.color.cae987c));
                holder.preferentialAmount.setTextColor(context.getResources().getColor(R.color.cae987c));
                holder.name.setTextColor(context.getResources().getColor(R.color.cae987c));
                holder.time.setTextColor(context.getResources().getColor(R.color.c644830));
                holder.availableAmount.setTextColor(context.getResources().getColor(R.color.cae987c));
                holder.getUseHint().setTextColor(context.getResources().getColor(R.color.cae987c));
                holder.getDesc().setTextColor(context.getResources().getColor(R.color.cae987c));
                holder.selectImg.setVisibility(View.GONE);
            }
        } else {
            if(TextUtils.equals(item.getUseState(), "1")) {
                holder.symbol.setTextColor(context.getResources().getColor(R.color.cff4c4c));
                holder.preferentialAmount.setTextColor(context.getResources().getColor(R.color.cff4c4c));
                holder.name.setTextColor(context.getResources().getColor(R.color.c222222));
                holder.selectImg.setVisibility(View.VISIBLE);
            }else{
                holder.getVoucherLayout().setAlpha(0.7f);
                holder.symbol.setTextColor(context.getResources().getColor(R.color.cff4c4c));
                holder.preferentialAmount.setTextColor(context.getResources().getColor(R.color.cff4c4c));
                holder.name.setTextColor(context.getResources().getColor(R.color.c999999));
                holder.selectImg.setVisibility(View.GONE);
            }
        }


        // Hidden by default and made visible only in the not-activated branch. In the other
        // branch, the reset width, padding and empty text apply to a hidden view.
        holder.getToUse().setVisibility(View.GONE);
        // A not-activated item loses its row tap, so it cannot be selected from the row. Instead,
        // the 95 dp action button shows an icon and "去激活", and the selection icon is hidden even
        // when useState is "1".
        if(item.isNotActivateState()){
            holder.getVoucherLayout().setOnClickListener(null);
            holder.getToUse().getLayoutParams().width=DimenUtils.dp2px(95);
            holder.getToUse().setPadding(DimenUtils.dp2px(15),0,DimenUtils.dp2px(10),0);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_voucher_activation);
            // setCompoundDrawables draws at the drawable's own bounds, so the bounds are set to
            // its intrinsic size; without this step the icon would have an empty area.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.getToUse().setCompoundDrawables(drawable, null, null, null);
            holder.getToUse().setText("去激活");
            // Captures this bind's item and position, so a recycled row reports the coupon it
            // currently shows.
            holder.getToUse().setOnClickListener(v->{
                onActivateClick(item,position,v);
            });
            holder.getToUse().setVisibility(View.VISIBLE);
            holder.selectImg.setVisibility(View.GONE);

        }else {
            // Row taps on activated items report selection by position. The listener is replaced
            // on each bind, which also undoes a null listener left by an earlier not-activated
            // coupon.
            holder.getVoucherLayout().setOnClickListener(v->{onVoucherClick(position,v);});
            holder.getToUse().getLayoutParams().width=DimenUtils.dp2px(80);
            holder.getToUse().setCompoundDrawables(null,null,null,null);
            holder.getToUse().setPadding(0,0,0,0);
            holder.getToUse().setText("");
        }
        // Built after the scheme branch has chosen the gradient colours.
        holder.getToUse().setBackground(solidColor2.build());

        // isClick only chooses the checked or unchecked image in the row's scheme. Whether the
        // image is seen at all was settled by the useState and activation steps above.
        if (item.isClick()) {
            holder.selectImg.setImageResource(item.isVIP() ? R.mipmap.icon_voucher_vip_check : R.mipmap.icon_voucher_check);
        } else {
            holder.selectImg.setImageResource(item.isVIP() ? R.mipmap.icon_voucher_vip_nocheck : R.mipmap.icon_voucher_nocheck);
        }
        // Reattached on each bind, so the captured position matches the coupon this row now shows.
        holder.getRuleLayout().setOnClickListener(v -> {
            onRuleClick(position, v);

        });
        return convertView;
    }

    /**
     * Reports an activation tap only for items whose useState is "1"; taps on other items do
     * nothing. The flag is read when the tap happens, and it is true while the item still needs
     * activation.
     */
    private void onActivateClick(GetCashCouponInfoResData item,int position,View v ) {
        if(TextUtils.equals(item.getUseState(), "1")) {
            mIgetOneIntOneT.getOneInt(position, item.isNotActivateState());
        }
    }

    /**
     * Always passes false, which sets a row selection tap apart from an activation tap. Toggling
     * isClick and refreshing the list are left to the callback.
     */
    private void onVoucherClick(int position,View v ) {
            mIgetOneIntOneT.getOneInt(position, false);
    }

    /**
     * Only forwards the position to the rule listener; this adapter does not change isClickRule.
     */
    private void onRuleClick(int position, View v) {
        viewClickListener.click(position);

    }

    public void setIgetOneIntOneT(BooleanCallback<Boolean> mIgetOneIntOneT) {
        this.mIgetOneIntOneT = mIgetOneIntOneT;
    }

    public void setViewClickListener(EvaluateClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}
