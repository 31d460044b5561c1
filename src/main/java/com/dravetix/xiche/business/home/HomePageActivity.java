/*
 * Hosts the tabbed home screen. It builds the bottom tabs from a server response, routes intents,
 * deep-link URIs and push extras to detail screens, and shows the message dot, a red-packet tip
 * and the update dialog. initViews wires view models whose observers drive the UI. Bottom info
 * fills the tabs or shows the error panel, the message count sets the dot and launcher badge, the
 * login flag starts the update check, and the ad response picks the launch ad image. Navigation
 * requests from PushMessagePresenter arrive in the to... methods, which open the matching screens.
 */
package com.dravetix.xiche.business.home;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.fragment.BaseMvpFragmentActivity;
import com.dravetix.xiche.business.carwash.CarWashOrderDetailsActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.expedite.ExpeditedServiceActivity;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.req.GetBottomInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.home.res.GetBottomInfoRes;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceOrderDetailsActivity;
import com.dravetix.xiche.business.msg.res.MsgCountData;
import com.dravetix.xiche.business.talrenex.MyOrderOilDetailsActivity;
import com.dravetix.xiche.business.roadrescue.RoadsideAssistanceOrderDetailsActivity;
import com.dravetix.xiche.business.savingscard.SavingsCardOrderDetailsActivity;
import com.dravetix.xiche.business.spraypaint.SprayPaintOrderDetailsActivity;
import com.dravetix.xiche.business.transfer.TransferOrderDetailsActivity;
import com.dravetix.xiche.business.user.javabean.JPushExtra;
import com.dravetix.xiche.business.user.javabean.res.NeedForceUpdateData;
import com.dravetix.xiche.business.user.voucher.VoucherActivity;
import com.dravetix.xiche.business.violation.activity.ViolationOrderDetailsActivity;
import com.dravetix.xiche.receiver.NetReceiver;
import com.google.gson.Gson;

import app.init.StatsReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listener.OneIntListener;

import contract.PushRouteContract;

import app.dialog2.ForceUpdateDialog;

import app.presenter.PushMessagePresenter;

import app.core.UserSession;

import app.car.violation.HomeTabController;

import app.util.AppConfig;
import app.util.AppLog;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.DialogManager;
import app.util.SpUtil;
import app.util.UrlUtils;

import app.msg.MsgCountViewModel;

import viewmodel.StartViewModel;

import viewmodel.OilViewModelProvider.AdViewModel;
import viewmodel.OilViewModelProvider.BottomInfoViewModel;

import dimen.DimenUtils;

import badge.BadgeUtils;


import androidx.annotation.Nullable;

public class HomePageActivity extends BaseMvpFragmentActivity<PushRouteContract.View2, PushMessagePresenter> implements PushRouteContract.View2 {

    public static final String KEY = "KEY";
    /**
     * Set from the presenter's result each time a URI or push extra is routed. When both are
     * present, the push result is the one kept.
     */
    public static boolean isLink = false;
    /**
     * -1 means the last count response had no new messages.
     */
    public static int msgCount = 0;
    /**
     * Read by DialogPriorityManage.showNextDialog; while it is false, queued dialogs stay pending.
     */
    public static boolean isShowFrat = true;
    private FragmentTabHost mTabHost;
    private HomeTabController mBottomMenuView;
    /**
     * Time in milliseconds of the last back press that showed the exit toast.
     */
    private long exitTime = 0;
    private TextView unusedRPTex;
    private Disposable
            mDisposable;
    private RelativeLayout mContext;
    private LinearLayout layout_error;
    private TextView erroTex;
    private NetReceiver mReceiver;
    private ImageView mineDot;
    /**
     * Set once the update dialog has been shown. It stops a later login or a new activity instance
     * from loading or subscribing to the update check again.
     */
    public static volatile boolean ISUPDATE = false;

