/*
 * Turns a list of HomeListData items into ListView rows of two kinds: items of type 0 become car
 * wash store cards and items of type 1 become gas station cards. getView reuses each recycled row
 * through a holder object kept in the view's tag, hides every optional part first, and then shows
 * only what the current item supports. Car wash rows build one service row per service and report
 * a tapped service to the registered ServiceSelectCallback through notifyServiceSelected. The row
 * at position 10 can also show a coupon banner, but only when a PayEndGift has been set and the
 * three-argument constructor supplied a DataCallback. Gas rows show the first price entry,
 * discounts worked out with BigDecimalUtils and label tags, and open the map screen when the
 * distance area is tapped.
 */
package com.dravetix.xiche.business.store.adapter;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.home.res.HomeListData;
import com.dravetix.xiche.business.home.res.OilListRes;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.business.store.CarWashMapActivity;
import com.dravetix.xiche.business.store.res.StoreMapBean;
import com.umeng.analytics.MobclickAgent;

import app.carwash.holder.StoreServiceHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.DataCallback;
import callback.ServiceSelectCallback;

import dimen.DimenUtils;

import app.util.SpUtil;
import app.util.ImageLoadUtils;
import app.util.CommonUtils;
import app.util.BigDecimalUtils;

/**
 * * 类描述：<br>
 * 洗车超市  列表
 */

public class CarWashStoreListAdapter extends XYBaseAdapter<HomeListData<Serializable>> {
    /**
     * Registered with setmIgetOneServiceListBean. Whether it is non-null is also passed to each
     * service row as the third argument of bindServiceDetails, so setting it changes how service
     * rows bound afterwards are built.
     */
    public ServiceSelectCallback<StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean, StoreEvaluateLabelDataRes.CarWashStoreListBean> mIgetTwoServiceListBean;//回调接口
    /**
     * This activity is used to inflate the coupon banner, to log analytics events and to start the
     * map screen.
     */
    private BaseActivity context;

    /**
     * With this constructor mIgetOneT stays null, so the coupon banner at position 10 never
     * appears.
     */
    public CarWashStoreListAdapter(List<HomeListData<Serializable>> data, BaseActivity context) {
        super(data, context);
        this.context = context;
    }

    /**
     * Does nothing when no callback is registered. Note that the callback receives the service
     * first and the store second, which is the reverse of this method's parameter order.
     */
    private void notifyServiceSelected(StoreEvaluateLabelDataRes.CarWashStoreListBean carwashstore, StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean serviceListBean) {
        if (mIgetTwoServiceListBean != null) {
            mIgetTwoServiceListBean.onSelected(serviceListBean, carwashstore);
        }
    }

    /**
     * Set through setPayEndGift and read both when binding the position-10 row and when its coupon
     * button is clicked.
     */
    private PayCompletedRes.PayEndGift payEndGift;
    /**
     * Only the three-argument constructor assigns this. The banner needs it to be non-null.
     */
    private DataCallback<String> mIgetOneT;

    /**
     * Logs the click event first and then hands the gift's ticket id to the callback. This
     * listener is only attached while payEndGift is non-null at binding time.
     */
    private void onCouponClick(View view) {
        MobclickAgent.onEvent(context, "home_shop_list_coupon_click");
        if (mIgetOneT != null) {
            mIgetOneT.getOneT(payEndGift.getTicketId());
        }
    }

