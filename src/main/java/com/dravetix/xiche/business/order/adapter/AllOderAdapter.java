/*
 * Renders a list of OrderList items as rows for a SuperAdapter, using two row layouts: a single
 * voucher-bag row that hosts one shared VoucherBagView, and ordinary order rows. For ordinary
 * rows, onBind branches first on the order-type string and then on the state string. Together
 * these pick the labels, icons and amounts and decide which action controls are visible. Taps on a
 * row's controls are forwarded as the row position to an OrderClickListener or a OneIntListener,
 * which callers set through the two setters. getNetData asks the voucher view, when one exists, to
 * load its data.
 */
package com.dravetix.xiche.business.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base2.ActivityHost;
import app.promo.VoucherBagView;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.order.res.OrderList;

import java.util.List;

import listener.OneIntListener;
import listener.OrderClickListener;

import org.byteam.superadapter.SuperAdapter;

/**
 * Items come from the list passed to the constructor. The view type of each item is fixed by the
 * IMulItemViewType given to super, and onBind reads that same type to choose between the voucher
 * branch and the order branch.
 */
public class AllOderAdapter extends SuperAdapter<OrderList> {

    /**
     * Optional listener for taps on the whole row. onBind attaches the row-tap handler only when
     * this field is non-null at bind time, so it must be set before rows are bound.
     */
    private OneIntListener mIgetOneInt;
    /**
     * Receives delete, cancel/refund and confirm taps. The handlers below dereference it directly.
     */
    private OrderClickListener orderClickListener;
    /**
     * Host whose self value supplies the context for the adapter and for inflating the voucher
     * layout; it is also handed to VoucherBagView.
     */
    private ActivityHost mBaseFragment;
    /**
     * The one voucher view shared by every voucher row. It is created only when showCardBag is
     * true and stays null otherwise, which turns getNetData and the voucher branch of onBind into
     * no-ops.
     */
    private VoucherBagView mCardBagView;

    /**
     * showCardBag is final because the anonymous view-type object captures it. It decides both
     * whether voucher rows can appear and whether mCardBagView is built.
     */
    public AllOderAdapter(List<OrderList> orderList, ActivityHost fragment, final boolean showCardBag) {
        // The context comes from fragment.self, so fragment must be non-null here, before any
        // field of this adapter is assigned.
        super(fragment.self, orderList, new IMulItemViewType<OrderList>() {
            @Override
            public int getViewTypeCount() {
                // Two view types are used: 999 for the voucher row and 1 for every order row.
                return 2;
            }

            @Override
            public int getItemViewType(int position, OrderList data) {
                // A voucher row needs both conditions. For example, with showCardBag false, an
                // item whose isVoucherBag is true still gets type 1 and is bound through the order
                // branches.
                if (showCardBag && data.isVoucherBag) {
                    return 999;
                }
                return 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Maps the type back to a layout: 999 uses item_order_fragment2 and any other
                // value uses item_order_fragment. That layout must contain every view id that
                // onBind looks up for that type.
                if (viewType == 999) {
                    return R.layout.item_order_fragment2;
                }
                return R.layout.item_order_fragment;
            }
        });
        // Assigned before the VoucherBagView is built, because the constructor call below reads
        // mBaseFragment.
        mBaseFragment = fragment;

        if (showCardBag) {
            // The view_cardbag layout is inflated once, here. That one view is then moved into
            // whichever voucher row is bound, rather than a new one being inflated per row.
            mCardBagView = new VoucherBagView(mBaseFragment,
                    CommonUtils.inflateLayout(mBaseFragment.self, R.layout.view_cardbag),
                    true, false, "coupon_package_order_list");
        }
    }

    /**
     * Groups the view references of one order row for the duration of a bind. The evaluation-tip
     * view is private and reached only through the two static helpers.
     */
    public static class OrderViewHolder {
        public ImageView deleteImage, shopImage;
        public SimpleDraweeView shopIcon;
        public TextView orderNameText, orderTypeText, couponAmountText, refundFailedText,
                effTimeText, amountText, stateText, refundButton, totalAmountText, paymentButton;
        public RelativeLayout paymentLayout;
        public LinearLayout orderItemLayout;
        private SimpleDraweeView evaTipView;

        /**
         * Static accessor for the private evaTipView field. It returns null until setEvaTipView
         * has been called for this holder.
         */
        public static SimpleDraweeView getEvaTipView(OrderViewHolder orderHolder) {
            return orderHolder.evaTipView;
        }

