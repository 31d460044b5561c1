/*
 * Lets the user pick a replacement engine oil for a car and hands the chosen default oil back to
 * the caller. The launch bundle carries the car's product id, mPaiLiang and year, which feed both
 * a RalriRaPanel filter drawer on the right and a ChooseOilFragment list. A brand list delivered
 * through getOneInt reveals the header filter button and fills the drawer, and drawer choices
 * narrow the fragment's list. An oil item delivered through getOneT triggers a
 * queryChooseEngineOil request; the OilViewModel response comes back through observe and either
 * closes the screen with RESULT_OK or shows a toast.
 */
package com.dravetix.xiche.business.maintenance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.maintenance.javabean.req.ChooseEngineOilReq;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilListRes;

import app.base2.ActivityHost;
import app.maintenance.fragment.ChooseOilFragment;
import app.ralrira.RalriRaPanel;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.FragmentUtils;

import dimen.DimenUtils;

import viewmodel.AppointViewModels;

import callback.DataCallback;
import callback.OilListCallback;

public class ChooseOilActivity extends BaseMVVMActivity
        implements DataCallback<EngineOilDefaultRes.DefalutBeanListBean> , OilListCallback<EngineOilListRes> {


    /**
     * Read from launch keys ARG_1, ARG_2 and ARG_3 in initViews, then reused for the panel, the
     * fragment and every queryChooseEngineOil request.
     */
    private String mProductId;
    private String mPaiLiang;
    private String mYear;

    private View oil_screen_content;
    private DrawerLayout chooseoil_root;
    private RalriRaPanel mRalriRaView;
    private ChooseOilFragment mSelectOilFragment;

    /**
     * Prefers the ActivityHost when both are given; if both are null nothing is started. Request
     * code 111 routes the result to the caller's onActivityResult.
     */
    public static void startActivity(ActivityHost host, BaseActivity act,
                                     String mProductId, String mPaiLiang, String mYear) {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_1", mProductId);
        bundle.putString("ARG_2", mPaiLiang);
        bundle.putString("ARG_3", mYear);
        if (host != null) {
            BaseActivity.startAct(host, ChooseOilActivity.class, 111, bundle);
        } else if (act != null) {
            BaseActivity.startAct(act, ChooseOilActivity.class, 111, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_oil;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        chooseoil_root = (DrawerLayout) findViewById(R.id.chooseoil_root);
        oil_screen_content = findViewById(R.id.oil_screen_content);
        // Drawer panel takes 293/375 of the screen width, e.g. 1080 px gives 1080 * 293 / 375 =
        // 843 px after integer division.
        oil_screen_content.getLayoutParams().width = DimenUtils.getScreenWidth() * 293 / 375; //右侧布局的宽度
        setTitle("选择其它机油");
        mProductId = getString("ARG_1");
        mPaiLiang = getString("ARG_2");
        mYear = getString("ARG_3");

        // The city is read from IndexFragment.cityName once, here, so a later city change does not
        // reach the panel; a choice in the panel calls onOilChosen.
        mRalriRaView = new RalriRaPanel(
                self, chooseoil_root, mProductId, mPaiLiang, mYear, IndexFragment.cityName,
                (brand, synthetic, viscosity) -> onOilChosen(brand, synthetic, viscosity));

        mSelectOilFragment = ChooseOilFragment.newInstance(mProductId, mPaiLiang, mYear);
        FragmentUtils.addFragment(getSupportFragmentManager(),mSelectOilFragment, R.id.chooseoil_content);
        // The header button gets its listener now but stays hidden, together with its text and
        // image, until getOneInt receives a non-null brand list.
        findViewById(R.id.rightBtn).setOnClickListener(this::onScreenButtonClick);
        findViewById(R.id.rightTex).setVisibility(View.GONE);
        findViewById(R.id.rightImg).setVisibility(View.GONE);
        findViewById(R.id.rightBtn).setVisibility(View.GONE);
    }

    @Override
    public void observe() {
        // Each response from loadTypedWithHeader in queryChooseEngineOil arrives here and goes to
        // processData.
        getViewModel(AppointViewModels.OilViewModel.class).getData().observe(this, this::onDefaultOilLoaded);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the drawer is open, any key press only closes it and is consumed; the key is
        // passed on only when the drawer is closed.
        if (chooseoil_root.isDrawerOpen(Gravity.RIGHT)) {
            chooseoil_root.closeDrawer(Gravity.RIGHT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onOilChosen(String brand, String synthetic, String viscosity) { //筛选机油
        // Drawer closes before the filter is applied, so the updated fragment list is visible.
        chooseoil_root.closeDrawer(Gravity.RIGHT);
        mSelectOilFragment.setCarFilter(brand, synthetic, viscosity);
        AppLog.logInfo("------------brand = " + brand + "synthetic = " + synthetic + "viscosity = " + viscosity);

    }

    private void onScreenButtonClick(View view) {
        // Tapping while the drawer is already open does nothing; restoreCheckedStates runs before
        // each opening.
        if (!chooseoil_root.isDrawerOpen(Gravity.RIGHT)) {
            mRalriRaView.restoreCheckedStates();
            chooseoil_root.openDrawer(Gravity.RIGHT);
        }
    }

    private void onDefaultOilLoaded(EngineOilDefaultRes res) {
        processData(res);
    }

    private void processData(EngineOilDefaultRes res) {
        // A non-null response is returned under key "ARG1" with RESULT_OK before leaving the
        // screen; a null response keeps the screen open and shows a toast.
        if (res != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG1", res);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            onBackPressed();
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "该款机油不足，请重新选择");
        }
    }

    @Override
    public void getOneInt(String tag, EngineOilListRes t) {  //筛选品牌
        // A non-null result always reveals the header controls, but renderFilters runs only when
        // the brand list is non-null and non-empty.
        if (t != null) {
            findViewById(R.id.rightTex).setVisibility(View.VISIBLE);
            findViewById(R.id.rightImg).setVisibility(View.VISIBLE);
            findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
            if (t != null && t.getBrandBeans() != null && t.getBrandBeans().size() > 0) {
                mRalriRaView.renderFilters(t, true, false);
            }
        }
    }

    @Override
    public void getOneT(EngineOilDefaultRes.DefalutBeanListBean t) {
        // Null items are ignored, so no request is sent.
        if (t != null) {
            queryChooseEngineOil(t);
        }
    }
    private void queryChooseEngineOil(EngineOilDefaultRes.DefalutBeanListBean t) {
        AppointViewModels.OilViewModel viewModel = getViewModel(AppointViewModels.OilViewModel.class);
        // Combines the launch arguments, the item's brand, series, type, viscosity and level
        // fields, and the current city.
        ChooseEngineOilReq req = new ChooseEngineOilReq(mProductId, mPaiLiang, mYear,
                t.getBrand(), t.getBrandName(), t.getSeries(), t.getEngineOilTypeCode(),
                t.getViscosity(), t.getOilLevel(), t.getSeriesNo(), IndexFragment.cityName);
        viewModel.loadTypedWithHeader("/v6_3/maintain/queryChooseEngineOil", req, EngineOilDefaultRes.class);
    }
}
