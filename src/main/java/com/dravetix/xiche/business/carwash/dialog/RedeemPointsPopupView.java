/*
 * Shows a bottom popup listing two kinds of vouchers from a StoreActivityQueryRes: vouchers bought
 * with points and vouchers claimed for free, each in its own YRecyclerView.
 * setStoreActivityQueryRes stores the data and calls processData, which rebuilds both lists. If
 * the views aren't inflated yet, processData returns early and onCreate runs it later. A tap on a
 * row's button records the row in checkPosition and sends an exchange or claim request through
 * activity-scoped view models. The observers registered in onCreate receive the results, update
 * the item and the points label, and refresh the matching list.
 */
package com.dravetix.xiche.business.carwash.dialog;

import dimen.DimenUtils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.util.AppConfig;
import app.util.CommonUtils;
import app.voucher.net.VoucherApiCalls;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.javabean.BaseResBoolean;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.store.req.ExchangeReq;
import com.dravetix.xiche.business.store.res.StoreActivityQueryRes;
import com.dravetix.xiche.business.user.login.res.ExchangeRes;
import com.dravetix.xiche.business.user.voucher.javabean.req.UserGetVoucherReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.CouponTicketTypes;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.core.BottomPopupView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import callback.AuthCallback;

import app.dialog2.InsufficientPointsDialog;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

/**
 * 使用积分 领取优惠券 弹出窗
 */

public class RedeemPointsPopupView extends BottomPopupView {

    /**
     * The hosting activity; it supplies colors, toasts and the view models that send requests, and
     * it is the lifecycle owner of their observers.
     */
    private BaseActivity mBaseActivity;

    //积分显示
    private TextView popuppopup_carwashstore_integral;
    //列表区域
    private YRecyclerView popup_carwashstore_recyclerview1, popup_carwashstore_recyclerview2;

    /**
     * Section headers above each list, shown only when that list has data.
     */
    private View popup_carwashstore_recyclerview2hint, popup_carwashstore_recyclerview1hint;

    //========================高度==============================================================
    private LinearLayout popuppopup_carwashstore_root;
    //通知回调
    private AuthCallback mInotification;
    //列表数据
    private StoreActivityQueryRes mStoreActivityQueryRes;
    /**
     * Index of the row whose button was last tapped, in either list; it stays -1 until a tap. One
     * field serves both lists, so the last tap in either list decides which row a result is
     * applied to. Both result handlers bounds-check it before touching an item.
     */
    private int checkPosition = -1;

    /**
     * The context must be a BaseActivity because its getViewModel is needed. notification may be
     * null, in which case the close button does nothing.
     */
    public RedeemPointsPopupView(@NonNull BaseActivity context, AuthCallback notification) {
        super(context);
        mBaseActivity = context;
        mInotification = notification;
    }

    /**
     * 最大高度
     */
    @Override
    public int getMaxHeight() {
        // The multiplication runs first so the ratio survives integer math: a 1334 px screen gives
        // 1334 * 500 / 667 = 1000 px, while 500 / 667 alone would be 0. onCreate uses the same
        // formula for the root height.
        return DimenUtils.getScreenHeight() * 500 / 667;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_carwash_store;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //高度
        popuppopup_carwashstore_root = findViewById(R.id.popuppopup_carwashstore_root);
        // Fixes the root at the same height getMaxHeight reports, so the content fills the popup
        // instead of wrapping. The root's LayoutParams must already exist, which holds once the
        // layout is inflated.
        popuppopup_carwashstore_root.getLayoutParams().height = DimenUtils.getScreenHeight() * 500 / 667;
        //关闭按钮
        findViewById(R.id.popuppopup_carwashstore_close).setOnClickListener(this::onCloseClick);
        //提醒
        popup_carwashstore_recyclerview1hint = findViewById(R.id.popup_carwashstore_recyclerview1hint);
        popup_carwashstore_recyclerview2hint = findViewById(R.id.popup_carwashstore_recyclerview2hint);
        popuppopup_carwashstore_integral = findViewById(R.id.popuppopup_carwashstore_integral);
        //=========================优惠券==========================================
        popup_carwashstore_recyclerview1 = findViewById(R.id.popup_carwashstore_recyclerview1);
        // Both lists are set up the same way, setNoSlide then init, before processData gives them
        // adapters.
        popup_carwashstore_recyclerview1.setNoSlide(true);
        popup_carwashstore_recyclerview1.init();

        //==============================积分优惠券===========================================
        popup_carwashstore_recyclerview2 = findViewById(R.id.popup_carwashstore_recyclerview2);
        popup_carwashstore_recyclerview2.setNoSlide(true);
        // The observers below use the activity as lifecycle owner, so results keep arriving for as
        // long as the activity lives. They are registered here, before any button tap can send a
        // request.
        popup_carwashstore_recyclerview2.init();
        //==============================观察者=========================================
        //使用积分兑换结果监听
        mBaseActivity.getViewModel(VoucherApiCalls.ExchangeCall.class).setCacheKey("20003").getData().observe(mBaseActivity, this::onExchangeResult);
        //优惠券领取
        mBaseActivity.getViewModel(VoucherApiCalls.BaseResBooleanCall.class).getData().observe(mBaseActivity, this::onVoucherReceiveResult);
        //处理刷新数据
        processData();
    }

