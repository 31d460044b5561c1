/*
 * Keeps at most one CNRadioButton child checked and reports which one is checked. When a
 * CNRadioButton is added directly to the group, the hierarchy listener gives it an id if it has
 * none and attaches the group's internal check listener. When a button reports a change, that
 * listener unchecks the previously recorded button, stores the reporting button's id in checkId
 * and forwards it to the external CheckedChangeListener. The initial checkId can come from the
 * first styleable attribute, but it is only recorded, not applied to a child.
 */
package com.dravetix.xiche.business.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravetix.xiche.R;

import androidx.annotation.IdRes;

import app.util.AppLog;

public class CNRadioGroup extends ConstraintLayout {
    /**
     * Starts at -1, the same value as View.NO_ID, so "nothing checked" and "no id" are tested the
     * same way later.
     */
    private int checkId = -1;
    /**
     * Re-entrancy guard: true only while the group itself is unchecking the old button, so the
     * callback that this causes is ignored.
     */
    private boolean checking = false;
    /**内部子组件的监听器,监听checked状态的改变*/
    private CNRadioButton.OnCheckedChangeListener widgetCheckListener;
    private CheckedChangeListener checkedChangeListener;
    private PassThroughHierarchyChangeListener passThroughListener;

    public CNRadioGroup(Context context) {
        this(context, null);
    }

    public CNRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CNRadioGroup, defStyleAttr, 0 );
        // Index 0 is the first attribute of the CNRadioGroup styleable; an unset value leaves
        // checkId at -1.
        final int value = a.getResourceId(0, View.NO_ID);
        if (value != View.NO_ID) {
            this.checkId = value;
        }
        a.recycle();
        initListeners();
    }

    private void initListeners() {
        widgetCheckListener = new WidgetCheckedChangeListener();
        passThroughListener = new PassThroughHierarchyChangeListener()
        ;
        // Uses the superclass setter so the pass-through listener receives every child add and
        // remove on this group.
        super.setOnHierarchyChangeListener(passThroughListener);;
    }

    /**
     * Does nothing unless the id resolves to a CNRadioButton somewhere in this group's view tree.
     */
    private void setChildChecked(int id, boolean checked) {
        View view = this.findViewById(id);
        if (view != null && view instanceof CNRadioButton) {
            ((CNRadioButton) view).setChecked(checked);
        }
    }

    /**
     * The id is stored before the external listener runs, so getCheckId() inside the callback
     * already returns the new id.
     */
    private void setCheckedId(@IdRes int checkId) {
        this.checkId = checkId;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checkId);
        }
    }

    public int getCheckId() {
        return checkId;
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**选择改变的监听器接口*/
    public interface CheckedChangeListener{
         void onCheckedChanged(CNRadioGroup group, @IdRes int checkId);
    }

    /**内部组件的监听器,代理*/
    public class WidgetCheckedChangeListener implements CNRadioButton.OnCheckedChangeListener {
        private WidgetCheckedChangeListener() {}

        @Override
        public void onCheckedChanged(CNRadioButton button, boolean isChecked) {
            AppLog.logInfo("------------------radioButton = "+button.getId()+"----isChecked = " + isChecked);
            // Drops the nested callback raised by setChildChecked(checkId, false) below; without
            // it that callback would record the button being unchecked as the new selection.
            if (checking) {
                return;
            }
            checking = true;
            if (checkId != View.NO_ID) {
                setChildChecked(checkId, false);
            }
            checking = false;
            // Any change report, checked or unchecked, makes the reporting button the recorded
            // selection.
            int id = button.getId();
            setCheckedId(id);
        }
    }

    /**子组件树状结构改变的监听器,由于目的是 监听RadioButton,因此 在该Listener中将自己的监听器代理给RadioButton*/
    public class PassThroughHierarchyChangeListener implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        private PassThroughHierarchyChangeListener() {}

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct CNRadioButton children are wired; buttons nested deeper are not.
            if (parent == CNRadioGroup.this && child instanceof CNRadioButton) {
                // 添加child时 为其添加id
                int id = child.getId();
                // A generated id lets setChildChecked find this button later through findViewById.
                if (id == View.NO_ID) {
                    id = View.generateViewId();
                    child.setId(id);
                }
                // 将Group中的监听器代理给RadioButton
                ((CNRadioButton)child).setOnCheckedChangeWidgetListener(widgetCheckListener);
            }
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaches the group listener so a removed button no longer changes the group's
            // selection.
            if (parent == CNRadioGroup.this && child instanceof CNRadioButton) {
                ((CNRadioButton)child).setOnCheckedChangeWidgetListener(null);;// 移除child的listener, 同时上面也不需要置null,因为每个RadioButton添加时重新设置
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }


}