    /**
     * ListView keeps a separate recycle pool for each type, so every getItemViewType result has to
     * fall in 0..1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each wrapped item. getView treats 0 as a car wash store and 1 as a
        // gas station.
        return this.data.get(position).getItemType();
    }

    /**
     * The unchecked casts of getData() depend on the item type matching its payload:
     * CarWashStoreListBean for type 0 and OilListRes.ListBean for type 1.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView only hands back a convertView of the same type, so a non-null convertView here
        // always carries a CarWashItemHolder tag.
        if (getItemViewType(position) == 0) {//洗车超市
            CarWashItemHolder holder = null;
            // Every subview is looked up once, on first inflation, and cached in the holder. Later
            // bindings reuse the holder and skip findViewById.
            if (null == convertView) {
                holder = new CarWashItemHolder();
                convertView = CommonUtils.inflateLayout(parent.getContext(), R.layout.item_car_washlist);
                holder.setCarWashItemLayout(convertView.findViewById(R.id.carWashItemLin));

                holder.setCarWashViews((LinearLayout) convertView.findViewById(R.id.car_wash_views));

                holder.setShopNameText((TextView) convertView.findViewById(R.id.carwashdetails_shopname));

                holder.setPriceText((TextView) convertView.findViewById(R.id.priceTex));
                holder.setPriceLayout(convertView.findViewById(R.id.item_price));

                holder.setChainStoreIcon(convertView.findViewById(R.id.item_chainstore));
                holder.setChainStoreLabel(convertView.findViewById(R.id.item_chainstore1));

                holder.setRatingText((TextView) convertView.findViewById(R.id.scoreTex));

                holder.setOrderNumText((TextView) convertView.findViewById(R.id.carwashdetails_ordernum));

                holder.setAddressText((TextView) convertView.findViewById(R.id.carwashdetails_address));

                holder.setRestingLayout((LinearLayout) convertView.findViewById(R.id.resting_layout));

                holder.setOpenTimeText((TextView) convertView.findViewById(R.id.resting_time));

                holder.setDistanceText((TextView) convertView.findViewById(R.id.carwashdetails_distance));

                holder.setDoorPhotoImage((SimpleDraweeView) convertView.findViewById(R.id.doorPhotoImg));

                holder.setPauseBusinessText((TextView) convertView.findViewById(R.id.pauseBusinessTex));

                holder.setRecoverBusinessText((TextView) convertView.findViewById(R.id.carwashdetails_recoverbusiness));

                holder.setCommentText((TextView) convertView.findViewById(R.id.item_carwash_commenttext));
                holder.setCommentLayout(convertView.findViewById(R.id.item_carwash_commentlayout));
                holder.setServiceLayout((LinearLayout) convertView.findViewById(R.id.car_wash_item_servicelayout));

                holder.setCommentImage((ImageView) convertView.findViewById(R.id.item_carwash_commentimg));
                holder.setBuyTag(convertView.findViewById(R.id.item_carwash_buytag));

                holder.setCommentLayouts((LinearLayout) convertView.findViewById(R.id.item_carwash_commentlayouts));

                convertView.setTag(holder);
            } else {
                holder = (CarWashItemHolder) convertView.getTag();
            }

            // A null payload hides the whole card content and returns early, before any field is
            // bound.
            final StoreEvaluateLabelDataRes.CarWashStoreListBean shopBean = (StoreEvaluateLabelDataRes.CarWashStoreListBean) this.data.get(position).getData();
            if (null == shopBean) {
                holder.carWashItemLayout().setVisibility(View.GONE);
                return convertView;
            }

            // Recycled rows still hold the previous store's state, so the card is made visible
            // again and the optional parts are reset. Nothing later in this method shows the price
            // views or the chain icon again.
            holder.carWashItemLayout().setVisibility(View.VISIBLE);
            holder.priceText().setVisibility(View.GONE);
            holder.priceLayout().setVisibility(View.GONE);
            holder.chainStoreIcon().setVisibility(View.GONE);
            holder.chainStoreLabel().setVisibility(View.GONE);
            holder.commentImage().setImageResource(R.mipmap.icon_carwash_comment);

            // Of the two chain-store views, only the label is ever shown, and only for chain
            // stores.
            if (shopBean.isChain()) {
                holder.chainStoreLabel().setVisibility(View.VISIBLE);
            }

            holder.shopNameText().setText(CommonUtils.defaultEmpty(shopBean.getShopName()));

            // An empty or null rating is shown as "0".
            if (TextUtils.isEmpty(shopBean.getRating())) {
                holder.ratingText().setText("0");
            } else {
                holder.ratingText().setText(shopBean.getRating());
            }
            if (null != shopBean) {
                // Service rows from the previous binding are removed first. Without this, a
                // recycled row would keep adding rows on every scroll.
                holder.serviceLayout().removeAllViews();
                List<StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean> serviceList = shopBean.getServiceList();
                if (null != serviceList && serviceList.size() > 0) {
                    // For each service, a StoreServiceHolder is inflated and its selection lambda
                    // captures this row's shopBean, so a tap reports the correct store.
                    int personCount = serviceList.size();
                    for (int i = 0; i < personCount; i++) {
                        // index is 1-based, so index != personCount is true for every service
                        // except the last one. With 3 services, the second argument is true, true,
                        // false.
                        int index = i + 1;
                        final StoreServiceHolder holder1 = new StoreServiceHolder(context, CommonUtils.inflateLayout(parent.getContext(), R.layout.include_store_service), service -> {//回调接口
                            notifyServiceSelected(shopBean, service);
                        });
                        holder1.bindServiceDetails(serviceList.get(i), index != personCount, mIgetTwoServiceListBean != null);
                        // Each service row fills the parent's width and has a fixed height of
                        // 61dp, converted to pixels.
                        holder.serviceLayout().addView(holder1.view, ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(61));

                    }
                }
            }

            // As with the rating, an empty or null order count is shown as "0".
            if (TextUtils.isEmpty(shopBean.getOrderNum())) {
                holder.orderNumText().setText("0");
            } else {
                holder.orderNumText().setText(shopBean.getOrderNum());
            }

            // The outer commentLayouts container is shown when the store has evaluation text or
            // when isBuy is true. The inner commentLayout needs the text, and the buy tag needs
            // isBuy. With no text and isBuy false, all three stay hidden.
            holder.commentLayouts().setVisibility(View.GONE);
            holder.commentLayout().setVisibility(View.GONE);
            holder.buyTag().setVisibility(View.GONE);
            if (!TextUtils.isEmpty(shopBean.getShowEvaluateText())) {
                holder.commentText().setText(shopBean.getShowEvaluateText());
                holder.commentLayout().setVisibility(View.VISIBLE);
                holder.commentLayouts().setVisibility(View.VISIBLE);
            }
            if (shopBean.isBuy()) {
                holder.commentLayouts().setVisibility(View.VISIBLE);
                holder.buyTag().setVisibility(View.VISIBLE);
            }

            // The placeholder is set on every binding. A non-empty door photo URL is loaded from
            // the network; otherwise the same placeholder resource is loaded directly.
            holder.addressText().setText(CommonUtils.defaultEmpty(shopBean.getAddress()));
            holder.doorPhotoImage().getHierarchy().setPlaceholderImage(R.mipmap.xcmdmr);
            if (!TextUtils.isEmpty(shopBean.getDoorPhotoUrl())) {
                ImageLoadUtils.loadUrlSimple(holder.doorPhotoImage(), shopBean.getDoorPhotoUrl());
            } else {
                ImageLoadUtils.loadResource(holder.doorPhotoImage(), R.mipmap.xcmdmr);
            }
            // Distance text is always shown, formatted by CommonUtils.formatDistance.
            holder.distanceText().setText(CommonUtils.formatDistance(shopBean.getDistance()));
            holder.distanceText().setVisibility(View.VISIBLE);

            // The resting layout is hidden by default. It is shown only when the status is not "3"
            // and isOpen() is false.
            holder.restingLayout().setVisibility(View.GONE);

            // 按状态显示（3暂停营业）
            if (!TextUtils.isEmpty(shopBean.getIsStatus()) && shopBean.getIsStatus().equals("3")) {
                // 暂停营业
                holder.pauseBusinessText().setVisibility(View.VISIBLE);
                // A null end time becomes defaultEmpty's result before the "恢复营业" suffix is added.
                holder.recoverBusinessText().setText(String.format("%s 恢复营业", CommonUtils.defaultEmpty(shopBean.getEndTime())));
                holder.recoverBusinessText().setVisibility(View.VISIBLE);
            } else {
                // Both pause views are hidden again here, because a recycled row may have come
                // from a paused store.
                holder.pauseBusinessText().setVisibility(View.GONE);
                holder.recoverBusinessText().setVisibility(View.GONE);

                // When the store is closed, the hours are shown as start-end, for example 08:00
                // and 20:00 become "08:00-20:00". A null value is printed by String.format as
                // "null".
                boolean isBusiness = shopBean.isOpen();
                if (!isBusiness) {
                    holder.restingLayout().setVisibility(View.VISIBLE);
                    holder.openTimeText().setText(String.format("%s-%s", shopBean.getOpenTimeStart(), shopBean.getOpenTimeEnd()));
                }
            }

            // The banner container is cleared on every binding, so a recycled row placed at
            // another position does not carry the banner with it.
            holder.carWashViews().removeAllViews();
            // The banner appears only in the 11th row (position 10). It also needs a gift set
            // through setPayEndGift and a coupon callback from the three-argument constructor.
            if (position == 10 && payEndGift != null && mIgetOneT != null) {
                // A new banner is inflated on each binding of position 10. The removeAllViews call
                // above keeps it from stacking.
                View layout = CommonUtils.inflateLayout(context, R.layout.item_red_envelope);
                // An empty listener makes the banner clickable, so a tap on it is consumed by the
                // banner instead of reaching the list item's own click handling. Only the "go"
                // button does something.
                layout.setOnClickListener(v -> {
                });
                // The banner is added to the container before its text is filled in. The title
                // passes the reduce amount through trimTrailingZeros as a string, and the
                // description states the gift's term in days.
                holder.carWashViews().addView(layout);

                ((TextView) layout.findViewById(R.id.red_envelope_title)).setText(Html.fromHtml(
                        "送您一张<font color='#FF5C00'>¥" + CommonUtils.trimTrailingZeros(payEndGift.getRuleReduce() + "") + "</font>洗车券"));
                ((TextView) layout.findViewById(R.id.red_envelope_des)).setText(String.format("先到先得 有效期只有%s天", payEndGift.getTerm() + ""));
                ((TextView) layout.findViewById(R.id.red_envelope_go)).setOnClickListener(this::onCouponClick);
            }
        } else if (getItemViewType(position) == 1) {//加油超市
            // This mirrors the car wash branch: inflate once, cache the views in a GasItemHolder,
            // and reuse it from the tag on recycle.
            GasItemHolder holder = null;
            if (null == convertView) {
                holder = new GasItemHolder();
                convertView = CommonUtils.inflateLayout(parent.getContext(), R.layout.item_gas);
                holder.setHintsLayout((LinearLayout) convertView.findViewById(R.id.item_gas_hints));
                holder.setLogoImage((SimpleDraweeView) convertView.findViewById(R.id.item_gas_img));
                holder.setNameText((TextView) convertView.findViewById(R.id.item_gas_name));
                holder.setAddressText((TextView) convertView.findViewById(R.id.item_gas_address));
                holder.setDistanceText((TextView) convertView.findViewById(R.id.item_gas_distance));
                holder.setOldPriceText((TextView) convertView.findViewById(R.id.item_gas_oldprice));
                holder.setYPriceText((TextView) convertView.findViewById(R.id.item_gas_yprice));
                holder.setPriceText((TextView) convertView.findViewById(R.id.item_gas_price));
                holder.setUnitText((TextView) convertView.findViewById(R.id.item_gas_unit));
                holder.setDesprice1HintText((TextView) convertView.findViewById(R.id.item_gas_desprice1hint));
                holder.setDesprice1Image(convertView.findViewById(R.id.item_gas_desprice1img));
                holder.setDesprice1Text((TextView) convertView.findViewById(R.id.item_gas_desprice1));
                holder.setDesprice2Image(convertView.findViewById(R.id.item_gas_desprice2img));
                holder.setDesprice2HintText((TextView) convertView.findViewById(R.id.item_gas_desprice2hint));
                holder.setDesprice2Text((TextView) convertView.findViewById(R.id.item_gas_desprice2));
                holder.setSplitLine(convertView.findViewById(R.id.item_gas_splite1));
                holder.setDistanceClick(convertView.findViewById(R.id.item_gas_distanceclick));
                convertView.setTag(holder);
            } else {
                holder = (GasItemHolder) convertView.getTag();
            }

            // All price and discount views start hidden. The price block below shows only the
            // parts that the first price entry supports.
            holder.oldPriceText().setVisibility(View.GONE);
            holder.yPriceText().setVisibility(View.GONE);
            holder.priceText().setVisibility(View.GONE);
            holder.unitText().setVisibility(View.GONE);
            holder.desprice1HintText().setVisibility(View.GONE);
            holder.desprice1Image().setVisibility(View.GONE);
            holder.desprice1Text().setVisibility(View.GONE);
            holder.desprice2Image().setVisibility(View.GONE);
            holder.desprice2HintText().setVisibility(View.GONE);
            holder.desprice2Text().setVisibility(View.GONE);

            // A null payload returns right after the reset above, so the price area stays hidden
            // for that row.
            OilListRes.ListBean oilData = (OilListRes.ListBean) this.data.get(position).getData();
            if (null == oilData) {
                return convertView;
            }

            // The listener is attached again on every binding so it captures this row's oilData
            // instead of a recycled row's data.
            holder.distanceClick().setOnClickListener(v -> openStoreMap(oilData, v));

            // The logo follows the same pattern as the door photo: placeholder, then the URL if
            // present, otherwise the default oil icon.
            holder.logoImage().getHierarchy().setPlaceholderImage(R.mipmap.icon_default_oil);
            if (!TextUtils.isEmpty(oilData.getGasLogoBig())) {
                ImageLoadUtils.loadUrlSimple(holder.logoImage(), oilData.getGasLogoBig());
            } else {
                ImageLoadUtils.loadResource(holder.logoImage(), R.mipmap.icon_default_oil);
            }
            // Unlike the car wash card, name and address are set without defaultEmpty.
            holder.nameText().setText(oilData.getGasName());

            holder.addressText().setText(oilData.getGasAddress());

            holder.distanceText().setText(CommonUtils.formatDistance(oilData.getDistance()));

            // The split line and tag area are hidden and emptied first. They become visible only
            // when at least one label exists, and then one item_gas_tag view is inflated per
            // label, showing the icon from getTagNameByType and its description.
            holder.splitLine().setVisibility(View.GONE);
            holder.hintsLayout().setVisibility(View.GONE);
            holder.hintsLayout().removeAllViews();
            List<OilListRes.LabelMap> labelslist = oilData.getLabelMap();
            if (null != labelslist && labelslist.size() > 0) {
                holder.splitLine().setVisibility(View.VISIBLE);
                holder.hintsLayout().setVisibility(View.VISIBLE);
                int labelsNum = labelslist.size();
                for (int i = 0; i < labelsNum; i++) {
                    View hView = CommonUtils.inflateLayout(parent.getContext(), R.layout.item_gas_tag);
                    ImageView imageView = (ImageView) hView.findViewById(R.id.item_gas_tagname);
                    TextView textView = (TextView) hView.findViewById(R.id.item_gas_taghint);
                    imageView.setImageResource(labelslist.get(i).getTagNameByType());
                    textView.setText(labelslist.get(i).getTagDescription());
                    holder.hintsLayout().addView(hView);
                }
            }

            // Only the first price entry is used. It must be non-null as well as present.
            List<OilListRes.ListBean.OilPriceListBean> priceList = oilData.getOilPriceList();
            if (null != priceList && priceList.size() > 0 && priceList.get(0) != null) {
                holder.yPriceText().setVisibility(View.VISIBLE);
                holder.priceText().setVisibility(View.VISIBLE);
                holder.unitText().setVisibility(View.VISIBLE);
                // The priceYfq value is always the main displayed price once an entry exists.
                holder.priceText().setText(CommonUtils.trimTrailingZeros(priceList.get(0).getPriceYfq() + ""));
                // The struck-through station price and the second discount appear only when
                // priceGun is greater than 0.
                if (priceList.get(0).getPriceGun() > 0) {
                    holder.oldPriceText().setVisibility(View.VISIBLE);
                    // setFlags replaces all of the paint's flags, so it is set to both
                    // strike-through and anti-alias in one call.
                    holder.oldPriceText().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    holder.oldPriceText().getPaint().setAntiAlias(true);
                    holder.oldPriceText().setText(String.format("油站价￥%s", CommonUtils.trimTrailingZeros(priceList.get(0).getPriceGun() + "")));
                    // The second discount is priceGun minus priceYfq, with both values passed as
                    // Double.toString strings. For example, gun 7.5 and Yfq 7.0 give a positive
                    // result, so desprice2 shows "降" followed by that difference after
                    // trimTrailingZeros. A result of zero or less keeps those views hidden.
                    double best = BigDecimalUtils.subtract2(Double.toString(priceList.get(0).getPriceGun()), Double.toString(priceList.get(0).getPriceYfq()));
                    if (best > 0) {
                        holder.desprice2Image().setVisibility(View.VISIBLE);
                        holder.desprice2HintText().setVisibility(View.VISIBLE);
                        holder.desprice2Text().setVisibility(View.VISIBLE);
                        holder.desprice2Text().setText(String.format("降%s", CommonUtils.trimTrailingZeros(Double.toString(best))));
                    }

                }

                // The first discount does not depend on the gun price. It is priceOfficial minus
                // priceYfq and is worked out even when priceGun is 0 or less. For example,
                // official 8.0 with Yfq 7.0 shows "降" with that difference, while an official
                // price at or below Yfq leaves desprice1 hidden.
                double best = BigDecimalUtils.subtract2(Double.toString(priceList.get(0).getPriceOfficial()), Double.toString(priceList.get(0).getPriceYfq()));
                if (best > 0) {
                    holder.desprice1Image().setVisibility(View.VISIBLE);
                    holder.desprice1HintText().setVisibility(View.VISIBLE);
                    holder.desprice1Text().setVisibility(View.VISIBLE);
                    holder.desprice1Text().setText(String.format("降%s", CommonUtils.trimTrailingZeros(Double.toString(best))));
                }
            }
            return convertView;
        }

        // Item types other than 0 and 1 are not bound. convertView is returned exactly as
        // received.
        return convertView;
    }


    /**
     * Builds a StoreMapBean from the station's latitude, longitude, address and name, in that
     * order, and starts CarWashMapActivity with it.
     */
    private void openStoreMap(OilListRes.ListBean o, View itemView) {
        CarWashMapActivity.startActivity(context, new StoreMapBean(o.getGasAddressLatitude(), o.getGasAddressLongitude(), o.getGasAddress(), o.getGasName()));
    }

