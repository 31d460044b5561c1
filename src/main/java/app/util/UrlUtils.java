/*
 * Adds query parameters to web URLs and extracts a file name from a URL. Both appending methods
 * URL-decode their input first and return the decoded string even when they add nothing. They add
 * parameters only when the host contains a fixed host fragment; appendParams also adds them
 * whenever AppConfig.isEnabled() is true.
 */
package app.util;

import android.text.TextUtils;

import com.dravetix.xiche.business.common.entity.req.ExpeditedServiceReq;

import okhttp3.HttpUrl;

import app.core.UserSession;

import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {
    public static String appendParams(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String urlDecode = CommonUtils.urlDecode(url);
        HttpUrl httpUrl = HttpUrl.parse(urlDecode);
        // A URL that cannot be parsed, or that has no host, comes back decoded but otherwise
        // unchanged.
        if (TextUtils.isEmpty(httpUrl != null ? httpUrl.host() : null)) {
            return urlDecode;
        }
        if (!(httpUrl.host().contains("service.example") || AppConfig.isEnabled())) {
            return urlDecode;
        }
        // Key and value are appended unencoded. A URL with no query gets ?k=v, and one ending ?x=1
        // gets ?x=1&k=v.
        StringBuilder sb = new StringBuilder(urlDecode);
        if (!urlDecode.contains("?")) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        sb.append(key);
        sb.append("=");
        sb.append(value);
        return sb.toString();
    }

    public static String appendPayParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String urlDecode = CommonUtils.urlDecode(url);
        HttpUrl httpUrl = HttpUrl.parse(urlDecode);
        if (TextUtils.isEmpty(httpUrl != null ? httpUrl.host() : null)) {
            return urlDecode;
        }
        if (!httpUrl.host().contains("service.example")) {
            return urlDecode;
        }
        StringBuilder sb = new StringBuilder(urlDecode);
        if (!urlDecode.contains("?")) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        boolean hasParams = false;
        try {
            // The map comes from a newly constructed ExpeditedServiceReq. Entries whose value is
            // null or prints as empty are skipped, and the rest are written as key=value with a
            // UTF-8 URL-encoded value and a trailing "&". An exception stops the loop but keeps
            // the pairs already written.
            Map<String, Object> objectToMap = CommonUtils.objectToMap(new ExpeditedServiceReq());
            if (objectToMap != null) {
                for (String key : objectToMap.keySet()) {
                    if (!(objectToMap.get(key) == null || TextUtils.isEmpty(objectToMap.get(key).toString()))) {
                        hasParams = true;
                        sb.append(key);
                        sb.append("=");
                        sb.append(URLEncoder.encode(objectToMap.get(key).toString(), "utf-8"));
                        sb.append("&");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hasParams) {
            sb.append("noHuaweiPay=");
        } else {
            sb.append("&noHuaweiPay=");
        }
        sb.append(UserSession.getShared().isReady() ? "1" : "0");
        return sb.toString();
    }

    /**
     * The last path segment of a URL, without its query: the name a download is saved under.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The query is removed first, then everything after the last slash is returned. For
        // example, .../a/b.apk?x=1 gives b.apk, a URL ending in "/" gives an empty string, and a
        // URL with no slash returns everything before "?".
        int end = url.indexOf('?');
        String path = end >= 0 ? url.substring(0, end) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
