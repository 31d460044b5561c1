/*
 * Drives the first step of an evaluation. The rating bar picks a whole-number score, and the label
 * grid shows only the labels whose score matches it. Tapping a label toggles its selection flag,
 * and submit packs the score and the selected label codes into a request for the listener.
 * initView builds the lists and listeners, and prepareView then resets the rating and starts the
 * label request. setLabelData receives the reply and filters again against the current rating.
 * Closing reports false with no request.
 */
package app.promo;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.res.PushRes;
import com.dravetix.xiche.business.store.adapter.CWEvaluteLabeldapter;
import com.dravetix.xiche.business.store.req.CWLabelReq;
import com.dravetix.xiche.business.store.req.EveluteInfReq;
import com.dravetix.xiche.business.store.res.CWLabeRes;
import com.dravetix.xiche.business.store.res.CWLabelList;

import java.util.ArrayList;
import java.util.List;

import app.ui.PageSection;

import app.util.CommonUtils;

import viewmodel.AppraiseViewModels;

/**
 * 评价第一步：打分并选择该分数下的标签。提交把分数和所选标签交给回调（true），关闭以 false 结束评价。
 */
public class EvaluateStyle1View extends PageSection {

    public interface OnSubmitListener {
        void onSubmit(boolean evaluateSuccess, EveluteInfReq eveluteInfReq);
    }

    private TextView titleView;
    private RatingBar ratingBar;
    private GridView labelGrid;
    private CWEvaluteLabeldapter labelAdapter;
    /**
     * All labels, and those whose score equals the chosen score. Set in initView, which runs
     * before field initializers, so they have none.
     */
    private List<CWLabelList> labels, scoreLabels;
    /**
     * The rounded rating as text; for example 3.5 stars gives "4". It is null while no stars are
     * set, and submit refuses to send in that state.
     */
    private String score;
    private PushRes pushRes;
    private OnSubmitListener listener;

    public EvaluateStyle1View(BaseActivity target, View view, OnSubmitListener listener) {
        super(target, view);
        this.listener = listener;
    }

    @Override
    public void initView() {
        labels = new ArrayList<>();
        scoreLabels = new ArrayList<>();
        titleView = findView(R.id.appraise1_title);
        ratingBar = findView(R.id.appraise1_ratingbar);
        labelGrid = findView(R.id.appraise1_labels);
        // The adapter holds scoreLabels itself, so that list is only ever cleared and refilled in
        // place. Assigning a new list would leave the grid showing the old one.
        labelAdapter = new CWEvaluteLabeldapter(scoreLabels, activity);
        labelGrid.setAdapter(labelAdapter);
        labelGrid.setOnItemClickListener((parent, v, position, id) -> onLabelClicked(position));
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> onScoreChanged(rating));
        findView(R.id.appraise1_close).setOnClickListener(v -> notifyResult(false, null));
        findView(R.id.appraise1_btn).setOnClickListener(v -> onSubmitClicked());
    }

    public void setPushRes(PushRes pushRes) {
        this.pushRes = pushRes;
        // Only the title changes here. A null response or order keeps the previous title, although
        // the field is still overwritten.
        if (pushRes != null && pushRes.getOrderBean() != null) {
            titleView.setText(CommonUtils.defaultEmpty(pushRes.getOrderBean().getShopName()));
        }
    }

    /**
     * Clears the score and loads the labels; they arrive through setLabelData.
     */
    public void prepareView() {
        ratingBar.setRating(0);
        // Called directly so the score, the selections and the grid are reset whether or not the
        // rating listener runs.
        onScoreChanged(0);
        activity.getViewModel(AppraiseViewModels.LabelViewModel.class).setBlocking(false)
                .loadTypedWithHeader("v6_1/storeEvaluate/getLabelConfigInfo", new CWLabelReq(), CWLabeRes.CWLabeDataRes.class);
    }

    public void setLabelData(CWLabeRes.CWLabeDataRes labelData) {
        labels.clear();
        if (labelData != null && labelData.getLabelBeans() != null) {
            labels.addAll(labelData.getLabelBeans());
        }
        // Filters again using whatever rating the user set while the request was pending; this
        // also clears all selections.
        onScoreChanged(ratingBar.getRating());
    }

    // 按分数筛选标签，选择清空
    private void onScoreChanged(float rating) {
        score = rating > 0 ? String.valueOf(Math.round(rating)) : null;
        scoreLabels.clear();
        for (CWLabelList label : labels) {
            // Every label, not only the matching ones, is reset to unselected, so a selection made
            // under one score never carries over to another.
            label.setIsClick("0");
            if (score != null && TextUtils.equals(label.getScore(), score)) {
                scoreLabels.add(label);
            }
        }
        // The grid is hidden when no label matches, including when no score is set.
        labelGrid.setVisibility(scoreLabels.isEmpty() ? View.GONE : View.VISIBLE);
        labelAdapter.notifyDataSetChanged();
    }

    private void onLabelClicked(int position) {
        // The position indexes scoreLabels, the same list the adapter shows, so grid positions and
        // list indices agree.
        CWLabelList label = scoreLabels.get(position);
        // Anything other than "1", including null, counts as unselected and becomes "1".
        label.setIsClick(TextUtils.equals(label.getIsClick(), "1") ? "0" : "1");
        labelAdapter.notifyDataSetChanged();
    }

    private void onSubmitClicked() {
        if (TextUtils.isEmpty(score)) {
            CommonUtils.showToast(activity, "请给门店打个分数，说说服务感受");
            return;
        }
        EveluteInfReq req = new EveluteInfReq();
        req.setScore(score);
        String labelCode = "";
        for (CWLabelList label : scoreLabels) {
            if (TextUtils.equals(label.getIsClick(), "1")) {
                // Codes are joined with a leading comma: codes A and B build ",A,B", and
                // substring(1) leaves "A,B". With nothing selected, the label code on the request
                // stays unset.
                labelCode += "," + label.getLabelCode();
            }
        }
        if (!TextUtils.isEmpty(labelCode)) req.setLabelCode(labelCode.substring(1));
        notifyResult(true, req);
    }

    private void notifyResult(boolean evaluateSuccess, EveluteInfReq req) {
        // With no listener, both submit and close do nothing beyond this point.
        if (listener != null) listener.onSubmit(evaluateSuccess, req);
    }
}