    /**
     * SINGLE_TOP sends the intent to an existing top instance through onNewIntent, where
     * resutActivity selects the tab given by key. A calling screen that is not the home page is
     * then closed with onBackPressed.
     */
    public static void startActivity(BaseActivity activity, int key) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY, key);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        activity.startActivity(intent);

        if (!(activity instanceof HomePageActivity)) {
            activity.onBackPressed();
        }
    }

    private void dispose() {
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * The app exits only on a second back press within 2000 ms. A press at 10000 ms shows the
     * toast, and a press at 11500 ms exits; a press at 12500 ms would show the toast again and
     * restart the window.
     */
    private void exit() {

        if (System.currentTimeMillis() - exitTime > 2000) {
            CommonUtils.showToast(self, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            CNApplication.getInstance().exit();
        }
    }

    /**
     * Without a network, the error panel is shown and no request is sent. The retry button calls
     * this method again.
     */
    private void getBottomInfoViewModel() {
        if (checkNetWork()) {
            getViewModel(BottomInfoViewModel.class)
                    .loadTypedWithHeader("/v6_3/page/getBottomInfo",
                            new GetBottomInfoReq("APP001"),
                            GetBottomInfoRes.class);
        } else {
            layout_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isStartHomePageActivity() {
        return false;
    }

    private void onLoadButtonClick(View view) {
        getBottomInfoViewModel();
    }

    /**
     * The dot is hidden and the count reset before each update. The launcher badge is changed only
     * when new messages are reported, so a response without new messages, or a null one, leaves
     * the badge as it was.
     */
    private void updateMsgCount(MsgCountData data) {
        mineDot.setVisibility(View.GONE);
        msgCount = -1;
        if (data != null) {
            if (data.isHasNew()) {
                msgCount = data.getNewMsgNum();
                mineDot.setVisibility(View.VISIBLE);
            }
        }

        if (msgCount != -1) {
            BadgeUtils.setCount(CNApplication.getInstance(), msgCount);
        }
    }

    /**
     * On every login, init task 15 runs. The update check is loaded only if the update dialog has
     * not already been shown.
     */
    private void onLoginStateChanged(Boolean aBoolean) {
        if (aBoolean != null && aBoolean) {
            if (!ISUPDATE) {
                getViewModel(StartViewModel.class).load();
            }
            StatsReporter.runInitTask(CNApplication.getInstance(), 15, null);
        }
    }

    /**
     * Priority 999 is registered with no callback, so the manager never shows it. While it is
     * pending it stays the highest pending entry and holds back every lower dialog. This dialog is
     * shown directly. If the user is not forced to update, getOneInt marks it finished and lets
     * lower dialogs through; a forced update exits the app instead.
     */
    private void showForceUpdate(NeedForceUpdateData data) {
        if (data == null) {
            return;
        }
        final OneIntListener recall = DialogPriorityManage.getInstance().register(DialogPriorityManage.PRIORITY_FORCE_UPDATE, null);
        ISUPDATE = true;
        ForceUpdateDialog.showUpdateDialog(this, data, isForceUpdate -> {
            if (isForceUpdate != null && isForceUpdate) {
                CNApplication.getInstance().exit();
                return;
            }
            if (recall != null) {
                recall.getOneInt(DialogPriorityManage.PRIORITY_FORCE_UPDATE);
            }
            DialogPriorityManage.getInstance().showNextDialog();
        });
    }

    /**
     * Chooses the launch ad image whose height-to-width ratio is closest to the full display, and
     * keeps its data in preferences. Every path that finds no usable ad clears both ADPATH and
     * ADDATA.
     */
    private void finishResourceFitting(GetAdInfoRes res) {
        if (res == null) {
            SpUtil.remove("ADPATH");
            SpUtil.remove("ADDATA");
            return;
        }

        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adveInfoListBeanList =
                GetAdInfoRes.getBean(res.getAdveMap(), "1115");


        if (adveInfoListBeanList == null || adveInfoListBeanList.size() == 0) {
            SpUtil.remove("ADPATH");
            SpUtil.remove("ADDATA");
            return;
        }

        // The status and navigation bars are added, so the ratio covers the whole display height.
        int now = DimenUtils.getScreenHeight() + DimenUtils.getStatusBarHeight(self) + DimenUtils.getNavigationBarHeight(self);
        double viewRH = BigDecimalUtils.divide2(now + "", DimenUtils.getScreenWidth() + "");

        double rh = 0;
        // Starting at Integer.MAX_VALUE makes the first ad with a usable ratio always replace it.
        // The strict comparison below keeps the earliest of equally close ads.
        double minSubtract = Integer.MAX_VALUE;
        // Stays 0 when no ad has a non-zero width and height, so the first list entry is used.
        int index = 0;
        for (int i = 0; i < adveInfoListBeanList.size(); i++) {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean bean = adveInfoListBeanList.get(i);
            // 取广告图片的宽高比例与手机的宽高比例 最接近的
            if (bean != null) {
                if (bean.getAdveSpaceWidth() != 0) {
                    // For example, a 1080x2400 display gives about 2.22. Ads of 1080x1920 (about
                    // 1.78) and 1080x2340 (about 2.17) differ from it by about 0.44 and 0.05, so
                    // the second ad is chosen.
                    rh = BigDecimalUtils.divide2(bean.getAdveSpaceHeight() + "", bean.getAdveSpaceWidth() + "");
                } else {
                    rh = 0;
                }
                if (rh != 0) {
                    double sub = 0;
                    // Takes the absolute difference, so taller and shorter ads are compared alike.
                    if (BigDecimalUtils.subtract2(viewRH + "", rh + "") >= 0) {
                        sub = BigDecimalUtils.subtract2(viewRH + "", rh + "");
                    } else {
                        sub = -BigDecimalUtils.subtract2(viewRH + "", rh + "");
                    }

                    if (minSubtract > sub) {
                        index = i;
                        minSubtract = sub;
                    }
                }
            }
        }

        GetAdInfoRes.AdveMapBean.AdveInfoListBean tempBean = adveInfoListBeanList.get(index);
        if (tempBean == null) {
            SpUtil.remove("ADPATH");
            SpUtil.remove("ADDATA");
            return;
        }

        String aUrl = tempBean.getAdveImgUrl();
        if (TextUtils.isEmpty(aUrl)) {
            SpUtil.remove("ADPATH");
            SpUtil.remove("ADDATA");
            return;
        } else {
            // Written before the download check, so the ad data is refreshed even when the image
            // file needs no new download.
            SpUtil.put("ADDATA", CommonUtils.toJson2(tempBean));
        }

        // 不再下载
        String fileName = UrlUtils.getFileName(aUrl);
        // ADPATH is compared with the file name derived from the URL. When they match, no download
        // is started.
        if (TextUtils.equals(SpUtil.getString("ADPATH"), fileName)) {
            return;
        }

        if (!TextUtils.isEmpty(aUrl)) {
            Bundle b = new Bundle();
            b.putString("DOWNLOAD_URL", aUrl);
            // The URL is passed to init task 11 under the key DOWNLOAD_URL.
            StatsReporter.runInitTask(CNApplication.getInstance(), 11, b);
        }

    }

    /**
     * A null response, from a failed load, shows the error panel. Otherwise the content is shown
     * again and the tabs are rebuilt.
     */
    private void showBottomMenu(GetBottomInfoRes res) {
        if (res == null) {
            showError();
        } else {
            mContext.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
            if (mBottomMenuView != null) {
                mBottomMenuView.loadBottomTabs(res);
            }
        }
    }

    /**
     * Run by the timer set in showUnusedRPTex.
     */
    private void hideUnusedRedPacketTip(Long aLong) throws Exception {
        unusedRPTex.setVisibility(View.GONE);
    }

    public void checkByState(int index) {
        if (mBottomMenuView != null) {
            mBottomMenuView.setCurrentTab(index);
        }
    }

    /**
     * Returns null when the tab controller has not been created.
     */
    public String getBottomUrl() {
        if (mBottomMenuView != null) {
            return mBottomMenuView.getCurrentTabLink();
        }
        return null;
    }

    /**
     * The tab controller is created before resutActivity runs, because routing selects a tab
     * through it. Observers are attached before getBottomInfoViewModel starts the tab load, whose
     * result reaches showBottomMenu. The network receiver registered here is unregistered in
     * onDestroy.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void initViews(Bundle savedInstanceState) {
        mTabHost = findViewById(android.R.id.tabhost);
        unusedRPTex = findViewById(R.id.unusedRPTex);

        mBottomMenuView = new HomeTabController(this, findViewById(R.id.tab_menus), mTabHost);
        // Tab errors reported by the controller show the same error panel as a failed load.
        mBottomMenuView.setCallback(() -> showError());
        findViewById(R.id.loadBut).setOnClickListener(v -> onLoadButtonClick(v));
        layout_error = findViewById(R.id.erroLin);
        layout_error.setVisibility(View.GONE);
        erroTex = findViewById(R.id.erroTex);
        mContext = findViewById(R.id.cnscrollview);
        mineDot = findViewById(R.id.mineDot);
        mineDot.setVisibility(View.GONE);

        // 路由逻辑
        resutActivity(getIntent());

        presenter.clearPush();

        // 订阅消息
        MsgCountViewModel viewModel = getViewModel(MsgCountViewModel.class);
        viewModel.getData().observe(this, data -> updateMsgCount(data));

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册网络监听器
        mReceiver = new NetReceiver();
        self.registerReceiver(mReceiver, mFilter);

        // 订阅登录
        UserSession.getShared().observeLoginFlag(this, aBoolean -> onLoginStateChanged(aBoolean));

        // 订阅升级
        if (!ISUPDATE) {
            // Skipped once an update dialog has been shown, so a new instance does not show it
            // again.
            getViewModel(StartViewModel.class).getData().observe(this, data -> showForceUpdate(data));
        }

        // 订阅底部导航
        BottomInfoViewModel bottomInfoViewModel = getViewModel(BottomInfoViewModel.class);
        bottomInfoViewModel.getData().observe(this, res -> showBottomMenu(res));

        // 订阅资源文件
        AdViewModel adViewModel = getViewModel(AdViewModel.class);
        // The ad request is started here. finishResourceFitting receives its response through the
        // observer attached next.
        adViewModel.setBlocking(false).loadTypedWithHeader("/v6_3/page/getAdInfo",
                new GetAdInfoReq("KJP712"),
                GetAdInfoRes.class);
        adViewModel.getData().observe(this, res -> finishResourceFitting(res));

        // 底部导航
        getBottomInfoViewModel();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the tab controller, which holds the fragments that may have
        // started the request.
        mBottomMenuView.forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PushMessagePresenter initPresenter() {
        return new PushMessagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homepage;
    }

    /**
     * The receiver is unregistered, the tip timer is cancelled, and the controller's reference to
     * this activity is cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {//销毁时注销接受者
            unregisterReceiver(mReceiver);
        }
        dispose();
        if (mBottomMenuView != null)
            mBottomMenuView.clearActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The tabs get the back key first. If they do not consume it, the double-press exit rule
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBottomMenuView != null) {
                if (mBottomMenuView.handleBack()) {
                    return true;
                }
            }
            exit();
            // The back key is reported handled, so default handling does not close the screen
            // before a second press.
            return true;
        } else {
            AppLog.logInfo("----------------onKeyDown keyCode = " + keyCode + " event = " + event);
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onLogout() {
        mBottomMenuView.refreshCurrentFragment();
    }

    /**
     * Reached when startActivity brings an existing instance to the top, so routing runs again for
     * the new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resutActivity(intent);
    }

    /**
     * The task-center and store tabs are restored and the current tab refreshed when the screen
     * returns from the background.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (mBottomMenuView != null) {
            mBottomMenuView.restoreTaskCenter();
            mBottomMenuView.restoreStoreTab();
            mBottomMenuView.onResumeRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is reloaded on every resume, and the result reaches updateMsgCount through the
        // observer set in initViews.
        getViewModel(MsgCountViewModel.class).load();
    }

    /**
     * Selects the tab from KEY, defaulting to 0, and then hands any URI and any push extra to the
     * presenter, in that order.
     */
    @Override
    public void resutActivity(Intent intent) {

        Uri uri = intent.getData();
        JPushExtra jPushExtra = (JPushExtra) getSerializable(intent.getExtras(), "bundle");

        AppLog.logInfo("-------------------jPushExtra ");
        int keyInt = getInt(intent.getExtras(), KEY, 0);
        if (mBottomMenuView != null) {
            mBottomMenuView.setCurrentTab(keyInt);
        }
        if (uri != null) {
            isLink = presenter.handleUri(uri);
            AppLog.logInfo("-------------------jPushExtra uri = " + uri);
        }
        if (jPushExtra != null) {
            isLink = presenter.handlePush(jPushExtra);
            AppLog.logInfo("-------------------jPushExtra jPushExtra = " + new Gson().toJson(jPushExtra));
        }
    }

    public void showError() {
        erroTex.setText("数据获取异常");
        mContext.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
    }

    /**
     * Any running hide timer is cancelled first, so a repeated call restarts the 5-second window
     * instead of hiding the tip early.
     */
    @Override
    public void showUnusedRPTex(String amount) {
        unusedRPTex.setText(String.format("有%s元红包等你使用哦!", amount));
        unusedRPTex.setVisibility(View.VISIBLE);

        dispose();
        mDisposable = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> hideUnusedRedPacketTip(aLong));
    }

    /**
     * requestUrl is always passed. currentCarId is added only when it is non-empty.
     */
    @Override
    public void toExpeditedServiceAct(String requestUrl, String currentCarId) {
        Map<String, String> map = new HashMap<>();
        map.put("requestUrl", requestUrl);
        if (!TextUtils.isEmpty(currentCarId))
            map.put("currentCarId", currentCarId);
        startActivity(ExpeditedServiceActivity.class, map);
    }

    @Override
    public void toExpeditedServiceDetailsAct(String requestUrl, String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("requestUrl", requestUrl);
        map.put("orderNo", orderNo);
        startActivity(ExpeditedServiceActivity.class, map);
    }

    @Override
    public void toMaintenanceActivity(String orderNo) {
        MaintenanceOrderDetailsActivity.startActivity(self, orderNo);
    }

    @Override
    public void toMyAidDetailsActivity(String orderNo) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        startActivity(RoadsideAssistanceOrderDetailsActivity.class, bundle);
    }

    /**
     * CLEAR_TOP removes screens above an existing instance of the detail activity. The isH5Url
     * extra is passed along with the order number.
     */
    @Override
    public void toObligationDetailsActivity(String orderNo) {
        Bundle bundle = new Bundle();
        bundle.putString("isH5Url", "isH5Url");
        bundle.putString("orderNo", orderNo);
        Intent intent = new Intent(self, CarWashOrderDetailsActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        self.startActivity(intent);
    }

    @Override
    public void toOilDetailsActivity(String orderNo) {
        Bundle bundle = new Bundle();
        bundle.putString("isH5Url", "isH5Url");
        bundle.putString("orderNo", orderNo);
        Intent intent = new Intent(self, MyOrderOilDetailsActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        self.startActivity(intent);
    }

    @Override
    public void toPenaltyPaymentDetailsActivity(String orderNo) {

        // The order number is appended after the built H5 URL, as a query parameter.
        CommonUtils.openWebPage(self, AppConfig.buildAppH5Url("traffic-ticket/order-detail") + "?orderNo=" + orderNo, null);
    }

    @Override
    public void toRecordList(String orderNo) {

        // Here the query string is part of the argument to buildAppH5Url, unlike the penalty page,
        // where it is appended to the result.
        WebViewActivity.startActivity(self, AppConfig.buildAppH5Url("oil-store/confirm?orderNo=" + orderNo), null);

    }

    @Override
    public void toSavingsCardOrderDetailsActivity(String orderNo) {
        SavingsCardOrderDetailsActivity.startActivity(self, orderNo);
    }

    @Override
    public void toSprayPaintOrderDetailsActivity(String orderNo) {
        SprayPaintOrderDetailsActivity.startActivity(self, orderNo);
    }

    @Override
    public void toTransferDetails(String orderNo) {
        TransferOrderDetailsActivity.startActivity(this, orderNo);
    }

    @Override
    public void toViolationRulesDetailsActivity(String orderNo) {
        ViolationOrderDetailsActivity.startActivity(self, orderNo);
    }

    /**
     * Opens the voucher screen with the same isH5Url extra and CLEAR_TOP flag as the order detail
     * routes.
     */
    @Override
    public void toVoucherActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("isH5Url", "isH5Url");
        Intent intent = new Intent(self, VoucherActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        self.startActivity(intent);
    }

    @Override
    public void toWebView(String url) {
        CommonUtils.openWebPage(self, url, null);

    }
}
