// Stand-in for com.zhihu.matisse.MimeType (Matisse, not served by any registry): the image types a
// selection may take.
package com.zhihu.matisse;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.EnumSet;
import java.util.Set;

/**
 * Only image types are here; the real enum also lists video types and has ofVideo and ofAll.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    /** Whether the content at uri is of this type, by what the resolver says it is. */
    public boolean checkType(ContentResolver resolver, Uri uri) {
        return uri != null && mimeTypeName.equals(resolver.getType(uri));
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
