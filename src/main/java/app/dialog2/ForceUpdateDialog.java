/*
 * Decides whether to show an upgrade prompt from NeedForceUpdateData and reports the user's choice
 * through a Boolean callback. When neither an update nor a forced update is needed, it reports
 * false at once and shows no dialog. Otherwise the shared DialogManager shows the update layout.
 * Dismiss reports whether the update is forced, confirm opens the app's store page, and closing
 * the dialog reports false. For a forced update, the dismiss button and its divider are hidden and
 * the confirm label changes.
 */
package app.dialog2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.adapter.UpdateDialogAdapter;
import com.dravetix.xiche.business.user.javabean.res.NeedForceUpdateData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import callback.DataCallback;

import app.util.DialogManager;
import app.util.CommonUtils;
import app.util.AppConfig;

public class ForceUpdateDialog {

    public static void showUpdateDialog(final Activity activity, NeedForceUpdateData data,
                                        final DataCallback<Boolean> callback) {
        // This early return never calls the callback, so a caller waiting on it gets no answer
        // when either argument is null.
        if (activity == null || data == null) {
            return;
        }

        if (!data.isNeedUpdate() && !data.isForceUpdate()) {
            callback.getOneT(false);
            return;
        }

        View dialogView = DialogManager.getInstance().showDialog(activity, R.layout.dialog_update,
                new int[]{R.id.dismiss, R.id.confirm}, v -> {
                    switch (v.getId()) {
                        case R.id.dismiss:
                            // This reports isForceUpdate(). A forced update hides this button
                            // further down, so a visible dismiss button normally reports false.
                            callback.getOneT(data.isForceUpdate());
                            break;
                        case R.id.confirm:
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException anfe) {
                                CommonUtils.openUrlInBrowser(AppConfig.buildAppH5Url("jump?update=1"), activity);
                            }
                            break;
                    }
                }, dialog -> callback.getOneT(false), false);
        ListView listView = dialogView.findViewById(R.id.listView);
        TextView versionView = dialogView.findViewById(R.id.versionNumTex);
        if (data.isForceUpdate()) {
            dialogView.findViewById(R.id.tv_line).setVisibility(View.GONE);
            dialogView.findViewById(R.id.dismiss).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(R.id.confirm)).setText("立即升级");
        }

        // The label is prefixed with "v", so a latest version of 2.3.1 shows as v2.3.1.
        versionView.setText("v" + CommonUtils.defaultEmpty(data.getLatestVersion()));
        // The message is parsed as a JSON array of strings into a List<String> through a Gson
        // TypeToken and given to the list adapter. An empty message leaves the list with no
        // adapter.
        if (!TextUtils.isEmpty(data.getMessage())) {
            List<String> messages = (List<String>) CommonUtils.parseJsonType(data.getMessage(),
                    new TypeToken<List<String>>() {
                    }.getType());
            listView.setAdapter(new UpdateDialogAdapter(messages, activity));
        }
    }

}
