/*
 * Runs the settings screen: it shows and clears the image disk cache, switches JPush on or off,
 * opens web pages, checks for a newer app version and logs the user out. Click handlers on the
 * layout rows do one of three things: open SettingWebActivity, send a request, or show a
 * DialogUtil whose numeric flag comes back through onConfirmClicked. Server replies arrive in
 * handleResp, which branches on the response class the request was sent with. Login and switch
 * state live in SharedPrefUtils keys such as openid, phoneNo, token, signType and push; they are
 * read in initView and wiped on a successful logout.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.down.DownThread;
import com.brilerix.com.carhousekeeper.javaBean.EditAppReq;
import com.brilerix.com.carhousekeeper.javaBean.HttpResHeader;
import com.brilerix.com.carhousekeeper.javaBean.getVersionNoReq;
import com.brilerix.com.carhousekeeper.javaBean.getVersionNoRes;
import com.brilerix.com.carhousekeeper.listener.DialogClickListener;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DialogUtil;
import com.brilerix.com.carhousekeeper.util.RequestUtils;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.util.VersionNumber;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance is both the dialog listener and the checkbox listener, so every DialogUtil and the
 * push switch report back to the methods below.
 */
public class SettingActivity extends BaseActivity implements DialogClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView cacheSizeTex;
    private Button exitAPPid;
    private CheckBox pushCheck;
    private TextView signType;
    private RelativeLayout ReSign;
    /**
     * Only the logout dialog is kept in a field; the cache and update dialogs are locals made on
     * each click.
     */
    DialogUtil exitAppDialog;

    @Override
    protected void initView() {
        setTitle("设置");
        findViewById(R.id.txtTitleRight).setVisibility(View.INVISIBLE);
        findViewById(R.id.clearCache).setOnClickListener(this);
        cacheSizeTex = (TextView) findViewById(R.id.cacheSizeTex);
        // The size is read once, when the screen is built; afterwards only the clear-cache confirm
        // changes the text.
        showCacheSize(cacheSizeTex);
        exitAPPid = (Button) findViewById(R.id.exitAPPid);
        exitAPPid.setOnClickListener(this);

        pushCheck = (CheckBox) findViewById(R.id.pushCheck);
        // The listener is attached before the saved state is restored, so a setChecked below that
        // changes the box also runs onCheckedChanged, which calls JPush and saves the preference
        // again. With no "push" key saved, the box keeps its layout default.
        pushCheck.setOnCheckedChangeListener(this);
        if (SharedPrefUtils.getEntity("push") != null) {//设置开关的
            if (SharedPrefUtils.getEntity("push").equals("push")) {
                pushCheck.setChecked(true);
            } else {
                pushCheck.setChecked(false);
            }

        }
        findViewById(R.id.updateRel).setOnClickListener(this);
        findViewById(R.id.userProtocol).setOnClickListener(this);
        findViewById(R.id.aboutUs).setOnClickListener(this);

        signType = (TextView) findViewById(R.id.signType);
        ReSign = (RelativeLayout) findViewById(R.id.ReSign);
        // The row is shown only for the saved codes 1 to 4; any other non-empty value hides it. An
        // empty value leaves the layout's own visibility in place.
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("signType"))) {

            ReSign.setVisibility(View.VISIBLE);

            if (SharedPrefUtils.getEntity("signType").equals("1")) {                    //1：手机登录
                signType.setText("当前为手机登录");
            } else if (SharedPrefUtils.getEntity("signType").equals("2")) {             //2：QQ登录
                signType.setText("当前为QQ登录");
            } else if (SharedPrefUtils.getEntity("signType").equals("3")) {             //3：微信登录
                signType.setText("当前为微信登录");
            } else if (SharedPrefUtils.getEntity("signType").equals("4")) {             //4：微博登录
                signType.setText("当前为微博登录");
            } else {
                ReSign.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.pushCheck:
                // Push is resumed and "push" saved only when JPush reports it stopped; if it is
                // already running, the preference is not written.
                if (isChecked) {
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        //开启极光推送服务
                        JPushInterface.resumePush(getApplicationContext());
                        SharedPrefUtils.saveEntity("push", "push");
                    }
                } else {
                    //关闭极光推送服务
                    JPushInterface.stopPush(getApplicationContext());
                    SharedPrefUtils.saveEntity("push", "nopush");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.userProtocol:
                // Both web rows pass a title and a full URL built from RequestUtils.host() to
                // SettingWebActivity through the map.
                Map<String, String> map = new HashMap<>();
                map.put("title", getResources().getString(R.string.user_protocol));
                map.put("URL", RequestUtils.host() + "/carButlerIntegration/h5/agree.html");
                startActivity(SettingWebActivity.class, map);
                break;
            case R.id.aboutUs:
                Map<String, String> map1 = new HashMap<>();
                map1.put("title", getResources().getString(R.string.about_us));
                map1.put("URL", RequestUtils.host() + "/carButlerIntegration/h5/about.html");
                startActivity(SettingWebActivity.class, map1);
                break;
            case R.id.clearCache:
                // Flag 103 sends the confirm click to the cache-clearing branch of
                // onConfirmClicked.
                DialogUtil dialog = new DialogUtil(103, getResources().getString(R.string.clear_cache_title), "", "");
                dialog.setListener(this);
                dialog.showDialog(self);
                break;
            case R.id.updateRel:
                // The loading dialog is shown only when a request is really sent; the response
                // handlers hide it again.
                if (CheckNetWork.instance().checkNetWork(self)) {
                    setLoadingDialog(SHOW_LOADING);
                    setActionPath("carButlerIntegration/appVersion/versionQuery.htm");
                    getVersionNoReq req = new getVersionNoReq();
                    sendRequest(req, getVersionNoRes.class);
                } else {
                    setLoadingDialog(HIDE_LOADING);
                    AndroidUtils.showToast(self, "请检查网络连接");
                }
                break;
            case R.id.exitAPPid:
                // Logout needs either openid or phoneNo to be stored; if both are empty, the user
                // is told they are not logged in and no dialog appears.
                if (TextUtils.isEmpty(SharedPrefUtils.getEntity("openid")) && TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo"))) {
                    AndroidUtils.showToast(self, getResources().getString(R.string.not_login));
                } else {
                    exitAppDialog = new DialogUtil(101, getResources().getString(R.string.exit_App_String), "");
                    exitAppDialog.setListener(this);
                    exitAppDialog.showDialog(self);
                }
                break;
            default:
                break;
        }
    }

    // Dialog types: 101 exit app, 102 update, 103 clear cache
    @Override
    public void onConfirmClicked(int flag) {
        if (flag == 101) {
            if (CheckNetWork.instance().checkNetWork(self)) {
                // The button is disabled while the quit request is in flight, so a second confirm
                // cannot send another one; handleResp enables it again.
                exitAPPid.setClickable(false);
                setLoadingDialog(SHOW_LOADING);
                setActionPath("carButlerIntegration/cusLogin/quitLogin.htm");
                EditAppReq editAppReq = new EditAppReq();
                editAppReq.setUserId(SharedPrefUtils.getEntity("openid"));
                editAppReq.setPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
                editAppReq.setQuitCode("0");
                // The token is set only when one is stored; otherwise the request is sent without
                // it.
                if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                    editAppReq.setToken(SharedPrefUtils.getEntity("token"));
                }
                sendRequest(editAppReq, HttpResHeader.class);
            } else {
                exitAPPid.setClickable(true);
                setLoadingDialog(HIDE_LOADING);
                AndroidUtils.showToast(self, "请检查网络连接");
            }
        } else if (flag == 102) {
            // Flag 102 comes only from the update dialog shown after a version check finds a newer
            // number. The download runs on its own thread, from a fixed APK path on the same host.
            DownThread thread = new DownThread(RequestUtils.host() + "/carButlerIntegration/download/carButlerIntegration.apk");
            thread.start();
        } else if (flag == 103) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.clearCaches();
            AndroidUtils.showToast(self, "缓存清理完毕");
            // The text is set straight to the zero form that showCacheSize uses, rather than
            // reading the cache size again.
            cacheSizeTex.setText("0.00B");
        }
    }

    /**
     * Cancel does nothing for any flag.
     */
    @Override
    public void onConCancelClicked(int flag) {

    }

    @Override
    protected void handleResp(String resp, Class reqClz) {
        super.handleResp(resp, reqClz);
        setLoadingDialog(HIDE_LOADING);
        // reqClz tells which request this reply answers: HttpResHeader for the quit-login call,
        // getVersionNoRes for the version query.
        if (HttpResHeader.class == reqClz) {
            exitAPPid.setClickable(true);
            HttpResHeader EditAppres = (HttpResHeader) AndroidUtils.parseJson(resp, HttpResHeader.class);
            setLoadingDialog(HIDE_LOADING);
            // A reply that does not parse goes to handleErrResp, which also hides the loading
            // dialog.
            if (EditAppres == null) {
                handleErrResp(resp, reqClz);
                return;
            }
            // On "0000", the downloaded avatar file is deleted first, while its URL is still in
            // preferences. Then every preference is cleared, and isLogin is written after the
            // clear so it survives.
            if (EditAppres.getResultCode().equals("0000")) {
                if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("userHeadPortrait")) && AndroidUtils.isDownloaded(SharedPrefUtils.getEntity("userHeadPortrait"))) {
                    AndroidUtils.deleteDownloadedURL(SharedPrefUtils.getEntity("userHeadPortrait"));
                }
                SharedPrefUtils.clear();
                SharedPrefUtils.saveEntity("isLogin", "1");
                finish();
                AndroidUtils.showToast(self, getResources().getString(R.string.exit_hint_String));
                ReSign.setVisibility(View.GONE);
            } else if (EditAppres.getResultCode().equals("0006")) {
                AndroidUtils.forceQuit(self);
            } else {
                AndroidUtils.showToast(self, EditAppres.getResultDesc());
            }
        } else if (getVersionNoRes.class == reqClz) {
            getVersionNoRes res = (getVersionNoRes) AndroidUtils.parseJson(resp, getVersionNoRes.class);
            if (res == null) {
                handleErrResp(resp, reqClz);
                return;
            }

            if (res.getResultCode().equals("0000")) {
                // The local version string must parse as a double, or parseDouble throws
                // NumberFormatException. For example, a server value of 1.3 against a local "1.2"
                // shows the update dialog, while an equal or lower number shows the already-newest
                // toast.
                if (res.getVersionNo() > Double.parseDouble(VersionNumber.getVersion(self))) {
                    DialogUtil dialog = new DialogUtil(102, getResources().getString(R.string.update_title), "", "");
                    dialog.setListener(this);
                    dialog.showDialog(self);
                } else {
                    AndroidUtils.showToast(self, getResources().getString(R.string.update_new));
                }
            } else {
                AndroidUtils.showToast(self, res.getResultDesc());
            }
        }
    }

    @Override
    protected void handleErrResp(String errorResp, Class reqClz) {
        super.handleErrResp(errorResp, reqClz);
        setLoadingDialog(HIDE_LOADING);
    }

    /**
     * The method is static and takes the TextView as a parameter, so it uses no state of this
     * activity.
     */
    public static void showCacheSize(TextView tvCacheSize) {
        long cacheSize = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        if (cacheSize <= 0) {
            tvCacheSize.setText("0.00B");
        } else {
            // Division by 1024 is long division, so it truncates before rounding. For 500 bytes,
            // the KB value is 0, so the text is "500B". For 1536 bytes, the KB value is 1 and the
            // MB value is 0, so the KB branch is taken. For 3145728 bytes, the MB value is 3, so
            // the MB branch is taken.
            float cacheSizeKb = AndroidUtils.changToTwoDecimal(Math.round(cacheSize / 1024));
            float cacheSizeMb = AndroidUtils.changToTwoDecimal(Math.round(cacheSize / 1024 / 1024));
            //不足1KB显示大小：B
            if (cacheSizeKb < 1) {
                tvCacheSize.setText(cacheSize + "B");
            }
            //不足1M显示大小：KB
            else if ((cacheSizeKb >= 1) && (cacheSizeMb < 1)) {
                tvCacheSize.setText(cacheSizeKb + "KB");
            }
            //1M及1M以上显示大小：MB
            else if (cacheSizeMb >= 1) {
                tvCacheSize.setText(cacheSizeMb + "MB");
            }
        }
    }
}