    /**
     * Stores the gift but does not refresh the list, so only rows bound afterwards show or hide
     * the banner. A non-null gift also logs a show event, with the phone number saved under
     * "phoneNo" in SpUtil sent as "info".
     */
    public void setPayEndGift(PayCompletedRes.PayEndGift payEndGift) {
        this.payEndGift = payEndGift;
        if (payEndGift != null) {
            Map<String, String> map = new HashMap<>();
            map.put("info", SpUtil.getString("phoneNo"));
            MobclickAgent.onEvent(context, "home_shop_list_coupon_show", map);
        }
    }

    /**
     * Returns the HomeListData wrapper, not the store or station payload inside it.
     */
    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    /**
     * A plain view holder for gas rows. It is filled once when the row is inflated and then
     * travels with the row through its tag.
     */
    public static class GasItemHolder {//加油超市

        private SimpleDraweeView logoImage;
        private TextView nameText;
        private TextView addressText;
        private TextView distanceText;
        private TextView oldPriceText;
        /**
         * Shown together with priceText and unitText whenever a first price entry exists.
         */
        private TextView yPriceText;
        private TextView priceText;
        private TextView unitText;
        private TextView desprice1HintText;
        private View desprice1Image;
        private TextView desprice1Text;
        private View desprice2Image;
        private TextView desprice2HintText;
        private TextView desprice2Text;
        private View splitLine;
        private LinearLayout hintsLayout;
        /**
         * The tappable area that opens the map screen for the bound station.
         */
        private View distanceClick;

