// Stand-in for com.bigkoo.pickerview.OptionsPickerView of Android-PickerView's older API (not served
// by any registry): an options picker built directly, with its listener set afterwards.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

public class OptionsPickerView<T> extends com.bigkoo.pickerview.view.OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context, null);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    @Override
    protected void select(int options1, int options2, int options3, View submit) {
        if (listener != null) listener.onOptionsSelect(options1, options2, options3);
    }
}
