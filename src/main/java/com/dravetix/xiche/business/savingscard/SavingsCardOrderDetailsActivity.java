/*
 * Shows the details of one savings-card order and lets the user pay, cancel or delete it. The
 * order number comes from the launch bundle. onLoadData asks OrderDetailViewModel for the detail,
 * and the observed result is drawn by processDetailData. That method sets the state, amounts, pay
 * channel, time rows and the buttons that fit the state. Cancel and delete go through confirm
 * dialogs to two boolean view models; their observed results either reload the screen or close it.
 * An unpaid order runs a CountDownTimer that reloads the detail when it ends, and cancelTime stops
 * that timer on destroy, on each render and after a cancel.
 */
package com.dravetix.xiche.business.savingscard;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.maintenance.javabean.req.OrderNoReq;
import com.dravetix.xiche.business.savingscard.javabean.res.SavingsCardOrderDetailRes;
import com.dravetix.xiche.business.violation.entity.req.PeccancyTicketDetailReq;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.config.Payment;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.PhoneCallDialog;

import app.util.ConfirmDialog;
import app.util.CommonUtils;
import app.util.BigDecimalUtils;
import app.util.AppConfig;
import app.util.DateUtils;

import app.util2.KeyValuePair;
import app.order.model.OrderViewModels.OrderBooleanTaskViewModel;
import app.order.model.OrderViewModels.OrderBooleanViewModel;
import detail.DetailViewModels.OrderDetailViewModel;
import stack.ActivityStackUtil;
import listener.ConfirmDialogListener;

public class SavingsCardOrderDetailsActivity extends BaseActivity {

	/**
	 * Read from the "ARG_1" extra in initViews and sent with every detail, cancel and delete
	 * request; if it is empty, initViews closes the screen.
	 */
	private String orderNo;

	/**
	 * Static, so one flag is shared by all instances; onRestart reloads once when it is true and
	 * then clears it, and nothing in this class sets it to true.
	 */
	public static boolean isRefresh = false;

