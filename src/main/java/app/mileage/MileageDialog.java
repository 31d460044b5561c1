/*
 * Builds a number-only text field inside an alert dialog. When the confirm button is pressed it
 * trims the entry and passes it to the listener; an empty entry gets a toast asking for the
 * mileage instead, and nothing is delivered.
 */
package app.mileage;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dravetix.xiche.base.activity.BaseActivity;

import app.util.CommonUtils;

/**
 * 填写车身里程: asks for the car's mileage in km and hands a non-empty entry to the listener.
 */
public class MileageDialog {

    public interface OnMileageListener {
        void onMileage(String mileage);
    }

    public void show(BaseActivity activity, OnMileageListener listener) {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("请输入车身里程(公里)");
        new AlertDialog.Builder(activity)
                .setTitle("车身里程")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String mileage = input.getText().toString().trim();
                    // An entry of only spaces trims to empty and is refused. A null listener also
                    // means nothing is delivered.
                    if (TextUtils.isEmpty(mileage)) {
                        CommonUtils.showToastApp("请输入车身里程");
                    } else if (listener != null) {
                        listener.onMileage(mileage);
                    }
                })
                .show();
    }
}
