/*
 * Builds a store's review page: a header with the overall score, a three-column grid of review
 * labels and a "with images" toggle, set above a paged, pull-to-refresh list of reviews. initViews
 * must run first, because it reads the intent data, builds the header and both adapters, and
 * starts the label and detail loads that every later callback depends on. The presenter's results
 * come back through the View2 callbacks: getEvaluteLabel refills the label grid,
 * setRatingLabelCode stores the chosen filter and reloads page one, and getEvaluateDetailList
 * appends each page to one shared review list. pageNum is shared state: load-more raises it,
 * getData resets it, and isNoPageOneSubtraction rolls it back.
 */
package com.dravetix.xiche.business.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.CommonUtils;
import app.util.NetworkUtils;

import app.presenter.StoreEvaluatePresenter;

import org.byteam.superadapter.SuperViewHolder;

import contract.StoreEvaluateLabelContract;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.store.adapter.EvaluateDetailListAdapter;
import com.dravetix.xiche.business.store.res.EvaluateDetailList;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelData;
import com.dravetix.xiche.business.store.res.StoreEvaluteLabelDetailBeanList;
import com.dravetix.xiche.view.CNSmoothRefreshLayout;
import com.dravetix.xiche.view.RatingBar1;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dimen.DimenUtils;

import androidx.core.content.ContextCompat;

import listener.EvaluateClickListener;

import org.byteam.superadapter.SuperAdapter;

/**
 * 洗车房评论
 */
