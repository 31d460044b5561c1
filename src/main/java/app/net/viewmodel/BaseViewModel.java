/*
 * Base for the request view models: holds the result LiveData, a loading-flag LiveData, and a
 * CompositeDisposable that owns each accepted request until the model is cleared. Subclasses build
 * an already subscribed Rx chain and hand its Disposable to addRequest or addRequestWithLoading,
 * which keep it only while the network is up. The loading indicator stays visible for at least 800
 * ms: showLoading starts a timer, and a hide requested before the timer fires is deferred through
 * pendingLoadingHide until onDelayElapsed. The class is also the Rx error consumer, clearing data
 * and logging.
 */
package app.net.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.LiveData;

import com.dravetix.xiche.CNApplication;

import java.util.concurrent.TimeUnit;





import app.log.AppLogger;

import app.util.CommonUtils;

import app.util.NetworkUtils;

public abstract class BaseViewModel<T> extends ViewModel implements Consumer<Throwable> {
    /**
     * Disposed in onCleared, which cancels all in-flight requests together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<T> liveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    public boolean loadingEnabled = true;
    /**
     * Timer started by showLoading; timerElapsed marks that the minimum display time has passed,
     * and pendingLoadingHide marks that a hide arrived too early.
     */
    private Disposable delayDisposable;
    private boolean timerElapsed;
    private boolean pendingLoadingHide;

    /**
     * Marks the timer as elapsed and a hide as pending, so the final hideLoading is not deferred
     * to a timer that was just disposed.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        disposables.dispose();
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
        timerElapsed = true;
        pendingLoadingHide = true;
        hideLoading();
    }

    /**
     * throwable must be non-null here because getMessage is called on it; clearData also hides
     * loading.
     */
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

    /**
     * When offline, the request is disposed because the chain is already subscribed; returns true
     * only when the request was added.
     */
    public boolean addRequest(Disposable disposable) {
        if (disposable != null) {
            if (isNetworkAvailable()) {
                disposables.add(disposable);
                return true;
            } else if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        return false;
    }

    /**
     * Online, it shows loading before adding the request; offline, it shows a toast, hides loading
     * and disposes the request.
     */
    public boolean addRequestWithLoading(Disposable disposable) {
        if (disposable != null) {
            if (isNetworkAvailable()) {
                showLoading();
                disposables.add(disposable);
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

    /**
     * Does nothing unless loading is true. While the 800 ms timer is running, the hide is only
     * recorded and onDelayElapsed completes it. Example: data arriving after 300 ms sets
     * pendingLoadingHide, and the indicator clears at 800 ms.
     */
    public void hideLoading() {
        if (loadingLiveData.getValue() == null || !loadingLiveData.getValue()) {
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
        return loadingLiveData.getValue() != null && loadingLiveData.getValue();
    }

    public boolean hasData() {
        return liveData.getValue() != null;
    }

    public void clearData() {
        setData(null);
    }

    public void postData(T data) {
        liveData.postValue(data);
        // The loading state is set with setValue, so it is hidden on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(this::hideLoading);
    }

    /**
     * When loadingEnabled is false the flag is never written, so isLoading keeps its previous
     * value.
     */
    public void setLoading(Boolean loading) {
        if (loadingEnabled) {
            loadingLiveData.setValue(loading);
        }
    }

    public void setData(T data) {
        liveData.setValue(data);
        hideLoading();
    }

    /**
     * Any earlier timer is disposed first, so only the latest showLoading controls the minimum
     * display time.
     */
    public void showLoading() {
        setLoading(true);
        timerElapsed = false;
        pendingLoadingHide = false;
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
        // 加载状态至少保持800毫秒
        delayDisposable = Observable.timer(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDelayElapsed);
    }
}
