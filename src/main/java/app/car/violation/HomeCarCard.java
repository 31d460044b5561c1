/*
 * Runs the home-page car card. initView binds the views, shows "--" counters and observes two
 * LiveData sources: violation results go to onPeccancyResult, and VIP data goes to onVipResult,
 * which supplies the hint texts. setCar stores the car, and renderCarState rebuilds the state
 * groups and click listeners, starting a violation query when VIN and engine number exist. Query
 * results fill the car's totals, and updateHintVisibility picks a hint bubble from those totals,
 * the login state and flags kept in SpUtil. Taps route to the add-car, car-management,
 * violation-query or annual-inspection flows.
 */
package app.car.violation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.MyLoveCarActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.expedite.ExpeditedServiceActivity;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.login.res.IsVIPRRes;
import com.dravetix.xiche.business.violation.activity.QueryTrafficViolationsActivity;
import com.dravetix.xiche.business.violation.entity.req.PeccancyQueryReq;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryDataRes;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryRes;
import com.umeng.analytics.MobclickAgent;

import dimen.DimenUtils;

import app.base2.ActivityHost;
import app.core.UserSession;
import app.ui.PageSection;
import app.util.AnnualInspectionNavigator;
import app.util.CommonUtils;
import app.util.SpUtil;

import violation.res.ViewModelHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页 - 爱车卡片
 * 包括添加爱车界面
 * 违章显示部分
 * 年检
 * 加急页面开启
 * 爱车管理
 * 车辆信息
 * 相关提示的提示框
 */

