// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView, not served by any
// registry): wheels for the year, month, day, hour, minute and second its type asks for, within a
// date range, handing back the chosen date on confirm.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels = {"", "", "", "", "", ""};
    private boolean cyclic;
    private Calendar date = Calendar.getInstance();
    private Calendar start;
    private Calendar end;
    private final WheelView[] columns = new WheelView[6];

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    public void setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    public void setType(boolean[] type) {
        this.type = type;
    }

    public void setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    @Override
    public void show() {
        buildWheels();
        super.show();
    }

    private void buildWheels() {
        wheels.removeAllViews();
        Calendar shown = clamp((Calendar) date.clone());
        for (int i = 0; i < 6; i++) {
            columns[i] = null;
            if (!type[i]) continue;
            WheelView wheel = addWheel();
            // The year wheel never wraps in this stub, while Android-PickerView's time picker
            // makes every wheel cyclic, the year included.
            wheel.setCyclic(cyclic && i > 0);
            columns[i] = wheel;
        }
        int startYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int endYear = end != null ? end.get(Calendar.YEAR) : 2100;
        fill(0, startYear, endYear);
        fill(1, 1, 12);
        fill(3, 0, 23);
        fill(4, 0, 59);
        fill(5, 0, 59);
        fillDays(shown);
        for (int i = 0; i < 6; i++) {
            if (columns[i] == null) continue;
            int value = shown.get(FIELDS[i]);
            columns[i].setCurrentItem(i == 0 ? value - startYear : i == 2 ? value - 1 : value);
        }
        WheelView.OnValueChangeListener days = (w, o, n) -> fillDays(read());
        if (columns[0] != null) columns[0].setOnValueChangedListener(days);
        if (columns[1] != null) columns[1].setOnValueChangedListener(days);
    }

    private void fill(int column, int from, int to) {
        if (columns[column] == null) return;
        List<String> items = new ArrayList<>();
        for (int v = from; v <= to; v++) items.add((column >= 3 && v < 10 ? "0" + v : String.valueOf(v)) + labels[column]);
        columns[column].setItems(items);
    }

    private void fillDays(Calendar month) {
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        fill(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The date the wheels show; fields without a wheel keep the preset date's value. */
    private Calendar read() {
        Calendar c = (Calendar) date.clone();
        int startYear = start != null ? start.get(Calendar.YEAR) : 1900;
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (columns[0] != null) c.set(Calendar.YEAR, startYear + columns[0].getCurrentItem());
        if (columns[1] != null) c.set(Calendar.MONTH, columns[1].getCurrentItem());
        int day = columns[2] != null ? columns[2].getCurrentItem() + 1 : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) if (columns[i] != null) c.set(FIELDS[i], columns[i].getCurrentItem());
        return c;
    }

    private Calendar clamp(Calendar c) {
        if (start != null && c.before(start)) return (Calendar) start.clone();
        if (end != null && c.after(end)) return (Calendar) end.clone();
        return c;
    }

    @Override
    protected void onSubmit(View submit) {
        date = clamp(read());
        select(date.getTime(), submit);
    }

    protected void select(Date chosen, View submit) {
        if (listener != null) listener.onTimeSelect(chosen, submit);
    }
}
