/*
 * Shows two linked horizontal lists: a row of one or two top tabs and, below it, a row of
 * sub-category chips for the selected tab. Two view models load store categories and oil numbers
 * into nearCategoryItems and oilItems. selectTab copies the list that belongs to the chosen tab
 * into subItems, which the chip adapter displays. selectedTab and selectedSub are shared by both
 * adapters' onBind and by the click handlers. Each click logs an analytics event, calls the
 * optional AuthCallback and then reports the tab index, sub index and chip to the
 * SelectionCallback. Only the four-argument constructor sets up the recyclers and adapters that
 * selectTab and the loaders need.
 */
package app.car.violation;

import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.carwash.req.CarWashReq;
import com.dravetix.xiche.business.carwash.res.GetCategoryInfoData;
import com.dravetix.xiche.business.carwash.res.GetCategoryInfoData.SubCategoryBeanListBean;
import com.dravetix.xiche.business.home.res.OilNoListRes;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;
import com.umeng.analytics.MobclickAgent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.AuthCallback;
import callback.SelectionCallback;

import app.ui.PageSection;
import app.base2.ActivityHost;
import app.core.UserSession;
import dimen.DimenUtils;
import org.byteam.superadapter.SuperViewHolder;
import app.carwash.CategoryModel.CategoryViewModel;
import viewmodel.OilViewModelProvider.OilNoViewModel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import org.byteam.superadapter.SuperAdapter;

public class CarWashCategoryView extends PageSection {
    private YRecyclerView tabRecycler;
    private YRecyclerView subRecycler;
    private AuthCallback listener;
    /**
     * A single animator counting from 1 to 10 over 150 ms. hideWithAnimation reuses it and clears
     * its old listeners before each start.
     */
    private ValueAnimator animator;
    /**
     * Index into tabItems. Index 0 shows the nearby-store categories and index 1 shows the oil
     * items. The tab onBind and the animation callbacks read it.
     */
    private int selectedTab = 0;
    private SuperAdapter tabAdapter, subAdapter;
    /**
     * Index into subItems for the highlighted chip. A tab click resets it to 0. selectTab stores
     * it without checking that it is in range.
     */
    private int selectedSub = 0;
    private List<SubCategoryBeanListBean> tabItems = new ArrayList<>();
    /**
     * The chip adapter was built on this exact list object, so selectTab clears and refills it in
     * place rather than replacing it.
     */
    private List<SubCategoryBeanListBean> subItems = new ArrayList<>();
    private List<SubCategoryBeanListBean> nearCategoryItems = new ArrayList<>();
    private List<SubCategoryBeanListBean> oilItems = new ArrayList<>();
    private SelectionCallback<SubCategoryBeanListBean> selectionListener;

    public CarWashCategoryView(BaseActivity activity, View view) {
        super(activity, view);
    }

    /**
     * v1 becomes the tab recycler, taken through super.view, and v2 becomes the chip recycler. The
     * tab list is filled before initAdapters wraps it in an adapter.
     */
    public CarWashCategoryView(ActivityHost act, View v1, View v2, SelectionCallback<SubCategoryBeanListBean> selectionListener) {
        super(act, v1);
        this.selectionListener = selectionListener;
        tabRecycler = (YRecyclerView) super.view;
        tabRecycler.setOrientation(true);
        tabRecycler.init();
        subRecycler = (YRecyclerView) v2;
        subRecycler.setOrientation(true);
        subRecycler.setCenter(true);
        tabItems.clear();
        tabItems.add(new SubCategoryBeanListBean(null, "1", "附近门店"));
        // The second tab is added only when the session's oil switch is open, so tabItems may hold
        // a single entry and index 1 is then never shown.
        if (UserSession.getShared().isOilSwitchOpen())
            tabItems.add(new SubCategoryBeanListBean(null, "2", "优惠加油"));
        initAdapters();
    }

    public void setListener(AuthCallback listener) {
        this.listener = listener;
    }

