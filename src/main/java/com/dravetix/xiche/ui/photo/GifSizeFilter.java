/*
 * Matisse filter that checks picked GIFs against size limits and returns an IncapableCause with a
 * localized message when a GIF fails, or null when it passes.
 */
package com.dravetix.xiche.ui.photo;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.filter.Filter;

import com.dravetix.xiche.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

import com.zhihu.matisse.internal.entity.IncapableCause;

import java.util.HashSet;
import java.util.Set;

import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

public class GifSizeFilter extends Filter {
    /**
     * maxWidth and maxHeight are compared with >=, so a GIF must be at least this wide and tall;
     * maxSize is an upper limit in bytes.
     */
    private int maxWidth;
    private int maxHeight;
    private int maxSize;

    public GifSizeFilter(int maxWidth, int maxHeight, int maxSizeInBytes) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // Only GIF is listed, so other MIME types are not checked by this filter.
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items not accepted by needFiltering are skipped with no error.
        if (!needFiltering(context, item)) {
            return null;
        }
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // All three tests must hold; with limits of 320, 320 and 5 MB, a 400 by 300 GIF fails on
        // height.
        if (size.x >= maxWidth && size.y >= maxHeight && item.size <= maxSize) {
            return null;
        }
        // The message shows maxWidth and maxSize converted by getSizeInMB.
        return new IncapableCause(1, context.getString(R.string.error_gif, maxWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
    }
}
