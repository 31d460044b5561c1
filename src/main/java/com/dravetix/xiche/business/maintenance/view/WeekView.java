/*
 * Draws the seven weekday labels from Sunday to Saturday in equal columns, each centred in its
 * column both across and down. Colour and size come from the WeekView styleable at indices 0 and
 * 1, with size -1 meaning none was given. The field dayWidth is the width of the first label at
 * the current size and is used only to measure wrap-content size. onDraw instead splits the real
 * content width into seven and shadows that field with a local of the same name.
 */
package com.dravetix.xiche.business.maintenance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dravetix.xiche.R;

import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;

public class WeekView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Typeface typeface;
    private int textColor, textSize;
    private String[] dayNames = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Recomputed only in setTextSize, so a later typeface change does not alter it.
     */
    private float dayWidth;

    public WeekView(Context context) {
        this(context, null);
    }

    /**
     * Colour and, when a size was set, text size on this paint are overwritten from the fields at
     * every onDraw, so changes made through it do not last.
     */
    public Paint getPaint() {
        return paint;
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.WeekView);
        // index 0: text color, index 1: text size
        setTextColor(attr.getColor(0, Color.BLACK));
        setTextSize(attr.getDimensionPixelSize(1, -1));
        attr.recycle();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the size when the attribute was missing, leaving the paint's current size in
        // place.
        if (textSize != -1) {
            paint.setTextSize(textSize);
        }
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Integer division leaves the remainder unused at the right edge; a content width of 703
        // gives columns of 100 and 3 spare pixels.
        int dayWidth = contentWidth / 7;

        for (int i = 0; i < dayNames.length; i++) {
            String weekText = dayNames[i];
            float textSize = paint.measureText(weekText);
            float x = dayWidth * i;
            // Subtracting the average of ascent (negative) and descent from half the full height
            // puts the text's middle on the centre line before paddingTop is added; horizontally,
            // with 100px columns and a 30px label, column 2 draws at 200 + 35 + paddingLeft.
            canvas.drawText(weekText, x + (dayWidth - (int) textSize) / 2 + getPaddingLeft(), (int) (getHeight() / 2 - (paint.ascent() + paint.descent()) / 2) + getPaddingTop(), paint);

        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);


        int width, height;
        // Under AT_MOST the width is seven first-label widths plus padding, so columns get no gap
        // between labels; any other mode takes the spec size as is.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = (int) (dayNames.length * dayWidth) + getPaddingLeft() + getPaddingRight();
        } else {
            width = widthSpecSize;
        }
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the height is one label width plus vertical padding.
            height = (int) (dayWidth) + getPaddingTop() + getPaddingBottom();
        } else {
            height = heightSpecSize;
        }

        setMeasuredDimension(width, height);
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        paint.setColor(textColor);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
        // The first label is used as the width for every column when measuring.
        dayWidth = paint.measureText(dayNames[0]);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        // Only redraws and does not request a new layout, so the measured size stays the same.
        invalidate();
    }
}