    /**
     * Builds the animator and both adapters, attaches the adapters, observes both view models, and
     * then starts the first load. The observers call selectTab, so the adapters must already exist
     * when data arrives.
     */
    private void initAdapters() {
        animator = ValueAnimator.ofInt(1, 10);
        animator.setDuration(150L);
        animator.setInterpolator(new LinearInterpolator());

        tabAdapter = new SuperAdapter<SubCategoryBeanListBean>(activity, tabItems, R.layout.item_hometab_list2) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int position, SubCategoryBeanListBean item) {
                View tabIndicator = holder.findViewById(R.id.item_carwashserver_list_view);
                TextView nameView = (TextView) holder.findViewById(R.id.item_carwashserver_list_name);
                nameView.setText(item.getSubcategoryName());
                nameView.getPaint().setFakeBoldText(true);
                // The selected tab shows its indicator at 18sp, and every other tab hides it and
                // uses 16sp.
                if (selectedTab == position) {
                    tabIndicator.setVisibility(View.VISIBLE);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    tabIndicator.setVisibility(View.GONE);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                holder.setOnClickListener(R.id.item_carwashserver_list_root, v -> onTabClick(position, v));
            }

            // A click on the tab that is already selected does nothing. Otherwise the chip index
            // goes back to 0, the chips are rebuilt for the new tab, and the listeners hear the
            // first chip. The AuthCallback runs only when a SelectionCallback is also set.
            private void onTabClick(int tabIndex, View v) {
                if (selectedTab != tabIndex) {
                    if (tabIndex == 0) {
                        MobclickAgent.onEvent(activity, "home_tab_near_shop");
                    } else if (tabIndex == 1) {
                        MobclickAgent.onEvent(activity, "home_tab_oil");
                    }
                    selectedSub = 0;
                    selectTab(tabIndex, selectedSub);
                    if (selectionListener != null) {
                        if (listener != null)
                            listener.onCallback();
                        // If the new tab has no chips, for example the oil tab before any oil
                        // numbers arrive, the reported item is null.
                        selectionListener.onSelectionChanged(selectedTab, selectedSub, subItems != null && subItems.size() > 0 ? subItems.get(selectedSub) : null);
                    }
                }
            }
        };

