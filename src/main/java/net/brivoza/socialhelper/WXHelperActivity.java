/*
 * Receives WeChat callbacks on behalf of a concrete subclass. Each incoming intent is first
 * checked for a message-extension URL whose query parameters route the user to a channel page, and
 * is then handed to the WeChat OpenSDK, which calls back onResp. onResp passes login results as an
 * authorization code, or null on failure, and share results as a success flag, to the SocialHelper
 * the subclass supplies. The helper and the IWXAPI are set up once in onCreate and reused for
 * intents that arrive later through onNewIntent.
 */
package net.brivoza.socialhelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravetix.xiche.base.activity.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppLog;
import app.util.CommonUtils;
import app.util.H5UrlParser;

import payreturn.ChannelJumper;

import platform.SocialHelper;

public abstract class WXHelperActivity extends BaseActivity implements
        IWXAPIEventHandler {
    public static final String WX_RESP = "_wxobject_message_ext";
    public static final String CHANNEL = "channel";
    public static final String LINKADDRESS = "linkAddress";
    public static final String ENGINEOILCODE = "ngineOilCode";

    private SocialHelper socialHelper;
    private IWXAPI api;
    private Bundle bundle;

    // Opens the page named by the parameters of the WeChat message extension, then closes this screen.
    private void toActivity(Bundle bundle) {
        if (bundle != null) {
            String url = bundle.getString(WX_RESP);
            AppLog.logInfo("--------------url = " + url);
            if (!TextUtils.isEmpty(url)) {
                String channel = H5UrlParser.getUrlParam(url, CHANNEL);
                String linkAddress = H5UrlParser.getUrlParam(url, LINKADDRESS);
                String engineOilCode = H5UrlParser.getUrlParam(url, ENGINEOILCODE);
                // The link is carried URL-encoded inside the outer URL's parameter, so it is
                // decoded before it is passed on.
                linkAddress = CommonUtils.urlDecode(linkAddress);

                if (!TextUtils.isEmpty(channel)) {
                    ChannelJumper.jumpChannelWithSub(this, null, channel, null, linkAddress, engineOilCode);
                }
                // Runs whenever a URL is present, even when channel is empty and nothing was
                // opened.
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        // finish() only schedules closing, so the SDK setup below still runs for the same intent.
        toActivity(bundle);
        socialHelper = getSocialHelper();
        // Without a helper the API is never registered, so onResp is never called.
        if (socialHelper == null) return;
        final String wxAppId = socialHelper.getConfig().getWxAppId();
        api = WXAPIFactory.createWXAPI(this, wxAppId, true);
        api.registerApp(wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bundle = intent.getExtras();
        toActivity(bundle);
        // Stored so that later getIntent() calls see the newest intent rather than the one that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * The returned helper supplies the WeChat app id and receives every auth and share result.
     */
    public abstract SocialHelper getSocialHelper();

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String str = baseResp.errCode + baseResp.errStr;
        if (socialHelper == null) return;
        // Any other response type is ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Only a successful SENDAUTH response is cast to read the code; every other error
                // code reports null.
                String code = ((SendAuth.Resp) baseResp).code;
                socialHelper.onWxAuthResult(this, code);
            } else {
                socialHelper.onWxAuthResult(this, null);
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                socialHelper.onWxShareResult(this, true);
            } else {
                socialHelper.onWxShareResult(this, false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
