/*
 * Shows a prompt after an evaluation that offers a prize draw, filled from an EvaluateTipBean, and
 * opens the draw page when its button is tapped. showEvaluateTipDialog inflates the layout and
 * hands it to the shared DialogManager with two clickable ids. Both ids route to
 * onDialogButtonClicked, which first dismisses the dialog and then, only for the button id, logs
 * an analytics event and opens the web page with the order number added as a parameter.
 */
package app.dialog2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.store.res.CWLabeRes;
import com.umeng.analytics.MobclickAgent;

import app.util.DialogManager;
import app.util.ImageLoadUtils;
import app.util.UrlUtils;

public class EvaluateTipDialog {

    private BaseActivity activity;

    public EvaluateTipDialog(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Either registered id closes the dialog, but only dialog_common_btn goes on to the draw page,
     * so the other id acts as a plain close.
     */
    private void onDialogButtonClicked(CWLabeRes.EvaluateTipBean bean, String orderNo, View v) {
        DialogManager.getInstance().dismiss();

        if (v.getId() == R.id.dialog_common_btn) {
            MobclickAgent.onEvent(activity, "evaluate_finish_luck_draw");
            WebViewActivity.startActivity(activity, UrlUtils.appendParams(
                    bean.getEvaDrawUrl(), "orderNo", orderNo));
        }
    }

    public void showEvaluateTipDialog(CWLabeRes.EvaluateTipBean bean, String orderNo) {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null, false);

        // The title, subtitle and images are set on the same inflated view after it is handed
        // over, so they appear in the dialog that is already showing.
        DialogManager.getInstance().showDialog(activity, R.style.MyDialogStyle, view,
                new int[]{R.id.common_dimssdiaog, R.id.dialog_common_btn},
                v -> onDialogButtonClicked(bean, orderNo, v), null, false
        );

        //标题
        ((TextView) view.findViewById(R.id.dialog_common_evapoptitle)).setText(bean.getEvaDrawTitle());
        //描述
        ((TextView) view.findViewById(R.id.dialog_common_evapoptip)).setText(bean.getEvaDrawSubtitle());
        //照片
        ImageLoadUtils.loadUrlSimple((SimpleDraweeView) view.findViewById(R.id.dialog_common_evadrawimg), bean.getEvaDrawImg());
        //按钮
        ImageLoadUtils.loadUrlSimple((SimpleDraweeView) view.findViewById(R.id.dialog_common_btn), bean.getEvaDrawBtn());
    }
}
