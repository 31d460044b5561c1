/*
 * Shows a pay-success section with up to four recommended gas stations, their prices and savings,
 * and hides it when there are none. The constructors bind renderOilList as an observer of the
 * activity's OilStationViewModel data. loadOilList, for the XC, XBY and PQ order types, asks that
 * view model for the station list, and the result comes back through the observer. renderOilList
 * writes straight into the views that initView looks up, so initView must run before any result
 * arrives.
 */
package app.paysuccess;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.home.req.OilListReq;
import com.dravetix.xiche.business.home.res.OilListRes;
import com.dravetix.xiche.business.talrenex.PelleNexTabActivity;
import com.dravetix.xiche.business.store.CarWashMapActivity;
import com.dravetix.xiche.business.store.res.StoreMapBean;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.PageSection;

import org.byteam.superadapter.SuperAdapter;

import app.util.AppConfig;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import viewmodel.OilViewModelProvider;

import app.base2.ActivityHost;

public class OilRecommendHolder extends PageSection {
  /**
   * The owning activity, set in bindViewModel; it is used for analytics, the adapter context, the
   * view model and starting screens.
   */
  private BaseActivity hostActivity;
  private SimpleDraweeView logoImage;
  private TextView titleText;
  private TextView subtitleText;
  private SimpleDraweeView discountImage;
  private YRecyclerView recyclerView;
  private TextView moreButton;
  /**
   * Set only by the first constructor; loadOilList compares it with the three order types it
   * serves.
   */
  private String orderType;

  public OilRecommendHolder(BaseActivity activity, View parentView, String orderType) {
    super(activity, parentView);
    this.orderType = orderType;
    bindViewModel(activity);
  }

  /**
   * The activity is the lifecycle owner, so results are delivered only while it is at least
   * started, and the observer is removed when it is destroyed.
   */
  private void bindViewModel(BaseActivity ownerActivity) {
    hostActivity = ownerActivity;
    ownerActivity.getViewModel(OilViewModelProvider.OilStationViewModel.class).getData().observe(ownerActivity, this::renderOilList);
  }

  private void onMoreClick(View view) {
    MobclickAgent.onEvent(hostActivity, "pay_success_oil_station_more");
    PelleNexTabActivity.startActivity(hostActivity);
  }

