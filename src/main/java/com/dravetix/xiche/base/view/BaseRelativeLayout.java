/*
 * Base for compound views. Every constructor inflates the subclass's layout into this
 * RelativeLayout and then calls initView, so a subclass only names its layout and wires up its
 * children. getView and getActivity are casting shortcuts for child lookup and the hosting
 * activity.
 */
package com.dravetix.xiche.base.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

public abstract class BaseRelativeLayout extends RelativeLayout {

    public View view;


    public BaseRelativeLayout(Context context) {
        super(context);
        init(context,null);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context,attrs);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context,attrs);
    }

    /**
     * This four-argument RelativeLayout constructor exists only from API 21.
     */
    @TargetApi(21)
    public BaseRelativeLayout(Context context, AttributeSet attrs , int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context,attrs);
    }

    /**
     * Runs inside the superclass constructor, before a subclass's own field initializers, so
     * getLayoutID and initView must not rely on those fields.
     */
    private void init(Context context,AttributeSet attrs){
        // With attachToRoot true, inflate returns the root, so view refers to this layout rather
        // than the inflated child.
        view = LayoutInflater.from(context).inflate(getLayoutID(),this,true);
        initView();
    }
    /**
     * 获取布局ID
     */
    @LayoutRes
    public abstract int getLayoutID();

    public  abstract void initView();

    /**
     * 获取Activity
     */
    public Activity getActivity() {
        // Throws ClassCastException if the view was created with a non-Activity context, such as a
        // ContextWrapper.
        return (Activity) getContext();
    }

    /**
     * 获取View
     */
    public <T extends View> T getView(int id) {
        // Unchecked cast: asking for the wrong view type fails at the caller.
        return (T) findViewById(id);
    }
}