        /**
         * Stores the view and returns that same view, so a call can assign and use it in one
         * expression.
         */
        public static SimpleDraweeView setEvaTipView(OrderViewHolder orderHolder, SimpleDraweeView evaTipView) {
            orderHolder.evaTipView = evaTipView;
            return evaTipView;
        }
    }

    /**
     * These handlers forward the row position to the listener set through setOrderClickListener.
     * That listener must be set before any row is tapped, because it is not checked for null.
     */
    private void onDeleteClick(int postion, View view) {
        // Only the position is passed. The listener must look up the order itself in whatever list
        // it shares with this adapter.
        orderClickListener.delClick(postion);
    }

    private void onCancelClick(int postion, OrderViewHolder orderHolder, View view) {
        // The same button shows 取消 for orders awaiting payment and 退款 for unused orders. Passing
        // its current text is how the listener tells a cancel from a refund, so the label text set
        // in onBind is part of the contract with the listener.
        orderClickListener.cancelClick(postion, orderHolder.refundButton.getText().toString());
    }

    /**
     * The payment button acts as pay, use or evaluate depending on the state branch. The listener
     * gets only the position, so it has to decide the action from the order's state.
     */
    private void onConfirmClick(int postion, View view) {
        orderClickListener.confirmClick(postion);
    }

    /**
     * A tap on the evaluation-tip image goes through confirmClick, the same callback as the
     * payment button.
     */
    private void onConfirmTipClick(int postion, View view) {
        orderClickListener.confirmClick(postion);
    }

    private void onOneIntClick(int postion, View view) {
        // Called only from the row-tap handler, which onBind attaches only while mIgetOneInt is
        // non-null.
        mIgetOneInt.getOneInt(postion);
    }

    /**
     * Triggers loading of voucher data. It does nothing when the adapter was built with
     * showCardBag false.
     */
    public void getNetData() {
        if (mCardBagView != null) {
            mCardBagView.loadVouchers();
        }
    }

    public void setIgetOneInt(OneIntListener iClickView) {
        this.mIgetOneInt = iClickView;
    }


    public void setOrderClickListener(OrderClickListener orderClickListener) {
        this.orderClickListener = orderClickListener;
    }


