/*
 * Keeps one shared instance. Its open() builds a WeChat API object on every call and shows a toast
 * and stops when WeChat is not installed. Otherwise it sends a launch request for the release
 * build of the mini program.
 */
package miniprogram;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.CommonUtils;

/**
 * Opens the app's WeChat mini program (the home page's channel 18) at the page path the channel
 * URL gives.
 */
public class MiniProgramLauncher {

    private static final MiniProgramLauncher INSTANCE = new MiniProgramLauncher();

    public static MiniProgramLauncher getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // The install check comes before the request is built, so without WeChat the user sees a
        // toast and nothing is sent.
        if (!api.isWXAppInstalled()) {
            CommonUtils.showToast(activity, "您手机尚未安装微信，请安装后再试");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // An empty path leaves req.path unset, so the mini program opens at its default page.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        // Always targets the released mini program, never a test or preview build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
