/*
 * A callback passing the clicked View itself rather than a position.
 */
package com.brilerix.com.carhousekeeper.listener;

import android.view.View;

public interface QueryIllegalDetailChooseListener {
    void getPosition(View v);
}
