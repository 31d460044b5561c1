/*
 * A text button that toggles a checked state on each click and redraws its rounded background to
 * match. Look is chosen from two inputs, enabled and checked: disabled wins over checked, and only
 * the enabled, checked state gets the blue fill, border and text. setCheck and setEnabled both
 * restyle immediately, but only a user click notifies the listener.
 */
package com.dravetix.xiche.business.maintenance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dravetix.xiche.R;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;

import androidx.core.content.ContextCompat;

import dimen.DimenUtils;

public class SelectBtnView extends BLTextView implements View.OnClickListener {
    /**
     * Starts unchecked; no style is applied until setCheck, setEnabled or a click runs setStyle.
     */
    private boolean isCheck = false;
    private CheckListener mOnCheckListener;

    public SelectBtnView(Context context) {
        super(context);
        initBtn();
    }

    public SelectBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBtn();
    }

    public SelectBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBtn();
    }

    private void initBtn() {
        setOnClickListener(this);
    }

    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public void onClick(View view) {
        // setCheck already redraws, so the toggle is styled before the listener below sees the new
        // state.
        setCheck(!isCheck);
        setStyle();
        // The listener fires only on a click, never when setCheck is called from code.
        if (mOnCheckListener != null)
            mOnCheckListener.OnCheckListener(this);


    }

    public void setCheck(boolean check) {
        isCheck = check;
        setStyle();
    }

    /**
     * Overridden so enabling or disabling redraws at once; a disabled button still accepts
     * setCheck, but looks unchecked until re-enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setStyle();
    }

    public void setOnCheckListener(CheckListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    /**
     * Builds a new drawable on each call, with a 5dp corner radius in every state; disabled and
     * unchecked share a grey fill with no stroke and differ only in text colour.
     */
    public void setStyle() {
        DrawableCreator.Builder builder = new DrawableCreator.Builder()
                .setCornersRadius(DimenUtils.dp2px(5));
        //Color = Hex:#F1F6FF  Border=Hex:#0062FF  size=0.5dp
        if (!isEnabled()) {
            builder.setSolidColor(ContextCompat.getColor(getContext(), R.color.cf8f8f8))
                    .setStrokeWidth(DimenUtils.dp2pxFloat(0))
                    .setStrokeColor(getContext().getResources().getColor(R.color.transparent));
            setTextColor(getContext().getResources().getColor(R.color.c80333333));
        } else if (!isCheck) {
            builder.setSolidColor(ContextCompat.getColor(getContext(), R.color.cf8f8f8))
                    .setStrokeWidth(DimenUtils.dp2pxFloat(0))
                    .setStrokeColor(getContext().getResources().getColor(R.color.transparent));
            setTextColor(getResources().getColor(R.color.c222222));
        } else {
            builder.setSolidColor(ContextCompat.getColor(getContext(), R.color.cf1f6ff))
                    .setStrokeWidth(DimenUtils.dp2pxFloat(0.5f))
                    .setStrokeColor(getContext().getResources().getColor(R.color.c0062ff));
            setTextColor(getContext().getResources().getColor(R.color.c0062ff));
        }
        setBackground(builder.build());
    }

    /**
     * Receives the button itself, so one listener can serve several buttons and read isCheck from
     * the argument.
     */
    public interface CheckListener {
        void OnCheckListener(SelectBtnView selectBtnView);
    }
}
