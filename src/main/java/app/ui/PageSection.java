/*
 * Base for pieces of a screen that bind their widgets from one root view. Both constructors store
 * the owning activity and the root view, then call the subclass's initView before returning. In
 * the ActivityHost case the activity is taken from the host's self field. The visible field only
 * records the last call to this class's setVisible; TitleBar's override does not update it.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravetix.xiche.base.activity.BaseActivity;

import androidx.annotation.ColorRes;

import app.util.AppLog;

import app.base2.ActivityHost;

/**
 * 页面视图片段基类
 */
public abstract class PageSection {

    public BaseActivity activity;
    public View         view;

    public boolean visible = false;



    public ActivityHost fragment;

    public PageSection(ActivityHost activityHost, View view) {
        fragment = activityHost;
        this.activity = fragment.self;

        AppLog.logInfo("-----------mActivity = " + (activity == null));
        this.view = view;
        // initView runs before the subclass's own field initializers, so a subclass field that has
        // an initializer would be reset after initView assigns it.
        initView();
    }

    public PageSection(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
        initView();
    }

    /**
     * 初始化 view
     */
    public abstract void initView();

    /**
     * Returns null rather than throwing when there is no root view; the result is cast to whatever
     * view type the caller assigns it to.
     */
    public <T extends View> T findView(int id) {
        if (view == null) {
            return null;
        } else {
            return view.findViewById(id);
        }
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public int getColor2(@ColorRes int color) {
        // Falls back to the host fragment's activity when activity is null.
        return activity != null ? activity.getResources().getColor(color) : fragment.getActivity().getResources().getColor(color);
    }

    public Fragment getFragment() {
        return fragment;
    }


    public boolean isVisible() {
        return visible;
    }

    /**
     * 清除 Activity 引用
     */
    public void clearActivity() {
        activity = null;
    }

    public void setVisible(boolean visible) {
        // The flag is stored first, so isVisible reflects the request even when there is no view
        // to change.
        this.visible = visible;
        if (view == null) {
            AppLog.logInfo("-------------View = null");
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
