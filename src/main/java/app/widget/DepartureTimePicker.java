/*
 * Wraps a three-wheel options picker that offers pickup delays after a flight lands. The first
 * wheel holds a single fixed label, and the second holds the entries from
 * TimeOptions.getTimeOptions. On confirm, the chosen entry is joined to that label and passed to
 * the listener along with a minute count.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import pb.TimeOptions;

import com.bigkoo.pickerview.view.OptionsPickerView;

public class DepartureTimePicker {

    private ViewGroup container;
    /**
     * Built once in the constructor; show and setSelectedIndex only reuse it.
     */
    private OptionsPickerView<String> picker;

    private TimeSelectListener listener;

    public DepartureTimePicker(Context context, ViewGroup parent) {
        this.container = parent;
        final List<String> options3Items = TimeOptions.getTimeOptions();
        List<String> options1Items = new ArrayList<>();
        options1Items.add("航班到达后");
        List<String> options2Items = new ArrayList<>();
        // Copies the option strings into a separate list for the second wheel. The confirm
        // callback reads labels from the original list by the same index.
        for (int i = 0; i < options3Items.size(); i++) {
            options2Items.add(options3Items.get(i));
        }
        picker = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            if (listener != null) {
                // The minute count is (index + 1) * 10, so index 0 gives 10 and index 2 gives 30.
                // The default selection of index 1 means 20 minutes.
                listener.onSelected("航班到达后" + options3Items.get(option2), (option2 + 1) * 10, options3);
            }
        }).setTitleText("请选择出发时间").setDecorView(parent).setSelectOptions(0, 1, 0).setCancelText("取消").setSubmitText("确定")
                .setContentTextSize(20).setCyclic(false, true, false).setDividerColor(Color.parseColor("#139EFF"))
                .setSubmitColor(Color.parseColor("#139EFF")).setBgColor(0xFFAFB5B7).setCancelColor(0xFF5D5D5D)
                .setLineSpacingMultiplier(1.6f).setTextColorCenter(0xffffffff).setTextColorOut(0xffffffff).build();

        // No third-wheel list is supplied, so only two wheels show items.
        picker.setNPicker(options1Items, options2Items, null);
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        picker.show();
    }

    /**
     * A negative index keeps the current selection but still shows the picker.
     */
    public void setSelectedIndex(int index){
        if(picker == null){
            return;
        }
        if(index >= 0){
            picker.setSelectOptions(0, index, 0);
        }
        picker.show();
    }

    public interface TimeSelectListener{
        public void onSelected(String label, int delayMinutes, int option3Index);
    }
}
