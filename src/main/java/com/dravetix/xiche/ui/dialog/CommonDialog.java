/*
 * Static helpers that show confirmation and notice popups through XPopup, most built on CNPopup
 * with two buttons cn_btn1 and cn_btn2. Most helpers close the previous popup through the shared
 * mPopup before showing a new one, so at most one of them is tracked at a time. The string-id
 * helpers resolve text and fall through to showSimpleDialog and then showCommonDialog, which maps
 * the two buttons to true and false. showTipDialog uses ConfirmDialog instead and never touches
 * mPopup.
 */
package com.dravetix.xiche.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.mine.res.OrderInfo;
import com.dravetix.xiche.ui.xpopup.CNPopup;
import com.lxj.xpopup.core.CenterPopupView;

import com.lxj.xpopup.XPopup;

import callback.AuthCallback;
import listener.ConfirmDialogListener;
import callback.DataCallback;

import app.ui.ext.ScreenUtils;

import app.order.view.WriteOffQrCodePresenter;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.ConfirmDialog;

/**
 * 公共dialog
 */
public class CommonDialog {
    /**
     * Last popup shown by these helpers, so dismissPopup can close it from anywhere; it is
     * replaced on each show and not cleared on dismiss.
     */
    private static CenterPopupView mPopup;


    /**
     * Returns true only when a popup was showing and has been told to dismiss.
     */
    public static boolean dismissPopup() {
        if (mPopup != null && mPopup.isShow()) {
            mPopup.dismiss();
            return true;
        }
        return false;
    }


    /**
     * The hint is parsed as HTML when the layout has hintTex. cn_btn1 reports true, cn_btn2
     * reports false, and a touch outside closes without any callback. The inflated view is
     * returned so the caller can adjust it.
     */
    public static View showCommonDialog(int layoutId, String title, boolean isShowTitle, String hint, String yesBtName, String cancelBtName, final BaseActivity activity, final DataCallback<Boolean> dataCallback) {
        dismissPopup();
        mPopup = new CNPopup(activity);
        View view = CommonUtils.inflateLayout(activity, layoutId);

        TextView hintTex = view.findViewById(R.id.hintTex);
        if (hintTex != null) {
            hintTex.setText(Html.fromHtml(hint));
        }

        ((CNPopup) mPopup).bindData(view, isShowTitle, title, yesBtName, cancelBtName, v -> {
            switch (v.getId()) {
                case R.id.cn_btn1:
                    mPopup.dismiss();
                    if (dataCallback != null) {
                        dataCallback.getOneT(true);
                    }
                    break;
                case R.id.cn_btn2:
                    mPopup.dismiss();
                    if (dataCallback != null) {
                        dataCallback.getOneT(false);
                    }
                    break;
                default:
                    break;
            }
        });

        // Destroyed on dismiss, with no shadow background and no status bar space.
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .hasStatusBar(false)
                .asCustom(mPopup)
                .show();
        return view;
    }

    /**
     * Resolves content and button texts here; the title id is resolved by showWithTitleStrings.
     */
    public static void showWithResIds(@StringRes int titleId, @StringRes int contentId, @StringRes int yesBtNameId, @StringRes int cancelBtNameId, final BaseActivity activity,
                                      final DataCallback<Boolean> dataCallback) {
        String content = activity.getString(contentId);
        String yesBtName = activity.getString(yesBtNameId);
        String cancelBtName = activity.getString(cancelBtNameId);
        showWithTitleStrings(titleId, content, yesBtName, cancelBtName, activity, dataCallback);
    }

    public static void showWithTitleStrings(@StringRes int titleId, String content, String yesBtName, String cancelBtName, final BaseActivity activity,
                                            final DataCallback<Boolean> dataCallback) {
        String title = activity.getString(titleId);
        showSimpleDialog(title, content, yesBtName, cancelBtName, activity, dataCallback);
    }

    /**
     * Passes false for isShowTitle, whatever the title given.
     */
    public static void showWithTitle(@LayoutRes int layoutId, String title, String content, String yesButtonText, String noButtonText, final BaseActivity activity, final DataCallback<Boolean> dataCallback) {
        showCommonDialog(layoutId, title, false, content, yesButtonText, noButtonText, activity, dataCallback);
    }

    public static void showGiveUpPaymentDialog(final BaseActivity activity, final DataCallback<Boolean> dataCallback) {
        showWithResIds(R.string.dialog_giveuppayment_tip_title, R.string.dialog_giveuppayment_hint, R.string.dialog_btn_giveuppayment_ok_cancel, R.string.dialog_btn_giveuppayment_no_cancel, activity, dataCallback);
    }

