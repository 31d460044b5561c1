/*
 * Runs one tab of a store filter bar, where the tab's fixed position picks its popup: 0 opens city
 * selection, 1 service categories, 2 sort priority and 3 store screening options. Every tap goes
 * through switchTab, which opens or closes the matching XPopup anchored at the tab view, flips the
 * arrow icon and reports the position to positionCallback. Service categories and screening
 * options come from view-model requests started in the constructors. When a tap finds no data yet,
 * the request is sent again and pendingCategoryLoad lets the load handler open the popup once data
 * arrives. Selections update the tab text and highlight, are mirrored onto an optional linkedTab
 * and go out through the selection callbacks, while loadingCallback hears true when a popup shows
 * and false when it goes away.
 */
package app.carwash.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.carwash.req.CarWashReq;
import com.dravetix.xiche.business.carwash.req.StoreTypeReq;
import com.dravetix.xiche.business.carwash.res.GetCategoryInfoData;
import com.dravetix.xiche.business.carwash.res.StoreTypeRes;
import com.dravetix.xiche.business.common.entity.res.GetCountyInfoData;
import com.dravetix.xiche.business.common.entity.res.PriorityList;
import com.dravetix.xiche.business.maintenance.dialog.SelectCityPopup;
import com.dravetix.xiche.business.maintenance.dialog.SelectServicePopup;
import com.dravetix.xiche.business.maintenance.dialog.SortPopup;
import com.dravetix.xiche.business.maintenance.dialog.StoreScreenPopup;
import com.dravetix.xiche.business.user.voucher.javabean.res.CategoryInfoByServiceCodeRes;
import com.dravetix.xiche.config.Store;
import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.XPopup;

import carwash.res.CarWashResponses;

import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import callback.OilListCallback;
import listener.OneIntListener;

import app.ui.PageSection;

import app.util.CommonUtils;
import app.util.AppLog;

import app.base2.ActivityHost;

import app.store.StoreParamModel;

public class StoreFilterTabView extends PageSection {
    private String cityName;
    /**
     * Holds the chosen city code for position 0 or the chosen priority code for position 2; the
     * city and sort popups receive it as the current choice.
     */
    private String selectedCode;
    /**
     * Last screening choice, handed to the next screening popup and tested with StoreScreen.isNull
     * for the highlight.
     */
    private StoreScreenPopup.StoreScreen selectedScreen;
    /**
     * Last service pick, handed to the next service popup; setService can also set it, including
     * to null.
     */
    private CategoryInfoByServiceCodeRes selectedCategory;
    private OneIntListener positionCallback;
    private DataCallback<CategoryInfoByServiceCodeRes> categoryCallback;
    public TextView tabText;
    private ImageView arrowImage;
    /**
     * Direction of the arrow icon; switchTab flips it on each tap, and every popup's onDismiss
     * forces it back down through setArrowState(false).
     */
    private boolean arrowUp = false;
    /**
     * Fixed per instance by init; decides which popup switchTab opens and which branch of
     * closePopupIfOpen can act, with -1 meaning no popup and no arrow change.
     */
    private int selectedPosition = -1;
    /**
     * Set by setCity when the name changes and cleared right after a city popup is shown. Example:
     * setCity("A") then setCity("B") sets it, opening the popup passes true and resets it, and a
     * later setCity("B") leaves it false.
     */
    private boolean cityChanged;
    /**
     * Reference that onPrioritySelected compares the picked code against to decide the highlight;
     * setPriority replaces it with the priority's value.
     */
    private String defaultPriorityName = Store.Priority.defaults.getName();
    private SelectCityPopup cityPopup;
    private SortPopup sortPopup;
    private StoreScreenPopup storeScreenPopup;
    private SelectServicePopup servicePopup;
    /**
     * Filled by onScreenTypesLoaded; while empty, showScreenPopup requests data instead of
     * opening.
     */
    private List<StoreTypeRes.AppParamListBeanLocal> screenItems = new ArrayList<>();
    /**
     * Filled by onCategoriesLoaded with a leading all-services entry; while empty,
     * showServicePopup requests data instead of opening.
     */
    private List<GetCategoryInfoData> categories = new ArrayList<>();
    private DataCallback<StoreScreenPopup.StoreScreen> screenCallback;
    /**
     * Another tab that mirrors this one's text, highlight, city, service and priority. setCity,
     * setService, setPriority, setDisplayText and setTabSelected forward to it without a guard, so
     * the links must not form a cycle.
     */
    private StoreFilterTabView linkedTab;
    /**
     * Sent to the category request as "1" for both the maintain and paint flags when true and as
     * null otherwise; also passed to the service popup.
     */
    private boolean maintainMode = false;
    private DataCallback<List<GetCategoryInfoData>> categoryListCallback;
    private OilListCallback<String> selectionListener;
    /**
     * Told true from a popup's onShow, and false from its onDismiss or when a tap closes an open
     * popup.
     */
    private DataCallback<Boolean> loadingCallback;
    /**
     * Shared by the service and screen paths: set when a tap found no data and sent a request,
     * cleared when the popup actually opens, and checked by both load handlers to open the popup
     * on arrival.
     */
    private boolean pendingCategoryLoad = false;


