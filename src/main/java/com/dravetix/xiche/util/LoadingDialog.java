/*
 * Loading dialog whose frame animation runs only while the dialog is shown: show starts the
 * image's AnimationDrawable and hide stops it. onCreate makes the window transparent and undimmed
 * and puts a white, rounded, shadowed background behind the image.
 */
package com.dravetix.xiche.util;

import dimen.DimenUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dravetix.xiche.R;

import background.BackgroundUtil;

public class LoadingDialog extends AlertDialog {

  private ImageView myloading_image_id;

  public LoadingDialog(Context context) {
    super(context, R.style.MyDialogStyle);
  }

  @Override
  public void hide() {
    super.hide();
    if (null != myloading_image_id) {
      // The image's drawable must be an AnimationDrawable, or this cast throws.
      AnimationDrawable animationDrawable = (AnimationDrawable) myloading_image_id.getDrawable();
      if (animationDrawable.isRunning()) {
        animationDrawable.stop();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_tips_loading);
    if (null != getWindow()) {
      // Clearing the dim flag and setting the dim amount to 0 keep the screen behind the dialog at
      // full brightness.
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      getWindow().setDimAmount(0);
    }

    myloading_image_id = (ImageView) findViewById(R.id.myloading_image_id);
    BackgroundUtil.setShadowBackground(
        findViewById(R.id.myloading_image_root),
        Color.WHITE,
        DimenUtils.dp2px(10),
        Color.parseColor("#80CBCBCB"),
        DimenUtils.dp2px(10),
        0,
        DimenUtils.dp2px(3)
    );
  }

  @Override
  public void show() {
    super.show();
    // On the first show, Dialog.show runs onCreate inside super.show(), so the image is already
    // found here.
    if (null != myloading_image_id) {
      AnimationDrawable animationDrawable = (AnimationDrawable) myloading_image_id.getDrawable();
      if (!animationDrawable.isRunning()) {
        animationDrawable.start();
      }
    }
  }
}