public class HomeCarCard extends PageSection implements
        View.OnClickListener {

    /**
     * Tap areas for each card state. initView wires four of them; renderCarState detaches all six
     * and re-attaches only those of the state it shows.
     */
    private View addCarClick,peccancyClick,peccancyNoCarClick,inspectionClick,inspectionNoCarClick,manageCarClick;
    /**
     * State groups toggled by renderCarState: no car, violation counts, inspection days, missing
     * violation info, missing inspection info and the plate area.
     */
    private Group noCarGroup,peccancyGroup,inspectionGroup,noPeccancyInfoGroup,noInspectionGroup,carInfoGroup;
    private TextView peccancyCountText,deductionCountText,fineCountText,inspectionDaysText,plateNumberText,inspectionLabel;
    private ImageView noCarImg,noDataImg,noDataImg2,carImg,plateImg;
    private TextView noCarHint1,noCarHint2,carHint1,carHint2,carHint3,noDataHint1,noDataHint2,noDataHint11,noDataHint22;
    private TextView violateHint1,violateHint2,reviewHint1,reviewHint2;
    private ImageView violateHintImg1, violateHintImg2, reviewHintImg1,reviewHintImg2;
    /**
     * Hint bubble groups. updateHintVisibility hides all four first and can then show
     * reviewHintGroup1 or violationHintGroup1.
     */
    private Group violationHintGroup1, reviewHintGroup1, violationHintGroup2,reviewHintGroup2;
    private View separationView;
    /**
     * Hint texts taken from the VIP response; null until the VIP store has delivered data.
     */
    private IsVIPRRes.TextMap textMap;
    /**
     * Car shown by the card, set only through setCar; null means the no-car state.
     */
    private LoveCarData currentCar;

    public HomeCarCard(BaseActivity activity, View v) {
        super(activity, v);
    }
    public HomeCarCard(ActivityHost host, View v) {
        super(host, v);
    }


    @Override
    public void initView() {


        noCarImg=(ImageView)findView(R.id.index_headnocar_img1);
        noCarHint1=(TextView)findView(R.id.index_headnocar_hint1);
        noCarHint2=(TextView)findView(R.id.index_headnocar_hint2);
        carHint1=(TextView)findView(R.id.index_headcar_hint1);
        peccancyCountText =(TextView)findView(R.id.index_headcar_hint1num);
        carHint2=(TextView)findView(R.id.index_headcar_hint2);
        deductionCountText =(TextView)findView(R.id.index_headcar_hint2num);
        carHint3=(TextView)findView(R.id.index_headcar_hint3);
        fineCountText =(TextView)findView(R.id.index_headcar_hint3num);
        inspectionLabel =(TextView)findView(R.id.index_headcar_hint4);
        inspectionDaysText =(TextView)findView(R.id.index_headcar_hint4num);

        separationView=findView(R.id.index_headcar_separation);
        // Stays hidden until renderCarState chooses an anchor for it.
        separationView.setVisibility(View.INVISIBLE);

        noDataImg=(ImageView)findView(R.id.index_headcarnodata_img1);
        noDataHint1=(TextView)findView(R.id.index_headcarnodata_hint1);
        noDataHint11=(TextView)findView(R.id.index_headcarnodata_hint11);

        noDataImg2=(ImageView)findView(R.id.index_headcarnodata_img2);
        noDataHint2=(TextView)findView(R.id.index_headcarnodata_hint2);
        noDataHint22=(TextView)findView(R.id.index_headcarnodata_hint22);

        carImg=(ImageView)findView(R.id.index_headcar_car);
        plateImg=(ImageView)findView(R.id.index_headcar_licenseplateimg);
        plateNumberText =(TextView)findView(R.id.index_headcar_licenseplate);

        addCarClick =findView(R.id.index_headcar_style1click);
        peccancyClick =findView(R.id.index_headcar_style2click1);
        inspectionClick=findView(R.id.index_headcar_style3click);
        peccancyNoCarClick =findView(R.id.index_headcar_style4click);
        inspectionNoCarClick =findView(R.id.index_headcar_style5click);
        manageCarClick=findView(R.id.index_headcar_style6click);

        // Only these four areas get listeners here; inspectionClick and manageCarClick stay inert
        // until renderCarState attaches them.
        addCarClick.setOnClickListener(this);
        peccancyClick.setOnClickListener(this);
        peccancyNoCarClick.setOnClickListener(this);
        inspectionNoCarClick.setOnClickListener(this);

        violateHint1=(TextView) findView(R.id.index_violatehint1);
        violateHint2=(TextView) findView(R.id.index_violatehint2);
        reviewHint1=(TextView) findView(R.id.index_annualreviewhint1);
        reviewHint2=(TextView) findView(R.id.index_annualreviewhint2);
        violateHintImg1 =(ImageView) findView(R.id.index_violatehintimg1);
        violateHintImg2 =(ImageView) findView(R.id.index_violatehintimg2);
        reviewHintImg1 =(ImageView) findView(R.id.index_annualreviewhintimg1);
        reviewHintImg2 =(ImageView) findView(R.id.index_annualreviewhintimg2);

        violateHint1.setOnClickListener(this);
        violateHint2.setOnClickListener(this);
        reviewHint1.setOnClickListener(this);
        reviewHint2.setOnClickListener(this);
        violateHintImg1.setOnClickListener(this);
        violateHintImg2.setOnClickListener(this);
        reviewHintImg1.setOnClickListener(this);
        reviewHintImg2.setOnClickListener(this);

        noCarGroup =(Group) findView(R.id.index_headcar_style1);
        peccancyGroup=(Group) findView(R.id.index_headcar_style2);
        inspectionGroup=(Group) findView(R.id.index_headcar_style3);
        noPeccancyInfoGroup=(Group) findView(R.id.index_headcar_style4);
        noInspectionGroup =(Group) findView(R.id.index_headcar_style5);
        carInfoGroup =(Group) findView(R.id.index_headcar_style6);

        violationHintGroup1 =(Group) findView(R.id.index_hint1_style1);
        reviewHintGroup1 =(Group) findView(R.id.index_hint1_style2);
        violationHintGroup2 =(Group) findView(R.id.index_hint2_style1);
        reviewHintGroup2 =(Group) findView(R.id.index_hint2_style2);

        // Placeholders until a query result arrives.
        peccancyCountText.setText("--");
        deductionCountText.setText("--");
        fineCountText.setText("--");
        updateHintVisibility();

        // The activity is the lifecycle owner; each violation result emitted by the view model
        // goes to onPeccancyResult.
        activity.getViewModel(ViewModelHolder.ViolationViewModel.class)
                .getData().observe(activity, this::onPeccancyResult);
        // Applies VIP data already held by the store right away; later changes arrive through
        // onVipResult.
        IsVIPRRes res = UserSession.getShared().getVipStore()
                .getData().getValue();
        if (res != null) {
            this.textMap = res.getTextMap();
            applyTextMap();
        }
        UserSession.getShared().getVipStore()
                .getData().observe(activity, this::onVipResult);
        // Hides every hint bubble when the user is logged out.
        hideHintsIfNotLogin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_headcar_style1click: {
                MobclickAgent.onEvent(activity, "home_car_add");
                // The add-car page opens only when checkLoginOrRedirect returns true.
                if (CommonUtils.checkLoginOrRedirect(activity)) {
                    AddCarActivity.startActivity(activity, null);
                }
            }
            break;
            case R.id.index_headcar_style2click1: {
                startViolationQuery();
                MobclickAgent.onEvent(activity, "home_car_peccancy");
                break;
            }
            case R.id.index_headcar_style3click:
                startYearCheck();
                break;
            case R.id.index_headcar_style4click:
                startViolationQuery();
                break;
            case R.id.index_headcar_style5click: {
                startYearCheck();
            }
            break;
            case R.id.index_headcar_style6click: {
                LoveCarData history = this.currentCar;
                // A car with a plate and either a registration or a validity date counts as set
                // up, and its intent for MyLoveCarActivity is handed to LogInActivity.startAct.
                // Otherwise a logged-in user gets the add-car page with request code 100,
                // pre-filled with the current car when one exists.
                if (history != null && !TextUtils.isEmpty(history.getPlateNumber())
                        && (!TextUtils.isEmpty(history.getRegisterDate())
                        || !TextUtils.isEmpty(history.getValidityDate()))) {
                    Intent intent = new Intent(activity, MyLoveCarActivity.class);
                    LogInActivity.startAct(activity, intent);
                } else if (CommonUtils.checkLoginOrRedirect(activity)) {
                    Bundle bundle = new Bundle();
                    LoveCarData latest = this.currentCar;
                    if (latest != null) {
                        bundle.putSerializable("bundle", latest);
                    }
                    activity.startActivity(AddCarActivity.class, bundle, 100);
                }
            }
            break;
            case R.id.index_annualreviewhint1: {
                MobclickAgent.onEvent(activity, "home_inspection_perfect_bubble");
                // SHOWANNUALREVIEWTAGBYADD is one key shared by all cars, so it remembers only the
                // last plate tapped here.
                if (this.currentCar != null) {
                    SpUtil.put("SHOWANNUALREVIEWTAGBYADD", this.currentCar.getPlateNumber());
                }
                startYearCheck();
                refreshLater();
            }
            break;
            case R.id.index_annualreviewhint2:
            case R.id.index_annualreviewhintimg2: {
                startYearCheck();
                if (this.currentCar != null) {
                    MobclickAgent.onEvent(activity, "home_inspection_bubble");

                    // Per-plate flag; updateHintVisibility sets it back to false once the
                    // inspection day leaves the 11 to 30 range.
                    SpUtil.put("SHOWANNUALREVIEWTAG"
                            + this.currentCar.getPlateNumber(), true);
                    refreshLater();
                }
            }
            break;
            case R.id.index_annualreviewhintimg1: {
                MobclickAgent.onEvent(activity, "home_inspection_perfect_bubble");
                LoveCarData history = this.currentCar;
                if (history != null) {
                    SpUtil.put("SHOWANNUALREVIEWTAGBYADD", history.getPlateNumber());
                }
                startYearCheck();
                refreshLater();
            }
            break;

            case R.id.index_violatehint1:
            case R.id.index_violatehintimg1: {
                MobclickAgent.onEvent(activity, "home_peccancy_perfect_bubble");
                LoveCarData history = this.currentCar;
                if (history != null) {
                    // A car whose plate equals SHOWHITVIOLATETAGBYADD no longer gets
                    // violationHintGroup1 in updateHintVisibility.
                    SpUtil.put("SHOWHITVIOLATETAGBYADD", history.getPlateNumber());
                }
                startViolationQuery();
                refreshLater();
            }
            break;
            case R.id.index_violatehintimg2: {
                LoveCarData history = this.currentCar;
                if (history != null && history.getPeccancydetailsbean() != null) {
                    MobclickAgent.onEvent(activity, "home_peccancy_bubble");
                    // Stores the chosen violation's time under a per-plate key. The bubble stays
                    // hidden while that stored time equals the chosen violation's time, so it
                    // returns when a different violation is chosen.
                    SpUtil.put("SHOWHITVIOLATETAG"
                            + this.currentCar.getPlateNumber(), this.currentCar.getPeccancydetailsbean().getPeccancyTime());
                    startViolationQuery();
                    refreshLater();
                }
            }
            break;
            case R.id.index_violatehint2: {
                LoveCarData history = this.currentCar;
                if (history != null && history.getPeccancydetailsbean() != null) {
                    MobclickAgent.onEvent(activity, "home_peccancy_bubble");
                    SpUtil.put("SHOWHITVIOLATETAG"
                            + this.currentCar.getPlateNumber(), this.currentCar.getPeccancydetailsbean().getPeccancyTime());
                    startViolationQuery();
                    refreshLater();

                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * Runs refreshHints 1000 ms later through the view's message queue, so it runs on the UI
     * thread.
     */
    private void refreshLater() {
        violationHintGroup1.postDelayed(this::refreshHints, 1000);
    }

    private void refreshHints() {
        // Skips the refresh if the view fields were never bound.
        if (violationHintGroup1 != null) {
            updateHintVisibility();
        }
    }

    /**
     * Null emissions keep the previous hint texts.
     */
    private void onVipResult(IsVIPRRes result) {
        if (result != null) {
            this.textMap = result.getTextMap();
            applyTextMap();
        }

    }

    /**
     * Totals are reset to "0" before anything else. A null response or null data therefore leaves
     * the car at zero while the counters show "--", and updateHintVisibility then treats the car
     * as having no violations.
     */
    private void onPeccancyResult(PeccancyQueryDataRes result) {
        LoveCarData history = this.currentCar;
        if (history != null) {
            history.setSumPeccancy("0");
            history.setSumDeduction("0");
            history.setSumfine("0");
            if (result == null || result.getData() == null) {
                this.peccancyCountText.setText("--");
                deductionCountText.setText("--");
                fineCountText.setText("--");
                updateHintVisibility();
                return;
            }
            int i;
            PeccancyQueryRes res = result.getData();
            if (res.getPeccancyDetails() != null && res.getPeccancyDetails().size() > 0) {
                PeccancyQueryRes.PeccancyDetailsBean tempBean = null;
                // Picks the first available violation. If none is available, the loop ends on the
                // last entry: with three entries and none available, the third is kept. A null or
                // empty list keeps the bean already on the car.
                for (i = 0; i < res.getPeccancyDetails().size(); ++i) {
                    tempBean = res.getPeccancyDetails().get(i);
                    if (tempBean.isAvailable()) {
                        break;
                    }
                }
                history.setPeccancydetailsbean(tempBean);
            }
            String countText;
            // Counts every entry, available or not; four entries give "4".
            history.setSumPeccancy(res.getPeccancyDetails() != null ? res.getPeccancyDetails().size()+"" : "0");
            // Blank deduction or fine totals become "0".
            countText = !TextUtils.isEmpty(res.getDeductionTotal()) ? "" + res.getDeductionTotal() : "0";
            history.setSumDeduction(countText);
            countText = !TextUtils.isEmpty(res.getFineTotal()) ? "" + res.getFineTotal() : "0";
            history.setSumfine(countText);
            this.peccancyCountText.setText(history.getSumPeccancy());
            deductionCountText.setText(history.getSumDeduction());
            fineCountText.setText(history.getSumfine());
            updateHintVisibility();
        } else {
            // No car selected, so no totals exist to show.
            this.peccancyCountText.setText("--");
            deductionCountText.setText("--");
            fineCountText.setText("--");
            updateHintVisibility();
        }

    }

    /**
     * updateHintVisibility shows a bubble only when its text is non-empty, so hints stay hidden
     * until these texts are set.
     */
    private void applyTextMap(){
        if (textMap != null) {
            violateHint2.setText(textMap.getHavePeccancy());
            violateHint1.setText(textMap.getNoPeccancy());
            reviewHint1.setText(textMap.getNoReview());
            reviewHint2.setText(textMap.getHaveReview());
        }
    }

    /**
     * Hides every group and removes every listener first, so nothing from a previous car remains.
     * Flag i records that a violation query was started and j that inspection days exist; together
     * they place the separator.
     */
    private void renderCarState() {
        // 所有状态组全部隐藏
        noCarGroup.setVisibility(View.GONE);
        peccancyGroup.setVisibility(View.GONE);
        inspectionGroup.setVisibility(View.GONE);
        noPeccancyInfoGroup.setVisibility(View.GONE);
        noInspectionGroup.setVisibility(View.GONE);
        carInfoGroup.setVisibility(View.GONE);
        separationView.setVisibility(View.GONE);
        // 设置是否可以点击的点击事件
        addCarClick.setOnClickListener(null);
        peccancyClick.setOnClickListener(null);
        inspectionClick.setOnClickListener(null);
        peccancyNoCarClick.setOnClickListener(null);
        inspectionNoCarClick.setOnClickListener(null);
        manageCarClick.setOnClickListener(null);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) noDataImg2.getLayoutParams();
        // Resets noDataImg2's margins; only the violation-only case below gives them a 15 dp left
        // margin.
        params.setMargins(0,0,0,0);

        if (currentCar == null) {
            noCarGroup.setVisibility(View.VISIBLE);
            carInfoGroup.setVisibility(View.GONE);
            addCarClick.setOnClickListener(this);
            updateHintVisibility();
        } else {
            carInfoGroup.setVisibility(View.VISIBLE);
            manageCarClick.setOnClickListener(this);
            // An empty plate shows "完善车牌" in place of a number.
            if (TextUtils.isEmpty(currentCar.getPlateNumber())) {
                plateNumberText.setText("完善车牌");
            } else {
                plateNumberText.setText(currentCar.getPlateNumber());
            }
            int i = 0;
            int j = 0;
            // The violation query needs both VIN and engine number. Without either, the card shows
            // the missing-info group with "--" counters.
            if (TextUtils.isEmpty(currentCar.getVinNo()) ||
                    TextUtils.isEmpty(currentCar.getEngineNo())) {
                peccancyCountText.setText("--");
                deductionCountText.setText("--");
                fineCountText.setText("--");
                noPeccancyInfoGroup.setVisibility(View.VISIBLE);
                peccancyNoCarClick.setOnClickListener(this);
                updateHintVisibility();
            } else {
                i = 1;
                PeccancyQueryReq req = new PeccancyQueryReq();
                req.setPlateNumber(currentCar.getPlateNumber());
                req.setVin(currentCar.getVinNo());
                req.setEngine(currentCar.getEngineNo());
                req.setCarModel(currentCar.getPeccancyCar());
                peccancyGroup.setVisibility(View.VISIBLE);
                // Non-blocking load; the result returns through the observer set in initView.
                activity.getViewModel(ViewModelHolder.ViolationViewModel.class)
                        .setBlocking(false)
                        .loadWithHeaderClass("/v6_3/peccancy/query", req, PeccancyQueryDataRes.class);
                peccancyClick.setOnClickListener(this);
            }
            // Without a last inspection day, the missing-inspection group and its tap area are
            // shown instead.
            if (currentCar.isExistLastInspectionDay()) {
                j = 1;
                inspectionGroup.setVisibility(View.VISIBLE);
                inspectionClick.setOnClickListener(this);
                // Negative means overdue: -5 shows "年检逾期" with 5, while 12 shows "距离年检" with 12.
                if (currentCar.getLastInspectionDay() < 0) {
                    inspectionLabel.setText("年检逾期");
                    inspectionDaysText.setText(Integer.toString(-currentCar.getLastInspectionDay()));
                } else {
                    inspectionLabel.setText("距离年检");
                    inspectionDaysText.setText(Integer.toString(currentCar.getLastInspectionDay()));
                }
            } else {
                noInspectionGroup.setVisibility(View.VISIBLE);
                inspectionNoCarClick.setOnClickListener(this);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) separationView.getLayoutParams();
            // 按违章、年检信息是否存在选择分隔线的位置
            if (i != 0 && j != 0) {
                layoutParams.topToBottom = R.id.index_headguide3;
                separationView.setVisibility(View.VISIBLE);
                separationView.setLayoutParams(layoutParams);
            } else if (i == 0 && j == 0) {
                layoutParams.topToBottom = R.id.index_headguide4;
                separationView.setVisibility(View.VISIBLE);
                separationView.setLayoutParams(layoutParams);
            } else if (i != 0 && j == 0) {
                layoutParams.topToBottom = R.id.index_headguide5;
                separationView.setVisibility(View.VISIBLE);
                separationView.setLayoutParams(layoutParams);
                ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) noDataImg2.getLayoutParams();
                param.setMargins(DimenUtils.dp2px(15.0F),0,0,0);
            }

        }
    }


    /**
     * Pass null to show the no-car state.
     */
    public void setCar(LoveCarData car){
        this.currentCar =car;
        renderCarState();
    }



    /**
     * 开启添加车辆界面 (用于添加）
     */
    public void startAddCar(String checkRule) {
        // Opens the add-car page through the fragment with request code 100. It passes the current
        // car (possibly null), an "isDelete" marker and checkRule, which callers set to "indexQTV"
        // or "indexES".
        if (CommonUtils.checkLoginOrRedirect(activity)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle", currentCar);
            bundle.putString("isDelete", "isDelete");
            bundle.putString("checkRule", checkRule);
            this.fragment.startActivity(AddCarActivity.class, bundle, 100);
        }
    }


    /**
     * 开启爱车管理界面
     */
    public void startMyCar() {
        // Needs a non-null currentCar, whose id is passed; request code 111.
        if (CommonUtils.checkLoginOrRedirect(activity)) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle", currentCar.getId());

            activity.startActivity(MyLoveCarActivity.class, bundle, 111);
        }
    }

    /**
     * 开启加急功能
     *
     * @param h5url 加急地址
     * @param carId 车辆id
     */
    public void startExpedite(String h5url, String carId) {
        // An empty carId is left out of the extras.
        Map<String, String> map = new HashMap<>();
        map.put("requestUrl", h5url);
        if (!TextUtils.isEmpty(carId)) {
            map.put("currentCarId", carId);
        }
        activity.startActivity(ExpeditedServiceActivity.class, map);

    }

    /**
     * 开启违章查询
     */
    public void startViolationQuery() {
        // Needs a non-null currentCar. A missing plate, brand, engine or VIN sends the user to
        // add-car. With all four present, the violation switch in UserSession chooses between the
        // query page and car management.
        if (TextUtils.isEmpty(currentCar.getPlateNumber())
                || TextUtils.isEmpty(currentCar.getBrandCode())
                || TextUtils.isEmpty(currentCar.getEngineNo())
                || TextUtils.isEmpty(currentCar.getVinNo())) {
            startAddCar("indexQTV");
        } else if (UserSession.getShared().isViolationSwitchOpen()) {
            MobclickAgent.onEvent(activity, "home_car_peccancy");
            QueryTrafficViolationsActivity.startActivity(activity, currentCar);
        } else {
            startMyCar();
        }
    }

    /**
     * 开启年检
     */
    public void startYearCheck() {
        // Logged-out users go to login and nothing else happens.
        if (!CommonUtils.isLoggedIn()) {
            LogInActivity.startAct(activity);
            return;
        }

        // Needs registration and validity dates in addition to the four fields the violation query
        // needs.
        if (TextUtils.isEmpty(currentCar.getPlateNumber())
                || TextUtils.isEmpty(currentCar.getBrandCode())
                || TextUtils.isEmpty(currentCar.getEngineNo())
                || TextUtils.isEmpty(currentCar.getVinNo())
                || TextUtils.isEmpty(currentCar.getRegisterDate())
                || TextUtils.isEmpty(currentCar.getValidityDate())) {
            startAddCar("indexES");
        } else {
            MobclickAgent.onEvent(activity, "home_car_year_check");
            AnnualInspectionNavigator.instance.startAnnualInspection(activity, currentCar.getId());
        }

    }


    /**
     *  未登录时隐藏爱车提示
     *
     */
    public void hideHintsIfNotLogin(){
        // The null check lets this run before initView has bound the groups.
        if (!CommonUtils.isLoggedIn()) {
            if (violationHintGroup1 != null) {
                violationHintGroup1.setVisibility(View.GONE);
                reviewHintGroup1.setVisibility(View.GONE);
                violationHintGroup2.setVisibility(View.GONE);
                reviewHintGroup2.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 更新（刷新）提示的显示状态
     */
    public void updateHintVisibility() {
        // Starts with all four hidden, so each call recomputes from scratch. Nothing is shown when
        // logged out, with no car or with an empty plate.
        violationHintGroup1.setVisibility(View.GONE);
        reviewHintGroup1.setVisibility(View.GONE);
        violationHintGroup2.setVisibility(View.GONE);
        reviewHintGroup2.setVisibility(View.GONE);
        LoveCarData carData = currentCar;
        if (CommonUtils.isLoggedIn() && carData != null && !TextUtils.isEmpty(currentCar.getPlateNumber())) {
            // Violation bubble needs a non-zero count, a payable car, a chosen violation whose
            // time differs from the stored per-plate tag, and a non-empty violateHint2. With count
            // "2" and a stored tag equal to the bean's time, it stays hidden.
            if (!TextUtils.isEmpty(carData.getSumPeccancy())
                    && !TextUtils.equals("0", carData.getSumPeccancy())
                    && carData.isPayable()) {
                PeccancyQueryRes.PeccancyDetailsBean bean = carData.getPeccancydetailsbean();
                String tag = SpUtil.getString("SHOWHITVIOLATETAG" + carData.getPlateNumber());
                if (bean != null
                        && !TextUtils.equals(tag, bean.getPeccancyTime())
                        && !TextUtils.isEmpty(violateHint2.getText())) {
                    reviewHintGroup1.setVisibility(View.VISIBLE);
                }
            }

            if (carData.isExistLastInspectionDay()) {
                // Outside 11 to 30 days the per-plate flag is cleared, so a flag set by a tap
                // lasts only while the days stay in that window.
                if (carData.getLastInspectionDay() < 11 || carData.getLastInspectionDay() > 30) {
                    SpUtil.put("SHOWANNUALREVIEWTAG" + carData.getPlateNumber(), false);
                } else if (!SpUtil.getBoolean("SHOWANNUALREVIEWTAG" + carData.getPlateNumber())
                        && reviewHintGroup1.getVisibility() != View.VISIBLE) {
                    if (!TextUtils.isEmpty(reviewHint2.getText())) {
                    }
                }
            }

            // Missing-info bubble: shown when VIN or engine number is missing, this plate isn't
            // the one stored under SHOWHITVIOLATETAGBYADD, and violateHint1 has text.
            if ((TextUtils.isEmpty(currentCar.getVinNo())
                    || TextUtils.isEmpty(currentCar.getEngineNo()))
                    && !TextUtils.equals(SpUtil.getString("SHOWHITVIOLATETAGBYADD"),
                    currentCar.getPlateNumber())
                    && reviewHintGroup2.getVisibility() != View.VISIBLE) {
                if (!TextUtils.isEmpty(violateHint1.getText())) {
                    violationHintGroup1.setVisibility(View.VISIBLE);
                }
            }

            if (!carData.isExistLastInspectionDay()) {
                if (!TextUtils.equals(SpUtil.getString("SHOWANNUALREVIEWTAGBYADD"),
                        currentCar.getPlateNumber())
                        && reviewHintGroup1.getVisibility() != View.VISIBLE
                        && violationHintGroup1.getVisibility() != View.VISIBLE) {
                    if (!TextUtils.isEmpty(reviewHint1.getText())) {
                    }
                }
            }
        }
    }


}
