/*
 * A bottom sheet built on the XPopup library's BottomPopupView that shows the dialog_violationhint
 * layout and closes when its close view is tapped.
 */
package com.dravetix.xiche.business.violation.dialog;

import android.view.View;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.lxj.xpopup.core.BottomPopupView;

import androidx.annotation.NonNull;

public class ViolationPopupView extends BottomPopupView {

    public ViolationPopupView(@NonNull BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_violationhint;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If dialog_violationhint lacked the close view, findViewById would return null and this
        // line would throw.
        findViewById(R.id.popup_violation_close).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View newView) {
        dismiss();
    }
}
