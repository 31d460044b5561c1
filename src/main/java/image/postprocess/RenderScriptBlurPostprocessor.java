package image.postprocess;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Locale;

import com.facebook.cache.common.SimpleCacheKey;

import com.facebook.common.internal.Preconditions;

import javax.annotation.Nullable;

/**
 * Blur postprocessor which blurs with RenderScript where it is supported and with an iterative box
 * blur otherwise.
 */
public class RenderScriptBlurPostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {
    /**
     * Decided once when the class loads, so every instance uses one blur path, and one key format,
     * for the whole process.
     */
    private static final boolean USE_RENDERSCRIPT = com.facebook.imagepipeline.filter.RenderScriptBlurFilter.canUseRenderScript();

    private static final int DEFAULT_ITERATIONS = 3;

    private final int iterations;
    private final int blurRadius;
    private final Context context;

    private com.facebook.cache.common.CacheKey cacheKey;

    /**
     * Creates Blur Postprocessor, default iterations will be used.
     *
     * @param blurRadius the radius to be blurred, must be in (0, 25]
     * @param context application context
     */
    public RenderScriptBlurPostprocessor(int blurRadius, Context context) {
        this(blurRadius, context, DEFAULT_ITERATIONS);
    }

    /**
     * Creates a BlurPostprocessor
     *
     * @param blurRadius the radius to be blurred, must be in (0, 25]
     * @param context application context
     * @param iterations the iterations of the blur filter
     */
    public RenderScriptBlurPostprocessor(int blurRadius, Context context, int iterations) {
        // The (0, 25] radius range is enforced in both modes, even when the box blur runs instead
        // of RenderScript.
        Preconditions.checkArgument(blurRadius > 0 && blurRadius <= 25);
        Preconditions.checkArgument(iterations > 0);
        Preconditions.checkNotNull(context);
        this.iterations = iterations;
        this.blurRadius = blurRadius;
        this.context = context;
    }

    @Override
    @Nullable
    public com.facebook.cache.common.CacheKey getPostprocessorCacheKey() {
        // The key is built on first use and then reused. The two modes use different names so a
        // cached result from one blur method is never served for the other. For example, radius 10
        // gives "IntrinsicBlur;10" with RenderScript, and 3 iterations at radius 10 give
        // "IterativeBoxBlur;3;10" without it.
        if (cacheKey == null) {
            String postprocessorName;
            if (USE_RENDERSCRIPT) {
                // A null Locale means no localization, so the digits stay plain ASCII.
                postprocessorName = String.format((Locale) null, "IntrinsicBlur;%d", blurRadius);
            } else {
                postprocessorName =
                        String.format((Locale) null, "IterativeBoxBlur;%d;%d", iterations, blurRadius);
            }
            cacheKey = new SimpleCacheKey(postprocessorName);
        }
        return cacheKey;
    }

    @Override
    public void process(Bitmap bitmap) {
        // The in-place path passes iterations and radius whichever mode is active.
        com.facebook.imagepipeline.filter.IterativeBoxBlurFilter.boxBlurBitmapInPlace(bitmap, iterations, blurRadius);
    }

    @Override
    public void process(Bitmap output, Bitmap input) {
        if (USE_RENDERSCRIPT) {
            com.facebook.imagepipeline.filter.RenderScriptBlurFilter.blurBitmap(output, input, context, blurRadius);
        } else {
            // Without RenderScript, the two-bitmap case is left to the superclass.
            super.process(output, input);
        }
    }
}
