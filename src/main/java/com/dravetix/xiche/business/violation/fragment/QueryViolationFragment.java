/*
 * Drives a traffic-violation query screen: the user's cars sit in a list header, the selected
 * car's violation records fill the list, a pay bar acts on the checked records, and an error
 * footer or a no-car group replaces them on failure. loadContent binds views and subscribes to
 * view models once; car-list responses go to onCarListLoaded and then to the header, and violation
 * results go through handleQueryResult to showQueryResult, which fills peccancyItems (the list the
 * adapter was built with), the totals and the pay bar. A local "peccancy" broadcast reloads the
 * car list unless an edit screen is open. The static flags are read in onResume.
 */
package com.dravetix.xiche.business.violation.fragment;

import dimen.DimenUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.SimpleBaseFragment;
import app.dialog.DialogHelper;
import app.order.view.NoticeBarPresenter;
import app.ui.ErrorSection;
import app.util.CommonUtils;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.violation.activity.QueryTrafficViolationsActivity;
import com.dravetix.xiche.business.violation.activity.ViolationOrderConfirmationActivity;
import com.dravetix.xiche.business.violation.activity.ViolationOrdersActivity;
import com.dravetix.xiche.business.violation.adapter.PeccancyRecordsAdapter;
import com.dravetix.xiche.business.violation.entity.req.TaskCompleteReq;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryDataRes;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryRes;
import com.dravetix.xiche.ui.button.FloatButton;
import com.dravetix.xiche.ui.dialog.ChannelRedPackDialog;
import com.dravetix.xiche.view.CNSmoothRefreshLayout;
import com.dravetix.xiche.view.MyListView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLView;
import com.umeng.analytics.MobclickAgent;

import peccancy.HeaderView;
import peccancy.PayBar;

import violation.res.ViewModelHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import callback.Initializable;

import viewmodel.OilViewModelProvider;

import car.CarViewModels;

import app.core.UserSession;

/**
 * 查询违章
 */
public class QueryViolationFragment extends SimpleBaseFragment implements Initializable, CNSmoothRefreshLayout.LoadingListener {

    /**
     * Created and registered once during first-time setup in loadContent, and unregistered in
     * onDestroy.
     */
    private MessageReceiver messageReceiver;
    /**
     * Task fields come from the arguments; completeTask reports only when stage and id are both
     * non-empty.
     */
    private String taskStage;
    private String taskId;
    private String taskSource;
    private BLView titleBackground;
    private ImageView backButton;
    private TextView titleText;
    private TextView orderButton;
    private Group noCarGroup;
    private TextView noCarHint;
    private TextView noCarHintDetail;
    private TextView addCarButton;
    private MyListView listView;
    private View errorView;
    private ErrorSection emptyView;
    private CNSmoothRefreshLayout refreshLayout;
    /**
     * Set from outside this class. onResume clears needsReload after acting on it but leaves
     * needsRefresh as is, so every resume re-runs onRefreshing while it stays true.
     */
    public static boolean needsReload;
    public static boolean needsRefresh;
    /**
     * True from a broadcast-triggered car reload until the car list arrives. While it is true,
     * handleQueryResult drops violation results and refreshCarListIfNeeded skips the query.
     */
    private boolean loadingInProgress;
    /**
     * True while the edit-car screen opened by openEditCar is in front; broadcasts are ignored
     * meanwhile. loadContent, handled activity results and onResume with needsReload clear it.
     */
    private boolean editing;
    /**
     * Car passed in the arguments. The first non-empty car list uses its id to preselect a car,
     * then it is nulled so later loads keep the user's own choice.
     */
    private LoveCarData loveCar;
    /**
     * Last plate seen from the user session; a different plate triggers a car-list reload.
     */
    private String selectedPlate;
    private NoticeBarPresenter noticeView;
    private HeaderView headerView;
    private PayBar payBar;
    /**
     * Handed to the adapter's constructor; code here changes it in place and then notifies the
     * adapter.
     */
    private List<PeccancyQueryRes.PeccancyDetailsBean> peccancyItems = new ArrayList<>();
    private ChannelRedPackDialog redPackDialog;
    /**
     * Height of the list container, read after layout; heightApplied records that the error footer
     * was sized from it once.
     */
    private int listHeight;
    private boolean heightApplied = false;
    /**
     * Plates reported by the pay bar callback; showQueryResult hides the tip text for these
     * plates.
     */
    private Map<String, Boolean> checkedPlates = new ConcurrentHashMap<>();
    private PeccancyRecordsAdapter recordsAdapter;

