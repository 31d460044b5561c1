/*
 * Lets the user pick a car series and then a model on a two-page pager: page 0 lists series for
 * one brand and page 1 lists displacement and year choices. The brand comes from a BrandList in
 * the "bundle" extra, or, when ARG_1 is true, it is rebuilt from the LoveCarData in ARG_2.
 * setBrandInfos and setProductId move the pager to page 1 with a product id. setDisplacement
 * routes the final choice by actType: it opens another screen, sends an update through
 * CarViewModel whose reply lands in handleUpdateResult, or saves a local car record.
 */
package com.dravetix.xiche.business.car;

import telnotro.BrandInfoFragment;
import telnotro.DisplacementFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.UserSession;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.javabean.req.UpdateCarReq;
import com.dravetix.xiche.business.car.javabean.res.BrandInfosRes;
import com.dravetix.xiche.business.car.javabean.res.BrandList;
import com.dravetix.xiche.business.car.javabean.res.DisplacementRes;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.db.LoveCarInfo;
import com.dravetix.xiche.view.viewpager.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import car.CarViewModels.CarViewModel;

import adapter.CarPagerAdapter;

public class AddCarModelActivity extends BaseActivity {

    private BrandInfoFragment mBrandInfosFragment;
    private DisplacementFragment mDisplaceMentFragment;

    private SimpleDraweeView addcarmodelcaricon;
    private TextView addcarmodelcarname;
    private NoScrollViewPager addcarmodelviewpager;

    /**
     * Series picked through setBrandInfos. It stays null when the screen reaches page 1 through
     * setProductId, and the addlocalcar branch then skips parseLoveCarDataByBrandInfo.
     */
    private BrandInfosRes.BrandInfo mBrandInfos;

    private CarPagerAdapter mBasePagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private String productId;

    private String displacement, year;    //排量
    private BrandList brandList;

    /**
     * True when the brand is taken from an existing LoveCarData rather than a BrandList extra; it
     * also changes how back steps through the pages.
     */
    private boolean isAddPL = false;
    private LoveCarData mLoveCarData;

    private String actType;

    /**
     * Cleared only at the end of initViews, so onLoadData does nothing until setup is done,
     * including for any call the initial checkNet leads to.
     */
    public boolean isFirstLoad = true;

    /**
     * Index of the visible page, kept by the page listener and read by onLoadData to choose which
     * fragment reloads.
     */
    private int mCheckPosition = 0;

    /**
     * Receives the reply to the maintenance update sent from setDisplacement. On success, a
     * default car replaces the session car and is returned as RESULT_OK under "bundle".
     * super.onBackPressed then closes the screen directly, skipping this class's page-by-page back
     * logic. A null reply only shows a toast and keeps the screen open.
     */
    private void handleUpdateResult(LoveCarData loveCarData) {
        if (loveCarData != null) {
            if (loveCarData.isDefault())
                UserSession.getShared().setCarData(loveCarData);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle", loveCarData);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "修改车失败，请求重试");

        }
    }

