/*
 * Shows the car series of one brand as a list grouped under title rows, with a sticky header above
 * the list that names the current group. onLoadData requests the series for the brand id read from
 * the fragment arguments. showBrandInfos receives each response through the observer set in
 * initAfterView and flattens it into a title row (id -1) followed by that group's items. The
 * scroll listener keeps the header's text in step with the first visible row and slides the header
 * up as the next title row reaches it. Tapping a series row passes it to the host activity when
 * that is an AddCarModelActivity.
 */
package telnotro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperViewHolder;

import car.CarViewModels;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.AddCarModelActivity;
import com.dravetix.xiche.business.car.javabean.req.BrandInfosReq;
import com.dravetix.xiche.business.car.javabean.res.BrandInfosRes;

import java.util.ArrayList;
import java.util.List;

import app.base2.BaseRecyclerFragment;

/**
 * 车系选择
 */
public class BrandInfoFragment extends BaseRecyclerFragment<BrandInfosRes.BrandInfo> {
    /**
     * Read from ARG1; onLoadData does nothing while it is empty.
     */
    private String brandId;

    private View stickyHeader;
    /**
     * Refreshed on every scroll state change and 0 until the first one.
     */
    private int headerHeight;
    private TextView stickyTitle;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the first visible row as last seen by the scroll listener;
     * showBrandInfos resets it to 0 for each new list.
     */
    private int currentPosition = 0;

    public static BrandInfoFragment newInstance(String value) {
        BrandInfoFragment fragment = new BrandInfoFragment();
        Bundle bundle = new Bundle();
        // Stored under "ARG1", the key initBeforeView reads back into brandId.
        bundle.putString("ARG1", value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brandinfos;
    }

    @Override
    public void initBeforeView() {
        brandId = getString("ARG1");
    }

    @Override
    public void onFirstVisible() {
        checkNet();
    }

    @Override
    public void initAfterView() {
        setBgWhite();
        stickyHeader = findView(R.id.brandinfos_title);
        stickyTitle = (TextView) findView(R.id.item_brandinfo_title);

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
                    View view = BrandInfoFragment.this.recyclerView.getLayoutManager().findViewByPosition(currentPosition + 1);
                    if (view != null) {
                        if (view.getTop() <= headerHeight) {
                            // Example: with a header height of 40 and the next title row's top at
                            // 15, the header moves to Y = -25, so its bottom edge meets that row's
                            // top.
                            stickyHeader.setY(-(headerHeight - view.getTop()));
                        } else if (stickyHeader.getY() != 0) {
                            stickyHeader.setY(0);
                        }
                    }
                }

                if (currentPosition != layoutManager.findFirstVisibleItemPosition()) {
                    currentPosition = layoutManager.findFirstVisibleItemPosition();

                    // Position 0 is skipped, which leaves the text set by showBrandInfos; both
                    // view types read getBrandType from the row at the new position.
                    if (currentPosition != 0 && adapter.getItemViewType(currentPosition) == 1) {
                        stickyTitle.setText(dataList.get(currentPosition).getBrandType());
                    } else if (currentPosition != 0 && adapter.getItemViewType(currentPosition) == 2) {
                        stickyTitle.setText(dataList.get(currentPosition).getBrandType());
                    }

                    // Once another row becomes first visible, the header returns to its resting
                    // place and the push-up check starts again for the following row.
                    if (stickyHeader.getY() != 0) {
                        stickyHeader.setY(0);
                    }
                }
            }
        });

        // Observed with this fragment as lifecycle owner; each emitted response rebuilds the list.
        getViewModel(CarViewModels.BrandInfosViewModel.class)
                .getData()
                .observe(this, res -> showBrandInfos(res));
    }

    @Override
    public void onLoadData() {
        if (TextUtils.isEmpty(brandId)) {
            return;
        }

        getViewModel(CarViewModels.BrandInfosViewModel.class).loadTypedWithHeader("/v6_4/brand/brandInfos", new BrandInfosReq(brandId), BrandInfosRes.class);
    }

    @Override
    public void initEmptyView() {
        setErrorTexImage(R.string.nodata, R.mipmap.icon_empty_msg, true);
    }

    @Override
    public IMulItemViewType<BrandInfosRes.BrandInfo> getItemLayoutProvider() {
        return new IMulItemViewType<BrandInfosRes.BrandInfo>() {
            @Override
            public int getViewTypeCount() {
                // 布局的类型数量
                return 2;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 1 ? R.layout.item_brandinfo_title : R.layout.item_brandinfo;
            }

            @Override
            public int getItemViewType(int position, BrandInfosRes.BrandInfo item) {
                // View type 1 is a title row and 2 is a series row; showBrandInfos marks the title
                // rows it inserts with id -1.
                return (item.getId() == -1 ? 1 : 2);
            }
        };
    }

    @Override
    public void onBindItem(SuperViewHolder holder, int viewType, int i, BrandInfosRes.BrandInfo BrandInfo) {
        // Title rows get text only and no click listener, so only series rows react to taps.
        if (viewType == 1) {
            holder.setText(R.id.item_brandinfo_title, BrandInfo.getBrandType());
        } else {
            holder.setText(R.id.item_brandinfo_name, BrandInfo.getCarName());
            holder.setOnClickListener(R.id.brandinfos_root, (view) -> onBrandClicked(BrandInfo, view));
        }
    }

    private void onBrandClicked(BrandInfosRes.BrandInfo BrandInfo, View view){
            // Under any other host activity the tap does nothing.
            if (getActivity() instanceof AddCarModelActivity) {
                AddCarModelActivity modelActivity = (AddCarModelActivity) getActivity();
                modelActivity.setBrandInfos(BrandInfo);
            }
    }

    private void showBrandInfos(BrandInfosRes response) {
        // A null response, or one with a missing or empty group list, hides the header and passes
        // null to addAll.
        if (response != null && response.getBrandInfos() != null && response.getBrandInfos().size() > 0) {
            List<BrandInfosRes.BrandInfo> BrandInfos = new ArrayList<>();
            for (int i = 0; i < response.getBrandInfos().size(); i++) {
                BrandInfosRes.BrandInfos dBrandInfos = response.getBrandInfos().get(i);
                // Groups that are null or have no items are skipped along with their title, so no
                // title row is added without items below it.
                if (dBrandInfos != null && dBrandInfos.getList() != null && dBrandInfos.getList().size() > 0) {
                    // an item with id -1 is shown as a group title
                    BrandInfosRes.BrandInfo BrandInfo = new BrandInfosRes.BrandInfo();
                    BrandInfo.setId(-1);
                    BrandInfo.setBrandType(dBrandInfos.getTitle());
                    BrandInfos.add(BrandInfo);
                    BrandInfos.addAll(dBrandInfos.getList());
                }
            }

            addAll(BrandInfos);

            // The scroll listener starts again from the top row, and the header goes back to Y = 0
            // in case the previous list left it pushed up.
            currentPosition = 0;
            stickyHeader.setY(0);

            stickyHeader.setVisibility(View.VISIBLE);
            // The first row is a title whenever at least one group was kept, so the header then
            // starts with that group's title.
            if (adapter.getItemViewType(currentPosition) == 1) {
                stickyTitle.setText(dataList.get(currentPosition).getBrandType());
            }
        } else {
            stickyHeader.setVisibility(View.GONE);
            addAll(null);
        }

    }
}
