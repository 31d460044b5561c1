/*
 * Shows engine-oil offers as a horizontal list of equal-width cards, each bound like the single
 * and two-column maintenance cards. The section stays hidden after initView until bindList
 * receives data. bindList then sets up the recycler, decides whether it may scroll, sizes the
 * cards to fit three across, and installs a new adapter over the given list. A tap logs an event
 * numbered by the card position and opens the maintenance screen.
 */
package app.car.violation;

import dimen.DimenUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ui.PageSection;
import app.base2.ActivityHost;
import app.util.CommonUtils;
import org.byteam.superadapter.SuperViewHolder;

import java.util.List;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.res.QueryIndexEngineOilRes;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceActivity;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import org.byteam.superadapter.SuperAdapter;

import app.util.ImageLoadUtils;

/**
 * 主页面-横滑列表
 */
public class MaintenanceListView extends PageSection {
    private YRecyclerView recycler;

    public MaintenanceListView(ActivityHost activity) {
        super(activity, CommonUtils.inflateLayout(activity.self, R.layout.view_indexhead_maintenance_type3));
    }

    /**
     * The section starts hidden so it takes no space until bindList supplies items.
     */
    @Override
    public void initView() {
        recycler = (YRecyclerView) findView(R.id.item_maintenance_type3_xreycler);
        setVisible(false);
    }

    /**
     * Each call sets up the recycler again and installs a fresh adapter on the given list, so the
     * latest list replaces the previous one.
     */
    public void bindList(List<QueryIndexEngineOilRes.EngineOilsBean> list) {
        setVisible(true);
        recycler.init();
        recycler.setOrientation(false);
        // With three items or fewer the row cannot scroll, since all cards fit.
        recycler.setCanScroll(list.size() > 3);
        // Three cards share the screen width minus a margin, using integer division. With more
        // than three items the margin is 60dp; for example, on a 1080px screen at 3px per dp that
        // gives (1080 - 180) / 3 = 300px, and later cards scroll into view. With three or fewer
        // items the smaller 41.3dp margin is used.
        final int cellWidth = ((list.size() > 3 ? DimenUtils.getScreenWidth() - DimenUtils.dp2px(60) : DimenUtils.getScreenWidth() - DimenUtils.dp2px(41.3f)) / 3);
        recycler.setSimpleAdapter(new SuperAdapter<QueryIndexEngineOilRes.EngineOilsBean>(activity, list, R.layout.view_indexhead_maintenance_type3_item) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int position, QueryIndexEngineOilRes.EngineOilsBean item) {
                // right is the 1-based position. When it equals the list size the card is the last
                // one, so for four items only position 3 matches.
                int right = position + 1;
                // The last card hides its right-hand view and is 5dp narrower than the others.
                holder.setVisibility(R.id.indexhead_maintenance3_right, right == list.size() ? View.GONE : View.VISIBLE);
                holder.findViewById(R.id.indexhead_maintenance3_root).getLayoutParams().width = cellWidth - (right == list.size() ? DimenUtils.dp2px(5) : 0);
                SimpleDraweeView imageView = (SimpleDraweeView) holder.findViewById(R.id.indexhead_maintenance3_img);
                TextView nameView = (TextView) holder.findViewById(R.id.indexhead_maintenance3_name);
                TextView currentPriceView = (TextView) holder.findViewById(R.id.indexhead_maintenance3_cprice), priceView = (TextView) holder.findViewById(R.id.indexhead_maintenance3_price), marketPriceView = (TextView) holder.findViewById(R.id.indexhead_maintenance3_yprice), typeView = (TextView) holder.findViewById(R.id.indexhead_maintenance3_type), priceHintView = (TextView) holder.findViewById(R.id.indexhead_maintenance3_pricehint);
                ImageLoadUtils.loadUrlSimple(imageView, item.getImgUrl());
                nameView.setText(item.showTitle());
                currentPriceView.setText(item.getCprice());
                // The market-price views are hidden before the check because recycled holders keep
                // their previous visibility.
                priceView.setVisibility(View.GONE);
                priceHintView.setVisibility(View.GONE);
                marketPriceView.setVisibility(View.GONE);
                typeView.setText(item.getType());
                // A NumberFormatException from the price calls is ignored, and the card keeps
                // whatever visibility was already set.
                try {
                    if (item.isShowMarketPrice()) {
                        marketPriceView.setVisibility(View.VISIBLE);
                        priceHintView.setVisibility(View.VISIBLE);
                        priceView.setVisibility(View.VISIBLE);
                        priceView.setText(String.format("%s", item.getMarketPrice()));
                    }
                } catch (NumberFormatException ignored) {
                }
                holder.findViewById(R.id.indexhead_maintenance3_bg1).setOnClickListener(v -> onItemClick(position, item, v));
            }

            private void onItemClick(int position, QueryIndexEngineOilRes.EngineOilsBean item, View v) {
                // The event suffix comes from the adapter position, so the first card uses index
                // 0.
                MobclickAgent.onEvent(activity, "home_exc_maintain_" + CommonUtils.formatTwoDigits(position));
                LogInActivity.startAct(activity, MaintenanceActivity.getIntent(activity, TextUtils.equals("2", item.getMaintainType()), item.getEngineOilCode()));
            }
        });
    }
}
