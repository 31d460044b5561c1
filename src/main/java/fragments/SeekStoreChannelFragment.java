/*
 * Shows the stores of a channel that match a typed shop name, one page at a time. newInstance
 * packs the car flag, shop name, city and car into arguments, and initBeforeView reads them back
 * under the same keys. onFirstVisible calls checkNet, so no work happens until the page is first
 * shown. loadContent routes every answer of the view model to onStoresLoaded, and getData only
 * sends the request for each page. onBindItem fills each row, and a tap on the row opens details
 * with the city and car taken from the arguments.
 */
package fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.carwash.res.StoreChannelDataRes;
import com.dravetix.xiche.business.carwash.res.StoreChannelDataRes.StoreChannelListBean;
import com.dravetix.xiche.business.store.CarWashDetailsActivity;
import com.dravetix.xiche.business.store.req.CarwashStoreListReq;
import com.facebook.drawee.view.SimpleDraweeView;

import org.byteam.superadapter.SuperViewHolder;

import app.base2.PagedListFragment;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.util.SpUtil;
import carwash.res.CarWashResponses;

/**
 * Search results of the store channel: the channel's store list filtered by the shop name typed
 * in the search page; a row opens the store's details.
 */
public class SeekStoreChannelFragment extends PagedListFragment<StoreChannelListBean> {

    private String bigCar;
    private String shopName;
    private String cityName;
    private LoveCarData loveCar;

    /**
     * These bundle keys must match the ones read in initBeforeView. The car is stored with
     * putSerializable, so LoveCarData must stay Serializable.
     */
    public static SeekStoreChannelFragment newInstance(String bigCar, String shopName, String cityName, LoveCarData loveCar) {
        SeekStoreChannelFragment fragment = new SeekStoreChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BigCar", bigCar);
        bundle.putString("shopName", shopName);
        bundle.putString("city", cityName);
        bundle.putSerializable("Car", loveCar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initBeforeView() {
        setAdded(true);
        bigCar = getString("BigCar");
        shopName = getString("shopName");
        cityName = getString("city");
        // Casts back the Serializable stored by newInstance. It is null when a null car was passed
        // in.
        loveCar = (LoveCarData) getArguments().getSerializable("Car");
    }

    @Override
    public void onFirstVisible() {
        checkNet();
    }

    @Override
    public void loadContent() {
        // All pages' results from the shared StoreChannelResult view model arrive at
        // onStoresLoaded, and getData below only triggers the requests.
        getViewModel(CarWashResponses.StoreChannelResult.class).getData().observe(this, this::onStoresLoaded);
    }

    @Override
    public void getData(int page) {
        CarwashStoreListReq req = new CarwashStoreListReq();
        req.setCityName(cityName);
        req.setShopName(shopName);
        req.setBigCar(bigCar);
        // The coordinates are read from preferences on every request, so each page uses the latest
        // saved position.
        req.setCusumerLatitude(SpUtil.getString("lat"));
        req.setCusumerLongitude(SpUtil.getString("log"));
        // The page number is sent as text, so page 2 becomes "2".
        req.setPageNum(page + "");
        // Only the first page sets blocking (page == 1). Later pages load without it.
        getViewModel(CarWashResponses.StoreChannelResult.class).setBlocking(page == 1).loadTypedWithHeader("v6_4/carwashStore/storeList", req, StoreChannelDataRes.class);
    }

    private void onStoresLoaded(StoreChannelDataRes res) {
        if (res != null) {
            // The total is set only when it is positive. A result with no count keeps the earlier
            // total instead of clearing it.
            if (res.getTotalCount() > 0) {
                setPageTotal(res.getTotalCount());
            }
            // Appends this page's stores. A null response adds nothing.
            addAll(res.getCarWashStoreList());
        }
    }

    @Override
    public void onEmptyData() {
        setErrorTexImage(R.string.no_store, R.mipmap.icon_empty_nostore, false);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_storechannel;
    }

    @Override
    public void onBindItem(SuperViewHolder holder, int position, StoreChannelListBean item) {
        holder.setText(R.id.carwashdetails_shopname, CommonUtils.nullToEmpty(item.getShopName()));
        // A missing rating or order count shows "0" instead of an empty label.
        holder.setText(R.id.scoreTex, TextUtils.isEmpty(item.getRating()) ? "0" : item.getRating());
        holder.setText(R.id.carwashdetails_ordernum, TextUtils.isEmpty(item.getOrderNum()) ? "0" : item.getOrderNum());
        holder.setText(R.id.carwashdetails_address, CommonUtils.nullToEmpty(item.getAddress()));
        holder.setText(R.id.carwashdetails_distance, CommonUtils.formatDistance(item.getDistance()));
        holder.setText(R.id.priceTex, CommonUtils.nullToEmpty(item.getCprice()));
        // The price view is hidden when the price is empty and shown otherwise.
        holder.setVisibility(R.id.priceTex, TextUtils.isEmpty(item.getCprice()) ? View.GONE : View.VISIBLE);
        SimpleDraweeView doorPhoto = (SimpleDraweeView) holder.getView(R.id.doorPhotoImg);
        // Without a photo URL the row gets a bundled image, so a recycled holder never keeps the
        // previous store's photo.
        if (!TextUtils.isEmpty(item.getDoorPhotoUrl())) {
            ImageLoadUtils.loadUrl(item.getDoorPhotoUrl(), doorPhoto);
        } else {
            ImageLoadUtils.loadResource(doorPhoto, R.mipmap.xcmdmr);
        }
        // Opens the details for this row's shop code, passing the city and car from the arguments.
        // The other arguments are fixed values for this entry point.
        holder.setOnClickListener(R.id.carWashItemLin, v -> CarWashDetailsActivity.startAct(self, cityName, item.getShopCode(), null, null, loveCar, true, 108, "3", null));
    }
}
