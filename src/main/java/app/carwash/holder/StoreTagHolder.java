/*
 * Builds one store tag view from view_storetag and fills it through bindTag.
 */
package app.carwash.holder;

import dimen.DimenUtils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;

import app.ui.PageSection;

import app.util.CommonUtils;

import app.base2.ActivityHost;

/**
 * 门店标签
 */
public class StoreTagHolder extends PageSection {
 
    private TextView tagText;

    public StoreTagHolder(ActivityHost fragment) {
        super(fragment, CommonUtils.inflateLayout(fragment.self, R.layout.view_storetag));
    }


    public StoreTagHolder(BaseActivity activity) {
        super(activity, CommonUtils.inflateLayout(activity, R.layout.view_storetag));
    }

    @Override
    public void initView() {
        tagText = (TextView) findView(R.id.view_storetag_text);
    }

    /**
     * Hides the view for a null or empty tag. In every case it replaces the layout params with
     * wrap-content LinearLayout params and a 5dp right margin, so tags added to a LinearLayout sit
     * 5dp apart.
     */
    public View bindTag(String tag) {
        setVisible(false);
        if (!TextUtils.isEmpty(tag)) {
            setVisible(true);
            tagText.setText(tag);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DimenUtils.dp2px(5), 0);
        view.setLayoutParams(lp);
        return view;
    }
}
