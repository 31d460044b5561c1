/*
 * Keeps a single PopupWindow in one shared instance: each show first dismisses the previous popup,
 * then inflates the layout, wires the listener onto the listed ids and shows the popup full width
 * along the bottom of the parent's window. The inflated view is returned so the caller can fill
 * it; dismissPopWindow closes and forgets the popup.
 */
package com.brilerix.com.carhousekeeper.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** One popup at a time, shown at the bottom of the screen; the given ids get the click listener. */
public class showPopUpWindow {
    private static final showPopUpWindow INSTANCE = new showPopUpWindow();
    private PopupWindow popupWindow;

    public static showPopUpWindow instance() {
        return INSTANCE;
    }

    public View showPopupWindowGravityBOTTOM(Activity activity, int layoutId, View parent, int[] ids,
                                             View.OnClickListener listener) {
        dismissPopWindow(activity);
        // Inflated without a parent, so the layout root's own params are not applied; the popup's
        // size sets the width.
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        for (int id : ids) {
            View v = view.findViewById(id);
            // Ids missing from the layout are skipped.
            if (v != null) v.setOnClickListener(listener);
        }
        // Focusable, so the popup takes key events such as back.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background together with outside-touchable lets taps outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return view;
    }

    public void dismissPopWindow(Activity activity) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when nothing was showing, so the next show starts fresh.
        popupWindow = null;
    }
}
