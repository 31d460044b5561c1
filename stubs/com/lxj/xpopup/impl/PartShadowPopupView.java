// Stand-in for com.lxj.xpopup.impl.PartShadowPopupView (XPopup library, not served by any registry):
// a full-width popup dropped under its anchor view (builder atView); only the screen below the
// anchor is dimmed and takes the touch that dismisses it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContentParams() {
        FrameLayout.LayoutParams lp = params(LayoutParams.MATCH_PARENT, Gravity.TOP);
        if (popupInfo.atView != null) lp.topMargin = anchorBottom();
        return lp;
    }

    @Override
    public BasePopupView show() {
        super.show();
        if (isShow() && popupInfo.atView != null && popupInfo.hasShadowBg) {
            // Dim only below the anchor: the layer is clear and draws its shade from the anchor down.
            setBackgroundColor(0);
            final int top = anchorBottom();
            setBackground(new android.graphics.drawable.ColorDrawable(0x7F000000) {
                @Override
                public void draw(android.graphics.Canvas canvas) {
                    canvas.save();
                    canvas.clipRect(0, top, canvas.getWidth(), canvas.getHeight());
                    super.draw(canvas);
                    canvas.restore();
                }
            });
        }
        return this;
    }
}
