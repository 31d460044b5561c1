/*
 * Shows a give-up-payment confirmation dialog whose content comes from tips loaded through a view
 * model. The constructor subscribes replaceTips to the tip view model's data, and
 * requestPayReturnTip loads new tips whenever the orderType or vipType parsed from an exit string
 * changes. showGiveUpDialog picks one of three dialog forms from the number of tips held and
 * whether the second tip has both a price and a remark. A confirming answer in any form logs an
 * analytics event, resets the cancelled flag and runs the caller's callback.
 */
package payreturn;

import android.view.View;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.entity.req.PayReturnTipReq;
import com.dravetix.xiche.business.common.entity.res.PayReturnTipRes;
import com.dravetix.xiche.ui.dialog.CommonDialog;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import callback.AuthCallback;

import viewmodel.AppraiseViewModels;

import org.byteam.superadapter.SuperAdapter;

import org.byteam.superadapter.SuperViewHolder;

import dimen.DimenUtils;

import app.util.CommonUtils;

/**
 * 放弃支付提示框
 */
public class PayReturnTip {
    /**
     * The activity supplies strings, the view model and the lifecycle owner used for observing.
     */
    private BaseActivity activity;
    /**
     * Emptied and refilled by replaceTips but never reassigned, so it always holds the latest tip
     * set.
     */
    private List<PayReturnTipRes> tips = new ArrayList<>();

    /**
     * Last values sent in a tip request; they start null, so the first call sends a request unless
     * both parsed values are also null.
     */
    private String orderType = null;
    private String vipType = null;
    private boolean submitting = false;
    private boolean cancelled = false;

    public PayReturnTip(BaseActivity activity) {
        this.activity = activity;
        AppraiseViewModels.PayReturnTipViewModel viewModel =
                activity.getViewModel(AppraiseViewModels.PayReturnTipViewModel.class);
        // Tied to the activity's lifecycle; each value it publishes replaces the held tips.
        viewModel.getData().observe(this.activity, this::replaceTips);
    }

    // 结果回调
    private void replaceTips(List<PayReturnTipRes> tips) {
        // Cleared first, so a null or empty result leaves no tips and the next dialog falls back
        // to the plain form.
        this.tips.clear();
        if (tips != null && tips.size() > 0) {
            this.tips.addAll(tips);
        }
    }

    /**
     * All three answer handlers clear submitting, ignore a negative answer, then reset cancelled,
     * log "order_pay_cancel_cancel" and run the callback if one was given; result is unboxed, so
     * it must not be null.
     */
    private void onCancelDialogAnswer(AuthCallback cb, Boolean result) {
        submitting = false;
        if (!result) return;

        cancelled = false;
        MobclickAgent.onEvent(activity, "order_pay_cancel_cancel");

        if (cb != null) cb.onCallback();
    }

    private void onViewDialogAnswer(AuthCallback cb, Boolean result) {
        submitting = false;
        if (!result) return;

        cancelled = false;
        MobclickAgent.onEvent(activity, "order_pay_cancel_cancel");

        if (cb != null) cb.onCallback();
    }

