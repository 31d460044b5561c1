// Stand-in for com.lxj.xpopup.core.AttachPopupView (XPopup library, not served by any registry):
// a popup whose content hangs just under its anchor view (builder atView), from the anchor's left edge.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContentParams() {
        // Always below here; XPopup flips above when space below is short.
        FrameLayout.LayoutParams lp = params(LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        if (popupInfo.atView != null) {
            lp.topMargin = anchorBottom();
            lp.leftMargin = anchorLeft();
        }
        return lp;
    }
}
