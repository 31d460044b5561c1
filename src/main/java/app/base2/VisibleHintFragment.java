/*
 * Fragment base that inflates its layout once, reuses that root view, and wraps it with a title
 * bar and an error section. It turns visibility signals into two hooks: onFirstVisible, run once
 * per instance, and onVisible, run for every visible event once the view is ready. Signals come
 * from setUserVisibleHint, onHiddenChanged and onResume, with isAdded supplied by the caller
 * through setAdded. All these paths share isVisibleToUser, isViewInitiated and isDataLoaded.
 * Network checks and retry lead into onLoadData.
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
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.ui.ErrorSection;
import app.ui.TitleBar;
import app.util.AppLog;
import app.util.NetworkUtils;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.lihang.R;

import app.util.CommonUtils;

public abstract class VisibleHintFragment extends ActivityHost {
    public View rootView;//主布局文件
    public ErrorSection stateUtil;
    public TitleBar titleUtil;
    //用于onResume()中的可见性判断
    public boolean isAdded = false;
    //当前用户切换是否显示
    public boolean isVisibleToUser;
    //当前fragment是否进行视图化
    public boolean isViewInitiated;
    //当前fragment是否进行数据初始化
    public boolean isDataLoaded;

    public abstract int getLayoutId();

    /**
     * 重试
     */
    private void onRetryClick(View view) {
        // Reached from the load button wired in checkNet. Online, it hides the error layout and
        // reloads; offline, it only shows a toast.
        if (checkNetWork()) {
            if (stateUtil != null) stateUtil.setErrorLayoutVisible(false);
            onLoadData();
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
        }
    }

    public abstract void init();

    /**
     * Called each time the fragment becomes visible after its view has been created.
     */
    public void onVisible() {

    }

    public abstract void initView(View rootView);

    public void onLoadData() {
    }

    public abstract void initBeforeView();

    public abstract void initAfterView();

    public <T extends View> T findView(@IdRes int id) {
        // Returns null before onCreateView has inflated the root view; afterwards it searches only
        // that tree.
        if (rootView == null) return null;
        return rootView.findViewById(id);
    }


    public boolean checkNet() {
        // The retry button is wired before the check. Offline, this shows the error layout and
        // returns false; online, it calls onLoadData and returns true.
        stateUtil.setLoadButtonOnClick(this::onRetryClick);
        if (!checkNetWork()) {
            if (stateUtil != null) {
                stateUtil.setErrorLayoutVisible(true);
                return false;
            }
        }
        onLoadData();
        return true;
    }

    public boolean checkNetWork() {
        return NetworkUtils.getInstance().isNetworkConnected(self);
    }

    public void setAdded(boolean added) {
        // Only onResume reads this flag, where it lets a resume count as becoming visible.
        isAdded = added;
    }

    /**
     * Called when the fragment becomes visible to the user for the first time.
     */
    public void onFirstVisible() {

    }

    public void setErrorTextRes(@StringRes int res) {
        // getString needs the fragment attached, and the error section exists only once
        // onCreateView has run.
        stateUtil.setErrorText(getString(res));
    }

    public void setErrorTextWithImage(String error, @DrawableRes int drawableId, boolean showLoadButton) {
        stateUtil.showErrorDetail(error, drawableId, showLoadButton);
    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept after onDestroyView, so a recreated view reuses the same tree, title
        // bar and error section.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // The host activity must be a BaseActivity or this cast throws. When R.id.title is
            // missing or is not a ViewGroup, TitleBar receives null.
            titleUtil = new TitleBar((BaseActivity) getActivity(), (ViewGroup) (rootView.findViewById(R.id.title) instanceof ViewGroup ? rootView.findViewById(R.id.title) : null));
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            stateUtil = new ErrorSection(this, rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (titleUtil != null) {
            titleUtil.onDestroy();
            titleUtil = null;
        }
    }

    @Override
    public void onDestroyView() {
        // No flags are reset here, so isViewInitiated stays true and onFirstVisible does not run
        // again for a recreated view.
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike LazyLoadFragment, this fires the hooks without checking whether the fragment is
        // resumed; hiding only clears isVisibleToUser.
        isVisibleToUser = !hidden;
        AppLog.logInfo("----------onHiddenChanged---isViewInitiated = " + isViewInitiated + "---isVisibleToUser = " + isVisibleToUser);
        if (isViewInitiated && isVisibleToUser) {
            if (!isDataLoaded) {
                isDataLoaded = true;
                onFirstVisible();
            }
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.logInfo("----------onPause---isViewInitiated = " + isViewInitiated + "---isVisibleToUser = " + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logInfo("----------onResum-1---isViewInitiated = " + isViewInitiated + "---isVisibleToUser = " + isVisibleToUser);
        // Example: an added fragment whose visibility was never reported resumes while not hidden.
        // isVisibleToUser becomes true, and onFirstVisible runs if it has not yet. onVisible then
        // runs because getUserVisibleHint defaults to true. Without isAdded, a resume only calls
        // onVisible.
        if (isViewInitiated) {
            AppLog.logInfo("----------onResume0---isViewInitiated = " + isViewInitiated + "---isAdd = " + isAdded + "---isVisibleToUser = " + isVisibleToUser);
            // Resuming an added fragment whose visibility was never reported is treated as its
            // first visible moment; a hidden one is not visible.
            if (isAdded && !isVisibleToUser && !isHidden()) {
                isVisibleToUser = true;
                // As on the other paths, onFirstVisible runs only once per instance.
                if (!isDataLoaded) {
                    isDataLoaded = true;
                    onFirstVisible();
                }
                AppLog.logInfo("----------onResume1---isViewInitiated = " + isViewInitiated + "---isVisibleToUser = " + isVisibleToUser);
            }
            // Neither a hidden fragment nor an off-screen page is visible on resume.
            if (!isHidden() && getUserVisibleHint()) onVisible();
        }
        AppLog.logInfo("----------onResume2---isViewInitiated = " + isViewInitiated + "---isVisibleToUser = " + isVisibleToUser);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initBeforeView runs before isViewInitiated is set, and initView and initAfterView run
        // after it, then init. The hooks fire only after all of these, and only if visibility was
        // reported before the view existed.
        initBeforeView();
        isViewInitiated = true;
        initView(view);
        initAfterView();
        AppLog.logInfo("----------onViewCreated---initView = " + isViewInitiated + "---isVisibleToUser = " + isVisibleToUser);
        init();
        AppLog.logInfo("----------onViewCreated---isViewInitiated = " + isViewInitiated + "---isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser) {
            if (!isDataLoaded) {
                isDataLoaded = true;
                onFirstVisible();
            }
            onVisible();
        }
    }

    public void setBgColor(int color) {
        // The argument goes through self.getColorRes first, whereas setBgWhite applies a color
        // value directly.
        stateUtil.setLayoutBackgroundColor(self.getColorRes(color));
    }

    public void setBgWhite() {
        stateUtil.setLayoutBackgroundColor(Color.WHITE);
    }

    public void setErroBtnSH(boolean isShow) {
        stateUtil.setLoadButtonVisible(isShow);
    }

    public void setErroImage(@DrawableRes int id) {
        stateUtil.setErrorImage(id);

    }

    public void setErroTex(String txt) {
        stateUtil.setErrorText(txt);
    }

    /**
     * 此方法用于显示或隐藏错误提示
     *
     * @param isShow 是否显示错误提示
     */
    public void setErrorShowHide(boolean isShow) {
        stateUtil.setErrorLayoutVisible(isShow);
    }

    public void setErrorTexImage(@StringRes int text, @DrawableRes int drawableId, boolean showLoadButton) {
        // The string resources are resolved through getResources, so these overloads need the
        // fragment attached.
        stateUtil.showErrorDetail(getResources().getString(text), drawableId, showLoadButton);
    }

    public void setTitle(String text) {
        if (titleUtil != null) titleUtil.setTitle(text);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        AppLog.logInfo("----------setUserVisibleHint---isViewInitiated = " + isViewInitiated + "---isVisibleToUser = " + this.isVisibleToUser);
        // Before the view is set up, only the flag is stored and onViewCreated fires the hooks
        // later. After that, each true hint calls onVisible, and the first one also calls
        // onFirstVisible.
        if (isViewInitiated && this. isVisibleToUser) {
            if (!isDataLoaded) {
                isDataLoaded = true;
                onFirstVisible();
            }
            onVisible();
        }
    }

    public void setErrorTexImage(@StringRes int text, @DrawableRes int drawableId, boolean showLoadButton, @StringRes int btnTex) {
        stateUtil.showErrorAndButton(getResources().getString(text), drawableId, showLoadButton, getResources().getString(btnTex));
    }

    public void setErrorTexImage(@StringRes int text, @DrawableRes int drawableId, boolean showLoadButton, @StringRes int btnTex, View.OnClickListener onClickListener) {
        stateUtil.showErrorWithAction(getResources().getString(text), drawableId, showLoadButton, getResources().getString(btnTex), onClickListener);
    }

    public void setErrorTexImage(@StringRes int text, @DrawableRes int drawableId, boolean showLoadButton, String btnTex) {
        stateUtil.showErrorAndButton(getResources().getString(text), drawableId, showLoadButton, btnTex);
    }
}
