/*
 * Bridges calls from a web page's scripts to native actions and answers by running a named script
 * callback. handleH5Link dispatches on the page type string: login, sharing through the handler,
 * WeChat login or app launch, UnionPay payment, or the voucher picker. WeChat login returns
 * through onLoginCode, which binds the code to the server with bindTask. A successful bind, or a
 * "refreshH5" local broadcast registered by reload, calls goBack, which reports the current page
 * type to the page's callback. onDetachView clears pending handler messages, the static WeChat
 * login callback and the receiver.
 */
package com.dravetix.xiche.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.tencent.smtt.sdk.ValueCallback;

import app.util.AppConfig;
import app.util.AppExecutors;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.UrlUtils;

import com.dravetix.xiche.business.common.entity.h5.EXH5LocationPassValue;
import com.dravetix.xiche.business.common.entity.h5.EXH5PassValue;
import com.dravetix.xiche.business.common.entity.h5.EXH5TPassValue;
import com.dravetix.xiche.business.common.entity.h5.H5CouponResData;
import com.dravetix.xiche.business.expedite.javabean.PayResult;
import com.dravetix.xiche.business.user.javabean.req.TaskindReq;
import com.dravetix.xiche.business.user.javabean.res.TaskindRes;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.SeleteVoucherActivity;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.ui.webview.ScrollWebView;
import com.dravetix.xiche.wxapi.WXEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import contract.H5WebContract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import callback.LoginCallback;

