// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView, not served by any
// registry): up to three wheels of options, either linked (each wheel's list depends on the wheels
// before it) or independent, handing back the chosen indexes on confirm.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;
    private WheelView wheel1, wheel2, wheel3;
    private final boolean[] cyclic = new boolean[3];
    private final int[] selection = new int[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    /** Linked wheels: the second shows options2.get(first), the third options3.get(first).get(second). */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        linked2 = options2;
        linked3 = options3;
        buildWheels(options2 != null, options3 != null);
        wheel1.setItems(options1);
        wheel1.setOnValueChangedListener((w, o, n) -> refreshLinked());
        if (wheel2 != null) wheel2.setOnValueChangedListener((w, o, n) -> refreshLinked());
        applySelection();
    }

    /** Independent wheels; a null list leaves its wheel out. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        items1 = options1;
        linked2 = null;
        linked3 = null;
        buildWheels(options2 != null, options3 != null);
        wheel1.setItems(options1);
        if (wheel2 != null) wheel2.setItems(options2);
        if (wheel3 != null) wheel3.setItems(options3);
        applySelection();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selection[0] = option1;
        selection[1] = option2;
        selection[2] = option3;
        if (wheel1 != null) applySelection();
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        if (wheel1 != null) wheel1.setCyclic(cyclic1);
        if (wheel2 != null) wheel2.setCyclic(cyclic2);
        if (wheel3 != null) wheel3.setCyclic(cyclic3);
    }

    @Override
    protected void onSubmit(View submit) {
        select(wheel1 == null ? 0 : wheel1.getCurrentItem(), wheel2 == null ? 0 : wheel2.getCurrentItem(),
                wheel3 == null ? 0 : wheel3.getCurrentItem(), submit);
    }

    protected void select(int options1, int options2, int options3, View submit) {
        if (listener != null) listener.onOptionsSelect(options1, options2, options3, submit);
    }

    private void buildWheels(boolean second, boolean third) {
        wheels.removeAllViews();
        wheel1 = addWheel();
        wheel2 = second ? addWheel() : null;
        wheel3 = third ? addWheel() : null;
        setCyclic(cyclic[0], cyclic[1], cyclic[2]);
    }

    private void applySelection() {
        wheel1.setCurrentItem(selection[0]);
        if (linked2 != null) refreshLinked();
        if (wheel2 != null) wheel2.setCurrentItem(selection[1]);
        if (linked3 != null) refreshLinked();
        if (wheel3 != null) wheel3.setCurrentItem(selection[2]);
    }

    private void refreshLinked() {
        int first = wheel1.getCurrentItem();
        if (wheel2 != null && linked2 != null) wheel2.setItems(first < linked2.size() ? linked2.get(first) : null);
        if (wheel3 != null && linked3 != null && first < linked3.size()) {
            List<List<T>> thirds = linked3.get(first);
            int second = wheel2 == null ? 0 : wheel2.getCurrentItem();
            wheel3.setItems(thirds != null && second < thirds.size() ? thirds.get(second) : null);
        }
    }
}
