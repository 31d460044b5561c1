/*
 * Defines the two button callbacks for a dialog. Both pass back the same type number.
 */
package com.brilerix.com.carhousekeeper.listener;

/** The buttons of a DialogUtil; type is the number the dialog was made with. */
public interface DialogClickListener {
    void onConfirmClicked(int type);

    void onConCancelClicked(int type);
}
