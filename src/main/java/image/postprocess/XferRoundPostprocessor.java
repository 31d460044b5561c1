package image.postprocess;

import android.graphics.Bitmap;

import k5.i_2;

import r5.j_2;

import wk.h_2;

/**
 * Round postprocessor which uses an Xfermode based filter where it is supported and an in-place
 * round filter otherwise.
 */
public class XferRoundPostprocessor extends i8.a_2 {

    private static final boolean DEFAULT_ANTI_ALIASED = true;

    /**
     * Read once per process. It picks both the cache key name and the two-bitmap path.
     */
    private static final boolean USE_XFER = y7.d_2.a();
    private final boolean antiAliased;

    @h_2 private k5.c_2 cacheKey;

    public XferRoundPostprocessor() {
        // The no-argument form defaults to anti-aliased.
        this(DEFAULT_ANTI_ALIASED);
    }

    public XferRoundPostprocessor(boolean antiAliased) {
        this.antiAliased = antiAliased;
    }

    @Override
    @h_2
    public k5.c_2 c() {
        if (cacheKey == null) {
            if (USE_XFER) {
                cacheKey = new i_2("XferRoundFilter");
            } else {
                cacheKey = new i_2("InPlaceRoundFilter");
            }
        }
        return cacheKey;
    }

    @Override
    public void e(Bitmap bitmap) {
        y7.a_2.a(bitmap);
    }

    @Override
    public void f(Bitmap output, Bitmap input) {
        // Both bitmaps are checked before either path runs.
        j_2.i(output);
        j_2.i(input);
        if (USE_XFER) {
            // antiAliased is passed only on the Xfermode path.
            y7.d_2.b(output, input, antiAliased);
        } else {
            super.f(output, input);
        }
    }
}
