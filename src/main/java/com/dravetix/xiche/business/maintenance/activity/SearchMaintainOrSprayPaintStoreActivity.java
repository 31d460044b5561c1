/*
 * Lists maintenance or spray-paint stores for a search key, optional engine oil codes and price,
 * with three filter tabs above the list. Launch values build a StoreListFragment once; after that,
 * each tab's callback pushes only its change into the fragment. Closing a tab resets the arrow
 * state on the other tabs. A store picked from a screen started with request code 111 comes back
 * through onActivityResult and is forwarded to this screen's own caller before it finishes.
 */
package com.dravetix.xiche.business.maintenance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.maintenance.fragment.StoreListFragment;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.maintenance.dialog.StoreScreenPopup;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.config.Store;

import app.carwash.holder.StoreFilterTabView;

import app.core.UserSession;

import androidx.annotation.Nullable;

import app.util.FragmentUtils;
import app.util.CommonUtils;
import app.util.AppLog;

/**
 * 这个界面来自 保养 门店列表， 喷漆 门店列表
 */
public class SearchMaintainOrSprayPaintStoreActivity extends BaseActivity {
    /**
     * Index 0 is the city/brand tab, 1 the sort tab and 2 the store-filter tab; the close handlers
     * reach the others through these fixed positions.
     */
    private StoreFilterTabView[] mStoreTabUtil = new StoreFilterTabView[3];
    private StoreListFragment mSelectStoreFragment;
    private String engineOilCodes, searchKey, price;

    private TextView seekTex;
    private String sort = Store.Priority.defaults.getValues();
    private String cityName;

    /**
     * Falls back to 3 when ARG_4 is missing; only the value 1 sets the fragment's last flag to
     * true.
     */
    private int mSource = 3;

    public static void startActivity(BaseActivity context,
                                     String engineOilCodes, String searchKey, String price, int source) {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_1", engineOilCodes);
        bundle.putString("ARG_2", searchKey);
        bundle.putString("ARG_3", price);
        bundle.putInt("ARG_4", source);
        context.startActivity(SearchMaintainOrSprayPaintStoreActivity.class, bundle, 111);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_maintain_store;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("全部门店");
        engineOilCodes = getString("ARG_1");
        searchKey = getString("ARG_2");
        price = getString("ARG_3");
        mSource = getInt("ARG_4", 3);
        AppLog.logInfo("------------engineOilCodes = " + engineOilCodes + "searchKey = " + searchKey + "---price = " + price);
        seekTex = (TextView) findViewById(R.id.seekTex);
        // A null search key is passed through defaultEmpty before being shown.
        seekTex.setText(CommonUtils.defaultEmpty(searchKey));
        findViewById(R.id.seekTex).setOnClickListener(this::onBackClick);
        findViewById(R.id.cancelTex).setOnClickListener(this::onCancelClick);

        // Created with the city and sort values at this moment; later tab changes go through the
        // fragment's setters, not by rebuilding it.
        mSelectStoreFragment = StoreListFragment.newMaintenanceInstance(
                engineOilCodes,
                IndexFragment.cityName, // 城市名
                null,
                sort,
                searchKey,
                price,
                mSource == 1);

        FragmentUtils.addFragment(getSupportFragmentManager(), mSelectStoreFragment, R.id.select_store_content);
        FragmentUtils.showFragment(mSelectStoreFragment);

        // Passes tab indices 0, 2 and 3 to StoreFilterTabView; the third tab uses another
        // constructor that takes the filter callback first and two null trailing arguments.
        mStoreTabUtil[0] = new StoreFilterTabView(this, findViewById(R.id.store_tab1),
                0,
                (text, topid) -> onSearchKeySelected(text, topid),
                (tabIndex) -> onFirstTabClosed(tabIndex));

        mStoreTabUtil[1] = new StoreFilterTabView(this, findViewById(R.id.store_tab2),
                2,
                (id, city) -> onSortSelected(id, city),
                (tabIndex) -> onSecondTabClosed(tabIndex));

        mStoreTabUtil[2] = new StoreFilterTabView(self,
                (filter) -> onScreenSelected(filter),
                findViewById(R.id.store_tab3),
                3,
                (tabIndex) -> onThirdTabClosed(tabIndex), null, null);
        mStoreTabUtil[2].setDisplayText("门店筛选");

        // Registered before cityName is set, but onCityChanged skips empty values and values equal
        // to the current city.
        UserSession.getShared().observeSessionToken(this, text -> onCityChanged(text));
        // 显示当前城市
        cityName = IndexFragment.cityName;
        // Shows the current city on the first tab, then resets the sort tab to no priority.
        mStoreTabUtil[0].setCity(cityName);
        mStoreTabUtil[1].setPriority(null);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 with RESULT_OK is handled; the store bean read from ARG_1 is passed on
        // under the same key before finishing.
        if (requestCode == 111
                && resultCode == RESULT_OK) {
            StoreListRes.MaintainStoreListBeanBean bean = (StoreListRes.MaintainStoreListBeanBean) getSerializable(data, "ARG_1");
            Intent intent = new Intent();
            intent.putExtra("ARG_1", bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void onBackClick(View view) {
        // Tapping the search text closes this screen with finish, while the cancel label goes
        // through onBackPressed.
        finish();
    }

    private void onCancelClick(View view) {
        onBackPressed();
    }

    private void onSearchKeySelected(String text, String topid) {
        mSelectStoreFragment.setBrand(text);
    }

    private void onSortSelected(String id, String city) { // 对距离,评价进行排序
        // The chosen id is kept in sort and passed to the fragment through setCity; the second
        // callback argument is ignored.
        sort = id;
        mSelectStoreFragment.setCity(id);
    }

    private void onScreenSelected(StoreScreenPopup.StoreScreen filter) { // 门店筛选
        mSelectStoreFragment.setFilter(filter);
    }

    /**
     * Opening one tab's panel is followed by resetting the arrows on the other tabs; closing the
     * third tab also resets its own arrow.
     */
    private void onFirstTabClosed(int index) {
        mStoreTabUtil[1].setArrowState(false); // 距离,评价排序
        mStoreTabUtil[2].setArrowState(false); // 门店筛选列
    }

    private void onSecondTabClosed(int index) {
        mStoreTabUtil[0].setArrowState(false); // 全城
        mStoreTabUtil[2].setArrowState(false); // 门店筛选列
    }

    private void onThirdTabClosed(int index) {
        mStoreTabUtil[0].setArrowState(false); // 全城
        mStoreTabUtil[1].setArrowState(false); // 距离,评价排序
        mStoreTabUtil[2].setArrowState(false); // 门店筛选列
    }

    private void onCityChanged(String text) {
        // Updates only when the value differs from the current city and is non-empty, so a null or
        // empty value keeps the shown city.
        if (!TextUtils.equals(cityName, text)) {
            if (!TextUtils.isEmpty(text)) {
                cityName = text;
                mStoreTabUtil[0].setCity(text);
            }
        }
    }
}