        public SimpleDraweeView logoImage() {
            return logoImage;
        }

        public void setLogoImage(SimpleDraweeView logoImage) {
            this.logoImage = logoImage;
        }

        public TextView nameText() {
            return nameText;
        }

        public void setNameText(TextView nameText) {
            this.nameText = nameText;
        }

        public TextView addressText() {
            return addressText;
        }

        public void setAddressText(TextView addressText) {
            this.addressText = addressText;
        }

        public TextView distanceText() {
            return distanceText;
        }

        public void setDistanceText(TextView distanceText) {
            this.distanceText = distanceText;
        }

        public TextView oldPriceText() {
            return oldPriceText;
        }

        public void setOldPriceText(TextView oldPriceText) {
            this.oldPriceText = oldPriceText;
        }

        public TextView yPriceText() {
            return yPriceText;
        }

        public void setYPriceText(TextView yPriceText) {
            this.yPriceText = yPriceText;
        }

        public TextView priceText() {
            return priceText;
        }

        public void setPriceText(TextView priceText) {
            this.priceText = priceText;
        }

        public TextView unitText() {
            return unitText;
        }

        public void setUnitText(TextView unitText) {
            this.unitText = unitText;
        }

        public TextView desprice1HintText() {
            return desprice1HintText;
        }