    /**
     * init is not called here, so selectedPosition stays -1: a tap opens nothing and leaves the
     * arrow alone, but still reports -1 to positionCallback.
     */
    public StoreFilterTabView(ActivityHost activity, View view, OneIntListener positionCallback) {
        super(activity, view);
        this.positionCallback = positionCallback;
    }

    /**
     * Same -1 tab as above, also keeping a loading listener.
     */
    public StoreFilterTabView(ActivityHost activity, View view, OneIntListener positionCallback, DataCallback<Boolean> dataCallback) {
        super(activity, view);
        this.positionCallback = positionCallback;
        this.loadingCallback = dataCallback;
    }

    /**
     * Category tab: observes the category view model so every load, including ones started by
     * later taps, lands in onCategoriesLoaded. It then sends the first request, since the category
     * list is still empty at this point.
     */
    public StoreFilterTabView(ActivityHost activity,  boolean maintainMode, View view, DataCallback<CategoryInfoByServiceCodeRes> selectionListener, int position, OneIntListener positionCallback) {
        super(activity, view);
        this.maintainMode = maintainMode;
        // 监听服务类型数据变化
        activity.getViewModel(CarWashResponses.CategoryInfoResult.class).getData().observe(activity,
                list -> onCategoriesLoaded(list));
        // 初始化服务分类数据
        if (this.categories == null || this.categories.size() == 0) {
            CarWashReq reqParam = new CarWashReq();
            reqParam.setMaintainCategory(maintainMode ? "1" : null);
            reqParam.setPaintCategory(maintainMode ? "1" : null);
            activity.getViewModel(CarWashResponses.CategoryInfoResult.class).setBlocking(false).loadWithHeader("v6_2/carwashStore/getCategoryInfo", reqParam, GetCategoryInfoData[].class);
        }
        init(position, null, positionCallback, selectionListener);
    }

    /**
     * BaseActivity form of the category constructor, with maintenance mode always off, so both
     * request flags are null.
     */
    public StoreFilterTabView(BaseActivity activity, View view, DataCallback<CategoryInfoByServiceCodeRes> selectionListener, int position, OneIntListener positionCallback) {
        super(activity, view);
        this.maintainMode = false;
        // 监听服务类型数据变化
        activity.getViewModel(CarWashResponses.CategoryInfoResult.class).getData().observe(activity,
                list -> onCategoriesLoaded(list));
        // 初始化服务分类数据
        if (this.categories == null || this.categories.size() == 0) {
            CarWashReq reqParam = new CarWashReq();
            reqParam.setMaintainCategory(maintainMode ? "1" : null);
            reqParam.setPaintCategory(maintainMode ? "1" : null);
            activity.getViewModel(CarWashResponses.CategoryInfoResult.class).setBlocking(false).loadWithHeader("v6_2/carwashStore/getCategoryInfo", reqParam, GetCategoryInfoData[].class);
        }
        init(position, null, positionCallback, selectionListener);
    }

    /**
     * Tab whose city or priority picks are reported through selectionListener; nothing is
     * requested up front.
     */
    public StoreFilterTabView(BaseActivity activity, View view, int position, OilListCallback<String> selectionListener, OneIntListener positionCallback) {
        super(activity, view);
        init(position, selectionListener, positionCallback, null);
    }

