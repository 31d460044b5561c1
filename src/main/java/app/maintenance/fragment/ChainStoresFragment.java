/*
 * Pages through the stores of one chain: six values from the argument bundle plus the page number
 * form a ChainStoresReq posted to queryChainStores through the request view model. Results come
 * back through the LiveData observed in loadContent and are added page by page. Tapping a row
 * opens the maintenance screen, while the shop name or logo opens the store details; both paths
 * mark only the first row as the nearest store.
 */
package app.maintenance.fragment;

import android.os.Bundle;
import android.view.View;

import dimen.DimenUtils;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceActivity;
import com.dravetix.xiche.business.maintenance.activity.StoreDetailsActivity;
import com.dravetix.xiche.business.maintenance.javabean.req.ChainStoresReq;
import com.dravetix.xiche.business.maintenance.javabean.res.ChainStoresRes;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes.MaintainStoreListBeanBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import viewmodel.AppointViewModels;

import binder.StoreItemBinder;

import java.util.List;

import app.base2.PagedListFragment;

public class ChainStoresFragment extends PagedListFragment<MaintainStoreListBeanBean> {

    private String queryParam1;
    private String queryParam2;
    private String queryParam3;
    private String queryParam4;
    private String queryParam5;
    private String queryParam6;

    /**
     * Reads the six query values written by newInstance under ARG0 to ARG5.
     */
    @Override
    public void initBeforeView() {
        setAdded(true);
        queryParam1 = getString("ARG0");
        queryParam2 = getString("ARG1");
        queryParam3 = getString("ARG2");
        queryParam4 = getString("ARG3");
        queryParam5 = getString("ARG4");
        queryParam6 = getString("ARG5");
    }

    @Override
    public void onFirstVisible() {
        checkNet();
    }

    /**
     * Only the first page blocks the screen; when the load call returns false on the first page
     * the no-network error state is shown, while later pages show nothing here.
     */
    @Override
    public void getData(int pageNum) {
        ChainStoresReq req = new ChainStoresReq(queryParam1, queryParam2, queryParam3, queryParam4, queryParam5, queryParam6, pageNum + "");
        if (!getViewModel(AppointViewModels.RequestBuilder.class).setBlocking(pageNum==1).loadTypedWithHeader("/v6_6/maintain/queryChainStores", req, ChainStoresRes.class) && pageNum == 1) {
            setErrorTexImage(R.string.state_nonet, R.mipmap.icon_empty_networkanomaly, true);
        }
    }

    /**
     * Adds a 5 dp top margin, hides the error layout and subscribes to the view model's results
     * with this fragment as lifecycle owner.
     */
    @Override
    public void loadContent() {
        SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) contentView.getLayoutParams();
        params.setMargins(0, DimenUtils.dp2px(5), 0,0);
        stateUtil.setErrorLayoutVisible(false);
        getViewModel(AppointViewModels.RequestBuilder.class).getData().observe(this, this::onStoresLoaded);
    }

    @Override
    public void onEmptyData() {
        setErrorTexImage(R.string.state_no_store, R.mipmap.icon_empty_nostore, false);
    }

    /**
     * Ignores a null response or a null list; the total is applied only when positive, so a zero
     * total leaves the earlier value in place.
     */
    private void onStoresLoaded(ChainStoresRes res) {
        if (res != null && res.getDataList() != null) {
            List<MaintainStoreListBeanBean> datas = res.getDataList();
            int pageTotal = res.getTotalCount();
            if (pageTotal > 0) {
                setPageTotal(pageTotal);
            }
            addAll(datas);
        }
    }

    /**
     * The ARG0 to ARG5 keys must match those read back in initBeforeView.
     */
    public static ChainStoresFragment newInstance(String queryParam1, String queryParam2, String queryParam3, String queryParam4, String queryParam5, String queryParam6) {
        ChainStoresFragment fragment = new ChainStoresFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG0", queryParam1);
        bundle.putString("ARG1", queryParam2);
        bundle.putString("ARG2", queryParam3);
        bundle.putString("ARG3", queryParam4);
        bundle.putString("ARG4", queryParam5);
        bundle.putString("ARG5", queryParam6);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_brandstore;
    }

    @Override
    public void onBindItem(SuperViewHolder holder, int position, MaintainStoreListBeanBean data) {
        StoreItemBinder.bind(holder, data, null, true);

        /**
         * 店铺名称
         */
        holder.getView(R.id.carwashdetails_shopname).setOnClickListener(v -> onShopNameClick(position, data, v));
        holder.getView(R.id.carwashdetails_ico).setOnClickListener(v -> onIconClick(position, data, v));
        holder.getView(R.id.carWashItemLin).setOnClickListener(v-> onCarWashItemClick(data, position, v));
    }

    /**
     * isRecent becomes true only for the first row; BrandMaintenanceFragment prefixes its distance
     * text with the nearest-store label when it is set.
     */
    private void onCarWashItemClick(MaintainStoreListBeanBean data, int position, View v) {
        data.isRecent = position == 0;
        MaintenanceActivity.startActivity(self, data);
    }

    private void onIconClick(int position, MaintainStoreListBeanBean data, View v) {
        openStoreDetail(position, data);
    }
    private void onShopNameClick(int position, MaintainStoreListBeanBean data, View v) {
        openStoreDetail(position, data);
    }

    /**
     * 去详情 两个位置通用
     */
    private void openStoreDetail(int position, MaintainStoreListBeanBean data) {
        data.isRecent = position == 0;
        StoreDetailsActivity.startAct(self, data.getShopCode(), "0", 2, data);
    }
}
