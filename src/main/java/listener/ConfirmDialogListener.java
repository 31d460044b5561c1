/*
 * Lets one listener serve several dialogs, which it tells apart by the id.
 */
package listener;

/** The two buttons of a confirm dialog; the int tells which dialog or action it was. */
public interface ConfirmDialogListener {
    void onConfirmClicked(int id);

    void onConCancelClicked(int id);
}
