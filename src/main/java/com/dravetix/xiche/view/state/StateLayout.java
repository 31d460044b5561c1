/*
 * Frame layout that builds its network cover lazily on the first showNetwork. The cover is one
 * full-size white TextView with the icon above the text. Later calls only show it and raise it;
 * showContent hides it with GONE. A tap calls whichever OnRetryListener is set at that moment.
 */
package com.dravetix.xiche.view.state;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;

/**
 * 页面状态容器：showNetwork 盖上"网络异常"提示，点击重试；showContent 去掉提示。
 */
public class StateLayout extends FrameLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private TextView networkView;
    private OnRetryListener retryListener;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void showNetwork() {
        // Built once and reused, so repeated calls don't stack covers; the listener is read on
        // each tap, so one set later still gets the retry.
        if (networkView == null) {
            networkView = new TextView(getContext());
            networkView.setGravity(Gravity.CENTER);
            networkView.setText("网络异常，点击重试");
            networkView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_empty_networkanomaly, 0, 0);
            networkView.setBackgroundColor(Color.WHITE);
            // A clickable cover consumes taps, so they don't reach the content underneath.
            networkView.setClickable(true);
            networkView.setOnClickListener(v -> {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            });
            addView(networkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        networkView.setVisibility(View.VISIBLE);
        // Children added after the cover would draw over it; bringToFront puts it on top again
        // each time it is shown.
        networkView.bringToFront();
    }

    public void showContent() {
        if (networkView != null) {
            // Hiding with GONE keeps the cover for the next showNetwork; before any showNetwork
            // there is nothing to hide.
            networkView.setVisibility(View.GONE);
        }
    }
}
