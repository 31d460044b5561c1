/*
 * Runs the home screen's top bar: the city name, the car plate or an add-car prompt, a right-side
 * ad, and a look that changes with scrolling. It also runs the startup chain of location
 * permission, location and one-click login. updateHeaderStyle switches between a transparent top
 * look and a white scrolled look. setRightAd and setCarInfo record what they showed so that the
 * next style switch restores it. checkLocationPermission either asks for permissions or calls
 * startLoad, which runs preLogin and then the location lookup. A location result saves the city
 * into the session and calls the continue callback. The login callback runs when the SDK is not
 * ready, when a pre-login result cannot be used, or when an authorization attempt is skipped,
 * cannot start or ends.
 */
package app.car.violation;

import dimen.DimenUtils;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.common.SeleteCityActivity;
import com.dravetix.xiche.business.home.DialogPriorityManage;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.lihang.R;
import com.umeng.analytics.MobclickAgent;

import androidx.core.content.ContextCompat;

import java.util.List;

import app.base2.ActivityHost;
import app.core.UserSession;
import app.login.oneclick.OneClickLoginHelper;
import app.ui.PageSection;

import app.util.AppLog;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.util.LocationHelper;
import app.util.SpUtil;

import callback.AuthCallback;
import location.LocationCallback;
import listener.OneIntListener;

import payreturn.ChannelJumper;

/**
 * 首页顶部（城市信息+爱车车牌）
 */
public class HomeHeaderHolder extends PageSection implements LocationCallback {
    /**
     * True while the scroll offset is outside 0 to 199. The plate, its arrow and the right ad are
     * only shown in that state.
     */
    private boolean scrolledState;
    /**
     * Set when no plate number is known, so that the add-car arrow comes back when the header is
     * scrolled.
     */
    private boolean plateEmpty;
    /**
     * Records that setRightAd received an ad, because the view itself stays hidden until the
     * header is scrolled.
     */
    private boolean hasRightAd;
    /**
     * Holds the result of starting authorization. While true, preLogin and tryOneClickLogin do not
     * begin another attempt.
     */
    private boolean verifying;

    private View headerTop;
    private View titleBar;
    private ImageView cityIcon;
    private TextView cityNameText;
    private TextView plateText;
    private View plateRightView;
    private View cityClick;
    private View plateClick;
    private SimpleDraweeView rightAdView;

    /**
     * The handle the dialog priority manager returns when the one-click login task is registered.
     * Non-null means a task is already registered.
     */
    private OneIntListener priorityTask;
    private LoveCarData loveCarData;
    private LocationHelper locationHelper;
    /**
     * Called by locationSuccess after the city has been saved to the session.
     */
    private AuthCallback locationCallback;
    /**
     * Called by runFallback when the one-click login path is skipped, fails or ends.
     */
    private AuthCallback fallbackCallback;
    /**
     * A container whose taps open the same ad as the right-side image. Only setRightAd sets its
     * listener.
     */
    private View topAdView;

    public HomeHeaderHolder(ActivityHost host, View rootView, View topAdContainer,
                            AuthCallback onContinue, AuthCallback onLogin) {
        super(host, rootView);
        this.scrolledState = false;
        this.plateEmpty = false;
        this.hasRightAd = false;
        this.verifying = false;

        this.locationCallback = onContinue;
        this.fallbackCallback = onLogin;
        this.topAdView = topAdContainer;

        // The helper reports back to this object through locationSuccess.
        locationHelper = new LocationHelper(activity, this);
        locationHelper.setUsePriorityDialog(true);
    }

    @Override
    public void initView() {
        headerTop = findView(com.dravetix.xiche.R.id.index_headtop);
        titleBar = findView(com.dravetix.xiche.R.id.index_headtitle);
        cityIcon = (ImageView) findView(com.dravetix.xiche.R.id.index_city_img);
        cityNameText = (TextView) findView(com.dravetix.xiche.R.id.index_city_name);
        plateText = (TextView) findView(com.dravetix.xiche.R.id.index_licenseplate);
        plateRightView = findView(com.dravetix.xiche.R.id.index_licenseplate_right);
        cityClick = findView(com.dravetix.xiche.R.id.index_city_click);

        cityClick.setOnClickListener(this::onCityClick);

        plateClick = findView(com.dravetix.xiche.R.id.index_licenseplate_click);
        rightAdView = (SimpleDraweeView) findView(com.dravetix.xiche.R.id.index_right_ad);
    }

