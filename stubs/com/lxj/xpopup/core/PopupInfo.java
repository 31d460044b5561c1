// Stand-in for com.lxj.xpopup.core.PopupInfo (XPopup library, not served by any registry):
// the settings a builder gives the popup it shows.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public View atView;
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean isDestroyOnDismiss;
    public boolean autoOpenSoftInput;
    public boolean hasStatusBar = true;
    /**
     * Never read by the stub, which always draws in the activity's window; XPopup uses its own
     * dialog unless this is true.
     */
    public boolean isViewMode;
    public XPopupCallback xPopupCallback;
}
