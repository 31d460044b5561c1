/*
 * Holds the four icon-and-label pairs and the three dividers of the index header, and recolors
 * them all at once through applyTextColor. initView looks up these views, so it must run before
 * any color is applied.
 */
package app.car.violation;

import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.view.fonts.IconFontTextView;

import app.base2.ActivityHost;
import app.ui.PageSection;

public class IndexHeadHintHolder extends PageSection {
    private IconFontTextView iconHint1;
    private IconFontTextView iconHint2;
    private IconFontTextView iconHint3;
    private IconFontTextView iconHint4;
    private TextView textHint1;
    private TextView textHint2;
    private TextView textHint3;
    private TextView textHint4;
    private View divider1;
    private View divider2;
    private View divider3;

    /**
     * This constructor and the ActivityHost one below only pass their arguments to PageSection.
     */
    public IndexHeadHintHolder(BaseActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public void initView() {
        // The ids alternate: hint1, hint3, hint5 and hint7 are the icons, and the next id after
        // each is its label.
        iconHint1 = (IconFontTextView) findView(R.id.index_head_hint1);
        textHint1 = (TextView) findView(R.id.index_head_hint2);
        iconHint2 = (IconFontTextView) findView(R.id.index_head_hint3);
        textHint2 = (TextView) findView(R.id.index_head_hint4);
        iconHint3 = (IconFontTextView) findView(R.id.index_head_hint5);
        textHint3 = (TextView) findView(R.id.index_head_hint6);
        iconHint4 = (IconFontTextView) findView(R.id.index_head_hint7);
        textHint4 = (TextView) findView(R.id.index_head_hint8);

        divider1 =  findView(R.id.index_head_view1);
        divider2 =  findView(R.id.index_head_view2);
        divider3 =  findView(R.id.index_head_view3);
    }

    /**
     * Expects a resolved color int, except for the sentinel R.id.defaultcolor, a view id, which is
     * replaced by the c666666 color resource. Icons, labels and divider backgrounds all receive
     * the same color.
     */
    public void applyTextColor(int color) {
        if (color == R.id.defaultcolor) {
            color = activity.getColorRes(com.chengniu.base.R.color.c666666);
        }
        iconHint1.setTextColor(color);
        textHint1.setTextColor(color);
        iconHint2.setTextColor(color);
        textHint2.setTextColor(color);
        iconHint3.setTextColor(color);
        textHint3.setTextColor(color);
        iconHint4.setTextColor(color);
        textHint4.setTextColor(color);

        divider1.setBackgroundColor(color);
        divider2.setBackgroundColor(color);
        divider3.setBackgroundColor(color);
    }

    public IndexHeadHintHolder(ActivityHost activity, View rootView) {
        super(activity, rootView);
    }
}
