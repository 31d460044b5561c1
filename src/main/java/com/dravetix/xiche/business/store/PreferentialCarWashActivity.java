/*
 * Hosts a CarWashStoreListFragment that lists preferential car wash offers. The starters pack an
 * optional service category, an optional ticket id and a setting flag into extras, and initViews
 * hands them to the fragment, which it adds into R.id.cnscrollview. Result, restart and back-key
 * events are forwarded to the fragment. On resume, two static flags, needDismissPopup and
 * isRefresh, are consumed to dismiss the fragment's popup or refresh its list once each.
 */
package com.dravetix.xiche.business.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.user.voucher.javabean.res.CategoryInfoByServiceCodeRes;

import app.carwash.store.CarWashStoreListFragment;
import app.util.CommonUtils;
import app.util.FragmentUtils;
import stack.ActivityStackUtil;
import androidx.annotation.NonNull;

/**
 * 优惠活动列表
 */
public class PreferentialCarWashActivity extends BaseActivity  {

	/**
	 * Static, so one value is shared by every instance; it is cleared in initViews and consumed by
	 * onResume, which refreshes the list once when it is true.
	 */
	public static boolean isRefresh=false;

	private CategoryInfoByServiceCodeRes categoryInfoByServiceCodeRes;
	private CarWashStoreListFragment mCarWashFragment;
	private String ticketId;

	public static void startActivity(BaseActivity baseActivity, CategoryInfoByServiceCodeRes categoryInfoByServiceCodeRes) {

		// The shorter overloads default ticketId to null and settingFlag to true.
		startActivity(baseActivity, categoryInfoByServiceCodeRes, null);
	}

	public static void startActivity(BaseActivity baseActivity, CategoryInfoByServiceCodeRes categoryInfoByServiceCodeRes, String ticketId) {

		startActivity(baseActivity, categoryInfoByServiceCodeRes, ticketId, true);
	}

	public static void startActivity(BaseActivity baseActivity, CategoryInfoByServiceCodeRes categoryInfoByServiceCodeRes, String ticketId, boolean settingFlag) {

		// A null activity starts nothing; a null category or an empty ticket id simply leaves its
		// key out.
		if (baseActivity!=null) {
			Bundle bundle=new Bundle();
			if (categoryInfoByServiceCodeRes!=null) {
				bundle.putSerializable("ARG_1", categoryInfoByServiceCodeRes);
			}
			if (!TextUtils.isEmpty(ticketId)) {
				bundle.putSerializable("ARG_2", ticketId);
			}
			// The flag is always stored, so "ARG_3" is present even when the other keys are left
			// out.
			bundle.putSerializable("ARG_3", settingFlag);

			Intent intent=new Intent(baseActivity, PreferentialCarWashActivity.class);
			intent.putExtras(bundle);
			CommonUtils.startPage(baseActivity, intent);
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {

		// Clears a flag left true from earlier, which would otherwise refresh this screen on its
		// first onResume.
		isRefresh=false;

		ticketId=getString("ARG_2");

		setStatusBarTransparency(false);
		categoryInfoByServiceCodeRes= (CategoryInfoByServiceCodeRes) getSerializable("ARG_1");
		
		// The default of true for "ARG_3" matches the default used by the shorter starters.
		mCarWashFragment= CarWashStoreListFragment.newInstanceWithFlag(categoryInfoByServiceCodeRes,ticketId,getBoolean("ARG_3",true));

		FragmentUtils.addFragment(getSupportFragmentManager(), mCarWashFragment, R.id.cnscrollview);
		FragmentUtils.showFragment(mCarWashFragment);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_fragments;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded to the fragment after the base handling.
		mCarWashFragment.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the fragment's getOneBoolean is true, the back key is not passed to super and
		// returns false.
		if ((keyCode==KeyEvent.KEYCODE_BACK)&&mCarWashFragment.getOneBoolean()) return false;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		mCarWashFragment.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ActivityStackUtil.needDismissPopup) {
			mCarWashFragment.dismissPopupIfShowing();
			// The static flag is reset after one dismissal, so later resumes do not dismiss again.
			ActivityStackUtil.needDismissPopup = false;
		}
		if (isRefresh) {
			// The flag is cleared before refreshing, so each set triggers one refresh.
			isRefresh=false;
			mCarWashFragment.onRefreshing();
		}
	}
}
