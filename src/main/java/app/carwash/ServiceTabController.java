/*
 * Runs the tab strip of a store service page inside a YRecyclerView. Its titles are three fixed
 * tabs plus an optional review tab and an optional nearby tab, rebuilt whenever either flag
 * changes. The selected tab is highlighted during binding. It is set either by a tap, which also
 * reports the index to a OneIntListener, or by onScrolled, which compares the scroll offset with
 * the top of the anchor views for each page section. selectedTab is the state shared by these
 * paths, and the static accessors expose it and the listener to other code.
 */
package app.carwash;

import dimen.DimenUtils;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.view.recycleview.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import listener.OneIntListener;

import app.ui.PageSection;

import org.byteam.superadapter.SuperAdapter;

public class ServiceTabController extends PageSection
{

    private YRecyclerView tabRecycler;
    private View detailAnchor;
    private View serviceAnchor;
    private View descriptionAnchor;
    private View reviewAnchor;
    private View nearbyAnchor;
    private SuperAdapter<String> tabAdapter;
    /**
     * The same list instance backs the adapter, so refreshTabs refills it in place instead of
     * replacing it.
     */
    private List<String> tabTitles;
    private boolean showNearby;
    private boolean showReview;
    /**
     * Index into tabTitles, read by onBind on every rebind to pick the highlighted tab.
     */
    private int selectedTab;
    private OneIntListener listener;
    /**
     * Last accepted scroll offset, reused when onScrolled receives a negative value.
     */
    private int scrollTab;

    public ServiceTabController(BaseActivity activity,
                                YRecyclerView yRecyclerView,
                                View detailAnchor,
                                View serviceAnchor,
                                View descriptionAnchor,
                                View reviewAnchor,
                                View nearbyAnchor,
                                boolean showNearby,
                                boolean showReview)
    {
        super(activity, yRecyclerView);
        this.tabTitles = new ArrayList<>();
        this.selectedTab = 0;
        this.scrollTab = 0;

        this.tabRecycler = yRecyclerView;
        this.detailAnchor = detailAnchor;
        this.serviceAnchor = serviceAnchor;
        this.descriptionAnchor = descriptionAnchor;
        this.reviewAnchor = reviewAnchor;
        this.nearbyAnchor = nearbyAnchor;
        this.showNearby = showNearby;
        this.showReview = showReview;

        // Has to run after the flags are assigned, because refreshTabs reads showReview and
        // showNearby to build the titles.
        setupAdapter();
    }

    /**
     * Static accessors give other classes access to the private selection and listener;
     * setSelectedTab returns the value it stored.
     */
    public static int getSelectedTab(ServiceTabController controller)
    {
        return controller.selectedTab;
    }

    public static int setSelectedTab(ServiceTabController controller, int selectedTab)
    {
        controller.selectedTab = selectedTab;
        return selectedTab;
    }

    public static OneIntListener getListener(ServiceTabController controller)
    {
        return controller.listener;
    }



    /**
     * Tab order is fixed: details 0, service 1, description 2, then review at 3 if shown, then
     * nearby at 3 or 4. For example, with both flags on the strip is configured for 5 columns.
     */
    private void refreshTabs()
    {
        this.tabTitles.clear();
        this.tabTitles.add("详情");
        this.tabTitles.add("服务");
        this.tabTitles.add("说明");
        if (this.showReview)
            this.tabTitles.add("评价");
        if (this.showNearby)
            this.tabTitles.add("附近");
        this.tabRecycler.setLayoutConfig(this.tabTitles.size(), true);
        this.tabRecycler.setSimpleAdapter(this.tabAdapter);
    }

    private void setupAdapter()
    {
        this.tabAdapter = new SuperAdapter<String>(this.activity, this.tabTitles, R.layout.item_carwashserver_des) {

            @Override
            public void onBind(SuperViewHolder holder, int viewType, int position, String title)
            {
                TextView view = (TextView) holder.findViewById(R.id.item_carwashserver_list_name);
                view.setText(title);
                View indicator = holder.findViewById(R.id.item_carwashserver_list_view);
                // The selected title is drawn at 18sp with its indicator visible; all others are
                // drawn at 16sp with the indicator gone.
                if (ServiceTabController.this.selectedTab == position)
                {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                    indicator.setVisibility(View.VISIBLE);
                } else
                {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                    indicator.setVisibility(View.GONE);
                }

                // The click listener is re-attached on each bind, capturing that row's position.
                holder.setOnClickListener(R.id.item_carwashserver_list_root, v -> onTabClicked(position, v));
            }
        };
        // The recycler is initialised before refreshTabs configures its layout and attaches the
        // adapter.
        this.tabRecycler.init();
        this.refreshTabs();
    }

    /**
     * The listener is called before selectedTab changes, so code reading getSelectedTab inside it
     * still sees the previous tab. A full rebind then moves the highlight.
     */
    private void onTabClicked(int index, View v)
    {
        if (ServiceTabController.this.listener != null)
            ServiceTabController.this.listener.getOneInt(index);

        ServiceTabController.setSelectedTab(ServiceTabController.this, index);
        tabAdapter.notifyDataSetChanged();

    }

    public void setShowNearby(boolean showNearby)
    {
        this.showNearby = showNearby;
        this.refreshTabs();
    }

    public boolean isShowReview()
    {
        return this.showReview;
    }

    public boolean isShowNearby()
    {
        return this.showNearby;
    }

    /**
     * With fromTabClick true only the offset is recorded, so a scroll caused by a tap does not
     * override the tapped tab. Otherwise anchors are tested from the last tab upward, and the
     * furthest one passed wins.
     */
    public void onScrolled(int scrollY, boolean fromTabClick)
    {
        if (scrollY < 0)
            scrollY = this.scrollTab;
        this.scrollTab = scrollY;
        // A section counts as reached once the scroll comes within this offset of its top. For
        // example, with an offset of 400 px and a description anchor top of 1500, scrollY 1100
        // already selects tab 2.
        int offset = DimenUtils.dp2px(133.0F);
        if (!fromTabClick)
        {
            // Nearby is the last tab, so its index is 4 when the review tab exists and 3 when it
            // does not.
            if (this.showNearby && scrollY >= this.nearbyAnchor.getTop() - offset)
                this.selectedTab = this.showReview ? 4 : 3;
            else if (this.showReview && scrollY >= this.reviewAnchor.getTop() - offset)
                this.selectedTab = 3;
            else if (scrollY >= this.descriptionAnchor.getTop() - offset)
                this.selectedTab = 2;
            else if (scrollY >= this.serviceAnchor.getTop() - offset)
                this.selectedTab = 1;
            else if (scrollY >= this.detailAnchor.getTop() - offset)
                this.selectedTab = 0;

            // The strip is rebound on every non-click scroll, even when no anchor matched and
            // selectedTab kept its old value.
            tabAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(OneIntListener listener)
    {
        this.listener = listener;
    }

    public void setShowReview(boolean showReview)
    {
        this.showReview = showReview;
        this.refreshTabs();
    }

    @Override
    public void initView()
    {

    }


}
