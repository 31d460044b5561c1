/*
 * Wires the settings button and toggles the message dot, looking up the views inside the given
 * title view on each call.
 */
package title;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravetix.xiche.R;

/**
 * Title bar of the mine page: its settings button and the new-message dot.
 */
public class TitleBarHelper {
    private final Fragment host;
    private final View titleView;

    public TitleBarHelper(Fragment host, View titleView) {
        this.host = host;
        this.titleView = titleView;
    }

    /**
     * The page gets the clicks of the title's settings button.
     */
    public void init(View.OnClickListener listener) {
        View setting = titleView.findViewById(R.id.my_setting);
        // A title layout without this id is skipped rather than failing.
        if (setting != null) {
            setting.setOnClickListener(listener);
        }
    }

    public void setMsgDotVisible(boolean visible) {
        View dot = titleView.findViewById(R.id.my_title_msgdot);
        if (dot != null) {
            // GONE rather than INVISIBLE, so a hidden dot takes no space.
            dot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