	/**
	 * A null caller starts nothing.
	 */
	public static void startActivity(BaseActivity self, String orderNo) {

		if (self != null) {

			Bundle bundle = new Bundle();
			// The key must match the getString("ARG_1") lookup in initViews.
			bundle.putSerializable("ARG_1", orderNo);
			startAct(self, null, SavingsCardOrderDetailsActivity.class, bundle);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_savingscard_orderdetails;
	}

	private TextView couponText;

	private RelativeLayout couponRel;

	private RelativeLayout savingscard_orderdetails_btn1;

	/**
	 * Holds only the latest timer, so cancelTime can stop the one started by the most recent
	 * render.
	 */
	private CountDownTimer mTimer;

	private TextView order_state_text4;

	private LinearLayout savingscard_context;

	private TextView savingscard_cancel_btn;

	private TextView savingscard_payment_btn;

	private TextView savingscard_del_btn;

	private TextView pay_channel;

	private LinearLayout pay_channel_layout;
	// 订单状态
	private ImageView orderStateImg1;
	private TextView orderStateText1;
	private ImageView orderStateImg2;
	private TextView orderStateText2;
	private TextView shopValidityTex;
	// 官方支付订单号
	private TextView pay_orderno;
	// 支付订单号布局
	private LinearLayout pay_orderno_layout;
	private TextView pay_orderno_copy;
	// 订单信息布局
	private LinearLayout orderInfoLin;
	private TextView amountTex1;
	private RelativeLayout discountsRel;
	private TextView couponTex;
	private TextView couponAmountTex1;
	private TextView oderNoTex;
	private TextView copy;
	private TextView savingscard_use_btn;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it can't tick or reload after the screen is gone.
		cancelTime();
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		isRefresh = false;

		setTitle("订单详情");
		orderNo = getString("ARG_1");
		// Returns before any view is bound; cancelTime's null check on orderStateImg2 lets
		// onDestroy run after this early exit.
		if (TextUtils.isEmpty(orderNo)) {
			onBackPressed();
			return;
		}
		// The title's right button calls PhoneCallDialog.callServiceHotline rather than going
		// back.
		mTitleUtil.setRightClickListener(v -> onBackClicked(v));

		couponText = (TextView) findViewById(R.id.couponText);
		couponRel = (RelativeLayout) findViewById(R.id.couponRel);
		savingscard_orderdetails_btn1 = (RelativeLayout) findViewById(R.id.savingscard_orderdetails_btn1);
		// Kept hidden until a detail has been rendered; processDetailData shows it again.
		savingscard_orderdetails_btn1.setVisibility(View.GONE);
		savingscard_use_btn = (TextView) findViewById(R.id.savingscard_use_btn);

		order_state_text4 = (TextView) findViewById(R.id.order_state_text4);

		savingscard_context = (LinearLayout) findViewById(R.id.savingscard_context);

		// The cancel and payment buttons are bound to ids prefixed maintenance_, not savingscard_.
		savingscard_cancel_btn = (TextView) findViewById(R.id.maintenance_cancel_btn);
		savingscard_payment_btn = (TextView) findViewById(R.id.maintenance_payment_btn);
		savingscard_del_btn = (TextView) findViewById(R.id.savingscard_del_btn);

		pay_channel_layout = (LinearLayout) findViewById(R.id.pay_channel_layout);
		pay_channel = (TextView) findViewById(R.id.pay_channel);

		orderStateImg1 = (ImageView) findViewById(R.id.order_state_img1);
		orderStateText1 = (TextView) findViewById(R.id.order_state_text1);
		orderStateImg2 = (ImageView) findViewById(R.id.order_state_img2);
		orderStateText2 = (TextView) findViewById(R.id.order_state_text2);
		shopValidityTex = (TextView) findViewById(R.id.shopValidityTex);
		pay_orderno_copy = (TextView) findViewById(R.id.pay_orderno_copy);
		orderInfoLin = (LinearLayout) findViewById(R.id.orderInfoLin);
		pay_orderno = (TextView) findViewById(R.id.pay_orderno);
		pay_orderno_layout = (LinearLayout) findViewById(R.id.pay_orderno_layout);
		amountTex1 = (TextView) findViewById(R.id.amountTex1);
		discountsRel = (RelativeLayout) findViewById(R.id.discountsRel);
		couponTex = (TextView) findViewById(R.id.couponTex);
		couponAmountTex1 = (TextView) findViewById(R.id.couponAmountTex1);
		oderNoTex = (TextView) findViewById(R.id.oderNoTex);
		copy = (TextView) findViewById(R.id.copy);

		/**
		 * 订单详情
		 */
		getViewModel(OrderDetailViewModel.class).getData().observe(this, result -> onDetailLoaded(result));

		/**
		 * 取消订单
		 */
		getViewModel(OrderBooleanTaskViewModel.class).getData().observe(this, result -> onCancelResult(result));

		/**
		 * 删除订单
		 */
		getViewModel(OrderBooleanViewModel.class).getData().observe(this, result -> onDeleteResult(result));

		checkNet();
	}

	// 打开油品商城
	private void openOilStore(View v){
		WebViewActivity.startActivity(self, AppConfig.buildAppH5Url("oil-store"), null);
	}

	private void onBackClicked(View v) {
		PhoneCallDialog.callServiceHotline(self);
	}

	@Override
	public void onLoadData() {
		// The order number travels in a PeccancyTicketDetailReq, and the response is parsed as
		// SavingsCardOrderDetailRes and passed to onDetailLoaded by the observer.
		PeccancyTicketDetailReq req = new PeccancyTicketDetailReq(orderNo);
		getViewModel(OrderDetailViewModel.class).loadTypedWithHeader("/v6_4/virtual/recharge/order/info", req, SavingsCardOrderDetailRes.class);
	}

