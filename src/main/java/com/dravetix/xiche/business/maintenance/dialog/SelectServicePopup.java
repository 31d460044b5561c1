/*
 * A two-pane popup for choosing a service: categories on the left, the highlighted category's
 * subcategories on the right. The current choice lives in mCategoryInfoByServiceCodeRes. When the
 * left list binds the row whose code matches it, updateItemData refills subCategoryDatas, so the
 * right pane is derived during the left pane's bind. Clicking the first row, when its category
 * code is empty, reports a result carrying only that row's name and dismisses. Clicking any other
 * category just records its code and rebinds. Picking a subcategory fills in its code and name,
 * reports through mIgetOneT and dismisses.
 */
package com.dravetix.xiche.business.maintenance.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.carwash.res.GetCategoryInfoData;
import com.dravetix.xiche.business.user.voucher.javabean.res.CategoryInfoByServiceCodeRes;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

import app.util.CommonUtils;

import app.base2.ActivityHost;

public class SelectServicePopup extends PartShadowPopupView {
    private boolean isStore;
    private DataCallback<CategoryInfoByServiceCodeRes> mIgetOneT;
    private DataCallback<List<GetCategoryInfoData>> mIgetOneListT;
    private SuperAdapter<GetCategoryInfoData> mGetCategoryInfoDatas;
    private SuperAdapter<GetCategoryInfoData.SubCategoryBeanListBean> mSubCategoryBeanListBean;
    /**
     * Right-pane rows; cleared and refilled in place by updateItemData and the category click, so
     * the subcategory adapter always reads this same list.
     */
    private List<GetCategoryInfoData.SubCategoryBeanListBean> subCategoryDatas = new ArrayList<>();
    /**
     * Left-pane rows, held by reference from the constructor argument.
     */
    private List<GetCategoryInfoData> categoryDatas = new ArrayList<>();
    /**
     * Current choice (category code, subcategory code and name). Null leaves row 0 highlighted and
     * makes subcategory clicks do nothing.
     */
    private CategoryInfoByServiceCodeRes mCategoryInfoByServiceCodeRes;
    private ActivityHost mBaseFragment;
    private BaseActivity mBaseActivity;

    public SelectServicePopup(@NonNull ActivityHost activityHost,
                              @NonNull List<GetCategoryInfoData> categoryDatas,
                              CategoryInfoByServiceCodeRes mCategoryInfoByServiceCodeRes,
                              boolean isStore, DataCallback<CategoryInfoByServiceCodeRes> getOneT, DataCallback<List<GetCategoryInfoData>> getOneListT) {
        // The host's activity serves as the popup context and as the source of colour resources in
        // both adapters.
        super(activityHost.self);
        mBaseFragment = activityHost;
        mBaseActivity = activityHost.self;
        init(categoryDatas, mCategoryInfoByServiceCodeRes, isStore, getOneT, getOneListT);
    }

    public SelectServicePopup(@NonNull BaseActivity activity,
                              @NonNull List<GetCategoryInfoData> categoryDatas,
                              CategoryInfoByServiceCodeRes mCategoryInfoByServiceCodeRes,
                              boolean isStore, DataCallback<CategoryInfoByServiceCodeRes> getOneT, DataCallback<List<GetCategoryInfoData>> getOneListT) {
        super(activity);
        mBaseActivity = activity;
        init(categoryDatas, mCategoryInfoByServiceCodeRes, isStore, getOneT, getOneListT);
    }

