/*
 * Routes sign-in and sharing to WeChat or QQ for a calling screen. Each WeChat login or share
 * builds a new WeChatShare and tears down the previous one. The answers fed back through
 * onWxAuthResult and onWxShareResult travel as local broadcasts within the app. QQ shares leave as
 * a plain text send intent started for a result. The screen must forward its onActivityResult
 * here, which reports success to the listener kept from the last shareParams call. Config is built
 * once in the constructor and read again on every WeChat request.
 */
package platform;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravetix.xiche.R;

import listener.ShareListener;
import listener.SocialCallback;
import share.ShareMessage;

/**
 * Entry to WeChat sign-in and WeChat/QQ sharing. WeChat goes through the WeChat SDK (WeChatShare),
 * whose answers WXHelperActivity hands back here. The QQ SDK is not in this build: as a stand-in,
 * QQ shares go to the QQ app as a plain text share.
 */
public class SocialHelper {
    /**
     * Request code of the QQ send intent; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_QQ_SHARE = 10103;
    private final Config config;
    private WeChatShare weChat;
    /**
     * Listener and message type of the latest QQ share; a second shareParams call overwrites both,
     * even if the first has not reported yet.
     */
    private ShareListener qqListener;
    private int qqType;

    public SocialHelper(String wxAppId, String wxAppSecret) {
        config = new Config(wxAppId, wxAppSecret);
    }

    public Config getConfig() {
        return config;
    }

    /** A fresh platform each time, so that its receivers and listeners belong to this request. */
    private WeChatShare weChat(Activity activity) {
        // At most one WeChatShare is alive at a time: the old one is torn down before the new one
        // is made.
        if (weChat != null) {
            weChat.onDestroy();
        }
        weChat = new WeChatShare(activity, config.wxAppId, config.wxAppSecret);
        // Read from config on every call, so setEnabled takes effect from the next login, not for
        // a login already running.
        weChat.setFetchUserInfo(config.enabled);
        return weChat;
    }

    public void loginWx(Activity activity, SocialCallback callback) {
        weChat(activity).login(callback);
    }

    public void shareMessage(Activity activity, ShareMessage message, ShareListener listener) {
        weChat(activity).share(listener, message);
    }

    public void shareParams(Activity activity, ShareMessage message, ShareListener listener) {
        // The shared text is the bundle's title, a space, then its targetUrl, the two keys
        // ShareParamFactory writes; title "Car wash" with url "u" gives "Car wash u". setPackage
        // sends it only to the QQ app's package, so without that app startActivityForResult
        // throws.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mobileqq")
                .putExtra(Intent.EXTRA_TEXT, message.getBundle().getString("title") + " " + message.getBundle().getString("targetUrl"));
        // Stored before the activity starts, so onActivityResult can report the share and its
        // type.
        qqListener = listener;
        qqType = message.getType();
        try {
            activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
        } catch (ActivityNotFoundException e) {
            // The listener may be null; a missing QQ app is then reported only through onError,
            // with the resource string.
            if (listener != null) {
                listener.onError(activity.getString(R.string.social_qq_uninstall));
            }
        }
    }

    /** Called from the sharing screen's onActivityResult: reports a QQ share that went out. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, results other than RESULT_OK and a null listener are all ignored,
        // so the screen can forward every result it gets.
        if (requestCode == REQUEST_QQ_SHARE && resultCode == Activity.RESULT_OK && qqListener != null) {
            qqListener.onShareSuccess(qqType);
        }
    }

    /** Hands the WeChat authorisation code (null when refused) to the waiting WeChatShare. */
    public void onWxAuthResult(Context context, String code) {
        // A refused authorisation is sent as the key_wx_auth_cancel_code marker, never as a null
        // extra. The action and extra key must match what the waiting side listens for.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("wx_auth_receiver_action")
                .putExtra("key_wx_auth_code", code == null ? "key_wx_auth_cancel_code" : code));
    }

    public void onWxShareResult(Context context, boolean success) {
        // The outcome travels as a boolean extra under key_wx_share_call_back.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("wx_share_receiver_action")
                .putExtra("key_wx_share_call_back", success));
    }

    /**
     * App id and secret are fixed at construction; enabled starts false, so user info is not
     * fetched until setEnabled(true) is called.
     */
    public static class Config {
        private final String wxAppId;
        private final String wxAppSecret;
        private boolean enabled;

        Config(String wxAppId, String wxAppSecret) {
            this.wxAppId = wxAppId;
            this.wxAppSecret = wxAppSecret;
        }

        /**
         * Only the app id is readable from outside; the secret has no getter and is passed on only
         * when a WeChatShare is built.
         */
        public String getWxAppId() {
            return wxAppId;
        }

        /** Whether a WeChat authorisation also fetches the user's info with the sign-in result. */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
