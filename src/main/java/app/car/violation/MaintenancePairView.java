/*
 * Places two maintenance cells side by side in its own inflated layout, one per child view.
 * bindPair fills both from a row index, giving them the overall indexes 2p and 2p+1; for example,
 * row 1 gives 2 and 3.
 */
package app.car.violation;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.res.QueryIndexEngineOilRes;

import app.ui.PageSection;
import app.base2.ActivityHost;
import app.util.CommonUtils;

/**
 * 主页面-两列
 */
public class MaintenancePairView extends PageSection {
    private MaintenanceCellView leftItem;
    private MaintenanceCellView rightItem;

    public MaintenancePairView(ActivityHost activity) {
        super(activity, CommonUtils.inflateLayout(activity.self, R.layout.view_indexhead_maintenance_type2));
    }

    @Override
    public void initView() {
        // Each cell wraps an existing child view of this layout and uses the host's fragment as
        // its activity host.
        leftItem = new MaintenanceCellView(fragment, findView(R.id.item_maintenance_type2_item1));
        rightItem = new MaintenanceCellView(fragment, findView(R.id.item_maintenance_type2_item2));
    }

    /**
     * initView must have created both cells before this runs. Neither item is checked for null.
     */
    public void bindPair(QueryIndexEngineOilRes.EngineOilsBean item1, QueryIndexEngineOilRes.EngineOilsBean item2, int position) {
        leftItem.bindEngineOil(item1, 2 * position);
        rightItem.bindEngineOil(item2, 2 * position + 1);
    }
}