    @Override
    public boolean getOneBoolean() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_queryviolation;
    }

    @Override
    public void initBeforeView() {
        // Keys ARG1 to ARG5 match those written by newInstance. INVISIBLE rather than GONE keeps
        // the back button's space in the title bar.
        boolean isShowTitle = getBoolean("ARG1", false);
        findView(R.id.query_violations_backbtn).setVisibility(isShowTitle ? View.VISIBLE : View.INVISIBLE);
        // 任务相关
        taskStage = getString("ARG2");
        taskId = getString("ARG3");
        taskSource = getString("ARG4");
        loveCar = (LoveCarData) getSerializable("ARG5");
    }

    /**
     * 显示异常页
     *
     * @param message
     */
    public void showEmptyState(String type, boolean isReBind, String message) {
        // Records and totals are reset first so stale data never shows under the error footer.
        // Example: type "6" with isReBind true shows the vehicle-info text, the add-car icon and a
        // "修改车辆信息" button; type "3" shows the network icon and "重新加载"; type "1" labels the button
        // "完善车辆信息".
        peccancyItems.clear();
        recordsAdapter.notifyDataSetChanged();
        //恢复默认值
        headerView.setTotals("--", "--", "--");
        emptyView.showErrorDetail(TextUtils.equals("6", type) && isReBind ? "车辆信息有误，请重新检查" : message,
                TextUtils.equals("7", type) ? R.mipmap.icon_empty_systemupgrade :
                        TextUtils.equals("3", type) ? R.mipmap.icon_empty_networkanomaly : R.mipmap.icon_empty_addcar
                , isReBind);

        emptyView.setLoadButtonText(TextUtils.equals("1", type) ? "完善车辆信息" :
                TextUtils.equals("6", type) && isReBind ? "修改车辆信息" : "重新加载");

        if (TextUtils.equals("1", type) || (TextUtils.equals("6", type) && isReBind)) {
            if (payBar != null) {
                payBar.showPayBar(false, null);
            }
        }

        // The retry button keeps this type, and onRetryClick uses it to choose between opening the
        // edit screen and refreshing.
        emptyView.setLoadButtonClickListener(v -> onRetryClick(type, v));

        // Footer height is listHeight minus the header height, minus 28dp when the notice bar is
        // visible. Example: listHeight 1600, header 600 and a dp2px result of 84 give 916.
        if (heightApplied) {
            int tempHeight = listHeight - headerView.view.getHeight();
            int padding = noticeView.isVisible() ? DimenUtils.dp2px(28.0F) : 0;
            tempHeight -= padding;
            errorView.getLayoutParams().height = tempHeight;
        } else {
            // Before the first sizing the header may not be laid out yet, so the measurement is
            // deferred until after the current layout pass.
            headerView.view.post(()->applyListHeight());
        }

        errorView.setVisibility(View.VISIBLE);
        // The tag marks the footer as showing; adjustListHeight resizes only while it is true, and
        // clearContent sets it back to false.
        errorView.setTag(true);
        if (payBar != null) {
            payBar.showPayBar(false, null);
        }
    }

    /**
     * 无车状态
     */
    public void showNoCarState(boolean isExistCar) {
        // The argument is inverted. With no car, applyThemeStyle(true) gives a white bar with dark
        // icons. With a network error (isExistCar true), it gets the blue gradient with white
        // icons.
        applyThemeStyle(!isExistCar);
        noCarGroup.setVisibility(View.VISIBLE);
        addCarButton.setText(isExistCar ? "重新加载" : "添加爱车");
        noCarHint.setText(isExistCar ? "网络异常" : "添加爱车，免费违章实时查询");
        noCarHintDetail.setVisibility(isExistCar ? View.GONE : View.VISIBLE);
        if (!isExistCar) {
            noCarHintDetail.setText("违章代缴官方数据直连，极速办理有保障");
        }

        // The listener is replaced on each call, so the click handler always sees the flag from
        // the latest call.
        addCarButton.setOnClickListener((v) -> onAddCarClick(isExistCar, v));
        if (payBar != null) {
            payBar.showPayBar(false, null);
        }
    }

    /**
     * 注册广播
     **/
    public void registerMessageReceiver() {
        // Called only inside the first-time setup block of loadContent, so a single receiver is
        // registered per view.
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("peccancy");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageReceiver, filter);
    }

    /**
     * 广播
     **/
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //重新获取车辆列表;
            if ("peccancy".equals(intent.getAction())) {
                // Changes made on the edit screen are applied in onActivityResult instead, so a
                // reload here would race with that update.
                if (editing) {
                    return;
                }
                // Set before the request so that violation results arriving before the new car
                // list are ignored.
                loadingInProgress = true;
                requestCarList();
            }
        }
    }

    /**
     * 完善车辆信息
     **/
    public void openEditCar() {
        // Sends the current car and its header position with request code 100. onActivityResult
        // reads "position" back and replaces the car at that index.
        MobclickAgent.onEvent(self, "peccancy_edit");
        MobclickAgent.onEvent(self, "peccancy_car_perfect");
        editing = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle", headerView.getCurrentCar());
        bundle.putString("isDelete", "isDelete");
        bundle.putInt("position", headerView.getCurrentPosition());
        bundle.putString("checkRule", "isQTVF");
        startActivity(AddCarActivity.class, bundle, 100);
    }

    @Override
    public void loadContent() {
        MobclickAgent.onEvent(self, "project_vc_peccancy");

        // Reset on each load because returning to the page ends any edit flow.
        editing = false;
        // A null noCarGroup marks the first call. Views are bound and observers registered only
        // then, so later calls run just refreshCarListIfNeeded.
        if (noCarGroup == null) {
            registerMessageReceiver();//注册广播

            noticeView = new NoticeBarPresenter(this, findView(R.id.query_violations_noticemsg));
            listView = (MyListView) findView(R.id.recyclerview);
            refreshLayout = (CNSmoothRefreshLayout) findView(R.id.smoothrefreshlayout);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setEnableLoadMore(false);
            backButton = (ImageView) findView(R.id.query_violations_backbtn);
            titleText = (TextView) findView(R.id.query_violations_title);
            orderButton = (TextView) findView(R.id.query_violations_orderbtn);
            orderButton.setOnClickListener(this::onOrderListClick);
            findView(R.id.query_violations_backbtn).setOnClickListener(this::onBackClick);
            noCarGroup = (Group) findView(R.id.query_violations_nocar);
            titleBackground = (BLView) findView(R.id.query_violations_titlebg);
            noCarHint = (TextView) findView(R.id.query_violations_nocar_hint);
            noCarHintDetail = (TextView) findView(R.id.query_violations_nocar_hintdes);
            addCarButton = (TextView) findView(R.id.query_violations_nocar_addcarbtn);
            // The pay bar reports checked plates through markPlateChecked and sends select-all and
            // pay actions to onPayAction.
            payBar = new PayBar(this, findView(R.id.query_violations_pay),this::markPlateChecked);
            payBar.setOnActionListener((this::onPayAction));
            redPackDialog = new ChannelRedPackDialog(this, this);
            redPackDialog.loadPopups("WZC416");

            headerView = new HeaderView(this, CommonUtils.inflateLayout(self, R.layout.view_head_queryviolation));
            headerView.bindViews((FloatButton) findView(R.id.query_violations_suspensionImg),findView(R.id.query_violations_noticemsg),findView(R.id.query_violations_root));
            // The header and the error footer are list rows, so they scroll together with the
            // records.
            listView.addHeaderView(headerView.view);
            recordsAdapter = new PeccancyRecordsAdapter(peccancyItems, self, this::selectAllRecords);
            listView.setAdapter(recordsAdapter);

            errorView = CommonUtils.inflateLayout(self, R.layout.view_error);
            errorView.setBackgroundColor(Color.WHITE);
            emptyView = new ErrorSection(self, errorView);
            // The footer stays hidden until showEmptyState reveals it.
            errorView.setVisibility(View.GONE);
            listView.addFooterView(errorView);
            // When the notice bar appears or disappears, the 28dp allowance changes, so a visible
            // error footer is resized.
            noticeView.setListener(shown -> adjustListHeight(shown));
            final View contentView = findView(R.id.listheight);
            // getHeight is zero before layout, so the container height is read in a posted
            // callback.
            contentView.post(() -> captureListHeight(contentView));

            // Car-list responses go to onCarListLoaded, ad responses to onAdInfoLoaded, and
            // session car changes to onPlateChanged by plate number.
            getViewModel(CarViewModels.CarListViewModel.class).getData().observe(this, this::onCarListLoaded);
            getViewModel(OilViewModelProvider.AdViewModel.class).getData().observe(this, this::onAdInfoLoaded);
            UserSession.getShared().observeCarData(this, car -> onPlateChanged(car != null ? car.getPlateNumber() : null));

            // A true task-completion response sets the activity's static completion flag and shows
            // a toast.
            getViewModel(ViewModelHolder.EmptyPeccancyResult.class).getData().observe(this,resMessage ->{
                if (resMessage != null && resMessage){
                    QueryTrafficViolationsActivity.mMissionCompleted = true;
                    CommonUtils.showToast(CNApplication.getInstance(), "任务完成");
                }
            });

            // Violation results arrive here, whichever call started the query.
            getViewModel(ViewModelHolder.ViolationViewModel.class).getData().observe(this,this::handleQueryResult);

            // The first load happens only once; later visits rely on refreshCarListIfNeeded below.
            loadData();
        }
        refreshCarListIfNeeded();
    }

    private void onAdInfoLoaded(GetAdInfoRes getAdInfoRes) {
        // A null response passes a null ad map. This response also ends the pull-to-refresh
        // started in onRefreshing.
        headerView.setAdMap(getAdInfoRes != null ? getAdInfoRes.getAdveMap() : null);
        refreshLayout.finishRefresh();
    }

    /**
     * 设置主题样式
     *
     * @param isExistCar 是否有车
     */
    public void applyThemeStyle(boolean isExistCar) {
        DrawableCreator.Builder builder;
        // True gives a flat white bar. False gives a 90-degree gradient from #1E7CFF to #0062FF.
        builder = new DrawableCreator.Builder()
                .setCornersRadius(0.0F, 0.0F, 0.0F, 0.0F)
                .setGradientAngle(90)
                .setGradientColor(Color.parseColor(isExistCar ? "#FFFFFF" : "#1E7CFF"), Color.parseColor(isExistCar ? "#FFFFFF" : "#0062FF"));
        titleBackground.setBackground(builder.build());
        if (isExistCar) {
            backButton.setImageResource(R.mipmap.icon_back_jt);
            titleText.setTextColor(ContextCompat.getColor(self, R.color.c222222));
            orderButton.setTextColor(ContextCompat.getColor(self, R.color.c222222));
        } else {
            backButton.setImageResource(R.mipmap.icon_back_white);
            titleText.setTextColor(Color.WHITE);
            orderButton.setTextColor(Color.WHITE);
        }
    }

    private void loadData() {
        // The result of checkNetWork decides this branch. Without network, the network-error form
        // of the no-car view is shown, but the notice and refresh still run.
        boolean isLogin = checkNetWork();
        if (!isLogin) {
            showNoCarState(true);
        }
        noticeView.requestNotice("WZC416");
        refreshLayout.autoRefresh();
        // Called directly as well as through autoRefresh, so the query starts without waiting on
        // the refresh listener.
        onRefreshing();
    }

    private void adjustListHeight(boolean visible) {
        // The tag is read as text, so only a tag of true passes. This uses the same height formula
        // as showEmptyState.
        if (errorView.getTag() != null && Boolean.parseBoolean("" + errorView.getTag())) {
            if (errorView.getLayoutParams() != null) {
                int tempHeight = listHeight - headerView.view.getHeight();
                int padding = noticeView.isVisible() ? DimenUtils.dp2px(28.0F) : 0;
                tempHeight -= padding;
                errorView.getLayoutParams().height = tempHeight;
            }
        }
    }

    private void captureListHeight(View contentView) {
        listHeight = contentView.getHeight();
    }

    @Override
    public void onRefreshing() {
        // With network, violations are queried only for a logged-in user, while ads reload for
        // every user; the ad response ends the refresh. Without network, type "3" shows the
        // network error and the refresh ends here.
        recordsAdapter.clear();
        boolean isLogin = checkNetWork();
        if (isLogin) {
            refreshLayout.resetFooter();
            if (CommonUtils.isLoggedIn()) {
                headerView.queryViolations();
            }
            //重新获取广告
            getViewModel(OilViewModelProvider.AdViewModel.class)
                    .setBlocking(false)
                    .loadTypedWithHeader("/v6_3/page/getAdInfo", new GetAdInfoReq("WZC416"), GetAdInfoRes.class);
        } else {
            //网络异常
            showEmptyState("3", true, "网络异常");
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadingMore() {
    }

    /**
     * Clearing the flag lets violation results through again.
     */
    private void onCarListLoaded(List<LoveCarData> carDatas) {
        loadingInProgress = false;
        if (carDatas != null && carDatas.size() > 0) {
            noCarGroup.setVisibility(View.GONE);
            //显示列表
            int selectedIndex = 0;
            String currentCarId = headerView.getCurrentCar() != null ? headerView.getCurrentCar().getId() : null;
            if (loveCar != null) {
                currentCarId = loveCar.getId();
                loveCar = null;
            }
            for (int index = 0; index < carDatas.size(); index++) {
                if (carDatas.get(index) != null && TextUtils.equals(carDatas.get(index).getId(), currentCarId)) {
                    selectedIndex = index;
                    break;
                }
            }
            headerView.setCarList(carDatas, selectedIndex);
        } else {
            // Null or empty lists reach this branch. The add button is rebound here to open the
            // add-car screen with request code 108.
            showNoCarState(false);
            headerView.setCarList(carDatas, 0);
            noCarGroup.setVisibility(View.VISIBLE);
            addCarButton.setOnClickListener(this::onAddCarButtonClick);
        }
        refreshLayout.finishRefresh();
    }

    private void onPlateChanged(String plateNumber) {
        // TextUtils.equals treats two nulls as equal, so staying logged out does not trigger
        // repeated reloads.
        boolean isSelect = TextUtils.equals(selectedPlate, plateNumber);
        if (isSelect) {
            return;
        }
        selectedPlate = plateNumber;
        requestCarList();
    }

    private void requestCarList() {
        // The response reaches onCarListLoaded through the observer set up in loadContent.
        getViewModel(CarViewModels.CarListViewModel.class).loadWithHeader("v6_1/personcar/list", new BaseHttpReq(), LoveCarData[].class);
    }

    //去添加车辆
    private void onAddCarButtonClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("checkRule", "isQTVF");
        startActivity(AddCarActivity.class, bundle, 108);
    }

    //网络异常时重新加载，否则去添加车辆
    private void onAddCarClick(boolean isExistCar, View v) {
        // For the network-error form, a retry reloads ads and the car list and needs a connection.
        // Otherwise it opens the add-car screen with code 108, as onActivityResult expects.
        if (isExistCar) {
            if (checkNetWork()) {
                getViewModel(OilViewModelProvider.AdViewModel.class)
                        .setBlocking(false)
                        .loadTypedWithHeader("/v6_3/page/getAdInfo", new GetAdInfoReq("WZC416"), GetAdInfoRes.class);
                refreshCarListIfNeeded();
            } else {
                CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
            }
        } else {
            MobclickAgent.onEvent(self, "peccancy_car_add");
            Bundle bundle = new Bundle();
            bundle.putString("checkRule", "isQTVF");
            startActivity(AddCarActivity.class, bundle, 108);
        }
    }

    //违章订单列表
    private void onOrderListClick(View v) {
        MobclickAgent.onEvent(self, "peccancy_list_order_list");
        // The order list opens only when the login check passes.
        if (CommonUtils.checkLoginOrRedirect(self))
            ViolationOrdersActivity.startAct(self);
    }

    private void onBackClick(View v) {
        if (self != null) {
            self.onBackPressed();
        }
    }

    //重新加载
    private void onRetryClick(String type, View v) {
        // Without network the click does nothing. Types "6" and "1" open the edit screen even when
        // the button reads "重新加载"; other types refresh.
        if (checkNetWork()) {
            noCarGroup.setVisibility(View.GONE);
            if (TextUtils.equals("6", type) || TextUtils.equals("1", type)) {
                openEditCar();
            } else {
                onRefreshing();
            }
        }
    }

    private void refreshCarListIfNeeded() {
        //先检查是否登录，登录后去车辆列表;未登录展示添加爱车
        if (!CommonUtils.isLoggedIn()) {
            showNoCarState(false);
        } else {
            //是否已经拿到车辆列表，若没有去获取车辆列表
            if (headerView.getCarList().size() == 0) {
                requestCarList();
            } else {
                //判断当前是否加载数据
                if (!loadingInProgress) {
                    headerView.queryViolations();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the edit flow from openEditCar and code 108 the add flow. Each also requires
        // the same result code.
        switch (requestCode) {
            case 100:
                if (resultCode != 100 || data == null) {
                    return;
                }
                int position = data.getIntExtra("position", 0);
                LoveCarData carData = (LoveCarData) data.getExtras().getSerializable("bundle");
                if (carData != null) {
                    if (headerView.getCarList() != null) {
                        // An out-of-range position skips the removal but still reaches insertCar.
                        if (position >= 0 && position < headerView.getCarList().size()) {
                            headerView.getCarList().remove(position);
                        }
                        headerView.insertCar(position, carData);
                    }
                }
                // After the header is updated, the car at the same position is reselected and
                // queried again.
                recordsAdapter.notifyDataSetChanged();
                headerView.selectCar(position);
                headerView.queryViolations();
                break;
            case 108:
                if (resultCode != 108) {
                    return;
                }
                LoveCarData car = (LoveCarData) data.getExtras().getSerializable("bundle");
                headerView.addCar(car);
                break;
            default:
                break;
        }
        // Reached only when a branch finishes. Early returns leave editing as it was.
        editing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageReceiver != null) {
            // Pairs with the registration in registerMessageReceiver.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageReceiver);
        }
        messageReceiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新刷新
        if (needsReload) {
            refreshCarListIfNeeded();
            editing = false;
            needsReload = false;
        }
        // Null checks cover resumes before the first loadContent has built the header.
        if (headerView != null) headerView.resume();
        if (needsRefresh) {
            // 重新刷新
            onRefreshing();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (headerView != null) headerView.stop();
    }

    // 隐藏异常页并清空违章列表
    public void clearContent() {
        // Sets the footer height to 1 and clears the tag so adjustListHeight stops resizing it.
        if (errorView.getLayoutParams() != null) {
            errorView.getLayoutParams().height = 1;
        }
        errorView.setVisibility(View.GONE);
        errorView.setTag(false);
        noCarGroup.setVisibility(View.GONE);
        noCarHintDetail.setVisibility(View.GONE);

        peccancyItems.clear();
        recordsAdapter.clear();
        recordsAdapter.selectAll(false);
        recordsAdapter.notifyDataSetChanged();
    }

    private void handleQueryResult(PeccancyQueryDataRes res) {
        // Results during a broadcast-triggered car reload are dropped, since they may belong to
        // the previous car list.
        if (loadingInProgress) {
            return;
        }

        showQueryResult(res);

        refreshLayout.finishRefresh();
    }

    private void markPlateChecked(String plateNumber) {
        // From now on, showQueryResult hides the tip text for this plate.
        Boolean checked = checkedPlates.put(plateNumber,true);
    }

    private void onPayAction(String key,Object value){
        // Key "1" applies select-all from the value's text. Key "2" serializes the checked records
        // to JSON and opens order confirmation with the current plate and the adapter's rule
        // content. An empty selection only shows a toast.
        if (TextUtils.equals(key,"1")){
            recordsAdapter.selectAll(Boolean.parseBoolean(value.toString()));
        }else if (TextUtils.equals(key,"2")){
            List<PeccancyQueryRes.PeccancyDetailsBean> checkData = (List<PeccancyQueryRes.PeccancyDetailsBean>) value;
            if (checkData == null || checkData.size() == 0) {
                CommonUtils.showToast(CNApplication.getInstance(), "请选择需要代缴的违章");
                return;
            }
            String peccancyIds = CommonUtils.toJson2(checkData);
            LoveCarData currentCar = headerView.getCurrentCar();
            ViolationOrderConfirmationActivity.startActivity(self, peccancyIds, currentCar != null ? currentCar.getPlateNumber() : null, recordsAdapter.getRuleContent());
        }
    }

    private void selectAllRecords() {
        // The adapter calls this after selection changes, keeping the pay bar's records and
        // all-selected state in step.
        payBar.updateSelection(recordsAdapter.getCheckData(),recordsAdapter.isAllselect());
    }

    public void showQueryResult(PeccancyQueryDataRes peccancyQueryDataRes) {
        // A null result shows the network-error form of the no-car view.
        if (peccancyQueryDataRes == null){
            showNoCarState(true);
            return;
        }

        if (peccancyQueryDataRes != null && !peccancyQueryDataRes.isComplete()) {
            // Code mapping: "14003" gives type 7 with rebind; "9999" gives type 3 and "网络异常";
            // "14000" gives type 6 with rebind and the vehicle-info text. Any other code gives
            // type 6 without rebind and the server description.
            showEmptyState(TextUtils.equals(peccancyQueryDataRes.getResultCode(), "14003")
                            ? "7" : TextUtils.equals(peccancyQueryDataRes.getResultCode(), "9999")
                            ? "3" : "6",
                    TextUtils.equals(peccancyQueryDataRes.getResultCode(), "14003")
                            || TextUtils.equals(peccancyQueryDataRes.getResultCode(), "14000"),
                    TextUtils.equals(peccancyQueryDataRes.getResultCode(), "9999")
                            ? "网络异常" : peccancyQueryDataRes.getResultDesc()); //异常页文案
            return;
        }
        List<PeccancyQueryRes.PeccancyDetailsBean> peccanDetails = null;
        String remindMessage = "";
        PeccancyQueryRes peccancyQueryRes = peccancyQueryDataRes != null ? peccancyQueryDataRes.getData() : null;
        String plateNumber = "";
        if (peccancyQueryRes == null) {
            // A complete result with no data shows the empty list with "--" totals, unlike the "0"
            // totals shown for an empty record list.
            showEmptyState("2", false, "暂无违章处理");
            //恢复默认值
            headerView.setTotals("--", "--", "--");
        } else {

            // The tip shows unless this plate was marked in checkedPlates.
            boolean isShowRule = !(checkedPlates.get(peccancyQueryRes.getPlateNumber()) != null
                    && checkedPlates.get(peccancyQueryRes.getPlateNumber())) || peccancyQueryRes == null;

            if (recordsAdapter != null) {
                recordsAdapter.setRuleContent(peccancyQueryRes.getRuleContent());
            }
            //提示文案
            remindMessage = isShowRule ? peccancyQueryRes.getTipContent() : "";
            // Every complete result with data reports the task, but completeTask does nothing
            // without a task id and stage.
            completeTask();
            if (peccancyQueryRes.getPeccancyDetails() != null && peccancyQueryRes.getPeccancyDetails().size() > 0) {
                //显示违章列表
                peccanDetails = peccancyQueryRes.getPeccancyDetailsBySort();
                // Sorted records are added to the list the adapter was built with.
                peccancyItems.addAll(peccanDetails);
                recordsAdapter.notifyDataSetChanged();

                // The pay-bar refresh is posted so it runs after the adapter change has been
                // handled.
                payBar.view.post(() -> refreshTotals());
                //违章总数/总扣分/总罚款计算显示
                headerView.setTotals(peccancyQueryRes.getPeccancyTotal(), peccancyQueryRes.getDeductionTotal(), peccancyQueryRes.getFineTotal());
            } //违章条数为空时
            if (peccanDetails == null || peccanDetails.size() == 0) {
                //显示空布局
                showEmptyState("2", false, "暂无违章处理");
                headerView.setTotals("0", "0", "0");
            }
            //领取好礼
            if (peccancyQueryRes.getCouponMsgBean() != null) {
                DialogHelper.getInstance().showCouponDialog(self, peccancyQueryRes.getCouponMsgBean());
            }
        }

        //代缴
        PeccancyQueryRes.PeccancyDetailsBean peccancyDetailsBean = peccanDetails != null && peccanDetails.size() > 0 ? peccanDetails.get(0) : null;

        payBar.setPlateNumber(peccancyQueryRes != null ? peccancyQueryRes.getPlateNumber() : plateNumber);

        payBar.showPayBar(peccancyDetailsBean != null && TextUtils.equals(peccancyDetailsBean.getIsSupportSubstitude(), "1")
                , remindMessage);
    }

    //刷新支付相关
    private void refreshTotals() {
        payBar.refresh();
    }

    @Override
    public void initAfterView() {

    }

    /**
     * 提交任务
     */
    private void completeTask() {
        // Only the source may be empty; the response goes to the EmptyPeccancyResult observer.
        if (TextUtils.isEmpty(taskStage) || TextUtils.isEmpty(taskId)) {
            return;
        }
        //任务完成上报
        getViewModel(ViewModelHolder.EmptyPeccancyResult.class)
                .setBlocking(false)
                .loadWithHeader("/v6_1/activity/boost/taskComplete", new TaskCompleteReq(taskId, taskStage, taskSource));
    }

    private void applyListHeight() {
        // Runs once. After that, showEmptyState and adjustListHeight set the height directly.
        if (!heightApplied){
            heightApplied = true;
            int tempHeight = listHeight - headerView.view.getHeight();
            int padding = noticeView.isVisible() ? DimenUtils.dp2px(28.0F) : 0;
            tempHeight -= padding;
            errorView.getLayoutParams().height = tempHeight;
            recordsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the fragment and packs the back-button flag, the three task fields and an optional
     * car under the keys initBeforeView reads.
     */
    public static QueryViolationFragment newInstance(boolean showReturn, String taskStage, String taskId, String taskSource, LoveCarData loveCar) {

        Bundle args = new Bundle();
        args.putBoolean("ARG1", showReturn);
        args.putString("ARG2", taskStage);
        args.putString("ARG3", taskId);
        args.putString("ARG4", taskSource);
        args.putSerializable("ARG5", loveCar);

        QueryViolationFragment fragment = new QueryViolationFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
