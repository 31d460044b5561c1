/*
 * Shows an invitation-share dialog. When the user picks one of two WeChat targets, it requests
 * share data for the stored user code, fills the dialog's views from the reply, and sends either a
 * mini program card to a chat or a screenshot of the dialog to Moments. A click sets isMiniShare,
 * then sendShare checks the network and user code and posts a ShareReq through ApiRequest. The
 * reply flows through handleResp into setUIContent, which fills the views and then calls one of
 * the two send methods. Loading-dialog visibility is changed only by posting SHOW_LOADING or
 * HIDE_LOADING to the handler, and every reply path ends by finishing the activity.
 */
package com.dravetix.xiche.business.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.entity.req.ShareReq;
import com.dravetix.xiche.business.common.entity.res.ShareRes;
import com.dravetix.xiche.util.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.http.ApiRequest;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;

import callback.HttpCallback;

public class InviteFriendsShareActivity extends Activity implements View.OnClickListener {
    /**
     * Created in initViews and used by both send methods, so neither may run before onCreate.
     */
    private IWXAPI api;
    private TextView oilDiscountTex, sumTex, sumTex1;
    private ImageView orImg;

    private ScrollView wxCircleFriendsShareLinScroll;
    private Context self = this;
    private LoadingDialog loadingDialog;
    /**
     * The message codes the handler reacts to; setLoadingDialog posts them unchanged, and any
     * other code is ignored.
     */
    public static final int SHOW_LOADING = 2;
    public static final int HIDE_LOADING = 3;
    private String miniTitle = "";
    /**
     * Written by onClick just before each request and read by setUIContent when the reply arrives,
     * so the target is the one from the most recent click.
     */
    private boolean isMiniShare = true;
    /**
     * Built while the activity is constructed, so it uses the main thread's Looper; the
     * isDestroyed check stops a late show or hide from touching the dialog after teardown.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (InviteFriendsShareActivity.this != null && !InviteFriendsShareActivity.this.isDestroyed()) {
                switch (msg.what) {
                    case SHOW_LOADING:
                        loadingDialog.show();
                        break;
                    case HIDE_LOADING:
                        loadingDialog.dismiss();
                        break;
                }
            }
        }

    };

    private void sendHandlerMessage(int handCode) {
        handler.sendEmptyMessage(handCode);
    }


    /**
     * Appends the current millisecond count to the type, so "img" becomes "img" followed by the
     * digits; a null type yields just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 closes the dialog-like screen with no exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Ignores both arguments: it hides the loading dialog, shows the net_disable message and
     * closes the activity, whatever the failure was.
     */
    private void handleErrResp(String json, Class clazz) {
        hideLoadding();
        Toast.makeText(self, self.getString(R.string.net_disable), Toast.LENGTH_SHORT).show();
        tofinish();
    }

    /**
     * Only a ShareRes reply is parsed. A null parse goes to the error path, result code "0000"
     * fills the views and triggers the share, and any other code shows resultDesc. The activity is
     * finished afterwards in every case.
     */
    private void handleResp(String json, Class clazz) {
        hideLoadding();
        if (ShareRes.class == clazz) {
            ShareRes shareRes = CommonUtils.parseJson(json, ShareRes.class);
            if (shareRes == null) {
                handleErrResp(json, clazz);
            } else if (shareRes.getResultCode().equals("0000")) {
                setUIContent(shareRes.getData());
            } else {
                CommonUtils.showToast(self, shareRes.getResultDesc());
            }
        }
        tofinish();
    }

    /**
     * loadingDialog is null until initViews runs, so this is a no-op before onCreate.
     */
    private void hideLoadding() {
        if (self != null && loadingDialog != null) {
            setLoadingDialog(HIDE_LOADING);
        }
    }

