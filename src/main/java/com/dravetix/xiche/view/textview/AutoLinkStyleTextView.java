/*
 * Turns every match of each keyword in the current text into a ClickableSpan drawn in a link
 * colour with underline. setStyle reads getText() when called, so it must come after the text is
 * set. Match numbers run across all keywords in turn, and a tap reports the number of the tapped
 * match.
 */
package com.dravetix.xiche.view.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 把文字里的关键词（默认"取消订单"）标成可点的链接；点击时回调关键词出现的序号。
 */
public class AutoLinkStyleTextView extends AppCompatTextView {

    public interface ClickCallBack {
        void onClick(int index);
    }

    private String[] keywords = {"取消订单"};
    private ClickCallBack callBack;

    public AutoLinkStyleTextView(Context context) {
        super(context);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void setStyle() {
        String text = getText().toString();
        SpannableString span = new SpannableString(text);
        int index = 0;
        for (String keyword : keywords) {
            int start = text.indexOf(keyword);
            while (start >= 0) {
                // Numbers count matches over all keywords in order: text with 取消订单 twice gives 0
                // and 1, and a second keyword's first match would then get 2.
                final int clickIndex = index++;
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // callBack is read at tap time, so a callback set after setStyle still
                        // gets the click.
                        if (callBack != null) {
                            callBack.onClick(clickIndex);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#139EFF"));
                        ds.setUnderlineText(true);
                    }
                }, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search restarts after the end of this match, so overlapping repeats are
                // counted once.
                start = text.indexOf(keyword, start + keyword.length());
            }
        }
        // A second setStyle rebuilds from getText().toString(), which is plain text, so old spans
        // are dropped before new ones are added.
        setText(span);
        // Without LinkMovementMethod, a TextView doesn't route taps to ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
