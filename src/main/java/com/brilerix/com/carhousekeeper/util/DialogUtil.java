/*
 * Builds an AlertDialog that the back key and outside touches cannot dismiss, so the user must
 * press a button. Both buttons pass back the type given at construction, so one listener can tell
 * apart several dialogs on the same screen.
 */
package com.brilerix.com.carhousekeeper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brilerix.com.carhousekeeper.listener.DialogClickListener;

/**
 * A confirm dialog: title, optional message, "确定" and (with a listener, in showDialog) "取消";
 * the buttons report the dialog's type (101 notice, 102 update, 103 confirm...) to the listener.
 */
public class DialogUtil {
    private final int type;
    private final String title;
    private final String message;
    private DialogClickListener listener;

    public DialogUtil(int type, String title, String message) {
        this.type = type;
        this.title = title;
        this.message = message;
    }

    public DialogUtil(int type, String title, String message, String hint) {
        // The four-argument form shows hint only when message is null or empty.
        this(type, title, TextUtils.isEmpty(message) ? hint : message);
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void showDialog(Activity activity) {
        show(activity, true);
    }

    /** The same dialog with the confirm button only. */
    public void showDialogconfirm(Activity activity) {
        show(activity, false);
    }

    private void show(Activity activity, boolean withCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
        // Without a message the dialog shows the title alone.
        if (!TextUtils.isEmpty(message)) builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener the confirm button only closes the dialog.
                if (listener != null) listener.onConfirmClicked(type);
            }
        });
        // The cancel button is added only when asked for and a listener exists, so showDialog
        // without a listener also shows confirm alone.
        if (withCancel && listener != null) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onConCancelClicked(type);
                }
            });
        }
        builder.setCancelable(false).show();
    }
}
