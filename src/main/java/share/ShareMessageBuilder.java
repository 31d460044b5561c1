/*
 * Fills a Bundle with WeChat share fields under key_wx_ keys and wraps it, with a thumbnail, in a
 * ShareMessage. The public methods use page for the text fields where needed and then call build.
 * build stamps the content kind and picks the friend or Moments type.
 */
package share;

import android.graphics.Bitmap;
import android.os.Bundle;

/** Builds WeChat share messages, to a friend or, when isTimeline, to Moments. */
public class ShareMessageBuilder {
    /**
     * Content kinds stored under key_wx_type; only build puts them in the bundle.
     */
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_WEBPAGE = 4;
    private static final int TYPE_MINI_PROGRAM = 5;

    private static ShareMessage build(boolean isTimeline, int type, Bundle bundle, Bitmap thumbnail) {
        // Writes into the bundle it is given; every caller passes a fresh one, so no two messages
        // share a bundle.
        bundle.putInt("key_wx_type", type);
        return new ShareMessage(isTimeline ? ShareMessage.TYPE_WX_TIMELINE : ShareMessage.TYPE_WX, bundle, thumbnail);
    }

    /**
     * Any argument may be null; the key is then stored with a null value rather than left out.
     */
    private static Bundle page(String url, String title, String summary) {
        Bundle bundle = new Bundle();
        bundle.putString("key_wx_web_url", url);
        bundle.putString("key_wx_title", title);
        bundle.putString("key_wx_summary", summary);
        return bundle;
    }

    public static ShareMessage buildImage(boolean isTimeline, Bitmap image) {
        // The image rides in the thumbnail slot, and the bundle holds only the kind.
        return build(isTimeline, TYPE_IMAGE, new Bundle(), image);
    }

    /** A mini program card; Moments can't show one, so there the image is shared. */
    public static ShareMessage buildMiniProgram(boolean isTimeline, String title, String path, Bitmap image, String summary) {
        // There is no web URL here, so key_wx_web_url is stored as null; the mini program path
        // goes under key_wx_path.
        Bundle bundle = page(null, title, summary);
        bundle.putString("key_wx_path", path);
        return build(isTimeline, TYPE_MINI_PROGRAM, bundle, image);
    }

    /** A web page with a bitmap thumbnail, or the local image at imagePath when given. */
    public static ShareMessage buildWebPageWithBitmap(boolean isTimeline, Bitmap thumbnail, String url, String imagePath, String title, String summary) {
        Bundle bundle = page(url, title, summary);
        // A null imagePath leaves key_wx_local_img absent rather than null.
        if (imagePath != null) {
            bundle.putString("key_wx_local_img", imagePath);
        }
        return build(isTimeline, TYPE_WEBPAGE, bundle, thumbnail);
    }

    public static ShareMessage buildWebPageWithResource(boolean isTimeline, String url, int imageRes, String title, String summary) {
        Bundle bundle = page(url, title, summary);
        // The resource id goes into the bundle, and the thumbnail is null.
        bundle.putInt("key_wx_img_res", imageRes);
        return build(isTimeline, TYPE_WEBPAGE, bundle, null);
    }
}