    /**
     * ActivityHost form of the constructor above.
     */
    public StoreFilterTabView(ActivityHost activity, View view, int position, OilListCallback<String> selectionListener, OneIntListener positionCallback) {
        super(activity, view);
        init(position, selectionListener, positionCallback, null);
    }

    /**
     * City or sort tab that also keeps a linked tab and a loading listener before init runs.
     */
    public StoreFilterTabView(ActivityHost activity, View view, int position, OilListCallback<String> selectionListener, OneIntListener positionCallback, StoreFilterTabView linkedTab, DataCallback<Boolean> dataCallback) {
        super(activity, view);
        this.loadingCallback = dataCallback;
        this.linkedTab = linkedTab;
        init(position, selectionListener, positionCallback, null);
    }

    /**
     * Screening tab: observes the store parameter view model so results reach onScreenTypesLoaded,
     * and requests the option list at once because screenItems starts empty. Choices go out
     * through screenCallback.
     */
    public StoreFilterTabView(ActivityHost activity, DataCallback<StoreScreenPopup.StoreScreen> screenCallback, View view,
                              int position, OneIntListener positionCallback, StoreFilterTabView linkedTab,
                              DataCallback<Boolean> dataCallback) {
        super(activity, view);
        this.screenCallback = screenCallback;
        this.linkedTab = linkedTab;
        this.loadingCallback = dataCallback;
        StoreTypeReq reqParam = new StoreTypeReq("24");
        activity.getViewModel(StoreParamModel.StoreParamViewModel.class).getData().observe(activity,
                res -> onScreenTypesLoaded(res));
        if (screenItems == null || screenItems.size() == 0) {
            activity.getViewModel(StoreParamModel.StoreParamViewModel.class).setBlocking(false).loadTypedWithHeader(
                    "/v6_1/paramter/getList", reqParam, StoreTypeRes.class);
        }
        init(position, null, positionCallback, null);
    }

    /**
     * BaseActivity counterpart of the screening constructor above, with the same observer and
     * request.
     */
    public StoreFilterTabView(BaseActivity activity, DataCallback<StoreScreenPopup.StoreScreen> screenCallback, View view,
                              int position, OneIntListener positionCallback, StoreFilterTabView linkedTab,
                              DataCallback<Boolean> dataCallback) {
        super(activity, view);
        this.screenCallback = screenCallback;
        this.linkedTab = linkedTab;
        this.loadingCallback = dataCallback;
        StoreTypeReq reqParam = new StoreTypeReq("24");
        activity.getViewModel(StoreParamModel.StoreParamViewModel.class).getData().observe(activity,
                res -> onScreenTypesLoaded(res));
        if (screenItems == null || screenItems.size() == 0) {
            activity.getViewModel(StoreParamModel.StoreParamViewModel.class).setBlocking(false).loadTypedWithHeader(
                    "/v6_1/paramter/getList", reqParam, StoreTypeRes.class);
        }
        init(position, null, positionCallback, null);
    }

    /**
     * Category tab with a linked tab and loading listener; it observes, requests and applies the
     * maintenance flags exactly like the other category constructors.
     */
    public StoreFilterTabView(ActivityHost activity, boolean maintainMode, View view, DataCallback<CategoryInfoByServiceCodeRes> selectionListener,
                              int position, OneIntListener positionCallback, StoreFilterTabView linkedTab,
                              DataCallback<Boolean> dataCallback) {
        super(activity, view);
        this.maintainMode = maintainMode;
        this.linkedTab = linkedTab;
        this.loadingCallback = dataCallback;
        // 监听服务类型数据变化
        activity.getViewModel(CarWashResponses.CategoryInfoResult.class).getData().observe(activity,
                list -> onCategoriesLoaded(list));
        // 初始化服务分类数据
        if (this.categories == null || this.categories.size() == 0) {
            CarWashReq reqParam = new CarWashReq();
            reqParam.setMaintainCategory(maintainMode ? "1" : null);
            reqParam.setPaintCategory(maintainMode ? "1" : null);
            activity.getViewModel(CarWashResponses.CategoryInfoResult.class).setBlocking(false).loadWithHeader("v6_2/carwashStore/getCategoryInfo", reqParam, GetCategoryInfoData[].class);
        }
        init(position, null, positionCallback, selectionListener);
    }

