/*
 * Runs a repeating tick on the looper taken from the a field of the h.a.a_2 class: the constructor
 * posts message 0 with a 60-second delay, and each handled message calls the subclass's a() and
 * reposts, so a() runs roughly once a minute.
 */
package com.efs.sdk.base.a.i;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public abstract class a_2 extends Handler {

    public com.efs.sdk.base.a.d.a_2 a;
    public a_2() {
        super(com.efs.sdk.base.a.h.a.a_2.a.getLooper());
        sendEmptyMessageDelayed(0, 60000L);
    }

    public abstract void a();
    @Override
    public void handleMessage(@NonNull Message message) {
        super.handleMessage(message);
        a();
        sendEmptyMessageDelayed(0, 60000L);
    }
}
