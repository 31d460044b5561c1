/*
 * Keeps per-process session state in one lazily built instance reached through getShared. Car
 * data, both tokens and the login flag sit in MutableLiveData so screens can observe them with a
 * LifecycleOwner, while city code and the ready flag are plain fields. The oil and violation
 * checks read the switch list cached in switchList. VipStore mirrors every value it sets into
 * VipBanner.cachedVipInfo. Setters that use setValue must run on the main thread.
 */
package app.core;

import android.app.Application;
import android.text.TextUtils;

import app.checkout.VipBanner;
import app.net.viewmodel.SimpleLiveViewModel;
import app.user.callback.LoginCallbacks;
import app.util.AppLog;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.common.entity.res.SwitAllListResData;
import com.dravetix.xiche.business.user.login.res.IsVIPRRes;
import com.google.gson.Gson;

import java.util.List;

import app.init.StatsReporter;

import androidx.annotation.NonNull;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Process-wide session state held in one instance; fields are plain, so reads and writes are not
 * synchronized beyond what MutableLiveData itself gives.
 */
public class UserSession {

    /**
     * The instance is created when InstanceHolder is first initialized, which the JVM does only
     * once, even under concurrent first calls.
     */
    public static final UserSession getShared() {
        return InstanceHolder.getInstance();
    }

    private LoginCallbacks.SwitchListCall switchList = new LoginCallbacks.SwitchListCall();

    /**
     * Built during singleton construction, so CNApplication.getInstance() is read on the first
     * getShared call.
     */
    private StringStore preferences = new StringStore(CNApplication.getInstance());
    private VipStore vipStore = new VipStore();

    private MutableLiveData<LoveCarData> carData = new MutableLiveData<>();
    private MutableLiveData<String> sessionToken = new MutableLiveData<>();
    private MutableLiveData<String> accessToken = new MutableLiveData<>();
    private MutableLiveData<Boolean> loginFlag = new MutableLiveData<>();

    private boolean ready = false;
    private String cityCode = null;

    /**
     * Null until saveSession has run, since the LiveData starts with no value.
     */
    public String getAccessToken() { return accessToken.getValue(); }

    public VipStore getVipStore() {
        return vipStore;
    }

    public void observeSessionToken(LifecycleOwner owner, Observer<String> callback) {
        sessionToken.observe(owner, callback);
    }

    public LoveCarData getCarData() { return carData.getValue(); }

    public void observeCarData(LifecycleOwner owner, Observer<LoveCarData> callback) {
        carData.observe(owner, callback);
    }

    public void observeLoginFlag(LifecycleOwner owner, Observer<Boolean> callback) {
        loginFlag.observe(owner, callback);
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public LoginCallbacks.SwitchListCall getSwitchList() {
        return switchList;
    }

    public StringStore getPreferences() {
        return this.preferences;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Returns isOpen of the first non-null entry flagged isShowOil, and false when the list is
     * absent, empty or has no such entry. For entries [oil closed, oil open] the answer is false,
     * because the first match wins.
     */
    public boolean isOilSwitchOpen() {
        //获取缓存
        List<SwitAllListResData> list = null;
        if (switchList.getData() != null) {
            list = (List<SwitAllListResData>) switchList.getData().getValue();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    if (list.get(i).isShowOil()) {
                        return list.get(i).isOpen();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isOilSwitchOpen, but matching entries by isWz instead.
     */
    public boolean isViolationSwitchOpen() {
        //获取缓存
        List<SwitAllListResData> list = null;
        if (switchList.getData() != null) {
            list = (List<SwitAllListResData>) switchList.getData().getValue();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    if (list.get(i).isWz()) {
                        return list.get(i).isOpen();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses setValue, so it must run on the main thread. The access token is set first so that
     * sessionToken observers, notified inside setValue, already read the new value through
     * getAccessToken.
     */
    public void saveSession(String sessionToken, String accessToken) {
        this.accessToken.setValue(accessToken);
        this.sessionToken.setValue(sessionToken);
    }

    public void setReady(boolean isReady) {
        this.ready = isReady;
    }

    public void setCarData(LoveCarData data) {
        // Logs the incoming value as JSON, null included, before the thread check.
        AppLog.logInfo("----------没登陆 LoveCarData = " + new Gson().toJson(data));
        // The startup tasks set it from a worker thread, where LiveData only takes a posted value.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) carData.setValue(data); else carData.postValue(data);
    }

    public void setLoginFlag(Boolean flag) {
        // Always posted, so observers get the value later on the main thread, and several quick
        // posts can collapse into the last one.
        loginFlag.postValue(flag);
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Takes data unconditionally while nothing is held, even null. After that it replaces only a
     * car with the same id: data with id "7" over a held "7" is stored, while id "8" or a null
     * argument is ignored. Main thread only, since it uses setValue.
     */
    public void updateCarData(LoveCarData data) {
        if(carData.getValue() == null){
            carData.setValue(data);
            return;
        }
        if (data != null && carData.getValue() != null) {
            if (TextUtils.equals(data.getId(), carData.getValue().getId())) {
                carData.setValue(data);
            }
        }
    }

    private UserSession() {

    }

    public static class StringStore extends SimpleLiveViewModel<String> {
        public StringStore(@NonNull Application app) {
            super(app);
        }
    }



    public static class VipStore extends LoginCallbacks.IsVipCall {

        public void clearVipInfo() {
            // Mutates the held response in place, then passes it back through setData so observers
            // are notified and the banner cache matches.
            IsVIPRRes o = this.getData().getValue();
            if (o != null) {
                o.setUserVipInfo(null);
                setData(o);
            }

        }

        /**
         * Changes only VipBanner.cachedVipInfo, not this store's LiveData, so observers are not
         * notified. It does nothing when the cache is null and creates the user info if absent.
         */
        public void activateVip() {
            IsVIPRRes o = VipBanner.cachedVipInfo;
            if (o != null) {
                IsVIPRRes.UserVipInfo userVipInfo = o.getUserVipInfo();
                if (userVipInfo == null) {
                    userVipInfo = new IsVIPRRes.UserVipInfo();
                }

                userVipInfo.setState("1");
                o.setUserVipInfo(userVipInfo);
                VipBanner.cachedVipInfo = o;
            }

        }

        public void saveVipInfo(IsVIPRRes.UserVipInfo userVipInfo) {
            IsVIPRRes o = this.getData().getValue();
            if (o != null) {
                o.setUserVipInfo(userVipInfo);
                setData(o);
            }

            // Runs whether or not a response was held.
            StatsReporter.runInitTask(CNApplication.getInstance(), 15, null);
        }

        /**
         * Every setData also replaces VipBanner.cachedVipInfo, keeping both in step, including with
         * null.
         */
        @Override
        public void setData(IsVIPRRes isVIPRRes) {
            super.setData(isVIPRRes);
            VipBanner.cachedVipInfo = isVIPRRes;
        }
    }

    public static class InstanceHolder {
        private static final UserSession INSTANCE = new UserSession();

        private InstanceHolder() {}

        public static UserSession getInstance() {
            return INSTANCE;
        }
    }
}
