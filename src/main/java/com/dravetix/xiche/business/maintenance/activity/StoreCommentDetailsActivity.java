/*
 * Shows a store's ratings page: a header with the overall score, a grid of evaluation labels, two
 * filter toggles and an error panel, above a paged list of evaluations with pull-to-refresh and
 * load-more. Label data arrives serialized in the launch bundle and the presenter turns it into
 * the grid through getEvaluteLabel. Selecting a label goes through loadEvaluateDetail, whose codes
 * come back through setRatingLabelCode, which resets to page 1 and fetches the list. Pages return
 * through getEvaluateDetailList, and error or empty results through manageErroLin. pageNum,
 * ratingCode, labelCode and the two toggle flags are shared state read by every list request, so
 * they must be set before getData or a load-more runs.
 */
package com.dravetix.xiche.business.maintenance.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import org.byteam.superadapter.SuperViewHolder;

import dimen.DimenUtils;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.store.adapter.EvaluateDetailListAdapter;
import com.dravetix.xiche.business.store.res.EvaluateDetailList;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelData;
import com.dravetix.xiche.business.store.res.StoreEvaluteLabelDetailBeanList;
import com.dravetix.xiche.view.CNSmoothRefreshLayout;
import com.dravetix.xiche.view.RatingBar;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;

import app.presenter.StoreEvaluatePresenter;

import contract.StoreEvaluateLabelContract;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import listener.EvaluateClickListener;

import org.byteam.superadapter.SuperAdapter;

import app.util.CommonUtils;
import app.util.NetworkUtils;

/**
 * 门店评价详情
 */
public class StoreCommentDetailsActivity extends BaseMvpActivity<StoreEvaluateLabelContract.View2, StoreEvaluatePresenter> implements StoreEvaluateLabelContract.View2, View.OnClickListener, EvaluateClickListener {

    private RatingBar ratingBar;
    private TextView totalEvaluteTex;
    private YRecyclerView evaluateLabelGridView, listView;
    private ImageView erroImage, showContentsImg1, showContentsImg2;
    private LinearLayout erroLin;
    private TextView loadBut, erroTex;

    /**
     * Launch-supplied label data; initViews dereferences it directly, so the "bundle" extra must
     * be present.
     */
    private StoreEvaluateLabelData storeEvaluateLabelDatas;
    /**
     * Backing list of mSuperAdapter; getEvaluteLabel refills it in place so the adapter keeps the
     * same reference.
     */
    private List<StoreEvaluteLabelDetailBeanList> evaluteLabelLists = new ArrayList<>();
private SuperAdapter mSuperAdapter;

    /**
     * Evaluation rows accumulated across pages; cleared on refresh and on page-1 error results,
     * appended to for each page.
     */
    private List<EvaluateDetailList> storeEvaluteContentsBeanLists = new ArrayList<>();
    private EvaluateDetailListAdapter evaluateDetailListAdapter;

    private View storeCommentDetailsCheck1, storeCommentDetailsCheck2;

    private CNSmoothRefreshLayout smoothrefreshlayout;
    /**
     * 1-based number of the last requested page; raised before a load-more request and lowered
     * again by isNoPageOneSubtraction.
     */
    private int pageNum = 1;

    /**
     * Filter flags sent with every list request; the first starts true, the second false, and each
     * is flipped by its header checkbox.
     */
    private boolean isshowContentsImg = true, isshowMaintian = false;

    /**
     * ratingCode and labelCode are set by setRatingLabelCode; shopCode and the initial labelCode
     * come from the launch bundle.
     */
    private String ratingCode, labelCode, shopCode;


    @Override
    public StoreEvaluatePresenter initPresenter() {
        return new StoreEvaluatePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_wash_comment_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("门店评价");
        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);
        findViewById(R.id.lineView).setVisibility(View.GONE);

        // These keys must match the ones written by startActivity.
        storeEvaluateLabelDatas = (StoreEvaluateLabelData) getSerializable("bundle");
        shopCode = getString("ARG_1");
        labelCode = getString("ARG_2");
        LayoutInflater inflater = LayoutInflater.from(self);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View headView = inflater.inflate(R.layout.view_maintenance_comment_datails_head, null);
        ratingBar = headView.findViewById(R.id.carwashdetails_ratingbar);
        totalEvaluteTex = headView.findViewById(R.id.totalEvaluteTex);
        storeCommentDetailsCheck1 = headView.findViewById(R.id.store_comment_details_check1);
        storeCommentDetailsCheck1.setOnClickListener(this);
        storeCommentDetailsCheck2 = headView.findViewById(R.id.store_comment_details_check2);
        storeCommentDetailsCheck2.setOnClickListener(this);
        showContentsImg1 = headView.findViewById(R.id.store_comment_details_img1);
        showContentsImg2 = headView.findViewById(R.id.store_comment_details_img2);
        evaluateLabelGridView = headView.findViewById(R.id.evaluateLabelGridView);
        // Labels are laid out three per row.
        evaluateLabelGridView.setLayoutManager(new GridLayoutManager(StoreCommentDetailsActivity.this, 3));