        public void setDesprice1HintText(TextView desprice1HintText) {
            this.desprice1HintText = desprice1HintText;
        }

        public View desprice1Image() {
            return desprice1Image;
        }

        public void setDesprice1Image(View desprice1Image) {
            this.desprice1Image = desprice1Image;
        }

        public TextView desprice1Text() {
            return desprice1Text;
        }

        public void setDesprice1Text(TextView desprice1Text) {
            this.desprice1Text = desprice1Text;
        }

        public View desprice2Image() {
            return desprice2Image;
        }

        public void setDesprice2Image(View desprice2Image) {
            this.desprice2Image = desprice2Image;
        }

        public TextView desprice2HintText() {
            return desprice2HintText;
        }

        public void setDesprice2HintText(TextView desprice2HintText) {
            this.desprice2HintText = desprice2HintText;
        }

        public TextView desprice2Text() {
            return desprice2Text;
        }

        public void setDesprice2Text(TextView desprice2Text) {
            this.desprice2Text = desprice2Text;
        }

        public View splitLine() {
            return splitLine;
        }

        public void setSplitLine(View splitLine) {
            this.splitLine = splitLine;
        }

        public View distanceClick() {
            return distanceClick;
        }

        public void setDistanceClick(View distanceClick) {
            this.distanceClick = distanceClick;
        }