    /**
     * Starts this screen for a result under request code 222, which the caller's onActivityResult
     * receives.
     */
    public static void startAct(BaseActivity ctx, boolean isAddPL, LoveCarData loveCarData, String actType) {
        Bundle b = new Bundle();
        b.putBoolean("ARG_1", isAddPL);
        b.putSerializable("ARG_2", loveCarData);
        b.putString("actType", actType);
        BaseActivity.startAct(ctx, null, AddCarModelActivity.class, b, 222);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addcarmodel;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("选择车系");
        MobclickAgent.onEvent(self, "vc_mine_car_series");
        setWaitClosed(true);
        setBgWhite();
        isAddPL = getBoolean("ARG_1", false);
        mLoveCarData = (LoveCarData) getSerializable("ARG_2");
        brandList = (BrandList) getIntent().getExtras().getSerializable("bundle");//这儿需要拿到品牌
        actType = getIntent().getExtras().getString("actType");

        // With isAddPL false a BrandList extra is required; otherwise the existing car is required
        // and a BrandList is rebuilt from its brand code, name and URL. A missing source finishes
        // the screen before any view is set up.
        if (!isAddPL) {
            if (brandList == null) {
                finish();
                return;
            }
        } else {
            if (mLoveCarData == null) {
                finish();
                return;
            } else {
                brandList = new BrandList();
                brandList.setBrand_code(mLoveCarData.getBrandCode());
                brandList.setBrand_name(mLoveCarData.getBrandName());
                brandList.setBrand_url(mLoveCarData.getBrandUrl());
            }
        }
        addcarmodelcaricon = (SimpleDraweeView) findViewById(R.id.addcarmodel_caricon);
        addcarmodelcarname = (TextView) findViewById(R.id.addcarmodel_carname);
        ImageLoadUtils.loadUrlSimple(addcarmodelcaricon, brandList.getBrand_url());

        addcarmodelcarname.setText(CommonUtils.defaultEmpty(brandList.getBrand_name()));

        addcarmodelviewpager = (NoScrollViewPager) findViewById(R.id.addcarmodel_viewpager);
        addcarmodelviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Remembers the page for onLoadData and retitles: page 0 is series selection, page
                // 1 is model selection with an extra analytics event.
                mCheckPosition = index;
                if (index == 0) {
                    setTitle("选择车系");
                } else if (index == 1) {
                    setTitle("选择车型");
                    MobclickAgent.onEvent(self, "vc_mine_car_vehicle");
                }

            }
        });

        mBrandInfosFragment = BrandInfoFragment.newInstance(brandList.getBrand_code());
        mDisplaceMentFragment = DisplacementFragment.newInstance();

        // Adding order fixes the page indexes used by the listener, onLoadData and
        // setCurrentItem(1): 0 is series, 1 is displacement.
        mFragments.add(mBrandInfosFragment);
        mFragments.add(mDisplaceMentFragment);

        mBasePagerAdapter = new CarPagerAdapter(getSupportFragmentManager(), mFragments);
        addcarmodelviewpager.setAdapter(mBasePagerAdapter);
        // When an existing car is passed, its model code is already known, so the screen starts
        // straight on page 1.
        if (mLoveCarData != null)
            setProductId(mLoveCarData.getModelCode());

        // Only the maintenance branch of setDisplacement sends a request whose reply arrives here.
        getViewModel(CarViewModel.class).getData().observe(this, (res) -> {
            handleUpdateResult(res);
        });

        checkNet();
        isFirstLoad = false;


    }

    @Override
    public void onBackPressed() {
        // Without isAddPL, back moves one page left until page 0 and then leaves. With isAddPL it
        // only steps back from pages past index 1, so with the two pages added in initViews, back
        // leaves from either page.
        if (!isAddPL && addcarmodelviewpager.getCurrentItem() != 0) {
            addcarmodelviewpager.setCurrentItem(addcarmodelviewpager.getCurrentItem() - 1);
        } else {
            if (addcarmodelviewpager.getCurrentItem() > 1) {
                addcarmodelviewpager.setCurrentItem(addcarmodelviewpager.getCurrentItem() - 1);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onLoadData() {
        // Reloads only the fragment on the visible page; the other page is left alone.
        if (!isFirstLoad) {
            if (mBrandInfosFragment != null && mCheckPosition == 0) {
                mBrandInfosFragment.checkNet();
            } else if (mDisplaceMentFragment != null && mCheckPosition == 1) {
                mDisplaceMentFragment.checkNet();
            }

        }
    }

    /**
     * Stores the chosen series and its product id, moves to page 1 and gives the id to the
     * displacement fragment, which refreshes only if visible. A null argument changes nothing.
     */
    public void setBrandInfos(BrandInfosRes.BrandInfo brandInfos) {
        if (brandInfos != null) {
            mBrandInfos = brandInfos;
            productId = mBrandInfos.getProductId();

            addcarmodelviewpager.setCurrentItem(1);
            mDisplaceMentFragment.setBrandId(productId);
            mDisplaceMentFragment.refreshIfVisible();

        }

    }

    /**
     * The Intent carries brand name, code and URL under "intent", "intent1" and "intent3". Under
     * "bundle" it carries a LocalUpdateBran of year, description and displacement, linked to the
     * chosen series. An actType matching none of the four values below does nothing.
     */
    public void setDisplacement(DisplacementRes.LocalBrandDisplacement localBrandDisplacement) {
        if (localBrandDisplacement != null) {
            displacement = localBrandDisplacement.getDisplacement();
            year = localBrandDisplacement.getYear();

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtra("intent", brandList.getBrand_name());
            intent.putExtra("intent1", brandList.getBrand_code());
            intent.putExtra("intent3", brandList.getBrand_url());

            BrandInfosRes.LocalUpdateBran localUpdateBran = new BrandInfosRes.LocalUpdateBran(year, localBrandDisplacement.getBrandDesc(), displacement);
            localUpdateBran.setBrandInfos(mBrandInfos);
            bundle.putSerializable("bundle", localUpdateBran);
            intent.putExtras(bundle);
            // addAct and myLoveCar forward the Intent to another screen while this one stays open.
            if (TextUtils.equals("addAct", actType)) {
                intent.setClass(this, AddCarActivity.class);
                startActivity(intent);
            } else if (TextUtils.equals("myLoveCar", actType)) {
                intent.setClass(this, MyLoveCarActivity.class);
                startActivity(intent);
            } else if (TextUtils.equals("maintenance", actType)) { //维修
                // Sends only the car id, year and displacement; the reply goes to
                // handleUpdateResult. mLoveCarData must be non-null here.
                UpdateCarReq updateCarReq = new UpdateCarReq();
                updateCarReq.setId(mLoveCarData.getId());
                updateCarReq.setCarYear(year);
                updateCarReq.setDisplacement(displacement);
                getViewModel(CarViewModel.class).loadTypedWithHeader("/v6_3/personcar/updateBaoyang", updateCarReq, LoveCarData.class);

            } else if (TextUtils.equals("addlocalcar", actType)) {//添加临时车型
                // Merges the brand, the chosen series when there is one, and the chosen year,
                // displacement and description into a new car record. The record is saved locally,
                // then closeActivity is called on the application.
                LoveCarData loveCarData = new LoveCarData();
                if (brandList != null)
                    loveCarData.parseLoveCarDataByBrandList(brandList);
                if (mBrandInfos != null)
                    loveCarData.parseLoveCarDataByBrandInfo(mBrandInfos);
                loveCarData.setDisplacement(displacement);
                loveCarData.setCarYear(year);
                loveCarData.setBrandDesc(localBrandDisplacement.getBrandDesc());

                LoveCarInfo.saveLoveCarData(loveCarData);

                CNApplication.getInstance().closeActivity();

            }
        }

    }


    /**
     * Ignores null or empty ids. Otherwise it does the same page switch as setBrandInfos but
     * leaves mBrandInfos untouched.
     */
    public void setProductId(String productId) {
        if (!TextUtils.isEmpty(productId)) {
            this.productId = productId;
            addcarmodelviewpager.setCurrentItem(1);
            mDisplaceMentFragment.setBrandId(productId);
            mDisplaceMentFragment.refreshIfVisible();
        }

    }

}
