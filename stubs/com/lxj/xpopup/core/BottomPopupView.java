// Stand-in for com.lxj.xpopup.core.BottomPopupView (XPopup library, not served by any registry):
// a popup whose content fills the width at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Unlike XPopup's, this bottom popup cannot be dragged closed, so onDrag is never called.
 */
public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContentParams() {
        return params(LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    }
}
