/*
 * Shows every chain store for one car and oil selection by reading six launch strings and handing
 * them unchanged to a ChainStoresFragment in the activity's layout. All setup, title included,
 * happens in observe rather than initViews.
 */
package com.dravetix.xiche.business.maintenance.activity;

import android.os.Bundle;

import app.maintenance.fragment.ChainStoresFragment;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;

import androidx.annotation.NonNull;

import app.util.FragmentUtils;

import app.base2.ActivityHost;

public class MaintenanceBrandStoreActivity extends BaseMVVMActivity {
    private ChainStoresFragment mBrandStoreFragment;
    private String defaultProductId; //车型id
    private String defaultPaiLiang; //排量id
    private String defaultYear; //年款id
    private String bigCar; //是否大车
    private String engineOilCode; //机油编码

    private String chainName; //连锁名称


    /**
     * Stores productId, paiLiang, year, bigCar, engineOilCode and chainName under keys ARG_0 to
     * ARG_5, in that order, and starts with request code 111.
     */
    public static void startActivity(@NonNull ActivityHost context, String productId, String paiLiang, String year,
                                     String bigCar, String engineOilCode, String chainName) {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_0", productId);
        bundle.putString("ARG_1", paiLiang);
        bundle.putString("ARG_2", year);
        bundle.putString("ARG_3", bigCar);
        bundle.putString("ARG_4", engineOilCode);
        bundle.putString("ARG_5", chainName);
        context.startActivity(MaintenanceBrandStoreActivity.class, bundle, 111);
    }

    @Override
    public void observe() {
        setTitle("全部门店");
        defaultProductId = getString("ARG_0");
        defaultPaiLiang = getString("ARG_1");
        defaultYear = getString("ARG_2");
        bigCar = getString("ARG_3");
        engineOilCode = getString("ARG_4");
        chainName = getString("ARG_5");
        // The fragment gets the same six values, in launch order; it is added and then shown
        // explicitly.
        mBrandStoreFragment = ChainStoresFragment.newInstance(defaultProductId, defaultPaiLiang, defaultYear,
                bigCar, engineOilCode, chainName);
        FragmentUtils.addFragment(getSupportFragmentManager(), mBrandStoreFragment, R.id.maintenancebrandstore_layout);
        FragmentUtils.showFragment(mBrandStoreFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenancebrandstore;
    }
}