    /**
     * Only stores values; it must run before onCreate, which builds the adapters from
     * categoryDatas and the stored selection.
     */
    public void init(@NonNull List<GetCategoryInfoData> categoryDatas,
                     CategoryInfoByServiceCodeRes mCategoryInfoByServiceCodeRes,
                     boolean isStore, DataCallback<CategoryInfoByServiceCodeRes> getOneT, DataCallback<List<GetCategoryInfoData>> getOneListT) {
        this.categoryDatas = categoryDatas;
        this.isStore = isStore;
        this.mIgetOneT = getOneT;
        this.mIgetOneListT = getOneListT;
        this.mCategoryInfoByServiceCodeRes = mCategoryInfoByServiceCodeRes;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        ListView seleteServiceListView = findViewById(R.id.seleteServiceList);
        mGetCategoryInfoDatas = new SuperAdapter<GetCategoryInfoData>(mBaseActivity, categoryDatas,
                R.layout.item_selete_city_pop) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int layoutPosition, final int position,
                               final GetCategoryInfoData item) {
                // Starting from an empty string means that with no selection object, the first
                // branch below highlights row 0.
                String categoryCode = "";
                if (mCategoryInfoByServiceCodeRes != null) {
                    categoryCode = mCategoryInfoByServiceCodeRes.getCategoryCode();
                }
                // Row 0 gets the divider, blue text and grey background when no category code is
                // chosen; the row matching the chosen code gets the same look. Every other row is
                // reset, because rows are recycled.
                if (position == 0 && TextUtils.isEmpty(categoryCode)) {
                    viewHolder.setVisibility(R.id.pop_splite_view, View.VISIBLE);
                    viewHolder.setTextColor(R.id.contentTex, mBaseActivity.getResources().
                            getColor(R.color.c0062ff));
                    viewHolder.setBackgroundResource(R.id.item_select_city, R.color.fFF8F8F8);
                } else if (TextUtils.equals(categoryCode, item.getCategoryCode())) {
                    viewHolder.setVisibility(R.id.pop_splite_view, View.VISIBLE);
                    viewHolder.setTextColor(R.id.contentTex,
                            mBaseActivity.getResources().getColor(R.color.c0062ff));
                    viewHolder.setBackgroundResource(R.id.item_select_city, R.color.fFF8F8F8);
                    // Refills subCategoryDatas during bind, so the right list follows whichever category row
                    // is highlighted.
                    updateItemData(item);
                } else {
                    viewHolder.setVisibility(R.id.pop_splite_view, View.GONE);
                    viewHolder.setTextColor(R.id.contentTex,
                            mBaseActivity.getResources().getColor(R.color.c222222));
                    viewHolder.setBackgroundResource(R.id.item_select_city, R.color.transparent);
                }

                viewHolder.setText(R.id.contentTex, CommonUtils.defaultEmpty(item.getCategoryName()));
                // The listener is reattached on each bind, so it always carries this row's current
                // position and item.
                viewHolder.setOnClickListener(R.id.item_selectcity_root, (view) -> {
                    onCategoryClick(position, item, view);
                });
            }

