/*
 * Runs the "my cars" screen. It shows the user's cars in a swipeable pager, queries traffic
 * violations for the selected car, and fills an ad banner and a list of service icons. When the
 * user has no cars it shows a paged hint instead. initViews wires the views, builds both car
 * pagers' adapters over the shared listData, and registers observers on three view models. The
 * presenter then delivers cars through addCarDataList, which rebuilds listData and picks a car via
 * onSelectLoveCarData. setCarContent sends the violation query, and handlePeccancyResult writes
 * the totals or error back into listData. mCarID and getPlateNumber carry the chosen car between
 * these steps.
 */
package com.dravetix.xiche.business.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.car.javabean.LocalloveCarData;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.req.GetIconInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.home.res.GetIconInfoRes;
import com.dravetix.xiche.business.violation.entity.req.PeccancyQueryReq;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryDataRes;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryRes;
import com.dravetix.xiche.mvp.presenter.MyLoveCarPresenter;
import com.dravetix.xiche.util.CNScrollView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.dravetix.xiche.view.viewpager.NoScrollViewPager;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import payreturn.ChannelJumper;

import contract.CarAddContract;

import org.byteam.superadapter.SuperAdapter;

import app.util.CardPageTransformer;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import dimen.DimenUtils;

import org.byteam.superadapter.SuperViewHolder;

import violation.res.ViewModelHolder;

import app.core.UserSession;

import viewmodel.OilViewModelProvider;

import carpager.LoveCarPagerAdapter;
import carpager.MyLoveCarsPagerAdapter;

/**
 * Acts as the presenter's view: the presenter calls back into addCarDataList, initPoints,
 * manageErroLin and backAct. It also listens for page changes on mViewPager and for clicks on the
 * title buttons and the add-car button.
 */