    /**
     * Stores the position and callbacks for the constructors that call it. For position 2 the
     * selected code starts at the default priority's value, which the sort popup then receives as
     * the current choice.
     */
    private void init(int position, OilListCallback<String> selectionListener, OneIntListener positionCallback, DataCallback<CategoryInfoByServiceCodeRes> categoryListener) {
        this.selectedPosition = position;
        this.selectionListener = selectionListener;
        this.positionCallback = positionCallback;
        this.categoryCallback = categoryListener;
        if (position == 2) {
            selectedCode = Store.Priority.defaults.getValues();
        }
    }

    /**
     * Click handler wired in initView; it routes every tap to switchTab.
     */
    private void onTabClicked(View v) {
        switchTab();
    }

    // 选择城市处理
    private void onCitySelected(GetCountyInfoData data) {
        // Highlights only when the picked county has a non-empty code, then reports code and name
        // through selectionListener, which the OilListCallback constructors must have set, and
        // copies the name onto both tabs.
        selectedCode = data.getCode();
        setTabSelected(!TextUtils.isEmpty(selectedCode));
        selectionListener.getOneInt(selectedCode, data.getName());
        tabText.setText(data.getName());
        if (linkedTab != null) {
            linkedTab.tabText.setText(data.getName());
        }
    }

    /**
     * Used when the service popup is built from the activity. It ignores a null pick, highlights
     * only for a non-empty category code and hands the pick to categoryCallback, which only the
     * category constructors set.
     */
    private void onServiceSelected(CategoryInfoByServiceCodeRes data) {
        if (data != null) {
            selectedCategory = data;
            setTabSelected(!TextUtils.isEmpty(selectedCategory.getCategoryCode()));
            if (linkedTab != null) {
                linkedTab.tabText.setText(selectedCategory.getSubcategoryName());
            }
            tabText.setText(selectedCategory.getSubcategoryName());
            categoryCallback.getOneT(data);
        }
    }

    /**
     * Fragment-built counterpart of onServiceSelected, with the same steps.
     */
    private void onServiceChosen(CategoryInfoByServiceCodeRes data) {
        if (data != null) {
            selectedCategory = data;
            setTabSelected(!TextUtils.isEmpty(selectedCategory.getCategoryCode()));
            if (linkedTab != null) {
                linkedTab.tabText.setText(selectedCategory.getSubcategoryName());
            }
            tabText.setText(selectedCategory.getSubcategoryName());
            categoryCallback.getOneT(data);
        }
    }

    /**
     * The highlight is on whenever the picked code differs from defaultPriorityName. Example:
     * after setPriority(p) both hold p's value, so picking p again clears the highlight and any
     * other pick sets it.
     */
    private void onPrioritySelected(PriorityList data) {
        selectedCode = data.getPriorityCode();
        setTabSelected(!TextUtils.equals(selectedCode, defaultPriorityName));
        if (linkedTab != null) {
            linkedTab.tabText.setText(data.getPriorityName());
        }
        selectionListener.getOneInt(selectedCode, data.getPriorityName());
        tabText.setText(data.getPriorityName());
    }

    /**
     * Used by the fragment-built screening popup. It stores the choice for the next popup,
     * highlights unless StoreScreen.isNull reports it empty, and forwards it to screenCallback
     * when one was given.
     */
    private void onScreenSelected(StoreScreenPopup.StoreScreen data) {
        this.selectedScreen = data;
        setTabSelected(!StoreScreenPopup.StoreScreen.isNull(selectedScreen));
        if (screenCallback != null) {
            screenCallback.getOneT(selectedScreen);
        }
    }

    /**
     * Activity-built counterpart of onScreenSelected.
     */
    private void onScreenChosen(StoreScreenPopup.StoreScreen data) {
        this.selectedScreen = data;
        setTabSelected(!StoreScreenPopup.StoreScreen.isNull(selectedScreen));
        if (screenCallback != null) {
            screenCallback.getOneT(selectedScreen);
        }
    }

