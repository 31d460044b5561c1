/*
 * Supplies the common base for the app's screens. onCreate registers the activity with the
 * application, styles the system bars, sets the layout from getLayoutId, builds the title and
 * error-state helpers and then calls initViews. getViewModel links each view model's loading flag
 * to one shared observer that shows or hides a loading dialog, and the two initBind methods attach
 * observers once for login and Cros token results. The other helpers start activities with slide
 * transitions, read typed extras from the launching intent, hide the keyboard on outside touches,
 * drop throttled taps and overlay a countdown on resume when one has been armed.
 */
package com.dravetix.xiche.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.view.CountDownView;
import com.dravetix.xiche.business.home.DialogPriorityManage;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.user.javabean.res.CrosTokenRes;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.login.res.LoginDataRes;
import com.dravetix.xiche.util.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.elvotix.yhb.core.YHB;

import java.io.Serializable;
import java.util.Map;

import app.ui.ErrorSection;
import app.ui.TitleBar;

import app.base.DensityContextWrapper;
import app.base2.ActivityHost;
import app.net.viewmodel.BaseViewModel;
import app.user.callback.LoginCallbacks;
import app.util.AppExecutors;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import app.util.RateLimiter;
import app.util.SpUtil;
import app.voucher.net.VoucherApiCalls;

import androidx.core.content.ContextCompat;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

/**
 * activity基类
 */

public abstract class BaseActivity extends AppCompatActivity {
    public static final String ARG6 = "ARG_6";

