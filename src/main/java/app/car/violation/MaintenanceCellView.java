/*
 * Binds one engine-oil offer into a card that already exists in a larger layout, such as one side
 * of the two-column row. initView looks up the card's views and bindEngineOil fills them with the
 * image, title, current price and type. It shows the market price, its label and its hint only
 * when the item asks for it. A tap logs an event numbered by the item's index and opens the
 * maintenance screen through LogInActivity.startAct.
 */
package app.car.violation;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.res.QueryIndexEngineOilRes;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceActivity;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.umeng.analytics.MobclickAgent;

import app.ui.PageSection;
import app.base2.ActivityHost;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

/**
 * 主页面-两列保养中的单项
 */
public class MaintenanceCellView extends PageSection {
    private SimpleDraweeView imageView;
    private TextView priceView, nameView, marketPriceView, currentPriceView, typeView, priceHintView;
    private View cardBackground;

    public MaintenanceCellView(ActivityHost activity, View itemView) {
        super(activity, itemView);
    }

    /**
     * bindEngineOil relies on these fields, so they must be set here before any binding.
     */
    @Override
    public void initView() {
        cardBackground = findView(R.id.indexhead_maintenance2_bg1);
        imageView = (SimpleDraweeView) findView(R.id.indexhead_maintenance2_img);
        nameView = (TextView) findView(R.id.indexhead_maintenance2_name);
        currentPriceView = (TextView) findView(R.id.indexhead_maintenance2_cprice);
        priceView = (TextView) findView(R.id.indexhead_maintenance2_price);
        typeView = (TextView) findView(R.id.indexhead_maintenance2_type);
        marketPriceView = (TextView) findView(R.id.indexhead_maintenance2_yprice);
        priceHintView = (TextView) findView(R.id.indexhead_maintenance2_pricehint);
    }

    public void bindEngineOil(QueryIndexEngineOilRes.EngineOilsBean item, int index) {
        ImageLoadUtils.loadUrlSimple(imageView, item.getImgUrl());
        nameView.setText(item.showTitle());
        currentPriceView.setText(item.getCprice());
        // The three market-price views are hidden on every bind, so a card that is bound again
        // does not keep an earlier item's visibility.
        priceView.setVisibility(View.GONE);
        priceHintView.setVisibility(View.GONE);
        marketPriceView.setVisibility(View.GONE);
        typeView.setText(item.getType());
        // If isShowMarketPrice or getMarketPrice throws NumberFormatException, the views already
        // made visible stay visible and binding continues.
        try {
            if (item.isShowMarketPrice()) {
                marketPriceView.setVisibility(View.VISIBLE);
                priceHintView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                // Formatting with %s prints the market price's string form, or "null" when it is
                // null.
                priceView.setText(String.format("%s", item.getMarketPrice()));
            }
        } catch (NumberFormatException ignored) {
        }
        // The listener is replaced on each bind, so a tap always uses the latest item and index.
        cardBackground.setOnClickListener(v -> onMaintenanceClick(index, item, v));
    }

    private void onMaintenanceClick(int index, QueryIndexEngineOilRes.EngineOilsBean item, View v) {
        MobclickAgent.onEvent(activity, "home_exc_maintain_" + CommonUtils.formatTwoDigits(index));
        // A maintain type of exactly "2" becomes true for the intent's flag, and every other
        // value, including null, becomes false.
        LogInActivity.startAct(activity, MaintenanceActivity.getIntent(activity, TextUtils.equals("2", item.getMaintainType()), item.getEngineOilCode()));
    }
}
