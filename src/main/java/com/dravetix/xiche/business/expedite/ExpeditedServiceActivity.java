/*
 * Hosts an H5WebFragment that shows a web page chosen by the launching intent. The relative
 * requestUrl extra is expanded to a full URL, "invite-friend?" through the activity URL builder
 * and every other value through the app H5 builder, then passed to the fragment with orderNo and
 * currentCarId. Activity results are forwarded to the fragment, and the back key goes to the
 * fragment first.
 */
package com.dravetix.xiche.business.expedite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;

import web.h5.H5WebFragment;

import app.util.AppConfig;
import app.util.FragmentUtils;

public class ExpeditedServiceActivity extends BaseActivity {
    private H5WebFragment mExpeditedServiceFragment;
    private String currentCarId;
    private String orderNo;
    private String lastCallUrl;

    /**
     * Starts this screen with only the requestUrl extra; a null activity is ignored.
     */
    public static void startAct(BaseActivity activity, String requestUrl) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ExpeditedServiceActivity.class);
        intent.putExtra("requestUrl", requestUrl);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.incliude_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        orderNo=getString("orderNo");
        currentCarId=getString("currentCarId");
        //获得上一层url
        lastCallUrl=getString("requestUrl");
        if (TextUtils.equals(lastCallUrl, "invite-friend?")) {
            lastCallUrl= AppConfig.buildActivityUrl(lastCallUrl);
        }else {
            lastCallUrl= AppConfig.buildAppH5Url(lastCallUrl);
        }
        mExpeditedServiceFragment = H5WebFragment.newInstance(orderNo,currentCarId,lastCallUrl,true);
        // The fragment is added into the cnscrollview container and then shown.
        FragmentUtils.addFragment(getSupportFragmentManager(), mExpeditedServiceFragment, R.id.cnscrollview);
        FragmentUtils.showFragment(mExpeditedServiceFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mExpeditedServiceFragment != null) {
            mExpeditedServiceFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // If the fragment's page handles back by returning true, the activity stays open;
        // otherwise it goes back normally.
        if (mExpeditedServiceFragment != null && mExpeditedServiceFragment
                .onBackPressedInPage(true)) {
            return;
        }
        super.onBackPressed();
    }
}
