/*
 * Shows a store's services as a row of category tabs above a list of the services in the selected
 * tab, where tabs come in three sections: plain categories, maintenance packages and extra
 * services. setData resets all state and schedules loadData, which merges the three input lists
 * into one tab list, records where the package and extra sections start, and picks the tab and
 * item that match the given codes. onLoadDone then calls refreshViews, which chooses one of three
 * adapters for the item recycler by section and reports the selection to the listener. Tapping a
 * tab goes through selectCategory, which rebuilds the items and refreshes again, while package and
 * extra taps open a maintenance screen or a web page.
 */
package app.carwash;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.common.entity.h5.EXH5LocationData;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceActivity;
import com.dravetix.xiche.business.store.res.StoreDedtailData;
import com.dravetix.xiche.business.store.view.CarWashDetailsHeadView;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

import app.ui.PageSection;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import io.reactivex.Observable;

import org.byteam.superadapter.SuperAdapter;

import app.util.AppExecutors;
import app.util.BigDecimalUtils;
import app.util.ImageLoadUtils;
import app.util.UrlUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import app.base2.ActivityHost;

/**
 * The index fields and the shared items list are read by every adapter binding, so any method that
 * changes them calls notifyDataSetHasChanged or refreshViews afterwards.
 */
public class CarWashServiceView extends PageSection {
    /**
     * Shown only when setData receives no plain, package or extra entries at all.
     */
    private LinearLayout noServiceLayout;
    private YRecyclerView categoryRecycler;
    /**
     * Binds the merged categories list into the tab row.
     */
    private SuperAdapter<StoreDedtailData.CategoryServiceDetailResBean> categoryAdapter;
    private YRecyclerView itemRecycler;
    /**
     * Item adapter for plain tabs; the package and extra adapters below are built on the same
     * items list, and refreshViews decides which one the item recycler uses.
     */
    private SuperAdapter<StoreDedtailData.SubcategoryinfoBeanList> itemAdapter;
    private SuperAdapter<StoreDedtailData.SubcategoryinfoBeanList> packageAdapter;
    private SuperAdapter<StoreDedtailData.SubcategoryinfoBeanList> extraAdapter;
    /**
     * Merged tab list, holding plain entries first, then package entries, then extra entries.
     */
    private List<StoreDedtailData.CategoryServiceDetailResBean> categories = new ArrayList<>();
    /**
     * Services of the selected tab, rebuilt by loadData or selectCategory and shared by all three
     * item adapters.
     */
    private List<StoreDedtailData.SubcategoryinfoBeanList> items = new ArrayList<>();
    private int categoryIndex = 0;
    /**
     * Selected row in items; package and extra taps set it to -1 before leaving the screen.
     */
    private int itemIndex = 0;
    /**
     * Position in categories where the package section starts, or -1 when there are no package
     * entries.
     */
    private int maintainIndex = -1;
    /**
     * Position in categories where the extra section starts, or -1 when there are no extra
     * entries.
     */
    private int extraIndex = -1;
    private CarWashDetailsHeadView.ServiceClickListener listener;
    /**
     * Section tag passed to the listener as the first argument: "1" plain, "2" package, "3" extra.
     */
    private String type = "1";
    /**
     * Receives the bound item when its click area is tapped, before the selection changes.
     */
    private DataCallback<StoreDedtailData.SubcategoryinfoBeanList> callback;
    /**
     * One animator for all tab bindings; each animateCategory call strips its earlier listeners,
     * so only the most recently bound selected tab moves.
     */
    private ValueAnimator animator;
    /**
     * Pending merge started by setData, disposed when setData runs again or the activity is
     * cleared.
     */
    private Disposable disposable;
    /**
     * Code of the tab to select; set by setData and overwritten by selectCategory with the tapped
     * tab's code.
     */
    private String categoryCode;
    /**
     * Code of the item to preselect, reused by selectCategory on every tab change.
     */
    private String subcategoryCode;
    /**
     * Appended as a URL parameter to web pages and passed to the maintenance screen.
     */
    private String shopCode = "";
    private LoveCarData carData = null;
    /**
     * Built from carData in setCarData and null when no car is set; passed to web pages.
     */
    private EXH5LocationData locationData = null;

    public CarWashServiceView(BaseActivity activity, View root) {
        super(activity, root);
    }