    private void onPlainDialogAnswer(AuthCallback cb, Boolean result) {
        submitting = false;
        if (!result) return;

        cancelled = false;
        MobclickAgent.onEvent(activity, "order_pay_cancel_cancel");

        if (cb != null) cb.onCallback();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean showGiveUpDialog(AuthCallback cb) {
        // Every path past this check shows exactly one dialog and returns true.
        if (submitting) return false;

        if (tips != null) {
            // 标题
            String title = activity.getString(R.string.dialog_giveuppayment_tip_title);

            // 只有一个提示的情况
            if (tips.size() == 2 && tips.get(0) != null &&
                    (tips.get(1) != null && (TextUtils.isEmpty(tips.get(1).getPrice()) ||
                            TextUtils.isEmpty(tips.get(1).getRemark())))) {
                // An empty first content keeps the default title string.
                if (!TextUtils.isEmpty(tips.get(0).getContent())) {
                    title = tips.get(0).getContent();
                }

                CommonDialog.showSimpleDialog(title, tips.get(1).getContent(),
                        this.activity.getString(R.string.dialog_btn_giveuppayment_ok_cancel),
                        this.activity.getString(R.string.dialog_btn_giveuppayment_no_cancel),
                        this.activity,
                        (result) -> onCancelDialogAnswer(cb, result)
                );
                return true;
            } else if (tips.size() >= 2 && tips.get(0) != null &&
                    tips.get(1) != null) { // 不止一个提示的情况
                if (!TextUtils.isEmpty(tips.get(0).getContent())) {
                    title = tips.get(0).getContent();
                }

                // 创建对话框
                View dialogView = CommonDialog.showCommonDialog(R.layout.dialog_viphint, title, true, null,
                        activity.getString(R.string.dialog_btn_giveuppayment_ok_cancel),
                        activity.getString(R.string.dialog_btn_giveuppayment_no_cancel),
                        activity, result -> onViewDialogAnswer(cb, result));

                // 列表
                YRecyclerView listview = dialogView.findViewById(R.id.cn_lists);
                // 数据
                List<PayReturnTipRes> lists = new ArrayList<>();
                // Copied into a new list so the adapter holds its own rows, starting after the
                // title tip at index 0.
                lists.addAll(tips.subList(1, tips.size()));
                // 适配器
                SuperAdapter<PayReturnTipRes> adapter =
                        new SuperAdapter<PayReturnTipRes>(activity,
                                lists, R.layout.item_viphint) {
                            @Override
                            public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition,
                                               PayReturnTipRes payReturnTipRes) {
                                viewHolder.setText(R.id.item_viphint_title,
                                        payReturnTipRes.getContent());
                                viewHolder.setText(R.id.item_viphint_price,
                                        payReturnTipRes.getPrice());
                                TextView content = viewHolder.getView(R.id.item_viphint_des);
                                content.setText(payReturnTipRes.getRemark());
                                RelativeLayout root =
                                        viewHolder.getView(R.id.item_viphint_root);
                                RecyclerView.LayoutParams lp =
                                        (RecyclerView.LayoutParams) root.getLayoutParams();
                                // Each row gets a 12dp bottom gap except the last; with two rows,
                                // position 0 gets 12dp and position 1 gets 0.
                                lp.setMargins(0, 0, 0,
                                        layoutPosition == lists.size() - 1 ? 0 :
                                                DimenUtils.dp2px(12));
                            }
                        };

                // 设置
                listview.setSimpleAdapter(adapter);
            } else { // 回退到最不济的情况
                // Reached when fewer than two tips are held or either of the first two is null.
                CommonDialog.showGiveUpPaymentDialog(activity,
                        res -> onPlainDialogAnswer(cb, res));
            }
            return true;
        } else { // 回退到最不济的情况
            CommonDialog.showGiveUpPaymentDialog(activity,
                    res -> onPlainDialogAnswer(cb, res));
        }
        return true;
    }

    /**
     * 如果exitJson中包含orderType和vipType的参数，将会获取支付返回弹框内容
     */
    public void requestPayReturnTip(String exitJson) {
        // Both values are compared below with TextUtils.equals, which treats two nulls as equal.
        String orderType = CommonUtils.getQueryParam(exitJson, "orderType");
        String vipType = CommonUtils.getQueryParam(exitJson, "vipType");

        // A new request goes out when either orderType or vipType differs from the last values
        // sent. If neither changes, the stored pair and the loaded tips stay as they are.
        if (!TextUtils.equals(orderType, this.orderType) || !TextUtils.equals(vipType,
                this.vipType)) {
            this.orderType = orderType;
            this.vipType = vipType;

            PayReturnTipReq req = new PayReturnTipReq(this.orderType, this.vipType);
            AppraiseViewModels.PayReturnTipViewModel viewModel =
                    activity.getViewModel(AppraiseViewModels.PayReturnTipViewModel.class);
            // The response is parsed as an array of tip objects from the payReturnTip path.
            viewModel
                    .setBlocking(false)
                    .loadWithHeader("/v6_5/paramter/payReturnTip", req, PayReturnTipRes[].class);
        }
    }

    /**
     * 是否取消了
     */
    public void setCancelled(boolean cancelled) {
        // Lets callers mark the payment as cancelled; a confirming answer in any of the three
        // dialogs sets it back to false.
        this.cancelled = cancelled;
    }

}
