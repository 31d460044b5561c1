/*
 * Base for custom linear layouts that build their content from a layout resource: every
 * constructor ends in init, which inflates the subclass's getLayoutID() into this view and then
 * calls initView(). It can also hold the activity and host it belongs to, which the getters expose
 * until the view leaves the window.
 */
package com.dravetix.xiche.view.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dravetix.xiche.base.activity.BaseActivity;

import app.base2.ActivityHost;

import androidx.annotation.LayoutRes;

/**
 * 自定义LinearLayout父类
 */
public abstract class BaseLinearLayout extends LinearLayout {
    public View                view;
    public BaseActivity        mBaseActivity;
    public ActivityHost        mBaseFragment;

    public BaseLinearLayout(BaseActivity baseActivity, Context context) {
        super(context);
        this.mBaseActivity = baseActivity;
        init(context, null);
    }

    public BaseLinearLayout(ActivityHost baseFragment, Context context) {
        super(context);
        if (baseFragment != null) {
            this.mBaseFragment = baseFragment;
            // The activity is read from the host's self field, so both references stay null
            // together when no host is given.
            this.mBaseActivity = baseFragment.self;
        }
        init(context, null);
    }

    public BaseLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @LayoutRes
    public abstract int getLayoutID();

    public abstract void initView();

    /**
     * Runs from the constructor, before a subclass's own field initializers, so getLayoutID() and
     * initView() must not rely on subclass fields.
     */
    private void init(Context context, AttributeSet attrs) {
        // With a parent and attachToRoot true, inflate adds the children to this layout and
        // returns this layout itself.
        view = LayoutInflater.from(context).inflate(getLayoutID(), this, true);
        initView();
    }

    public BaseActivity getBaseActivity() {
        return mBaseActivity;
    }

    public ActivityHost getBaseFragment() {
        return mBaseFragment;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing both references on detach means the getters return null afterwards.
        mBaseFragment = null;
        mBaseActivity = null;
    }
}
