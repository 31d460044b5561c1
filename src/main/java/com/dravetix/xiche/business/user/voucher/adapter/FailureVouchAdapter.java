/*
 * Renders each coupon in a list of expired or used coupons as a row of an adapter-backed list
 * view, reusing inflated rows through a view holder kept in the row's tag. getView picks a VIP or
 * a regular colour scheme and fills the amount area according to the coupon's ticket mold. It
 * joins the applicable ticket type names into the description and expands or collapses the rule
 * section from the item's isClickRule flag. The constructor's type string chooses which of two
 * mark images is stamped on every row. Taps on a row's rule area are passed on by position to the
 * listener set through setViewClickListener, and the adapter itself changes no item.
 */
package com.dravetix.xiche.business.user.voucher.adapter;

import android.content.Context;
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

import androidx.core.content.ContextCompat;

import java.util.List;

import listener.EvaluateClickListener;

import dimen.DimenUtils;

import app.util.CommonUtils;

public class FailureVouchAdapter extends XYBaseAdapter<GetCashCouponInfoResData> {

    private LayoutInflater inflater;
    /**
     * Receives the position of a row whose rule area was tapped. onRuleClick calls it without a
     * null check, so it has to be set before rows can be tapped.
     */
    private EvaluateClickListener viewClickListener;
    /**
     * Compared against "0" on every bind: "0" shows icon_voucher_yishixiao and anything else shows
     * icon_voucher_yishiyong. It must not be null, because equals is called on it.
     */
    private String type;

    public FailureVouchAdapter(List<GetCashCouponInfoResData> data, Context context, String type) {
        super(data, context);
        this.type = type;
    }

    /**
     * Holds the child views found once per inflated item, so a recycled row is rebound without
     * repeating the findViewById lookups.
     */
    public static class FailureVouchViewHolder {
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
        //使用说明
        public TextView desc;
        //使用说明背景
        public Group descGroup;
        //使用规则布局
        public View ruleLayout;
        //使用规则箭头
        public ImageView usearrow;
        //失效标记
        public ImageView failureImg;
        private ImageView bgImage;
        private View marginBottom;
        private TextView useHint;

        public View getMarginBottom() {
            return marginBottom;
        }

        public void setMarginBottom(View marginBottom) {
            this.marginBottom = marginBottom;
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
        FailureVouchViewHolder holder;
        // A null convertView means the list has no row to recycle, so a new item is inflated and
        // its views are looked up once. Otherwise the holder stored in the tag is reused, and
        // every property below must be set again because the view still shows a previous coupon.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_failure_voucher, null);
            holder = new FailureVouchViewHolder();
            holder.preferentialAmount = convertView.findViewById(R.id.item_voucher_preferential_amount);
            holder.availableAmount = convertView.findViewById(R.id.item_voucher_available_amount);
            holder.name = convertView.findViewById(R.id.item_voucher_name);
            holder.time = convertView.findViewById(R.id.item_voucher_time);
            holder.symbol = convertView.findViewById(R.id.item_voucher_symbol);
            holder.desc = convertView.findViewById(R.id.item_voucher_des);
            holder.descGroup = convertView.findViewById(R.id.item_voucher_desbg);
            holder.setMarginBottom(convertView.findViewById(R.id.item_voucher_marginbottom));
            holder.ruleLayout = convertView.findViewById(R.id.item_voucher_rulerel);
            holder.usearrow = convertView.findViewById(R.id.item_voucher_usearrow);
            holder.failureImg = convertView.findViewById(R.id.failureImg);
            holder.setBgImage(convertView.findViewById(R.id.item_voucher_bg));
            holder.setUseHint(convertView.findViewById(R.id.item_voucher_usehint));

            // Storing the holder as the tag is what lets the else branch recover it when this view
            // is handed back for another position.
            convertView.setTag(holder);
        } else {
            holder = (FailureVouchViewHolder) convertView.getTag();
        }
        GetCashCouponInfoResData item = data.get(position);
        // Background for the description, with 5 dp rounded top corners and square bottom corners.
        // Its fill colour is chosen in the VIP or regular branch, and it is built only after that
        // choice.
        DrawableCreator.Builder solidColor = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2pxFloat(5), DimenUtils.dp2pxFloat(5), 0, 0);
        // Reset first because the regular quota branch below hides this view, and a recycled row
        // would otherwise stay hidden for a non-quota coupon.
        holder.availableAmount.setVisibility(View.VISIBLE);
        if (item.isVIP()) {
            solidColor.setSolidColor(ContextCompat.getColor(context, R.color.cfff1d4));
            holder.desc.setTextColor(context.getResources().getColor(R.color.c644830));
            holder.getBgImage().setImageResource(R.mipmap.icon_voucher_vip_bg);
            holder.symbol.setTextColor(context.getResources().getColor(R.color.c644830));
            holder.preferentialAmount.setTextColor(context.getResources().getColor(R.color.c644830));
            holder.name.setTextColor(context.getResources().getColor(R.color.c644830));
            holder.time.setTextColor(context.getResources().getColor(R.color.c644830));
            holder.availableAmount.setTextColor(context.getResources().getColor(R.color.c644830));
            holder.getUseHint().setTextColor(context.getResources().getColor(R.color.c644830));
            holder.desc.setTextColor(context.getResources().getColor(R.color.c644830));

        } else {
            //如果是定额
            if (item.isQuota()) {
                // Hides the threshold line. Only non-VIP items are checked for quota, since the
                // VIP branch never reaches this point.
                holder.availableAmount.setVisibility(View.GONE);
            }

            solidColor.setSolidColor(ContextCompat.getColor(context, R.color.white));
            holder.getBgImage().setImageResource(R.mipmap.icon_voucher_bg);
            holder.symbol.setTextColor(context.getResources().getColor(R.color.cff4c4c));
            holder.preferentialAmount.setTextColor(context.getResources().getColor(R.color.cff4c4c));
            holder.name.setTextColor(context.getResources().getColor(R.color.c222222));
            holder.time.setTextColor(context.getResources().getColor(R.color.c999999));
            holder.availableAmount.setTextColor(context.getResources().getColor(R.color.c666666));
            holder.getUseHint().setTextColor(context.getResources().getColor(R.color.c999999));
            holder.desc.setTextColor(context.getResources().getColor(R.color.c999999));
        }
        holder.desc.setBackground(solidColor.build());
        // Mold "1" or "3" shows the currency symbol, the reduced amount and a "满X可用" threshold
        // line. Mold "2" or "4" hides the symbol and shows the remaining use count. Mold "5" shows
        // the rule field itself as the headline with an empty threshold line. Any other value sets
        // none of these texts.
        if (TextUtils.equals(item.getTicketMold(), "1") || TextUtils.equals(item.getTicketMold(), "3")) {
            holder.symbol.setVisibility(View.VISIBLE);
            holder.preferentialAmount.setText(CommonUtils.toIntString(item.getRuleReduce()));//减去的金额
            holder.availableAmount.setText(String.format("满%s可用", CommonUtils.trimTrailingZeros(item.getRuleFull())));
        } else if (TextUtils.equals(item.getTicketMold(), "2") || TextUtils.equals(item.getTicketMold(), "4")) {
            //免单
            holder.symbol.setVisibility(View.GONE);
            holder.preferentialAmount.setText("免单");
            holder.availableAmount.setText(String.format("剩余%s次", CommonUtils.toIntString(item.getUseCount())));
        } else if (TextUtils.equals(item.getTicketMold(), "5")) {
            holder.symbol.setVisibility(View.VISIBLE);
            holder.preferentialAmount.setText(item.getRuleFull());//优惠券头部是规则字段
            holder.availableAmount.setText("");
        }

