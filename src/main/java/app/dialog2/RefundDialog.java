/*
 * Shows a refund detail dialog and two refund notices with fixed text through the shared
 * DialogManager. Each dialog registers one id that dismisses it. showRefundDialog writes the
 * amount and three formatted times into the layout.
 */
package app.dialog2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;
import com.dravetix.xiche.view.textview.MTextView;

import app.util.DialogManager;
import app.util.DateUtils;

public class RefundDialog {

    private BaseActivity activity;

    /**
     * Views of the last refund detail dialog; each showRefundDialog call reassigns them.
     */
    private TextView amountText;
    private TextView time1Text;
    private TextView time2Text;
    private TextView time3Text;

    public RefundDialog(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns without showing anything when data is null. The amount is shown as given after the ¥
     * sign, so 25.00 reads 退款金额：¥25.00.
     */
    public void showRefundDialog(String amount, OrderDetailRes.OrderChangeTimeBeanBean data) {
        if (data == null) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_refund, null, false);
        amountText = view.findViewById(R.id.dialog_refund_amount);
        amountText.setText("退款金额：¥" + amount);
        time1Text = view.findViewById(R.id.dialog_refund_time1);
        time2Text = view.findViewById(R.id.dialog_refund_time2);
        
        // The first two rows use the refund request time when it is present and fall back to the
        // success time when it is empty. The third row always shows the success time.
        String time = TextUtils.isEmpty(data.getOrderRefundTime()) ? data.getOrderRefundSuccessTime() : data.getOrderRefundTime();
        
        time1Text.setText(DateUtils.formatDateMinute(time));
        time2Text.setText(DateUtils.formatDateMinute(time));
        time3Text = view.findViewById(R.id.dialog_refund_time3);
        time3Text.setText(DateUtils.formatDateMinute(data.getOrderRefundSuccessTime()));

        DialogManager.getInstance().showDialog(activity, R.style.MyDialogStyle, view,
                new int[]{R.id.dialog_refund_close},
                v -> DialogManager.getInstance().dismiss(), null, false
        );
    }
    
    /**
     * Both notices use the id agreen as their only dismiss target. The two notices differ only in
     * layout and text.
     */
    public void showRefundNotice() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_refund_notice, null, false);
        ((MTextView) view.findViewById(R.id.des)).setMText("为保证机油品质，机油均为供应商直接配送，退款需承担相应的物流费用。如需退款，请拨打客服电话4007654321");

        DialogManager.getInstance().showDialog(activity, R.style.MyDialogStyle, view,
                new int[]{R.id.agreen},
                v -> DialogManager.getInstance().dismiss(), null, false
        );
    }
    
    public void showReserveRefundNotice() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reserve_refund_notice, null, false);

        ((MTextView) view.findViewById(R.id.des)).setMText("为保证机油品质，机油由供应商直接配送，部分机油存在物流配送费用及配送时效。因您个人原因导致的订单退款需扣除物流费用。（个人原因包括但不限于：在非预约时间到店、无法前往、不想要了）");

        DialogManager.getInstance().showDialog(activity, R.style.MyDialogStyle, view,
                new int[]{R.id.agreen},
                v -> DialogManager.getInstance().dismiss(), null, false
        );
    }
}
