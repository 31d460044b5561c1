/*
 * Wraps the WeChat open SDK for two jobs: sending share messages and running an OAuth login that
 * can end in a user profile. share() checks the app id and client, builds a WXMediaMessage from
 * the ShareMessage bundle via buildMessage and its per-type builders, and sends it; the result
 * comes back as a local broadcast to shareReceiver. authorize() and login() send a SendAuth
 * request, and authReceiver gets the code. login() hands the code to its callback, while
 * authorize() trades it for a token and profile on a worker thread and reports through handler.
 * Receivers are registered lazily and must be released with onDestroy().
 */
package platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import share.ShareMessage;
import share.ThirdPartyInfo;
import share.WxLoginResult;
import share.WxUserInfo;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.net.URL;

import app.util.CommonUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import listener.AuthListener;
import listener.ErrorListener;
import listener.ShareListener;
import listener.SocialCallback;

public final class WeChatShare implements SocialPlatform, LoginPlatform {
    /**
     * What codes posted to handler by the worker thread; any other value is ignored by
     * handleMessage.
     */
    private static final int MSG_ERROR = 10000;
    private static final int MSG_SUCCESS = 10001;
    private Activity activity;
    private String appId;
    private String appSecret;
    private boolean fetchUserInfo;
    /**
     * Null when the constructor got an empty appId; checkShareAvailable rejects that case before
     * any use, so every path past it sees a non-null api.
     */
    private IWXAPI api;
    /**
     * Written by the worker thread in requestUserInfo and read on the handler's thread in
     * createShareResult.
     */
    private WxUserInfo userInfo;
    private AuthListener authListener;
    /**
     * Once login() sets this it is never cleared, so later authorize() codes also go here instead
     * of to the token exchange.
     */
    private SocialCallback loginListener;
    private ShareListener shareListener;
    private BroadcastReceiver authReceiver;
    private BroadcastReceiver shareReceiver;
    @SuppressLint({"HandlerLeak"})
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After onDestroy() activity is null, so late results are dropped rather than calling
            // getString on a released activity.
            if (WeChatShare.this.activity != null && WeChatShare.this.authListener != null) {
                int what = msg.what;
                if (what != MSG_ERROR) {
                    if (what == MSG_SUCCESS) {
                        // Success is only reported with a parsed profile; a null userInfo is
                        // reported with the same cancel message as MSG_ERROR.
                        if (WeChatShare.this.userInfo != null) {
                            WeChatShare.this.authListener.onAuthSuccess(WeChatShare.this.createShareResult());
                        } else {
                            WeChatShare.this.authListener.onError(WeChatShare.this.activity.getString(R.string.social_cancel));
                        }
                    }
                } else {
                    WeChatShare.this.authListener.onError(WeChatShare.this.activity.getString(R.string.social_cancel));
                }
            }
        }
    };

    public WeChatShare(Activity activity, String appId, String appSecret) {
        this.activity = activity;
        this.appId = appId;
        this.appSecret = appSecret;
        if (!TextUtils.isEmpty(appId)) {
            // registerApp must run before sendReq and isWXAppInstalled are used, so it happens at
            // construction.
            this.api = WXAPIFactory.createWXAPI(activity, appId, true);
            this.api.registerApp(appId);
        }
    }

    /**
     * Runs on the thread from fetchAccessToken; network, URL or parse failures fall into the catch
     * and reach authListener as MSG_ERROR.
     */
    private void requestAccessToken(String code) {
        try {
            requestUserInfo(CommonUtils.parseJson(ShareUtils.httpGet(new URL(("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + this.appId + "&secret=" + this.appSecret + "&code=" + code) + "&grant_type=authorization_code")), WxLoginResult.class));
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /** Returns true when the path is empty or the file does not exist. */
    private boolean checkImageFile(String filePath) {
        // Returns false only when the path is non-empty and the file exists; both failure branches
        // report the same not-found message if a share listener is set.
        if (!TextUtils.isEmpty(filePath)) {
            if (new File(filePath).exists()) {
                return false;
            }
            ErrorListener errorListener = this.shareListener;
            if (errorListener == null) {
                return true;
            }
            errorListener.onError(this.activity.getString(R.string.social_img_not_found));
            return true;
        } else if (this.shareListener == null) {
            return true;
        } else {
            this.shareListener.onError(this.activity.getString(R.string.social_img_not_found));
            return true;
        }
    }

    /**
     * Returns false only when fillCommonFields finds a missing local image, which makes
     * buildMessage return null and share send nothing.
     */
    private boolean buildWebpageMessage(SendMessageToWX.Req request, WXMediaMessage msg, Bundle bundle, Bitmap thumbnail) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = bundle.getString("key_wx_web_url");
        msg.mediaObject = webpageObject;
        if (fillCommonFields(msg, bundle, thumbnail)) {
            return false;
        }
        request.transaction = newTransactionId("webpage");
        return true;
    }

    private boolean buildTextMessage(SendMessageToWX.Req request, WXMediaMessage msg, Bundle bundle) {
        WXTextObject textObject = new WXTextObject();
        String text = bundle.getString("key_wx_text");
        textObject.text = text;
        msg.mediaObject = textObject;
        // The text is also used as the description, since a text message has no separate summary
        // here.
        msg.description = text;
        request.transaction = newTransactionId("text");
        return true;
    }

    /**
     * Image sources in order of precedence: the bitmap passed in, then the key_wx_local_img path,
     * then the key_wx_img_res resource id; only a missing local file stops the share.
     */
    private boolean buildImageMessage(SendMessageToWX.Req request, WXMediaMessage msg, Bundle bundle, Bitmap thumbnailData) {
        if (thumbnailData != null) {
            // A mutable copy is handed to the SDK so the caller's bitmap is not the one inside the
            // message.
            Bitmap thumbData = thumbnailData.copy(thumbnailData.getConfig(), true);
            msg.mediaObject = new WXImageObject(thumbData);
            msg.thumbData = ShareUtils.compressThumbnail(thumbData, true);
        } else if (bundle.containsKey("key_wx_local_img")) {
            String imagePath = bundle.getString("key_wx_local_img");
            if (checkImageFile(imagePath)) {
                return false;
            }
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = imagePath;
            // The full file is decoded only to build the thumbnail; the image itself travels by
            // path.
            Bitmap thumbData = BitmapFactory.decodeFile(imagePath);
            msg.mediaObject = imageObject;
            msg.thumbData = ShareUtils.compressThumbnail(thumbData, true);
        } else {
            Bitmap thumbData = BitmapFactory.decodeResource(this.activity.getResources(), bundle.getInt("key_wx_img_res"));
            msg.mediaObject = new WXImageObject(thumbData);
            msg.thumbData = ShareUtils.compressThumbnail(thumbData, true);
        }
        request.transaction = newTransactionId("img");
        return true;
    }

    /**
     * Builds and returns its own WXMediaMessage, so the empty one from buildMessage is dropped for
     * this type.
     */
    private WXMediaMessage buildMiniProgramMessage(SendMessageToWX.Req request, Bundle bundle, Bitmap thumbData) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "http://www.miniapp.example";
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_USERNAME";
        miniProgramObject.path = bundle.getString("key_wx_path");
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = bundle.getString("key_wx_title");
        String summary = bundle.getString("key_wx_summary");
        if (TextUtils.isEmpty(summary)) {
            summary = "小程序消息Desc";
        }
        msg.description = summary;
        // Work on a copy so that only our own bitmap is recycled.
        if (thumbData != null) {
            // The copy replaces the parameter, so the recycle below frees only this copy and never
            // the caller's bitmap.
            thumbData = thumbData.copy(thumbData.getConfig(), true);
            msg.thumbData = ShareUtils.compressThumbnail(thumbData, true);
        }
        // When no bitmap was passed, thumbData stays null and the message has no thumbnail.
        if (thumbData != null) {
            thumbData.recycle();
        }
        // Uses the same "img" prefix as image messages.
        request.transaction = newTransactionId("img");
        return msg;
    }

    private boolean buildMusicMessage(SendMessageToWX.Req request, WXMediaMessage msg, Bundle bundle) {
        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = bundle.getString("key_wx_music_url");
        msg.mediaObject = musicObject;
        if (fillCommonFields(msg, bundle, null)) {
            return false;
        }
        request.transaction = newTransactionId("music");
        return true;
    }

    private boolean buildVideoMessage(SendMessageToWX.Req request, WXMediaMessage msg, Bundle bundle) {
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = bundle.getString("key_wx_video_url");
        msg.mediaObject = videoObject;
        if (fillCommonFields(msg, bundle, null)) {
            return false;
        }
        request.transaction = newTransactionId("video");
        return true;
    }

    /** Fills title, description and thumbnail; returns true when the local image is missing. */
    private boolean fillCommonFields(WXMediaMessage msg, Bundle bundle, Bitmap thumbnailData) {
        Bitmap thumbData;
        if (bundle.containsKey("key_wx_title")) {
            msg.title = bundle.getString("key_wx_title");
        }
        if (bundle.containsKey("key_wx_summary")) {
            msg.description = bundle.getString("key_wx_summary");
        }
        if (bundle.containsKey("key_wx_local_img") || bundle.containsKey("key_wx_img_res")) {
            if (bundle.containsKey("key_wx_local_img")) {
                String imagePath = bundle.getString("key_wx_local_img");
                if (checkImageFile(imagePath)) {
                    // Only a missing local file fails; a resource id is decoded without any check.
                    return true;
                }
                thumbData = BitmapFactory.decodeFile(imagePath);
            } else {
                thumbData = BitmapFactory.decodeResource(this.activity.getResources(), bundle.getInt("key_wx_img_res"));
            }
            msg.thumbData = ShareUtils.compressThumbnail(thumbData, true);
        } else if (thumbnailData != null) {
            msg.thumbData = ShareUtils.compressThumbnail(thumbnailData, true);
        }
        return false;
    }

    /**
     * Prefixes the current millisecond count, e.g. type "webpage" at millis 123 gives
     * "webpage123"; two requests of one type in the same millisecond get equal ids.
     */
    private String newTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Maps key_wx_type 0 to 5 onto text, image, music, video, webpage and mini program; a missing
     * key reads as 0 (text), and any other value leaves shareSuccess false, so null is returned.
     */
    private WXMediaMessage buildMessage(boolean isShareWxTimeline, SendMessageToWX.Req request, Bundle bundle, Bitmap thumbnailData) {
        int type = bundle.getInt("key_wx_type");
        boolean shareSuccess = false;
        WXMediaMessage msg = new WXMediaMessage();
        switch (type) {
            case 0:
                shareSuccess = buildTextMessage(request, msg, bundle);
                break;
            case 1:
                shareSuccess = buildImageMessage(request, msg, bundle, thumbnailData);
                break;
            case 2:
                shareSuccess = buildMusicMessage(request, msg, bundle);
                break;
            case 3:
                shareSuccess = buildVideoMessage(request, msg, bundle);
                break;
            case 4:
                shareSuccess = buildWebpageMessage(request, msg, bundle, thumbnailData);
                break;
            case 5:
                // Timeline cannot carry a mini program, so type 5 on the timeline is sent as an
                // image message built from the same bundle and thumbnail.
                if (!isShareWxTimeline) {
                    msg = buildMiniProgramMessage(request, bundle, thumbnailData);
                    shareSuccess = true;
                    break;
                } else {
                    shareSuccess = buildImageMessage(request, msg, bundle, thumbnailData);
                    break;
                }
        }
        if (!shareSuccess) {
            return null;
        }
        return msg;
    }

    private void fetchAccessToken(final String code) {
        // The token and profile requests are blocking HTTP calls, so they run off the calling
        // thread; results return only through handler.
        new Thread(() -> requestAccessToken(code)).start();
    }

    /** Returns true when sharing or login cannot proceed. */
    private boolean checkShareAvailable(ErrorListener errorListener) {
        if (TextUtils.isEmpty(this.appId)) {
            if (errorListener != null) {
                errorListener.onError(this.activity.getString(R.string.social_error_appid_empty));
            }
            return true;
        } else if (this.api.isWXAppInstalled()) {
            return false;
        } else {
            if (errorListener != null) {
                errorListener.onError(this.activity.getString(R.string.social_wx_uninstall));
            }
            return true;
        }
    }

    private void requestUserInfo(WxLoginResult loginResult) throws Exception {
        // Null loginResult comes from a failed parse of the token reply; both cases end as
        // MSG_ERROR without a network call.
        if (this.activity == null || loginResult == null) {
            this.handler.sendEmptyMessage(MSG_ERROR);
            return;
        }
        this.userInfo = CommonUtils.parseJson(ShareUtils.httpGet(new URL(("https://api.weixin.qq.com/sns/userinfo?access_token=" + loginResult.getAccessToken()) + "&openid=" + loginResult.getOpenId())), WxUserInfo.class);
        // The token reply is attached to the profile only when the caller asked for it through
        // setFetchUserInfo.
        if (isFetchUserInfo()) {
            this.userInfo.setLoginResult(loginResult);
        }
        this.handler.sendEmptyMessage(MSG_SUCCESS);
    }

    /**
     * Created once and reused, so repeated authorize or login calls do not add extra receivers.
     */
    private void registerAuthReceiver() {
        if (this.authReceiver == null) {
            this.authReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String code = intent.getStringExtra("key_wx_auth_code");
                    // A sentinel value in the code extra marks a cancelled auth, which is reported
                    // to authListener only and never to loginListener.
                    if (TextUtils.equals(code, "key_wx_auth_cancel_code")) {
                        if (WeChatShare.this.authListener != null && context != null) {
                            WeChatShare.this.authListener.onError(context.getString(R.string.social_cancel));
                        }
                    } else if (WeChatShare.this.loginListener != null) {
                        WeChatShare.this.loginListener.onAuthCode(code);
                    } else {
                        WeChatShare.this.fetchAccessToken(code);
                    }
                }
            };
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.authReceiver, new IntentFilter("wx_auth_receiver_action"));
        }
    }

    @Override
    public void setFetchUserInfo(boolean isFetch) {
        this.fetchUserInfo = isFetch;
    }

    @Override
    public void share(ShareListener listener, final ShareMessage shareMessage) {
        this.shareListener = listener;
        // Every failure below is reported through this listener; with a null listener share just
        // returns.
        if (!checkShareAvailable(listener)) {
            boolean isShareWxTimeline = false;
            if (shareMessage.getType() == ShareMessage.TYPE_WX_TIMELINE) {
                isShareWxTimeline = true;
            }
            // Timeline sharing needs a WeChat client with a high enough API level.
            if (isShareWxTimeline && this.api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
                ErrorListener errorListener = this.shareListener;
                if (errorListener != null) {
                    errorListener.onError(this.activity.getString(R.string.social_wx_version_low_error));
                    return;
                }
                return;
            }
            // The receiver is built once and keeps the ShareMessage of that first call, so later
            // shares report that first message's type to onShareSuccess.
            registerShareReceiver(shareMessage);
            SendMessageToWX.Req request = new SendMessageToWX.Req();
            // A null message means a missing local image or an unknown type; the listener has
            // already been told in the first case, and nothing is sent in either.
            request.message = buildMessage(isShareWxTimeline, request, shareMessage.getBundle(), shareMessage.getThumbnail());
            if (request.message != null) {
                request.scene = isShareWxTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                // sendReq returning false means the request never reached the client, so a toast
                // is shown and no listener is called.
                if (!this.api.sendReq(request)) {
                    CommonUtils.showToast(CNApplication.getInstance(), "分享失败");
                }
            }
        }
    }

    private void registerShareReceiver(final ShareMessage shareMessage) {
        if (this.shareReceiver == null) {
            this.shareReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra counts as failure and is reported with the cancel message.
                    boolean isSuccess = intent.getBooleanExtra("key_wx_share_call_back", false);
                    if (WeChatShare.this.shareListener == null) {
                        return;
                    }
                    if (isSuccess) {
                        WeChatShare.this.shareListener.onShareSuccess(shareMessage.getType());
                    } else {
                        WeChatShare.this.shareListener.onError(context.getString(R.string.social_cancel));
                    }
                }
            };
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.shareReceiver, new IntentFilter("wx_share_receiver_action"));
        }
    }

    @Override
    public void authorize(AuthListener listener) {
        this.authListener = listener;
        if (!checkShareAvailable(listener)) {
            registerAuthReceiver();
            SendAuth.Req request = new SendAuth.Req();
            request.scope = "snsapi_userinfo";
            // The state value is sent with the request and comes back with the auth response.
            request.state = ShareUtils.getStateKey(this.activity) + "_app";
            this.api.sendReq(request);
        }
    }

    @Override
    public ThirdPartyInfo createShareResult() {
        // userInfo must be set, so this is only safe after the success path; sex is turned into a
        // string before ShareUtils.convertSex maps it.
        return ThirdPartyInfo.createWxInfo(this.userInfo.getUnionId(), this.userInfo.getOpenId(), this.userInfo.getNickname(), ShareUtils.convertSex(String.valueOf(this.userInfo.getSex())), this.userInfo.getHeadImgUrl(), this.userInfo);
    }

    @Override
    public boolean isFetchUserInfo() {
        return this.fetchUserInfo;
    }

    @Override
    public void onDestroy() {
        // Guarded by activity so a second call does nothing; clearing activity also silences
        // handler callbacks that arrive later.
        if (this.activity != null) {
            if (this.authReceiver != null) {
                LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.authReceiver);
            }
            if (this.shareReceiver != null) {
                LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.shareReceiver);
            }
            this.activity = null;
        }
    }

    /**
     * Same request as authorize, but the auth code goes to listener.onAuthCode and no token
     * exchange is done here.
     */
    public void login(SocialCallback listener) {
        this.loginListener = listener;
        if (!checkShareAvailable(listener)) {
            registerAuthReceiver();
            SendAuth.Req request = new SendAuth.Req();
            request.scope = "snsapi_userinfo";
            request.state = ShareUtils.getStateKey(this.activity) + "_app";
            this.api.sendReq(request);
        }
    }
}
