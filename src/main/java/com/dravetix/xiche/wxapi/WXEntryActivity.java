/*
 * Receives WeChat callbacks after a login or share and turns them into app actions. onResp checks
 * the error code first and acts only on success. A share shows a toast and reports a task to the
 * server through sendTaskAdd, sendRequest and the response handlers. A login passes the auth code
 * to the static wxLoginCallBack. Every response ends with finish, and the network path also calls
 * onBackPressed or finish from its handlers.
 */
package com.dravetix.xiche.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.base.javabean.BaseResBoolean;
import com.dravetix.xiche.base.javabean.HttpResHeader;
import com.dravetix.xiche.business.user.javabean.req.TaskAddReq;
import com.dravetix.xiche.sdk.share.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.http.ApiRequest;

import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;

import callback.HttpCallback;
import callback.LoginCallback;

import androidx.annotation.NonNull;

import net.brivoza.socialhelper.WXHelperActivity;

import platform.SocialHelper;

public class WXEntryActivity extends WXHelperActivity implements IWXAPIEventHandler {
    private static final String TAG         = WXEntryActivity.class.getSimpleName();
    private static final int    RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    /**
     * Static, so one callback is shared by all instances; it is read once per successful login and
     * skipped when null.
     */
    public static LoginCallback wxLoginCallBack;
    private Context mContext;

    @Override
    public SocialHelper getSocialHelper() {
        // Returns the single helper held by ShareUtil's instance rather than creating one per
        // activity.
        return ShareUtil.INSTANCE.socialHelper;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setCancelable(false);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
        // type says which kind of request this answers, and it is only looked at when errCode is
        // ERR_OK.
        int type = baseResp.getType();
        int errCode = baseResp.errCode;
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (type) {
                    // 分享
                    case RETURN_MSG_TYPE_SHARE:
                        CommonUtils.showToast(mContext, "分享成功");
                        sendTaskAdd();
                        break;
                    // 登陆
                    case RETURN_MSG_TYPE_LOGIN:
                        // For a login type the response is cast to SendAuth.Resp to read the
                        // authorization code.
                        String code = ((SendAuth.Resp) baseResp).code;
                        if (wxLoginCallBack != null) {
                            wxLoginCallBack.onLoginCode(code);
                        }
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_BAN:
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                finish();
                break;
            default:
                finish();
                break;
        }

        // Reached after every branch, so the activity is finished even on the share path once the
        // task request has been started.
        finish();
    }

    private void sendTaskAdd() {
        boolean access = NetworkUtils.getInstance().isNetworkConnected(CNApplication.getInstance());
        // No request is sent while offline or when the stored userCode is null or empty.
        if (!access || TextUtils.isEmpty(SpUtil.getString("userCode"))) {
            hideLoadding();
            return;
        }
        TaskAddReq taskAddReq = new TaskAddReq();
        taskAddReq.setBehType("3");
        sendRequest(taskAddReq, BaseResBoolean.class, "v6_1/task/add");
    }

    /**
     * Shows the loading indicator, starts the request and calls onBackPressed at once, without
     * waiting; the result arrives later in handleResp or handleErrResp through the callback.
     */
    private void sendRequest(Object request, final Class<? extends HttpResHeader> respClass, String url) {
        showLoadding();
        new ApiRequest<>(new HttpCallback() {
            @Override
            public void onSuccess(String result, int responseCode) {
                handleResp(result, respClass);
            }

            @Override
            public void onFailure(int errorCode, String message, int responseCode) {
                handleErrResp(message, respClass);
            }
        }, request, url, mContext).start2();
        onBackPressed();
    }

    private void handleResp(String result, Class<? extends HttpResHeader> respClass) {
        hideLoadding();
        // Only BaseResBoolean replies are parsed; any other class skips straight to onBackPressed.
        if (BaseResBoolean.class == respClass) {
            BaseResBoolean baseResBoolean = CommonUtils.parseJson(result, BaseResBoolean.class);
            if (baseResBoolean == null) {
                // An unparsable body is handled like a failed request.
                handleErrResp(result, respClass);
            } else {
                // Any result code other than "0000" shows the server's description using the
                // application context, which stays usable after this activity has finished.
                if (!baseResBoolean.getResultCode().equals("0000")) {
                    CommonUtils.showToast(CNApplication.getInstance(), baseResBoolean.getResultDesc());
                }
            }
        }

        onBackPressed();
    }

    /**
     * Both arguments are ignored; a failure only hides the indicator and closes the activity.
     */
    private void handleErrResp(String errResult, Class<? extends HttpResHeader> respClass) {
        hideLoadding();
        finish();
    }

}
