package image.postprocess;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeRoundingFilter;

import com.facebook.cache.common.SimpleCacheKey;

import javax.annotation.Nullable;

/**
 * Postprocessor that turns an image into a circle, anti-aliased by default.
 */
public class CircleCropPostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {

    private static final boolean DEFAULT_ANTI_ALIASED = true;

    private final boolean antiAliased;

    @Nullable private com.facebook.cache.common.CacheKey cacheKey;

    /** Creates a circle postprocessor that is antialiased. */
    public CircleCropPostprocessor() {
        // The no-argument form always produces anti-aliased output.
        this(DEFAULT_ANTI_ALIASED);
    }

    /**
     * Creates a circle postprocessor.
     *
     * @param antiAliased whether or not to add antialiasing.
     */
    public CircleCropPostprocessor(boolean antiAliased) {
        this.antiAliased = antiAliased;
    }

    @Override
    @Nullable
    public com.facebook.cache.common.CacheKey getPostprocessorCacheKey() {
        // Anti-aliased and plain results get distinct keys, so cached outputs of one are never
        // reused for the other.
        if (cacheKey == null) {
            if (antiAliased) {
                cacheKey = new SimpleCacheKey("RoundAsCirclePostprocessor#AntiAliased");
            } else {
                cacheKey = new SimpleCacheKey("RoundAsCirclePostprocessor");
            }
        }
        return cacheKey;
    }

    @Override
    public void process(Bitmap bitmap) {
        // The bitmap passed in is altered directly; nothing new is returned.
        NativeRoundingFilter.toCircleFast(bitmap, antiAliased);
    }
}
