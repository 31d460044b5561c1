// Stand-in for com.lxj.xpopup.core.CenterPopupView (XPopup library, not served by any registry):
// a popup whose content sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContentParams() {
        return params(LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
