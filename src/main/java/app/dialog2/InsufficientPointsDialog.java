/*
 * Shows a dialog for when the user has too few points, filled with an icon, title, description and
 * button label supplied by the caller.
 */
package app.dialog2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.dravetix.xiche.R;

import callback.AuthCallback;

import app.util.DialogManager;

public class InsufficientPointsDialog {
    /**
     * 积分不足对话框
     *
     * @param r         /      图片
     * @param text      /      标题
     * @param des       /      描述
     * @param btnText   /      按钮内容
     */
    public void showInsufficientPointsDialog(Activity activity, @DrawableRes int r, String
            text, String des, String btnText, AuthCallback callback) {
        // The dismiss id closes the dialog. The main button only runs the callback, if any, and
        // leaves the dialog open, so closing after that action is up to the callback. The fields
        // are filled in on the returned view after it is shown.
        View view = DialogManager.getInstance().showDialog(
                activity, R.layout.dialog_insufficient_points,
                new int[]{R.id.insufficient_points_btn, R.id.insufficient_points_dimss},
                v -> {
                    if (v.getId() == R.id.insufficient_points_dimss) {
                        DialogManager.getInstance().dismiss();
                    } else {
                        if (callback != null) {
                            callback.onCallback();
                        }
                    }
                }, true);
        //图标
        ((ImageView) view.findViewById(R.id.insufficient_points_logo)).setImageResource(r);
        //按钮
        ((TextView) view.findViewById(R.id.insufficient_points_btn)).setText(btnText);
        //标题
        ((TextView) view.findViewById(R.id.insufficient_points_title)).setText(text);
        //描述
        ((TextView) view.findViewById(R.id.insufficient_points_des)).setText(des);
    }
}
