/*
 * Shows an order reminder whose close and confirm ids both dismiss it. Confirm then opens the H5
 * confirm page for the given order in a web view.
 */
package app.dialog2;

import android.view.LayoutInflater;
import android.view.View;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.WebViewActivity;

import app.util.DialogManager;
import app.util.AppConfig;

public class OrderRemindDialog {

    private BaseActivity activity;

    public OrderRemindDialog(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is dismissed before the id check, so both buttons close it. The order number is
     * added to the path as given; for example, A12 gives oil-store/confirm?orderNo=A12.
     */
    private void onRemindButtonClicked(String orderNo, View v) {
        DialogManager.getInstance().dismiss();

        if (v.getId() == R.id.orderremind_confirm) {
            WebViewActivity.startActivity(activity, AppConfig.buildAppH5Url(
                    "oil-store/confirm?orderNo=" + orderNo), null);

        }
    }

    public void showOrderRemindDialog(String orderNo) {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_orderremind, null, false);

        DialogManager.getInstance().showDialog(activity, R.style.MyDialogStyle, view,
                new int[]{R.id.orderremind_close, R.id.orderremind_confirm},
                v -> onRemindButtonClicked(orderNo, v), null, false
        );
    }
}