    public final static String ARG1 = "ARG_1";
    public final static String ARG2 = "ARG_2";
    public final static String ARG3 = "ARG_3";
    public final static String ARG4 = "ARG_4";
    public final static String ARG5 = "ARG_5";
    public static final String ARG0 = "ARG_0";
    /**
     * Request codes for the result-based start helpers; the static startAct methods use -1 to mean
     * a plain start, so these must stay different from -1.
     */
    public static final int REQUEST1 = 111;
    public static final int REQUEST2 = 222;
    /**
     * Built in initStateView and set to null in onDestroy; the setTitle overloads check for null
     * and do nothing outside that window.
     */
    public TitleBar mTitleUtil;
    /**
     * Built in initStateView; the error and background helpers use it without a null check, so
     * they must not run before onCreate has reached initStateView.
     */
    public ErrorSection mStateUtil;
    /**
     * The single overlay added through addContentView(View); adding a new one removes the previous
     * one first.
     */
    private View mAddContentView;
    /**
     * At most one dialog exists at a time, because showLoadingDialog closes any current one before
     * creating another.
     */
    private LoadingDialog loadingDialog;
    /**
     * Read only when a new loading dialog is created, so changing it does not affect a dialog
     * already on screen.
     */
    private boolean isCancel = true;
    private boolean isWaitClosed = false;//是否在关闭中
    private boolean isShouldHideInput = true;
    /**
     * Created once on the first getViewModel call; that same instance is attached to every view
     * model's loading LiveData.
     */
    private Observer<Boolean> mObserver;
    private RateLimiter mNoFastClickUtils;//防快速点击
    /**
     * Valid only until onDestroy, which sets it to null; getColorRes and the dialog and login
     * handlers go through it.
     */
    public BaseActivity self = this;
    /**
     * The screen to open after a successful login result, set through setNextIntent.
     */
    private Intent intent;
    /**
     * One-shot flag: showTiming clears it before showing the countdown, so each
     * setReadyCountDown(true) produces one overlay on the next resume.
     */
    private boolean isReadyCountDown = false;


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here makes this screen part of the count that checkStartHomePage reads;
        // onDestroy removes it again.
        CNApplication.getInstance().addActivity(this);
        setStatusBarTransparency(true);
        // A layout id of 0 skips setContentView, so initStateView finds no title view, TitleBar
        // gets a null container, and initViews receives null instead of the saved state.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            initStateView();
            initViews(savedInstanceState);
        } else {
            initStateView();
            initViews(null);
        }
    }

    private boolean isBindLoginViewModel = false;

    public void initBindLoginViewModel() {
        // The guard stops repeat calls from adding a second observer and handling each login
        // result twice.
        if (!isBindLoginViewModel) {
            isBindLoginViewModel = true;
            // getViewModel also links this model's loading flag to the dialog, so a login request
            // shows the loading dialog while it runs.
            self.getViewModel(LoginCallbacks.LoginDataCall.class).getData().observe(self, (loginDataRes) -> {
                handleLoginDataRes(loginDataRes);
            });
        }
    }

    private boolean isBindCrosSDKViewModel = false;

    public void initBindCrosSDKViewModel() {
        if (!isBindCrosSDKViewModel) {
            isBindCrosSDKViewModel = true;
            self.getViewModel(VoucherApiCalls.CrosTokenCall.class).getData().observe(self, (crosTokenRes) -> {
                handleCrosTokenRes(crosTokenRes);
            });
        }
    }

    public void onBackPressed() {
        // super runs first and normally finishes the screen; the home-page check and exit
        // animation follow only when isBackPressed allows them.
        super.onBackPressed();
        if (isBackPressed()) {
            checkStartHomePage();
            out();
        }
    }

    /**
     * Subclasses return false to finish as the last screen without opening the home page.
     */
    public boolean isStartHomePageActivity() {
        return true;
    }

    public void checkStartHomePage() {
        // A count of 1 means this is the only registered activity; starting HomePageActivity then
        // leaves a screen behind once this one finishes.
        if (CNApplication.getInstance().getActivityListSize() == 1 && isStartHomePageActivity()) {//如果这个栈中只剩这一个Act
            startActivity(HomePageActivity.class);
        }
    }

    /**
     * 是否启动点击pop
     *
     * @return
     */
    public boolean isBackPressed() {
        // Gates only the home-page check and out() transition; super.onBackPressed has already run
        // either way.
        return true;
    }

    /**
     * 页面添加继续在倒计时功能
     */
    public void setReadyCountDown(boolean readyCountDown) {
        isReadyCountDown = readyCountDown;
    }


    private void handleLoadingState(final Boolean flag) {
        // A null flag counts as false and hides the dialog.
        if (flag != null && flag) {
            showLoadding();
        } else {
            hideLoadding();
        }
    }


    private void handleCrosTokenRes(CrosTokenRes crosTokenRes) {
        // A null result is ignored. mCrosUrl must be set through setCrosUrl before the token
        // arrives, otherwise baseUrl receives null; the phone number is read from SpUtil under
        // "phoneNo".
        if (null != crosTokenRes) {
            YHB.with(self)
                    .imageEngine((context, imageView, url) -> {
                        Glide.with(context).load(url).into(imageView);
                    })
                    .baseUrl(mCrosUrl)
                    .phone(SpUtil.getString("phoneNo"))
                    .channel(crosTokenRes.getChannel())
                    .goWithToken(crosTokenRes.getAccess_token());

        }
    }

    private void handleLoginDataRes(LoginDataRes loginDataRes) {
        // Reset on every result, whether the login succeeded or not.
        LogInActivity.isOpenYDL = false;
        AppLog.logInfo("------------loginData = " + (null != loginDataRes ? loginDataRes.getResultCode() : null));
        if (null != loginDataRes) {
            // Success needs all three: a complete result, login data and a user bean. The user is
            // then saved, and the pending intent, if one was set, is started.
            if (loginDataRes.isComplete() && loginDataRes.getLoginData() != null && loginDataRes.getLoginData().getUserBean() != null) {
                CommonUtils.saveLoginData(self, loginDataRes.getLoginData().getUserBean());

                if (intent != null) {
                    self.startActivity(intent);
                }
            } else {
                // A failed result reopens the login screen unless its result code is "13506"; a
                // null result always reopens it.
                if (!TextUtils.equals(loginDataRes.getResultCode(), "13506")) {
                    LogInActivity.startAct(self);
                }
            }
        } else {
            LogInActivity.startAct(self);
        }

        // Runs after every outcome, so dialog 666 and the one-click login page are closed on
        // success, on failure and on null.
        DialogPriorityManage.getInstance().dismissDialog(666);
        JVerificationInterface.dismissLoginAuthActivity();

    }

    @Override
    public void onDestroy() {
        // Teardown order: title bar released, overlay detached, loading dialog closed, then self
        // cleared and the activity unregistered from the application list.
        super.onDestroy();
        if (mTitleUtil != null) {
            mTitleUtil.onDestroy();
            mTitleUtil = null;
        }
        removeContentView();
        closeDialog();
        self = null;
        CNApplication.getInstance().removeActivity(this);
    }

    /**
     * Called from onCreate after setContentView and initStateView, so findViewById and mTitleUtil
     * are ready here.
     */
    public void initViews(Bundle savedInstanceState) {

    }

    private String mCrosUrl;

    public void setCrosUrl(String crosUrl) {
        this.mCrosUrl = crosUrl;
    }

    /**
     * Return 0 to skip setContentView; see onCreate for what changes then.
     */
    public abstract int getLayoutId();

    /**
     * Called by checkNet when the network is up and by the error layout's retry button.
     */
    public void onLoadData() {
    }

    @Override
    public void setTitle(int resId) {
        if (null != mTitleUtil) {
            mTitleUtil.setTitle(getResources().getString(resId));
        }
    }

    public void setTitle(String title) {
        if (null != mTitleUtil) {
            mTitleUtil.setTitle(title);
        }
    }

    public void setErrorShowHide(boolean flog) {
        mStateUtil.setErrorLayoutVisible(flog);
    }


    /**
     * The string and button overloads resolve resource ids to text here before passing them to
     * ErrorSection.
     */
    public void setErroTex(@StringRes int contentResource) {
        mStateUtil.setErrorText(getResources().getString(contentResource));
    }

    public void setErroTex(String text) {
        mStateUtil.setErrorText(text);
    }

    public void setErroImage(@DrawableRes int drawableResource) {
        mStateUtil.setErrorImage(drawableResource);
    }

    public void setErrorTexImage(@StringRes int textResource, @DrawableRes int drawableResource, boolean isVisibility) {
        mStateUtil.showErrorDetail(getResources().getString(textResource), drawableResource, isVisibility);
    }

    public void setErrorTexImage(@StringRes int textResource, @DrawableRes int drawableResource, boolean isVisibility, String buttonText) {
        mStateUtil.showErrorAndButton(getResources().getString(textResource), drawableResource, isVisibility, buttonText);
    }

    public void setErrorTexImage(@StringRes int textResource, @DrawableRes int drawableResource, boolean isVisibility, @StringRes int buttonResource) {
        mStateUtil.showErrorAndButton(getResources().getString(textResource), drawableResource, isVisibility, getResources().getString(buttonResource));
    }

    public void setErrorTexImage(@StringRes int textResource, @DrawableRes int drawableResource, boolean isVisibility, @StringRes int buttonResource, View.OnClickListener buttonOnClickListener) {
        mStateUtil.showErrorWithAction(getResources().getString(textResource), drawableResource, isVisibility, getResources().getString(buttonResource), buttonOnClickListener);
    }

    public void showHideErro(boolean isVisibility) {
        mStateUtil.setErrorLayoutVisible(isVisibility);
    }

    private void initStateView() {
        // When both exist, titleRel is used instead of title; a missing or non-ViewGroup view
        // gives TitleBar a null container.
        View title = findViewById(R.id.title);
        View titleRel = findViewById(R.id.titleRel);
        if (titleRel != null) {
            title = titleRel;
        }
        mTitleUtil = new TitleBar(this, title instanceof ViewGroup ? (ViewGroup) title : null);
        mStateUtil = new ErrorSection(this, null);


    }

    /**
     * Bound to the error layout's button by checkNet: with a network it hides the error layout and
     * reloads; without one it shows a toast and leaves the error visible.
     */
    private void retryLoadData(View v) {
        if (checkNetWork()) {
            if (null != mStateUtil) {
                mStateUtil.setErrorLayoutVisible(false);
            }
            onLoadData();
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
        }
    }


    /**
     * 设置背景颜色
     *
     * @param colorRes
     */
    public void setBgColor(int colorRes) {
        // colorRes is a resource id, resolved to a color through getColorRes.
        mStateUtil.setLayoutBackgroundColor(getColorRes(colorRes));
    }

    public void setBgWhite() {
        mStateUtil.setLayoutBackgroundColor(Color.WHITE);
    }

    @SuppressWarnings("unchecked")
    public <T extends  BaseViewModel<?>> T getViewModel(Class<T> modelClass) {
        if (mObserver == null) {
            mObserver = flag -> handleLoadingState(flag);
        }
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        BaseViewModel<?> viewModel = viewModelProvider.get(modelClass);
        if (!viewModel.getLoading().hasActiveObservers()) {
            viewModel.getLoading().observe(this, mObserver);
        }
        // The provider returned an instance of modelClass, so the cast matches T.
        return (T) viewModel;
    }




    //=====================================Start======================================
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        in();
    }

    /**
     * Each entry becomes a String extra; param must not be null.
     */
    public void startActivity(Class<?> cls, Map<String, String> param) {
        Intent intent = new Intent(this, cls);
        for (String key : param.keySet()) {
            intent.putExtra(key, param.get(key));
        }
        startActivity(intent);
        in();
    }

    /**
     * Delegates with request code -1, meaning a plain start without a result.
     */
    public static void startAct(ActivityHost host, Class<?> cls, Bundle bundle) {
        startAct(host, cls, -1, bundle);
    }

    public static void startAct(BaseActivity obj, Class<?> cls, Bundle bundle) {
        startAct(obj, cls, -1, bundle);
    }

    public void startActivity(Class<?> cls, int request) {
        startActivityForResult(new Intent(this, cls), request);
        in();
    }

    /**
     * A null bundle is allowed here and simply adds no extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        in();
    }

    /**
     * bundle must be non-null; startAct only calls this overload when the bundle is non-null.
     */
    public void startActivity(Class<?> cls, Bundle bundle, int request) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, request);
        in();
    }

    /**
     * Chooses one of four overloads. For example, requestCode 111 with a null bundle calls
     * host.startActivity(cls, 111), and -1 with a bundle calls host.startActivity(cls, bundle). A
     * null host does nothing.
     */
    public static void startAct(ActivityHost host, Class<?> cls, int requestCode, Bundle bundle) {
        if (host != null) {
            if (requestCode == -1) {
                if (bundle != null) {
                    host.startActivity(cls, bundle);
                } else {
                    host.startActivity(cls);
                }
            } else {
                if (bundle != null) {
                    host.startActivity(cls, bundle, requestCode);
                } else {
                    host.startActivity(cls, requestCode);
                }
            }
        }
    }

    /**
     * Same dispatch as the ActivityHost version, but through this class's own start helpers, so
     * the in() transition is played.
     */
    public static void startAct(BaseActivity obj, Class<?> cls, int requestCode, Bundle bundle) {
        if (obj != null) {
            if (requestCode == -1) {
                if (bundle != null) {
                    obj.startActivity(cls, bundle);
                } else {
                    obj.startActivity(cls);
                }
            } else {
                if (bundle != null) {
                    obj.startActivity(cls, bundle, requestCode);
                } else {
                    obj.startActivity(cls, requestCode);
                }
            }
        }
    }

    //=====================================Parameter======================================

    public <T extends Serializable> T getSerializable(String key) {
        return getSerializable(getBundle(), key);
    }

    /**
     * Returns null when the intent has no extras or the key is missing.
     */
    public <T extends Parcelable> T getParcelable(String key) {
        Bundle bundle = getBundle();
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getParcelable(key);
        }
        return null;
    }

    public <T extends Serializable> T getSerializable(Intent intent, String key) {
        return getSerializable(getBundle(intent), key);
    }

    public <T extends Serializable> T getSerializable(Bundle bundle, String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return (T) bundle.getSerializable(key);
        }
        return null;
    }

    public String getString(String key) {
        return getString(getBundle(), key, null);
    }

    /**
     * def is returned when there are no extras or the key is missing, and Bundle also returns it
     * for a stored null.
     */
    public String getString(String key, String def) {
        return getString(getBundle(), key, def);
    }

    public String getString(Intent intent, String key) {
        return getString(getBundle(intent), key, null);
    }

    public String getString(Intent intent, String key, String def) {
        return getString(getBundle(intent), key, def);
    }

    public String getString(Bundle bundle, String key, String def) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key, def);
        }
        return def;
    }

    /**
     * Returns 0 when the key is missing, which looks the same as a stored 0.
     */
    public long getLong(String key) {
        return getLong(getBundle(), key);
    }

    public long getLong(Bundle bundle, String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getLong(key);
        }
        return 0;
    }

    /**
     * A missing key gives -1.
     */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int def) {
        Bundle bundle = getBundle();
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getInt(key, def);
        }
        return def;
    }

    public int getInt(Bundle bundle, String key, int def) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getInt(key, def);
        }
        return def;
    }

    public boolean getBoolean(String key, boolean def) {
        return getBoolean(getBundle(), key, def);
    }

    public boolean getBoolean(Bundle bundle, String key, boolean def) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getBoolean(key, def);
        }
        return def;
    }

    /**
     * Activity form activity.
     * eg: Intent data=new Intent(CountryDataActivity.this,CountryActivity.class);
     * startActivity(data);
     *
     * @return the bundle
     */
    private Bundle getBundle() {
        if (getIntent() != null) {
            return getIntent().getExtras();
        }
        return null;
    }

    /**
     * fragment from activity.
     * eg:
     * Intent data=new Intent(CountryDataActivity.this,CountryActivity.class);
     * Bundle bundle = new Bundle();
     * bundle.putString("key", "val");
     * data.putExtras(bundle);
     * startActivity(data);
     *
     * @param intent the intent
     * @return the bundle
     */
    public Bundle getBundle(Intent intent) {
        if (intent != null) {
            return intent.getExtras();
        }
        return null;
    }


    //=====================================activityInAndOut======================================
    public void in() {
        // Paired with out(): start helpers play this, and the back path plays out().
        overridePendingTransition(R.anim.left_out, R.anim.right_out);
    }

    public void out() {
        overridePendingTransition(R.anim.left_in, R.anim.right_in);
    }


    @Override
    public void attachBaseContext(Context base) {
        // The wrapped context must be passed to super here, because the base context can be
        // attached only once; everything this activity loads afterwards uses it.
        base = DensityContextWrapper.createDensityContext(base);
        super.attachBaseContext(base);
    }

    /**
     * checkNet 检查网络 公共方法 并且控制 网络不好时错误页面显示  有网络时才进行请求网络
     *
     * @return 是否联网请求
     */

    public boolean checkNet() {
        // The retry listener is set again on each call. Offline: the error layout is shown and
        // false is returned without loading. Online: onLoadData runs and true is returned.
        mStateUtil.setLoadButtonOnClick(v -> {
            retryLoadData(v);
        });
        if (!checkNetWork()) {
            if (null != mStateUtil) {
                mStateUtil.setErrorLayoutVisible(true);
                return false;
            }
        }
        AppLog.logInfo("--------------msg = 7 = ");
        onLoadData();
        return true;
    }

    /**
     * 检查网络
     */
    public boolean checkNetWork() {
        return NetworkUtils.getInstance().isNetworkConnected(this);
    }


    public void addContentView(View addContentView) {
        // A null view is ignored. The previous overlay is removed first, so only one full-size
        // overlay sits on top of the layout.
        if (addContentView == null)
            return;
        removeContentView();
        mAddContentView = addContentView;
        addContentView(mAddContentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeContentView() {
        // Detaches the current overlay through its parent ViewGroup.
        if (mAddContentView != null)
            ((ViewGroup) mAddContentView.getParent()).removeView(mAddContentView);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home-page check is left to onBackPressed, which the back key-up runs; checking here
        // as well would start the home page twice on the last screen.
        if (
                event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0
        ) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Works only on ACTION_DOWN. The keyboard is hidden before the throttle check, so even a
        // dropped tap hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput) {
                //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
                View v = getCurrentFocus();
                if (KeyboardUtils.isTouchOutside(v, ev)) {
                    KeyboardUtils.hideKeyboard(this, v.getWindowToken());
                }
            }
            if (mNoFastClickUtils == null) {
                mNoFastClickUtils = new RateLimiter();
            }
            // Returning true consumes the down event, so the rest of that gesture does not reach
            // the views.
            if (mNoFastClickUtils.isThrottled()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Affects only loading dialogs created after this call.
     */
    public void setCancelable(boolean flag) {
        isCancel = flag;
    }

    public boolean isWaitClosed() {
        return isWaitClosed;
    }


    public void setWaitClosed(boolean waitClosed) {
        isWaitClosed = waitClosed;
    }

    /**
     * darkFont sets both the status bar text and the navigation bar icons; the navigation bar
     * color is set to white on API 21 and above.
     */
    public void setStatusBarTransparency(boolean darkFont) {
            ImmersionBar immersionBar = ImmersionBar
                    .with(this)
                    .statusBarDarkFont(darkFont)
                    .navigationBarDarkIcon(darkFont);
            immersionBar.init();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.WHITE);
            }
    }

    /**
     * 获取颜色
     *
     * @param id color 颜色
     * @return
     */
    public int getColorRes(@ColorRes int id) {
        // Uses self, so it must not be called after onDestroy.
        return ContextCompat.getColor(self, id);
    }

    public static void startAct(BaseActivity obj, ActivityHost host, Class<?> cls, Bundle bundle) {
        startAct(obj, host, cls, bundle, -1);
    }

    /**
     * obj is preferred over host; when both are null, nothing is started.
     */
    public static void startAct(BaseActivity obj, ActivityHost host, Class<?> cls, Bundle bundle, int requestCode) {
        if (obj != null) {
            startAct(obj, cls, requestCode, bundle);
        } else if (host != null) {
            startAct(host, cls, requestCode, bundle);
        }
    }

    private void closeDialog() {
        // Hide, dismiss, then clear the field so the next showLoadingDialog creates a new dialog.
        if (loadingDialog != null) {
            loadingDialog.hide();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Subclasses return false to skip showTiming on every resume.
     */
    public boolean isExecutionTiming() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isExecutionTiming())
            showTiming();
    }

    public synchronized void showLoadding() {
        // Both loading methods hand the dialog work to AppExecutors.execute2 instead of running it
        // inline; synchronized covers only that hand-off.
        AppExecutors.getInstance().execute2(this::showLoadingDialog);
    }

    public synchronized void hideLoadding() {
        AppExecutors.getInstance().execute2(this::dismissLoadingDialog);

    }


    private void dismissLoadingDialog() {
        closeDialog();
    }

    public void onPause() {
        super.onPause();
    }

    private void showLoadingDialog() {
        // Any current dialog is closed first, and none is created once the activity is gone, which
        // keeps at most one dialog open.
        closeDialog();
        if (!CommonUtils.isActivityGone(self)) {
            loadingDialog = new LoadingDialog(self);
            loadingDialog.setCancelable(isCancel);
            loadingDialog.show();
        }
    }

    /**
     * Read in handleLoginDataRes, which starts this intent after a successful login.
     */
    public void setNextIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * 展示倒计时
     */
    public void showTiming() {
        // The flag is cleared before the view is built, so a later resume does not add a second
        // countdown. The callback sets CountDownView.sDisplayed, and the view replaces any
        // existing overlay through addContentView.
        if (isReadyCountDown) {
            isReadyCountDown = false;
            CountDownView countDownView = new CountDownView(self, () -> CountDownView.sDisplayed = true);
            countDownView.showCountDown();
            countDownView.onResumeCountDown();
            addContentView(countDownView.view);
        }
    }

}
