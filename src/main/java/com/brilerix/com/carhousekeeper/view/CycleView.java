/*
 * Draws a ring sized to the view: stroke width is a twelfth of the shorter side, an optional full
 * background circle comes first, then a clockwise arc from the top whose sweep is progress over
 * max_int. The colour, flag and max setters only store values and take effect on the next draw;
 * setProgress also posts an invalidate.
 */
package com.brilerix.com.carhousekeeper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring (days left of insurance / inspection): an optional background ring and an arc
 * of progress / max. setProgress may be called from any thread.
 */
public class CycleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max_int = 365;
    /**
     * volatile, so a value set off the UI thread is seen by onDraw.
     */
    private volatile int progress;
    private int progress_int = 0xff4e7995;
    private boolean isbackgroundRunt;
    private int backgroundRuntColor = 0xffdddddd;

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax_int(int max_int) {
        this.max_int = max_int;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setProgress_int(int color) {
        this.progress_int = color;
    }

    public void setIsbackgroundRunt(boolean isbackgroundRunt) {
        this.isbackgroundRunt = isbackgroundRunt;
    }

    public void setBackgroundRuntColor(int color) {
        this.backgroundRuntColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // E.g. a 120×96 view gives stroke 8 and an oval inset by 8 on each side, which keeps the
        // thick stroke inside the bounds.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        if (isbackgroundRunt) {
            paint.setColor(backgroundRuntColor);
            canvas.drawArc(oval, 0, 360, false, paint);
        }
        paint.setColor(progress_int);
        // Progress is clamped to max, and max to at least 1: progress 73 of 365 sweeps 72 degrees,
        // progress 400 sweeps a full 360, and max 0 sweeps 0.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, max_int) / Math.max(1, max_int), false, paint);
    }
}
