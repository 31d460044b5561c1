/*
 * Fragment showing one status image and one status text, each given as a resource id, with -1
 * meaning not set. Values come from the newInstance arguments or from updateStatus, which also
 * works before the view exists.
 */
package app.base2;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.base.SimpleBaseFragment;

import com.dravetix.xiche.R;

public class StatusViewFragment extends SimpleBaseFragment {
    private int imageRes = -1;
    private int textRes = -1;
    private ImageView statusImage;
    private TextView statusText;

    public static StatusViewFragment newInstance() {
        return new StatusViewFragment();
    }

    public static StatusViewFragment newInstance(@DrawableRes int imageRes, @StringRes int textRes) {
        Bundle args = new Bundle();
        args.putInt("ARG1", imageRes);
        args.putInt("ARG2", textRes);
        StatusViewFragment fragment = new StatusViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_status;
    }

    @Override
    public void initBeforeView() {

    }

    @Override
    public void initAfterView() {
        statusImage = (ImageView) findView(R.id.view_status_img);
        statusText = (TextView) findView(R.id.view_status_text);
        // A value already stored by updateStatus wins over the arguments. Each resource is applied
        // only when one of the two sources supplied it.
        if(imageRes == -1) imageRes = getInt("ARG1", -1);
        if(textRes == -1) textRes = getInt("ARG2", -1);
        if (imageRes != -1) statusImage.setImageResource(imageRes);
        if (textRes != -1) statusText.setText(textRes);
    }

    @Override
    public void loadContent() {

    }

    public void updateStatus(@DrawableRes int imageRes, @StringRes int textRes) {
        if(imageRes != -1) {
            this.imageRes = imageRes;
            // Before initAfterView the views are null, so the id is only stored here and applied
            // there later.
            if(statusImage != null) statusImage.setImageResource(imageRes);
        }
        if(textRes != -1) {
            this.textRes = textRes;
            if(statusText != null) statusText.setText(textRes);
        }
    }
}