        public LinearLayout hintsLayout() {
            return hintsLayout;
        }

        public void setHintsLayout(LinearLayout hintsLayout) {
            this.hintsLayout = hintsLayout;
        }


    }

    /**
     * A plain view holder for car wash rows. It is filled once when the row is inflated and then
     * travels with the row through its tag.
     */
    public static class CarWashItemHolder {//洗车超市

        /**
         * The whole card content, hidden when an item's payload is null and shown again on the
         * next valid binding.
         */
        private View carWashItemLayout;

        /**
         * The container that holds the coupon banner. It is emptied on every binding.
         */
        private LinearLayout carWashViews;

        private TextView shopNameText;

        /**
         * getView hides both price views on every binding and never shows them.
         */
        private TextView priceText;
        private View priceLayout;

        /**
         * getView always hides the icon. Only the label beside it is shown, for chain stores.
         */
        private View chainStoreIcon;
        private View chainStoreLabel;

        private TextView ratingText;

        private TextView orderNumText;

        private TextView addressText;

        private LinearLayout restingLayout;

        private TextView openTimeText;

        private TextView distanceText;

        private SimpleDraweeView doorPhotoImage;

        private TextView pauseBusinessText;

        private TextView recoverBusinessText;

        private TextView commentText;

        private View commentLayout;

