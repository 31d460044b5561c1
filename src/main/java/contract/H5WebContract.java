/*
 * Defines the presenter and view for a screen that hosts an H5 page in a ScrollWebView. The
 * presenter carries page actions such as calling page callbacks, loading with order data,
 * refreshing, going back, link handling and sharing. The view keeps per-page values like the
 * callback name, page type, order number and car id behind setters and getters that a presenter
 * can read back. handleH5Link is the only presenter method that returns a result.
 */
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

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * 调用 H5 的回调方法并传入数据
         */
        public abstract void bindWebView(ScrollWebView webView, String callbackName, String callbackJson);

        /**
         * 加载地址，带上支付参数和订单编号
         */
        public abstract void bindWebViewShare(ScrollWebView webView, String url, String orderNo);

        /**
         * 绑定任务
         */
        public abstract void bindTask(String taskCode);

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
        public abstract boolean handleH5Link(Activity activity, EXH5PassValue value, String json, String callbackName);

        /**
         * 分享 H5 页面
         */
        public abstract void shareH5(EXH5PassValue value);

    }

    interface View2 extends LoadingView {
        void manageErroLin(String erroCode);

        void showMessage(String message);

        void setTitleText(String title);

        /**
         * Takes the web view along with the URL and title meant for it.
         */
        void setWebView(ScrollWebView webView, String url, String title);

        /**
         * 获取 WebView 实例
         */
        ScrollWebView getWebView();

        /**
         * 显隐订单提示
         */
        void setOrderHintVisible(boolean visible);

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
         * 记下 H5 回调方法名和页面类型
         */
        void setCallback(String callbackName, String pageType);

        /**
         * 设置 H5 标题
         */
        void setH5Title(String title);

        /**
         * 去登录
         */
        void startLogin();

        /**
         * 记下订单编号
         */
        void setOrderNo(String orderNo);

        /**
         * 设置 URL 参数
         */
        void setUrlParam(String key);

        /**
         * 获取页面类型
         */
        String getPageType();

        /**
         * 获取页面标题
         */
        String getPageTitle();

        /**
         * 获取 H5 回调方法名
         */
        String getCallbackName();

        /**
         * 获取车辆编号
         */
        String getCarId();

        /**
         * 设置分享图片
         */
        void setShareImage(String imageUrl);

        /**
         * Takes a mobile number like callPhone, but presents it in a dialog.
         */
        void showCallDialog(String mobile);

        /**
         * 去上传材料
         */
        void toUploadMaterial(String orderNo);
    }
}
