package image.postprocess;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeBlurFilter;

import java.util.Locale;

import k5.i_2;

import r5.j_2;

import wk.h_2;

/**
 * Iterative box blur postprocessor backed by the native blur filter.
 */
public class NativeBlurPostprocessor extends i8.a_2 {

    private static final int DEFAULT_ITERATIONS = 3;

    /** Number of box blur iterations */
    private final int iterations;

    private final int blurRadius;

    private k5.c_2 cacheKey;

    /**
     * Creates a BlurPostProcessor.
     *
     * @param blurRadius the radius to be blurred, must be greater than 0
     */
    public NativeBlurPostprocessor(int blurRadius) {
        this(DEFAULT_ITERATIONS, blurRadius);
    }

    /**
     * Iterations come first here, while RenderScriptBlurPostprocessor takes the radius first.
     */
    public NativeBlurPostprocessor(int iterations, int blurRadius) {
        j_2.d(iterations > 0);
        // Only a lower bound applies; unlike the RenderScript variant, the radius has no upper
        // limit of 25.
        j_2.d(blurRadius > 0);
        this.iterations = iterations;
        this.blurRadius = blurRadius;
    }

    @Override
    @h_2
    public k5.c_2 c() {
        // Built once and cached. Both parameters are encoded, so 3 iterations at radius 8 give
        // "i3r8".
        if (cacheKey == null) {
            String postprocessorName =
                    String.format((Locale) null, "i%dr%d", iterations, blurRadius);
            cacheKey = new i_2(postprocessorName);
        }
        return cacheKey;
    }

    @Override
    public void e(Bitmap bitmap) {
        NativeBlurFilter.a(bitmap, iterations, blurRadius);
    }
}
