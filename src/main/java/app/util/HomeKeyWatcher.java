/*
 * Turns the system's close-system-dialogs broadcast into a home-press callback. setListener must
 * come first, because it also creates the receiver; register and unregister then act on that
 * receiver through the stored context, and both do nothing until it exists. Only the "homekey"
 * reason reaches the listener.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
    private Context context;
    private IntentFilter filter;
    private HomePressListener listener;
    private HomeKeyReceiver receiver;

    public interface HomePressListener {
        void onHomePressed();
    }

    /**
     * Inner rather than static, so it reads the outer listener when each broadcast arrives. A
     * broadcast with no reason extra, or one arriving while the listener is null, is dropped.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        public final String homeKeyValue;
        public final String reasonKey;
        public final String recentAppsKey;

        public HomeKeyReceiver() {
            this.reasonKey = "reason";
            this.recentAppsKey = "recentapps";
            this.homeKeyValue = "homekey";
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String stringExtra = intent.getStringExtra("reason");
                if (stringExtra == null || HomeKeyWatcher.this.listener == null) {
                    return;
                }
                if (stringExtra.equals(this.homeKeyValue)) {
                    HomeKeyWatcher.this.listener.onHomePressed();
                } else if (stringExtra.equals(this.recentAppsKey)) {
                    // recent apps pressed: no action
                }
            }
        }
    }

    public HomeKeyWatcher(Context context) {
        this.context = context;
        this.filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    public void setListener(HomePressListener homePressListener) {
        this.listener = homePressListener;
        // A new receiver is built on every call, and register and unregister use whichever
        // instance is current. Set the listener before register and do not replace it until after
        // unregister.
        this.receiver = new HomeKeyReceiver();
    }

    public void register() {
        HomeKeyReceiver homeKeyReceiver = this.receiver;
        if (homeKeyReceiver != null) {
            this.context.registerReceiver(homeKeyReceiver, this.filter);
        }
    }

    public void unregister() {
        HomeKeyReceiver homeKeyReceiver = this.receiver;
        if (homeKeyReceiver != null) {
            this.context.unregisterReceiver(homeKeyReceiver);
        }
    }
}
