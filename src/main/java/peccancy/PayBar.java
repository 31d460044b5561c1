/*
 * Turns its buttons into OnActionListener calls. It holds the selection the page pushes in through
 * updateSelection, and refresh turns that into the count label and the pay button's enabled state.
 * Closing the tips hides them and reports the stored plate through the callback, so setPlateNumber
 * must be called for the car on screen. The bar starts hidden until showPayBar is called.
 */
package peccancy;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryRes;

import java.util.List;

import app.base2.ActivityHost;
import callback.DataCallback;

/**
 * 违章列表底部代缴栏：全选、已选条数、提示条和"去代缴"按钮。
 * 全选回调 key "1"（值为 "true"/"false"），代缴回调 key "2"（值为已选违章列表）。
 */
public class PayBar {

    public interface OnActionListener {
        void onAction(String key, Object value);
    }

    public final View view;
    private final CheckBox selectAll;
    private final TextView countText;
    private final TextView payButton;
    private final View tipsLayout;
    private final TextView tipsText;
    private final DataCallback<String> tipsClosedCallback;
    private OnActionListener actionListener;
    /**
     * The list exactly as the page passed it, not copied. The pay action hands this same list
     * back.
     */
    private List<PeccancyQueryRes.PeccancyDetailsBean> checkData;
    private String plateNumber;

    public PayBar(ActivityHost host, View view, DataCallback<String> tipsClosedCallback) {
        this.view = view;
        this.tipsClosedCallback = tipsClosedCallback;
        selectAll = view.findViewById(R.id.paybar_selectall);
        countText = view.findViewById(R.id.paybar_count);
        payButton = view.findViewById(R.id.paybar_pay);
        tipsLayout = view.findViewById(R.id.paybar_tips_layout);
        tipsText = view.findViewById(R.id.paybar_tips);
        selectAll.setOnClickListener(v -> {
            if (actionListener != null) {
                // A click toggles the box before this runs, so the value sent is the new state.
                actionListener.onAction("1", String.valueOf(selectAll.isChecked()));
            }
        });
        payButton.setOnClickListener(v -> {
            if (actionListener != null) {
                // Hands back the list last set by updateSelection, which is null before the first
                // call.
                actionListener.onAction("2", checkData);
            }
        });
        view.findViewById(R.id.paybar_tips_close).setOnClickListener(v -> {
            tipsLayout.setVisibility(View.GONE);
            // Reports the plate last set, or null if setPlateNumber was never called.
            tipsClosedCallback.getOneT(plateNumber);
        });
        // Starts hidden. Only showPayBar can make it visible.
        view.setVisibility(View.GONE);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * @param tips 提示文案，为空时不显示提示条
     */
    public void showPayBar(boolean show, String tips) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        // The tips show only when the bar is shown and the text is non-empty.
        tipsLayout.setVisibility(show && !TextUtils.isEmpty(tips) ? View.VISIBLE : View.GONE);
        tipsText.setText(tips);
    }

    public void updateSelection(List<PeccancyQueryRes.PeccancyDetailsBean> checkData, boolean allSelected) {
        this.checkData = checkData;
        // setChecked does not fire the click listener, so this never loops back as a select-all
        // action.
        selectAll.setChecked(allSelected);
        refresh();
    }

    public void refresh() {
        // A null selection counts as zero. Three picked items give 已选3条 and an enabled button;
        // none gives 已选0条 and a disabled one.
        int count = checkData != null ? checkData.size() : 0;
        countText.setText("已选" + count + "条");
        payButton.setEnabled(count > 0);
    }
}