public class CarWashCommentDetalisActivity extends BaseMvpActivity<StoreEvaluateLabelContract.View2, StoreEvaluatePresenter> implements StoreEvaluateLabelContract.View2,
        View.OnClickListener, EvaluateClickListener {
    private YRecyclerView listView;
    private CNSmoothRefreshLayout smoothrefreshlayout;
    private YRecyclerView evaluateLabelGridView;
    private TextView totalEvaluteTex, showContentsTex;
    private ImageView showContentsImg;
    private RatingBar1 ratingBar;
    /**
     * ratingCode starts null and is only assigned in setRatingLabelCode; labelCode starts from the
     * intent extras and can be replaced the same way.
     */
    private String shopCode, labelCode, ratingCode;
    /**
     * Sent as a request parameter on every list load and flipped by the header toggle; it starts
     * true, matching nothing until the first tap changes the icon.
     */
    private boolean isshowContentsImg = true;
    /**
     * Backs the label grid adapter and is also handed to the presenter, so it is refilled in place
     * rather than replaced, keeping both holding the same list.
     */
    private List<StoreEvaluteLabelDetailBeanList> evaluteLabelLists = new ArrayList<>();
    /**
     * Accumulates every loaded page of reviews; cleared by getData and whenever a first-page error
     * or empty result is shown.
     */
    private List<EvaluateDetailList> storeEvaluteContentsBeanLists = new ArrayList<>();
    private SuperAdapter mSuperAdapter;
    private LinearLayout erroLin;
    private ImageView erroImage;
    private TextView erroTex, loadBut;
    /**
     * One-based page index of the most recent list request.
     */
    private int pageNum = 1;
    private EvaluateDetailListAdapter evaluateDetailListAdapter;
    private StoreEvaluateLabelData storeEvaluateLabelDatas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_wash_comment_details;
    }

    @Override
    public StoreEvaluatePresenter initPresenter() {
        return new StoreEvaluatePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("门店评价");
        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);
        findViewById(R.id.lineView).setVisibility(View.GONE);
        // The label data from the extras is dereferenced below without a null check, so callers
        // must always pass it under "bundle".
        storeEvaluateLabelDatas = (StoreEvaluateLabelData) getSerializable("bundle");
        shopCode = getString("shopCode");
        labelCode = getString("labelCode");
        View inflate = CommonUtils.inflateLayout(self, R.layout.view_car_wash_comment_datails_head);
        ratingBar = (RatingBar1) inflate.findViewById(R.id.carwashdetails_ratingbar);
        totalEvaluteTex = (TextView) inflate.findViewById(R.id.totalEvaluteTex);
        showContentsTex = (TextView) inflate.findViewById(R.id.showContentsTex);
        showContentsImg = (ImageView) inflate.findViewById(R.id.showContentsImg);
        evaluateLabelGridView = (YRecyclerView) inflate.findViewById(R.id.evaluateLabelGridView);
        GridLayoutManager linearManager = new GridLayoutManager(CarWashCommentDetalisActivity.this, 3);
        evaluateLabelGridView.setLayoutManager(linearManager);
        evaluateLabelGridView.init();
         //评价标签适配器
        mSuperAdapter = new SuperAdapter<StoreEvaluteLabelDetailBeanList>(this, evaluteLabelLists, R.layout.item_car_wash_comment) {

            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition, StoreEvaluteLabelDetailBeanList item) {
                // The label view is cast to BLTextView, so the item layout must use that view
                // type.
                final TextView labelNameTex = (BLTextView) viewHolder.getView(R.id.labelNameTex);
                
                // The position is captured at bind time; onLabelClick reads the label code at that
                // index of evaluteLabelLists.
                viewHolder.setOnClickListener(R.id.comment_item, v -> onLabelClick( layoutPosition, v));
                labelNameTex.setText(String.format("%s（%s）", CommonUtils.defaultEmpty(item.getLabelName()), CommonUtils.defaultEmpty(item.getEvaluteCount())));
                DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(14));
                // A label whose isClick is "1" is drawn selected, with white text on blue; any
                // other value gives dark text on light grey, both with 14dp corners.
                if (TextUtils.equals(item.getIsClick(), "1")) {
                    viewHolder.setTextColor(R.id.labelNameTex, getResources().getColor(R.color.white));
                    builder.setSolidColor(ContextCompat.getColor(self, R.color.c0062ff));
                } else {
                    viewHolder.setTextColor(R.id.labelNameTex, getResources().getColor(R.color.c222222));
                    builder.setSolidColor(ContextCompat.getColor(self, R.color.cf9f9f9));
                }
                labelNameTex.setBackground(builder.build());
                //统计评论标签
                Map<String, String> map = new HashMap<>();
                map.put("info", item.getLabelName());
                MobclickAgent.onEvent(self, "shop_evaluate_label", map);
            }

            private void onLabelClick(int layoutPosition, View v) {
                // Passes the whole label list together with the tapped label's code.
                presenter.loadEvaluateDetail(evaluteLabelLists, evaluteLabelLists.get(layoutPosition).getLabelCode());
            }
        };
        evaluateLabelGridView.setAdapter(mSuperAdapter);
        // The grid starts empty; labels appear once the presenter answers through getEvaluteLabel.
        presenter.loadEvaluateLabel(storeEvaluateLabelDatas);
        ratingBar.setFocusable(false);
        // The total score string is used both as star value and as text: "4.5" gives 4.5 stars and
        // shows "4.5", while an empty or null value shows 0 stars and "0".
        if (!TextUtils.isEmpty(storeEvaluateLabelDatas.getTotalEvalute())) {
            ratingBar.setStar(Float.parseFloat(storeEvaluateLabelDatas.getTotalEvalute()));
            totalEvaluteTex.setText(storeEvaluateLabelDatas.getTotalEvalute());
        } else {
            ratingBar.setStar(0);
            totalEvaluteTex.setText("0");
        }
        // All three header views share one handler that toggles the image filter.
        showContentsTex.setOnClickListener(this);
        showContentsImg.setOnClickListener(this);
        inflate.findViewById(R.id.showContentsImgClick).setOnClickListener(this);
        // The error panel lives inside the list header, so the message shows under the rating area
        // while the review list is empty.
        erroLin = (LinearLayout) inflate.findViewById(R.id.erroLin);
        erroImage = (ImageView) inflate.findViewById(R.id.erroImage);
        erroTex = (TextView) inflate.findViewById(R.id.erroTex);
        loadBut = (TextView) inflate.findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        listView = (YRecyclerView) findViewById(R.id.listView);
        evaluateDetailListAdapter = new EvaluateDetailListAdapter(storeEvaluteContentsBeanLists, self);
        evaluateDetailListAdapter.setViewClickListener(this);
        listView.setSimpleAdapter(evaluateDetailListAdapter);
        evaluateDetailListAdapter.addHeaderView(inflate);
        smoothrefreshlayout = (CNSmoothRefreshLayout) findViewById(R.id.pullToRefresh);
        smoothrefreshlayout.setOnRefreshListener(new CNSmoothRefreshLayout.LoadingListener() {
            @Override
            public void onRefreshing() {
                // Offline pull-to-refresh just closes the indicator without touching the loaded
                // data.
                if (checkNetWork()) {
                    smoothrefreshlayout.setShowHideFooterView(true);
                    smoothrefreshlayout.resetFooter();
                    getData();
                } else {
                    smoothrefreshlayout.finishRefresh();
                }
            }

            @Override
            public void onLoadingMore() {
                // Offline load-more sets footer state 3 and leaves pageNum unchanged.
                if (!NetworkUtils.getInstance().isNetworkConnected(CNApplication.getInstance())) {
                    smoothrefreshlayout.setCNState(3);
                    return;
                }
                // Load-more is skipped while the layout reports state 2; otherwise state 1 is set,
                // the page advanced and the next page requested with the current filters.
                if (smoothrefreshlayout.getCNState() != 2) {
                    smoothrefreshlayout.setCNState(1);
                    pageNum++;
                    presenter.loadEvaluateList(shopCode, ratingCode, labelCode, pageNum, isshowContentsImg, false);
                }
            }
        });
        // The first detail load uses "all" when no label code came with the intent.
        if (TextUtils.isEmpty(labelCode)) {
            presenter.loadEvaluateDetail(evaluteLabelLists, "all");
        } else {
            presenter.loadEvaluateDetail(evaluteLabelLists, labelCode);
        }
    }

    /**
     * Resets to page one and clears the list before the request, so the list shows empty until the
     * response arrives.
     */
    private void getData() {
        storeEvaluteContentsBeanLists.clear();
        pageNum = 1;
        presenter.loadEvaluateList(shopCode, ratingCode, labelCode, pageNum, isshowContentsImg, false);
    }

    @Override
    public void setRatingLabelCode(String ratingCode, String labelCode) {
        pageNum = 1;
        this.ratingCode = ratingCode;
        this.labelCode = labelCode;
        // Rebinds the label grid so its selected colours follow the new filter.
        mSuperAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void getEvaluteLabel(List<StoreEvaluteLabelDetailBeanList> data) {
        evaluteLabelLists.clear();
        evaluteLabelLists.addAll(data);
        mSuperAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles one review's expanded text: "1" becomes "0", and any other value, null included,
     * becomes "1".
     */
    @Override
    public void click(int position) {
        if (TextUtils.equals(storeEvaluteContentsBeanLists.get(position).getIsShowContent(), "1")) {
            storeEvaluteContentsBeanLists.get(position).setIsShowContent("0");
        } else {
            storeEvaluteContentsBeanLists.get(position).setIsShowContent("1");
        }
        evaluateDetailListAdapter.notifyDataSetChanged();
    }

    @Override
    public void hidePullToRefreshView() {
        if (smoothrefreshlayout != null) {
            smoothrefreshlayout.finishRefresh();
        }
    }

    /**
     * Rolls back a page advance after a failed load; e.g. load-more raised pageNum to 3 and the
     * request failed, so it returns to 2 and the next attempt asks for 3 again. It never goes
     * below 1.
     */
    @Override
    public void isNoPageOneSubtraction() {
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void manageErroLin(String erroType) {
        // Only a first-page result changes the panel: type "1" shows the network error with a
        // retry button, type "2" shows the empty state without one; any other type, or any later
        // page, hides the panel.
        if (erroType.equals("1") && pageNum == 1) {
            storeEvaluteContentsBeanLists.clear();
            evaluateDetailListAdapter.notifyDataSetChanged();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
        } else if (erroType.equals("2") && pageNum == 1) {
            storeEvaluteContentsBeanLists.clear();
            evaluateDetailListAdapter.notifyDataSetChanged();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_toevaluate);
            erroTex.setText("暂无评价");
            loadBut.setVisibility(View.GONE);
        } else {
            erroLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void getEvaluateDetailList(List<EvaluateDetailList> storeEvaluteContentsBeanList, int count) {
        // A first page re-shows the footer and resets it, clearing a no-more state left by the
        // previous filter.
        if (pageNum == 1) {
            smoothrefreshlayout.setShowHideFooterView(true);
            smoothrefreshlayout.resetFooter();
        }
        // A null or empty page adds nothing but still runs the no-more check and closes the
        // refresh indicator.
        if (storeEvaluteContentsBeanList != null && storeEvaluteContentsBeanList.size() > 0) {
            storeEvaluteContentsBeanLists.addAll(storeEvaluteContentsBeanList);
        }
        // Loading stops once the accumulated list reaches the reported total; e.g. a total of 25
        // delivered as pages of 10, 10 and 5 sets no-more after the third page, and a total of 0
        // sets it at once.
        if (storeEvaluteContentsBeanLists.size() >= count) {
            smoothrefreshlayout.setNoMoreData(true);
        }
        evaluateDetailListAdapter.notifyDataSetChanged();
        smoothrefreshlayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showContentsTex:
            case R.id.showContentsImgClick:
            case R.id.showContentsImg:
                // Each tap flips the flag and icon, then reloads from page one so the list matches
                // the new filter.
                if (!isshowContentsImg) {
                    isshowContentsImg = true;
                    showContentsImg.setImageResource(R.drawable.icon_check_yes);
                } else {
                    isshowContentsImg = false;
                    showContentsImg.setImageResource(R.drawable.icon_check_no);
                }
                getData();
                break;
            case R.id.loadBut:
                // Retry asks the refresh layout to start a refresh rather than calling getData
                // directly.
                smoothrefreshlayout.autoRefresh();
                break;
        }
    }
}
