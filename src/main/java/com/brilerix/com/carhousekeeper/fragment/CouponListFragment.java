/*
 * Fragment showing fragment_coupon_list_layout with the layout's own title, no view setup and no
 * click handling.
 */
package com.brilerix.com.carhousekeeper.fragment;

import android.view.View;

import com.brilerix.com.carhousekeeper.R;

public class CouponListFragment extends BaseFragment{

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_coupon_list_layout;
	}

	@Override
	public int getTitleRes() {
		return 0;
	}

	@Override
	public void initView() {
		

	}
}
