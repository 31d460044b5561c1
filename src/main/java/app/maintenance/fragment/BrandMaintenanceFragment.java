/*
 * Shows brand store cards, each with a nested list of oil services, and keeps one selection across
 * all cards as a card index and an oil index. Picking an oil, expanding a card or replacing a
 * store updates those two indices, refreshes the pay bar through updatePriceViews and rebinds the
 * list so check marks follow. The pay button turns the selected oil and its card into an order, or
 * sends the user to add a plate first. Changing a brand remembers the card in pendingBrandIndex so
 * replaceStore can later put the chosen store in that slot. setStores and replaceStore write the
 * pay bar, so they must run after initAfterView has found its views.
 */
package app.maintenance.fragment;

import dimen.DimenUtils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseRecyclerFragment;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceBrandStoreActivity;
import com.dravetix.xiche.business.maintenance.activity.OrderSubMissionActivity;
import com.dravetix.xiche.business.maintenance.dialog.BrandPopupView;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes.MaintainStoreListBeanBean;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes.ServiceBeans;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;

public class BrandMaintenanceFragment extends BaseRecyclerFragment<MaintainStoreListBeanBean> {
    
    /**
     * Query values received through setQueryParams and passed in this order, with the chain name,
     * to the brand store screen opened by onChangeBrandClick.
     */
    private String queryParam1;
    private String queryParam2;
    private String queryParam3;
    private String queryParam4;
    private String queryParam5;
    
    /**
     * Host activity, set in onAttach only when the host is a BaseActivity and left null otherwise;
     * analytics, navigation and the popup all use it.
     */
    private BaseActivity activity;
    
    /**
     * Bottom pay bar views, looked up in initAfterView; updatePriceViews rewrites them for
     * whichever oil is selected.
     */
    private Group payGroup;
    private TextView discountText;
    private TextView priceText;
    private View payButton;
    
    /**
     * Card whose store is being swapped: set by onChangeBrandClick, consumed and reset by
     * replaceStore, so -1 means no swap is pending.
     */
    private int pendingBrandIndex = -1;
    
    /**
     * Car passed to the order screen, the add-car screen and the popup; it is null until
     * setLoveCarData runs.
     */
    private LoveCarData loveCarData;
    
    /**
     * With no car or no plate, shows a toast and opens the add-car screen with request code 108,
     * passing the current car even when it is null. Otherwise the order is built from the oil at
     * selectedServiceIndex of the card at selectedBrandIndex.
     */
    private void openOrderSubmit(View view) {
        MobclickAgent.onEvent(activity, "maintain_home_brand");
        if (loveCarData == null || loveCarData.isNullPlateNumber()) {
            CommonUtils.showToast(CNApplication.getInstance(), "请完善车牌后再下订单哦");
            Bundle bundle = new Bundle();
            bundle.putString("checkRule", "maintenance");
            bundle.putBoolean("addLicenseplate", true);
            bundle.putSerializable("bundle", loveCarData);
            activity.startActivity(AddCarActivity.class, bundle, 108);
        } else {
            OrderSubMissionActivity.startAct(activity, dataList.get(selectedBrandIndex).getServiceBeans().get(selectedServiceIndex), dataList.get(selectedBrandIndex), loveCarData);
        }
    }
    
    /**
     * Remembers the card index before launching the brand store screen, so replaceStore knows
     * which entry to overwrite.
     */
    private void onChangeBrandClick(int brandIndex, MaintainStoreListBeanBean store, View view) {
        MobclickAgent.onEvent(activity, "maintain_home_brand_exchange");
        pendingBrandIndex = brandIndex;
        MaintenanceBrandStoreActivity.startActivity(this, queryParam1, queryParam2, queryParam3, queryParam4, queryParam5, store.getChainName());
    }
    
    /**
     * Leaves the first-oil-only state: a store with more than three items moves to the three-oil
     * view, any other to the full list, e.g. 5 items gives state 1 and 2 items gives state 0. The
     * selection is not changed.
     */
    private void onMoreOilClick(MaintainStoreListBeanBean store, View view) {
        if (store.getItemCount() > 3) {
            store.setState(1);
        } else {
            store.setState(0);
        }
        notifyDataChanged();
    }
    
