/*
 * Runs Baidu LocationClient fixes for a BaseActivity. Each result becomes either a raw BDLocation
 * for a LocationResultListener or cached SpUtil data plus a success flag for a LocationCallback.
 * The constructor chooses the mode: the listener form does a one-shot lookup, while the callback
 * form also runs the client in the foreground with a notification. locate stops any running
 * request, may prompt to turn on GPS, then starts the client, and LocationReceiver stops it on the
 * first result. A city that differs from the cached one goes through a confirm dialog; dialogs can
 * be routed through DialogPriorityManage under keys 888 (GPS) and 777 (city).
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.DialogPriorityManage;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;

import listener.ConfirmDialogListener;
import location.LocationCallback;
import listener.OneIntListener;
import app.log.AppLogger;

public class LocationHelper implements ConfirmDialogListener {

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String addressStr;

    public LocationClient locationClient;

    /**
     * A single listener instance, so release unregisters the same object that either constructor
     * registered.
     */
    private LocationReceiver receiver = new LocationReceiver();

    /**
     * Cleared after the first city-change prompt, so each helper shows that prompt at most once.
     */
    private boolean autoSwitch = true;
    /**
     * Records a trip to location settings so onResume re-checks GPS exactly once on return.
     */
    private boolean gpsSettingsOpened = false;
    private BaseActivity activity;
    /**
     * Set only by the first constructor; when non-null, the receiver takes the one-shot path and
     * skips both the cache and the LocationCallback.
     */
    private LocationResultListener resultCallback;
    private LocationCallback callback;
    /**
     * When true, the GPS and city-change dialogs are registered with DialogPriorityManage under
     * 888 and 777 instead of being shown directly.
     */
    private boolean usePriorityDialog = false;

    /**
     * Handles returned by DialogPriorityManage.register; later requests and the dialog button
     * handlers call getOneInt with the matching key instead of registering again.
     */
    private OneIntListener locationDialog, cityChangeDialog;

    /**
     * One-shot mode: uses the application context and applies the location options, with no
     * foreground notification.
     */
    public LocationHelper(LocationResultListener callback, BaseActivity activity) {
        this.resultCallback = callback;
        locationClient = new LocationClient(activity.getApplicationContext());
        this.activity = activity;
        locationClient.registerLocationListener(receiver);
        configureLocationOption();
    }

    /**
     * Callback mode: before applying options, builds a notification so the client can run in the
     * foreground under id 1001.
     */
    public LocationHelper(BaseActivity activity, LocationCallback callback) {
        this.callback = callback;
        locationClient = new LocationClient(CNApplication.getInstance());
        this.activity = activity;
        locationClient.registerLocationListener(receiver);

        Intent notificationIntent = new Intent(CNApplication.getInstance(), HomePageActivity.class);
        //兼容android 8.0
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On Android 8.0 and later a notification needs a channel, so "myservice" is created
            // here before the builder refers to it.
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel mChannel = new NotificationChannel("myservice",
                    "mybackgroundservice", importance);
            mChannel.setLightColor(Color.BLUE);
            //设置锁屏时是否可见
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager mManager = (NotificationManager) CNApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            mManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(CNApplication.getInstance(), "myservice");
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, notificationIntent, 0);
        builder.setContentIntent(pendingIntent)
                .setContentTitle("正在进行定位")
                .setSmallIcon(R.mipmap.cn_icon)
                .setContentText("定位通知")
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        locationClient.enableLocInForeground(1001, notification);// 调起通知

        configureLocationOption();
    }

    private void onCityChangeAgain() {
        showCityChangePrompt();
    }

    private void showCityChangePrompt() {
        // Tag 104 routes the confirm click to onConfirmClicked; because autoSwitch is cleared
        // here, a later differing fix in the same helper shows no prompt.
        if (autoSwitch) {
            ConfirmDialog dialog = new ConfirmDialog(104, "提示", "是否切换到" + city, "确定");
            dialog.setListener(this);
            dialog.setOnConfirm(this::onPromptConfirmed);
            dialog.show(activity);
            autoSwitch = false;
        }
    }

    private void onPromptConfirmed() {
        AppLog.logInfo("------------test");
        if (cityChangeDialog != null) {
            cityChangeDialog.getOneInt(777);
        }
    }

    private void startLocation() {
        locationClient.start();
    }

    /**
     * Besides opening system location settings, sets gpsSettingsOpened so onResume can locate
     * again once the user returns.
     */
    private void onGpsSettingsClicked(DialogInterface dialog, int which) {
        gpsSettingsOpened = true;
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivity(intent);
        if (locationDialog != null) {
            locationDialog.getOneInt(888);
        }
    }

    /**
     * Unregisters the receiver and leaves foreground mode before stopping, so no later fix reaches
     * this helper.
     */
    public void release() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(receiver);
            locationClient.disableLocInForeground(true);
        }
        stopLocation();
    }

    /**
     * Acts only after a trip to settings: if GPS is now on, it locates again without prompting,
     * since the user has just dealt with that prompt.
     */
    public void onResume() {
        if (gpsSettingsOpened) {
            gpsSettingsOpened = false;
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locate(false);
            }
        }
    }

    /**
     * Has three outcomes. A good fix (positive coordinates, non-empty city) writes all seven keys.
     * Otherwise, if lat or city is missing from the cache, defaults are set and addrStr and
     * cityCode are removed. Otherwise the cache is left as it is; for example, a failed fix with
     * "city" already cached changes nothing.
     */
    public void updateLocationCache(boolean success) {
        if (success && latitude > 0 && longitude > 0 && !TextUtils.isEmpty(city)) {
            SpUtil.put("lat", String.valueOf(latitude));
            SpUtil.put("log", String.valueOf(longitude));
            SpUtil.put("province", String.valueOf(province));
            SpUtil.put("city", String.valueOf(city));
            SpUtil.put("district", String.valueOf(district));
            SpUtil.put("addrStr", String.valueOf(addressStr));
            SpUtil.put("cityCode", String.valueOf(cityCode));
        } else if (TextUtils.isEmpty(SpUtil.getString("lat")) || TextUtils.isEmpty(SpUtil.getString("city"))) {
            CommonUtils.setDefaultLocation();
            CommonUtils.setDefaultProvince();
            CommonUtils.setDefaultCity();
            CommonUtils.setDefaultDistrict();
            SpUtil.remove("addrStr");
            SpUtil.remove("cityCode");
        }
    }

    public void setUsePriorityDialog(boolean b) {
        usePriorityDialog = b;
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void checkGpsAndLocate() {
        locate(true);
    }

    /**
     * Stopping first means each call restarts the client from a stopped state. The GPS prompt does
     * not block: startLocation is queued on AppExecutors whether or not GPS is on or the dialog is
     * answered.
     */
    public void locate(boolean promptGps) {
        stopLocation();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (promptGps && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (usePriorityDialog) {
                // The first GPS-off request registers retryGpsPrompt under key 888; later requests
                // only call getOneInt(888) on the stored handle.
                if (locationDialog == null) {
                    locationDialog = DialogPriorityManage.getInstance().register(888, this::retryGpsPrompt);
                } else {
                    locationDialog.getOneInt(888);
                }
            } else {
                showGpsDisabledDialog();
            }
        }
        AppExecutors.getInstance().execute2(this::startLocation);
    }

    private void retryGpsPrompt() {
        showGpsDisabledDialog();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * The settings, decline and dismiss handlers each call getOneInt(888) when a priority handle
     * exists.
     */
    private void showGpsDisabledDialog() {
        DialogUtils.showDialog(activity, "定位服务未开启", "请在设置中开启位置信息，示例应用需要知道您的位置才能提供更好的服务",
                "去开启", this::onGpsSettingsClicked, "暂不开启", this::onGpsDialogDenied, this::onGpsDialogDismissed);
    }

    /**
     * Declining GPS reports a failed location to the LocationCallback, but the request already
     * started by locate is not cancelled here.
     */
    private void onGpsDialogDenied(DialogInterface dialog, int which) {
        if (callback != null) {
            AppLog.logInfo("--------------------执行方法 权限2");
            callback.locationSuccess(false);
        }
        if (locationDialog != null) {
            locationDialog.getOneInt(888);
        }
    }

    private void onGpsDialogDismissed(DialogInterface dialog) {
        if (locationDialog != null) {
            locationDialog.getOneInt(888);
        }
    }

    /**
     * Writes only coordinates and address, never the city, so on the city-change path the cached
     * city stays the old one until the user confirms with tag 104.
     */
    private void writeLocationCache() {
        if (latitude > 0 && longitude > 0) {
            SpUtil.put("lat", String.valueOf(latitude));
            SpUtil.put("log", String.valueOf(longitude));
        }
        if (!TextUtils.isEmpty(addressStr)) {
            SpUtil.put("addrStr", String.valueOf(addressStr));
        }
    }

    /**
     * Requests high-accuracy fixes with addresses in bd09ll coordinates every 1000 ms. The
     * receiver stops the client after the first result, so each start yields one handled fix. The
     * Wi-Fi cache timeout is 5 * 60 * 1000 = 300000 ms.
     */
    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * Declining the switch keeps the cached city and only reports key 777.
     */
    @Override
    public void onConCancelClicked(int tag) {
        if (cityChangeDialog != null) {
            cityChangeDialog.getOneInt(777);
        }
    }

    /**
     * Only tag 104, the city-change dialog, acts here: confirming writes the full fix, new city
     * included, to the cache before telling the callback.
     */
    @Override
    public void onConfirmClicked(int tag) {
        if (tag == 104) {
            updateLocationCache(true);
            if (callback != null) {
                callback.locationSuccess(true);
            }
            if (cityChangeDialog != null) {
                cityChangeDialog.getOneInt(777);
            }
        }
    }

    public class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // One-shot mode: a fix without an address is reported as null, and the method returns
            // before any field or cache update.
            if (resultCallback != null) {
                if (location != null && !TextUtils.isEmpty(location.getAddrStr())) {
                    resultCallback.onLocationResult(location);
                } else {
                    resultCallback.onLocationResult(null);
                }
                stopLocation();
                return;
            }
            // A null location leaves the previous fix's fields in place, so the success test below
            // judges those older values.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                province = location.getProvince();
                city = location.getCity();
                // Publishes the new city to IndexFragment even when the fix later fails the
                // success test.
                IndexFragment.cityByLocation = city;
                cityCode = location.getCityCode();
                district = location.getDistrict();
                addressStr = location.getAddrStr();
            }
            AppLogger.debug("--------定位结果："
                    + latitude + ":" + longitude + ":" + province + ":" + city + ":" + cityCode + ":" + district + ":" + addressStr);
            boolean success = false;
            stopLocation();
            // Success needs a non-empty city and address and non-zero coordinates, while
            // updateLocationCache also requires positive ones; a latitude of -33 passes here but
            // is not written there.
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(addressStr)
                    && latitude != 0 && longitude != 0) {
                success = true;
                AppLogger.debug("--------定位结果：成功 city = "
                        + city + "-------oldCity = " + SpUtil.getString("city"));
                // City change means the cache already holds a city and the located one differs
                // from it.
                if (!TextUtils.isEmpty(SpUtil.getString("city"))
                        && !TextUtils.equals(SpUtil.getString("city"), city)) {
                    if (usePriorityDialog) {
                        if (cityChangeDialog == null){
                            cityChangeDialog = DialogPriorityManage.getInstance().register(777, LocationHelper.this::onCityChangeAgain);
                        }else if (cityChangeDialog != null) {
                            cityChangeDialog.getOneInt(777);
                        }
                    } else {
                        showCityChangePrompt();
                    }
                    // Reports success with coordinates and address cached but the city left for
                    // the dialog to settle; the return skips updateLocationCache, which would
                    // overwrite the cached city.
                    if (callback != null) {
                        writeLocationCache();
                        AppLog.logInfo("--------------------执行方法 权限5");
                        callback.locationSuccess(true);
                    }
                    return;
                }
            }
            updateLocationCache(success);
            if (callback != null) {
                AppLog.logInfo("--------------------执行方法 权限5");
                callback.locationSuccess(success);
            }
        }
    }

    /**
     * Receives the raw BDLocation in one-shot mode, or null when no address came back.
     */
    public interface LocationResultListener {
        void onLocationResult(BDLocation location);
    }
}