  private void renderOilList(OilListRes result) {
    // Hidden first, so a null or empty result leaves the section hidden.
    setVisible(false);
    if(result != null && result.getList() != null && result.getList().size() > 0) {
      setVisible(true);

      titleText.setText(result.getTitle());
      subtitleText.setText(result.getSubtitle());

      // An empty logo URL hides the logo view instead of loading into it.
      if(TextUtils.isEmpty(result.getGoImg())){
        logoImage.setVisibility(View.GONE);
      }else{
        logoImage.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadUrlScaled(logoImage, result.getGoImg(), 2.0F);
      }

      ImageLoadUtils.loadUrlScaled(discountImage, result.getDiscountImg(), 2.0F);

      // Show at most four stations.
      int totalCount = result.getList().size();
      List<OilListRes.ListBean> list = result.getList();
      // subList is a view over the result's list, not a copy; six stations give rows 0 to 3.
      if(totalCount > 4){
        list = list.subList(0, 4);
      }
      // A fresh adapter is made for each result. Its rows are recycled, so onBind resets every
      // optional view before filling it.
      recyclerView.setSimpleAdapter(new SuperAdapter<OilListRes.ListBean>(hostActivity, list, R.layout.item_gas) {
        // Opens the map screen at the station's latitude and longitude, with its address and name.
        private void openStationMap(OilListRes.ListBean bean, View v){
          CarWashMapActivity.startActivity(OilRecommendHolder.this.activity, new StoreMapBean(bean.getGasAddressLatitude(), bean.getGasAddressLongitude(), bean.getGasAddress(), bean.getGasName()));
        }

        // Logs the tapped row position through formatTwoDigits, then opens the station detail page
        // built from the gas id and the first price entry's oil number.
        private void openStationDetail(int index, OilListRes.ListBean bean, List<OilListRes.ListBean.OilPriceListBean> oilPriceList, View v){
          Map<String, String> umMap = new HashMap<>();
          umMap.put("info", CommonUtils.formatTwoDigits(index));
          MobclickAgent.onEvent(hostActivity, "pay_success_oil_station", umMap);
          CommonUtils.openWebPage(OilRecommendHolder.this.activity,
            AppConfig.buildOilStoreDetailUrl(bean.getGasId(), oilPriceList.get(0).getOilNo()), null);
        }

        @Override public void onBind(SuperViewHolder holder, int viewType, int position, OilListRes.ListBean item) {
          if(item == null)
            return;
          holder.setOnClickListener(R.id.item_gas_distanceclick, it -> openStationMap(item, it));
          if(!TextUtils.isEmpty(item.getGasLogoBig())){
            ImageLoadUtils.loadUrlSimple((SimpleDraweeView)holder.findView(R.id.item_gas_img), item.getGasLogoBig());
          }else{
            ImageLoadUtils.loadResource((SimpleDraweeView)holder.findView(R.id.item_gas_img), R.mipmap.icon_default_oil);
          }
          holder.setText(R.id.item_gas_name, item.getGasName());
          holder.setText(R.id.item_gas_address, item.getGasAddress());
          holder.setText(R.id.item_gas_distance, CommonUtils.formatDistance(item.getDistance()));

          // Labels left by a previously bound station are removed, and the label area stays hidden
          // unless this station has labels.
          holder.setVisibility(R.id.item_gas_splite1, View.GONE);
          holder.setVisibility(R.id.item_gas_hints, View.GONE);
          LinearLayout linearLayout = (LinearLayout)holder.findView(R.id.item_gas_hints);
          linearLayout.removeAllViews();

          List<OilListRes.LabelMap> labelMapList = item.getLabelMap();
          if(labelMapList != null && labelMapList.size() > 0) {
            holder.setVisibility(R.id.item_gas_splite1, View.VISIBLE);
            holder.setVisibility(R.id.item_gas_hints, View.VISIBLE);

            // One tag view is added per label, with an image chosen by the label's type and its
            // description text.
            for (int i2 = 0; i2 < labelMapList.size(); i2++) {
              View inflate = CommonUtils.inflateLayout(holder.itemView.getContext(), R.layout.item_gas_tag);
              ImageView item_gas_tagname = inflate.findViewById(R.id.item_gas_tagname);
              TextView item_gas_taghint = inflate.findViewById(R.id.item_gas_taghint);
              item_gas_tagname.setImageResource(labelMapList.get(i2).getTagNameByType());
              item_gas_taghint.setText(labelMapList.get(i2).getTagDescription());
              linearLayout.addView(inflate);
            }
          }

          List<OilListRes.ListBean.OilPriceListBean> oilPriceList = item.getOilPriceList();

          TextView item_gas_oldprice = (TextView)holder.findView(R.id.item_gas_oldprice);
          // Every price and saving view starts hidden; only the branches below show the ones this
          // station has data for.
          item_gas_oldprice.setVisibility(View.GONE);
          holder.setVisibility(R.id.item_gas_yprice, View.GONE);
          holder.setVisibility(R.id.item_gas_price, View.GONE);
          holder.setVisibility(R.id.item_gas_unit, View.GONE);

          holder.setVisibility(R.id.item_gas_desprice1hint, View.GONE);
          holder.setVisibility(R.id.item_gas_desprice1img, View.GONE);
          holder.setVisibility(R.id.item_gas_desprice1, View.GONE);
          holder.setVisibility(R.id.item_gas_desprice2img, View.GONE);
          holder.setVisibility(R.id.item_gas_desprice2hint, View.GONE);
          holder.setVisibility(R.id.item_gas_desprice2, View.GONE);
          // No separator under the last row: with four rows, position 3 gets none.
          holder.setVisibility(R.id.item_gas_splite2, getCount() - 1 == position ? View.GONE : View.VISIBLE);

          // Only the first price entry is used; a station without a non-null first entry shows no
          // prices and gets no detail click from this bind.
          if(oilPriceList != null && oilPriceList.size() > 0 && oilPriceList.get(0) != null){
            holder.setVisibility(R.id.item_gas_yprice, View.VISIBLE);
            holder.setVisibility(R.id.item_gas_price, View.VISIBLE);
            holder.setVisibility(R.id.item_gas_unit, View.VISIBLE);
            holder.setText(R.id.item_gas_price, CommonUtils.trimTrailingZeros(oilPriceList.get(0).getPriceYfq()+""));
            // The old price is shown only when the pump price is positive. setFlags replaces the
            // paint flags with strike-through and anti-alias.
            if(oilPriceList.get(0).getPriceGun() > 0){
              item_gas_oldprice.setVisibility(View.VISIBLE);
              item_gas_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
              item_gas_oldprice.getPaint().setAntiAlias(true);
              item_gas_oldprice.setText(String.format("油站价￥%s", CommonUtils.trimTrailingZeros(oilPriceList.get(0).getPriceGun()+"")));
              // subtract2 gets the gap between the pump and discounted prices from their Double
              // text; only a positive gap shows the second saving row.
              double priceGun2 = BigDecimalUtils.subtract2(Double.toString(oilPriceList.get(0).getPriceGun()), Double.toString(oilPriceList.get(0).getPriceYfq()));
              if(priceGun2 > 0){
                holder.setVisibility(R.id.item_gas_desprice2img, View.VISIBLE);
                holder.setVisibility(R.id.item_gas_desprice2hint, View.VISIBLE);
                holder.setVisibility(R.id.item_gas_desprice2, View.VISIBLE);
                holder.setText(R.id.item_gas_desprice2, CommonUtils.trimTrailingZeros(Double.toString(priceGun2)));
              }
            }
            // Attached inside this branch because openStationDetail reads oilPriceList.get(0),
            // which has been checked above.
            holder.setOnClickListener(R.id.item_gas_rootview, it->openStationDetail(position, item, oilPriceList, it));
            // The official-price saving is checked on its own, so it can appear even when the pump
            // price is zero.
            double priceOfficial = BigDecimalUtils.subtract2(Double.toString(oilPriceList.get(0).getPriceOfficial()), Double.toString(oilPriceList.get(0).getPriceYfq()));
            if(priceOfficial > 0){
              holder.setVisibility(R.id.item_gas_desprice1img, View.VISIBLE);
              holder.setVisibility(R.id.item_gas_desprice1hint, View.VISIBLE);
              holder.setVisibility(R.id.item_gas_desprice1, View.VISIBLE);
              holder.setText(R.id.item_gas_desprice1, CommonUtils.trimTrailingZeros(Double.toString(priceOfficial)));
            }
          }
        }
      });
    }
    // Also reached for empty results; the button is then made visible inside a hidden section.
    moreButton.setVisibility(View.VISIBLE);
    moreButton.setOnClickListener(this::onMoreClick);
  }