        subAdapter = new SuperAdapter<SubCategoryBeanListBean>(activity, subItems, R.layout.item_carwashserver_sublist) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int position, SubCategoryBeanListBean item) {
                BLTextView tv = (BLTextView) holder.findViewById(R.id.item_carwashserver_sublist_name);
                DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(15));
                // The selected chip gets the highlight text and fill colors. The others get the
                // plain pair, always drawn on a 15dp rounded background.
                if (selectedSub == position) {
                    tv.setTextColor(ContextCompat.getColor(activity, com.chengniu.base.R.color.c0062ff));
                    builder.setSolidColor(ContextCompat.getColor(activity, com.chengniu.base.R.color.cf1f6ff));
                } else {
                    tv.setTextColor(ContextCompat.getColor(activity, com.chengniu.base.R.color.c222222));
                    builder.setSolidColor(ContextCompat.getColor(activity, com.chengniu.base.R.color.cf8f8f8));
                }
                tv.setText(item.getSubcategoryName());
                tv.setBackground(builder.build());
                holder.setOnClickListener(R.id.item_carwashserver_sublist_root, v -> onSubClick(position, item, v));
            }

            // Records the new chip, logs the chip name under "info" with an event name chosen by
            // tab, and notifies the listeners. It then posts a scroll and redraws all chips so the
            // highlight moves.
            private void onSubClick(int position, SubCategoryBeanListBean bean, View v) {
                selectedSub = position;
                Map<String, String> map = new HashMap<>();
                if (selectedTab == 0) {
                    map.put("info", bean.getSubcategoryName());
                    MobclickAgent.onEvent(activity, "home_secondary_service", map);
                } else if (selectedTab == 1) {
                    map.put("info", bean.getSubcategoryName());
                    MobclickAgent.onEvent(activity, "home_tab_oil_service", map);
                }
                if (selectionListener != null) {
                    if (listener != null)
                        listener.onCallback();

                    selectionListener.onSelectionChanged(selectedTab, selectedSub, bean);
                }
                subRecycler.post(this::scrollToSelected);
                subAdapter.notifyDataSetChanged();
            }

            private void scrollToSelected() {
                // Reads selectedSub when the posted task runs, not when it was posted.
                subRecycler.getLayoutManager().smoothScrollToPosition(subRecycler, new RecyclerView.State(), selectedSub);
            }
        };
        tabRecycler.setSimpleAdapter(tabAdapter);
        subRecycler.setSimpleAdapter(subAdapter);

        // Both view models come from the host's fragment and are observed with it as the lifecycle
        // owner.
        CategoryViewModel categoryModel = fragment.getViewModel(CategoryViewModel.class);
        categoryModel.getData().observe(fragment, this::onCategoriesLoaded);

        OilNoViewModel oilModel = fragment.getViewModel(OilNoViewModel.class);
        oilModel.getData().observe(fragment, this::onOilsLoaded);

        loadCategories();
    }

    /**
     * Requests are sent only while the current tab has no chips. Once data fills subItems, later
     * calls send nothing. Both requests use the non-blocking mode.
     */
    public void loadCategories() {
        if (subItems == null || subItems.size() == 0) {
            CarWashReq req = new CarWashReq();
            fragment.getViewModel(CategoryViewModel.class)
                    .setBlocking(false)
                    .loadWithHeader("v6_2/carwashStore/getCategoryInfo", req, GetCategoryInfoData[].class);
            fragment.getViewModel(OilNoViewModel.class)
                    .setBlocking(false)
                    .loadWithHeader("/v6_4/fleetin/station/oilNoList", new BaseHttpReq(), OilNoListRes[].class);
        }
    }

    /**
     * Flattens the sub-category lists of all groups into one list, skipping null groups and groups
     * with a null list. For example, groups [x,y], null and [z] give [x,y,z].
     */
    private void onCategoriesLoaded(List<GetCategoryInfoData> list) {
        nearCategoryItems.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null || list.get(i).getSubCategoryBeanList() == null) continue;
                nearCategoryItems.addAll(list.get(i).getSubCategoryBeanList());
            }
            // Re-reports the current selection only while the nearby tab is selected and the index
            // is still in range; with fewer items than selectedSub nothing is reported, but
            // selectTab below still keeps that index.
            if (selectionListener != null)
                if (selectedTab == 0 && nearCategoryItems.size() > selectedSub)
                    selectionListener.onSelectionChanged(selectedTab, selectedSub, nearCategoryItems.get(selectedSub));
        }
        // Runs even for a null result. nearCategoryItems is then empty, so on tab 0 the chip row
        // is hidden.
        selectTab(selectedTab, selectedSub);
    }

    private void onOilsLoaded(List<OilNoListRes> list) {
        oilItems.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                OilNoListRes res = list.get(i);
                // Each oil entry becomes a chip bean. Concatenating with "" turns getOilNo's value
                // into its string form, and the type and name fill the other two fields.
                SubCategoryBeanListBean bean = new SubCategoryBeanListBean(res.getOilNo() + "", res.getOilType(), res.getOilName());
                oilItems.add(bean);
            }
        }
        selectTab(selectedTab, selectedSub);
    }

    /**
     * The scroll is posted first, but it runs after this method has refilled and redrawn the
     * chips. The tab adapter is redrawn only when the tab actually changes.
     */
    public void selectTab(int tabIndex, int subTabIndex) {
        selectedSub = subTabIndex;
        // The lambda captures the parameter, so it scrolls to the index passed in even if
        // selectedSub changes before it runs.
        subRecycler.post(() -> scrollSubTo(subTabIndex));
        if (selectedTab != tabIndex) {
            selectedTab = tabIndex;
            tabAdapter.notifyDataSetChanged();
        }
        subItems.clear();
        // Any tab index other than 0 or 1 leaves subItems empty, which hides the chip row below.
        if (tabIndex == 0) {
            subItems.addAll(nearCategoryItems);
        } else if (tabIndex == 1) {
            subItems.addAll(oilItems);
        }
        subAdapter.notifyDataSetChanged();
        subRecycler.setVisibility(subItems.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void scrollSubTo(int subTabIndex) {
        subRecycler.getLayoutManager().smoothScrollToPosition(subRecycler, new RecyclerView.State(), subTabIndex);
    }

    /**
     * Moves the view only while its tab is still the selected one. Integer math turns animated
     * values 1 to 10 into 2 to 20 pixels, so a value of 7 gives 14.
     */
    private void updateTranslation(int tabIndex, final View view, ValueAnimator animation) {
        int currentValue = (int) animation.getAnimatedValue();
        if (this.selectedTab == tabIndex) {
            view.setTranslationX(currentValue * 20 / 10);
        }
    }

    /**
     * The view starts from zero offset. The shared animator's earlier listeners are removed so
     * only this view is driven. At the end or on cancel, the view is hidden if its tab is still
     * selected and left visible otherwise.
     */
    private void hideWithAnimation(int tabIndex, final View view) {
        view.setTranslationX(0);
        view.clearAnimation();
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator.addUpdateListener(anim -> updateTranslation(tabIndex, view, anim));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(selectedTab == tabIndex ? View.GONE : View.VISIBLE);
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(selectedTab == tabIndex ? View.GONE : View.VISIBLE);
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
     * Left empty; all view setup for this class happens in the four-argument constructor.
     */
    @Override
    public void initView() {

    }
}
