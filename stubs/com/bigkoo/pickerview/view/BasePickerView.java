// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView, not served by any
// registry): a panel with cancel, title and confirm over a row of wheels, shown at the bottom of a
// dimmed layer laid over the given decor view (or the activity's window).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout wheels;
    protected final TextView titleView;
    protected final TextView cancelView;
    protected final TextView submitView;
    private final FrameLayout layer;
    private final LinearLayout panel;
    private ViewGroup decorView;
    private boolean cancelable = true;
    private int textColorCenter = Color.BLACK;
    private float contentTextSize;

    public BasePickerView(Context context) {
        this.context = context;
        layer = new FrameLayout(context);
        layer.setBackgroundColor(0x60000000);
        layer.setOnClickListener(v -> {
            if (cancelable) dismiss();
        });
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = barText("取消", Gravity.START);
        titleView = barText("", Gravity.CENTER);
        submitView = barText("确定", Gravity.END);
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, dp(44), 1f));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, dp(44), 2f));
        bar.addView(submitView, new LinearLayout.LayoutParams(0, dp(44), 1f));
        cancelView.setOnClickListener(v -> dismiss());
        submitView.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        panel.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        panel.addView(wheels, new LinearLayout.LayoutParams(-1, -2));
        layer.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    /** Hands the wheels' current choice to the listener. */
    protected abstract void onSubmit(android.view.View submit);

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        // NumberPicker's setTextColor and setTextSize exist only from API 29, so the centre colour
        // and text size reach the wheels only there; Android-PickerView applies them on every
        // version.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColorCenter);
            if (contentTextSize > 0) wheel.setTextSize(contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1f));
        return wheel;
    }

    public void show() {
        if (isShowing()) return;
        // The given view holds the picker when it can lay a full-size layer over its content;
        // otherwise the activity's window does.
        ViewGroup parent = decorView instanceof FrameLayout || decorView instanceof RelativeLayout ? decorView : null;
        if (parent == null) {
            Context c = context;
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (!(c instanceof Activity)) return;
            parent = (ViewGroup) ((Activity) c).getWindow().getDecorView();
        }
        parent.addView(layer, new ViewGroup.LayoutParams(-1, -1));
    }

    public void dismiss() {
        if (layer.getParent() instanceof ViewGroup) ((ViewGroup) layer.getParent()).removeView(layer);
    }

    public boolean isShowing() {
        return layer.getParent() != null;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    // Settings the builders hand on.

    void setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
    }

    void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    void setContentTextSize(float sp) {
        contentTextSize = sp;
    }

    private TextView barText(String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        view.setPadding(dp(15), 0, dp(15), 0);
        return view;
    }

    private int dp(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