  /**
   * Looks up the section's views; the recycler is initialised and its scrolling turned off.
   */
  @Override public void initView() {
    logoImage = (SimpleDraweeView) findView(R.id.paysuccessful_recommend_img);
    titleText = (TextView) findView(R.id.paysuccessful_recommend_name);
    subtitleText = (TextView) findView(R.id.paysuccessful_recommend_des);
    discountImage = (SimpleDraweeView) findView(R.id.paysuccessful_recommend_hint);
    recyclerView = (YRecyclerView) findView(R.id.paysuccessful_recommend_recycler);
    recyclerView.init();
    recyclerView.setCanScroll(false);
    moreButton = (TextView) findView(R.id.paysuccessful_recommend_btn);
  }

  public void loadOilList() {
    // Stays hidden until a result arrives through the observer; other order types leave it hidden.
    setVisible(false);
    if(!TextUtils.equals(Config.OrderType.XC.getValues(),orderType)
            && !TextUtils.equals(Config.OrderType.XBY.getValues(),orderType)
            && !TextUtils.equals(Config.OrderType.PQ.getValues(),orderType))
      return;
    OilViewModelProvider.OilStationViewModel model = hostActivity.getViewModel(OilViewModelProvider.OilStationViewModel.class);
    // A non-blocking request to the station list path with the current city name; the response
    // reaches renderOilList through the observer bound in the constructor.
    model.setBlocking(false).loadTypedWithHeader("/v6_4/fleetin/station/list", new OilListReq(IndexFragment.cityName,1), OilListRes.class);
  }

  /**
   * Binds to host.self like the other constructor but leaves orderType null for loadOilList's
   * check.
   */
  public OilRecommendHolder(ActivityHost host, View parentView) {
    super(host, parentView);
    bindViewModel(host.self);
  }
}
