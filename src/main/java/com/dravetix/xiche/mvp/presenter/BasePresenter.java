/*
 * Base for presenters that hold their view weakly and send HTTP results back through two
 * overridable hooks. The view arrives through onResult, which stores it and then calls
 * onAttachView. onComplete calls onDetachView first and only then drops the reference. Each
 * request method builds an ApiRequest whose callback discards the response once the view is gone.
 * Success goes to onRequestSuccess, and failure goes through handleNetDisabled to onRequestError.
 * Both hooks are keyed by the response class, so one presenter can tell its calls apart.
 */
package com.dravetix.xiche.mvp.presenter;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.http.ApiRequest;
import app.loading.LoadingView;
import app.presenter.Callback;
import app.util.AppLog;
import app.util.CommonUtils;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import callback.HttpCallback;

public abstract class BasePresenter<V extends LoadingView> implements Callback<V> {

    /**
     * Weak so the presenter does not keep an activity or fragment alive. Null means detached; a
     * non-null reference can still return null from get() once the view has been collected.
     */
    private WeakReference<V> viewRef;

    public BasePresenter() {
    }

    @Override
    public void onComplete() {
        // Runs before the reference is cleared, so onDetachView implementations can still call
        // getView and getBaseActivity.
        onDetachView();
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void onResult(V result) {
        // Replaces any earlier view. onAttachView runs only after this assignment, so subclasses
        // can use getView and getBaseActivity inside it.
        viewRef = new WeakReference<>(result);
        checkViewAttached();
        onAttachView();
    }

    public abstract void onAttachView();

    public abstract void onDetachView();

    public void checkViewAttached() {
        if (!isViewAttached())
            throw new MvpViewNotAttachedException();
    }

    /**
     * Returns the view itself if it is a BaseActivity, or a fragment's host activity cast to
     * BaseActivity. Returns null when detached, when the view has been collected, or when the view
     * is neither type.
     */
    public BaseActivity getBaseActivity() {
        if (viewRef != null) {
            LoadingView loadingView = viewRef.get();
            if (loadingView instanceof BaseActivity) {
                return (BaseActivity) loadingView;
            }
            if (loadingView instanceof Fragment) {
                return (BaseActivity) ((Fragment) loadingView).getActivity();
            }
        }
        return null;
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Mvp View Not Attached Exception, please call attachView function first");
        }
    }

    public V getView() {
        if (viewRef != null)
            return viewRef.get();
        return null;
    }

    /**
     * Tests only the reference, not what it points to, so getView can still return null while this
     * returns true.
     */
    public boolean isViewAttached() {
        return viewRef != null;
    }

    /**
     * clz is not used to parse anything here. It is handed back unchanged to onRequestSuccess or
     * handleNetDisabled so the subclass can tell which call answered. The activity is resolved
     * once, when the request is built.
     */
    public void request(Object req, Class clz, String urlSuffix) {
        new ApiRequest<>(new HttpCallback() {
            @Override
            public void onSuccess(String result, int day) {
                // A response that arrives after onComplete is dropped, so no hook runs against a
                // detached view.
                if (viewRef == null)
                    return;
                onRequestSuccess(result, clz);
            }

            @Override
            public void onFailure(int errorCode, String errMessage, int day) {
                if (viewRef == null)
                    return;
                handleNetDisabled(errMessage, clz, urlSuffix);
            }
        }, req, urlSuffix, getBaseActivity()).start2();
    }

    /**
     * Same flow as request, with the file map sent alongside the request object.
     */
    public void requestWithFiles(Object req, HashMap<String, File> files, Class clz, String urlSuffix) {
        new ApiRequest<>(new HttpCallback() {
            @Override
            public void onSuccess(String result, int day) {
                if (viewRef == null)
                    return;
                onRequestSuccess(result, clz);
            }

            @Override
            public void onFailure(int errorCode, String errMessage, int day) {
                if (viewRef == null)
                    return;
                handleNetDisabled(errMessage, clz, urlSuffix);
            }
        }, req, files, urlSuffix, getBaseActivity()).start2();

    }

    /**
     * Same flow as request, but the body is a plain parameter map instead of a request object.
     */
    public void requestWithParams(Map<String, Object> mparams, Class clz, String urlSuffix) {
        new ApiRequest<>(new HttpCallback() {
            @Override
            public void onSuccess(String result, int day) {
                if (viewRef == null)
                    return;
                onRequestSuccess(result, clz);
            }

            @Override
            public void onFailure(int errorCode, String errMessage, int day) {
                if (viewRef == null)
                    return;
                handleNetDisabled(errMessage, clz, urlSuffix);
            }
        }, mparams, urlSuffix, getBaseActivity()).start2();
    }


    /**
     * 处理网络不可达
     */
    public void handleNetDisabled(String resultDesc, Class reqType,
                                  String path) {
        // Every failure callback ends up here whatever its errorCode. The user always sees the
        // same net_disable toast before onRequestError runs.
        AppLog.logDebug("-------------------------------clazz = "
                + reqType.getName() + "---msg = " + resultDesc + "---path = "
                + path);
        // Uses the resolved activity when there is one. Otherwise it falls back to the application
        // instance, so the toast still shows when no activity can be found.
        if (getBaseActivity() != null) {
            Toast.makeText(getBaseActivity(),
                    getBaseActivity().getString(R.string.net_disable),
                    Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.showToastResource(CNApplication.getInstance(), R.string.net_disable);
        }
        onRequestError(resultDesc, reqType);
    }

    /**
     * Default does nothing. Both hooks receive the raw response string and the class that was
     * passed to the request method.
     */
    public void onRequestError(String result, Class clz) {

    }

    public void onRequestSuccess(String result, Class clz) {

    }
}