        /**
         * Holds one inflated service row per service, each 61dp high. It is rebuilt on every
         * binding.
         */
        private LinearLayout serviceLayout;

        private ImageView commentImage;

        private View buyTag;

        /**
         * The outer comment area. It is visible when either the evaluation text or the buy tag is
         * shown.
         */
        private LinearLayout commentLayouts;

        public View carWashItemLayout() {
            return carWashItemLayout;
        }

        public void setCarWashItemLayout(View carWashItemLayout) {
            this.carWashItemLayout = carWashItemLayout;
        }

        public LinearLayout carWashViews() {
            return carWashViews;
        }

        public void setCarWashViews(LinearLayout carWashViews) {
            this.carWashViews = carWashViews;
        }

        public TextView shopNameText() {
            return shopNameText;
        }

        public void setShopNameText(TextView shopNameText) {
            this.shopNameText = shopNameText;
        }

        public TextView priceText() {
            return priceText;
        }

        public void setPriceText(TextView priceText) {
            this.priceText = priceText;
        }

        public View priceLayout() {
            return priceLayout;
        }

        public void setPriceLayout(View priceLayout) {
            this.priceLayout = priceLayout;
        }

        public View chainStoreIcon() {
            return chainStoreIcon;
        }

        public void setChainStoreIcon(View chainStoreIcon) {
            this.chainStoreIcon = chainStoreIcon;
        }

