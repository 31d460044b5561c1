// Stand-in for com.zhihu.matisse.filter.Filter (Matisse, not served by any registry): a check the
// chosen files of some types must pass.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Only K is defined here; the real class also has MIN and MAX bounds.
 */
public abstract class Filter {

    /** Bytes in a kilobyte, for size limits. */
    public static final int K = 1024;

    /** The types this filter checks. */
    protected abstract Set<MimeType> constraintTypes();

    /** Null when the item passes, else why it doesn't. */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.checkType(context.getContentResolver(), item.getContentUri())) return true;
        }
        return false;
    }
}
