/*
 * Keeps one app-wide Dialog. Every show call first dismisses the previous dialog, sets the
 * listener on each click id it finds, then builds a themed dialog whose window fills the screen.
 * The layout overloads inflate the layout and use the default style. All overloads return the
 * content view so callers can fill it in. As a static singleton, it holds the last dialog, and
 * with it that dialog's activity, until dismiss or the next show.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dravetix.xiche.R;

/**
 * Shows one full-window dialog at a time, from a layout or a ready view; the given ids get the
 * click listener. Showing another closes the one before.
 */
public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private Dialog dialog;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public View showDialog(Activity activity, int layoutId, int[] clickIds, View.OnClickListener listener, boolean cancelable) {
        return showDialog(activity, layoutId, clickIds, listener, null, cancelable);
    }

    public View showDialog(Activity activity, int layoutId, int[] clickIds, View.OnClickListener listener,
                           DialogInterface.OnDismissListener dismissListener, boolean cancelable) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        return showDialog(activity, R.style.MyDialogStyle, view, clickIds, listener, dismissListener, cancelable);
    }

    public View showDialog(Activity activity, int themeId, View view, int[] clickIds, View.OnClickListener listener,
                           DialogInterface.OnDismissListener dismissListener, boolean cancelable) {
        // Dismissing first keeps at most one dialog open. The old reference is dropped even when
        // the new dialog is then not shown.
        dismiss();
        if (clickIds != null) {
            for (int id : clickIds) {
                View clickView = view.findViewById(id);
                // Ids not found in the view are skipped.
                if (clickView != null) clickView.setOnClickListener(listener);
            }
        }
        if (activity == null || activity.isFinishing()) {
            // The view is still returned with its listeners set, but no dialog is shown.
            return view;
        }
        dialog = new Dialog(activity, themeId);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(dismissListener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
        return view;
    }

    public void dismiss() {
        if (dialog != null) {
            Dialog d = dialog;
            // The field is cleared before dismissing, so a call back into this manager from the
            // dismiss listener finds nothing to close again.
            dialog = null;
            if (d.isShowing()) {
                try {
                    d.dismiss();
                } catch (IllegalArgumentException e) {
                    // its window has already gone with the activity
                }
            }
        }
    }
}
