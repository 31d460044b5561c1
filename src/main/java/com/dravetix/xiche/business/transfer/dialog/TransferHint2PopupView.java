/*
 * Bottom sheet that shows the fixed dialog_transfer_orderupdatehint layout and closes when its
 * popup_transferupdate_close control is tapped; the base onCreate runs first, then the close
 * listener is attached.
 */
package com.dravetix.xiche.business.transfer.dialog;

import android.view.View;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.lxj.xpopup.core.BottomPopupView;

import androidx.annotation.NonNull;

public class TransferHint2PopupView extends BottomPopupView {

    public TransferHint2PopupView(@NonNull BaseActivity context) {
        super(context);
    }

    private void closePopup(View view) {
        dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        findViewById(R.id.popup_transferupdate_close).setOnClickListener(v -> closePopup(v));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_transfer_orderupdatehint;
    }
}