    /**
     * Needs dialog_cancel to contain hintTex, as it is used without a null check. Only cn_btn1
     * confirms; cn_btn2 just closes.
     */
    public static void showCancelDialog(String hint, final BaseActivity activity, final AuthCallback confirmCallback) {
        dismissPopup();
        mPopup = new CNPopup(activity);
        View view = CommonUtils.inflateLayout(activity, R.layout.dialog_cancel);
        TextView hintTex = view.findViewById(R.id.hintTex);
        hintTex.setText(hint);

        ((CNPopup) mPopup).bindData(view, R.string.dialog_tips_title, R.string.dialog_btn_confirm_cancel, R.string.dialog_btn_no_cancel, v -> {
            switch (v.getId()) {
                case R.id.cn_btn1:
                    mPopup.dismiss();
                    if (confirmCallback != null) {
                        confirmCallback.onCallback();
                    }
                    break;
                case R.id.cn_btn2:
                    mPopup.dismiss();
                    break;
                default:
                    break;
            }
        });

        new XPopup.Builder(activity)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .hasStatusBar(false)
                .asCustom(mPopup)
                .show();
    }

    public static void showSimpleDialog(String title, String content, String yesButtonText, String noButtonText, final BaseActivity activity, final DataCallback<Boolean> dataCallback) {
        showCommonDialog(R.layout.dialog_cancel, title, false, content, yesButtonText, noButtonText, activity, dataCallback);
    }


    /*
     *取消券弹窗
     */
    public static void showCancelRefundDialog(final BaseActivity mActivity, final AuthCallback confirmCallback) {
        dismissPopup();
        mPopup = new CNPopup(mActivity);
        View view = CommonUtils.inflateLayout(mActivity, R.layout.dialog_cancelrefund);
        view.findViewById(R.id.cancelrefund_btn).setOnClickListener(v -> {
            mPopup.dismiss();
            CommonUtils.openWebPage(mActivity, AppConfig.buildActivityUrl("rules?type=coupon&title=使用规则"), "使用规则");
        });

        ((CNPopup) mPopup).bindData(view, R.string.dialog_tips_title, R.string.dialog_btn_cancel, R.string.dialog_btn_ok, v -> {
            switch (v.getId()) {
                case R.id.cn_btn1:
                    mPopup.dismiss();
                    break;
                case R.id.cn_btn2:
                    mPopup.dismiss();
                    if (confirmCallback != null) {
                        confirmCallback.onCallback();
                    }
                    break;
                default:
                    break;
            }
        });

        new XPopup.Builder(mActivity)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .hasStatusBar(false)
                .asCustom(mPopup)
                .show();
    }

    /**
     * Uses ConfirmDialog with id 104, so dismissPopup cannot close it; both buttons close it, and
     * only confirm runs the callback.
     */
    public static void showTipDialog(String msg, Activity activity, final AuthCallback confirmCallback) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(104, "温馨提示", msg, "确定");
        confirmDialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onConCancelClicked(int id) {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirmClicked(int id) {
                confirmDialog.dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onCallback();
                }
            }
        });
        confirmDialog.show(activity);
    }

    /**
     * 核销码弹窗
     */
    public static void showWriteOffQrDialog(final BaseActivity activity, OrderInfo.WashBeautyOrderBean washBeautyOrderBean) {
        // A null activity returns before closing any popup that is open.
        if (activity == null) return;
        dismissPopup();
        mPopup = new CenterPopupView(activity) {
            private WriteOffQrCodePresenter helper;

            @Override
            public int getMaxWidth() {
                int screenWidth = ScreenUtils.getScreenWidth(getContext());
                // Width is 320/375 of the screen, so a 1080-pixel screen gives at most 921.
                return screenWidth * 320 / 375;
            }

            @Override
            public void onCreate() {
                super.onCreate();
                // Its release in onDismiss runs on every dismissal path.
                helper = new WriteOffQrCodePresenter(activity, findViewById(R.id.dialog_writeoffqrcode_root));
                helper.bindWashBeautyOrder(washBeautyOrderBean, null);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (helper != null)
                    helper.clearActivity();
            }

            @Override
            public int getImplLayoutId() {
                return R.layout.dialog_writeoffqrcode;
            }
        };

        new XPopup.Builder(activity)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .hasStatusBar(false)
                .asCustom(mPopup)
                .show();
    }

}