    @Override
    public void onBind(SuperViewHolder viewHolder, int itemType, final int position, final OrderList item) {
        final OrderList order = item;
        if (itemType == 999) {
            LinearLayout lin = viewHolder.getView(R.id.order_item2);
            // Rows are recycled, so old children are removed first. The container stays GONE
            // unless a voucher view is actually attached, which makes the row collapse when
            // mCardBagView is null.
            lin.removeAllViews();
            lin.setVisibility(View.GONE);

            if (mCardBagView != null) {
                // An Android View can belong to only one parent, and addView throws if the child
                // already has one. The shared view is therefore detached from whatever row held it
                // before.
                if (mCardBagView.view.getParent() != null) {
                    ((ViewGroup) mCardBagView.view.getParent()).removeView(mCardBagView.view);
                }
                lin.addView(mCardBagView.view);
                lin.setVisibility(View.VISIBLE);
                // Refresh runs after the view is attached to this row.
                mCardBagView.refresh();
            }
        } else {
            // A new holder is built on every bind. Each getView lookup goes through the library's
            // SuperViewHolder, so this holder only groups the references for this pass.
            final OrderViewHolder orderHolder = new OrderViewHolder();

            orderHolder.orderNameText = viewHolder.getView(R.id.orderNameTex);
            orderHolder.stateText = viewHolder.getView(R.id.stateTex);
            orderHolder.orderTypeText = viewHolder.getView(R.id.orderTypeTex);
            orderHolder.effTimeText = viewHolder.getView(R.id.effTimeTex);
            orderHolder.amountText = viewHolder.getView(R.id.amountTex);
            orderHolder.couponAmountText = viewHolder.getView(R.id.couponAmountTex);
            // couponAmountTex1 holds the total line and couponAmountTex holds the amount line;
            // both are filled later in every order-type branch.
            orderHolder.totalAmountText = viewHolder.getView(R.id.couponAmountTex1);
            orderHolder.deleteImage = viewHolder.getView(R.id.deleteImg);
            orderHolder.shopIcon = viewHolder.getView(R.id.shopIcon);
            orderHolder.refundButton = viewHolder.getView(R.id.refundBut);
            orderHolder.paymentButton = viewHolder.getView(R.id.paymentBut);
            orderHolder.paymentLayout = viewHolder.getView(R.id.paymentRel);
            orderHolder.shopImage = viewHolder.getView(R.id.shopImg);
            orderHolder.orderItemLayout = viewHolder.getView(R.id.order_item);
            orderHolder.refundFailedText = viewHolder.getView(R.id.refundFailedTex);
            OrderViewHolder.setEvaTipView(orderHolder, (SimpleDraweeView) viewHolder.getView(R.id.evatip));
            // Resets the views that the branches below only ever turn on or fill in: the
            // refund-status text, the tip image and both buttons. Without this, a recycled row
            // could show another order's status or buttons. paymentLayout and deleteImage are not
            // reset here, so a state that matches no branch keeps whatever the recycled view last
            // had.
            orderHolder.refundFailedText.setVisibility(View.GONE);
            OrderViewHolder.getEvaTipView(orderHolder).setVisibility(View.GONE);
            orderHolder.refundFailedText.setText("");
            orderHolder.paymentButton.setVisibility(View.GONE);
            orderHolder.refundButton.setVisibility(View.GONE);
            // equals is called on getOrderType(), so the order type must be non-null when this
            // line runs. The later branches use TextUtils.equals, which accepts null, but they are
            // reached only after this call.
            if (order.getOrderType().equals("1")) {
                orderHolder.orderNameText.setText(order.getStoreName());
                orderHolder.shopImage.setImageResource(R.mipmap.icon_xc);
                ImageLoadUtils.loadResource(orderHolder.shopIcon, R.mipmap.ico_pic_xc);
                orderHolder.orderTypeText.setText(order.getOrderName());
                // An empty expiry leaves the line INVISIBLE rather than GONE, which keeps its
                // space in the row layout.
                if (!TextUtils.isEmpty(order.getEffTime())) {
                    orderHolder.effTimeText.setText(String.format("有效期至：%s", order.getEffTime()));
                    orderHolder.effTimeText.setVisibility(View.VISIBLE);
                } else {
                    orderHolder.effTimeText.setVisibility(View.INVISIBLE);
                }
                // The recharge-amount line is used only by order type "2" and is hidden here.
                orderHolder.amountText.setVisibility(View.GONE);
                // States "1" and "3" both show 待付款 with a 取消 button and a 付款 button. onCancelClick
                // later hands that 取消 text to the listener.
                if (order.getState().equals("1") || order.getState().equals("3")) {
                    orderHolder.stateText.setText("待付款");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setText("取消");
                    orderHolder.paymentButton.setText("付款");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("2") || order.getState().equals("6")) {
                    if (TextUtils.equals("6", order.getState())) {//退款失败
                        orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                        orderHolder.refundFailedText.setText("退款失败");
                    }
                    orderHolder.stateText.setText("未消费");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setText("退款");
                    orderHolder.paymentButton.setText("去使用");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("4")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("退款中");
                    orderHolder.stateText.setText("未消费");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("5")) {
                    orderHolder.stateText.setText("交易关闭");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText(String.format("退款成功¥%s", CommonUtils.trimTrailingZeros(order.getRefundAmount())));
                } else if (order.getState().equals("7") && order.getEvaState().equals("1")) {
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.GONE);
                    orderHolder.paymentButton.setText("评价");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(order.getEvaTip())) {
                        OrderViewHolder.getEvaTipView(orderHolder).setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadUrlSimple(OrderViewHolder.getEvaTipView(orderHolder), order.getEvaTip());
                    }
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("7") && order.getEvaState().equals("2")) {//已评同时可删除
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                } else if (order.getState().equals("8")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("已取消");
                    orderHolder.stateText.setText("交易关闭");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                }
                // The coupon amount is turned into a string by concatenating it to "" and is then
                // formatted. The total below shows the coupon amount alone when there is no
                // voucher-bag price.
                orderHolder.couponAmountText.setText(String.format("¥%s", CommonUtils.formatDecimal("" + order.getCouponAmount())));
                if (order.getTicketBagPrice() == null) {
                    orderHolder.totalAmountText.setText(String.format("合计: ¥%s", CommonUtils.trimTrailingZeros("" + order.getCouponAmount())));
                } else {
                    // With a voucher-bag price, both values are passed as strings to
                    // BigDecimalUtils.add2, and the result is trimmed and shown after 合计: ¥.
                    orderHolder.totalAmountText.setText(String.format("合计: ¥%s", CommonUtils.trimTrailingZeros("" + BigDecimalUtils.add2("" + order.getCouponAmount(), "" + order.getTicketBagPrice()))));
                }
            } else if (order.getOrderType().equals("2")) {
                orderHolder.orderNameText.setText("油卡充值");
                if (order.getTalreNex().startsWith("9")) {
                    orderHolder.orderTypeText.setText(CommonUtils.defaultEmpty(order.getGoodsName()));
                    ImageLoadUtils.loadResource(orderHolder.shopIcon, R.mipmap.logo_zgsy_list);
                } else if (order.getTalreNex().startsWith("1")) {
                    orderHolder.orderTypeText.setText(CommonUtils.defaultEmpty(order.getGoodsName()));
                    ImageLoadUtils.loadResource(orderHolder.shopIcon, R.mipmap.logo_zgsh_list);
                }
                orderHolder.effTimeText.setText(String.format("充值卡号：%s", order.getTalreNex()));
                orderHolder.effTimeText.setVisibility(View.VISIBLE);
                // A zero original price prints the literal 0 instead of going through
                // trimTrailingZeros.
                if (order.getOriginalPrice() == 0) {
                    orderHolder.amountText.setText("充值金额：0");
                } else {
                    orderHolder.amountText.setText(String.format("充值金额：%s", CommonUtils.trimTrailingZeros("" + order.getOriginalPrice())));
                }
                orderHolder.amountText.setVisibility(View.VISIBLE);

                // State codes mean different things here than in the other types. "2" and "5" show
                // 充值中, "4" is 交易成功 and deletable, "6" is a refund in progress, "7" a completed
                // refund, "8" cancelled, and "9" 退款失败 while still labelled 充值中.
                if (order.getState().equals("1") || order.getState().equals("3")) {
                    orderHolder.stateText.setText("待付款");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setText("取消");
                    orderHolder.paymentButton.setText("付款");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("2") || order.getState().equals("5")) {
                    orderHolder.stateText.setText("充值中");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("4")) {
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                } else if (order.getState().equals("6")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("退款中");
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("7")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText(String.format("退款成功¥%s", CommonUtils.trimTrailingZeros(order.getRefundAmount())));
                    orderHolder.stateText.setText("交易关闭");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                } else if (order.getState().equals("8")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("已取消");
                    orderHolder.stateText.setText("交易关闭");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                } else if (order.getState().equals("9")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("退款失败");
                    orderHolder.stateText.setText("充值中");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                }
                // For this type, both the total and the amount line come from getPrice(), not from
                // the coupon amount.
                orderHolder.totalAmountText.setText(String.format("合计: ¥%s", CommonUtils.formatDecimal("" + order.getPrice())));
                orderHolder.couponAmountText.setText(String.format("¥%s", CommonUtils.formatDecimal("" + order.getPrice())));
                orderHolder.shopImage.setImageResource(R.mipmap.icon_yk);
            } else if (order.getOrderType().equals("3")) {
                orderHolder.orderNameText.setText(order.getShopName());
                if (!TextUtils.isEmpty(order.getShopImg())) {
                    ImageLoadUtils.loadUrlSimple(orderHolder.shopIcon, order.getGoodsImg());
                } else {
                    ImageLoadUtils.loadResource(orderHolder.shopIcon, R.mipmap.xcmdmr);
                }
                orderHolder.orderTypeText.setText("小保养");
                // TextUtils.equals accepts a null maintain type and treats it as not "1", which
                // hides the appointment line without keeping its space collapsed.
                if (TextUtils.equals(order.getMaintainType(), "1")) {
                    orderHolder.effTimeText.setText(String.format("预约时间：%s", order.getAppointmentDate()));
                    orderHolder.effTimeText.setVisibility(View.VISIBLE);
                } else {
                    orderHolder.effTimeText.setVisibility(View.INVISIBLE);
                }
                orderHolder.amountText.setVisibility(View.GONE);
                // This state table matches the one for order type "1", except that no voucher-bag
                // price is added to the total.
                if (order.getState().equals("1") || order.getState().equals("3")) {
                    orderHolder.stateText.setText("待付款");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setText("取消");
                    orderHolder.paymentButton.setText("付款");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("2") || order.getState().equals("6")) {
                    if (TextUtils.equals("6", order.getState())) {//退款失败
                        orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                        orderHolder.refundFailedText.setText("退款失败");
                    }
                    orderHolder.stateText.setText("未消费");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setText("退款");
                    orderHolder.paymentButton.setText("去使用");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("4")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("退款中");
                    orderHolder.stateText.setText("未消费");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("5")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText(String.format("退款成功¥%s", CommonUtils.trimTrailingZeros(order.getRefundAmount())));
                    orderHolder.stateText.setText("交易关闭");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                } else if (order.getState().equals("7") && order.getEvaState().equals("1")) {
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.GONE);
                    orderHolder.paymentButton.setText("评价");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(order.getEvaTip())) {
                        OrderViewHolder.getEvaTipView(orderHolder).setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadUrlSimple(OrderViewHolder.getEvaTipView(orderHolder), order.getEvaTip());
                    }
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("7") && order.getEvaState().equals("2")) {//已评同时可删除
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                } else if (order.getState().equals("8")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("已取消");
                    orderHolder.stateText.setText("交易关闭");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                }
                orderHolder.totalAmountText.setText(String.format("合计: ¥%s", CommonUtils.formatDecimal("" + order.getCouponAmount())));
                orderHolder.couponAmountText.setText(String.format("¥%s", CommonUtils.formatDecimal("" + order.getCouponAmount())));
                orderHolder.shopImage.setImageResource(R.mipmap.icon_by);
            } else if (TextUtils.equals("5", order.getOrderType())) {//油卡储值订单
                orderHolder.shopImage.setImageResource(R.mipmap.icon_savingscard);
                orderHolder.orderNameText.setText("储值油卡");
                ImageLoadUtils.loadResource(orderHolder.shopIcon, R.mipmap.icon_savingscard_img);
                orderHolder.orderTypeText.setText("储值油卡");
                // The text is cleared before the optional card number is written, so a recycled
                // row never shows another order's number. The line stays VISIBLE even when it is
                // blank.
                orderHolder.effTimeText.setText("");
                if (!TextUtils.isEmpty(order.getVirtualTalrenex())) {
                    orderHolder.effTimeText.setText(String.format("卡号：%s", order.getVirtualTalrenex()));
                }
                orderHolder.effTimeText.setVisibility(View.VISIBLE);
                orderHolder.amountText.setVisibility(View.GONE);
                if (order.getState().equals("1")) {
                    orderHolder.stateText.setText("待付款");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setText("取消");
                    orderHolder.paymentButton.setText("付款");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("2")) {
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.refundButton.setVisibility(View.GONE);
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                    orderHolder.paymentButton.setText("去使用");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                } else if (order.getState().equals("4")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("退款中");
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("5")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText(String.format("退款成功¥%s", CommonUtils.trimTrailingZeros(order.getRefundAmount())));
                    orderHolder.stateText.setText("交易关闭");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                } else if (order.getState().equals("6")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("已取消");
                    orderHolder.stateText.setText("交易关闭");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                }

                orderHolder.totalAmountText.setText(String.format("合计: ¥%s", CommonUtils.formatDecimal("" + order.getCouponAmount())));
                orderHolder.couponAmountText.setText(String.format("¥%s", CommonUtils.formatDecimal("" + order.getCouponAmount())));
            } else if (TextUtils.equals("6", order.getOrderType())) {//喷漆订单
                orderHolder.shopImage.setImageResource(R.mipmap.icon_penqi);
                orderHolder.orderNameText.setText(order.getStoreName());
                ImageLoadUtils.loadResource(orderHolder.shopIcon, R.mipmap.ico_pic_pq);
                orderHolder.orderTypeText.setText(order.getSprayPaintService());
                // As with type "5", the expiry text is cleared first and the line stays visible
                // even when there is no expiry.
                orderHolder.effTimeText.setText("");
                if (!TextUtils.isEmpty(order.getEffTime())) {
                    orderHolder.effTimeText.setText(String.format("有效期至：%s", order.getEffTime()));
                }
                orderHolder.effTimeText.setVisibility(View.VISIBLE);
                orderHolder.amountText.setVisibility(View.GONE);
                if (order.getState().equals("1") || order.getState().equals("3")) {
                    orderHolder.stateText.setText("待付款");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setText("取消");
                    orderHolder.paymentButton.setText("付款");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("2") || order.getState().equals("6")) {
                    if (TextUtils.equals("6", order.getState())) {//退款失败
                        orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                        orderHolder.refundFailedText.setText("退款失败");
                    }
                    orderHolder.stateText.setText("未消费");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setText("退款");
                    orderHolder.paymentButton.setText("去使用");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("4")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("退款中");
                    orderHolder.stateText.setText("未消费");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("5")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText(String.format("退款成功¥%s", CommonUtils.trimTrailingZeros(order.getRefundAmount())));
                    orderHolder.stateText.setText("交易关闭");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                } else if (order.getState().equals("7") && order.getEvaState().equals("1")) {
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.GONE);
                    orderHolder.paymentButton.setText("评价");
                    orderHolder.paymentButton.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(order.getEvaTip())) {
                        OrderViewHolder.getEvaTipView(orderHolder).setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadUrlSimple(OrderViewHolder.getEvaTipView(orderHolder), order.getEvaTip());
                    }
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (order.getState().equals("7") && order.getEvaState().equals("2")) {//已评同时可删除
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                } else if (order.getState().equals("8")) {
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("已取消");
                    orderHolder.stateText.setText("交易关闭");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                }
                orderHolder.totalAmountText.setText(String.format("合计: ¥%s", CommonUtils.formatDecimal("" + order.getCouponAmount())));
                orderHolder.couponAmountText.setText(String.format("¥%s", CommonUtils.formatDecimal("" + order.getCouponAmount())));
            } else if (TextUtils.equals("7", order.getOrderType())) {//加油订单
                orderHolder.effTimeText.setVisibility(View.INVISIBLE);
                orderHolder.amountText.setVisibility(View.GONE);
                orderHolder.orderNameText.setText("一键加油");
                orderHolder.shopImage.setImageResource(R.mipmap.icon_gas_ordertype);
                orderHolder.orderTypeText.setText(order.getOilOrderName());
                // The total and the amount line are set before the state branches and both use the
                // coupon amount.
                orderHolder.totalAmountText.setText(String.format("合计: ¥%s", CommonUtils.formatDecimal("" + order.getCouponAmount())));
                orderHolder.couponAmountText.setText(String.format("¥%s", CommonUtils.formatDecimal("" + order.getCouponAmount())));
                if (TextUtils.equals(order.getState(), "2")) {//成功
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.VISIBLE);
                    orderHolder.refundButton.setVisibility(View.GONE);
                    orderHolder.paymentButton.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (TextUtils.equals(order.getState(), "4")) {//退款中
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("退款中");
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.GONE);
                } else if (TextUtils.equals(order.getState(), "5")) {//退款成功
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText(String.format("退款成功¥%s", CommonUtils.trimTrailingZeros(order.getRefundAmount())));
                    orderHolder.stateText.setText("交易关闭");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(order.getState(), "6")) {//失败
                    orderHolder.refundFailedText.setVisibility(View.VISIBLE);
                    orderHolder.refundFailedText.setText("退款失败");
                    orderHolder.stateText.setText("交易成功");
                    orderHolder.paymentLayout.setVisibility(View.GONE);
                    orderHolder.deleteImage.setVisibility(View.VISIBLE);
                }
                // A logo URL from the order is used when present; otherwise a bundled default icon
                // is shown.
                if (!TextUtils.isEmpty(order.getGasLogoSmall())) {
                    ImageLoadUtils.loadUrlSimple(orderHolder.shopIcon, order.getGasLogoSmall());
                } else {
                    ImageLoadUtils.loadResource(orderHolder.shopIcon, R.mipmap.icon_oilorder_default);
                }
            }
            // Listeners are reassigned on every bind, so each one captures the position of the
            // current bind and replaces the handler from the view's earlier use. An item that
            // moves without being rebound keeps reporting its old position.
            orderHolder.deleteImage.setOnClickListener((view) -> onDeleteClick(position, view));
            // The holder is captured so that the refund button's text is read at tap time, which
            // lets the listener see the 取消 or 退款 label set above.
            orderHolder.refundButton.setOnClickListener((view) -> onCancelClick(position, orderHolder, view));
            orderHolder.paymentButton.setOnClickListener((view) -> onConfirmClick(position, view));
            // The tip image gets a handler in every order row, including rows where it stays
            // hidden.
            OrderViewHolder.getEvaTipView(orderHolder).setOnClickListener((view) -> onConfirmTipClick(position, view));
            // When mIgetOneInt is null, no handler is set on the row here. Rows respond to
            // whole-row taps only if setIgetOneInt was called before they were bound.
            if (mIgetOneInt != null) {
                orderHolder.orderItemLayout.setOnClickListener((view) -> onOneIntClick(position, view));
            }
        }
    }
}
