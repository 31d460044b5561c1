/*
 * Builds service and page addresses by appending paths to a base URL. The base URL is read from a
 * system property once, when the class loads, so changing the property later has no effect on it.
 * Also holds a shared cache key and a flag kept through setFlag and isFlagSet.
 */
package app.util;

import com.dravetix.xiche.config.Config;

/**
 * 接口与 H5 地址配置。
 * 服务地址取自 Java 系统属性 xiche.backend（默认 http://127.0.0.1:18080），接口路径直接拼在其后。
 */
public class AppConfig {
    /**
     * 页面之间传递服务编码等缓存值所用的 key
     */
    public static final String cachedKey = "cachedKey";

    /**
     * 接口根地址，末尾不带 "/"
     */
    public static String appBaseUrl = backendUrl();

    private static boolean flag;

    /**
     * 读取后端地址设置，去掉末尾的 "/"
     */
    public static String backendUrl() {
        String url = System.getProperty("xiche.backend", "http://127.0.0.1:18080");
        // Strips every trailing slash; a value ending in two slashes loses both, so joined paths
        // never get a double slash.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * 是否输出请求日志
     */
    public static boolean isEnabled() {
        // Follows isDebug, which returns false, so this returns false too.
        return isDebug();
    }

    /**
     * 是否调试包
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * 标记已手动切换过环境
     */
    public static void setFlag(boolean value) {
        flag = value;
    }

    public static boolean isFlagSet() {
        return flag;
    }

    /**
     * App 内 H5 页面地址
     */
    public static String buildAppH5Url(String path) {
        return appBaseUrl + "/h5/" + path;
    }

    /**
     * 活动页面地址
     */
    public static String buildActivityUrl(String path) {
        return appBaseUrl + "/activity/" + path;
    }

    /**
     * 收银台页面的订单参数（WebViewActivity.startActivityByPay 接在 "cashier" 之后）
     */
    public static String buildOrderQuery(Config.OrderType orderType, String orderNo) {
        return "?orderType=" + orderType.getValues() + "&orderNo=" + orderNo;
    }

    /**
     * 加油站详情页面地址，油号可为空
     */
    public static String buildOilStoreDetailUrl(String gasId, String oilNo) {
        // With oilNo null, only gasId is added. For example, gasId 7 and oilNo 95 give
        // oil-store/detail?gasId=7&oilNo=95 after the h5 prefix.
        return buildAppH5Url("oil-store/detail?gasId=" + gasId + (oilNo == null ? "" : "&oilNo=" + oilNo));
    }
}
