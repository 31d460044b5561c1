/*
 * Store picker shared by two flows: maintenance, which carries engine oil codes and a price, and
 * plain store selection, which does not. Launch values build a StoreListFragment; three filter
 * tabs then forward brand, sort and filter changes into it. The right header image opens a keyword
 * search screen with a source code that depends on the flow. A store picked from a screen started
 * with request code 111 comes back through onActivityResult and is returned to this screen's
 * caller with RESULT_OK.
 */
package com.dravetix.xiche.business.maintenance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.maintenance.fragment.StoreListFragment;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.maintenance.dialog.StoreScreenPopup;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.business.store.SeekCarWashKerwordActivity;
import com.dravetix.xiche.config.Store;

import app.carwash.holder.StoreFilterTabView;

import app.core.UserSession;

import androidx.annotation.Nullable;

import app.util.FragmentUtils;

public class SelectStoreActivity extends BaseMVVMActivity implements View.OnClickListener {

    private StoreFilterTabView[] mCarWashTabUtil = new StoreFilterTabView[3];
    private StoreListFragment mSelectStoreFragment;
    private String engineOilCodes;
    private String price;
    private String checkStoreCode;
    private String carType;
    private boolean mIsMaintenance;
    private String cityName;
    private String sort = Store.Priority.defaults.getValues();

    public static String ISMAINTENANCE = "mIsMaintenance";

    /**
     * Maintenance flow: sets ARG_4 to true and starts without a request code through startAct.
     */
    public static void startActivity(BaseActivity context, String engineOilCodes, String price, String checkStoreCode, String carType) {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_1", engineOilCodes);
        bundle.putString("ARG_2", price);
        bundle.putString("ARG_3", checkStoreCode);
        bundle.putBoolean("ARG_4", true);
        bundle.putString("ARG_5", carType);
        BaseActivity.startAct(context, SelectStoreActivity.class, bundle);
    }

    /**
     * 选择门店
     */
    public static void startActivity(BaseActivity context, String checkStoreCode, String carType) {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_3", checkStoreCode);
        bundle.putBoolean("ARG_4", false);
        bundle.putString("ARG_5", carType);
        context.startActivity(SelectStoreActivity.class, bundle, 111);
    }


    @Override
    public void observe() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("全部门店");
        engineOilCodes = getString("ARG_1");
        price = getString("ARG_2");
        checkStoreCode = getString("ARG_3");
        // If ARG_4 is absent, the screen behaves as the maintenance flow.
        mIsMaintenance = getBoolean("ARG_4", true);
        carType = getString("ARG_5");


        findViewById(R.id.rightImg).setOnClickListener(this);
        // Tab indices 0, 2 and 3 are passed to StoreFilterTabView; the third tab uses the
        // constructor that takes the filter callback first.
        mCarWashTabUtil[0] = new StoreFilterTabView(this, findViewById(R.id.select_store_tab1),
                0,
                (text, topid) -> onSearchKeySelected(text, topid),
                (tabIndex) -> onFirstTabClosed(tabIndex));
        mCarWashTabUtil[1] = new StoreFilterTabView(this, findViewById(R.id.select_store_tab2),
                2,
                (id, city) -> onSortSelected(id, city),
                (tabIndex) -> onSecondTabClosed(tabIndex));
        mCarWashTabUtil[2] = new StoreFilterTabView(self,
                (filter) -> onScreenSelected(filter),
                findViewById(R.id.select_store_tab3),
                3,
                (tabIndex) -> onThirdTabClosed(tabIndex), null, null);
        mCarWashTabUtil[2].setDisplayText("门店筛选");

        // City updates come from the session observer; the first tab is seeded from
        // IndexFragment.cityName right after.
        UserSession.getShared().observeSessionToken(this, text -> onCityChanged(text));
        cityName = IndexFragment.cityName;
        mCarWashTabUtil[0].setCity(cityName);
        mCarWashTabUtil[1].setPriority(null);

        // Built after the tabs, with the city and default sort at this moment; later changes go
        // through the fragment's setters.
        mSelectStoreFragment = StoreListFragment.newFullInstance(checkStoreCode, engineOilCodes, IndexFragment.cityName,
                null, sort, price, mIsMaintenance, carType);
        FragmentUtils.addFragment(getSupportFragmentManager(), mSelectStoreFragment, R.id.select_store_content);
        FragmentUtils.showFragment(mSelectStoreFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_store;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 with RESULT_OK is handled; the store bean under ARG_1 is forwarded
        // under the same key and the screen finishes.
        if (requestCode == 111
                && resultCode == RESULT_OK) {
            StoreListRes.MaintainStoreListBeanBean bean = (StoreListRes.MaintainStoreListBeanBean) getSerializable(data, "ARG_1");
            Intent intent = new Intent();
            intent.putExtra("ARG_1", bean);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    private void onSearchKeySelected(String text, String topid) {
        mSelectStoreFragment.setBrand(text);
    }

    private void onSortSelected(String id, String city) {
        // The id is stored in sort and passed to the fragment through setCity; the city argument
        // is ignored.
        sort = id;
        mSelectStoreFragment.setCity(id);
    }

    private void onScreenSelected(StoreScreenPopup.StoreScreen filter) {
        mSelectStoreFragment.setFilter(filter);
    }

    /**
     * Resets only the second tab's arrow, leaving the third tab's state as it is.
     */
    private void onFirstTabClosed(int index) {
        mCarWashTabUtil[1].setArrowState(false);
    }

    private void onSecondTabClosed(int index) {
        mCarWashTabUtil[0].setArrowState(false);
    }

    private void onThirdTabClosed(int index) {
        mCarWashTabUtil[0].setArrowState(false);
        mCarWashTabUtil[1].setArrowState(false);
        mCarWashTabUtil[2].setArrowState(false);
    }

    private void onCityChanged(String text) {
        // Ignores values that equal the current city or are empty, so a null token change never
        // clears the shown city.
        if (!TextUtils.equals(cityName, text)) {
            if (!TextUtils.isEmpty(text)) {
                cityName = text;
                mCarWashTabUtil[0].setCity(text);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rightImg) {
            // Sends source 1 for the maintenance flow and 4 otherwise, along with the current
            // city, oil codes and price.
            SeekCarWashKerwordActivity.startActicity(self, mIsMaintenance ? 1 : 4,
                    IndexFragment.cityName, engineOilCodes, price);
        }
    }
}
