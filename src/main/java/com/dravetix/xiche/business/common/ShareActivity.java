/*
 * Shares a store to WeChat, either as an image posted to Moments or as a mini-program card sent to
 * a chat. A tap on a share button first checks that WeChat is installed, then disables that
 * button, shows the loading dialog and requests share data through the view model with type "2" or
 * "1". The observer passes each response to processShareData, which binds it into one of two card
 * views and posts a capture once layout is done. The captured bitmap is sent with SendMessageToWX,
 * the button is enabled again and the activity finishes. isWxCircleFriends, set at tap time, is
 * the only link between the request and the handling of its response.
 */
package com.dravetix.xiche.business.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.entity.req.ShareDataReq;
import com.dravetix.xiche.business.common.entity.res.ShareDataRes;
import com.dravetix.xiche.util.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.promo.SharePosterView;
import app.promo.ShareStoreView;
import app.util.CommonUtils;
import viewmodel.AppraiseViewModels;

/**
 * Title: ShareActivity
 * <p>Description:分享页面 </p>
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set to null in onDestroy, so nothing may use it after destruction.
     */
    private Context self = this;
    private IWXAPI api;
    //门店编码
    private String shopCode;
    //dialog
    private LoadingDialog loadingDialog;

    private LinearLayout wxCircleFriendsShareLin;  //微信朋友圈
    private LinearLayout wxGoodFriendsShareLin;    //微信好友分享

    private ShareStoreView mShareCardView; //分享总布局1  图片
    private SharePosterView mShareCard2View; //分享总布局2  小程序

    /**
     * Set when a share button is tapped and read when the response arrives, to pick the image path
     * or the mini-program path.
     */
    private boolean isWxCircleFriends = false;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        findViewById(R.id.dimssRel).setOnClickListener(this);
        findViewById(R.id.dismissTex).setOnClickListener(this);
        wxGoodFriendsShareLin = (LinearLayout) findViewById(R.id.wxGoodFriendsShareLin);
        wxGoodFriendsShareLin.setOnClickListener(this);
        wxCircleFriendsShareLin = (LinearLayout) findViewById(R.id.wxCircleFriendsShareLin);
        wxCircleFriendsShareLin.setOnClickListener(this);
        loadingDialog = new LoadingDialog(self);
        // The store code comes from the "bundle1" extra and is sent with each share request.
        shopCode = getString("bundle1");
        AppraiseViewModels.RequestViewModel viewModel = getViewModel(AppraiseViewModels.RequestViewModel.class);
        // Receives the result of every loadTypedWithHeader call made from onClick.
        viewModel.getData().observe(this, res -> {
                handleShareData(res);
        });

        mShareCardView = new ShareStoreView(this,findViewById(R.id.share_card));
        mShareCard2View = new SharePosterView(this,findViewById(R.id.share_card2));
    }

    private void handleShareData(ShareDataRes shareDataRes) {
        processShareData(shareDataRes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wxCircleFriendsShareLin: {
                CommonUtils.showToast(self, "正在分享中请稍候");
                // The button stays disabled until the share finishes or fails, so repeated taps
                // cannot start parallel requests.
                wxCircleFriendsShareLin.setClickable(false);
                loadingDialog.show();
                if (!CommonUtils.isWeChatInstalled(self)) {
                    CommonUtils.showToast(self, "请选安装微信");
                    if (wxCircleFriendsShareLin != null) {
                        wxCircleFriendsShareLin.setClickable(true);
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                } else {
                    isWxCircleFriends = true;
                    // Type "2" requests data for the Moments image.
                    ShareDataReq request = new ShareDataReq(shopCode, "2");
                    getViewModel(AppraiseViewModels.RequestViewModel.class).loadTypedWithHeader("v6_4/carwashStore/share", request, ShareDataRes.class);
                   }
                }
            break;

            case R.id.wxGoodFriendsShareLin:
                CommonUtils.showToast(self, "正在分享中请稍候");
                wxGoodFriendsShareLin.setClickable(false);
                loadingDialog.show();
                if (!CommonUtils.isWeChatInstalled(self)) {
                    CommonUtils.showToast(self, "请选安装微信");
                    if (wxGoodFriendsShareLin != null) {
                        wxGoodFriendsShareLin.setClickable(true);
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                } else {
                    isWxCircleFriends = false;
                    // Type "1" requests data for the mini-program card.
                    ShareDataReq request = new ShareDataReq(shopCode, "1");
                    getViewModel(AppraiseViewModels.RequestViewModel.class).loadTypedWithHeader("v6_4/carwashStore/share", request, ShareDataRes.class);
                }
                break;

            case R.id.dimssRel:
            case R.id.dismissTex:
                tofinish();
               break;
        }
    }

    private void tofinish() {
        finish();
    }

    private void wxCircleFriendsShare(Bitmap fbitmap) {
        WXImageObject imgObj = new WXImageObject(fbitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is a 150x150 JPEG at quality 100; the full bitmap is recycled only after
        // the thumbnail has been made from it.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(fbitmap, 150, 150, true);
        fbitmap.recycle();
        msg.thumbData = CommonUtils.bitmapToJpegBytes(thumbBmp, true, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // WXSceneTimeline posts to Moments.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);


        if (wxCircleFriendsShareLin != null) {
            wxCircleFriendsShareLin.setClickable(true);
        }
        if (loadingDialog != null && (!loadingDialog.isShowing() && !isDestroyed())) {
            loadingDialog.dismiss();
        }
        // The activity closes right after sending, without waiting for WeChat's reply.
        tofinish();
    }

    private void wxGoodFriendsShare(String title,String shopCode, Bitmap fbitmap) {
        // 替换某userName
        String localUserName = "YOUR_MINI_PROGRAM_ID";
        // For shop code "A1" the path is "pages/shop/index?shopCode=A1&share=true".
        String localPath = "pages/shop/index?shopCode=" + shopCode + "" + "&share=true";
        // 1. 初始化一个WXMiniProgramObject
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.shop.example";
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
        miniProgram.userName = localUserName;
        miniProgram.path = localPath;
        // 2. 初始化一个WXMediaMessage对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = "小程序消息Desc";
        // The card thumbnail is scaled to 500x400 and encoded as a JPEG at quality 90.
        Bitmap bmp = Bitmap.createScaledBitmap(fbitmap, 500, 400, true);
        msg.thumbData = CommonUtils.bitmapToJpegBytes(bmp, true, 90);
        // 3.构造Request发送数据请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // WXSceneSession sends the card to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

        if (wxGoodFriendsShareLin != null) {
            wxGoodFriendsShareLin.setClickable(true);
        }
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
        tofinish();

    }

    private String buildTransaction(final String type) {
        // Appends the current milliseconds so each request gets a distinct transaction, for
        // example "img" followed by the clock value.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the closing animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        self = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (mShareCardView != null) {
            mShareCardView.clearActivity();
        }
    }


    /*-------------------------------------------------      生成图片    --------------------------------------- */

    private void processShareData(ShareDataRes shareDataRes) {
        // A null response or a missing store ends the share; the button is enabled again and
        // the loading dialog is closed.
        if (shareDataRes == null || shareDataRes.getStore() == null) {
            CommonUtils.showToast(self, "分享失败");
            (isWxCircleFriends ? wxCircleFriendsShareLin : wxGoodFriendsShareLin).setClickable(true);
            loadingDialog.dismiss();
            return;
        }

        // Data is bound first and the capture is posted to the view's queue, so the bitmap is
        // taken after layout reflects the new data.
        if (isWxCircleFriends) {
            mShareCardView.bindData(shareDataRes);

            mShareCardView.view.post(() -> shareCircleFriendsImage());

        } else {
            mShareCard2View.bindShareData(shareDataRes);

            mShareCard2View.view.post(() -> {
                shareMiniProgramCard(shareDataRes);
            });
        }


    }

    /**
     * 分享图片
     */
    private void shareCircleFriendsImage() {
        // Captures the whole scroll view content, not just its visible part.
        Bitmap fbitmap = CommonUtils.captureScrollView(mShareCardView.getScrollView());

        if (fbitmap != null) {
            wxCircleFriendsShare(fbitmap);
        } else {
            // When capture fails, only a toast is shown and no WeChat request is sent.
            CommonUtils.showToast(self, "分享失败");
        }
    }

    /**
     * 分享小程序
     */
    private void shareMiniProgramCard(ShareDataRes shareDataRes) {
        Bitmap fbitmap = CommonUtils.captureView(mShareCard2View.getRootLayout());

        if (fbitmap != null) {
            // The title and the shop code both come from the response's store rather than from the
            // shopCode field.
            String title = "推荐【" + shareDataRes.getStore().getShopName() + "】给你，服务一级棒，价格还实惠";
            wxGoodFriendsShare(title, shareDataRes.getStore().getShopCode(), fbitmap);
        } else {
            CommonUtils.showToast(self, "分享失败");
        }

    }


}
