package image.postprocess;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Locale;

import k5.i_2;

import r5.j_2;

import wk.h_2;

/**
 * Blur postprocessor which blurs with RenderScript where it is supported and with an iterative box
 * blur otherwise.
 */
public class RenderScriptBlurPostprocessor extends i8.a_2 {
    /**
     * Decided once when the class loads, so every instance uses one blur path, and one key format,
     * for the whole process.
     */
    private static final boolean USE_RENDERSCRIPT = y7.c_2.b();

    private static final int DEFAULT_ITERATIONS = 3;

    private final int iterations;
    private final int blurRadius;
    private final Context context;

    private k5.c_2 cacheKey;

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
        j_2.d(blurRadius > 0 && blurRadius <= 25);
        j_2.d(iterations > 0);
        j_2.i(context);
        this.iterations = iterations;
        this.blurRadius = blurRadius;
        this.context = context;
    }

    @Override
    @h_2
    public k5.c_2 c() {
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
            cacheKey = new i_2(postprocessorName);
        }
        return cacheKey;
    }

    @Override
    public void e(Bitmap bitmap) {
        // The in-place path passes iterations and radius whichever mode is active.
        y7.b.b(bitmap, iterations, blurRadius);
    }

    @Override
    public void f(Bitmap output, Bitmap input) {
        if (USE_RENDERSCRIPT) {
            y7.c_2.a(output, input, context, blurRadius);
        } else {
            // Without RenderScript, the two-bitmap case is left to the superclass.
            super.f(output, input);
        }
    }
}
