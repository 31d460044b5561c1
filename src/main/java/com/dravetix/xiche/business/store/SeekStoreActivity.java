/*
 * Opens a search screen for car wash shops that hosts one SeekStoreChannelFragment. The car type,
 * shop name, city and car data go in as intent extras through startActivity, are read back in
 * initViews, and are passed on to the fragment. The search text shows the shop name, and tapping
 * it closes the screen, as does the cancel button through the normal back path.
 */
package com.dravetix.xiche.business.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;

import fragments.SeekStoreChannelFragment;

import app.util.CommonUtils;
import app.util.FragmentUtils;

/**
 * 搜索洗车店界面
 */
public class SeekStoreActivity extends BaseActivity{

    //城市
    private String cityName;
    //店铺名称
    private String shopName;
    /** 大类车型 **/
    private String bigCar;
    //爱车信息
    private LoveCarData mLoveCarData;

    private SeekStoreChannelFragment mSeekStoreChannelFragment;

    private void onCancelClick(View view)
    {
        onBackPressed();
    }

    private void onSeekTextClick(View view)
    {
        finish();
    }

    /**
     * Does nothing when context is null. The extra keys "BigCar", "city", "shopName" and "Car"
     * must match the keys read in initViews, or the fragment receives missing values.
     */
    public static void startActivity(BaseActivity context, String bigCar, String shopName, String cityName, LoveCarData mLoveCarData){
        if(context == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("BigCar",bigCar);
        bundle.putString("city",cityName);
        bundle.putString("shopName",shopName);
        bundle.putSerializable("Car",mLoveCarData);
        Intent intent = new Intent(context,SeekStoreActivity.class);
        intent.putExtras(bundle);
        CommonUtils.startPage(context,intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Reads back the four extras that startActivity stored. The car data is cast to
        // LoveCarData, so the "Car" extra must hold that type.
        cityName = this.getString("city");
        shopName= this.getString("shopName");
        bigCar = this.getString("BigCar");
        mLoveCarData = (LoveCarData)getSerializable("Car");

        // The fragment is built from the extras just read, so it must be created after them. It is
        // then added into the cnscrollview container and shown.
        mSeekStoreChannelFragment = SeekStoreChannelFragment.newInstance(bigCar,shopName,cityName,mLoveCarData);
        FragmentUtils.addFragment(getSupportFragmentManager(),mSeekStoreChannelFragment, R.id.cnscrollview);
        FragmentUtils.showFragment(mSeekStoreChannelFragment);
        // Cancel goes through onBackPressed, while a tap on the search text calls finish directly.
        findViewById(R.id.cancelTex).setOnClickListener(this::onCancelClick);
        ((TextView)findViewById(R.id.seekTex)).setText(shopName);
        findViewById(R.id.seekTex).setOnClickListener(this::onSeekTextClick);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_seekstore;
    }

}
