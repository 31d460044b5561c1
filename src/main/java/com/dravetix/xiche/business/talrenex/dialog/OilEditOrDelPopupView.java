/*
 * Shows an attached popup with two tappable items and reports the choice through the listener:
 * true for the first (edit) item, false for the second (delete) item. Each click notifies the
 * listener if one was given and then dismisses the popup.
 */
package com.dravetix.xiche.business.talrenex.dialog;

import android.content.Context;
import android.view.View;

import com.dravetix.xiche.R;
import com.lxj.xpopup.core.AttachPopupView;

import listener.NoticeBarListener;

import androidx.annotation.NonNull;

public class OilEditOrDelPopupView extends AttachPopupView {
    /**
     * May be null; clicks then only dismiss the popup.
     */
    private NoticeBarListener mOnClickBtn;

    public OilEditOrDelPopupView(@NonNull Context context, NoticeBarListener mOnClickBtn) {
        super(context);
        this.mOnClickBtn = mOnClickBtn;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_oileditordel;
    }


    //创建的时候调用

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.dialog_oileditordelclick1).setOnClickListener(view -> onEditClick(view));
        findViewById(R.id.dialog_oileditordelclick2).setOnClickListener(view -> onDeleteClick(view));
    }

    private void onEditClick(View view) {
        if (null != mOnClickBtn)
            mOnClickBtn.onVisibilityChanged(true);
        dismiss();
    }

    private void onDeleteClick(View view) {
        if (null != mOnClickBtn)
            mOnClickBtn.onVisibilityChanged(false);
        dismiss();
    }
}
