/*
 * Draws five stars as Path polygons from a score held between 0 and 5. Each star is painted first
 * in a base colour, then in a fill colour clipped to the score's share of that star. setStar
 * stores the score and redraws, and onMeasure asks for one row of five 14dp stars plus padding.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five drawn stars showing a score (for example 3.5): stars up to the score are filled,
 * a fraction fills part of the next one. It only shows the score and takes no touch.
 */
public class RatingBar1 extends View {
    private static final int TOTAL = 5;
    private float star;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Star edge in pixels, 14dp scaled by density, so 42 px at density 3.
     */
    private final float size;

    public RatingBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = 14 * getResources().getDisplayMetrics().density;
    }

    public void setStar(float star) {
        // Clamping keeps onDraw's fill shares within one star each; 7 becomes 5 and -1 becomes 0.
        this.star = Math.max(0, Math.min(TOTAL, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five slots of 1.2 × size, the last slot's gap included, so 252 px at size 42, plus
        // padding; resolveSize lets an exact or smaller parent spec win.
        setMeasuredDimension(resolveSize((int) (size * TOTAL * 1.2f) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < TOTAL; i++) {
            float left = getPaddingLeft() + i * size * 1.2f;
            starPath(left, getPaddingTop());
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(path, paint);
            // Share of star i to fill: with a score of 3.5, stars 0 to 2 get 1, star 3 gets 0.5,
            // and star 4 gets -0.5, which skips the fill.
            float fill = Math.min(1, star - i);
            if (fill > 0) {
                canvas.save();
                // The clip keeps only the left fill × size pixels of this star's square; save and
                // restore drop the clip before the next star is drawn.
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                paint.setColor(Color.parseColor("#FFAA00"));
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }

    private void starPath(float left, float top) {
        path.reset();
        float r = size / 2, cx = left + r, cy = top + r;
        // Ten points 36° apart, starting straight up at -90°, switch between outer radius r on
        // even k and inner radius 0.4r on odd k, which gives a five-pointed star inside the size
        // square.
        for (int k = 0; k < 10; k++) {
            double a = Math.PI / 5 * k - Math.PI / 2;
            float rr = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
            if (k == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
    }
}
