/*
 * A Fresco postprocessor that rounds a bitmap into a circle. USE_XFER is read once when the class
 * loads. When it is true, the two-bitmap process draws input into output with the Xfermode filter.
 * Otherwise it falls back to the base class path, which copies input into output and then calls
 * the single-bitmap process, rounding in place. The cache key records which filter is in use.
 */
package image.postprocess;

import android.graphics.Bitmap;

import com.facebook.cache.common.SimpleCacheKey;

import com.facebook.common.internal.Preconditions;

import javax.annotation.Nullable;

/**
 * Round postprocessor which uses an Xfermode based filter where it is supported and an in-place
 * round filter otherwise.
 */
public class XferRoundPostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {

    private static final boolean DEFAULT_ANTI_ALIASED = true;

    private static final boolean USE_XFER = com.facebook.imagepipeline.filter.XferRoundFilter.canUseXferRoundFilter();
    private final boolean antiAliased;

    @Nullable private com.facebook.cache.common.CacheKey cacheKey;

    public XferRoundPostprocessor() {
        this(DEFAULT_ANTI_ALIASED);
    }

    public XferRoundPostprocessor(boolean antiAliased) {
        this.antiAliased = antiAliased;
    }

    @Override
    @Nullable
    public com.facebook.cache.common.CacheKey getPostprocessorCacheKey() {
        if (cacheKey == null) {
            if (USE_XFER) {
                cacheKey = new SimpleCacheKey("XferRoundFilter");
            } else {
                cacheKey = new SimpleCacheKey("InPlaceRoundFilter");
            }
        }
        return cacheKey;
    }

    @Override
    public void process(Bitmap bitmap) {
        com.facebook.imagepipeline.filter.InPlaceRoundFilter.roundBitmapInPlace(bitmap);
    }

    @Override
    public void process(Bitmap output, Bitmap input) {
        // A null output or input bitmap fails here with NullPointerException before any drawing
        // takes place.
        Preconditions.checkNotNull(output);
        Preconditions.checkNotNull(input);
        if (USE_XFER) {
            com.facebook.imagepipeline.filter.XferRoundFilter.xferRoundBitmap(output, input, antiAliased);
        } else {
            super.process(output, input);
        }
    }
}
