/*
 * Runs the user's car list screen. loadLocalCars fetches the list, and onRequestSuccess either
 * fills the view or shows the empty line "2" or the error line "1". loadCarList registers a
 * receiver that finishes the host activity on "myLoveCarFinish". onDetachView unregisters that
 * receiver.
 */
package com.dravetix.xiche.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.util.CommonUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.NetworkUtils;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.car.javabean.LocalloveCarData;
import com.dravetix.xiche.business.car.javabean.res.LoveCarRes;

import contract.CarAddContract;

import java.util.List;

public class MyLoveCarPresenter extends CarAddContract.CarAddPresenter {


	private MessageReceiver messageReceiver;

	@Override
	public void onRequestError(String result, Class clz) {
		super.onRequestError(result, clz);
		getView().hideLoadding();
		// Every failure shows error line "1" whatever the class. Loading is hidden first.
		getView().manageErroLin("1");
	}

	/**
	 * 处理成功结果
	 */
	@Override
	public void onRequestSuccess(String result, Class clz) {
		super.onRequestSuccess(result, clz);
		getView().hideLoadding();
		if (LoveCarRes.class == clz) {
			LoveCarRes res = CommonUtils
					.parseJson(result, LoveCarRes.class);
			if (res == null) {
				// A null parse result goes through onRequestError, so it shows the same "1" line
				// as a network failure.
				onRequestError(result, clz);
				return;
			}
			if (res.getResultCode().equals("0000")) {
				// An empty list shows line "2" instead of being passed to the view.
				if (res.getData().size() > 0) {
					getView()
							.addCarDataList(res.getData());
				} else {
					getView().manageErroLin("2");
				}
			} else {
				// A result code other than "0000" shows error line "1" and the server's message.
				getView().manageErroLin("1");
				CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
			}
		}

	}

	/**
	 * 页面结束执行
	 */
	@Override
	public void onDetachView() {
		if (messageReceiver != null) {
			LocalBroadcastManager.getInstance(getBaseActivity())
					.unregisterReceiver(messageReceiver);
		}
	}

	@Override
	public void loadCarList() {
		// Each call makes a new receiver; onDetachView unregisters only the one held in the field.
		messageReceiver = new MessageReceiver();
		IntentFilter filter1 = new IntentFilter();
		filter1.setPriority(1000);
		filter1.addAction("myLoveCarFinish");
		LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(
				messageReceiver, filter1);

	}

	/**
	 * 列表中找不到匹配ID则返回0，否则返回已有id所在列表的索引。
	 */
	@Override
	public int checkCarAdded(List<LocalloveCarData> carDatas, String carId) {
		// For ids a, b and c, carId "b" gives 1, while both "a" and an id not in the list give 0.
		// TextUtils.equals lets a null carId match an entry whose id is null.
		int selectedIndex = 0;
		for (int i = 0; i < carDatas.size(); i++) {
			if (TextUtils.equals(carId, carDatas.get(i).getId())) {
				selectedIndex = i;
				break;
			}
		}
		return selectedIndex;
	}

	/**
	 * 页面加载，这里是加载用户车辆列表
	 */
	@Override
	public void loadLocalCars() {
		// When offline, shows a toast and error line "1" and sends no request.
		if(!(NetworkUtils.getInstance().isNetworkConnected(getBaseActivity()))){
			getView().hideLoadding();
			CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
			getView().manageErroLin("1");
			return;
		}
		getView().showLoadding();
		BaseHttpReq req = new BaseHttpReq();
		request(req, LoveCarRes.class, "v6_1/personcar/list");
	}

	@Override
	public void onAttachView() {
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("myLoveCarFinish".equals(intent.getAction())) {
				// Finishes whatever activity getBaseActivity resolves from the view.
				getBaseActivity().finish();
			}
		}
	}

}