    private void initViews() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        loadingDialog = new LoadingDialog(self);
        findViewById(R.id.dimssLin).setOnClickListener(this);
        findViewById(R.id.dismissTex).setOnClickListener(this);
        findViewById(R.id.wxGoodFriendsShareLin).setOnClickListener(this);
        findViewById(R.id.wxCircleFriendsShareLin).setOnClickListener(this);
        sumTex = (TextView) findViewById(R.id.sumTex);
        sumTex1 = (TextView) findViewById(R.id.sumTex1);
        oilDiscountTex = (TextView) findViewById(R.id.oilDiscountTex);
        orImg = (ImageView) findViewById(R.id.orImg);
        wxCircleFriendsShareLinScroll = (ScrollView) findViewById(R.id.wxCircleFriendsShareLinScroll);
    }

    /**
     * The loading dialog is shown before the request starts, and both callbacks hide it again
     * through handleResp or handleErrResp; clazz is captured so handleResp knows which type to
     * parse.
     */
    private void sendRequest(Object object, final Class clazz, String method) {
        showLoadding();
        new ApiRequest<>(new HttpCallback() {

            @Override
            public void onSuccess(String resp, int requestCode) {
                if (self != null) handleResp(resp, clazz);
            }

            @Override
            public void onFailure(int method, String resp, int errorNo) {
                if (self != null) handleErrResp(resp, clazz);
            }
        }, object, method, self).start2();
    }

    private void sendShare() {
        if (NetworkUtils.getInstance().isNetworkConnected(self)) {
            // Sent as the second half of the scene, e.g. user code "U1" gives "U1/1"; the mini
            // program path also carries inviteState=1.
            String inviteState = "1";
            String userCode = SpUtil.getString("userCode");
            // An empty stored user code stops here, before the loading dialog is shown or any
            // request is sent.
            if (TextUtils.isEmpty(userCode)) {
                CommonUtils.showToast(self, self.getResources().getString(R.string.parameter_wrong));
                return;
            }
            ShareReq shareReq = new ShareReq();
            shareReq.setScene(userCode + "/" + inviteState);

            sendRequest(shareReq, ShareRes.class, "v6_1/invite/share");
        } else {
            CommonUtils.showToast(self, "请检查网络连接");
        }

    }

    /**
     * Walks the returned parameters by paraCode: "1" fills the oil-discount line, "2" sets the
     * mini title, "7" and "8" fill the two sum views, and other codes are ignored. If no code "2"
     * entry arrives, miniTitle keeps its earlier value.
     */
    private void setUIContent(ShareRes.ShareData shareData) {
        if (!TextUtils.isEmpty(shareData.getImage())) {
            // The image arrives as a Base64 string and is decoded into a bitmap only when
            // non-empty.
            orImg.setImageBitmap(BitmapUtils.decodeBase64Bitmap(shareData.getImage()));
        }
        for (ShareRes.ParamList paramList : shareData.getParamList()) {
            if (paramList.getParaCode().equals("1")) {
                oilDiscountTex.setText(
                        String.format("一键查违章 %s折充油卡", paramList.getParaValue()));
            } else if (paramList.getParaCode().equals("2")) {
                miniTitle = String.format("[送你%s元洗车券礼包] 附近好店洗车券后10块钱",
                        paramList.getParaValue());
            } else if (paramList.getParaCode().equals("7")) {
                sumTex.setText(paramList.getParaValue());
            } else if (paramList.getParaCode().equals("8")) {
                sumTex1.setText(paramList.getParaValue());
            }

        }
        // The views are set before this branch, so the Moments screenshot is taken after the texts
        // and image have been assigned.
        if (isMiniShare) {
            wxGoodFriendsShare(miniTitle, SpUtil.getString("userCode"), BitmapFactory.decodeResource(self.getResources(), R.mipmap.yqxcx));
        } else {
            wxCircleFriendsShare(wxCircleFriendsShareLinScroll);

        }
    }

    private void showLoadding() {
        if (self != null && loadingDialog != null) {
            setLoadingDialog(SHOW_LOADING);
        }
    }

    private void tofinish() {
        finish();
    }

    private void wxCircleFriendsShare(ScrollView scroll) {
        Bitmap bitmap = CommonUtils.captureScrollView(scroll);
        WXImageObject picData = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = picData;
        // The thumbnail is scaled before recycle, because a recycled bitmap can no longer be drawn
        // or scaled.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        byte[] buf = CommonUtils.bitmapToJpegBytes(thumb, true, 100);

        msg.thumbData = buf;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Posts to Moments instead of a single chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        tofinish();
    }

    /**
     * The card's path carries the user code and inviteState=1, and its cover is the bundled yqxcx
     * image encoded as JPEG.
     */
    private void wxGoodFriendsShare(String miniTitle, String userCode, Bitmap bitmap) {
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = "http://www.carservice.example"; // 兼容低版本的网页链接
		miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
		miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "/pages/home/index?userCode=" + userCode + "&inviteState=1";            //小程序页面路径
		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = miniTitle;                    // 小程序消息title
		msg.description = "小程序消息Desc";               // 小程序消息desc
		// 小程序消息封面图片
		byte[] buf = CommonUtils.bitmapToJpegBytes(bitmap, true, 100);
		msg.thumbData = buf;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("miniProgram");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession; // 单聊场景
		api.sendReq(req);
		tofinish();

	}

    /**
     * Each view registered in initViews is handled here; the dismiss targets close without a
     * request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dimssLin:
                //非内容部分隐藏对话框
                tofinish();
                break;
            case R.id.dismissTex:
                tofinish();

                break;
            case R.id.wxGoodFriendsShareLin:
                // Set before sendShare so the asynchronous reply knows which share to send.
                isMiniShare = true;
                sendShare();
                break;
            case R.id.wxCircleFriendsShareLin:
                isMiniShare = false;
                sendShare();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_invite_friends_share_pop);
        initViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued show or hide messages so none are handled after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * The message is posted in call order and handled on the main thread by the handler, so it
     * can be called from any thread.
     */
    public void setLoadingDialog(final int what) {
        sendHandlerMessage(what);
    }

}