	// 获取到订单信息
	private void onDetailLoaded(SavingsCardOrderDetailRes response) {
		processDetailData(response);
	}

	/**
	 * A null or false result does nothing. On true, the timer is stopped and the detail is
	 * reloaded, so the screen is redrawn with the new state.
	 */
	private void onCancelResult(Boolean result) {
		if (result != null) {
			if (result) {
				CommonUtils.showToast(CNApplication.getInstance(), "订单取消成功");
				ActivityStackUtil.notifyOrderChanged();
				cancelTime();
				onLoadData();
			}
		}
	}

	/**
	 * On success the screen closes, because the order it shows no longer exists.
	 */
	private void onDeleteResult(Boolean result) {
		if (result != null) {
			if (result) {
				CommonUtils.showToast(CNApplication.getInstance(), "订单删除成功");
				ActivityStackUtil.notifyOrderChanged();
				this.onBackPressed();
			}
		}
	}

	// 设置订单信息
	private void processDetailData(SavingsCardOrderDetailRes datas) {
		// A null detail hides the content and shows the empty-order state instead.
		if (datas == null) {
			savingscard_context.setVisibility(View.GONE);
			mStateUtil.showError(this.getResources().getString(R.string.state_no_order_detail), R.mipmap.icon_empty_noorder);
			return;
		}

		mStateUtil.setErrorLayoutVisible(false);
		savingscard_context.setVisibility(View.VISIBLE);

		// 订单状态 1 待付款，2、4 交易成功，5、6 交易关闭
		if (TextUtils.equals(datas.getState(), "1")) {
			orderStateText1.setText("待付款");
			orderStateImg1.setImageResource(R.mipmap.icon_state_dfk);
		} else if (TextUtils.equals(datas.getState(), "2") || TextUtils.equals(datas.getState(), "4")) {
			orderStateText1.setText("交易成功");
			orderStateImg1.setImageResource(R.mipmap.icon_state_jycg);
		} else if (TextUtils.equals(datas.getState(), "5") || TextUtils.equals(datas.getState(), "6")) {
			orderStateText1.setText("交易关闭");
			orderStateImg1.setImageResource(R.mipmap.icon_state_jygb);
		}

		//按钮
		savingscard_cancel_btn.setVisibility(View.GONE);
		savingscard_payment_btn.setVisibility(View.GONE);
		savingscard_del_btn.setVisibility(View.GONE);
		savingscard_use_btn.setVisibility(View.GONE);

		shopValidityTex.setText("");
		if(!TextUtils.isEmpty(datas.getVirtualTalrenex())){
			shopValidityTex.setText("卡号：" + datas.getVirtualTalrenex());
		}
		amountTex1.setText("¥"+CommonUtils.trimTrailingZeros(""+datas.getAmount()));
		// A discount or coupon of zero or less hides its row, so only positive reductions are
		// listed.
		if(datas.getDiscount()<=0){
			discountsRel.setVisibility(View.GONE);
		}else{
			discountsRel.setVisibility(View.VISIBLE);
			couponTex.setText("-¥"+CommonUtils.trimTrailingZeros(""+datas.getDiscount()));
		}
		if(datas.getCoupon()<=0){
			couponRel.setVisibility(View.GONE);
		}else{
			couponRel.setVisibility(View.VISIBLE);
			couponText.setText("-¥"+CommonUtils.trimTrailingZeros(""+datas.getCoupon()));
		}
		// The same coupon amount is written to two views.
		order_state_text4.setText(CommonUtils.trimTrailingZeros("" + datas.getCouponAmount()));
		couponAmountTex1.setText(CommonUtils.trimTrailingZeros("" + datas.getCouponAmount()));
		oderNoTex.setText(CommonUtils.defaultEmpty(datas.getOrderNo()));
		copy.setOnClickListener(v -> copyOrderNo(datas, v));

		// 支付方式：待付款和已取消的订单不展示
		if (!TextUtils.equals("1", datas.getState()) && !TextUtils.equals("6", datas.getState())) {
			pay_channel_layout.setVisibility(View.VISIBLE);
		} else {
			pay_channel_layout.setVisibility(View.GONE);
		}
		if(BigDecimalUtils.roundToTwoDecimals("" + datas.getCouponAmount())==0){
			pay_channel_layout.setVisibility(View.GONE);
		}
		// The channel name is set even when its row is hidden.
		pay_channel.setText(Payment.findPayName(datas.getPayChannel()).getPayName());
		// 官方支付单号
		pay_orderno_layout.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(datas.getPayOrderNo())) {
			pay_orderno_layout.setVisibility(View.VISIBLE);
			pay_orderno.setText(datas.getPayOrderNo());
			pay_orderno_copy.setOnClickListener(v -> copyPayOrderNo(datas, v));
		}
		// 各个状态的时间
		orderInfoLin.removeAllViews();
		List<KeyValuePair> timeInfoLs = new ArrayList<>();
		// Creation time is always listed, payment time for every state except 1 and 6, cancel time
		// only for 6 and refund time only for 5. For example, state 5 gives creation, payment and
		// refund rows.
		timeInfoLs.add(new KeyValuePair("创建时间", datas.getCreateDate()));
		if(!(TextUtils.equals(datas.getState(), "1")||
				TextUtils.equals(datas.getState(), "6"))){
			timeInfoLs.add(new KeyValuePair("支付时间", datas.getPayDate()));
		}
		if (TextUtils.equals(datas.getState(), "6")) {
			timeInfoLs.add(new KeyValuePair("取消时间", datas.getCancelDate()));
		}
		if (TextUtils.equals(datas.getState(), "5")) {
			timeInfoLs.add(new KeyValuePair("退款时间", datas.getRefundDate()));
		}
		for(KeyValuePair keyValuePair :timeInfoLs){
			// Each row inflates view_order_info with no parent and fills its label and value.
			LayoutInflater inflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.view_order_info, null);
			TextView timeTitle = (TextView)view.findViewById(R.id.hintTex);
			TextView time = (TextView)view.findViewById(R.id.contentTex);
			timeTitle.setText(keyValuePair.getKey()+"：");
			time.setText(keyValuePair.getValue());
			orderInfoLin.addView(view);
		}

		savingscard_orderdetails_btn1.setVisibility(View.VISIBLE);
		// Any earlier timer is stopped before a new one may start, so reloads don't run two
		// countdowns at once; this also hides the countdown views, which state 1 shows again.
		cancelTime();
		// 待支付
		if (TextUtils.equals(datas.getState(), "1")) {
			orderStateImg2.setVisibility(View.VISIBLE);
			orderStateText2.setVisibility(View.VISIBLE);
			// 待支付-展示支付按钮和取消按钮
			onPerformCountDown(datas.getCountdownTime());
			savingscard_cancel_btn.setVisibility(View.VISIBLE);
			savingscard_payment_btn.setVisibility(View.VISIBLE);
			// 按钮监听
			savingscard_payment_btn.setOnClickListener(v -> startPayment(datas,v));
			savingscard_cancel_btn.setOnClickListener(v -> showCancelDialog(datas, v));
		} else if (TextUtils.equals("5", datas.getState()) || TextUtils.equals("6", datas.getState())) {
			// 交易关闭-展示删除按钮
			savingscard_del_btn.setVisibility(View.VISIBLE);
			// 按钮监听
			savingscard_del_btn.setOnClickListener(v -> showDeleteDialog(datas, v));
		} else if (TextUtils.equals("2", datas.getState())) {
			// 状态2 待使用-展示使用按钮
			savingscard_use_btn.setVisibility(View.VISIBLE);
			// 按钮监听
			savingscard_use_btn.setOnClickListener(v -> openOilStore(v));
		}
	}

	private void copyOrderNo(SavingsCardOrderDetailRes datas, View v) {
		CommonUtils.copyToClipboard(self, datas.getOrderNo());
	}

	private void copyPayOrderNo(SavingsCardOrderDetailRes datas, View v) {
		CommonUtils.copyToClipboard(self, datas.getPayOrderNo());
	}

	// 开始支付
	private void startPayment(SavingsCardOrderDetailRes datas, View v) {
		// The pay URL is built from the STOREDVALUECARD order type and the order number, then
		// opened in the pay web view.
		String url = AppConfig.buildOrderQuery(Config.OrderType.STOREDVALUECARD, datas.getOrderNo());
		WebViewActivity.startActivityByPay(self, url);
	}

	// 取消
	private void showCancelDialog(SavingsCardOrderDetailRes datas, View v) {
		// Confirming sends the cancel request, and its result reaches onCancelResult through the
		// observer; dismissing does nothing.
		ConfirmDialog cDialog = new ConfirmDialog(104, "优惠不等人，真的要取消吗？", "确定");
		cDialog.setListener(new ConfirmDialogListener() {
			@Override
			public void onConfirmClicked(int id) {
				OrderNoReq req = new OrderNoReq();
				req.setOrderNo(datas.getOrderNo());
				getViewModel(OrderBooleanTaskViewModel.class).loadWithHeader("/v6_4/virtual/recharge/order/cancel", req);
			}

			@Override
			public void onConCancelClicked(int id) {
			}
		});
		cDialog.show(self);
	}

	// 删除
	private void showDeleteDialog(SavingsCardOrderDetailRes datas, View v) {
		// Confirming sends the delete request, and onDeleteResult handles its result through the
		// observer.
		ConfirmDialog cDialog = new ConfirmDialog(102, "提示", "确定删除订单?", "确定");
		cDialog.setListener(new ConfirmDialogListener() {
			@Override
			public void onConfirmClicked(int id) {
				OrderNoReq req = new OrderNoReq();
				req.setOrderNo(datas.getOrderNo());
				getViewModel(OrderBooleanViewModel.class).loadWithHeader("v6_4/virtual/recharge/order/del", req);
			}

			@Override
			public void onConCancelClicked(int id) {
			}
		});
		cDialog.show(self);
	}

	/**
	 * mTimer is null until the first state-1 render, and the view check covers a screen closed
	 * before its views were bound.
	 */
	public void cancelTime() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (orderStateImg2 != null) {
			orderStateImg2.setVisibility(View.GONE);
			orderStateText2.setVisibility(View.GONE);
		}
	}

	// 根据时间设置超时定时器
	public void onPerformCountDown(long timeMillis) {
		orderStateText2.setVisibility(View.VISIBLE);
		// Ticks every 1000 ms and writes the remaining minutes and seconds as two digits each,
		// separated by a colon.
		mTimer = new CountDownTimer(timeMillis, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Skips the update if the activity is already gone, so no views are touched after
				// it closes.
				if(!CommonUtils.isActivityGone(self)){
					String min = CommonUtils.formatTwoDigits(Integer.parseInt(DateUtils.formatMinute(millisUntilFinished)));
					String second = CommonUtils.formatTwoDigits(Integer.parseInt(DateUtils.formatSecond(millisUntilFinished)));
					orderStateText2.setText(min + ":" + second);
				}
			}

			@Override
			public void onFinish() {
				// When time runs out, the detail is reloaded so the server's current state
				// replaces the expired countdown.
				if(!CommonUtils.isActivityGone(self)){
					//超时，重新刷新到页面
					onLoadData();
				}
			}
		}.start();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reloads only once per request, because the flag is cleared right after.
		if (isRefresh) {
			onLoadData();
			isRefresh = false;
		}
	}
}
