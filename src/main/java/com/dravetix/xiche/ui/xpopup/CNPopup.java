/*
 * Builds a centered dialog with a title that can draw a gradient, two text buttons and a content
 * area holding a view the caller supplies. bindData stores the values and calls bindView. Before
 * onCreate has found the views, bindView returns early, and onCreate calls it again, so data may
 * be bound before or after the popup is created. Width and maximum height are derived from the
 * screen size.
 */
package com.dravetix.xiche.ui.xpopup;

import dimen.DimenUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.view.fonts.GradientColorTextView;
import com.lxj.xpopup.core.CenterPopupView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class CNPopup extends CenterPopupView {
  private View rootView;
  private String title;
  private String btntxt1;
  private String btntxt2;
  private TextView cn_btn1;
  private TextView cn_btn2;
  private GradientColorTextView cn_title;
  private LinearLayout cn_dialog;
  private LinearLayout cn_content;
  private View.OnClickListener onClickListener;
  private boolean isGradient;


  public CNPopup(@NonNull Context context) {
    super(context);
  }


  @Override
  public int getImplLayoutId() {
    return R.layout.dialog_customcn;
  }

  /**
   * 弹窗最大高度为屏幕高度的80%
   */
  @Override
  public int getMaxHeight() {
    // Caps height at 80% of the screen, for example 1600 px on a 2000 px tall screen.
    return (int) (DimenUtils.getScreenHeight() * 0.8);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    cn_btn1 = (TextView) findViewById(R.id.cn_btn1);
    cn_btn2 = (TextView) findViewById(R.id.cn_btn2);
    cn_title = (GradientColorTextView) findViewById(R.id.cn_title);
    cn_dialog = (LinearLayout) findViewById(R.id.cn_dialog);
    ViewGroup.LayoutParams layoutParams = cn_dialog.getLayoutParams();
    // Multiplying before dividing keeps precision: a 1080 px wide screen gives 1080*280/376 = 804
    // px.
    layoutParams.width = DimenUtils.getScreenWidth() * 280 / 376;
    cn_dialog.setLayoutParams(layoutParams);
    cn_content = (LinearLayout) findViewById(R.id.cn_content);
    bindView();
  }

  @Override
  public void onShow() {
    super.onShow();
  }

  private void bindView() {
    // cn_content is only assigned in onCreate, so this guard defers binding until the views exist.
    if (null == cn_content) {
      return;
    }
    cn_title.setGradient(isGradient);
    cn_title.setText(title);
    // A null or empty button text leaves the layout's own text in place.
    if (!TextUtils.isEmpty(btntxt1)) {
      cn_btn1.setText(btntxt1);
    }
    if (!TextUtils.isEmpty(btntxt2)) {
      cn_btn2.setText(btntxt2);
    }
    // Both buttons share one listener, which has to tell them apart by view id.
    cn_btn1.setOnClickListener(onClickListener);
    cn_btn2.setOnClickListener(onClickListener);

    // Clearing first makes a re-bind replace the earlier content view; a rootView that already has
    // another parent makes addView throw.
    cn_content.removeAllViews();
    if (null != rootView) {
      cn_content.addView(rootView);
    }
  }

  public void bindData(View rootView, @StringRes int title, String btntxt1, String btntxt2, OnClickListener onClickListener) {
    bindData(rootView, false, getResources().getString(title), btntxt1, btntxt2, onClickListener);
  }

  public void bindData(View rootView, boolean isGradient, String title, String btntxt1, String btntxt2, OnClickListener onClickListener) {
    this.title = title;
    this.btntxt1 = btntxt1;
    this.btntxt2 = btntxt2;
    this.rootView = rootView;
    this.isGradient = isGradient;
    this.onClickListener = onClickListener;
    bindView();
  }

  public void bindData(View rootView, @StringRes int title, @StringRes int btntxt1, @StringRes int btntxt2, OnClickListener onClickListener) {
    bindData(rootView, false, getResources().getString(title), getResources().getString(btntxt1), getResources().getString(btntxt2), onClickListener);
  }

  /**
   * Leaves the button texts and the gradient flag as they were last bound.
   */
  public void bindData(View rootView, String title, OnClickListener onClickListener) {
    this.title = title;
    this.rootView = rootView;
    this.onClickListener = onClickListener;
    bindView();
  }

  public void bindData(View rootView, @StringRes int title, OnClickListener onClickListener) {
    bindData(rootView, getResources().getString(title), onClickListener);
  }
}
