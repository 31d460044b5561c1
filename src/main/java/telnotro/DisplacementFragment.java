/*
 * Shows a two-column picker of engine displacements for one brand: a left list of series and a
 * right list of one series' items grouped under year title rows, with a sticky year header above
 * the right list. The brand id comes in through setBrandId, and a load runs only once both the
 * brand id is set and the page has become visible. showDisplacements turns each series with items
 * into a flattened list of year titles and items, stores it in groups by series position, fills
 * the left list and shows the group at position 0. Tapping a series swaps the right list to that
 * series' group, and tapping an item passes it to the host when that is an AddCarModelActivity.
 * The scroll listener keeps the header's text and offset in step with the right list.
 */
package telnotro;

import dimen.DimenUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperViewHolder;

import car.CarViewModels;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.AddCarModelActivity;
import com.dravetix.xiche.business.car.javabean.req.DisplacementReq;
import com.dravetix.xiche.business.car.javabean.res.DisplacementRes;
import com.dravetix.xiche.view.recycleview.YRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;

import app.base2.BaseRecyclerFragment;

/**
 * 排量列表
 */
public class DisplacementFragment extends BaseRecyclerFragment<DisplacementRes.LocalBrandDisplacement> {
    /**
     * Set through setBrandId rather than arguments; onLoadData does nothing while it is empty.
     */
    private String brandId;
    /**
     * Title of the highlighted series; rows are matched by title, so every series with that title
     * is drawn as selected.
     */
    private String selectedSeries;

    private View stickyHeader;
    /**
     * Refreshed on every scroll state change and 0 until the first one.
     */
    private int headerHeight;
    private TextView titleView;

    private LinearLayoutManager layoutManager;
    /**
     * Position of the series last tapped in the left list, used as the key into groups.
     */
    private int selectedGroup = 0;
    /**
     * Adapter position of the first visible right-list row as last seen by the scroll listener;
     * reset to 0 whenever the right list is refilled.
     */
    private int currentPosition = 0;

    /**
     * Item lists per series, keyed by the series' position in the list.
     */
    private HashMap<Integer, List<DisplacementRes.LocalBrandDisplacement>> groups = new HashMap<>();
    /**
     * Loading needs both a visible page and a brand: onFirstVisible loads only after setBrandId,
     * and setBrandId alone never loads, refreshIfVisible does.
     */
    private boolean pageVisible = false;
    private boolean brandSet = false;
    private YRecyclerView rvDisplacementList;

    public static DisplacementFragment newInstance() {
        return new DisplacementFragment();
    }

