package app.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * File names for downloads.
 */
public class FileNames {

    /**
     * The last path segment of the URL, without its query; a URL without one gives its hash.
     */
    public static String fromUrl(String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? String.valueOf(String.valueOf(url).hashCode()) : name;
    }
}