        mSuperAdapter = new SuperAdapter<StoreEvaluteLabelDetailBeanList>(this, evaluteLabelLists, R.layout.item_car_wash_comment) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition, StoreEvaluteLabelDetailBeanList item) {
                BLTextView labelNameTex = viewHolder.getView(R.id.labelNameTex);
                DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(14));
                // A label click asks the presenter to select that label; the resulting codes
                // return through setRatingLabelCode.
                viewHolder.setOnClickListener(R.id.comment_item, v -> {
                    onLabelClick(layoutPosition,v);
                });

                labelNameTex.setText(String.format("%s（%s）", CommonUtils.defaultEmpty(item.getLabelName()), CommonUtils.defaultEmpty(item.getEvaluteCount())));
                // isClick "1" marks the selected label, drawn as white text on blue; any other
                // value gets dark text on light grey. Each bind builds a fresh background with
                // 14dp corners.
                if (TextUtils.equals(item.getIsClick(), "1")) {
                    viewHolder.setTextColor(R.id.labelNameTex, getResources().getColor(R.color.white));
                    builder.setSolidColor(ContextCompat.getColor(self, R.color.c0062ff));
                } else {
                    viewHolder.setTextColor(R.id.labelNameTex, getResources().getColor(R.color.c222222));
                    builder.setSolidColor(ContextCompat.getColor(self, R.color.cf9f9f9));
                }
                labelNameTex.setBackground(builder.build());
            }
        };
        evaluateLabelGridView.setAdapter(mSuperAdapter);
        // 获取标签列表
        presenter.loadEvaluateLabel(storeEvaluateLabelDatas);

        ratingBar.setFocusable(false);
        // The total score string is parsed as a float for the stars and shown as written, so "4.5"
        // gives 4.5 stars and the text "4.5"; an empty value shows zero.
        if (!TextUtils.isEmpty(storeEvaluateLabelDatas.getTotalEvalute())) {
            ratingBar.setSelectedNumber(Float.parseFloat(storeEvaluateLabelDatas.getTotalEvalute()));
            totalEvaluteTex.setText(storeEvaluateLabelDatas.getTotalEvalute());
        } else {
            ratingBar.setSelectedNumber(0f);
            totalEvaluteTex.setText("0");
        }
        headView.findViewById(R.id.store_comment_details_imgclick1).setOnClickListener(this);
        headView.findViewById(R.id.store_comment_details_imgclick2).setOnClickListener(this);

        erroLin = headView.findViewById(R.id.erroLin);
        erroImage = headView.findViewById(R.id.erroImage);
        erroTex = headView.findViewById(R.id.erroTex);
        loadBut = headView.findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);

        listView = findViewById(R.id.listView);
        evaluateDetailListAdapter = new EvaluateDetailListAdapter(storeEvaluteContentsBeanLists, self);
        evaluateDetailListAdapter.setViewClickListener(this);
        listView.setSimpleAdapter(evaluateDetailListAdapter);
        // The header is added to the evaluation adapter so it scrolls together with the rows.
        evaluateDetailListAdapter.addHeaderView(headView);
        listView.setAdapter(evaluateDetailListAdapter);

        smoothrefreshlayout = findViewById(R.id.pullToRefresh);
        smoothrefreshlayout.setOnRefreshListener(new CNSmoothRefreshLayout.LoadingListener() {
            @Override
            public void onLoadingMore() {
                // Offline, the layout is put in state 3 and nothing is requested; in state 2 no
                // further page is requested; otherwise state 1 is set and the next page is fetched
                // with the current filters.
                if (!NetworkUtils.getInstance().isNetworkConnected(CNApplication.getInstance())) {
                    smoothrefreshlayout.setCNState(3);
                } else {
                    if (smoothrefreshlayout.getCNState() != 2) {
                        smoothrefreshlayout.setCNState(1);
                        // pageNum is raised before the call so a failed page can be rolled back
                        // through isNoPageOneSubtraction.
                        pageNum++;
                        presenter.loadEvaluateList(shopCode, ratingCode, labelCode, pageNum, isshowContentsImg, isshowMaintian);
                    }
                }
            }

            @Override
            public void onRefreshing() {
                getData();
            }
        });
        // Initial selection uses the passed label code, or "all" when it is empty or null.
        if (TextUtils.isEmpty(labelCode)) {
            presenter.loadEvaluateDetail(evaluteLabelLists, "all");
        } else {
            presenter.loadEvaluateDetail(evaluteLabelLists, labelCode);
        }
    }

    @Override
    public void setRatingLabelCode(String ratingCode, String labelCode) {
        // Paging is reset before getData, and the label grid is redrawn so the new isClick state
        // shows.
        pageNum = 1;
        this.ratingCode = ratingCode;
        this.labelCode = labelCode;
        mSuperAdapter.notifyDataSetChanged();
        getData();
    }

    /**
     * position is the layout position from the grid, used directly as an index into
     * evaluteLabelLists.
     */
    private void onLabelClick(int position, View view) {
        presenter.loadEvaluateDetail(evaluteLabelLists, evaluteLabelLists.get(position).getLabelCode());
    }

    /**
     * 刷新网络数据
     */
    private void getData() {
        // A full reload clears the accumulated rows, re-shows and resets the footer and requests
        // page 1; offline, it only stops the refresh indicator.
        if (checkNetWork()) {
            storeEvaluteContentsBeanLists.clear();
            smoothrefreshlayout.setShowHideFooterView(true);
            smoothrefreshlayout.resetFooter();
            pageNum = 1;
            presenter.loadEvaluateList(shopCode, ratingCode, labelCode, 1, isshowContentsImg, isshowMaintian);
        } else {
            smoothrefreshlayout.finishRefresh();
        }
    }

    /**
     * Builds the bundle that initViews reads; does nothing when activity is null.
     */
    public static void startActivity(BaseActivity activity, final StoreEvaluateLabelData storeEvaluateLabelDatas, String shopCode, String labelCode) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle", storeEvaluateLabelDatas);
            bundle.putString("ARG_1", shopCode);
            bundle.putString("ARG_2", labelCode);
            activity.startActivity(StoreCommentDetailsActivity.class, bundle);
        }
    }

    @Override
    public void getEvaluteLabel(List<StoreEvaluteLabelDetailBeanList> evaluteLabelLists) {
        this.evaluteLabelLists.clear();
        this.evaluteLabelLists.addAll(evaluteLabelLists);
        mSuperAdapter.notifyDataSetChanged();
    }

    @Override
    public void getEvaluateDetailList(List<EvaluateDetailList> evaluateDetailLists, int total) {
        // On page 1 the footer is restored, since an earlier filter may have marked the list as
        // having no more data.
        if (pageNum == 1) {
            smoothrefreshlayout.setShowHideFooterView(true);
            smoothrefreshlayout.resetFooter();
        }
        if (evaluateDetailLists != null && evaluateDetailLists.size() > 0)
            storeEvaluteContentsBeanLists.addAll(evaluateDetailLists);

        // Ends load-more once the accumulated rows reach the total, e.g. 20 rows with total 20; a
        // null or empty page adds nothing but still runs this check.
        if (storeEvaluteContentsBeanLists.size() >= total)
            smoothrefreshlayout.setNoMoreData(true);

        evaluateDetailListAdapter.notifyDataSetChanged();
        smoothrefreshlayout.finishRefresh();
    }

    @Override
    public void isNoPageOneSubtraction() {
        // Never drops below 1, so a failed first page leaves pageNum at 1.
        if (pageNum > 1)
            pageNum--;
    }

    @Override
    public void hidePullToRefreshView() {
        if (smoothrefreshlayout != null) smoothrefreshlayout.finishRefresh();
    }

    @Override
    public void manageErroLin(String s) {
        // The panel shows only for page-1 results: "1" shows the network error with a retry
        // button, "2" the empty state without one, and any other code or any later page hides it.
        // s must not be null.
        if (s.equals("1") && pageNum == 1) {
            storeEvaluteContentsBeanLists.clear();
            evaluateDetailListAdapter.notifyDataSetChanged();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
        } else if (s.equals("2") && pageNum == 1) {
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
    public void onClick(View view) {
        // The text and the image of each toggle share one case.
        switch (view.getId()) {
            case R.id.loadBut:
                getData();
                break;
            case R.id.store_comment_details_imgclick1:
            case R.id.store_comment_details_check1:
                // A toggle flips only when online; the icon is updated after the request so it
                // shows the new flag value.
                if (checkNetWork()) {
                    isshowContentsImg = !isshowContentsImg;
                    pageNum = 1;
                    getData();
                    showContentsImg1.setImageResource(isshowContentsImg ? R.drawable.icon_check_yes : R.drawable.icon_check_no);
                }
                break;
            case R.id.store_comment_details_imgclick2:
            case R.id.store_comment_details_check2:
                if (checkNetWork()) {
                    isshowMaintian = !isshowMaintian;
                    pageNum = 1;
                    getData();
                    showContentsImg2.setImageResource(isshowMaintian ? R.drawable.icon_check_yes : R.drawable.icon_check_no);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void click(int pos) {
        // pos indexes the evaluation rows and out-of-range positions are ignored. isShowContent
        // toggles between "1" and "0"; any value other than "1", including null, becomes "1".
        if (storeEvaluteContentsBeanLists.size() > pos) {
            if (TextUtils.equals(storeEvaluteContentsBeanLists.get(pos).getIsShowContent(), "1")) {
                storeEvaluteContentsBeanLists.get(pos).setIsShowContent("0");
            } else {
                storeEvaluteContentsBeanLists.get(pos).setIsShowContent("1");
            }
            evaluateDetailListAdapter.notifyDataSetChanged();
        }
    }
}
