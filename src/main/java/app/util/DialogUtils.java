/*
 * Builds and shows an alert dialog with a positive and a negative button. The dialog is made
 * non-cancelable, so back presses and outside taps are ignored and only a button closes it. The
 * supplied dismiss listener then runs.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    public static void showDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).create();
        dialog.setCancelable(false);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }
}
