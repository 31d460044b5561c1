/*
 * Wraps a title and a link in a ShareMessage for QQ. It is typed TYPE_QQ for a friend share, or
 * TYPE_QZONE for the variant with images.
 */
package share;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Builds QQ share messages: a news link to a QQ friend, or with images to QZone. The QQ SDK is not
 * in this build (see SocialHelper.shareParams), so only the title and link are carried.
 */
public class ShareParamFactory {
    private static ShareMessage news(int type, String title, String url) {
        Bundle bundle = new Bundle();
        // The keys "title" and "targetUrl" are exactly the ones SocialHelper.shareParams joins
        // into the shared text.
        bundle.putString("title", title);
        bundle.putString("targetUrl", url);
        return new ShareMessage(type, bundle, null);
    }

    public static ShareMessage createNewsShare(String title, String url, String imageUrl, String summary, String appName) {
        return news(ShareMessage.TYPE_QQ, title, url);
    }

    public static ShareMessage createNewsShareWithImages(String title, String url, ArrayList<String> imageUrls, String summary, String appName) {
        return news(ShareMessage.TYPE_QZONE, title, url);
    }
}
