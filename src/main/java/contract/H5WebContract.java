package contract;

import android.app.Activity;

import app.loading.LoadingView;
import com.dravetix.xiche.business.common.entity.h5.EXH5PassValue;
import com.dravetix.xiche.mvp.presenter.BasePresenter;
import com.dravetix.xiche.ui.webview.ScrollWebView;

/**
 * H5界面模块（契约类）
 */
public interface H5WebContract {

    /**
     * The presenter owns WebView setup, navigation and H5 parameter handling.
     */
    abstract class Presenter extends BasePresenter<View2> {

        /**
         * 绑定 WebView 和相关配置
         */
        public abstract void bindWebView(ScrollWebView webView, String url, String title);

        /**
         * 绑定 WebView 和相关配置 分享界面
         */
        public abstract void bindWebViewShare(ScrollWebView webView, String url, String shareTitle);

        /**
         * 加载 URL
         */
        public abstract void openH5Url(String url);

        /**
         * 后退或关闭页面
         */
        public abstract void goBack();

        /**
         * 刷新页面
         */
        public abstract void refreshPage();

        /**
         * 重新加载
         */
        public abstract void reload();

        /**
         * 处理 H5 传参逻辑
         */
        public abstract boolean handleH5Link(Activity activity, EXH5PassValue value, String acTitle, String passValue);

        /**
         * 分享 H5 页面
         */
        public abstract void shareH5(EXH5PassValue value);

    }

    /**
     * The view exposes the WebView plus its state getters, so the presenter works through them.
     */
    interface View2 extends LoadingView {
        void manageErroLin(String erroCode);

        void showMessage(String message);

        void setTitleText(String title);

        void setWebView(ScrollWebView webView, String url, String title);

        /**
         * 获取 WebView 实例
         */
        ScrollWebView getWebView();

        /**
         * 显隐加载进度条
         */
        void setProgressVisible(boolean visible);

        /**
         * 显隐右侧按钮
         */
        void setRightVisible(boolean visible);


        /**
         * 设置下拉刷新是否可用
         */
        void setRefreshEnabled(boolean enabled);

        /**
         * 处理返回或关闭
         */
        void handleBack();

        /**
         * 拨打电话
         */
        void callPhone(String mobile);

        /**
         * 显示分享弹窗
         */
        void showShareDialog(String shareUrl, String acTitle);

        /**
         * 设置 H5 标题
         */
        void setH5Title(String title);

        /**
         * 刷新当前页面
         */
        void reloadPage();

        /**
         * 加载指定 URL
         */
        void loadUrl2(String url);

        /**
         * 设置 URL 参数
         */
        void setUrlParam(String key);

        /**
         * 获取当前 URL
         */
        String getCurrentUrl();

        /**
         * 获取页面标题
         */
        String getPageTitle();

        /**
         * 获取分享标题
         */
        String getShareTitle();

        /**
         * 获取分享 URL
         */
        String getShareUrl();

        /**
         * 设置分享图片
         */
        void setShareImage(String imageUrl);

        void showCallDialog(String mobile);

        /**
         * 去上传材料
         */
        void toUploadMaterial(String orderNo);
    }
}