    /**
     * Selects this card with its first oil only when it is not already the selected card, keeping
     * the current oil otherwise, then opens the popup for this store.
     */
    private void onExpandClick(int brandIndex, MaintainStoreListBeanBean store, View view) {
        if (selectedBrandIndex != brandIndex) {
            selectedBrandIndex = brandIndex;
            selectedServiceIndex = 0;
            updatePriceViews(store.getServiceBeans().get(selectedServiceIndex));
            notifyDataChanged();
        }
        showBrandPopup(store);
    }
    
    private BasePopupView popup;
    private BrandPopupView brandPopup;
    /**
     * Callback handed to the popup view; it relies on showBrandPopup having already created popup.
     */
    private void dismissPopup() {
        popup.dismiss();
    }
    
    /**
     * Creates the fragment with an empty argument bundle; stores, car and query values arrive
     * later through the setters.
     */
    public static BrandMaintenanceFragment newInstance() {
        
        Bundle args = new Bundle();
        
        BrandMaintenanceFragment fragment = new BrandMaintenanceFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Builds the popup view once and reuses it, dismissing a popup still on screen before making a
     * new one. Touching outside does not close it, so it closes through the dismissPopup callback;
     * each popup is destroyed on dismiss and rebuilt around the same view next time.
     */
    private void showBrandPopup(MaintainStoreListBeanBean store) {
        if (brandPopup == null) {
            brandPopup = new BrandPopupView(activity, () -> dismissPopup());
        }
        if (popup != null && popup.isShow()) {
            popup.dismiss();
        }
        brandPopup.setLoveCarData(loveCarData);
        popup = new XPopup.Builder(activity)
                .dismissOnTouchOutside(Boolean.FALSE)
                .isDestroyOnDismiss(true)
                .asCustom(brandPopup.setStore(store, selectedServiceIndex))
                .show();
    }
    /**
     * Selection shared by all cards: the inner adapters compare against it to draw check marks,
     * and openOrderSubmit reads it to build the order.
     */
    private int selectedBrandIndex = 0;
    private int selectedServiceIndex = 0;
    /**
     * Hides the bar and the discount first, so a null service leaves both hidden. A free voucher
     * shows the whole price as the discount while the price line keeps the full price; any other
     * voucher shows its rule reduction and the price line shows BigDecimalUtils.subtract2 of price
     * and reduction.
     */
    private void updatePriceViews(ServiceBeans serviceBeans) {
        payGroup.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
        if (serviceBeans != null) {
            priceText.setText(CommonUtils.trimTrailingZeros(serviceBeans.getCprice() + ""));
            payGroup.setVisibility(View.VISIBLE);
            StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean.VoucherBeanBean voucherBeanBean = serviceBeans.getVoucherBean();
            if (voucherBeanBean != null) {
                discountText.setVisibility(View.VISIBLE);
                if (voucherBeanBean.isFree()) {
                    discountText.setText(String.format("已优惠%s元", CommonUtils.trimTrailingZeros(serviceBeans.getCprice() + "")));
                } else {
                    discountText.setText(String.format("已优惠%s元", CommonUtils.trimTrailingZeros(voucherBeanBean.getRuleReduce() + "")));
                    priceText.setText(CommonUtils.trimTrailingZeros(BigDecimalUtils.subtract2(serviceBeans.getCprice() + "", voucherBeanBean.getRuleReduce() + "")+""));
                }
            }
        }
    }
    
    /**
     * Each bind resets the card's click listener and its more-oils group, because a recycled card
     * view still carries values from an earlier store.
     */
    @Override
    public void onBindItem(SuperViewHolder holder, int position, int dataPosition, MaintainStoreListBeanBean store) {
        ImageLoadUtils.loadUrlSimple(holder.getView(R.id.item_maintenancebrand_shopimg), store.getChainLogo());
        holder.setOnClickListener(R.id.item_maintenancebrand_change, v -> onChangeBrandClick(dataPosition, store, v));
        holder.setText(R.id.item_maintenancebrand_shopname, store.getShopName());
        holder.setText(R.id.item_maintenancebrand_distance, (store.isRecent ? "最近门店 " : "") + "距您" + CommonUtils.formatDistance(store.getDistance()));
        
        View dasH = holder.getView(R.id.item_maintenancebrand_click);
        Group group = holder.getView(R.id.item_maintenancebrand_clicks);
        TextView more = holder.getView(R.id.item_maintenancebrand_more);
        dasH.setOnClickListener(null);
        group.setVisibility(View.GONE);
        // Oils shown in this card; a state other than -1, 0 or 1 leaves it empty with the
        // more-oils group hidden.
        List<ServiceBeans> serviceBeans = new ArrayList<>();
        // -1: only the first oil, 0: every oil, 1: at most three oils
        switch (store.getState()) {
            case -1:
                // Reading index 0 needs at least one service; setStores and replaceStore admit
                // only stores that have one.
                serviceBeans.add(store.getServiceBeans().get(0));
                more.setText("更多机油");
                group.setVisibility(View.VISIBLE);
                dasH.setOnClickListener(v -> onMoreOilClick(store, v));
                break;
            case 0:
                serviceBeans.addAll(store.getServiceBeans());
                break;
            case 1:
                // Math.min keeps subList in range when a store has fewer than three services, e.g.
                // 2 services shows both.
                serviceBeans.addAll(store.getServiceBeans().subList(0, Math.min(store.getServiceBeans().size(), 3)));
                more.setText("查看全部机油");
                group.setVisibility(View.VISIBLE);
                // In the three-oil state the link selects this card and shows its oils in a popup
                // instead of growing the card.
                dasH.setOnClickListener(v -> onExpandClick(dataPosition, store, v));
                break;
        }
        YRecyclerView rv = holder.getView(R.id.item_maintenancebrand_list);
        rv.setNoSlide(true);
        rv.init();


        // A new pool holding up to 10 spare views of view type 0 is attached on every bind.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 10);
        rv.setRecycledViewPool(pool);
        // The inner adapter is made once per card view and reused when that view shows another
        // store, so it cannot rely on the position captured when it was made.
        rv.setTag(R.id.item_maintenancebrand_list, dataPosition);
        SuperAdapter<ServiceBeans> adapter = (SuperAdapter<ServiceBeans>) rv.getAdapter();
        // First bind of this card view creates the adapter; later binds only swap its data and
        // refresh it.
        if (adapter == null) {
            rv.setSimpleAdapter(new SuperAdapter<ServiceBeans>(holder.itemView.getContext(), serviceBeans, R.layout.item_maintenance_oils) {
                @Override
                public void onBind(SuperViewHolder holder, int viewType, int oilPosition, ServiceBeans serviceBeans) {
                    int brandPosition = (Integer) rv.getTag(R.id.item_maintenancebrand_list);
                    holder.setText(R.id.item_maintenanceoils_oilname, serviceBeans.getServiceName());
                    ImageLoadUtils.loadUrlSimple(holder.getView(R.id.item_maintenanceoils_oilimg), serviceBeans.getServiceImg());
                    holder.setText(R.id.item_maintenanceoils_oilhint, serviceBeans.getSubtitle());
                    // The check mark is shown only on the selected oil of the selected brand;
                    // the card position is read from the list's tag, set on every bind.
                    holder.setImageResource(R.id.item_maintenanceoils_check, brandPosition == selectedBrandIndex && oilPosition == selectedServiceIndex ? R.drawable.icon_check_yes : R.drawable.icon_check_no);
                    holder.setText(R.id.item_maintenanceoils_oilprice, CommonUtils.trimTrailingZeros(serviceBeans.getCprice()+""));
                    StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean.VoucherBeanBean voucherBeanBean = serviceBeans.getVoucherBean();
                    TextView voucher = holder.getView(R.id.item_maintenanceoils_oilreducedprice);
                    voucher.setVisibility(View.GONE);
                    if (voucherBeanBean != null) {
                        voucher.setVisibility(View.VISIBLE);
                        if (voucherBeanBean.isFree()) {
                            // Free vouchers show the whole price as the saving, other vouchers
                            // their rule reduction; the listed price stays the full price in both
                            // cases.
                            voucher.setText(String.format("立减%s元", CommonUtils.trimTrailingZeros(serviceBeans.getCprice()+"")));
                        } else {
                            voucher.setText(String.format("立减%s元", CommonUtils.trimTrailingZeros(voucherBeanBean.getRuleReduce()+"")));
                        }
                    }
                    // Every card shows a leading part of its store's services, so oilPosition also
                    // indexes the full service list that openOrderSubmit reads.
                    holder.setOnClickListener(R.id.item_maintenanceoils_root, v -> onOilClick(brandPosition, oilPosition, serviceBeans, v));
                }
            });
        } else {
            adapter.setData(serviceBeans);
            adapter.notifyDataSetHasChanged();
        }
    }

    /**
     * Takes both indices from the tapped oil, refreshes the pay bar and rebinds every card so the
     * previous check mark clears.
     */
    private void onOilClick(int brandIndex, int oilIndex, ServiceBeans oil, View view) {
        selectedBrandIndex = brandIndex;
        selectedServiceIndex = oilIndex;
        updatePriceViews(oil);
        notifyDataChanged();
    }

    /**
     * A single view type, so every store card uses item_maintenance_brand.
     */
    @Override
    public IMulItemViewType<MaintainStoreListBeanBean> getItemLayoutProvider() {
        return new IMulItemViewType<MaintainStoreListBeanBean>() {

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int position, MaintainStoreListBeanBean item) {
                return 1;
            }

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_maintenance_brand;
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brandmaintenance;
    }

    /**
     * Looks up the pay bar and keeps it and the discount hidden until a price is set; each card
     * gets a 10 dp gap below it and no right offset.
     */
    @Override
    public void initAfterView() {
        payGroup = findView(R.id.brandmaintenancepay_pay);
        payButton = findView(R.id.brandmaintenancepay_text6);
        payButton.setOnClickListener(v-> openOrderSubmit(v));
        discountText = findView(R.id.brandmaintenancepay_text3);
        priceText = findView(R.id.brandmaintenancepay_text2);
        
        payGroup.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
        
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DimenUtils.dp2px(10);
                outRect.right = 0;
            }
        });
    }

    @Override
    public void initBeforeView() {

    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    /**
     * Resets the selection to the first oil of the first kept store, dropping null stores and
     * stores without services before addAll. E.g. [null, A without services, B, C] keeps [B, C]
     * and fills the pay bar from B's first oil; when nothing is kept the pay bar is not touched.
     */
    public void setStores(List<MaintainStoreListBeanBean> stores) {
        selectedBrandIndex = 0;
        selectedServiceIndex = 0;
        List<MaintainStoreListBeanBean> realBrands = new ArrayList<>();
        for (int i = 0; i < stores.size(); i++) {
            MaintainStoreListBeanBean brand = stores.get(i);
            if (brand != null && brand.getServiceBeans() != null && brand.getServiceBeans().size() > 0) {
                realBrands.add(brand);
                if (realBrands.size() == 1) {
                    updatePriceViews(brand.getServiceBeans().get(0));
                }
            }
        }
        addAll(realBrands);
    }
    
    /**
     * Only stores the car for later orders, add-car screens and popups; no card is rebound.
     */
    public void setLoveCarData(LoveCarData loveCarData) {
        this.loveCarData = loveCarData;
    }
    
    public void setQueryParams(String queryParam1, String queryParam2, String queryParam3, String queryParam4, String queryParam5) {
        this.queryParam2 = queryParam2;
        this.queryParam1 = queryParam1;
        this.queryParam2 = queryParam2;
        this.queryParam3 = queryParam3;
        this.queryParam5 = queryParam5;
        this.queryParam4 = queryParam4;
    }
    
    /**
     * Does nothing for a null store, a store without services, or when no swap is pending or the
     * remembered index is out of range. Otherwise the store takes the remembered slot and its
     * first oil becomes the selection, e.g. pending 2 puts the store at index 2 and selects card
     * 2, oil 0.
     */
    public void replaceStore(MaintainStoreListBeanBean store) {
        if (store != null && store.getServiceBeans() != null && store.getServiceBeans().size() > 0) {
            if (pendingBrandIndex >= 0 && pendingBrandIndex < dataList.size()) {
                dataList.set(pendingBrandIndex, store);
                selectedBrandIndex = pendingBrandIndex;
                selectedServiceIndex = 0;
                // Only a store with services is accepted, so the first oil fills the pay bar.
                if (dataList.get(selectedBrandIndex) != null && dataList.get(selectedBrandIndex).getServiceBeans() != null && dataList.get(selectedBrandIndex).getServiceBeans().size() > selectedServiceIndex) {
                    updatePriceViews(dataList.get(selectedBrandIndex).getServiceBeans().get(selectedServiceIndex));
                }
                pendingBrandIndex = -1;
                notifyDataChanged();
            }
        }
    }


}
