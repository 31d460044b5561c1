/*
 * Shows a centered popup whose layout, clickable view ids and shared click listener all come from
 * the caller. The optional callback runs once the layout exists, and only then is the one listener
 * attached to every listed id, so the listener must tell views apart by id. showDialog wraps this
 * instance in an XPopup builder that closes on outside touch, destroys the view after dismissal
 * and shows no shadow or status bar.
 */
package com.dravetix.xiche.ui.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;

import com.lxj.xpopup.XPopup;

import callback.AuthCallback;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.DrawableRes;

public class CNCommonPopup extends CenterPopupView {
  private AuthCallback mInotification;
  @DrawableRes
  private int layoutId;
  //id
  private int[] mIds;

  private View.OnClickListener mClickListener;

  public CNCommonPopup(@NonNull Context context, @LayoutRes int layoutId,
                       AuthCallback mInotification,
                       int[] ids, View.OnClickListener clickListener) {
    super(context);
    this.layoutId = layoutId;
    this.mIds = ids;
    this.mClickListener = clickListener;
    this.mInotification = mInotification;
  }

  @Override
  public int getImplLayoutId() {
    return layoutId;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    if (null != mInotification) {
      // Runs before the click listeners are attached.
      mInotification.onCallback();
    }
    if (null != mIds && mIds.length > 0) {
      for (int i = 0; i < mIds.length; i++) {
        // Each id must exist in the inflated layout, because findViewById returns null for a
        // missing id and this call then fails.
        findViewById(mIds[i]).setOnClickListener(mClickListener);
      }
    }

  }

  @Override
  public void onShow() {
    super.onShow();
  }

  public void showDialog() {
    new XPopup.Builder(getContext())
            .dismissOnTouchOutside(true)
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .hasStatusBar(false)
            .asCustom(this)
            .show();
  }
}
