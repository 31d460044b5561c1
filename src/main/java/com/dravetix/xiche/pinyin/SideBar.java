/*
 * Draws a vertical column of index letters, giving each an equal slice of the view's height, and
 * turns touches into the letter under the finger. The touched letter goes to the listener and to
 * an optional TextView that stays visible while the finger is down. setSelectValue lets the list
 * mark its current letter from outside. Both paths write choose, so whichever set it last decides
 * the highlight.
 */
package com.dravetix.xiche.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside a city or brand list; touching a letter reports it and shows it big,
 * and setSelectValue highlights the letter of the list's top row.
 */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * setB replaces this reference rather than copying the list, so later changes to the caller's
     * list appear at the next redraw.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * Index of the highlighted letter, or -1 for none.
     */
    private int choose = -1;
    private int color1 = Color.parseColor("#3399ff");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setB(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    /** The colour of the selected letter. */
    public void setColor1(int color1) {
        this.color1 = color1;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectValue(String value) {
        // indexOf gives -1 for a letter not in the list, which clears the highlight; the view
        // redraws only when the index actually changes.
        int i = letters.indexOf(value);
        if (i != choose) {
            choose = i;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        // Each letter gets height/size pixels with its baseline at three quarters of its slot, so
        // a 260 px bar with 26 letters puts letter 0's baseline at 7.5 px.
        float h = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? color1 : Color.parseColor("#666666"));
            canvas.drawText(letters.get(i), getWidth() / 2f, h * i + h * 0.75f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return false;
        // Maps the touch's y to a slot using the same equal split as onDraw, so y 100 on a 260 px
        // bar with 26 letters gives slot 10. Slots outside the list, from touches above or below
        // the bar, are ignored below.
        int c = (int) (event.getY() / getHeight() * letters.size());
        // Lifting or cancelling hides the big letter but keeps choose, so the last touched letter
        // stays highlighted.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textDialog != null) textDialog.setVisibility(View.INVISIBLE);
        } else if (c != choose && c >= 0 && c < letters.size()) {
            choose = c;
            if (listener != null) listener.onTouchingLetterChanged(letters.get(c));
            if (textDialog != null) {
                textDialog.setText(letters.get(c));
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Consumes every touch while there are letters, so the whole gesture stays with the bar.
        return true;
    }
}