import app.log.AppLogger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ExpeditedServicePresenter extends H5WebContract.Presenter implements LoginCallback{

	/**
	 * Created only by reload and null until then, which is why onDetachView checks it.
	 */
	private MessageReceiver messageReceiver;
	/**
	 * Built in onAttachView. handleH5Link and its WeChat branches need attach to have run first.
	 */
	private IWXAPI wxApi;
	@Override
	public void onRequestError(String result, Class clz) {
		super.onRequestError(result, clz);
		getView().hideLoadding();
		// Only the task-bind call turns on error line "1"; failures for any other class just hide
		// loading.
		if (TaskindRes.class == clz) {
			getView().manageErroLin("1");
		}
	}

	@Override
	public void onRequestSuccess(String result, Class clz) {
		super.onRequestSuccess(result, clz);
		getView().hideLoadding();
		if (TaskindRes.class == clz) {
			// A null parse result is sent through onRequestError, which shows the error line for
			// this class.
			TaskindRes res = CommonUtils.parseJson(result, TaskindRes.class);
			if (res == null) {
				onRequestError(result, clz);
				return;
			}
			// On "0000" the page is told through goBack. On "13104" only the server's message is
			// shown. Any other code also turns on error line "1".
			if (res.getResultCode().equals("0000")) {
				goBack();
			} else if (res.getResultCode().equals("13104")) {
				CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
			} else {
				getView().manageErroLin("1");
				getView().hideLoadding();
				CommonUtils.showToast(getBaseActivity(),res.getResultDesc());
			}
		}

	}

	@Override
	public void onAttachView() {
		wxApi = WXAPIFactory.createWXAPI(getBaseActivity(),
				null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the presenter.
	 * Messages 2 and 3 are therefore handled on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2: {
					// msg.obj must be the String-to-String map that PayResult takes; any other
					// object fails this cast.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						if (getView() != null)
							getView().setRightVisible(true);
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						CommonUtils.showToast(getBaseActivity(), "支付失败，请重试");
					}
					break;
				}
				case 3:{
					// Reads the value shareH5 stored under "bundle". Type "3" shows the order hint
					// only when the order count is above 0, and type "6" passes the order number
					// to the view.
					EXH5PassValue value = (EXH5PassValue) msg.getData().getSerializable("bundle");
					if(value.getPageType().equals("3")) {
						if (value.getData().getOrderNum()>0){
							getView().setOrderHintVisible(true);
						}else{
							getView().setOrderHintVisible(false);
						}
					}else if(value.getPageType().equals("6")){
						getView().setOrderNo(value.getData().getOrderNo());
					}else if(value.getPageType().equals("7")){
					}
					break;
				}
				case 4:{

				}
				default:
					break;
			}
		};
	};

	@Override
	public void onDetachView() {
		// Removes queued shareH5 messages so they cannot reach the view after detach.
		handler.removeCallbacksAndMessages(null);
		// Clears the static callback set by the type "4" branch so the login activity stops
		// pointing at this presenter.
		WXEntryActivity.wxLoginCallBack = null;
		if(messageReceiver != null)
			LocalBroadcastManager.getInstance(getBaseActivity())
					.unregisterReceiver(messageReceiver);
	}

	@Override
	public boolean handleH5Link(Activity ctx, EXH5PassValue value, String json, String callbackName) {

		// Returns true only for a page type not matched below. Every handled type, and every early
		// exit, returns false.
		AppLogger.logUrl(json);
		if(TextUtils.isEmpty(json)||value == null){
			return false;
		}
		// The callback name and page type are stored before the type is checked. goBack later
		// answers whatever name the page passed, even when the type is empty.
		getView().setCallback(callbackName,value.getPageType());

		if (TextUtils.isEmpty(value.getPageType()))
			return false;
		// Type "2" enables refresh and starts native login.
		if (value.getPageType().equals("2"))
		{
			getView().setRefreshEnabled(true);
			getView().startLogin();
			return false;
		} else if (value.getPageType().equals("3")) {
			shareH5(value);
		}else if (value.getPageType().equals("4")) {
			// Both WeChat branches stop with a toast when the app is missing. Type "4" sets this
			// presenter as the static login callback before sending the auth request, so the code
			// returns through onLoginCode.
			if (!wxApi.isWXAppInstalled()) {
				CommonUtils.showToast(getBaseActivity(),
						"您手机尚未安装微信，请安装后再登录");
				return false;
			}
			WXEntryActivity.wxLoginCallBack = this;
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// The state field is the current time in milliseconds, as a string.
			req.state = System.currentTimeMillis() + "";
			wxApi.sendReq(req);
		}else if (value.getPageType().equals("5")) {
			if (!wxApi.isWXAppInstalled()) {
				CommonUtils.showToast(getBaseActivity(),
						"您手机尚未安装微信，请安装后再登录");
				return false;
			}
			getView().setRefreshEnabled(true);
			wxApi.openWXApp();
		}else if (value.getPageType().equals("6")) {
			shareH5(value);
		} else if (value.getPageType().equals("7")) {
		} else if (value.getPageType().equals("8")) {
			getView().setOrderNo(value.getData().getOrderNo());
			getView().toUploadMaterial(value.getData().getOrderNo());
		} else if (value.getPageType().equals("13")) {
			// Pay way "3" and pay way "5" choose the two UnionPay entry points, each with the
			// transaction number from the page. Any other pay way does nothing.
			if(value.getData().getPayWay().equals("3"))
				UPPayAssistEx.startPay(ctx, null, null, value.getData().getTn(), "00");
			else if(value.getData().getPayWay().equals("5"))
				UPPayAssistEx.startSEPay(ctx, null, null, value.getData().getTn(), "00", "04");
		}else if (value.getPageType().equals("14")) {
			// Type "14" parses the raw JSON again into a generic wrapper, because its data has a
			// different shape from EXH5PassValue.
			EXH5TPassValue<H5CouponResData> cBean = CommonUtils.parseJsonType(json, new TypeToken<EXH5TPassValue<H5CouponResData>>(){}.getType());
			if (cBean==null||cBean.getData()==null) {
				return false;
			}
				if(CommonUtils.isLoggedIn()) {
				// The amount stays 0 when empty. A non-numeric amount makes parseDouble throw
				// NumberFormatException.
				double mprice=0;
				if(cBean!= null&&!TextUtils.isEmpty(cBean.getData().getAmount())){
					mprice =Double.parseDouble(cBean.getData().getAmount());
				}
				GetCashCouponInfoResData couponInfoResData  = cBean.getData().getCheckedCoupon();
				Intent intent = new Intent(ctx, SeleteVoucherActivity.class);
				intent.putExtra("intent1", mprice);
				intent.putExtra(AppConfig.cachedKey, cBean.getData().getServiceCode());
				intent.putExtra("ARG_3",TextUtils.equals("1",cBean.getData().getIsVipVoucher()));
				Bundle bundle= new Bundle();
				if (couponInfoResData!=null) {
					bundle.putSerializable("bundle", couponInfoResData);
				}
				intent.putExtras(bundle);
				// The chosen voucher comes back through the activity's onActivityResult under
				// request code 112.
				getBaseActivity().startActivityForResult(intent, 112);

				}else{
					// When the user is not logged in, the login screen opens instead of the
					// picker.
					LogInActivity.startAct(getBaseActivity());
				}
		} else {
			// 未处理的页面类型
			return true;
		}
		return false;
	}
	
	
	/**
	 * 登录成功 回调接口
	 */
	@Override
	public void onLoginCode(String code) {
		// Hands the code to the view, then binds the same code as a task.
		getView().setUrlParam(code);
		bindTask(code);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("refreshH5".equals(intent.getAction())) {
				goBack();
			}
		}
	}
	
	@Override
	public void reload() {
		// Registers the "refreshH5" receiver that onDetachView unregisters.
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("refreshH5");
		LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(messageReceiver, filter);
	}
	@Override
	public void refreshPage() {
		// Uses the page title as the task code.
		bindTask(getView().getPageTitle());
	}

	@SuppressLint("NewApi")
	@Override
	public void bindWebView(final ScrollWebView webView, final String callbackName, final String callbackJson) {
		if(!TextUtils.isEmpty(callbackName)){
			// Posted to the web view so the script runs from its message queue. The JSON goes
			// inside single quotes as-is: name cb with {"a":1} runs javascript:cb('{"a":1}').
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.evaluateJavascript("javascript:"+callbackName+"('" + callbackJson + "')", new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String value) {

						}
					});
				}
			});
		}
	}

	@Override
	public void bindWebViewShare(final ScrollWebView webView, final String url, final String orderNo) {
		if(TextUtils.isEmpty(url)){
			return;
		}
		// The order number is URL-encoded as UTF-8 and appended as &orderNo= after
		// appendPayParams. An empty orderNo adds nothing.
		AppExecutors.getInstance().execute2(new Runnable() {
			@Override
			public void run() {
				String resultUrl = null;
				try {
					resultUrl = UrlUtils.appendPayParams(url)+ (TextUtils.isEmpty(orderNo)?"":("&orderNo="+URLEncoder.encode(orderNo, "utf-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				AppLog.logInfo("-----------------------------resulturl = " + resultUrl);
				webView.loadUrl(resultUrl);
			}
		});
	}

	@Override
	public void goBack() {
		// Sends only the current page type, as JSON, to the callback name stored by handleH5Link.
		EXH5LocationPassValue value = new EXH5LocationPassValue();
		value.setPageType(getView().getPageType());
		bindWebView(getView().getWebView(),getView().getCallbackName(),CommonUtils.toJson2(value));
	}

	@Override
	public void shareH5(EXH5PassValue value) {
		// Goes through the handler instead of touching the view directly, so case 3 applies it on
		// the handler's thread.
		Message msg = new Message();
		msg.what = 3;
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle", value);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public void bindTask(String taskCode) {
		// When offline, shows error line "1" and a toast and sends no request.
		if (!NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
			getView().hideLoadding();
			getView().manageErroLin("1");
			CommonUtils.showToast(getBaseActivity(),"请检查网络连接");
			return;
		}
		getView().showLoadding();
		TaskindReq req= new TaskindReq();
		req.setCode(taskCode);
		request(req, TaskindRes.class, "v6_1/task/bind");
	}


}
