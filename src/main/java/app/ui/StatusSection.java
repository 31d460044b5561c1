/*
 * Deprecated status panel that shows an image and a string resource inside a root container, with
 * every widget resolved through findView from the section's root view.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;

import androidx.annotation.StringRes;
import androidx.annotation.DrawableRes;

import app.base2.ActivityHost;

/**
 * 状态显示片段
 */
@Deprecated
public class StatusSection extends PageSection {


    private ImageView  statusImage;
    private ViewGroup  statusRoot;

    private TextView   statusText;

    public StatusSection(BaseActivity activity, View view) {
        super(activity, view);
    }

    public StatusSection(ActivityHost activityHost, View view) {
        super(activityHost, view);
    }

    @Override
    public void initView() {
        // Requires a non-null root view: findView returns null otherwise, and the methods below
        // use these fields without null checks.
        statusRoot = findView(R.id.view_status_root);
        statusImage = findView(R.id.view_status_img);

        statusText = findView(R.id.view_status_text);
    }

    public void showStatus(@DrawableRes int image,
                           @StringRes int text
    ) {
        setStatusRootVisible(true);
        // -1 means keep the current image or text; any other value is applied as a resource id.
        if (image != -1) statusImage.setImageResource(image);
        if (text != -1) statusText.setText(text);
    }



    public void setStatusText(@StringRes int text) {
        if (text != -1) statusText.setText(text);
    }



    public void setStatusRootVisible(boolean show) {
        statusRoot.setVisibility(show ? View.VISIBLE : View.GONE);
    }


}
