/*
 * A Fresco postprocessor that blurs a bitmap in place using the native iterative box blur. It uses
 * the given radius and iteration count, which defaults to 3. The cache key encodes both values, so
 * different settings produce separate cache entries.
 */
package image.postprocess;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeBlurFilter;

import java.util.Locale;

import com.facebook.cache.common.SimpleCacheKey;

import com.facebook.common.internal.Preconditions;

import javax.annotation.Nullable;

/**
 * Iterative box blur postprocessor backed by the native blur filter.
 */
public class NativeBlurPostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {

    private static final int DEFAULT_ITERATIONS = 3;

    /** Number of box blur iterations */
    private final int iterations;

    private final int blurRadius;

    private com.facebook.cache.common.CacheKey cacheKey;

    /**
     * Creates a BlurPostProcessor.
     *
     * @param blurRadius the radius to be blurred, must be greater than 0
     */
    public NativeBlurPostprocessor(int blurRadius) {
        this(DEFAULT_ITERATIONS, blurRadius);
    }

    public NativeBlurPostprocessor(int iterations, int blurRadius) {
        // Either check throws IllegalArgumentException for zero or negative values before any
        // field is set.
        Preconditions.checkArgument(iterations > 0);
        Preconditions.checkArgument(blurRadius > 0);
        this.iterations = iterations;
        this.blurRadius = blurRadius;
    }

    @Override
    @Nullable
    public com.facebook.cache.common.CacheKey getPostprocessorCacheKey() {
        if (cacheKey == null) {
            String postprocessorName =
                    String.format((Locale) null, "i%dr%d", iterations, blurRadius);
            cacheKey = new SimpleCacheKey(postprocessorName);
        }
        return cacheKey;
    }

    @Override
    public void process(Bitmap bitmap) {
        NativeBlurFilter.iterativeBoxBlur(bitmap, iterations, blurRadius);
    }
}
