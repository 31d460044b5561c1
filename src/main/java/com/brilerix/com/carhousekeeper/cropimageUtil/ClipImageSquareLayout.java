/*
 * An ImageView that keeps the bitmap it is given and cuts the centred square out of it on demand.
 */
package com.brilerix.com.carhousekeeper.cropimageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows the chosen photo filling a square and clips that square out of it. */
public class ClipImageSquareLayout extends ImageView {
    private Bitmap bitmap;

    public ClipImageSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER_CROP fills the view and trims the long side evenly, the same centring that clip
        // uses.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    /** The centred square of the photo. */
    public Bitmap clip() {
        // setBitmap must be called first; e.g. a 400x300 bitmap gives side 300 and offsets 50 and
        // 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