public class MyLoveCarActivity extends BaseMvpActivity<CarAddContract.CarAddView, CarAddContract.CarAddPresenter> implements CarAddContract.CarAddView, ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager mViewPager;
    private NoScrollViewPager carViewPager;
    private LinearLayout bannerLin;
    private YRecyclerView mylovecarRecycler;

    private SuperAdapter mCarServiceAdapter;
    private List<GetIconInfoRes.FirstIconListBean> mFirstIconListBeans = new ArrayList();
    private View titleRel;
    private ImageView ivBack;
    private TextView txtTitle;
    private TextView rightTex;
    private CNScrollView scrollView;
    private View mycar_notcar;
    private MyLoveCarsPagerAdapter mMyLoveCarsViewPagerAdapter;
    private LoveCarPagerAdapter adapter;
    private LinearLayout mylovecar_viewpagerdots;
    private ViewPager mylovecar_viewpagerhint;
    private LinearLayout erroLin;
    private XBanner mylovecar_xbanner;


    /**
     * Set by setCarContent. onPageSelected reads its id right after that call to update mCarID.
     */
    private LocalloveCarData mSeleteLoveCarData = null;
    /**
     * handlePeccancyResult compares each list entry's plate with this value, so a response only
     * updates the car the last query was sent for.
     */
    private String getPlateNumber = null;   // 当前选中的车牌号
    /**
     * Drives which indicator dot is highlighted in initPoints and which page carViewPager is moved
     * to.
     */
    private int mSeletePosition = 0;        // 当前选中位置
    /**
     * Cleared and refilled in place by addCarDataList, so both car pagers' adapters and the back
     * result in backAct always see the same list instance.
     */
    private List<LocalloveCarData> listData = new ArrayList<>();
    /**
     * Fed to presenter.checkCarAdded to pick the start position. It is updated on page swipes and
     * when an add or edit screen returns a car.
     */
    private String mCarID;                  // 跳转过来的车辆id

    /**
     * Rebuilds the indicator for the empty-state hint pager. It always draws five dots, matching
     * that pager's getCount of 5, and highlights position % 5; e.g. position 3 gives icon_dot4 on
     * the fourth dot.
     */
    private void changeDot(int positon) {
        mylovecar_viewpagerdots.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 20, 10, 20);
        int count = 5;
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(self);
            if (i == positon % count) {
                view.setBackgroundResource(R.mipmap.icon_dot4);
            } else {
                view.setBackgroundResource(R.mipmap.icon_dot3);
            }
            view.setLayoutParams(params);
            mylovecar_viewpagerdots.addView(view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mylovecar;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        MobclickAgent.onEvent(self, "project_vc_car_home");

        setTitle("我的爱车");
        if (getIntent() != null && getIntent().getExtras() != null){
            mCarID = getIntent().getExtras().getString("bundle");
        }
        titleRel = findViewById(R.id.titleRel);
        titleRel.setBackgroundColor(getColorRes(R.color.transparent));
        ivBack = findViewById(R.id.back);
        txtTitle = findViewById(R.id.txtTitle);
        rightTex = findViewById(R.id.rightTex);
        scrollView = findViewById(R.id.scrollView);
        mycar_notcar = findViewById(R.id.mycar_notcar);

        mylovecar_viewpagerdots = findViewById(R.id.mylovecar_viewpagerdots);
        mylovecar_viewpagerhint = findViewById(R.id.mylovecar_viewpagerhint);
        // The hint pager is sized from screen width: width = screen − 124dp, height = width × 10 /
        // 9. For example, a 900px width gives a height of 1000px.
        ViewGroup.LayoutParams vpParams = mylovecar_viewpagerhint.getLayoutParams();
        vpParams.width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(124.0F);
        vpParams.height = (vpParams.width * 10) / 9;

        erroLin = findViewById(R.id.erroLin);
        bannerLin = findViewById(R.id.mylovecar_dot);
        mylovecar_xbanner = findViewById(R.id.mylovecar_xbanner);
        mylovecarRecycler = findViewById(R.id.mylovecar_recycler);

        rightTex.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.addCarBut).setOnClickListener(this);

        rightTex.setText("管理");
        rightTex.setVisibility(View.GONE);
        // The title bar starts fully transparent and updateTitleAlpha feeds it the scroll offset
        // as the content scrolls.
        mTitleUtil.setTitleAlpha(0);
        scrollView.setOnScrollListener(scrollY -> {
            updateTitleAlpha(scrollY);
        });
        erroLin.setBackgroundResource(R.color.white);

        // The banner keeps a 345:80 ratio at screen width minus 30dp; e.g. 1035px wide gives 1035
        // × 80 / 345 = 240px tall.
        ViewGroup.LayoutParams xbannerParams = mylovecar_xbanner.getLayoutParams();
        xbannerParams.width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(30);
        xbannerParams.height = (xbannerParams.width * 80) / 345;
        mylovecar_xbanner.setLayoutParams(xbannerParams);

        mViewPager = findViewById(R.id.mylovecars_viewpager);
        mViewPager.setOffscreenPageLimit(3);
        carViewPager = findViewById(R.id.mylovecar_viewpager);
        carViewPager.setOffscreenPageLimit(3);
        carViewPager.setPageMargin(40);

        // This is the same params object resized above. Its top margin depends on the violation
        // switch: 15dp when the violation pager sits above the banner, 45dp when that pager is
        // hidden.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mylovecar_xbanner.getLayoutParams();
        // The violation pager's adapter is only created when the switch is open. Otherwise adapter
        // stays null, and notifyDataSetChanged skips it.
        if (UserSession.getShared().isViolationSwitchOpen()) {
            carViewPager.setVisibility(View.VISIBLE);
            adapter = new LoveCarPagerAdapter(self, listData);
            carViewPager.setAdapter(adapter);
            layoutParams.setMargins(DimenUtils.dp2px(15), DimenUtils.dp2px(15), DimenUtils.dp2px(15), 0);
        } else {
            carViewPager.setVisibility(View.GONE);
            layoutParams.setMargins(DimenUtils.dp2px(15), DimenUtils.dp2px(45), DimenUtils.dp2px(15), 0);
        }

        mMyLoveCarsViewPagerAdapter = new MyLoveCarsPagerAdapter(self, listData);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(mMyLoveCarsViewPagerAdapter);

        // Lists the service icons held in mFirstIconListBeans, which processIconInfo clears and
        // refills.
        mCarServiceAdapter = new SuperAdapter<GetIconInfoRes.FirstIconListBean>(self, mFirstIconListBeans, R.layout.item_mylovecar_service) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GetIconInfoRes.FirstIconListBean item) {
                holder.findViewById(R.id.item_service_root).setOnClickListener(view -> {
                    onServiceClick(item, layoutPosition, view);
                });

                ImageLoadUtils.loadUrlSimple((SimpleDraweeView) holder.findViewById(R.id.item_mylovecarservice_url), item.getIconImgUrl());
                holder.setText(R.id.item_mylovecarservice_title, item.getIconName());
                holder.setText(R.id.item_mylovecarservice_des, item.getSubtitle());
                // Hides the divider view on the last row only.
                holder.setVisibility(R.id.item_mylovecarservice_view, layoutPosition == mFirstIconListBeans.size() - 1 ? View.GONE : View.VISIBLE);
            }

            private void onServiceClick(GetIconInfoRes.FirstIconListBean item, int layoutPosition, View view) {
                Map<String, String> map = new HashMap<>();
                map.put("info", item.getChannel());
                // Logs the tap with the row position in the event name and the item's channel as
                // "info", then hands the item's channel, link and service map to ChannelJumper for
                // navigation.
                MobclickAgent.onEvent(MyLoveCarActivity.this.self, "car_home_icon_" + CommonUtils.formatTwoDigits(layoutPosition), map);
                ChannelJumper.jumpChannelWithRes(MyLoveCarActivity.this.self, item, item.getChannel(), null, item.getLinkAddress(), null, item.getIconServiceMap());
            }
        };
        mylovecarRecycler.setSimpleAdapter(mCarServiceAdapter);

        //加载车辆list
        presenter.loadCarList();
        getViewModel(OilViewModelProvider.AdViewModel.class)
                .getData()
                .observe(this, res -> handleAdInfo(res));
        getViewModel(OilViewModelProvider.IconViewModel.class)
                .getData()
                .observe(this, res -> processIconInfo(res));
        getViewModel(ViewModelHolder.ViolationViewModel.class)
                .getData()
                .observe(this, res -> handlePeccancyResult(res));
        checkNet();
    }

    private void updateTitleAlpha(int scrollY) {
        mTitleUtil.setTitleAlpha(scrollY);
    }


    private void handleAdInfo(GetAdInfoRes item) {
        // A null response becomes a null map, which processAD treats as "hide the banner".
        Map<String, GetAdInfoRes.AdveMapBean> advemap = item != null ? item.getAdveMap() : null;
        processAD(advemap);
    }

    /**
     * Handles three cases, each updating only the entry whose plate equals getPlateNumber and
     * resetting every other entry to state -1. An incomplete response marks the car as failed
     * (state 2), with a flag for result code "14000" and a generic message for "9999". A complete
     * response with no data reports a timeout. A full response stores the violation count,
     * deduction total and fine total.
     */
    private void handlePeccancyResult(PeccancyQueryDataRes item) {
        // 如果接口返回未成功
        if (item != null && !item.isComplete()) {
            if (listData != null) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i) != null && TextUtils.equals(listData.get(i).getPlateNumber(), getPlateNumber)) {
                        // The flag is true only for code "14000". The message is the generic retry
                        // text for "9999" and the server's resultDesc for any other code.
                        listData.get(i).setErrorMsg(2, TextUtils.equals(item.getResultCode(), "14000"),
                                TextUtils.equals(item.getResultCode(), "9999") ? "违章查询失败，请稍后再试" : item.getResultDesc());
                    } else {
                        listData.get(i).setErrorMsg(-1, false, null);
                    }
                }
            }

            notifyDataSetChanged();
            return;
        }

        // 获取内部数据
        PeccancyQueryRes pqr = item != null ? item.getData() : null;
        // 如果内部数据获取失败
        if (pqr == null) {

            // 当前item标记为查询失败，其余item清除错误状态
            if (listData != null) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i) != null && TextUtils.equals(listData.get(i).getPlateNumber(), getPlateNumber)) {
                        listData.get(i).setErrorMsg(2, false, "查询超时，请稍后再试");
                    } else {
                        listData.get(i).setErrorMsg(-1, false, null);
                    }
                }

                notifyDataSetChanged();
            }

            return;
        }

        if (listData != null) {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i) != null && TextUtils.equals(listData.get(i).getPlateNumber(), getPlateNumber)) {
                    // 处理违章请求成功，统计详单和每个车辆的累计违章次数和分数
                    if (item != null && item.getData() != null) {
                        // The violation count is the size of the details list, and 0 when that
                        // list is null. Empty deduction or fine totals are stored as "0".
                        listData.get(i).setSumPeccancy(pqr.getPeccancyDetails() != null ? pqr.getPeccancyDetails().size() + "" : "0");
                        listData.get(i).setSumDeduction(TextUtils.isEmpty(pqr.getDeductionTotal()) ? "0" : pqr.getDeductionTotal() + "");
                        listData.get(i).setSumfine(TextUtils.isEmpty(pqr.getFineTotal()) ? "0" : pqr.getFineTotal() + "");
                    } else {
                        listData.get(i).setSumPeccancy("0");
                        listData.get(i).setSumDeduction("0");
                        listData.get(i).setSumfine("0");
                    }

                    // State 0 clears any previous error on the queried car after a successful
                    // query.
                    listData.get(i).setErrorMsg(0, false, null);
                } else {
                    listData.get(i).setErrorMsg(-1, false, null);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes only the violation pager's adapter, and does nothing when the violation switch
     * left it null.
     */
    private void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public MyLoveCarPresenter initPresenter() {
        return new MyLoveCarPresenter();
    }

    @Override
    public void onLoadData() {
        presenter.loadLocalCars();

        getViewModel(OilViewModelProvider.AdViewModel.class)
                .setBlocking(false)
                .loadTypedWithHeader("/v6_3/page/getAdInfo", new GetAdInfoReq("MAC505"), GetAdInfoRes.class);

        GetIconInfoReq iconInfoReq = new GetIconInfoReq();
        iconInfoReq.setChannelCode("MAC505");
        // City name and code are sent only when IndexFragment already holds a non-empty city name.
        if (!TextUtils.isEmpty(IndexFragment.cityName)) {
            iconInfoReq.setCityName(IndexFragment.cityName);
            iconInfoReq.setCityCode(IndexFragment.cityCode);
        }
        getViewModel(OilViewModelProvider.IconViewModel.class)
                .setBlocking(false)
                .loadTypedWithHeader("/v6_3/page/getIconInfo", iconInfoReq, GetIconInfoRes.class);

    }
    //车辆列表

    private void onSelectLoveCarData() {
        // With an empty list, position 0 fails the size check, so no query is sent, but the dots
        // and pagers are still reset.
        mSeletePosition = presenter.checkCarAdded(listData, mCarID);
        if (listData != null && mSeletePosition < listData.size()) {
            setCarContent(mSeletePosition, listData.get(mSeletePosition));
        }
        initPoints();

        // carViewPager is only synced while it is visible, and both pagers jump without animation.
        if (carViewPager.getVisibility() == View.VISIBLE) {
            carViewPager.setCurrentItem(mSeletePosition, false);
        }
        mViewPager.setCurrentItem(mSeletePosition, false);
    }

    @Override
    public void addCarDataList(List<LoveCarData> list) {
        manageErroLin("");
        listData.clear();
        rightTex.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            rightTex.setVisibility(View.VISIBLE);
            rightTex.setTextColor(Color.WHITE);
            listData.addAll(LocalloveCarData.transformLocalloveCarData(list));
        }

        notifyDataSetChanged();
        mMyLoveCarsViewPagerAdapter.notifyDataSetChanged();

        onSelectLoveCarData();
    }

    @Override
    public void initPoints() {
        int pointSize = listData.size();

        bannerLin.removeAllViews();
        int margin = DimenUtils.dp2px(5);
        int bottomMargin = DimenUtils.dp2px(10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, margin, bottomMargin);
        for (int i = 0; i < pointSize; i++) {
            View view = null;
            if (i == mSeletePosition % pointSize) {
                view = CommonUtils.inflateLayout(self, R.layout.view_dot1);
            } else {
                view = CommonUtils.inflateLayout(self, R.layout.view_dot2);
            }
            view.setLayoutParams(params);
            bannerLin.addView(view);
        }

        // The indicator only shows for two or more cars. INVISIBLE rather than GONE keeps its
        // space in the layout.
        if (listData.size() > 1) {
            bannerLin.setVisibility(View.VISIBLE);
        } else {
            bannerLin.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void backAct() {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("bundle", (Serializable) listData);
        intent.putExtras(mBundle);
        setResult(111, intent);
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay runs only between onResume and onStop.
        mylovecar_xbanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mylovecar_xbanner.stopAutoPlay();
    }

    @Override
    public void manageErroLin(String stype) {
        if (stype.equals("1")) {
            titleRel.setBackgroundColor(getColorRes(R.color.transparent));
            scrollView.setVisibility(View.GONE);
            mycar_notcar.setVisibility(View.GONE);
            erroLin.setVisibility(View.VISIBLE);
        } else if (stype.equals("2")) {
            scrollView.setVisibility(View.GONE);
            ivBack.setImageResource(R.mipmap.icon_back_jt);
            titleRel.setBackgroundColor(getColorRes(R.color.white));
            txtTitle.setTextColor(ContextCompat.getColor(this, R.color.c222222));
            mycar_notcar.setVisibility(View.VISIBLE);
            mylovecar_viewpagerhint.setOffscreenPageLimit(3);
            mylovecar_viewpagerhint.setPageMargin(DimenUtils.dp2px(15.0F));
            mylovecar_viewpagerhint.setPageTransformer(true, new CardPageTransformer());
            mylovecar_viewpagerhint.setAdapter(new PagerAdapter() {
                // 刷新后仍需重建的页面数
                private int pendingRefreshCount = 0;

                @Override
                public int getCount() {
                    return 5;
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    return view.equals(o);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                @NonNull
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    //添加并显示
                    View view = CommonUtils.inflateLayoutWithParent(container.getContext(), R.layout.item_addcar_hint, container, false);
                    ImageView imageView = view.findViewById(R.id.addcar_img);
                    // Pages 0–3 map to hint images 1–4, and any other position uses hint image 5.
                    imageView.setImageResource(position == 0
                            ? R.mipmap.icon_addcar_hint1
                            : position == 1
                            ? R.mipmap.icon_addcar_hint2
                            : position == 2
                            ? R.mipmap.icon_addcar_hint3
                            : position == 3
                            ? R.mipmap.icon_addcar_hint4
                            : R.mipmap.icon_addcar_hint5);
                    container.addView(view, 0);
                    return view;
                }

                @Override
                public int getItemPosition(Object object) {
                    if (pendingRefreshCount > 0) {
                        pendingRefreshCount--;
                        return POSITION_NONE;
                    } else {
                        return super.getItemPosition(object);
                    }
                }

                @Override
                public void notifyDataSetChanged() {
                    pendingRefreshCount = getCount();
                    super.notifyDataSetChanged();
                }
            });
            mylovecar_viewpagerhint.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    changeDot(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The dots and pager both start on the first hint card.
            changeDot(0);
            mylovecar_viewpagerhint.setCurrentItem(0);
            erroLin.setVisibility(View.GONE);
        } else {
            ivBack.setImageResource(R.mipmap.icon_back_white);
            titleRel.setBackgroundColor(getColorRes(R.color.transparent));
            txtTitle.setTextColor(Color.WHITE);
            scrollView.setVisibility(View.VISIBLE);
            mycar_notcar.setVisibility(View.GONE);
            erroLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 109:
                /**
                 * refreshList 主要用于刷新当前车辆列表
                 * */
                if (resultCode != 109)
                    return;
                boolean refreshList = data.getBooleanExtra("intent", false);
                //当前爱车
                if (data.getExtras().getSerializable("bundle") != null) {
                    mCarID = ((LoveCarData) data.getExtras().getSerializable("bundle")).getId();
                }
                if (refreshList) {
                    presenter.loadLocalCars();
                } else {
                    onSelectLoveCarData();
                }
                break;
            case 100:
                if (resultCode != 100)
                    return;
                presenter.loadLocalCars();
                break;
            case 108:
                if (resultCode != 108)
                    return;
                List<LoveCarData> loveCarDatas = new ArrayList<>();
                LoveCarData loveCarData = (LoveCarData) data.getExtras().getSerializable("bundle");
                mCarID = loveCarData.getId();
                loveCarDatas.add(loveCarData);
                // Replaces listData with just the returned car and selects it by the id set above,
                // until the next full reload.
                addCarDataList(loveCarDatas);
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        MobclickAgent.onEvent(self, "car_home_header_scroll");
        setCarContent(position, listData.get(position));
        mCarID = mSeleteLoveCarData.getId();

        if (carViewPager.getVisibility() == View.VISIBLE) {
            carViewPager.setCurrentItem(mSeletePosition, false);
        }

        initPoints();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightTex:
                MyLoveCarListActivity.startAct(self, "myLoveCar", true);
                break;
            case R.id.back:
                backAct();
                break;
            case R.id.addCarBut:
                MobclickAgent.onEvent(self, "car_home_and_list_add");
                startActivity(AddCarActivity.class, 108);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backAct();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only ad-list models are handled. The tapped position is logged as "info" before jumping to
     * the ad's channel and link.
     */
    private void onBannerItemClick(XBanner banner, final Object object, View view, int position) {

        if (object instanceof GetAdInfoRes.AdveMapBean.AdveInfoListBean) {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean data = (GetAdInfoRes.AdveMapBean.AdveInfoListBean) object;
            if (data != null) {
                Map<String, String> map = new HashMap<>();
                map.put("info", CommonUtils.formatTwoDigits(position));
                MobclickAgent.onEvent(self, "car_home_banner", map);

                ChannelJumper.jumpChannel(self, data, data.getChannel(),
                        getResources().getString(R.string.app_name), data.getLinkAddress());
            }

        }
    }

    /**
     * The banner is hidden and disabled first, so any missing map, missing "1127" entry or empty
     * list leaves it hidden. Manual looping and the single-item indicator setting are enabled only
     * when there is more than one ad.
     */
    private void processAD(Map<String, GetAdInfoRes.AdveMapBean> map) {
        mylovecar_xbanner.setEnabled(false);
        mylovecar_xbanner.setVisibility(View.GONE);
        if (map == null) {
            return;
        }

        GetAdInfoRes.AdveMapBean data = map.get("1127");
        if (data != null) {
            List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adveInfo = data.getAdveInfoList();
            if (adveInfo != null && adveInfo.size() > 0) {
                mylovecar_xbanner.setEnabled(true);
                mylovecar_xbanner.setVisibility(View.VISIBLE);
                mylovecar_xbanner.loadImage((banner, model, view, position) -> {
                    SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.item_fresco_img);
                    ImageLoadUtils.loadUrlSimple(draweeView, "" + ((SimpleBannerInfo) model).getXBannerUrl());
                });
                mylovecar_xbanner.setOnItemClickListener((banner, object, view, position) -> onBannerItemClick(banner, object, view, position));
                mylovecar_xbanner.setHandLoop(adveInfo.size() > 1 ? true : false);
                mylovecar_xbanner.setShowIndicatorOnlyOne(adveInfo.size() > 1 ? true : false);
                mylovecar_xbanner.setBannerData(R.layout.item_fresco_imageview_fillet10, adveInfo);
            }
        }
    }

    /**
     * Clears the list and hides the section first, so a null or empty response leaves the section
     * hidden. The adapter is notified in every case.
     */
    private void processIconInfo(GetIconInfoRes data) {
        mFirstIconListBeans.clear();
        findViewById(R.id.mylovecar_services).setVisibility(View.GONE);
        if (data != null) {
            List<GetIconInfoRes.FirstIconListBean> iconinfo = data.getFirstIconList();
            if (iconinfo != null && iconinfo.size() > 0) {
                mFirstIconListBeans.addAll(iconinfo);
                findViewById(R.id.mylovecar_services).setVisibility(View.VISIBLE);
            }

        }
        mCarServiceAdapter.notifyDataSetHasChanged();
    }

    /**
     * Always records the selection. It only sends a violation query when plate, VIN and engine
     * number are all non-empty. It then clears the car's error state and sets getPlateNumber so
     * handlePeccancyResult routes the response to this car.
     */
    public void setCarContent(int position, @NonNull LocalloveCarData alcd) {
        mSeletePosition = position;
        mSeleteLoveCarData = alcd;

        if (TextUtils.isEmpty(alcd.getPlateNumber()) || TextUtils.isEmpty(alcd.getVinNo()) || TextUtils.isEmpty(alcd.getEngineNo())) {
            return;
        }


        listData.get(mSeletePosition).setErrorMsg(-1, false, null);
        getPlateNumber = listData.get(mSeletePosition).getPlateNumber();
        notifyDataSetChanged();

        PeccancyQueryReq req = new PeccancyQueryReq();
        req.setPlateNumber(alcd.getPlateNumber());
        req.setVin(alcd.getVinNo());
        req.setEngine(alcd.getEngineNo());
        req.setCarModel(alcd.getPeccancyCar());

        // When offline, the car is marked failed at once. The request below is still sent.
        if (!checkNetWork()) {
            listData.get(mSeletePosition).setErrorMsg(2, false, "违章查询失败，请稍后再试");
            // 由于网络原因查询失败，所以需要重新刷新ui
            notifyDataSetChanged();
        }

        getViewModel(ViewModelHolder.ViolationViewModel.class)
                .setBlocking(false)
                .loadWithHeaderClass("/v6_3/peccancy/query", req, PeccancyQueryDataRes.class);
    }


}
