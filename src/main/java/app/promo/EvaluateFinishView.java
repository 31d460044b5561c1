/*
 * Shows the closing step of the evaluation popup: a title and an image button, both taken from the
 * label data's tip, plus a close control. Each control logs an analytics event and then invokes
 * the finish callback. The image button first opens the draw web page, with the order number
 * appended, when the tip enables drawing and an order is present. Label and push data arrive
 * through setters, after initView has found the views.
 */
package app.promo;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.res.PushRes;
import com.dravetix.xiche.business.store.res.CWLabeRes;
import com.dravetix.xiche.business.store.res.EveluteInfData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import callback.AuthCallback;

import app.ui.PageSection;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.util.UrlUtils;

/**
 * 功能：评价完成视图
 */
public class EvaluateFinishView extends PageSection {

    private View closeView;
    private TextView titleView;
    private SimpleDraweeView drawButton;
    private PushRes pushRes;
    private List<EveluteInfData> evaluateDataList;
    private CWLabeRes.CWLabeDataRes labelData;
    /**
     * Invoked after either control is handled; when null, clicks only log their events.
     */
    private AuthCallback finishListener;

    public EvaluateFinishView(BaseActivity target, View view, AuthCallback authCallback) {
        super(target, view);
        this.finishListener = authCallback;
    }

    @Override
    public void initView() {
        closeView = findView(R.id.appraise3_close);
        closeView.setOnClickListener(v -> onBackClicked(v));
        titleView = (TextView) findView(R.id.appraise3_title);
        drawButton = (SimpleDraweeView) findView(R.id.appraise3_btn);
        drawButton.setOnClickListener(v -> onLuckDrawClicked(v));
    }

    /**
     * Needs initView to have run first, because titleView and drawButton are assigned there. The
     * data is stored even when it or its tip is null, but in that case the views are left
     * unchanged.
     */
    public void setLabelData(CWLabeRes.CWLabeDataRes labelData) {
        this.labelData = labelData;
        if (labelData == null || labelData.getEvaluateTipBean() == null) return;
        titleView.setText(this.labelData.getEvaluateTipBean().getEvaPopTitle());
        ImageLoadUtils.loadUrlSimple(drawButton, this.labelData.getEvaluateTipBean().getEvaDrawBtn());
    }

    public void setEvaluateData(List<EveluteInfData> evaluateDataList) {
        this.evaluateDataList = evaluateDataList;
    }

    public void setPushRes(PushRes pushRes) {
        this.pushRes = pushRes;
    }

    private void onBackClicked(View v) {
        MobclickAgent.onEvent(activity,"evaluate_alert_finish_back");
        if (finishListener != null) finishListener.onCallback();
    }

    /**
     * The web page opens only when the label data, its tip, the draw flag, the push data and its
     * order are all present. Otherwise the click still reaches the finish callback, so the popup
     * closes either way.
     */
    private void onLuckDrawClicked(View v) {
        MobclickAgent.onEvent(activity,"evaluate_alert_finish_luck_draw");
        if (this.labelData != null
                && this.labelData.getEvaluateTipBean() != null
                && this.labelData.getEvaluateTipBean().isEnableDraw()) {
            if (pushRes != null && pushRes.getOrderBean() != null) {
                CommonUtils.openWebPage(activity, UrlUtils.appendParams(this.labelData.getEvaluateTipBean().getEvaDrawUrl(), "orderNo", pushRes.getOrderBean().getOrderNo()), null);
            }
        }
        if (finishListener != null) finishListener.onCallback();
    }
}
