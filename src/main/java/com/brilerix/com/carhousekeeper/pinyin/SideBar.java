/*
 * Draws a column of index strings, each in an equal slice of the view's height, and maps a touch's
 * y position to the slice under the finger. setB replaces the strings and redraws. While a finger
 * moves, each newly entered slice updates choose, which onDraw paints highlighted, calls the
 * listener once and fills the optional TextView. Lifting or cancelling clears the highlight and
 * hides that TextView.
 */
package com.brilerix.com.carhousekeeper.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The letter index beside a city or brand list; touching a letter reports it and shows it big. */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Empty until setB is called; with no strings nothing is drawn and touches are not consumed.
     */
    private String[] b = {};
    /**
     * Index of the highlighted string, or -1 for none; kept so the listener fires only when the
     * finger enters a different slice.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setB(String[] b) {
        this.b = b;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (b.length == 0) return;
        float h = (float) getHeight() / b.length;
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            // The baseline sits at three quarters of the slice. With a height of 260 and 26
            // strings each slice is 10 px, so string 2 is drawn at y 27.5, centred by the CENTER
            // alignment set in the constructor.
            canvas.drawText(b[i], getWidth() / 2f, h * i + h * 0.75f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (b.length == 0) return false;
        // The y fraction times the count gives the slice. A finger dragged above or below the view
        // gives an index outside 0..length-1, which the range check skips, keeping the last
        // choice.
        int index = (int) (event.getY() / getHeight() * b.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) textDialog.setVisibility(View.INVISIBLE);
        } else if (index != choose && index >= 0 && index < b.length) {
            choose = index;
            if (listener != null) listener.onTouchingLetterChanged(b[index]);
            if (textDialog != null) {
                textDialog.setText(b[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true claims the whole gesture, so later move and up events keep arriving here.
        return true;
    }
}