    /**
     * Before onFirstVisible has run this does nothing; onFirstVisible then loads on its own if a
     * brand id is set.
     */
    public void refreshIfVisible() {
        if (pageVisible) {
            checkNet();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_displacements;
    }

    @Override
    public void initBeforeView() {
    }

    @Override
    public void onFirstVisible() {
        pageVisible = true;
        if (brandSet) {
            checkNet();
        }
    }

    @Override
    public void initAfterView() {
        setBgWhite();
        stickyHeader = findView(R.id.displacement_title);
        stickyHeader.setTop(DimenUtils.dp2px(40.0F));

        titleView = (TextView) findView(R.id.item_displacetitle_name);
        rvDisplacementList = (YRecyclerView) findView(R.id.displacement_list);

        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                headerHeight = stickyHeader.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With fewer than two rows there is no row at currentPosition + 1 to check.
                if (adapter.getItemCount() < 2) {
                    return;
                }

                // push the sticky header up while the next title row reaches it
                if (adapter.getItemViewType(currentPosition + 1) == 1) {
                    View view = DisplacementFragment.this.recyclerView.getLayoutManager().findViewByPosition(currentPosition + 1);
                    if (view != null) {
                        if (view.getTop() <= headerHeight) {
                            // Example: with a header height of 40 and the next year row's top at
                            // 10, the header moves to Y = -30 so the row pushes it out of view.
                            stickyHeader.setY(-(headerHeight - view.getTop()));
                        } else if (stickyHeader.getY() != 0) {
                            stickyHeader.setY(0);
                        }
                    }
                }

                if (currentPosition != layoutManager.findFirstVisibleItemPosition()) {
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                    // Position 0 is skipped, which leaves the year set when the list was filled;
                    // both view types read getYear from the row at the new position.
                    if (currentPosition != 0 && adapter.getItemViewType(currentPosition) == 1) {
                        titleView.setText(dataList.get(currentPosition).getYear());
                    } else if (currentPosition != 0 && adapter.getItemViewType(currentPosition) == 2) {
                        titleView.setText(dataList.get(currentPosition).getYear());
                    }

                    // A new first visible row puts the header back at Y = 0 before the next
                    // push-up check.
                    if (stickyHeader.getY() != 0) {
                        stickyHeader.setY(0);

                    }

                }


            }
        });

        // Observed with this fragment as lifecycle owner, so each emitted response goes through
        // onLoaded and rebuilds both lists.
        getViewModel(CarViewModels.DisplacementViewModel.class)
                .getData()
                .observe(this, res -> onLoaded(res));
    }

    @Override
    public void onLoadData() {
        // brandId stays empty until setBrandId runs, and no request is made before then.
        if (TextUtils.isEmpty(brandId)) {
            return;
        }

        getViewModel(CarViewModels.DisplacementViewModel.class).loadTypedWithHeader("/v6_4/brand/displacementYear", new DisplacementReq(brandId), DisplacementRes.class);
    }

    @Override
    public void initEmptyView() {
        setErrorTexImage(R.string.nodata, R.mipmap.icon_empty_msg, true);
    }

    @Override
    public IMulItemViewType<DisplacementRes.LocalBrandDisplacement> getItemLayoutProvider() {
        return new IMulItemViewType<DisplacementRes.LocalBrandDisplacement>() {
            @Override
            public int getViewTypeCount() {
                // 布局的类型数量
                return 2;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 1 ? R.layout.item_displace_title : R.layout.item_displace;
            }

            @Override
            public int getItemViewType(int position, DisplacementRes.LocalBrandDisplacement item) {
                // Rows inserted by showDisplacements as year titles carry itemViewType -1 and use
                // the title layout; every other row uses the item layout.
                return item.itemViewType == -1 ? 1 : 2;
            }
        };
    }

    @Override
    public void onBindItem(SuperViewHolder holder, int viewType, int position, DisplacementRes.LocalBrandDisplacement displacement) {
        if (viewType == 1) {
            holder.setText(R.id.item_displacetitle_name, displacement.getYear());
        } else {
            holder.setText(R.id.item_displace_name, displacement.getBrandDesc());

            // Only item rows get a click listener; year title rows cannot be tapped.
            holder.setOnClickListener(R.id.item_displace_root, view -> onDisplacementClicked(displacement, view));
        }
    }

    private void onDisplacementClicked(DisplacementRes.LocalBrandDisplacement displacement, View view) {
        // Under any other host activity the tap does nothing.
        if (getActivity() instanceof AddCarModelActivity) {
            AddCarModelActivity modelActivity = (AddCarModelActivity) getActivity();
            modelActivity.setDisplacement(displacement);
        }
    }

    public void setBrandId(String brandId) {
        // Sets the flag only and does not load; loading happens later in onFirstVisible or
        // refreshIfVisible.
        this.brandId = brandId;
        brandSet = true;
    }

    private void onLoaded(DisplacementRes response) {
        showDisplacements(response);
    }

    private void showDisplacements(DisplacementRes response) {
        // A null response, or one with a missing or empty series list, hides the header and passes
        // null to addAll in the else branch.
        if (response != null && response.getDisplacementYear() != null && response.getDisplacementYear().size() > 0) {
            List<DisplacementRes.BrandDisplacementPL> list = response.getDisplacementYear();
            if (list == null || list.size() <= 0) {
                stickyHeader.setVisibility(View.GONE);
                addAll(null);
                return;
            }

            int count = 0;
            // Cleared so groups from an earlier response do not outlive this one.
            groups.clear();

            for (int i = 0; i < list.size(); i++) {
                DisplacementRes.BrandDisplacementPL brandDisplacementPL = response.getDisplacementYear().get(i);
                // Series that are null or have no entries get no key in groups, so looking up
                // their position later returns null.
                if (brandDisplacementPL != null && brandDisplacementPL.getList() != null && brandDisplacementPL.getList().size() > 0) {
                    List<DisplacementRes.BrandDisplacementYear> brandDisplacementYears = brandDisplacementPL.getList();
                    if (brandDisplacementYears != null && brandDisplacementYears.size() > 0) {
                        List<DisplacementRes.LocalBrandDisplacement> items = new ArrayList<>();

                        for (int j = 0; j < brandDisplacementYears.size(); j++) {
                            DisplacementRes.BrandDisplacementYear displacementYear = brandDisplacementYears.get(j);
                            // Years with no items are dropped along with their title row, so each
                            // year title kept has at least one item below it.
                            if (displacementYear != null && displacementYear.getList() != null && displacementYear.getList().size() > 0) {
                                // an item with itemViewType -1 is shown as a year title
                                DisplacementRes.LocalBrandDisplacement brandDisplacement = new DisplacementRes.LocalBrandDisplacement();
                                brandDisplacement.itemViewType = -1;
                                brandDisplacement.setYear(displacementYear.getTitle());
                                items.add(brandDisplacement);
                                items.addAll(displacementYear.getList());
                            }
                        }
                        // Keyed by the series' position, matching the left column; the map is
                        // cleared before each load.
                        groups.put(i, items);
                        count++;
                    }
                }

                // This step and those down to the header text run inside the series loop, once per
                // series, each time over the full list and always showing the group at position 0.
                rvDisplacementList.setAdapter(new SuperAdapter<DisplacementRes.BrandDisplacementPL>(self, list, R.layout.item_displace_list) {
                    @Override
                    public void onBind(SuperViewHolder holder, int viewType, final int position, final DisplacementRes.BrandDisplacementPL item) {
                        TextView nameView = (TextView) holder.findViewById(R.id.item_displacelist_name);
                        // Recycled views keep their old text and listener, so a null series clears
                        // both before returning.
                        if (item == null) {
                            nameView.setText("");
                            nameView.setOnClickListener(null);
                            return;
                        }
                        // Starts a new line before an opening parenthesis, ASCII or full-width,
                        // and turns the full-width one into ASCII; for example "Name (X)" is shown
                        // as "Name" over "(X)".
                        nameView.setText(item.getTitle().replace("(", "\n(").replace("（", "\n("));
                        if (TextUtils.equals(selectedSeries, item.getTitle())) {
                            nameView.setTextColor(ContextCompat.getColor(DisplacementFragment.this.self, com.chengniu.base.R.color.theme_color));
                            nameView.setBackgroundColor(ContextCompat.getColor(DisplacementFragment.this.self, com.chengniu.base.R.color.white));
                            nameView.getPaint().setFakeBoldText(true);
                        } else {
                            nameView.setTextColor(ContextCompat.getColor(DisplacementFragment.this.self, com.chengniu.base.R.color.c222222));
                            nameView.setBackgroundColor(ContextCompat.getColor(DisplacementFragment.this.self, com.chengniu.base.R.color.cf5f5f5));
                            nameView.getPaint().setFakeBoldText(false);
                        }
                        // The position is captured at bind time and later picks the group to show.
                        nameView.setOnClickListener(v -> onSeriesSelected(item, position, v));
                    }

                    private void onSeriesSelected(DisplacementRes.BrandDisplacementPL item, int position, View v) {
                        selectedSeries = item.getTitle();
                        // Redraws the left list so the highlight moves to the tapped series before
                        // the right list changes.
                        notifyDataSetHasChanged();

                        selectedGroup = position;
                        stickyHeader.setY(0);

                        // A series skipped while groups was built has no entry, so this passes
                        // null to addAll.
                        DisplacementFragment.this.addAll(groups.get(selectedGroup));

                        currentPosition = 0;
                        // Checks that the list has rows before reading the view type of row 0,
                        // which is a year title whenever the group has items.
                        if (DisplacementFragment.this.adapter.getItemCount() > 0 && DisplacementFragment.this.adapter.getItemViewType(currentPosition) == 1) {
                            titleView.setText(DisplacementFragment.this.dataList.get(currentPosition).getYear());
                        }
                    }
                });

                currentPosition = 0;
                stickyHeader.setY(0);

                addAll(groups.get(0));
                // Marks the series at position 0 as selected, and the notify call redraws the left
                // list so that row is highlighted.
                selectedSeries = list.get(0) != null ? list.get(0).getTitle() : "";
                rvDisplacementList.getAdapter().notifyDataSetChanged();

                stickyHeader.setVisibility(View.VISIBLE);
                // Row 0 is a year title whenever that group has items, so the header starts with
                // that year.
                if (adapter.getItemCount() > 0 && adapter.getItemViewType(currentPosition) == 1) {
                    titleView.setText(dataList.get(currentPosition).getYear());
                }
            }

        } else {
            // Hides the header so no stale year stays above the emptied list.
            stickyHeader.setVisibility(View.GONE);
            addAll(null);
        }
    }
}