    /**
     * 设置顶部栏上边距
     */
    public void setHeaderTopMargin(int height) {
        // Skipped when initView has not run yet, because headerTop is only assigned there.
        if (headerTop != null) {
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) headerTop.getLayoutParams();
            layoutParams.setMargins(0, height, 0, 0);
            headerTop.setLayoutParams(layoutParams);
        }
    }

    /**
     * 根据滚动位置更新标题栏状态
     */
    public void updateHeaderStyle(int autoTotalY) {
        // Offsets 0 to 199 count as the top; negative offsets and 200 or more count as scrolled.
        // Each branch restyles only when the state flips, so repeated scroll events that cross no
        // boundary do no view work.
        if (autoTotalY >= 0 && autoTotalY < 200) {
            if (scrolledState) {
                Drawable barBackground = titleBar.getBackground();
                // Fades the bar background by offset: at 110 the alpha is (110 - 50) / 3 = 20.
                // mutate keeps the alpha change on this drawable instead of its shared constant
                // state.
                barBackground.mutate().setAlpha((autoTotalY - 50) / 3);
                titleBar.setBackgroundColor(Color.TRANSPARENT);
                headerTop.setBackgroundColor(Color.TRANSPARENT);
                cityNameText.setTextColor(activity.getColorRes(com.chengniu.base.R.color.white));
                cityIcon.setImageResource(com.dravetix.xiche.R.mipmap.icon_location_white);
                plateText.setVisibility(View.GONE);
                plateRightView.setVisibility(View.GONE);
                plateClick.setVisibility(View.GONE);
                rightAdView.setVisibility(View.GONE);
            }
            scrolledState = false;
        } else {
            if (!scrolledState) {
                // Restores full opacity on the background that the top branch faded.
                titleBar.getBackground().mutate().setAlpha(255);
                titleBar.setBackgroundColor(Color.WHITE);
                headerTop.setBackgroundColor(Color.WHITE);
                cityNameText.setTextColor(activity.getColorRes(com.chengniu.base.R.color.c222222));
                cityIcon.setImageResource(com.dravetix.xiche.R.mipmap.icon_location);
                plateText.setVisibility(View.VISIBLE);
                // The arrow shows only when the prompt text, not a plate number, is in the slot.
                plateRightView.setVisibility(plateEmpty ? View.VISIBLE : View.GONE);
                plateClick.setVisibility(View.VISIBLE);
                // The right ad returns only if setRightAd found one.
                if (hasRightAd) {
                    rightAdView.setVisibility(View.VISIBLE);
                }
            }
            scrolledState = true;
        }
    }

    /**
     * 设置城市名称
     */
    public void setCityName(String cityName) {
        cityNameText.setText(cityName);
    }

    /**
     * 设置右侧广告
     */
    public void setRightAd(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adList) {
        // Resets to no ad first, so a null list, an empty list or a null first entry leaves the
        // image hidden.
        rightAdView.setVisibility(View.GONE);
        hasRightAd = false;
        if (adList != null && adList.size() > 0 && adList.get(0) != null) {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean ad = adList.get(0);
            hasRightAd = true;
            // Shown now only if the header is already scrolled. Otherwise updateHeaderStyle
            // reveals it later, based on hasRightAd.
            rightAdView.setVisibility(scrolledState ? View.VISIBLE : View.GONE);
            ImageLoadUtils.loadUrlSizedDefault(rightAdView, ad.getAdveImgUrl(),
                    0, DimenUtils.dp2px(24));

            // Both the top container and the right image open the first ad.
            topAdView.setOnClickListener(v -> onTopAdClick(ad, v));
            rightAdView.setOnClickListener(v -> onRightAdClick(ad, v));
        }
    }

    /**
     * 设置爱车信息
     */
    public void setCarInfo(LoveCarData carData) {
        loveCarData = carData;
        plateEmpty = false;
        // A null car or an empty plate turns the plate slot into an add-car prompt.
        if (carData == null || TextUtils.isEmpty(carData.getPlateNumber())) {
            plateEmpty = true;
            plateText.setText("添爱车享福利");
            plateRightView.setVisibility(scrolledState ? View.VISIBLE : View.GONE);
            // A tap opens the add-car screen and passes carData along when it is not null.
            plateClick.setOnClickListener(v -> openAddCar(carData, v));
        } else {
            plateText.setText(loveCarData.getPlateNumber());
            plateRightView.setVisibility(View.GONE);
            // Removing the listener makes a shown plate number not clickable.
            plateClick.setOnClickListener(null);
        }
    }

    /**
     * 检查并请求定位权限
     */
    public void checkLocationPermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        boolean hasLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == 0;
        // From Android Q on, the phone-state permission is not needed, so it counts as granted.
        boolean hasPhone = CommonUtils.isAndroidQOrLater()
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == 0;
        // Fine location is only required from Android Q on. Before Q this stays false, and the
        // check below ignores it.
        boolean hasFineLocation = CommonUtils.isAndroidQOrLater()
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == 0;

        // If any permission is missing, the explanation dialog shows, and its confirm action
        // requests the permissions. Otherwise loading starts at once.
        if (!hasLocation || !hasPhone || (CommonUtils.isAndroidQOrLater() && !hasFineLocation)) {
            PermissionHitDialog dialog = new PermissionHitDialog(activity,
                    this::requestLocationPermission).setLocation(true);
            dialog.setPhone(true);
            dialog.showHitDialog();
        } else {
            startLoad();
        }
    }

    /**
     * 开始预加载和定位
     */
    public void startLoad() {
        preLogin();
        locationHelper.checkGpsAndLocate();
    }

    /**
     * 开始定位监听
     */
    public void startLocation() {
        locationHelper.onResume();
    }

    /**
     * 获取Header栏高度
     */
    public int getBarHeight() {
        // Fixed at 77dp, whatever size the views are measured at.
        return DimenUtils.dp2px(77);
    }

    @Override
    public void clearActivity() {
        // The base cleanup runs first, then the location helper is released.
        super.clearActivity();
        if (locationHelper != null) {
            locationHelper.release();
        }
    }

    // ============ LocationCallback ============

    @Override
    public void locationSuccess(boolean isForce) {
        AppLog.logInfo("----------执行切换");
        // Drops results that arrive after the activity is gone.
        if (CommonUtils.isActivityGone(activity)) return;
        if (!isForce) {
            // The cache update is skipped for forced results.
            locationHelper.updateLocationCache(false);
        }

        // The city and its code are read back from SpUtil storage, not taken from the callback,
        // and then written into the shared user session.
        String city = SpUtil.getString("city");
        String cityCode = SpUtil.getString("cityCode");

        UserSession.getShared().saveSession(city, cityCode);
        if (locationCallback != null) {
            locationCallback.onCallback();
        }
    }

    // ============ Private Methods ============

    private void onTopAdClick(GetAdInfoRes.AdveMapBean.AdveInfoListBean ad, View v) {
        MobclickAgent.onEvent(activity, "home_city_btn");
        // Uses the app's own name as the application name, while the four-image banner passes each
        // ad's own value.
        ChannelJumper.jumpChannel(activity, ad, ad.getChannel(),
                activity.getResources().getString(R.string.app_name), ad.getLinkAddress());
    }

    private void onRightAdClick(GetAdInfoRes.AdveMapBean.AdveInfoListBean ad, View v) {
        MobclickAgent.onEvent(activity, "home_city_btn");
        ChannelJumper.jumpChannel(activity, ad, ad.getChannel(),
                activity.getResources().getString(R.string.app_name), ad.getLinkAddress());
    }

    private void onCityClick(View v) {
        MobclickAgent.onEvent(activity, "home_city_btn");
        SeleteCityActivity.startAct(activity, true);
    }

    private void openAddCar(LoveCarData carData, View v) {
        // Nothing opens unless checkLoginOrRedirect returns true.
        if (CommonUtils.checkLoginOrRedirect(activity)) {
            android.os.Bundle bundle = new android.os.Bundle();
            if (carData != null) {
                // Passes the existing car data under the key "bundle" when there is some. A null
                // car opens the screen with an empty bundle.
                bundle.putSerializable("bundle", carData);
            }
            // Started through the fragment with request code 100.
            fragment.startActivity(AddCarActivity.class, bundle, 100);
        }
    }

    private void requestLocationPermission() {
        // Requests the set that matches the check above: coarse and fine location from Android Q
        // on, and coarse location plus phone state before Q.
        String[] perms = CommonUtils.isAndroidQOrLater()
                ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}
                : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE};
        // Uses request code 3. The toast follows at once and names the phone permission only
        // before Android Q.
        fragment.requestPermissions(perms, 3);
        CommonUtils.showToast(activity,
                "请在设置权限管理中对该应用授予定位、"
                        + (CommonUtils.isAndroidQOrLater() ? "" : "电话") + "权限");
    }

    private void preLogin() {
        // An attempt already in progress blocks a new pre-login, and in that case no fallback runs
        // either.
        if (verifying) return;
        if (JVerificationInterface.isInitSuccess()) {
            AppLog.logInfo("-----------极光验证初始化成功");
            // The result comes back through onPreLoginResult.
            JVerificationInterface.preLogin(activity, 0,
                    (i, s) -> onPreLoginResult(i, s));
        } else {
            // The SDK did not initialize, so the login callback runs straight away.
            runFallback();
        }
    }

    private void onPreLoginResult(int code, String s) {
        AppLog.logInfo("-----------极光验证初始化预加载 i = " + code + " s = " + s);
        // Only code 7000 with no logged-in user leads to the one-click login task. Any other
        // result goes to the fallback.
        if (code == 7000 && !CommonUtils.isLoggedIn()) {
            if (priorityTask == null) {
                // Registered with the priority manager under 666 so that the manager can run
                // tryOneClickLogin. Only the first registration is kept.
                priorityTask = DialogPriorityManage.getInstance().register(666, () -> tryOneClickLogin());
            } else {
                // A later usable result, after registration, only reports to the manager and does
                // not run the fallback.
                dismissDialog();
            }
        } else {
            runFallback();
        }
    }

    private void tryOneClickLogin() {
        // Skips login when the screen was opened through a link, the user is logged in, or an
        // attempt is running. The manager is told and the fallback runs.
        if (HomePageActivity.isLink || CommonUtils.isLoggedIn() || verifying) {
            dismissDialog();
            runFallback();
            return;
        }
        // The return value of startAuthorize says whether an attempt is now running. Its success
        // and failure callbacks both end the flow the same way.
        verifying = new OneClickLoginHelper(activity, null, true)
                .startAuthorize(
                        () -> onVerifySuccess(),
                        () -> onVerifyFailed());
        // Authorization did not start, so the flow ends here as it would on failure.
        if (!verifying) {
            dismissDialog();
            runFallback();
        }
    }

    /**
     * Success ends the same way as failure: it reports to the manager and then runs the login
     * callback.
     */
    private void onVerifySuccess() {
        dismissDialog();
        runFallback();
    }

    private void onVerifyFailed() {
        dismissDialog();
        runFallback();
    }

    private void dismissDialog() {
        if (priorityTask != null) {
            // Reports 666, the number the task was registered under, back through the returned
            // listener. Nothing happens when no task was registered.
            priorityTask.getOneInt(666);
        }
    }

    private void runFallback() {
        if (fallbackCallback != null) {
            fallbackCallback.onCallback();
        }
    }
}
