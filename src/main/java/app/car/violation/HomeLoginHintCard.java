/*
 * Shows the home login prompt only while the user is logged out and the prompt is allowed. Login
 * state comes from a token in the session preferences' LiveData, where an empty token means logged
 * out. Closing the prompt sets closedByUser, which stops later logouts from reopening it, though
 * resetLoginHint shows it again regardless.
 */
package app.car.violation;

import android.text.TextUtils;
import android.view.View;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.noober.background.view.BLTextView;

import app.base2.ActivityHost;
import app.core.UserSession;
import app.ui.PageSection;
import app.util.ActionThrottle;
import app.util.AppLog;
import app.util.CommonUtils;

/**
 *
 * 首页登录提示框
 *
 */

public class HomeLoginHintCard extends PageSection {

    private BLTextView loginBtn; // 登录按钮
    private boolean isLoggedIn = false; // 登录状态
    private boolean showLoginHint = true; // 是否显示登录提示窗口
    /**
     * Set on close and never cleared in this class.
     */
    private boolean closedByUser = false; // 是否被用户主动关闭过
    private View loginCloseBtn;


public HomeLoginHintCard(ActivityHost host,View v) {
    super(host, v);
}

    @Override
    public void initView() {

        this.loginCloseBtn = findView(R.id.index_head_tologinclose);
        this.loginBtn = (BLTextView) findView(R.id.index_head_tologinbtn);

        this.loginBtn.setOnClickListener(this::onLoginClick);
        this.loginCloseBtn.setOnClickListener(this::onCloseClick);

        this.isLoggedIn = CommonUtils.isLoggedIn();
        refreshLoginHint();
        UserSession.getShared().getPreferences().getLiveData().observe(this.fragment, this::onLoginStateChanged);
        // Runs last, so a logged-out user starts with the prompt shown.
        resetLoginHint();
    }

    private void onLoginClick(View v) {
        // Login starts only when ActionThrottle.isIntervalElapsed returns true, so rapid repeat
        // taps are dropped.
        if (ActionThrottle.isIntervalElapsed()) {
            LogInActivity.startAct(this.fragment);
        }
    }
    private void onCloseClick(View v) {
        this.showLoginHint = false;
        this.closedByUser = true;
        refreshLoginHint();
    }

    private void onLoginStateChanged(String token) {
        this.isLoggedIn = !TextUtils.isEmpty(token);
        // 未登录且未被用户关闭过时重新显示登录提示
        if (!this.isLoggedIn && !this.closedByUser) {
            this.showLoginHint = true;
        }
        refreshLoginHint();
    }

    /**
     * 刷新登录提示显示状态
     */
    private void refreshLoginHint() {
        AppLog.logInfo("-------------index_loginhint isShow = " + this.showLoginHint + "----isLogin = " + this.isLoggedIn);
        // Hides the card first, then shows it only when logged out and allowed.
        setVisible(false);
        if (!this.isLoggedIn && this.showLoginHint) {
            setVisible(true);
        }
    }

    /**
     * 重置登录提示框（显示）
     */
    public void resetLoginHint() {
        this.showLoginHint = true;
        refreshLoginHint();
    }

}
