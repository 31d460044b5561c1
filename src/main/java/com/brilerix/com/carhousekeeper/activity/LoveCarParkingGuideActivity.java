/*
 * Shows the activity_love_car_parking_guide layout, with no view setup and no click handling.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.view.View;

import com.brilerix.com.carhousekeeper.R;

public class LoveCarParkingGuideActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_love_car_parking_guide;
    }

    @Override
    public void onClick(View v) {

    }
}
