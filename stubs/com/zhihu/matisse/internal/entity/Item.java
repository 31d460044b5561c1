// Stand-in for com.zhihu.matisse.internal.entity.Item (Matisse, not served by any registry): one
// chosen file, with its type and size, as the filters see it.
package com.zhihu.matisse.internal.entity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public class Item {
    public final Uri uri;
    public final String mimeType;
    public final long size;

    public Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    public static Item of(ContentResolver resolver, Uri uri) {
        long size = 0;
        if ("file".equals(uri.getScheme())) {
            size = new java.io.File(uri.getPath()).length();
        } else {
            try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (c != null && c.moveToFirst() && !c.isNull(0)) size = c.getLong(0);
            } catch (RuntimeException ignored) {
                // A provider that can't answer leaves the size unknown.
            }
        }
        return new Item(uri, resolver.getType(uri), size);
    }

    public Uri getContentUri() {
        return uri;
    }
}
