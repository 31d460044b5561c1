package image.postprocess;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeRoundingFilter;

import k5.i_2;

import wk.h_2;

/**
 * Postprocessor that turns an image into a circle, anti-aliased by default.
 */
public class CircleCropPostprocessor extends i8.a_2 {

    private static final boolean DEFAULT_ANTI_ALIASED = true;

    private final boolean antiAliased;

    @h_2 private k5.c_2 cacheKey;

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
    @h_2
    public k5.c_2 c() {
        // Anti-aliased and plain results get distinct keys, so cached outputs of one are never
        // reused for the other.
        if (cacheKey == null) {
            if (antiAliased) {
                cacheKey = new i_2("RoundAsCirclePostprocessor#AntiAliased");
            } else {
                cacheKey = new i_2("RoundAsCirclePostprocessor");
            }
        }
        return cacheKey;
    }

    @Override
    public void e(Bitmap bitmap) {
        // The bitmap passed in is altered directly; nothing new is returned.
        NativeRoundingFilter.toCircleFast(bitmap, antiAliased);
    }
}
