package app.net.viewmodel;

import androidx.lifecycle.LiveData;

import com.dravetix.xiche.CNApplication;

import java.util.concurrent.TimeUnit;

import mj.z_2;

import p1.a0_2;
import p1.r_2;

import rj.a_2;
import rj.b;

import uj.g_2;

import app.log.AppLogger;

import app.util.CommonUtils;

import app.util.NetworkUtils;

public abstract class BaseViewModel<T> extends a0_2 implements g_2<Throwable> {
    public final a_2 disposables = new a_2();

    public r_2<T> liveData = new r_2<>();
    public r_2<Boolean> loadingLiveData = new r_2<>();

    public boolean loadingEnabled = true;
    private b delayDisposable;
    private boolean timerElapsed;
    private boolean pendingLoadingHide;

    @Override
    public void d() {
        super.d();
        disposables.e();
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
        timerElapsed = true;
        pendingLoadingHide = true;
        hideLoading();
    }

    @Override
    public void accept(Throwable throwable) {
        clearData();
        AppLogger.log(this.getClass().getName() + "" + throwable.getMessage());
    }

    private void onDelayElapsed(Long millis) throws Exception {
        timerElapsed = true;
        if (pendingLoadingHide) {
            hideLoading();
            pendingLoadingHide = false;
        }
    }

    public boolean addRequest(b disposable) {
        if (disposable != null) {
            if (isNetworkAvailable()) {
                disposables.b(disposable);
                return true;
            } else if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        return false;
    }

    public boolean addRequestWithLoading(b disposable) {
        if (disposable != null) {
            if (isNetworkAvailable()) {
                showLoading();
                disposables.b(disposable);
                return true;
            } else {
                CommonUtils.showToast(CNApplication.getInstance(), "");
                hideLoading();
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
        return false;
    }

    public boolean isNetworkAvailable() {
        if (!NetworkUtils.getInstance().isNetworkConnected(CNApplication.getInstance())) {
            return false;
        }
        return true;
    }

    public LiveData<T> getData() {
        return liveData;
    }

    public LiveData<Boolean> getLoading() {
        return loadingLiveData;
    }

    public void hideLoading() {
        if (loadingLiveData.e() == null || !loadingLiveData.e()) {
            return;
        }
        if (!timerElapsed && delayDisposable != null && !delayDisposable.isDisposed()) {
            pendingLoadingHide = true;
            return;
        }
        setLoading(false);
        pendingLoadingHide = false;
        timerElapsed = false;
    }


    public boolean isLoading() {
        return loadingLiveData.e() != null && loadingLiveData.e();
    }

    public boolean hasData() {
        return liveData.e() != null;
    }

    public void clearData() {
        setData(null);
    }

    public void postData(T data) {
        liveData.m(data);
        hideLoading();
    }

    public void setLoading(Boolean loading) {
        if (loadingEnabled) {
            loadingLiveData.p(loading);
        }
    }

    public void setData(T data) {
        liveData.p(data);
        hideLoading();
    }

    public void showLoading() {
        setLoading(true);
        timerElapsed = false;
        pendingLoadingHide = false;
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
        // 加载状态至少保持800毫秒
        delayDisposable = z_2.M6(800L, TimeUnit.MILLISECONDS)
                .Y3(pk.b.d())
                .Y3(pj.a_2.c())
                .B5(this::onDelayElapsed);
    }
}
