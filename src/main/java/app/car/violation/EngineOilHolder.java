/*
 * Shows a home-page section of engine oil offers for the current city and car. initView finds the
 * views and subscribes to a shared view model; setLoveCar, requestEngineOils or
 * requestEngineOilsForced start a load on that same view model, and each result reaches
 * applyEngineOils through the observer. The last city, model code, displacement and year are kept
 * so that repeated calls with unchanged values send no new request. initView must run before any
 * result or text colour is applied, because those paths use the views it finds.
 */
package app.car.violation;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.home.req.QueryIndexEngineOilReq;
import com.dravetix.xiche.business.home.res.QueryIndexEngineOilRes;

import app.ui.PageSection;
import app.base2.ActivityHost;
import app.util.ImageLoadUtils;
import viewmodel.OilViewModelProvider;

public class EngineOilHolder extends PageSection {
    /**
     * Parameters of the last request sent; carType is not kept, so a change in carType alone does
     * not trigger a new request.
     */
    private String cityName, modelCode, displacement, carYear;
    private TextView titleText, desText;
    private SimpleDraweeView labelImg;
    private LinearLayout layoutsContainer;
    private LoveCarData loveCar;

    /**
     * The section is hidden first and shown again only for a non-empty list. The number of entries
     * picks the layout: one entry uses a single item view with the current car, two use a pair
     * view, and three or more pass the whole list to a list view. If a required leading entry is
     * null, the container is left empty while the section stays visible.
     */
    private void applyEngineOils(QueryIndexEngineOilRes maintenanceTypes) {
        setVisible(false);
        if (maintenanceTypes != null && maintenanceTypes.getEngineOils() != null && maintenanceTypes.getEngineOils().size() > 0) {
            setVisible(true);
            desText.setText(maintenanceTypes.getSubtitle());
            ImageLoadUtils.loadUrlSimple(labelImg, maintenanceTypes.getTagImageUrl());
            // Clears the previous result's views so each result replaces the content instead of
            // adding to it.
            layoutsContainer.removeAllViews();

            if (maintenanceTypes.getEngineOils().size() == 1 && maintenanceTypes.getEngineOils().get(0) != null) {
                MaintenanceItemView itemView = new MaintenanceItemView(fragment);
                itemView.bindEngineOil(maintenanceTypes.getEngineOils().get(0), loveCar);
                layoutsContainer.addView(itemView.view);
            } else if (maintenanceTypes.getEngineOils().size() == 2 && maintenanceTypes.getEngineOils().get(0) != null && maintenanceTypes.getEngineOils().get(1) != null) {
                MaintenancePairView pairView = new MaintenancePairView(fragment);
                pairView.bindPair(maintenanceTypes.getEngineOils().get(0), maintenanceTypes.getEngineOils().get(1), 0);
                layoutsContainer.addView(pairView.view);
            } else if (maintenanceTypes.getEngineOils().size() >= 3 && maintenanceTypes.getEngineOils().get(0) != null && maintenanceTypes.getEngineOils().get(1) != null
                    && maintenanceTypes.getEngineOils().get(2) != null) {
                MaintenanceListView listView = new MaintenanceListView(fragment);
                listView.bindList(maintenanceTypes.getEngineOils());
                layoutsContainer.addView(listView.view);
            }
        }
    }

    public EngineOilHolder(ActivityHost host, View indexmianTencet) {
        super(host, indexmianTencet);
    }

    @Override
    public void initView() {
        titleText = (TextView) findView(R.id.index_head_maintenancetitle);
        labelImg = (SimpleDraweeView) findView(R.id.index_head_maintenancelabel);
        desText = (TextView) findView(R.id.index_head_maintenancedes);
        layoutsContainer = (LinearLayout) findView(R.id.index_head_maintenancelayouts);
        // The fragment is the lifecycle owner, so results are delivered only while it is active.
        fragment.getViewModel(OilViewModelProvider.EngineOilViewModel.class).getData().observe(fragment, maintenanceTypes -> {
            applyEngineOils(maintenanceTypes);
        });
    }

    public void requestEngineOils(String cityName, String modelCode, String displacement, String carYear, String carType) {
        requestEngineOilsForced(false, cityName, modelCode, displacement, carYear, carType);
    }

    /**
     * With force true the request is sent even when every parameter matches the last one, for
     * example to refresh the same car.
     */
    public void requestEngineOilsForced(boolean force, String cityName, String modelCode, String displacement, String carYear, String carType) {
        // unless forced, only request again when city or car parameters changed
        if (force || (!TextUtils.equals(cityName, this.cityName) || !TextUtils.equals(modelCode, this.modelCode) || !TextUtils.equals(displacement, this.displacement) || !TextUtils.equals(carYear, this.carYear))) {
            this.cityName = cityName;
            this.modelCode = modelCode;
            this.displacement = displacement;
            this.carYear = carYear;
            // The response is not handled here: it arrives through the observer registered in
            // initView.
            fragment.getViewModel(OilViewModelProvider.EngineOilViewModel.class).setBlocking(false).loadTypedWithHeader("v6_3/maintain/queryIndexEngineOil", new QueryIndexEngineOilReq(cityName, modelCode, displacement, carYear, carType), QueryIndexEngineOilRes.class);
        }
    }

    public void applyTextColor(int color) {
        // The sentinel R.id.defaultcolor is compared against the colour value itself and swapped
        // for the default dark text colour before both texts are coloured.
        if (color == R.id.defaultcolor)
            color = activity.getColorRes(com.chengniu.base.R.color.c222222);
        desText.setTextColor(color);
        titleText.setTextColor(color);
    }

    /**
     * The car is stored before the request because applyEngineOils passes it to the single-item
     * view. The city always comes from IndexFragment.cityName; a null car requests with null car
     * fields, which still counts as a change when a car was set before.
     */
    public void setLoveCar(LoveCarData loveCar) {
        this.loveCar = loveCar;
        if (loveCar != null)
            requestEngineOils(IndexFragment.cityName, loveCar.getModelCode(), loveCar.getDisplacement(), loveCar.getCarYear(), loveCar.getCarType());
        else
            requestEngineOils(IndexFragment.cityName, null, null, null, null);
    }
}