    public CarWashServiceView(ActivityHost host, View root) {
        super(host, root);
    }

    @Override
    public void initView() {
        // Counts from 1 to 10 over 150 ms at a constant rate; onAnimationUpdate turns each value
        // into a horizontal shift.
        animator = ValueAnimator.ofInt(1, 10);
        animator.setDuration(150);
        animator.setInterpolator(new LinearInterpolator());
        noServiceLayout = (LinearLayout) findView(R.id.view_carwashserver_noservice);
        categoryRecycler = (YRecyclerView) findView(R.id.view_carwashserver_lists);
        // The recycler is initialised before the tab adapter is attached at the end of initView.
        categoryRecycler.init();
        // initView must run before setData, because setData and refreshViews use the recyclers and
        // adapters created here.
        categoryAdapter = new SuperAdapter<StoreDedtailData.CategoryServiceDetailResBean>(activity, categories, R.layout.item_hometab_list) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int position, StoreDedtailData.CategoryServiceDetailResBean data) {
                TextView textView = (TextView) viewHolder.getView(R.id.item_carwashserver_list_name);
                textView.setText(data.getCategoryName());
                View line = viewHolder.getView(R.id.item_carwashserver_list_view);
                View line2 = viewHolder.getView(R.id.item_carwashserver_list_aview);
                TextPaint tp = textView.getPaint();
                // The selected tab gets bold 16sp blue text and a visible underline, and every
                // rebind of it restarts the underline animation; other tabs get 14sp dark text
                // with the underline hidden.
                if(categoryIndex == position ) {
                    animateCategory(position, line2);// 开始动画
                    tp.setFakeBoldText(true); //加粗
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setTextColor(activity.getColorRes(com.chengniu.base.R.color.c0062ff));
                    line.setVisibility(View.VISIBLE);
                } else {
                    tp.setFakeBoldText(false); //取消加粗设置
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setTextColor(activity.getColorRes(com.chengniu.base.R.color.c222222));
                    line.setVisibility(View.GONE);
                }
                viewHolder.setOnClickListener(R.id.item_carwashserver_list_root, view -> {
                    // Tapping the tab that is already selected does nothing, so the item list and
                    // its selection are not reset.
                    if(categoryIndex != position) {
                        selectCategory(position);
                    }
                });
            }
        };
        itemRecycler = (YRecyclerView) findView(R.id.view_carwashserver_items);
        itemAdapter = new SuperAdapter<StoreDedtailData.SubcategoryinfoBeanList>(activity, items, R.layout.item_carwashserver_item1) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int position, StoreDedtailData.SubcategoryinfoBeanList subcategoryinfoBeanList) {
                ImageView dtailssales = (ImageView) viewHolder.getView(R.id.storeservice_details_sellimg);//特卖
                ImageView vipdtailssales = (ImageView) viewHolder.getView(R.id.storeservice_details_vipsellimg);//vip特卖
                TextView storeservicevipfrtext = (TextView) viewHolder.getView(R.id.store_service_vipfrtext);//免单Text
                ImageView storeservicevipfr = (ImageView) viewHolder.getView(R.id.store_service_vipfr);//免单背景
                TextView storeservicequotareduction = (TextView) viewHolder.getView(R.id.store_service_quota_reduction);//新人满减
                ImageView check = (ImageView) viewHolder.getView(R.id.item_carwashserver_check);
                TextView name = (TextView) viewHolder.getView(R.id.item_carwashserver_name);
                TextView sales = (TextView) viewHolder.getView(R.id.item_carwashserver_sales);//销量
                View view = viewHolder.getView(R.id.store_service_right6dp);
                TextView cpricey = (TextView) viewHolder.getView(R.id.item_carwashserver_cprice_y);
                TextView cprice = (TextView) viewHolder.getView(R.id.item_carwashserver_cprice);
                TextView price = (TextView) viewHolder.getView(R.id.item_carwashserver_storeprice);
                // The check mark follows itemIndex, so a tap updates it only after
                // notifyDataSetHasChanged rebinds the rows.
                check.setImageResource(itemIndex == position ? R.drawable.icon_check_yes : R.drawable.icon_check_no);
                name.setText(app.util.CommonUtils.defaultEmpty(subcategoryinfoBeanList.getServiceName()));
                cpricey.setVisibility(View.GONE);
                cprice.setVisibility(View.GONE);
                cpricey.setVisibility(View.VISIBLE);
                cprice.setVisibility(View.VISIBLE);
                cprice.setText(subcategoryinfoBeanList.getPayPrice());
                // The list price gets a leading ¥ sign and is drawn struck through next to the pay
                // price.
                price.setText(String.format("¥%s", app.util.CommonUtils.trimTrailingZeros("" + subcategoryinfoBeanList.getPrice())));
                //加删除线
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                price.getPaint().setAntiAlias(true);
                // The sold count is hidden when it is empty, "0" or "0.0"; otherwise it is shown
                // with its sold label.
                if(TextUtils.isEmpty(subcategoryinfoBeanList.getOrderNum()) || TextUtils.equals(subcategoryinfoBeanList.getOrderNum(), "0") || TextUtils.equals("0.0", subcategoryinfoBeanList.getOrderNum())) {
                    sales.setVisibility(View.GONE);
                } else {
                    sales.setVisibility(View.VISIBLE);
                    sales.setText(String.format("已售 %s", subcategoryinfoBeanList.getOrderNum()));
                }
                List<StoreDedtailData.SubcategoryinfoBeanList.ServiceVoucherBean> serviceVoucher = subcategoryinfoBeanList.getServiceVoucher();
                // Every badge is hidden first, because a recycled row would otherwise keep badges
                // from the item it showed before.
                dtailssales.setVisibility(View.GONE);
                vipdtailssales.setVisibility(View.GONE);
                storeservicevipfrtext.setVisibility(View.GONE);
                storeservicevipfr.setVisibility(View.GONE);
                storeservicequotareduction.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                if (serviceVoucher != null && serviceVoucher.size() > 0) {
                    // Null vouchers are skipped, and when there are several vouchers of one kind,
                    // the text of the last one is what stays on screen.
                    for (int i2 = 0; i2 < serviceVoucher.size(); i2++) {
                        if (serviceVoucher.get(i2) == null) continue;
                        // The spacer keeps its space but stays blank once at least one non-null
                        // voucher exists.
                        view.setVisibility(View.INVISIBLE);
                        // A VIP voucher shows the VIP sale badge and its own label with either the
                        // free text or the reduce amount, and it hides the plain sale badge even
                        // if an earlier voucher showed it.
                        if (serviceVoucher.get(i2).isVIP()) {//判断VIP
                            vipdtailssales.setVisibility(View.VISIBLE);
                            dtailssales.setVisibility(View.GONE);
                            storeservicevipfrtext.setVisibility(View.VISIBLE);
                            storeservicevipfr.setVisibility(View.VISIBLE);
                            if (serviceVoucher.get(i2).isVIPFree()) {//判断免单
                                storeservicevipfrtext.setText("免单");
                            } else {
                                storeservicevipfrtext.setText(String.format("%s元券", app.util.CommonUtils.trimTrailingZeros("" + serviceVoucher.get(i2).getRuleReduce())));
                            }
                        } else {
                            // The plain sale badge is shown only when no VIP voucher has shown its
                            // badge yet, so the VIP badge wins whichever order the vouchers come
                            // in.
                            if (vipdtailssales.getVisibility() != View.VISIBLE) {
                                dtailssales.setVisibility(View.VISIBLE);
                            }
                            storeservicequotareduction.setVisibility(View.VISIBLE);
                            // Among non-VIP vouchers, a quota voucher shows its full amount with
                            // the item's category name; otherwise a free voucher or an amount
                            // voucher is shown.
                            if (serviceVoucher.get(i2).isQuota()) {//判断满减
                                storeservicequotareduction.setText(String.format("%s元%s", app.util.CommonUtils.trimTrailingZeros("" + serviceVoucher.get(i2).getRuleFull()), subcategoryinfoBeanList.getCategoryName()));
                            } else if (serviceVoucher.get(i2).isFree()) {//判断免单
                                storeservicequotareduction.setText("免单券");
                            } else {
                                storeservicequotareduction.setText(String.format("%s元券", app.util.CommonUtils.trimTrailingZeros("" + serviceVoucher.get(i2).getRuleReduce())));
                            }
                        }
                    }
                }
                // A row tap selects that row and reports it as type "1" together with the current
                // tab's jump URL and name.
                viewHolder.setOnClickListener(R.id.item_carwashserver_root, view1 -> {
                    itemIndex = position;
                    itemAdapter.notifyDataSetHasChanged();

                    if (listener != null)
                        listener.onServiceClick("1", items.get(itemIndex), categories.get(categoryIndex).getJumpUrl(), categories.get(categoryIndex).getCategoryName());
                });
                // The click area first hands the bound item to the callback, then selects and
                // reports the row in the same way as a row tap.
                viewHolder.setOnClickListener(R.id.item_carwashserver_click, view2 -> {
                    if(callback != null) {
                        callback.getOneT(subcategoryinfoBeanList);
                    }
                    itemIndex = position;
                    itemAdapter.notifyDataSetHasChanged();
                    if(listener != null)
                        listener.onServiceClick("1", items.get(itemIndex), categories.get(categoryIndex).getJumpUrl(), categories.get(categoryIndex).getCategoryName());
                });
            }
        };

        packageAdapter = new SuperAdapter<StoreDedtailData.SubcategoryinfoBeanList>(activity, items, R.layout.item_carwashserver_item2) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int position, StoreDedtailData.SubcategoryinfoBeanList subcategoryinfoBeanList) {
                TextView name = (TextView) viewHolder.getView(R.id.item_carwashserver2_name);
                TextView btnmore = (TextView) viewHolder.getView(R.id.item_carwashserver2_btn_more);
                // The "more" button appears only on the last package row.
                btnmore.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
                TextView cprice = (TextView) viewHolder.getView(R.id.item_carwashserver2_cprice);
                YRecyclerView recyclerView = (YRecyclerView) viewHolder.getView(R.id.item_carwashserver2_recycler);
                name.setText(subcategoryinfoBeanList.getSubcategoryName());
                cprice.setText(app.util.CommonUtils.trimTrailingZeros("" + subcategoryinfoBeanList.getCprice()));

                List<StoreDedtailData.SubcategoryinfoBeanList.CarTypeInfoResBeanListBean> data = subcategoryinfoBeanList.getCarTypeInfoResBeanList();
                // 保养类型为 2 时用服务本身生成一条数据
                if(TextUtils.equals("2", subcategoryinfoBeanList.getMaintainType())) {
                    // The replacement list has one entry that shows the service name, image and
                    // subtitle hint in the oil row layout.
                    data = new ArrayList<>();
                    StoreDedtailData.SubcategoryinfoBeanList.CarTypeInfoResBeanListBean e = new StoreDedtailData.SubcategoryinfoBeanList.CarTypeInfoResBeanListBean();
                    e.setEngineOilName(subcategoryinfoBeanList.getServiceName());
                    e.setImgUrl(subcategoryinfoBeanList.getServiceImg());
                    e.hint = subcategoryinfoBeanList.getSubtitle();
                    data.add(e);
                }
                recyclerView.setVisibility(View.VISIBLE);
                // The nested recycler is initialised and given a new adapter on each bind, so
                // recycled rows never keep another package's oil list.
                recyclerView.init();
                recyclerView.setNoSlide(false);
                recyclerView.setSimpleAdapter(new SuperAdapter<StoreDedtailData.SubcategoryinfoBeanList.CarTypeInfoResBeanListBean>(activity, data, R.layout.item_carwashserver_item2_oil) {
                    @Override
                    public void onBind(SuperViewHolder viewHolder, int viewType, int position, StoreDedtailData.SubcategoryinfoBeanList.CarTypeInfoResBeanListBean carTypeInfoResBeanListBean) {
                        // An oil row tap clears the item selection and opens maintenance with that
                        // row's oil code; the flag is true only for maintain type 2.
                        viewHolder.setOnClickListener(R.id.item_carwashserver_item2_oil_root, view -> {
                            itemIndex = -1;
                            startMaintenance(carTypeInfoResBeanListBean.getEngineOilCode(), TextUtils.equals(subcategoryinfoBeanList.getMaintainType(), "2"));
                        });
                        SimpleDraweeView itemimg = (SimpleDraweeView) viewHolder.getView(R.id.item_carwashserver2_item2_oil_img);
                        ImageLoadUtils.loadUrlSimple(itemimg, carTypeInfoResBeanListBean.getImgUrl());
                        TextView itemname = (TextView) viewHolder.getView(R.id.item_carwashserver2__item2_oiloilname);
                        itemname.setText(carTypeInfoResBeanListBean.getEngineOilName());
                        TextView itemoilhint = (TextView) viewHolder.getView(R.id.item_carwashserver2__item2_oiloilhint);
                        itemoilhint.setVisibility(View.GONE);
                        // The hint line stays hidden unless the entry carries a non-empty hint.
                        if(!TextUtils.isEmpty(carTypeInfoResBeanListBean.hint)) {
                            itemoilhint.setVisibility(View.VISIBLE);
                            itemoilhint.setText(carTypeInfoResBeanListBean.hint);
                        }
                    }
                });
                viewHolder.setText(R.id.item_carwashserver2_cprice, app.util.CommonUtils.trimTrailingZeros("" + subcategoryinfoBeanList.getCprice()));
                // The "more" button and the row itself both open the maintenance screen through
                // onMaintainClick with type "2" and no URL.
                btnmore.setOnClickListener(v -> {
                    itemIndex = -1;
                    onMaintainClick("2", null);
                });
                viewHolder.setOnClickListener(R.id.item_carwashserver2_root, view -> {
                    itemIndex = -1;
                    onMaintainClick("2", null);
                });
            }
        };
        extraAdapter = new SuperAdapter<StoreDedtailData.SubcategoryinfoBeanList>(activity, items, R.layout.item_carwashserver_item3) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int position, StoreDedtailData.SubcategoryinfoBeanList subcategoryinfoBeanList) {
                viewHolder.setText(R.id.item_carwashserver3_name, subcategoryinfoBeanList.getServiceName());
                viewHolder.setText(R.id.item_carwashserver3_cprice, app.util.CommonUtils.trimTrailingZeros("" + subcategoryinfoBeanList.getCprice()));
                // Every extra row opens the current tab's jump URL, not a URL taken from the row.
                viewHolder.setOnClickListener(R.id.item_carwashserver3_root, view -> {
                    itemIndex = -1;
                    openShop(categories.get(categoryIndex).getJumpUrl());
                });
            }
        };
        categoryRecycler.setSimpleAdapter(categoryAdapter);
        // The item recycler gets its adapter later, in refreshViews, depending on the tab section.
        itemRecycler.setNoSlide(false);
        itemRecycler.init();
    }

    public String getCategoryCode2() {
        return this.categoryCode;
    }

    /**
     * Resets every index and the views, then merges the lists in a later main-thread step. When all three
     * lists are null or empty, the no-service layout is shown, the listener gets nulls, and no
     * merge is started.
     */
    public void setData(String categoryCode, String subcategoryCode, List<StoreDedtailData.CategoryServiceDetailResBean> categories, List<StoreDedtailData.CategoryServiceDetailResBean> packageInfos, List<StoreDedtailData.CategoryServiceDetailResBean> extraInfos) {
        this.categoryCode = categoryCode;
        this.subcategoryCode = subcategoryCode;
        this.categories.clear();
        this.items.clear();
        categoryIndex = 0;
        itemIndex = 0;
        maintainIndex = -1;
        extraIndex = -1;

        // All three areas are hidden first, so the early return below leaves only the no-service
        // layout visible.
        categoryRecycler.setVisibility(View.GONE);
        itemRecycler.setVisibility(View.GONE);
        noServiceLayout.setVisibility(View.GONE);

        // An unfinished merge from an earlier call is cancelled so its result cannot overwrite
        // this data.
        if(disposable != null && !disposable.isDisposed())
            disposable.dispose();
        // 没有分类的时候显示无服务
        if((categories == null || categories.size() == 0) && (packageInfos == null || packageInfos.size() == 0) && (extraInfos == null || extraInfos.size() == 0)) {
            noServiceLayout.setVisibility(View.VISIBLE);
            // With nothing to show, the listener gets the current type and nulls for the item, URL
            // and name.
            if(listener != null)
                listener.onServiceClick(type, null, null, null);
            return;
        }
        categoryRecycler.setVisibility(View.VISIBLE);
        itemRecycler.setVisibility(View.VISIBLE);

        // 将列表合并
        disposable = Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(data -> loadData(categories, packageInfos, extraInfos, categoryCode, subcategoryCode, data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadDone);
    }
    /**
     * Runs on the main-thread scheduler from setData and merges the three input lists into the
     * single categories list, in the order plain, package, extra. maintainIndex marks the first
     * package entry and extraIndex the first extra entry; each is -1 when its list adds nothing.
     * For example, 3 plain, 2 package and 1 extra give maintainIndex 3 and extraIndex 5, so 6 tabs
     * in all. The integer argument is returned unchanged.
     */
    Integer loadData(List<StoreDedtailData.CategoryServiceDetailResBean> categories, List<StoreDedtailData.CategoryServiceDetailResBean> packageInfos, List<StoreDedtailData.CategoryServiceDetailResBean> extraInfos, String categoryCode, String subcategoryCode, Integer integer) throws Exception {
        // The resets are repeated here because this runs later than setData, and a tab tap in
        // between may have changed them.
        categoryIndex = 0;
        itemIndex = 0;
        this.categories.clear();
        this.items.clear();

        // Section bounds, traced: with no plain, 2 package and no extra entries, maintainIndex
        // becomes 0 and stays 0 because the size grows to 2, while extraIndex becomes 2 and then
        // -1 because the size does not grow.
        if(categories != null && categories.size() > 0) this.categories.addAll(categories);
        int last = this.categories.size();
        maintainIndex = this.categories.size();
        if(packageInfos != null && packageInfos.size() > 0) this.categories.addAll(packageInfos);
        if(this.categories.size() == last) maintainIndex = -1;
        last = this.categories.size();
        extraIndex = this.categories.size();
        if(extraInfos != null && extraInfos.size() > 0) this.categories.addAll(extraInfos);
        if(this.categories.size() == last) extraIndex = -1;

        // The first tab whose code equals categoryCode is chosen; with no match, categoryIndex
        // stays 0 and itemIndex stays 0.
        for (int i = 0; i < this.categories.size(); i++) {
            StoreDedtailData.CategoryServiceDetailResBean categoryData = this.categories.get(i);
            if(categoryData != null && TextUtils.equals(categoryData.getCategoryCode(), categoryCode)) {
                categoryIndex = i;
                selectItemByCode(subcategoryCode, categoryData.getSubcategoryinfoBeanList());
                break;
            }
        }
        // The condition holds when the chosen tab is in the plain section: below maintainIndex
        // when packages exist, below extraIndex when only extras follow, or anywhere when neither
        // section exists. With 3 plain and 2 package tabs and categoryIndex 4, the tab is a
        // package tab, so the else branch runs.
        if((categoryIndex < maintainIndex && maintainIndex != -1)
                || (categoryIndex < extraIndex && maintainIndex == -1 && extraIndex != -1)
                || (categoryIndex < this.categories.size() && maintainIndex == -1 && extraIndex == -1)
        ) {
            // A plain tab takes its whole service list unfiltered.
            if(categoryIndex < this.categories.size())
                this.items.addAll(this.categories.get(categoryIndex).getSubcategoryinfoBeanList());
        } else {
            // 保养及其他分类交给 selectCategory 重新处理
            AppExecutors.getInstance().execute2(() -> reloadCategory());
        }
        return integer;

    }
    /**
     * Refreshes from whatever loadData filled; for package and extra tabs items are still empty
     * here, and the later selectCategory call refreshes again.
     */
    private void onLoadDone(Integer integer) throws Exception {
        refreshViews();
    }
    /**
     * Run through AppExecutors from the merge to redo the chosen package or extra tab
     * through selectCategory.
     */
    private void reloadCategory() {
        selectCategory(categoryIndex);
    }
    /**
     * Makes index the selected tab, rebuilds items from it and refreshes every view; callers pass
     * a position inside categories.
     */
    private void selectCategory(int index) {
        categoryIndex = index;
        itemIndex = 0;
        items.clear();
        if(categories != null && categoryIndex < categories.size()) {
            categoryCode = categories.get(categoryIndex).getCategoryCode();
            // The package tab keeps only maintain type "1" entries with a non-empty car type list
            // and maintain type "2" entries; entries of any other type are left out.
            if(categoryIndex == maintainIndex) {
                List<StoreDedtailData.SubcategoryinfoBeanList> data = categories.get(categoryIndex).getSubcategoryinfoBeanList();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i <data.size(); i++) {
                        if(data.get(i) == null) continue;
                        if(TextUtils.equals(data.get(i).getMaintainType(), "1")
                        && data.get(i).getCarTypeInfoResBeanList() != null && data.get(i).getCarTypeInfoResBeanList().size() > 0) {
                            List<StoreDedtailData.SubcategoryinfoBeanList.CarTypeInfoResBeanListBean> carTypeList = data.get(i).getCarTypeInfoResBeanList();
                            double cprice = 0;
                            // The total combines each car type's engine count and price through
                            // BigDecimalUtils.multiply2 and adds each result to the running total
                            // with add2.
                            for(int j = 0; j < carTypeList.size(); j++) {
                                StoreDedtailData.SubcategoryinfoBeanList.CarTypeInfoResBeanListBean carType = carTypeList.get(j);
                                try {
                                    String cPriceStr = "" + BigDecimalUtils.multiply2("" + carType.getEngineNum(), carType.getCprice());
                                    cprice = BigDecimalUtils.add2("" + cprice, cPriceStr);
                                } catch (NumberFormatException e) {
                                    // A bad number or a null value resets the running total to 0,
                                    // and later car types keep adding from there.
                                    cprice = 0;
                                } catch (NullPointerException e2) {
                                    cprice = 0;
                                }
                            }
                            (categories.get(categoryIndex).getSubcategoryinfoBeanList().get(i)).setCprice(cprice);
                            items.add(this.categories.get(this.categoryIndex).getSubcategoryinfoBeanList().get(i));
                        } else if (TextUtils.equals(data.get(i).getMaintainType(), "2")) {
                            items.add(this.categories.get(this.categoryIndex).getSubcategoryinfoBeanList().get(i));
                        }
                    }
                }
            } else {
                // Plain and extra tabs take the tab's whole service list.
                this.items.addAll(categories.get(categoryIndex).getSubcategoryinfoBeanList());
            }
        }
        // The requested item is preselected if it is in the new list; otherwise itemIndex stays 0.
        selectItemByCode(subcategoryCode, items);
        refreshViews();
    }
    private void refreshViews() {
        // The tab list is pushed to the adapter on every refresh, then scrolled so the selected
        // tab is visible.
        categoryAdapter.setData(categories);
        categoryAdapter.notifyDataSetHasChanged();
        categoryRecycler.scrollToPosition(categoryIndex);
        type = "1";
        // The extra section is tested first because, when both sections exist, extraIndex lies
        // after maintainIndex, so a tab at or past extraIndex is an extra tab, one at or past
        // maintainIndex is a package tab, and anything else is plain.
        if(categoryIndex >= extraIndex && extraIndex != -1) {
            type = "3";
            extraAdapter.setData(items);
            itemRecycler.setSimpleAdapter(extraAdapter);
            // The old header is removed before the empty hint may be added, so headers do not pile
            // up across refreshes.
            extraAdapter.removeHeaderView();
            // An empty extra tab shows a header telling the user this store offers no repair
            // service.
            if(items != null && items.size() == 0) {
                View empty = app.util.CommonUtils.inflateLayout(activity, R.layout.item_carwashserver_item3_1);
                TextView hint = empty.findViewById(R.id.item_carwashserver3_1_hint);
                hint.setText("门店不能为您提供维修服务，请看看其他门店");
                extraAdapter.addHeaderView(empty);
                }
                extraAdapter.notifyDataSetHasChanged();
                // The extra branch reports with the tab's jump URL and returns early; the package
                // and plain branches report at the end with no URL.
                if(listener != null)
                    listener.onServiceClick(type, itemIndex < items.size() ? items.get(itemIndex) : null, categories.get(categoryIndex) != null ? categories.get(categoryIndex).getJumpUrl() : null, categories.get(categoryIndex).getCategoryName());
                return;
                } else if(categoryIndex >= maintainIndex && maintainIndex != -1) {
                type = "2";
                packageAdapter.setData(items);
                itemRecycler.setSimpleAdapter(packageAdapter);
                packageAdapter.removeHeaderView();
                // An empty package tab shows a header saying this store cannot maintain the car.
                if(items != null && items.size() == 0) {
                View empty = app.util.CommonUtils.inflateLayout(activity, R.layout.item_carwashserver_item3_1);
                TextView hint = empty.findViewById(R.id.item_carwashserver3_1_hint);
                hint.setText("门店不能为您的爱车保养，请到小保养频道看看吧");
                packageAdapter.addHeaderView(empty);
                }
                packageAdapter.notifyDataSetHasChanged();
        } else {
            // Plain tabs keep type "1" from the reset above.
            itemAdapter.setData(items);
            itemRecycler.setSimpleAdapter(itemAdapter);
            itemAdapter.notifyDataSetHasChanged();
        }
        if(listener != null)
            listener.onServiceClick(type, itemIndex < items.size() ? items.get(itemIndex) : null, null, categories.get(categoryIndex).getCategoryName());
    }

    /**
     * Sets itemIndex to the first non-null entry whose subcategory code equals code; a null list
     * or no match leaves itemIndex unchanged.
     */
    private void selectItemByCode(String code, List<StoreDedtailData.SubcategoryinfoBeanList> list) {
        if(list == null) return;
        for (int i = 0; i < list.size(); i++) {
            StoreDedtailData.SubcategoryinfoBeanList item = list.get(i);
            if(item == null) continue;
            if(TextUtils.equals(item.getSubcategoryCode(), code)) {
                itemIndex = i;
                break;
            }
        }
    }
    /**
     * Adds shopCode to the URL and opens it in the web page screen with the car's location data.
     */
    private void openShop(String url) {
        url = UrlUtils.appendParams(url, "shopCode", shopCode);
        WebViewActivity.startActivity(activity, url, locationData);
    }

    /**
     * Type "2" opens the maintenance screen through LogInActivity.startAct with an empty oil code
     * and the flag set to true, and logs the maintenance event; any other type opens url with
     * shopCode added in the web page screen.
     */
    public void onMaintainClick(String maintainType, String url) {
        if(TextUtils.equals("2", maintainType)) {
            LogInActivity.startAct(activity, MaintenanceActivity.getIntent(activity, "", true, shopCode, carData));
            MobclickAgent.onEvent(activity, "shop_detail_maintain");
        } else {
            url = UrlUtils.appendParams(url, "shopCode", shopCode);
            WebViewActivity.startActivity(activity, url, locationData);
        }
    }
    /**
     * Opens the maintenance screen for one oil code together with the shop and car, and logs the
     * same event as onMaintainClick.
     */
    public void startMaintenance(String code , boolean carBrandOilUp){
        LogInActivity.startAct(activity, MaintenanceActivity.getIntent(activity, code, carBrandOilUp, shopCode, carData));
        MobclickAgent.onEvent(activity, "shop_detail_maintain");
    }

    /**
     * The view's shift is reset and the shared animator's earlier listeners are removed, so an
     * older binding can no longer move its view.
     */
    private void animateCategory(int index, View view) {
        view.setTranslationX(0);
        view.clearAnimation();
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator.addUpdateListener(a -> onAnimationUpdate(index, view, a));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the animation ends or is cancelled, the listeners are removed so the
                // animator keeps no reference to this view.
                view.setVisibility(categoryIndex == index ? View.GONE : View.VISIBLE);
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(categoryIndex == index ? View.GONE : View.VISIBLE);
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * The shift is value * 20 / 10, so the values 1 to 10 move the underline from 2 to 20 pixels,
     * and the view moves only while its tab is still the selected one.
     */
    private void onAnimationUpdate(int index, View view, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        if(categoryIndex == index) {
            int ex = (value * 20) / 10;
            view.setTranslationX(ex);
        }
    }

    @Override
    public void clearActivity() {
        super.clearActivity();
        // A pending merge is disposed and the listener dropped, so nothing is reported after the
        // activity is cleared.
        if(disposable != null && !disposable.isDisposed())
            disposable.dispose();
        listener = null;
    }

    public void setCallback(DataCallback<StoreDedtailData.SubcategoryinfoBeanList> callback) {
        this.callback = callback;
    }

    public void setListener(CarWashDetailsHeadView.ServiceClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null car clears the location data; otherwise the id, brand name, brand URL, model name and
     * car type are copied into new location data for web pages.
     */
    public void setCarData(LoveCarData carData) {
        this.carData = carData;
        this.locationData = null;

        if(carData != null) {
            locationData = new EXH5LocationData();
            locationData.setId(carData.getId());
            locationData.setBrandName(carData.getBrandName());
            locationData.setBrandUrl(carData.getBrandUrl());
            locationData.setModelName(carData.getModelName());
            locationData.setCarType(carData.getCarType());
        }
    }

    /**
     * Used as-is in later web links and maintenance intents, and not checked for null.
     */
    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
