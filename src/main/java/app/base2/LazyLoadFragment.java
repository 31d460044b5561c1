/*
 * Fragment base that inflates its layout once, keeps that root view across view recreation, and
 * attaches a title bar and an error section to it. Subclass loading goes through lazyLoad, which
 * needs lazy loading switched on, the view set up in onViewCreated, and either no earlier load or
 * caching disabled. Visibility arrives from setUserVisibleHint and, while the fragment is resumed,
 * from onHiddenChanged. Network checks and the retry button lead into onLoadData, which subclasses
 * override.
 */
package app.base2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.ui.ErrorSection;
import app.ui.TitleBar;
import app.util.NetworkUtils;

import com.dravetix.xiche.CNApplication;
import com.lihang.R;

import app.util.CommonUtils;

public abstract class LazyLoadFragment extends ActivityHost {

    private boolean isOpenLazyLoad = false; //是否开启懒加载功能
    private boolean isInitView = false; //View是否初始化
    private boolean isVisible = false; //view是否可见（懒加载所用）
    public boolean isFirst = true; //是否是第一次进入并加载数据
    public View rootView; //主布局文件
    private boolean isLoaded = false; //是否已经加载过数据
    private boolean noCacheLoad = false;//不缓存数据
    public TitleBar mTitleUtil;
    public ErrorSection mStateUtil;

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract void lazyLoadData();

    /**
     * 重试
     */
    private void onRetryClick(View view) {
        // Wired to the error section's load button by checkNet. With a connection it hides the
        // error layout and reloads; otherwise it only shows a toast and leaves the error shown.
        if (checkNetWork()) {
            if (mStateUtil != null) mStateUtil.setErrorLayoutVisible(false);
            onLoadData();
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
        }
    }

    public void init() {
    }

    public void onLoadData() {
    }


    /*
    懒加载加载数据
     */
    private void lazyLoad() {
        // Example with lazy loading on: setUserVisibleHint(true) before the view exists sets
        // isVisible, but isInitView is false, so nothing loads. onViewCreated then sets isInitView
        // and calls here, which loads once and sets isLoaded. Later visibility events skip loading
        // unless setCacheLoad(true) was called.
        if (isOpenLazyLoad() && isInitView && (noCacheLoad || !isLoaded)) {
            isLoaded = true;
            lazyLoadData();
        }
    }

    public boolean checkNet() {
        // The retry button is wired before the check. Offline, this shows the error layout and
        // returns false without loading; online, it calls onLoadData and returns true.
        mStateUtil.setLoadButtonOnClick(this::onRetryClick);
        if (!checkNetWork()) {
            if (mStateUtil != null) {
                mStateUtil.setErrorLayoutVisible(true);
                return false;
            }
        }
        onLoadData();
        return true;
    }

    public boolean checkNetWork() {
        return NetworkUtils.getInstance().isNetworkConnected(self);
    }

    public boolean isOpenLazyLoad() {
        return isOpenLazyLoad;
    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is not cleared in onDestroyView, so a recreated view reuses the same inflated
        // tree, title bar and error section.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // When R.id.title is missing or is not a ViewGroup, TitleBar receives null.
            mTitleUtil = new TitleBar(this, (ViewGroup) (rootView.findViewById(R.id.title) instanceof ViewGroup ? rootView.findViewById(R.id.title) : null));
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mStateUtil = new ErrorSection(this, rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mTitleUtil != null) {
            mTitleUtil.onDestroy();
            mTitleUtil = null;
        }
    }


    @Override
    public void onDestroyView() {
        // Clearing these makes the next onViewCreated load again. noCacheLoad also drops back to
        // false, so setCacheLoad(true) has to be repeated after the view is recreated.
        noCacheLoad = false;
        isLoaded = false;
        isInitView = false;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike setUserVisibleHint, this leaves isVisible untouched; it only tries a load when
        // the fragment is shown while resumed.
        if (!hidden && isResumed()) {
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(rootView);
        init();
        isFirst = false;
        isInitView = true;
        // Loads here only if visibility was reported before the view existed; otherwise the next
        // visibility event does it.
        if (isVisible) {
            lazyLoad();
        }
    }


    /**
     * 设置是否开启懒加载功能
     */
    public void openLazyLoad(boolean open) {
        isOpenLazyLoad = open;
    }

    public void setBgColor(int color) {
        // The argument goes through self.getColorRes first, whereas setBgWhite applies a color
        // value directly.
        mStateUtil.setLayoutBackgroundColor(self.getColorRes(color));
    }

    public void setBgWhite() {
        mStateUtil.setLayoutBackgroundColor(Color.WHITE);
    }

    /**
     * 设置缓存加载
     *
     * @param net true 禁用
     */
    public void setCacheLoad(boolean net) {
        noCacheLoad = net;
    }

    public void setErroBtnSH(boolean isShow) {
        mStateUtil.setLoadButtonVisible(isShow);
    }

    public void setErroImage(@DrawableRes int id) {
        mStateUtil.setErrorImage(id);

    }

    public void setErroTex(String txt) {
        mStateUtil.setErrorText(txt);
    }

    /**
     * 此方法用于显示或隐藏错误提示
     *
     * @param isShow 是否显示错误提示
     */
    public void setErrorShowHide(boolean isShow) {
        mStateUtil.setErrorLayoutVisible(isShow);
    }

    public void setErrorTexImage(@StringRes int text, @DrawableRes int drawableId, boolean showLoadButton) {
        mStateUtil.showErrorDetail(getResources().getString(text), drawableId, showLoadButton);
    }

    public void setTitle(String text) {
        if (mTitleUtil != null) mTitleUtil.setTitle(text);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the framework. Before onViewCreated has run, lazyLoad returns
        // without loading.
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    public void setErrorTexImage(@StringRes int text, @DrawableRes int drawableId, boolean showLoadButton, @StringRes int btnTex) {
        mStateUtil.showErrorAndButton(getResources().getString(text), drawableId, showLoadButton, getResources().getString(btnTex));
    }

    public void setErrorTexImage(@StringRes int text, @DrawableRes int drawableId, boolean showLoadButton, @StringRes int btnTex, View.OnClickListener onClickListener) {
        mStateUtil.showErrorWithAction(getResources().getString(text), drawableId, showLoadButton, getResources().getString(btnTex), onClickListener);
    }

    public void setErrorTexImage(@StringRes int text, @DrawableRes int drawableId, boolean showLoadButton, String btnTex) {
        mStateUtil.showErrorAndButton(getResources().getString(text), drawableId, showLoadButton, btnTex);
    }
}