    /**
     * Replaces the screening options with the loaded list. A null or empty result leaves the list
     * empty and does not open the pending popup, so the next tap requests again.
     */
    private void onScreenTypesLoaded(StoreTypeRes data) {
        this.screenItems.clear();
        if (data != null && data.getAppParamList() != null && data.getAppParamList().size() > 0) {
            this.screenItems.addAll(data.getAppParamList());
            if (pendingCategoryLoad) {
                showScreenPopup(this.view);
            }
        }
    }

    /**
     * A leading "全部服务" entry with a null code is added only when data is non-empty, so an empty
     * list stays empty. Listeners receive the raw list without that entry. The pending popup is
     * opened here only when the list is non-empty; the next tap requests again.
     */
    private void onCategoriesLoaded(List<GetCategoryInfoData> data) {
        // Clearing first makes each load replace the list instead of adding to the previous one.
        this.categories.clear();
        if (data != null && data.size() > 0) {
            GetCategoryInfoData allData = new GetCategoryInfoData(null, "全部服务");
            categories.add(0, allData);
            categories.addAll(data);
        }
        if (this.categoryListCallback != null) {
            this.categoryListCallback.getOneT(data);
        }
        if (pendingCategoryLoad && categories.size() > 0) {
            showServicePopup(this.view);
        }
    }

    /**
     * Needs initView to have found the image; it stores the direction and swaps the icon between
     * up and down.
     */
    public void setArrowState(boolean arrowUp) {
        this.arrowUp = arrowUp;
        arrowImage.setImageResource(arrowUp ? R.mipmap.icon_jt_top : R.mipmap.icon_jt_bottom);
    }

    /**
     * This listener receives the raw loaded category list and is also passed into the service
     * popup.
     */
    public void setCategoryListCallback(DataCallback<List<GetCategoryInfoData>> categoryListCallback) {
        this.categoryListCallback = categoryListCallback;
    }

    /**
     * Must run before any setter or tap, since tabText and arrowImage stay null until they are
     * found here.
     */
    @Override
    public void initView() {
        view.setOnClickListener(v -> onTabClicked(v));
        tabText = (TextView) findView(R.id.viewtab_textview);
        arrowImage = (ImageView) findView(R.id.viewtab_imageview);
    }

    /**
     * Only a differing name marks cityChanged; repeating the same name leaves the flag as it was.
     * The city goes to an open city popup and to the linked tab, and the text resets to "全城".
     */
    public void setCity(String cityName) {
        if (!TextUtils.equals(cityName, this.cityName)) {
            this.cityChanged = true;
        }
        this.cityName = cityName;
        if (cityPopup != null) {
            this.cityPopup.loadDataByCity(cityName);
        }
        if (linkedTab != null) {
            linkedTab.setCity(cityName);
        }
        tabText.setText("全城");
    }

    /**
     * A null service shows "全部服务" and clears selectedCategory but leaves the highlight untouched.
     * Otherwise the subcategory name is shown and the highlight follows the category code. An open
     * service popup is updated in place.
     */
    public void setService(CategoryInfoByServiceCodeRes data) {
        String tabString = "全部服务";
        if (data != null) {
            tabString = data.getSubcategoryName();
        }
        if (linkedTab != null) {
            linkedTab.setService(data);
        }
        tabText.setText(tabString);

        selectedCategory = data;
        if (data != null) {
            setTabSelected(!TextUtils.isEmpty(selectedCategory.getCategoryCode()));
        }
        if (servicePopup != null) {
            servicePopup.updateCategoryInfoByServiceCodeRes(data);
        }
    }

    /**
     * Null falls back to the default priority. Both the selected code and the highlight reference
     * take the priority's value, so a later pick of that same priority counts as unchanged; the
     * highlight itself is not touched here.
     */
    public void setPriority(Store.Priority priority) {
        if (priority == null) {
            priority = Store.Priority.defaults;
        }
        this.selectedCode = priority.getValues();
        this.defaultPriorityName = priority.getValues();
        if (linkedTab != null) {
            linkedTab.setPriority(priority);
        }
        tabText.setText(priority.getName());
    }

    /**
     * Sets the same text here and on the linked tab without touching the highlight.
     */
    public void setDisplayText(String text) {
        if (linkedTab != null) {
            linkedTab.setDisplayText(text);
        }
        tabText.setText(text);
    }

