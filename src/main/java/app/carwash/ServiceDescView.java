/*
 * Drives a horizontal strip of section tabs for a service page. Tapping a tab reports its position
 * to the listener and highlights it, while updateScroll moves the strip along with the page, pins
 * it under the top bar and picks the highlighted tab from where the page anchors sit.
 * selectedIndex is shared state: onBind reads it, and both tab taps and updateScroll write it.
 * setHideReview rebuilds the adapter so that the third label can be dropped.
 */
package app.carwash;

import org.byteam.superadapter.SuperViewHolder;

import dimen.DimenUtils;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.view.recycleview.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import listener.OneIntListener;

import app.ui.PageSection;

import org.byteam.superadapter.SuperAdapter;

public class ServiceDescView extends PageSection {
    private YRecyclerView recyclerView;
    private View titleView;
    private View tabView;
    private View bottomView;

    private SuperAdapter<String> adapter;
    private OneIntListener listener;

    /**
     * Position of the highlighted tab; onBind compares each row against it, so any change needs a
     * notifyDataSetChanged to show.
     */
    private int selectedIndex = 0;

    /**
     * Last non-negative offset passed to updateScroll, reused when a negative y arrives.
     */
    private int scrollY = 0;

    /**
     * Defaults to false, so the constructor's setupAdapter call always builds three labels until
     * setHideReview(true) rebuilds it with two.
     */
    private boolean hideReview;

    public ServiceDescView(BaseActivity activity, YRecyclerView recyclerView, View titleView, View bottomView, View tabView) {
        super(activity, recyclerView);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.tabView = tabView;
        this.bottomView = bottomView;
        setupAdapter();
    }

    @Override
    public void initView() {

    }

    /**
     * Builds the label list and a new adapter and reinitialises the recycler; each call replaces
     * the previous adapter, which is how setHideReview changes the tab count.
     */
    private void setupAdapter() {
        List<String> list = new ArrayList<>();

        list.add("服务详情");
        list.add("使用说明");
        if (!hideReview) {
            list.add("门店评价");
        }

        adapter = new SuperAdapter<String>(activity, list, R.layout.item_carwashserver_des) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int position, String s) {
                View itemView_root = holder.findView(R.id.item_carwashserver_list_root);
                TextView textName = (TextView) holder.findView(R.id.item_carwashserver_list_name);
                textName.setText(s);
                View viewLine = holder.findView(R.id.item_carwashserver_list_view);
                // The selected tab gets 18sp text and a visible underline, and every other tab
                // gets 16sp text with the underline removed.
                if (selectedIndex == position) {
                    textName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    textName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    viewLine.setVisibility(View.GONE);
                }

                // The click handler is set again on every bind, so the captured position always
                // matches the row currently shown.
                itemView_root.setOnClickListener((v -> selectItem(position, v)));
            }

            private void selectItem(int position, View v) {
                if (listener != null) {
                    listener.getOneInt((hideReview && position == 2) ? 2 : position);
                }

                selectedIndex = position;
                // Rebinding every row clears the old highlight as well as drawing the new one.
                notifyDataSetChanged();
            }
        };
        recyclerView.init();
        recyclerView.setOrientation(true);
        recyclerView.setSimpleAdapter(adapter);
    }


    /**
     * 更新顶部服务百搭滚动位置
     */
    public void updateScroll(int y, boolean isScroll) {
        // A negative y re-runs the layout with the last known offset instead of a new scroll
        // value.
        if (y < 0) {
            y = scrollY;
        }

        scrollY = y;
        // Top bar height is 50dp plus the status bar height.
        int topBarHeight = DimenUtils.dp2px(50);
        topBarHeight = topBarHeight + DimenUtils.getStatusBarHeight(activity);

        recyclerView.setVisibility(View.VISIBLE);

        float a = titleView.getTop() - y;
        // Example: titleView top 800px, y 300, top bar 200px gives 800-300-200 = 300px of offset;
        // once y reaches 600 the offset clamps to 0 and the strip stays pinned under the top bar.
        float deltaY = Math.max(a - topBarHeight, 0);

        recyclerView.setTranslationY(deltaY);

        // Highlighting is recomputed only when isScroll is false; bottomView is checked first, so
        // a page scrolled past both anchors selects the last tab.
        if (!isScroll) {
            if (y >= bottomView.getTop() - topBarHeight - DimenUtils.dp2px(45)) {
                // With the review tab hidden only two labels exist, so the last valid index is 1.
                selectedIndex = hideReview ? 1 : 2;
            } else if (y >= tabView.getTop() - topBarHeight - DimenUtils.dp2px(50)) {
                selectedIndex = 1;
            } else {
                selectedIndex = 0;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the adapter is rebuilt; selectedIndex keeps its old value.
     */
    public void setHideReview(boolean hideReview) {
        this.hideReview = hideReview;
        setupAdapter();
    }

    public void setListener(OneIntListener listener) {
        this.listener = listener;
    }
}
