/*
 * Binds the maintenance page's car bar: when a car is bound it shows that car's logo, title and
 * mileage, and when none is bound it shows the add-car prompt and starts the add flow. Clicks lead
 * to a mileage dialog, whose value is posted through CarViewModel, to the car list, or to login or
 * add-car screens. Two flags remember which outside screen was opened, so onResume can go on after
 * it: start add-car after a successful login, or leave the page if add-car returned with no car
 * bound. initView must run before bindCar, which uses its views.
 */
package app.ralrira;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.CarViewModels.CarViewModel;

import app.mileage.MileageDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.AddCarModelActivity;
import com.dravetix.xiche.business.car.MyLoveCarListActivity;
import com.dravetix.xiche.business.car.javabean.req.UpdateCarReq;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.umeng.analytics.MobclickAgent;

import app.ui.PageSection;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;

/**
 * 注释：保养车辆选择栏绑定视图
 */
public class MaintenanceCarHolder extends PageSection implements View.OnClickListener {

    private SimpleDraweeView carImage;//车型logo
    private TextView carName;//车型名称
    private TextView mileageText;//车身里程
    private LinearLayout carInfoLayout;
    private LinearLayout emptyCarLayout;//添加车辆布局

    private FrameLayout mileageLayout;//里程布局
    private LinearLayout mileageLayout1;
    private LinearLayout mileageLayout2;
    private LinearLayout carLayout;

    private LoveCarData loveCar;//车型数据
    /**
     * Set when addCarOrLogin opens the login screen; onResume reads it once and clears it.
     */
    private boolean pendingLogin = false;
    /**
     * Set when the add-car screen is opened; onResume then checks whether a car was bound
     * meanwhile.
     */
    private boolean pendingAddCar = false;

    /**
     * 构造方法传入上下文 与 视图
     */
    public MaintenanceCarHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    /**
     * 更新车里程
     */
    private void updateMileage(String mileage) {
        // Uses the id of the car last passed to bindCar, so this expects bindCar to have stored a
        // car first.
        UpdateCarReq param = new UpdateCarReq();
        param.setId(loveCar.getId());
        param.setMileage(mileage);
        // Only sends the request through the activity's CarViewModel; this section does not read
        // the response.
        activity.getViewModel(CarViewModel.class)
                .loadTypedWithHeader("/v6_3/personcar/updateBaoyang", param, LoveCarData.class);
    }

    /**
     * 打开车辆信息
     */
    private void openMyCarList() {
        MyLoveCarListActivity.startAct(activity, "maintenance", false);
    }

    /**
     * 展示修改里程弹框
     */
    private void showMileageDialog() {
        // The dialog's callback hands the entered mileage string straight to updateMileage.
        new MileageDialog().show(activity, mileage -> updateMileage(mileage));
    }

    @Override
    public void initView() {
        carImage = findView(R.id.maintenance_carico);
        carName = findView(R.id.maintenance_carname);
        mileageText = findView(R.id.maintenance_mileage);
        carInfoLayout = findView(R.id.maintenance_layout1_1);
        emptyCarLayout = findView(R.id.maintenance_layout1_2);

        // Both layouts stay hidden until bindCar picks which one to show.
        carInfoLayout.setVisibility(View.GONE);
        emptyCarLayout.setVisibility(View.GONE);

        emptyCarLayout.setOnClickListener(this);

        carLayout = findView(R.id.maintenance_car_layout);
        carLayout.setOnClickListener(this);

        mileageLayout = findView(R.id.maintenance_mileage_layout);
        mileageLayout.setOnClickListener(this);
        mileageLayout1 = findView(R.id.maintenance_mileage_layout1);
        mileageLayout2 = findView(R.id.maintenance_mileage_layout2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintenance_mileage_layout://修改里程数
                MobclickAgent.onEvent(activity, "maintain_home_mileage");
                showMileageDialog();
                break;
            case R.id.maintenance_car_layout: //打开我的爱车
                MobclickAgent.onEvent(activity, "maintain_home_car");
                openMyCarList();
                break;
            case R.id.maintenance_layout1_2://设置默认爱车
                MobclickAgent.onEvent(activity, "maintain_home_car");
                addCarOrLogin();
                break;
        }
    }

    /**
     * When logged out only the login screen opens; add-car follows later from onResume once login
     * succeeds.
     */
    public void addCarOrLogin() {
        if (!CommonUtils.isLoggedIn()) {
            pendingLogin = true;
            LogInActivity.startAct(activity);
        } else {
            pendingAddCar = true;
            Bundle bundle = new Bundle();
            bundle.putString("checkRule", "maintenance");
            activity.startActivity(AddCarActivity.class, bundle, 108);
        }

    }

    /**
     * 绑定车型数据
     */
    public void bindCar(LoveCarData loveCar) {
        this.loveCar = loveCar;
        // Both layouts are hidden first so exactly one ends up visible for either branch.
        carInfoLayout.setVisibility(View.GONE);
        emptyCarLayout.setVisibility(View.GONE);
        if (this.loveCar != null) {
            ImageLoadUtils.loadUrlSimple(carImage, this.loveCar.getBrandUrl());
            carName.setText(this.loveCar.getCarToTitle());
            mileageLayout1.setVisibility(View.GONE);
            mileageLayout2.setVisibility(View.GONE);
            // The text is always set, but mileageLayout1 is shown when mileage is empty and
            // mileageLayout2 otherwise; e.g. "12000" shows "12000km" in the second layout.
            mileageText.setText(this.loveCar.getMileage() + "km");
            if (TextUtils.isEmpty(this.loveCar.getMileage())) {
                mileageLayout1.setVisibility(View.VISIBLE);
            } else {
                mileageLayout2.setVisibility(View.VISIBLE);
            }
            carInfoLayout.setVisibility(View.VISIBLE);

            // 车型年份或排量缺失时, 跳转补全车型信息
            if (this.loveCar.isCarYearOrDisplacementNull()) {
                AddCarModelActivity.startAct(activity, true, this.loveCar, "maintenance");
            }
        } else {
            emptyCarLayout.setVisibility(View.VISIBLE);
            // Binding no car starts the login or add-car flow at once.
            addCarOrLogin();
        }
    }

    public void onResume() {
        // The login branch returns early, so the add-car check waits for the next resume; a
        // successful login sets pendingAddCar through addCarOrLogin.
        if (pendingLogin) {
            if (CommonUtils.isLoggedIn()) {
                addCarOrLogin();
            }
            pendingLogin = false;
            return;
        }

        if (pendingAddCar) {
            if (loveCar == null) {
                // Returning from add-car with still no car bound leaves the page.
                activity.onBackPressed();
            }
            pendingAddCar = false;
        }
    }
}