            private void onCategoryClick(int position, GetCategoryInfoData item, View view) {
                // Emptying here clears the right pane; the rebind triggered below refills it when
                // it reaches the newly matching category row.
                subCategoryDatas.clear();
                if (position == 0 && TextUtils.isEmpty(item.getCategoryCode())) {//点击选取，不选子品类
                    // A fresh object replaces the old choice, so any earlier category or
                    // subcategory codes are dropped; only the row's name travels in the
                    // subcategory-name field.
                    mCategoryInfoByServiceCodeRes = new CategoryInfoByServiceCodeRes();
                    mCategoryInfoByServiceCodeRes.setSubcategoryName(item.getCategoryName());
                    notifyDataSetHasChanged();
                    if (mIgetOneT != null) {
                        mIgetOneT.getOneT(mCategoryInfoByServiceCodeRes);
                    }
                    dismiss();
                } else {
                    // The popup stays open. The rebind highlights this category and, through
                    // updateItemData, shows its subcategories for the second pick.
                    mCategoryInfoByServiceCodeRes = new CategoryInfoByServiceCodeRes();
                    mCategoryInfoByServiceCodeRes.setCategoryCode(item.getCategoryCode());
                    notifyDataSetHasChanged();
                }
            }
        };
        seleteServiceListView.setAdapter(mGetCategoryInfoDatas);

        ListView seleteServiceItemView = findViewById(R.id.seleteServiceItem);
        mSubCategoryBeanListBean = new SuperAdapter<GetCategoryInfoData.SubCategoryBeanListBean>(mBaseActivity, subCategoryDatas,
                R.layout.item_selete_city_pop) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int layoutPosition, int position,
                               final GetCategoryInfoData.SubCategoryBeanListBean item) {
                String categoryCode = "";
                if (mCategoryInfoByServiceCodeRes != null) {
                    categoryCode = mCategoryInfoByServiceCodeRes.getSubcategoryCode();
                }
                // A subcategory is identified by getCode() when it is non-empty, otherwise by
                // getSubcategoryCode(). The leading "全部" row gets its code from the category's
                // getCodes().
                String itemCode = item.getCode();
                itemCode = TextUtils.isEmpty(itemCode) ? item.getSubcategoryCode() : itemCode;
                if (TextUtils.equals(categoryCode, itemCode)) {
                    viewHolder.setTextColor(R.id.contentTex,
                            mBaseActivity.getResources().getColor(R.color.c0062ff));
                } else {
                    viewHolder.setTextColor(R.id.contentTex,
                            mBaseActivity.getResources().getColor(R.color.c222222));
                }
                viewHolder.setText(R.id.contentTex,
                        CommonUtils.defaultEmpty(item.getSubcategoryName()));
                viewHolder.setOnClickListener(R.id.item_selectcity_root, (view) -> {
                    onSubCategoryClick(item, view);
                });
            }

            private void onSubCategoryClick(GetCategoryInfoData.SubCategoryBeanListBean item, View view) {
                // Without a chosen category nothing is recorded or reported, and the popup stays
                // open.
                if (mCategoryInfoByServiceCodeRes != null) {
                    String itemCode = item.getCode();
                    itemCode = TextUtils.isEmpty(itemCode) ? item.getSubcategoryCode() : itemCode;
                    mCategoryInfoByServiceCodeRes.setSubcategoryCode(itemCode);
                    mCategoryInfoByServiceCodeRes.setSubcategoryName(item.getSubcategoryName());
                    // Re-storing the same object refreshes both lists before the result is handed
                    // out and the popup closes.
                    updateCategoryInfoByServiceCodeRes(mCategoryInfoByServiceCodeRes);
                    if (mIgetOneT != null) {
                        mIgetOneT.getOneT(mCategoryInfoByServiceCodeRes);
                    }
                    dismiss();
                }

            }
        };
        seleteServiceItemView.setAdapter(mSubCategoryBeanListBean);
        // The initial refresh applies the caller's selection, so binding the left list fills the
        // right pane for a preselected category.
        updateCategoryInfoByServiceCodeRes(mCategoryInfoByServiceCodeRes);
    }

    /**
     * Builds the right pane as a leading "全部" plus category-name row (category code, with
     * getCodes() as its code), followed by the category's subcategories. For example, a category
     * with two subcategories gives three rows. A null item leaves the list as it is and only
     * refreshes.
     */
    private void updateItemData(GetCategoryInfoData item) {
        if (item != null) {
            String categoryName = item.getCategoryName();
            List<GetCategoryInfoData.LocalSubCategoryBeanListBean> subCategoryBeanList = item.getSubCategoryBeanList();
            subCategoryDatas.clear();
            GetCategoryInfoData.SubCategoryBeanListBean status = new GetCategoryInfoData.SubCategoryBeanListBean(null,
                    item.getCategoryCode(), "全部" + categoryName);
            status.setCode(item.getCodes());
            subCategoryDatas.add(0, status);
            if (subCategoryBeanList != null && subCategoryBeanList.size() > 0)
                subCategoryDatas.addAll(subCategoryBeanList);
        }
        // The subcategory adapter is created after the category adapter in onCreate, so this can
        // be reached before it exists.
        if (mSubCategoryBeanListBean != null)
            mSubCategoryBeanListBean.notifyDataSetHasChanged();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_selete_service;
    }

    /**
     * Lets the host replace the selection after creation; rebinding the left list also re-derives
     * the right pane. Both adapters are null before onCreate.
     */
    public void updateCategoryInfoByServiceCodeRes(CategoryInfoByServiceCodeRes mCategoryInfoByServiceCodeRes) {
        this.mCategoryInfoByServiceCodeRes = mCategoryInfoByServiceCodeRes;
        if (mGetCategoryInfoDatas != null)
            mGetCategoryInfoDatas.notifyDataSetHasChanged();
        if (mSubCategoryBeanListBean != null)
            mSubCategoryBeanListBean.notifyDataSetHasChanged();
    }

}
