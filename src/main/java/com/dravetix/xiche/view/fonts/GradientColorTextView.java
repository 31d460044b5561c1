/*
 * Text view that, with setGradient(true), puts a horizontal LinearGradient shader on its text
 * paint. The gradient runs from R.color.c3c89ff at x 0 to R.color.c0062ff at the view's width.
 * Because the end point is the width, onSizeChanged rebuilds the shader, and turning the flag off
 * clears it.
 */
package com.dravetix.xiche.view.fonts;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dravetix.xiche.R;

/**
 * A TextView whose text can be painted with the app's blue gradient, left to right.
 */
public class GradientColorTextView extends AppCompatTextView {

    private boolean gradient;

    public GradientColorTextView(Context context) {
        super(context);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
        // Before layout getWidth() is 0, so no shader is set here; onSizeChanged applies it once
        // the real width is known.
        applyShader(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyShader(w);
    }

    private void applyShader(int width) {
        if (gradient && width > 0) {
            getPaint().setShader(new LinearGradient(0, 0, width, 0,
                    ContextCompat.getColor(getContext(), R.color.c3c89ff),
                    ContextCompat.getColor(getContext(), R.color.c0062ff), Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
    }
}
