/*
 * Asks the user to confirm a phone call and then dials, either the fixed service hotline or a
 * number passed in. Each entry point builds a ConfirmDialog with code 103 and a "拨打" button. On
 * confirm it checks the CALL_PHONE runtime permission. When the permission is granted, it starts
 * an ACTION_CALL intent for a tel: URI. Otherwise it shows PermissionHitDialog, whose action
 * requests the permission with request code 3 and shows a toast that points the user to the
 * settings. Cancel does nothing.
 */
package app.dialog2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravetix.xiche.ui.dialog.PermissionHitDialog;

import listener.ConfirmDialogListener;

import app.util.ConfirmDialog;
import app.util.CommonUtils;

/**
 * 拨打电话对话框，含客服电话
 */
public class PhoneCallDialog {

    /**
     * The same fixed hotline number is shown in the dialog and used in the tel: URI further down.
     */
    public static void callServiceHotline(final Activity activity) {
        ConfirmDialog dialog = new ConfirmDialog(103, "拨打客服电话？",
                "400-123-4567", "拨打");
        dialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onConfirmClicked(int code) {
                int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
                // ACTION_CALL dials without a further prompt, so the platform requires CALL_PHONE
                // to be granted before startActivity.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // Request code 3 is what the activity's permission-result callback receives
                    // for this request.
                    new PermissionHitDialog(activity, () -> {
                        //申请权限
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.CALL_PHONE},
                                3);
                        CommonUtils.showToast(activity, "请在设置权限管理中对该应用授" +
                                "予拨打电话权限");
                    })
                            .setCall(true)
                            .showHitDialog();

                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-123-4567"));
                    activity.startActivity(intent);
                }

            }

            @Override
            public void onConCancelClicked(int code) {

            }
        });

        dialog.show(activity);
    }

    /**
     * Delegates with the default title 拨打电话.
     */
    public static void callNumber(Activity activity, String number) {
        callNumberWithTitle(activity, "拨打电话", number);
    }

    /**
     * The number is shown as the dialog message and appended to tel: as given, so 123 dials
     * tel:123.
     */
    public static void callNumberWithTitle(Activity activity, String title, String number) {
        ConfirmDialog dialog = new ConfirmDialog(103, title, number, "拨打");
        dialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onConfirmClicked(int code) {
                int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    new PermissionHitDialog(activity, () -> {
                        //申请权限
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.CALL_PHONE},
                                3);
                        CommonUtils.showToast(activity, "请在设置权限管理中对该应用授" +
                                "予拨打电话权限");
                    })
                            .setCall(true)
                            .showHitDialog();

                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onConCancelClicked(int code) {

            }
        });

        dialog.show(activity);
    }
}
