/*
 * Bottom navigation tab that pairs a BigBottomSimpleDraweeView icon with a text label and keeps a
 * single checked flag. A tap on an unchecked tab either lets the icon jump to another screen or
 * checks the tab. A checked tab ignores both taps and toggle(), so unchecking must come from
 * outside through setChecked(false). Every real state change updates the icon and text colour and
 * then notifies two optional listeners, and the flag survives instance-state saving through
 * SavedState.
 */
package com.dravetix.xiche.business.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.res.GetBottomInfoRes;

import app.util.CommonUtils;

import androidx.core.content.ContextCompat;

/**
 * 底部导航的按钮
 */
public class CNRadioButton extends LinearLayout implements Checkable {
    public interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a compound button has changed.
         *
         * @param buttonView The compound button view whose state has changed.
         * @param isChecked  The new checked state of buttonView.
         */
        void onCheckedChanged(CNRadioButton buttonView, boolean isChecked);
    }

    //data
    private boolean mChecked = false;

    /**
     * Null while the superclass constructor and the styled-attribute read run; setChecked skips
     * view updates until it is assigned.
     */
    private BigBottomSimpleDraweeView mBigBottomSimpleDraweeView;

    private TextView mText;

    //Listener
    private OnCheckedChangeListener mOnCheckedChangeWidgetListener;
    /**
     * Two independent slots: setChecked calls this one first and the widget listener second, and
     * each setter replaces any earlier listener.
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Resource ids read from attributes and passed to the icon as its on and off fallback images;
     * each is -1 when its attribute is absent.
     */
    private int checkon;
    private int checkoff;

    public CNRadioButton(Context context) {
        this(context, null);
    }

    public CNRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CNRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CNRadioButton, defStyleAttr, defStyleRes);
        // Indices are positions within R.styleable.CNRadioButton: 0 is the initial checked flag, 2
        // the on resource and 1 the off resource.
        boolean checked = a.getBoolean(0, false);
        checkon = a.getResourceId(2, -1);
        checkoff = a.getResourceId(1, -1);
        // Runs before inflation, so only mChecked changes here; the icon state and text colour are
        // applied explicitly after inflation below.
        setChecked(checked);
        a.recycle();

        setOnClickListener(this::handleClick);
        // Inflates the tab layout attached to this view, which supplies the icon and label looked
        // up next.
        View view = CommonUtils.inflateLayoutWithParent(getContext(), R.layout.view_bottommenu_tab, this, true);
        mBigBottomSimpleDraweeView = (BigBottomSimpleDraweeView) view.findViewById(R.id.tab_img);
        mText = (TextView) view.findViewById(R.id.tab_text);
        mBigBottomSimpleDraweeView.setCheck(mChecked);
        mText.setTextColor(ContextCompat.getColor(getContext(), mChecked ? R.color.theme_color : R.color.c222222));
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

    }

    /**
     * Either jumps or checks, never both: when the icon reports a new-activity target, click()
     * runs and the tab stays unchecked.
     */
    private void handleClick(View v) {
        //选中状态不处理。
        if (!mChecked) {
            //打开新Activity
            if (mBigBottomSimpleDraweeView != null && mBigBottomSimpleDraweeView.isOpenNewActivity()) {
                mBigBottomSimpleDraweeView.click();
            } else {
                //选中
                setChecked(true);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState here; any other Parcelable fails the
        // cast.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setChecked(ss.checked);
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.checked = isChecked();
        return ss;
    }

    @Override
    public void setChecked(boolean checked) {
        // No-op when the state is unchanged, so listeners fire only on real transitions.
        if (mChecked != checked) {
            mChecked = checked;
            if (mBigBottomSimpleDraweeView != null) {
                mBigBottomSimpleDraweeView.setCheck(checked);
                mText.setTextColor(ContextCompat.getColor(getContext(), mChecked ? R.color.theme_color : R.color.c222222));
            }
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
            if (mOnCheckedChangeWidgetListener != null) {
                mOnCheckedChangeWidgetListener.onCheckedChanged(this, mChecked);
            }
        }
    }

    /**
     * Checks the button if it is not checked yet; a checked button stays checked.
     */
    @Override
    public void toggle() {
        if (!isChecked()) {
            setChecked(!mChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * Register a second callback to be invoked when the checked state of this button
     * changes.
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeWidgetListener = listener;
    }

    public static class SavedState extends BaseSavedState {
        public boolean checked;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // writeValue boxes the boolean, so it is read back as a Boolean and unboxed.
            checked = (Boolean) in.readValue(getClass().getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeValue(checked);
        }

        @Override
        public String toString() {
            return "CompoundButton.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " checked=" + checked + "}";
        }

        /**
         * Required by Parcelable to rebuild SavedState from a parcel.
         */
        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public void setText(String text) {
        mText.setVisibility(VISIBLE);
        mText.setText(text);
    }

    /**
     * isBlang hides the label and selects the icon's big size; the stored attribute resources
     * become the icon's fallback images.
     */
    public void setURLs(boolean isBlang, GetBottomInfoRes.BottomListBean data, String url1, String url2) {
        mText.setVisibility(isBlang ? GONE : VISIBLE);
        mBigBottomSimpleDraweeView.setURLs(isBlang, data, url1, url2, checkon, checkoff);
    }
}
