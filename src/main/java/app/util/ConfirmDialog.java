/*
 * Builds a new AlertDialog on every show call. The negative button always reads 取消, and the
 * positive button uses confirmText, falling back to 确定 when that is empty. Both buttons report the
 * code passed to the constructor, so one listener can tell several dialogs apart. The title is set
 * only when it is non-empty, and the last shown dialog is kept so dismiss can close it.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import callback.AuthCallback;
import listener.ConfirmDialogListener;

/**
 * A title, a message, a cancel button and a confirm button; the listener gets the dialog's code
 * back with either button.
 */
public class ConfirmDialog {

    private final int code;
    private final String title;
    private final String content;
    private final String confirmText;
    /**
     * Both callbacks are optional, and null ones are skipped.
     */
    private ConfirmDialogListener listener;
    private AuthCallback onConfirm;
    private AlertDialog dialog;

    public ConfirmDialog(int code, String title, String content, String confirmText) {
        this.code = code;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
    }

    public ConfirmDialog(int code, String content, String confirmText) {
        this(code, null, content, confirmText);
    }

    public ConfirmDialog setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /** Runs after the listener when the confirm button is pressed. */
    public ConfirmDialog setOnConfirm(AuthCallback onConfirm) {
        this.onConfirm = onConfirm;
        return this;
    }

    public void show(Activity activity) {
        // A missing or finishing activity shows nothing and leaves any earlier dialog reference in
        // place.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setNegativeButton("取消", (d, which) -> {
                    if (listener != null) listener.onConCancelClicked(code);
                })
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, (d, which) -> {
                    if (listener != null) listener.onConfirmClicked(code);
                    if (onConfirm != null) onConfirm.onCallback();
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        dialog = builder.show();
    }

    public void dismiss() {
        // Does nothing before the first show or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