    /**
     * A tap on an open city popup only closes it and reports not loading. Without a city name a
     * toast asks for one and nothing opens.
     */
    private void showCityPopup(View v) {
        if (closePopupIfOpen(0)) {
            if (loadingCallback != null) {
                loadingCallback.getOneT(false);
            }
            return;
        }
        if (TextUtils.isEmpty(cityName)) {
            CommonUtils.showToast(CNApplication.getInstance(), "请先选择城市");
            return;
        }
        cityPopup = (SelectCityPopup) new XPopup.Builder(this.activity)
                .atView(v)
                .hasShadowBg(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView basePopupView) {
                        if (loadingCallback != null) {
                            loadingCallback.getOneT(true);
                        }
                    }

                    @Override
                    public void onDismiss(BasePopupView basePopupView) {
                        if (loadingCallback != null) {
                            loadingCallback.getOneT(false);
                        }
                        setArrowState(false);
                        cityPopup = null;
                    }
                })
                .asCustom(new SelectCityPopup(this.activity, cityName, cityChanged, selectedCode, data -> onCitySelected(data)))
                .show();
        // Cleared after being passed in, so only the first popup after a change is told of it.
        cityChanged = false;
    }

    /**
     * With categories present it opens the popup, passing the current selectedCategory. With none
     * it sends the category request through the fragment's view model, or the activity's if there
     * is no fragment, and marks the load pending so onCategoriesLoaded opens the popup.
     */
    private void showServicePopup(View v) {
        if (closePopupIfOpen(1)) {
            if (loadingCallback != null) {
                loadingCallback.getOneT(false);
            }
            return;
        }
        if (categories != null && categories.size() != 0) {
            pendingCategoryLoad = false;
            servicePopup = (SelectServicePopup) new XPopup.Builder(this.activity)
                    .atView(v)
                    .hasShadowBg(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView basePopupView) {
                            if (loadingCallback != null) {
                                loadingCallback.getOneT(true);
                            }
                        }

                        @Override
                        public void onDismiss(BasePopupView basePopupView) {
                            if (loadingCallback != null) {
                                loadingCallback.getOneT(false);
                            }
                            setArrowState(false);
                            servicePopup = null;
                        }
                    })
                    .asCustom(this.fragment == null ?
                            new SelectServicePopup(this.activity, this.categories, this.selectedCategory, maintainMode, data -> onServiceSelected(data), this.categoryListCallback) :
                            new SelectServicePopup(this.fragment, this.categories, this.selectedCategory, maintainMode, data -> onServiceChosen(data), this.categoryListCallback)
                    )
                    .show();
        } else {
            CarWashReq reqParam = new CarWashReq();
            reqParam.setMaintainCategory(maintainMode ? "1" : null);
            reqParam.setPaintCategory(maintainMode ? "1" : null);
            if (fragment != null) {
                fragment.getViewModel(CarWashResponses.CategoryInfoResult.class).loadWithHeader("v6_2/carwashStore/getCategoryInfo", reqParam, GetCategoryInfoData[].class);
            } else if (activity != null) {
                activity.getViewModel(CarWashResponses.CategoryInfoResult.class).loadWithHeader("v6_2/carwashStore/getCategoryInfo", reqParam, GetCategoryInfoData[].class);
            }
            pendingCategoryLoad = true;
        }
    }

    /**
     * A tap on an open sort popup only closes it; otherwise a new one gets the current code and
     * reports picks to onPrioritySelected.
     */
    private void showSortPopup(View v) {
        if (closePopupIfOpen(2)) {
            if (loadingCallback != null) {
                loadingCallback.getOneT(false);
            }
            return;
        }
        sortPopup = (SortPopup) new XPopup.Builder(this.activity)
                .atView(v)
                .hasShadowBg(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView basePopupView) {
                        if (loadingCallback != null) {
                            loadingCallback.getOneT(true);
                        }
                    }

                    @Override
                    public void onDismiss(BasePopupView basePopupView) {
                        if (loadingCallback != null) {
                            loadingCallback.getOneT(false);
                        }
                        setArrowState(false);
                        sortPopup = null;
                    }
                })
                .asCustom(new SortPopup(this.activity, selectedCode, data -> onPrioritySelected(data)))
                .show();
    }

    // 筛选选项
    private void showScreenPopup(View v) {
        // Follows the same close, open or request pattern as the service popup, using screenItems
        // and the screening request, and hands the previous selectedScreen to a new popup.
        if (closePopupIfOpen(3)) {
            if (loadingCallback != null) {
                loadingCallback.getOneT(false);
            }
            return;
        }
        if (screenItems != null && screenItems.size() != 0) {
            pendingCategoryLoad = false;
            storeScreenPopup = (StoreScreenPopup) new XPopup.Builder(this.activity)
                    .atView(v)
                    .hasShadowBg(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView basePopupView) {
                            if (loadingCallback != null) {
                                loadingCallback.getOneT(true);
                            }
                        }

                        @Override
                        public void onDismiss(BasePopupView basePopupView) {
                            if (loadingCallback != null) {
                                loadingCallback.getOneT(false);
                            }
                            setArrowState(false);
                            storeScreenPopup = null;
                        }
                    })
                    .asCustom(this.fragment != null ?
                            new StoreScreenPopup(this.fragment, screenItems, selectedScreen, data -> onScreenSelected(data)) :
                            new StoreScreenPopup(this.activity, screenItems, selectedScreen, data -> onScreenChosen(data))
                    )
                    .show();
        } else {
            StoreTypeReq reqParam = new StoreTypeReq("24");
            if (fragment != null) {
                fragment.getViewModel(StoreParamModel.StoreParamViewModel.class).loadTypedWithHeader(
                        "/v6_1/paramter/getList", reqParam, StoreTypeRes.class);
            } else if (activity != null) {

                activity.getViewModel(StoreParamModel.StoreParamViewModel.class).loadTypedWithHeader(
                        "/v6_1/paramter/getList", reqParam, StoreTypeRes.class);
            }
            pendingCategoryLoad = true;
        }
    }

    /**
     * Only the branch matching this tab's own selectedPosition can act, so each tab closes only
     * its own popup; the service branch also requires the popup to be showing. It returns true
     * when a popup was dismissed and the caller's position equals selectedPosition, which marks
     * the tap as a close. Example: a position-2 tab with its sort popup up calls this with 2, the
     * popup is dismissed and true comes back.
     */
    private boolean closePopupIfOpen(int position) {
        if (cityPopup != null && selectedPosition == 0) {
            cityPopup.dismiss();
            cityPopup = null;
            return position == selectedPosition;
        }
        if (servicePopup != null && servicePopup.isShow() && selectedPosition == 1) {
            servicePopup.dismiss();
            cityPopup = null;
            return position == selectedPosition;
        }
        if (sortPopup != null && selectedPosition == 2) {
            sortPopup.dismiss();
            cityPopup = null;
            return position == selectedPosition;
        }
        if (storeScreenPopup != null && selectedPosition == 3) {
            storeScreenPopup.dismiss();
            storeScreenPopup = null;
            return position == selectedPosition;
        }
        return false;
    }

    /**
     * Not a pure check: when this tab's popup is open it is dismissed and true is returned;
     * otherwise, including for position -1, it returns false.
     */
    public boolean isCurrentPopupOpen() {
        return closePopupIfOpen(selectedPosition);
    }

    /**
     * Runs on every tap. After the popup call the arrow flips, and positionCallback hears the
     * position even when it is -1.
     */
    public void switchTab() {
        AppLog.logInfo("-------------position = " + selectedPosition);
        if (selectedPosition == 0) {
            showCityPopup(view);
        } else if (selectedPosition == 1) {
            showServicePopup(view);
        } else if (selectedPosition == 2) {
            showSortPopup(view);
        } else if (selectedPosition == 3) {
            showScreenPopup(view);
        }
        if (selectedPosition != -1) {
            arrowUp = !arrowUp;
            setArrowState(arrowUp);
        }
        if (positionCallback != null) {
            positionCallback.getOneInt(selectedPosition);
        }
    }

    /**
     * Applies the text view's selected state here and, through the chain, on the linked tab.
     */
    public void setTabSelected(boolean selected) {
        tabText.setSelected(selected);
        if (linkedTab != null) {
            linkedTab.setTabSelected(selected);
        }
    }
}
