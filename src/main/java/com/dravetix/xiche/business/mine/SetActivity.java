/*
 * Drives the settings screen as the view half of an MVP pair with SettingsPresenter. initViews
 * binds the rows and click handlers, shows the cache-size text the presenter returns, and shows or
 * hides the account rows based on the presenter's login state. Clear-cache and logout each open a
 * ConfirmDialog. Its request code (104 or 102) comes back to onConfirmClicked, which either clears
 * the cache here or hands logout to the presenter. LoginOut, a View2 callback, then unwinds to the
 * home page. onRestart refreshes the account rows again, so a login change made while this screen
 * was stopped shows up.
 */
package com.dravetix.xiche.business.mine;

import com.dravetix.xiche.CNApplication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.home.HomePageActivity;

import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.util.SpUtil;
import app.presenter.SettingsPresenter;
import contract.SettingsContract;

import cache.CacheManager;


import listener.ConfirmDialogListener;

/**
 * 设置界面
 */
public class SetActivity extends BaseMvpActivity<SettingsContract.View2, SettingsPresenter> implements SettingsContract.View2, View.OnClickListener, ConfirmDialogListener {

    private View logOutBut;
    private TextView memorySizeTex;
    private RelativeLayout del_account;

    private TextView set_phone;
    private RelativeLayout set_account_number;
    private View account_number_lineview;
    private TextView test;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setTitle("设置");
        // INVISIBLE, unlike GONE, hides the title bar's right-hand view but keeps its layout
        // space.
        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);
        memorySizeTex = findViewById(R.id.memorySizeTex);
        // The cache size: the presenter's getLoginAccount measures the cache directory and formats
        // it; the text shows "0.00B" after clearing.
        memorySizeTex.setText(presenter.getLoginAccount());
        logOutBut = findViewById(R.id.set_logout);
        logOutBut.setOnClickListener(this);
        findViewById(R.id.clearCacheTex).setOnClickListener(this);
        findViewById(R.id.userAgreementRel).setOnClickListener(this);
        findViewById(R.id.privacyagreement).setOnClickListener(this);
        findViewById(R.id.set_about).setOnClickListener(this);
        del_account = findViewById(R.id.del_account);
        del_account.setOnClickListener(this);
        set_phone = findViewById(R.id.set_phone);
        set_account_number = findViewById(R.id.set_account_number);
        account_number_lineview = findViewById(R.id.account_number_lineview);
        test = findViewById(R.id.test);

        // Taps on the test view only feed the counter in onTestViewClicked.
        test.setOnClickListener(view -> onTestViewClicked(view));

        // Must stay after set_phone, set_account_number, account_number_lineview and del_account
        // are bound, because VisibilityLogOutBut touches every one of them and would throw
        // NullPointerException on an unbound view.
        VisibilityLogOutBut(presenter.isLogin());
    }

    /**
     * Tap counter for the test view; it only grows and starts again at 0 when the activity is
     * recreated.
     */
    private int count = 0;

    // 每第6次点击打开X5内核调试页
    private void onTestViewClicked(View view) {
        // count is tested before it is incremented, so the sixth tap sees 5 and opens the page,
        // and the twelfth sees 11 and opens it again.
        if (count%6 == 5) {
            WebViewActivity.startActivity(self, "http://debugx5.qq.com");
        }

        ++count;
    }

    @Override
    public void clearCache() {
        CacheManager.getInstance().clear();
        CommonUtils.showToast(self, "清除完成");
        memorySizeTex.setText("0.00B");
    }

    @Override
    public void onClick(View v) {
        // Agreement, privacy and account-deletion rows open web pages built by
        // AppConfig.buildAppH5Url from a path; clear-cache and logout only open a dialog and act
        // later in onConfirmClicked.
        switch (v.getId()) {
            case R.id.userAgreementRel://用户协议
                CommonUtils.openWebPage(self, AppConfig.buildAppH5Url("protocol?type=7"), "安途汽车服务软件许可及服务协议");
                break;
            case R.id.privacyagreement://隐私政策
                CommonUtils.openWebPage(self, AppConfig.buildAppH5Url("protocol?type=6"), "安途汽车服务隐私权政策");
                break;
            case R.id.set_about://关于我们
                startActivity(AboutActivity.class);
                break;
            case R.id.clearCacheTex://清除缓存
                // Request code 104 marks this as the clear-cache dialog and 102 marks the logout
                // dialog; both codes must match the checks in onConfirmClicked.
                ConfirmDialog dialog = new ConfirmDialog(104, "提示", "确定清除缓存？", "确定");
                dialog.setListener(this);
                dialog.show(self);
                break;
            case R.id.set_logout://退出登录
                ConfirmDialog dialog1 = new ConfirmDialog(102, "提示", "确定退出登录？", "确定");
                dialog1.setListener(this);
                dialog1.show(self);
                break;
            case R.id.del_account://注销账户
                CommonUtils.openWebPage(self, AppConfig.buildAppH5Url("account-logout"), "注销账户");
                break;
        }
    }

    @Override public void LoginOut() {
        // Order matters: the application's closeActivity runs first, then CommonUtils.logout, then
        // HomePageActivity starts with argument 4, and onBackPressed finally leaves this screen.
        CNApplication.getInstance().closeActivity();
        CommonUtils.logout(this);
        HomePageActivity.startActivity(this,4);
        onBackPressed();
    }

    @Override
    public void onConfirmClicked(int requestCode) {
        // Any code other than 104 or 102 is ignored; logout is not done here but handed to
        // presenter.logout, and the screen reacts only through the presenter's callback.
        if (requestCode == 104) {
            clearCache();
        } else if (requestCode == 102) {
            presenter.logout();
        }
    }

    @Override
    public void onConCancelClicked(int requestCode) {}

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-checks login each time the activity returns from being stopped, so the account rows
        // match the current state.
        VisibilityLogOutBut(presenter.isLogin());
    }

    @Override
    public SettingsPresenter initPresenter() {
        return new SettingsPresenter();
    }

    @Override
    public void VisibilityLogOutBut(boolean isVisibility) {
        String set_phone_num = SpUtil.getString("phoneNo");
        // Both conditions are needed: for example, isVisibility true with an empty stored
        // "phoneNo" still takes the else branch and hides all four account views.
        if (isVisibility && !TextUtils.isEmpty(set_phone_num)) {
            // The stored number is shown only through CommonUtils.maskPhoneNumber, never raw.
            set_phone.setText(CommonUtils.maskPhoneNumber(set_phone_num));
            logOutBut.setVisibility(View.VISIBLE);
            del_account.setVisibility(View.VISIBLE);
            set_account_number.setVisibility(View.VISIBLE);
            account_number_lineview.setVisibility(View.VISIBLE);
        } else {
            logOutBut.setVisibility(View.GONE);
            del_account.setVisibility(View.GONE);
            set_account_number.setVisibility(View.GONE);
            account_number_lineview.setVisibility(View.GONE);
        }
    }

}
