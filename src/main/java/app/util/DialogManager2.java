/*
 * Keeps one app-wide PopupWindow. Each show call closes the previous popup, inflates the layout,
 * sets the listener on each click id found, and shows a focusable full-size popup at the bottom of
 * the anchor's window. The inflated view is returned for the caller to fill in.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows one bottom sheet at a time (a layout in a popup window at the bottom of the anchor's
 * window); the given ids get the click listener.
 */
public class DialogManager2 {

    private static final DialogManager2 INSTANCE = new DialogManager2();

    private PopupWindow popupWindow;

    public static DialogManager2 getInstance() {
        return INSTANCE;
    }

    public View showDialog(Activity activity, int layoutId, View anchor, int[] clickIds, View.OnClickListener listener) {
        dismiss();
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        if (clickIds != null) {
            for (int id : clickIds) {
                View clickView = view.findViewById(id);
                if (clickView != null) clickView.setOnClickListener(listener);
            }
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that outside touches can close the popup. Transparent
        // keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // With no anchor, or a finishing activity, the popup is created but not shown, and the
        // field keeps it until the next dismiss.
        if (anchor != null && !activity.isFinishing()) {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
        return view;
    }

    public void dismiss() {
        if (popupWindow != null) {
            PopupWindow p = popupWindow;
            popupWindow = null;
            if (p.isShowing()) p.dismiss();
        }
    }
}