        // Joins every ticket type name with "、" and appends the conditions after a ";" when there
        // are any. For names A and B and conditions C the text is "限A、B使用;C", and with no
        // conditions it is "限A、B使用". An empty type list clears the text.
        if (item.getCouponTicketTypes().size() > 0) {
            String couponTicketName = item.getCouponTicketTypes().get(0).getTicketTypeName();
            for (int i = 1; i < item.getCouponTicketTypes().size(); i++) {
                couponTicketName += "、" + item.getCouponTicketTypes().get(i).getTicketTypeName();
            }
            if (TextUtils.isEmpty(item.getConditions())) {
                holder.desc.setText(String.format("限%s使用", couponTicketName));
            } else {
                holder.desc.setText(String.format("限%s使用;%s", couponTicketName, item.getConditions()));
            }
        } else {
            holder.desc.setText("");
        }

        holder.name.setText(item.getTicketName());//优惠券名称
        holder.time.setText(String.format("有效期：%s", item.getEndTime()));
        // The item's isClickRule flag alone decides whether the rule section is expanded. It
        // chooses an up or down arrow in VIP or regular style, and shows or hides the description
        // group and the bottom spacer together.
        if (item.isClickRule()) {
            holder.usearrow.setImageResource(item.isVIP() ? R.mipmap.icon_voucher_vip_top : R.mipmap.icon_voucher_top);
            holder.descGroup.setVisibility(View.VISIBLE);
            holder.getMarginBottom().setVisibility(View.VISIBLE);

        } else {
            holder.usearrow.setImageResource(item.isVIP() ? R.mipmap.icon_voucher_vip_bottom : R.mipmap.icon_voucher_bottom);
            holder.descGroup.setVisibility(View.GONE);
            holder.getMarginBottom().setVisibility(View.GONE);
        }
        // A new listener is attached on each bind, so the captured position always matches the
        // coupon now shown by this recycled row.
        holder.ruleLayout.setOnClickListener(v -> {
            onRuleClick(position, v);

        });
        if(type.equals("0")){
            holder.failureImg.setImageResource(R.mipmap.icon_voucher_yishixiao);
        }else{
            holder.failureImg.setImageResource(R.mipmap.icon_voucher_yishiyong);
        }
        return convertView;
    }

    /**
     * Only forwards the position; updating isClickRule and refreshing the list are left to the
     * listener.
     */
    private void onRuleClick(int position, View v) {
        viewClickListener.click(position);

    }

    public void setViewClickListener(EvaluateClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}
