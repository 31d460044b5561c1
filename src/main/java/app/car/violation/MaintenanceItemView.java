/*
 * Inflates its own single-card layout and fills it with one engine-oil offer, together with the
 * user's car record, which is passed on when the card is tapped. Binding works like the two-column
 * cell: image, title, current price and type are always shown, and the market-price group appears
 * only on request. A tap logs one fixed event and opens the maintenance screen through the
 * getIntent overload that takes the oil code, the type flag, a null argument and the car record.
 */
package app.car.violation;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.home.res.QueryIndexEngineOilRes;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceActivity;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.umeng.analytics.MobclickAgent;

import app.ui.PageSection;
import app.base2.ActivityHost;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

/**
 * 主页面-单个保养
 */
public class MaintenanceItemView extends PageSection {
    private SimpleDraweeView imageView;
    private TextView priceView, nameView, currentPriceView, marketPriceView, typeView, priceHintView;
    private View cardBackground;

    /**
     * activity.self is used as the context to inflate the card layout before the base class
     * receives it.
     */
    public MaintenanceItemView(ActivityHost activity) {
        super(activity, CommonUtils.inflateLayout(activity.self, R.layout.view_indexhead_maintenance_type1));
    }

    /**
     * These lookups must happen before bindEngineOil, which uses every field set here.
     */
    @Override
    public void initView() {
        cardBackground = findView(R.id.indexhead_maintenance1_bg1);
        imageView = (SimpleDraweeView) findView(R.id.indexhead_maintenance1_img);
        typeView = (TextView) findView(R.id.indexhead_maintenance1_type);
        nameView = (TextView) findView(R.id.indexhead_maintenance1_name);
        priceView = (TextView) findView(R.id.indexhead_maintenance1_price);
        currentPriceView = (TextView) findView(R.id.indexhead_maintenance1_cprice);
        marketPriceView = (TextView) findView(R.id.indexhead_maintenance1_yprice);
        priceHintView = (TextView) findView(R.id.indexhead_maintenance1_pricehint);
    }

    public void bindEngineOil(QueryIndexEngineOilRes.EngineOilsBean engineOil, LoveCarData loveCar) {
        ImageLoadUtils.loadUrlSimple(imageView, engineOil.getImgUrl());
        nameView.setText(engineOil.showTitle());
        currentPriceView.setText(engineOil.getCprice());
        typeView.setText(engineOil.getType());
        // All three market-price views are reset to hidden before the check, so visibility never
        // carries over from an earlier binding.
        priceView.setVisibility(View.GONE);
        marketPriceView.setVisibility(View.GONE);
        priceHintView.setVisibility(View.GONE);
        // A NumberFormatException from the price calls is swallowed. Whatever visibility was
        // already applied stays, and the card stays bound.
        try {
            if (engineOil.isShowMarketPrice()) {
                priceView.setVisibility(View.VISIBLE);
                marketPriceView.setVisibility(View.VISIBLE);
                priceHintView.setVisibility(View.VISIBLE);
                priceView.setText(String.format("%s", engineOil.getMarketPrice()));
            }
        } catch (NumberFormatException ignored) {
        }
        // The click handler captures this call's offer and car record, replacing any earlier
        // handler.
        cardBackground.setOnClickListener(v -> onMaintenanceClick(engineOil, loveCar, v));
    }

    private void onMaintenanceClick(QueryIndexEngineOilRes.EngineOilsBean item, LoveCarData loveCar, View v) {
        // Unlike the list and two-column views, the event name has a fixed suffix rather than one
        // built from an index.
        MobclickAgent.onEvent(activity, "home_exc_maintain_00");
        LogInActivity.startAct(activity, MaintenanceActivity.getIntent(activity, item.getEngineOilCode(), TextUtils.equals("2", item.getMaintainType()), null, loveCar));
    }
}