    /**
     * 处理数据
     */
    public void processData() {
        // The integral TextView is found in onCreate, so null means the popup hasn't been created
        // yet. setStoreActivityQueryRes may call this early, and onCreate calls it again once the
        // views exist.
        if (popuppopup_carwashstore_integral == null) {
            return;
        }
        // Hides every section first so a refresh with fewer sections leaves no stale list visible;
        // the blocks below show again only the sections that have data.
        popuppopup_carwashstore_integral.setVisibility(View.VISIBLE);
        popup_carwashstore_recyclerview1.setVisibility(View.GONE);
        popup_carwashstore_recyclerview2.setVisibility(View.GONE);
        popup_carwashstore_recyclerview2hint.setVisibility(View.GONE);
        popup_carwashstore_recyclerview1hint.setVisibility(View.GONE);
        //=================================积分优惠券==========================================
        if (mStoreActivityQueryRes != null
                && mStoreActivityQueryRes.getIntegralBean() != null
                && mStoreActivityQueryRes.getIntegralBean().getIntegralVouchers() != null
                && mStoreActivityQueryRes.getIntegralBean().getIntegralVouchers().size() > 0) {
            // The points header and text appear only for a non-negative total; otherwise the label
            // keeps whatever text it already had.
            if (mStoreActivityQueryRes.getIntegralBean().getTotalPoints() >= 0) {
                popup_carwashstore_recyclerview2hint.setVisibility(View.VISIBLE);
                popuppopup_carwashstore_integral.setText(String.format(" | 已有积分：%s", mStoreActivityQueryRes.getIntegralBean().getTotalPoints()));
            }
            popup_carwashstore_recyclerview2.setVisibility(View.VISIBLE);
            // A new adapter is built on every processData call, bound directly to the response's
            // list. onRuleClick and the result handlers therefore change the same objects the rows
            // read from.
            popup_carwashstore_recyclerview2.setSimpleAdapter(new SuperAdapter<StoreActivityQueryRes.IntegralBeanBean.IntegralVouchersBean>(getContext(), mStoreActivityQueryRes.getIntegralBean().getIntegralVouchers(), R.layout.item_carwash_voucher) {
                //兑换
                private void onExchangeClick(StoreActivityQueryRes.IntegralBeanBean.IntegralVouchersBean item, int position, View view) {
                    // Rows already exchanged ignore taps. Login is checked next, and only when
                    // that check returns true is the row remembered and the request sent, with the
                    // voucher id turned into a string by concatenation.
                    if (item.isConvertSuccess() == false) {
                        if (CommonUtils.checkLoginOrRedirect(mBaseActivity)) {
                            checkPosition = position;
                            //兑换
                            ExchangeReq req = new ExchangeReq();
                            //兑换的优惠券id
                            req.setId("" + item.getId());
                            //兑换
                            mBaseActivity.getViewModel(VoucherApiCalls.ExchangeCall.class).loadWithHeaderClass("/v6_1/integral/exchange", req, ExchangeRes.class);
                        }
                    }
                }

                //规则显示
                private void onRuleClick(int position, View view) {
                    // Flips the clickRule flag on the model item. notifyDataSetChanged then
                    // rebinds every row, and onBind shows or hides the rule group from that flag,
                    // so the expanded state survives view recycling.
                    if (mStoreActivityQueryRes.getIntegralBean().getIntegralVouchers().get(position).isClickRule()) {
                        mStoreActivityQueryRes.getIntegralBean().getIntegralVouchers().get(position).setClickRule(false);
                    } else {
                        mStoreActivityQueryRes.getIntegralBean().getIntegralVouchers().get(position).setClickRule(true);
                    }
                    // 刷新列表
                    notifyDataSetChanged();
                }

                // Three button states. Exchanged: badge shown, button hidden. isNotstock() false:
                // grey 80 dp "已兑完" button with no click. Otherwise: an orange gradient 108 dp
                // button labelled with the points cost, which starts the exchange.
                @Override
                public void onBind(SuperViewHolder holder, int viewType, int position, StoreActivityQueryRes.IntegralBeanBean.IntegralVouchersBean item) {
                    //立即使用
                    BLTextView item_voucher_touse = holder.findView(R.id.item_voucher_touse);
                    //激活图片
                    ImageView root_carwashvoucher_activation = holder.findView(R.id.root_carwashvoucher_activation);
                    //规则
                    Group item_voucher_desbg = holder.findView(R.id.item_voucher_desbg);
                    // Makes a fresh builder with 13 dp corners on each bind; each branch adds its
                    // colors, and the drawable is built and set once after the branches.
                    DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2pxFloat(13));
                    if (item.isConvertSuccess()) {
                        //已兑换
                        root_carwashvoucher_activation.setImageResource(R.mipmap.icon_redemption_successfully);
                        root_carwashvoucher_activation.setVisibility(View.VISIBLE);
                        item_voucher_touse.setVisibility(View.GONE);
                    } else {
                        if (item.isNotstock() == false) {
                            //售罄
                            root_carwashvoucher_activation.setVisibility(View.GONE);
                            item_voucher_touse.setVisibility(View.VISIBLE);
                            item_voucher_touse.getLayoutParams().width = DimenUtils.dp2px(80);
                            item_voucher_touse.setCompoundDrawables(null, null, null, null);
                            item_voucher_touse.setText("已兑完");
                            item_voucher_touse.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.c999999));
                            item_voucher_touse.setOnClickListener(null);

                            //背景
                            builder.setGradientAngle(180);
                            builder.setGradientColor(Color.TRANSPARENT, Color.TRANSPARENT);
                            builder.setSolidColor(ContextCompat.getColor(mBaseActivity, R.color.cf8f8f8));
                            item_voucher_touse.setOnClickListener(null);
                        } else {
                            //普通
                            root_carwashvoucher_activation.setVisibility(View.GONE);
                            item_voucher_touse.setVisibility(View.VISIBLE);
                            // Wider than the 80 dp exhausted button to fit the points label.
                            item_voucher_touse.getLayoutParams().width = DimenUtils.dp2px(108);
                            item_voucher_touse.setCompoundDrawables(null, null, null, null);
                            // For example, getConsumePoints() of 200 gives "200积分兑换".
                            item_voucher_touse.setText(String.format("%s积分兑换", item.getConsumePoints()));
                            item_voucher_touse.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.white));
                            item_voucher_touse.setOnClickListener(view -> onExchangeClick(item, position, view));
                            //背景
                            builder.setGradientAngle(180);
                            builder.setGradientColor(ContextCompat.getColor(mBaseActivity, R.color.cff5c00), ContextCompat.getColor(mBaseActivity, R.color.cff9700));
                        }
                    }
                    // In the exchanged branch the button is GONE, but it still gets the plain
                    // rounded background.
                    item_voucher_touse.setBackground(builder.build());
                    // Reset to visible on every bind because the discount branch hides this line.
                    // Without the reset, a recycled view could keep it hidden for a different
                    // ticket type.
                    holder.setVisibility(R.id.item_voucher_available_amount, View.VISIBLE);
                    //根据券的类型，显示对应的金额与说明
                    if (TextUtils.equals(item.getTicketMold(), "1") || TextUtils.equals(item.getTicketMold(), "3")) {
                        // 代金类型
                        holder.setVisibility(R.id.item_voucher_symbol, View.VISIBLE);
                        holder.setText(R.id.item_voucher_preferential_amount, item.getRulbReduceStr());
                        //可用金额
                        holder.setText(R.id.item_voucher_available_amount, String.format("满%s可用", CommonUtils.trimTrailingZeros(item.getRuleFull() + "")));
                    } else if (TextUtils.equals(item.getTicketMold(), "2") || TextUtils.equals(item.getTicketMold(), "4")) {
                        //计次、期限卡
                        holder.setVisibility(R.id.item_voucher_symbol, View.GONE);
                        holder.setText(R.id.item_voucher_preferential_amount, "免单");
                        holder.setText(R.id.item_voucher_available_amount, "");
                        // The empty text set just before is overwritten here with the remaining
                        // count from getUseCount.
                        holder.setText(R.id.item_voucher_available_amount, String.format("剩余%s次", CommonUtils.toIntString(item.getUseCount())));//设置使用次数

                    } else if (TextUtils.equals(item.getTicketMold(), "5")) {
                        // 折扣类型
                        holder.setVisibility(R.id.item_voucher_symbol, View.VISIBLE);
                        // For ticket mold "5" the large figure comes from getRuleFull rather than
                        // the reduce string, and the threshold line is hidden.
                        holder.setText(R.id.item_voucher_preferential_amount, CommonUtils.trimTrailingZeros(Double.toString(item.getRuleFull())));
                        holder.setVisibility(R.id.item_voucher_available_amount, View.GONE);

                    }
                    //显示规则
                    if (item.isClickRule()) {
                        // The arrow icon follows the rule state: the top icon when expanded, the
                        // bottom one when collapsed, each with a VIP variant chosen by isVIP().
                        holder.setImageResource(R.id.item_voucher_usearrow, item.isVIP() ? R.mipmap.icon_voucher_vip_top : R.mipmap.icon_voucher_top);
                        item_voucher_desbg.setVisibility(View.VISIBLE);
                    } else {
                        holder.setImageResource(R.id.item_voucher_usearrow, item.isVIP() ? R.mipmap.icon_voucher_vip_bottom : R.mipmap.icon_voucher_bottom);
                        item_voucher_desbg.setVisibility(View.GONE);
                    }
                    //处理适用类型
                    if (item.getCouponTicketTypes().size() > 0) {
                        // Joins the type names with "、": types A, B and C give "A、B、C", so the
                        // text reads "限A、B、C使用". The conditions follow after ";" when they aren't
                        // empty; with no types the line is blank.
                        String ticketTypeName = item.getCouponTicketTypes().get(0).getTicketTypeName();
                        for (int i = 1; i < item.getCouponTicketTypes().size(); i++) {
                            ticketTypeName += "、" + item.getCouponTicketTypes().get(i).getTicketTypeName();
                        }
                        //规则
                        if (TextUtils.isEmpty(item.getConditions())) {
                            holder.setText(R.id.item_voucher_des, String.format("限%s使用", ticketTypeName));
                        } else {
                            holder.setText(R.id.item_voucher_des, String.format("限%s使用;%s", ticketTypeName, item.getConditions()));
                        }
                    } else {
                        holder.setText(R.id.item_voucher_des, "");
                    }
                    // For example, a term of 30 gives "有效期30天".
                    holder.setText(R.id.item_voucher_time, String.format("有效期%s天", item.getTerm()));
                    //标题
                    holder.setText(R.id.item_voucher_name, item.getTicketName());
                    // 显示或隐藏 规则
                    holder.setOnClickListener(R.id.item_voucher_rulerel, view -> onRuleClick(position, view));
                }
            });
        }
        //=================================优惠券==========================================
        if (mStoreActivityQueryRes != null
                && mStoreActivityQueryRes.getVoucherBean() != null
                && mStoreActivityQueryRes.getVoucherBean().getVouchers() != null
                && mStoreActivityQueryRes.getVoucherBean().getVouchers().size() > 0) {
            // Free-voucher list with the same layout and binding as the points list, but taps call
            // the claim endpoint and the row state comes from isReceivedSuccessfully.
            popup_carwashstore_recyclerview1hint.setVisibility(View.VISIBLE);
            popup_carwashstore_recyclerview1.setVisibility(View.VISIBLE);
            popup_carwashstore_recyclerview1.setSimpleAdapter(new SuperAdapter<StoreActivityQueryRes.VoucherBeanBean.VouchersBean>(getContext(), mStoreActivityQueryRes.getVoucherBean().getVouchers(), R.layout.item_carwash_voucher) {
                //领取
                private void onExchangeClick(StoreActivityQueryRes.VoucherBeanBean.VouchersBean item, int position, View view) {
                    // Rows already claimed ignore taps; otherwise the login gate, the
                    // checkPosition update and the request follow the same order as the exchange
                    // path.
                    if (item.isReceivedSuccessfully() == false) {
                        if (CommonUtils.checkLoginOrRedirect(mBaseActivity)) {
                            checkPosition = position;
                            //领取
                            UserGetVoucherReq req = new UserGetVoucherReq();
                            //领取的券id
                            List<String> ids = new ArrayList<>();
                            // The request carries the ids as a JSON string of a list, here holding
                            // one ticket id, plus the fixed coupon source value "17".
                            ids.add(item.getTicketId());
                            //领取来源
                            req.setCouponSource("17");
                            //优惠券id
                            req.setTicketIds(CommonUtils.toJson2(ids));
                            //领取
                            mBaseActivity.getViewModel(VoucherApiCalls.BaseResBooleanCall.class).loadWithHeaderClass("v6_1/personalCenter/userGetVoucher", req, BaseResBoolean.class);
                        }
                    }
                }

                //规则显示
                private void onRuleClick(int position, View view) {
                    // The same toggle as in the points list, applied to the voucher model.
                    if (mStoreActivityQueryRes.getVoucherBean().getVouchers().get(position).isClickRule()) {
                        mStoreActivityQueryRes.getVoucherBean().getVouchers().get(position).setClickRule(false);
                    } else {
                        mStoreActivityQueryRes.getVoucherBean().getVouchers().get(position).setClickRule(true);
                    }
                    // 刷新列表
                    notifyDataSetChanged();
                }

                // Button states: claimed (badge shown, button hidden, no click), isNotstock()
                // false (grey "已领完"), otherwise "立即领取" with the orange gradient. Unlike the points
                // list, every visible state here is 80 dp wide.
                @Override
                public void onBind(SuperViewHolder holder, int viewType, int position, StoreActivityQueryRes.VoucherBeanBean.VouchersBean item) {
                    //立即使用/已领完/已领取
                    BLTextView item_voucher_touse = holder.findView(R.id.item_voucher_touse);
                    //激活图片
                    ImageView root_carwashvoucher_activation = holder.findView(R.id.root_carwashvoucher_activation);
                    //规则
                    Group item_voucher_desbg = holder.findView(R.id.item_voucher_desbg);

                    DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2pxFloat(13));
                    // The click listener is cleared along with hiding the button, so a recycled
                    // view can't keep a claim handler from another row.
                    if (item.isReceivedSuccessfully()) {
                        //领取成功
                        root_carwashvoucher_activation.setImageResource(R.mipmap.icon_received_successfully);
                        root_carwashvoucher_activation.setVisibility(View.VISIBLE);
                        item_voucher_touse.setVisibility(View.GONE);
                        item_voucher_touse.setOnClickListener(null);
                    } else {
                        if (item.isNotstock() == false) {
                            //库存不足
                            root_carwashvoucher_activation.setVisibility(View.GONE);
                            item_voucher_touse.setVisibility(View.VISIBLE);
                            item_voucher_touse.getLayoutParams().width = DimenUtils.dp2px(80);
                            item_voucher_touse.setCompoundDrawables(null, null, null, null);
                            item_voucher_touse.setText("已领完");
                            item_voucher_touse.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.c999999));
                            item_voucher_touse.setOnClickListener(null);
                            //背景
                            builder.setGradientAngle(180);
                            builder.setGradientColor(Color.TRANSPARENT, Color.TRANSPARENT);
                            builder.setSolidColor(ContextCompat.getColor(mBaseActivity, R.color.cf8f8f8));
                        } else {
                            //普通
                            root_carwashvoucher_activation.setVisibility(View.GONE);
                            item_voucher_touse.setVisibility(View.VISIBLE);
                            item_voucher_touse.getLayoutParams().width = DimenUtils.dp2px(80);
                            item_voucher_touse.setCompoundDrawables(null, null, null, null);
                            item_voucher_touse.setText("立即领取");
                            item_voucher_touse.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.white));
                            item_voucher_touse.setOnClickListener(view -> onExchangeClick(item, position, view));
                            builder.setGradientAngle(180);
                            builder.setGradientColor(ContextCompat.getColor(mBaseActivity, R.color.cff5c00), ContextCompat.getColor(mBaseActivity, R.color.cff9700));
                        }
                    }
                    // Reset before the type branches for the same recycling reason as in the
                    // points list; its order relative to setBackground doesn't matter.
                    holder.setVisibility(R.id.item_voucher_available_amount, View.VISIBLE);
                    item_voucher_touse.setBackground(builder.build());
                    //根据券的类型，显示对应的金额与说明
                    if (TextUtils.equals(item.getTicketMold(), "1") || TextUtils.equals(item.getTicketMold(), "3")) {
                        // 代金类型
                        holder.setVisibility(R.id.item_voucher_symbol, View.VISIBLE);
                        holder.setText(R.id.item_voucher_preferential_amount, item.getRulbReduceStr());
                        //可用金额
                        holder.setText(R.id.item_voucher_available_amount, String.format("满%s可用", CommonUtils.trimTrailingZeros(item.getRuleFull() + "")));

                    } else if (TextUtils.equals(item.getTicketMold(), "2") || TextUtils.equals(item.getTicketMold(), "4")) {
                        //计次、期限卡
                        holder.setVisibility(R.id.item_voucher_symbol, View.GONE);
                        holder.setText(R.id.item_voucher_preferential_amount, "免单");
                        holder.setText(R.id.item_voucher_available_amount, "");
                        // Same remaining-count text as the points list, built by concatenation
                        // instead of String.format.
                        holder.setText(R.id.item_voucher_available_amount, "剩余" + CommonUtils.toIntString(item.getUseCount()) + "次");//设置使用次数

                    } else if (TextUtils.equals(item.getTicketMold(), "5")) {
                        // 折扣类型
                        holder.setVisibility(R.id.item_voucher_symbol, View.VISIBLE);
                        // Discount type: the value comes from getRuleFull, and the threshold line
                        // is hidden.
                        holder.setText(R.id.item_voucher_preferential_amount, CommonUtils.trimTrailingZeros(Double.toString(item.getRuleFull())));
                        holder.setVisibility(R.id.item_voucher_available_amount, View.GONE);
                    }
                    //显示规则
                    if (item.isClickRule()) {
                        holder.setImageResource(R.id.item_voucher_usearrow, item.isVIP() ? R.mipmap.icon_voucher_vip_top : R.mipmap.icon_voucher_top);
                        item_voucher_desbg.setVisibility(View.VISIBLE);
                    } else {
                        holder.setImageResource(R.id.item_voucher_usearrow, item.isVIP() ? R.mipmap.icon_voucher_vip_bottom : R.mipmap.icon_voucher_bottom);
                        item_voucher_desbg.setVisibility(View.GONE);
                    }
                    //处理适用类型
                    if (item.getCouponTicketTypes().size() > 0) {
                        // Builds the applicable-types text exactly as the points list does.
                        String ticketTypeName = item.getCouponTicketTypes().get(0).getTicketTypeName();
                        for (int i = 1; i < item.getCouponTicketTypes().size(); i++) {
                            ticketTypeName += "、" + item.getCouponTicketTypes().get(i).getTicketTypeName();
                        }
                        //规则
                        if (TextUtils.isEmpty(item.getConditions())) {
                            holder.setText(R.id.item_voucher_des, String.format("限%s使用", ticketTypeName));
                        } else {
                            holder.setText(R.id.item_voucher_des, String.format("限%s使用;%s", ticketTypeName, item.getConditions()));
                        }
                    } else {
                        holder.setText(R.id.item_voucher_des, "");
                    }
                    holder.setText(R.id.item_voucher_time, String.format("有效期%s天", item.getTerm()));
                    //标题
                    holder.setText(R.id.item_voucher_name, item.getTicketName());
                    // 显示或隐藏 规则
                    holder.setOnClickListener(R.id.item_voucher_rulerel, view -> onRuleClick(position, view));
                }
            });
        }
    }

    /**
     * 兑换积分
     */
    private void onExchangeResult(ExchangeRes exchangeRes) {
        // Success needs a complete response that carries data and info. Only then is the new total
        // read from info.
        if (exchangeRes != null && exchangeRes.isComplete() && exchangeRes.getData() != null && exchangeRes.getData().getInfo() != null) {
            if (mStoreActivityQueryRes != null && mStoreActivityQueryRes.getIntegralBean() != null) {
                // Copies the total into the cached model, so a later processData shows the updated
                // points.
                mStoreActivityQueryRes.getIntegralBean().setTotalPoints(exchangeRes.getData().getInfo().getTotalPoints());
            }
            // The label shows the total only while logged in; otherwise it is hidden.
            if (CommonUtils.isLoggedIn()) {
                popuppopup_carwashstore_integral.setVisibility(View.VISIBLE);
                popuppopup_carwashstore_integral.setText(String.format(" | 已有积分：%s", exchangeRes.getData().getInfo().getTotalPoints()));
            } else {
                popuppopup_carwashstore_integral.setVisibility(View.GONE);
            }
            // checkPosition is checked against both ends of the list before use, since it starts
            // at -1 and may come from a tap in the other list.
            if (mStoreActivityQueryRes != null
                    && mStoreActivityQueryRes.getIntegralBean() != null
                    && mStoreActivityQueryRes.getIntegralBean().getIntegralVouchers() != null
                    && checkPosition < mStoreActivityQueryRes.getIntegralBean().getIntegralVouchers().size() && checkPosition >= 0) {
                //设置
                mStoreActivityQueryRes.getIntegralBean().getIntegralVouchers().get(checkPosition).setExchangeState("1");
                //刷新
                if (popup_carwashstore_recyclerview2 != null && popup_carwashstore_recyclerview2.getAdapter() != null) {
                    // Rebinds the points list so the row is drawn again after its exchange state
                    // was set.
                    popup_carwashstore_recyclerview2.getAdapter().notifyDataSetChanged();
                }
            }
            //显示兑换成功
            CommonUtils.showToast(mBaseActivity, "积分兑换成功");
        } else if (exchangeRes != null && TextUtils.equals("20003", exchangeRes.getResultCode())) {
            // A failed exchange whose result code is "20003" opens the insufficient-points dialog,
            // whose action opens the earn-points web page. Other failures show nothing.
            new InsufficientPointsDialog().showInsufficientPointsDialog(mBaseActivity, R.mipmap.icon_logo, "积分不足", "去赚些积分", "去赚积分", () -> openEarnPointsPage());

        }
    }

    /**
     * 领取优惠券
     */
    private void onVoucherReceiveResult(BaseResBoolean baseResBoolean) {
        // Only a complete response counts; any other response is ignored here.
        if (baseResBoolean != null && baseResBoolean.isComplete()) {
            // Same bounds check on checkPosition as in the exchange handler, this time against the
            // voucher list.
            if (mStoreActivityQueryRes != null
                    && mStoreActivityQueryRes.getVoucherBean() != null
                    && mStoreActivityQueryRes.getVoucherBean().getVouchers() != null
                    && checkPosition < mStoreActivityQueryRes.getVoucherBean().getVouchers().size() && checkPosition >= 0) {
                //设置
                mStoreActivityQueryRes.getVoucherBean().getVouchers().get(checkPosition).setTakenState("1");
                //刷新
                if (popup_carwashstore_recyclerview1 != null && popup_carwashstore_recyclerview1.getAdapter() != null) {
                    // Rebinds the voucher list so the row is drawn again after its taken state was
                    // set.
                    popup_carwashstore_recyclerview1.getAdapter().notifyDataSetChanged();
                }
            }
            //显示领取成功
            CommonUtils.showToast(mBaseActivity, "领取成功");
        }
    }

    private void openEarnPointsPage() {
        // Opens a WebViewActivity on the app's H5 page built from the "earn-points" path.
        WebViewActivity.startActivity(mBaseActivity, AppConfig.buildAppH5Url("earn-points"), null);
    }

    /**
     * 关闭 弹出框
     */
    private void onCloseClick(View view) {
        // Only invokes the callback; nothing in this method dismisses the popup itself.
        if (null != mInotification) {
            mInotification.onCallback();
        }
    }

    /**
     * Can be called before or after the popup is created. processData returns early while the
     * views are missing, and onCreate renders the stored data later.
     */
    public void setStoreActivityQueryRes(StoreActivityQueryRes mStoreActivityQueryRes) {
        this.mStoreActivityQueryRes = mStoreActivityQueryRes;
        processData();
    }
}
