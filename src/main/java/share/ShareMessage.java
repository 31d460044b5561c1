/*
 * Holder passed from the builders to SocialHelper. Its references never change, but the bundle
 * itself stays mutable and is read by key at share time; the thumbnail may be null.
 */
package share;

import android.graphics.Bitmap;
import android.os.Bundle;

/** What to share and where: the target platform, the message fields in a bundle, and a thumbnail. */
public class ShareMessage {
    /**
     * ShareParamFactory sets TYPE_QQ and TYPE_QZONE, and ShareMessageBuilder sets TYPE_WX and
     * TYPE_WX_TIMELINE. SocialHelper.onActivityResult hands the QQ type back to the listener.
     */
    public static final int TYPE_QQ = 0;
    public static final int TYPE_QZONE = 1;
    public static final int TYPE_WX = 2;
    public static final int TYPE_WX_TIMELINE = 3;

    private final int type;
    private final Bundle bundle;
    private final Bitmap thumbnail;

    public ShareMessage(int type, Bundle bundle, Bitmap thumbnail) {
        this.type = type;
        this.bundle = bundle;
        this.thumbnail = thumbnail;
    }

    public int getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