        public View chainStoreLabel() {
            return chainStoreLabel;
        }

        public void setChainStoreLabel(View chainStoreLabel) {
            this.chainStoreLabel = chainStoreLabel;
        }

        public TextView ratingText() {
            return ratingText;
        }

        public void setRatingText(TextView ratingText) {
            this.ratingText = ratingText;
        }

        public TextView orderNumText() {
            return orderNumText;
        }

        public void setOrderNumText(TextView orderNumText) {
            this.orderNumText = orderNumText;
        }

        public TextView addressText() {
            return addressText;
        }

        public void setAddressText(TextView addressText) {
            this.addressText = addressText;
        }

        public LinearLayout restingLayout() {
            return restingLayout;
        }

        public void setRestingLayout(LinearLayout restingLayout) {
            this.restingLayout = restingLayout;
        }

        public TextView openTimeText() {
            return openTimeText;
        }

        public void setOpenTimeText(TextView openTimeText) {
            this.openTimeText = openTimeText;
        }

        public TextView distanceText() {
            return distanceText;
        }

        public void setDistanceText(TextView distanceText) {
            this.distanceText = distanceText;
        }

        public SimpleDraweeView doorPhotoImage() {
            return doorPhotoImage;
        }

        public void setDoorPhotoImage(SimpleDraweeView doorPhotoImage) {
            this.doorPhotoImage = doorPhotoImage;
        }

        public TextView pauseBusinessText() {
            return pauseBusinessText;
        }

        public void setPauseBusinessText(TextView pauseBusinessText) {
            this.pauseBusinessText = pauseBusinessText;
        }

        public TextView recoverBusinessText() {
            return recoverBusinessText;
        }

        public void setRecoverBusinessText(TextView recoverBusinessText) {
            this.recoverBusinessText = recoverBusinessText;
        }

        public TextView commentText() {
            return commentText;
        }

        public void setCommentText(TextView commentText) {
            this.commentText = commentText;
        }

        public View commentLayout() {
            return commentLayout;
        }

        public void setCommentLayout(View commentLayout) {
            this.commentLayout = commentLayout;
        }

        public LinearLayout serviceLayout() {
            return serviceLayout;
        }

        public void setServiceLayout(LinearLayout serviceLayout) {
            this.serviceLayout = serviceLayout;
        }

        public ImageView commentImage() {
            return commentImage;
        }

        public void setCommentImage(ImageView commentImage) {
            this.commentImage = commentImage;
        }

        public View buyTag() {
            return buyTag;
        }

        public void setBuyTag(View buyTag) {
            this.buyTag = buyTag;
        }

        public LinearLayout commentLayouts() {
            return commentLayouts;
        }

        public void setCommentLayouts(LinearLayout commentLayouts) {
            this.commentLayouts = commentLayouts;
        }
    }

    /**
     * The value goes into the mIgetTwoServiceListBean field. Rows bound after this call report
     * service taps to the callback and receive true as the third argument of bindServiceDetails.
     */
    public void setmIgetOneServiceListBean(ServiceSelectCallback<StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean, StoreEvaluateLabelDataRes.CarWashStoreListBean> mIgetOneServiceListBean) {
        this.mIgetTwoServiceListBean = mIgetOneServiceListBean;
    }

    /**
     * The only constructor that stores the coupon callback, which the banner at position 10 needs.
     */
    public CarWashStoreListAdapter(List<HomeListData<Serializable>> list, BaseActivity activity, DataCallback<String> mIgetOneT) {
        super(list, activity);
        this.context = activity;
        this.mIgetOneT = mIgetOneT;
    }
}
