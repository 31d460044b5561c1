/*
 * Shows a cached ad image as a splash before moving on to the guide pages or the home page.
 * initViews reads the cached ad record ("ADDATA") and image file name ("ADPATH") from SpUtil; when
 * both are present it checks the file in the app cache directory on an io thread and hands either
 * its absolute path or the string "null" to showAdBitmap on the main thread. The skip button, a
 * successful ad tap and a missing image all end in toGuidanceAct. toGuidanceAct disposes the
 * pending load, starts the next activity only while isClickAD is false, and finishes; the decoded
 * bitmap is recycled in onDestroy.
 */
package com.dravetix.xiche.business.welcome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;

import java.io.File;

import contract.CancelTimeContract;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import payreturn.ChannelJumper;
import app.presenter.SplashPresenter;
import app.util.CommonUtils;
import app.util.SpUtil;

/**
 * <p>description：过度页</p>
 **/
public class CooperationPageActivity extends BaseMvpActivity<CancelTimeContract.View2, CancelTimeContract.Presenter> implements CancelTimeContract.View2, View.OnClickListener {

    private LinearLayout skipLin;
    private TextView cancelTimeTex;
    private RelativeLayout cooperation_img;
    private ImageView umengChannelImg;
    /**
     * Set once the user leaves via an ad link or once the home page has been started;
     * toGuidanceAct only starts the next page while this is false.
     */
    private boolean isClickAD = false;
    private Disposable mDisposable;
    private Bitmap bitmap;

    @Override
    public int getLayoutId() {
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.activity_cooperation;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.skipLin = (LinearLayout) findViewById(R.id.skipLin);
        this.skipLin.setOnClickListener(this);
        this.skipLin.setVisibility(View.GONE);
        this.cancelTimeTex = (TextView) findViewById(R.id.cancelTimeTex);
        this.umengChannelImg = (ImageView) findViewById(R.id.umengChannelImg);
        this.cooperation_img = (RelativeLayout) findViewById(R.id.cooperation_root);

        if (TextUtils.isEmpty(SpUtil.getString("isFirstApp"))) {//第一次启动(先走渠道)
            CommonUtils.getMetaDataString(CNApplication.getInstance(), "UMENG_CHANNEL");
        }
        this.skipLin.setVisibility(View.VISIBLE);
        String add = SpUtil.getString("ADDATA");
        // parseJson can yield null for a missing or unparsable record, which sends control to the
        // else branch below.
        final GetAdInfoRes.AdveMapBean.AdveInfoListBean advData = CommonUtils.parseJson(add, GetAdInfoRes.AdveMapBean.AdveInfoListBean.class);
        String adPath = SpUtil.getString("ADPATH");
        if (!TextUtils.isEmpty(adPath) && advData != null) { //存在缓存广告
            // The tap handler is only installed when an ad is cached, so the page is not tappable
            // otherwise.
            this.cooperation_img.setOnClickListener(view -> onAdClicked(advData, view));
            mDisposable = Maybe.just(adPath).subscribeOn(Schedulers.io())
                    .map(s -> {
                        // isEmpty is true when the name is non-empty; together with the file check
                        // it selects the absolute path, otherwise the sentinel "null" that
                        // showAdBitmap treats as no ad.
                        boolean isEmpty = !TextUtils.isEmpty(s);
                        boolean isExists = new File(CNApplication.getInstance().getCacheDir(), s).exists();
                        return isEmpty && isExists ? new File(CNApplication.getInstance().getCacheDir(), s).getAbsolutePath() : "null";
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showAdBitmap, e -> {
                    });
        } else {
            toGuidanceAct();//广告为空直接跳转下一页
        }
    }

    private void onAdClicked(GetAdInfoRes.AdveMapBean.AdveInfoListBean advData, View view) {
        // The user stays on this page when jumpChannel reports failure; only a successful jump
        // leaves it.
        boolean success = ChannelJumper.jumpChannel(self, advData, advData.getChannel(), advData.getApplicationName(), advData.getLinkAddress());
        if (success) {
            isClickAD = true;
            presenter.loadCancelTime();
            toGuidanceAct();
        }
    }

    private void showAdBitmap(String s) throws Exception {
        // Stops when the activity is already gone, so no view is touched and no second activity is
        // started after finishing.
        if (CommonUtils.isActivityGone(self)) return;
        if (TextUtils.equals("null", s)) {//没有广告直接跳转下一页
            toGuidanceAct();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4, halving the bitmap's memory at the cost
        // of alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeFile(s, options);
        this.umengChannelImg.setVisibility(View.GONE);
        this.cooperation_img.setBackground(new BitmapDrawable(bitmap));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skipLin:
                presenter.loadCancelTime();
                toGuidanceAct();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            // The bitmap backs the root background drawable, so it is recycled only after
            // super.onDestroy, when the page is being torn down.
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public boolean isBackPressed() {
        return false;
    }

    @Override
    public SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void setCancelTimeTex(String time) {
        this.cancelTimeTex.setText(time);
    }

    @Override
    public void toGuidanceAct() {
        // Disposing first keeps a late showAdBitmap from running after this activity finishes.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (!isClickAD) {
            isClickAD = true;
            // The guide pages come first until GuidanceIMGActivity has set "isFirstApp".
            Intent in = new Intent(this, TextUtils.isEmpty(SpUtil.getString("isFirstApp")) ? GuidanceIMGActivity.class : HomePageActivity.class);
            startActivity(in);
        }
        // Disables the transition animation for both the next activity and this one finishing.
        overridePendingTransition(0, 0);
        finish();
    }

}
