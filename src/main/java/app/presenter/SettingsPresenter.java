/*
 * Formats the size of the app cache for display, reports login state and logs the user out through
 * a server request. logout sends a request whose LoginOutRes reply comes back to onRequestSuccess.
 * A result of "0000" tells the view to finish the logout, and any other code is toasted. Loading
 * is hidden on both success and error replies.
 */
package app.presenter;

import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.HttpResHeader;
import com.dravetix.xiche.business.user.login.req.LoginOutReq;
import com.dravetix.xiche.business.user.login.res.LoginOutRes;

import cache.CacheManager;

import java.text.DecimalFormat;

import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;

import contract.SettingsContract;

public class SettingsPresenter extends SettingsContract.Presenter {
    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRequestError(String requestURL, Class httpResHeader) {
        super.onRequestError(requestURL, httpResHeader);
        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String jsonStr, Class zClass) {
        super.onRequestSuccess(jsonStr, zClass);
        getView().hideLoadding();
        if (LoginOutRes.class == zClass) {
            // The reply is parsed as LoginOutRes but read only through its HttpResHeader fields. A
            // null parse goes to onRequestError.
            HttpResHeader httpResHeader =  CommonUtils.parseJson(jsonStr, LoginOutRes.class);
            if (httpResHeader == null) {
                onRequestError(jsonStr, zClass);
            } else {
                if (httpResHeader.getResultCode().equals("0000")) {
                    getView().LoginOut();
                } else {
                    CommonUtils.showToast(getBaseActivity(), httpResHeader.getResultDesc());
                }
            }
        }
    }

    /**
     * 为缓存大小赋值;
     */
    @Override
    public String getLoginAccount() {
        // 初始化的时候加载文件
        CacheManager.getInstance().getCache().load();
        long fileS = CacheManager.getInstance().getCache().getSize();
        String fileSizeString = "";
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero is special-cased because the "#.00" pattern would format it as ".00". Other sizes
        // pick B, K, M or G in steps of 1024: 1536 gives 1.5 and prints "1.50K", while 512 prints
        // "512.00B".
        if (fileS == 0) {
            fileSizeString = "0.00B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 是否登录
     *
     * @return 是否登录
     */
    @Override
    public boolean isLogin() {
        return CommonUtils.isLoggedIn();
    }

    /**
     * 退出
     */
    @Override
    public void logout() {
        // A missing stored userCode stops the logout with a toast; no request is made and loading
        // is not shown.
        String userCode = SpUtil.getString("userCode");
        if (TextUtils.isEmpty(userCode)) {
            CommonUtils.showToast(getBaseActivity(), getBaseActivity().getResources().getString(R.string.parameter_wrong));
            return;
        }
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            LoginOutReq loginOutReq = new LoginOutReq();
            loginOutReq.setUserCode(SpUtil.getString("userCode"));
            request(loginOutReq, LoginOutRes.class, "v6_1/personalCenter/loginOut");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }
}
