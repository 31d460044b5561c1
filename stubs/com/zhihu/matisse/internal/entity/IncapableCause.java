// Stand-in for com.zhihu.matisse.internal.entity.IncapableCause (Matisse, not served by any registry):
// why a filter turned an item down, and how to tell the user.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.widget.Toast;

public class IncapableCause {
    public static final int TOAST = 0;
    public static final int DIALOG = 1;
    public static final int NONE = 2;

    private final int form;
    private final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        if (cause == null || cause.form == NONE) return;
        // DIALOG is shown as a toast too, where the real class opens a dialog for it.
        Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show();
    }
}
