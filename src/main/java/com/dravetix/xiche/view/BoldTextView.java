/*
 * Text view that is bold from construction. init runs after the superclass has applied the XML
 * attributes, so it overrides any text style set there. setTextStyle switches between bold and
 * normal on the default font family.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldTextView extends AppCompatTextView {
  public BoldTextView(Context context) {
    super(context);
    init(context);
  }

  public BoldTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
      setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
  }

  public void setTextStyle(boolean isBold) {
    setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
  }
}
