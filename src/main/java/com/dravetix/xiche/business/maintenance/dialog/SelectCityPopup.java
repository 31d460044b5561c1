/*
 * A drop-down popup listing the counties of a city, headed by a whole-city row with no code.
 * Picking a row hands that entry to the callback and closes the popup. onCreate builds the adapter
 * over mGetCountyInfoData, observes the county list from CountyViewModel, and asks the view model
 * to load counties for cityName when nothing is bound yet or an update was requested. Each
 * delivered list passes through onCountyListLoaded into bindData. bindData replaces the shared
 * rows, refreshes the adapter and scrolls to the row matching areaNumber. loadDataByCity lets the
 * host switch cities later, which also clears the current selection.
 */
package com.dravetix.xiche.business.maintenance.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.entity.res.GetCountyInfoData;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.google.gson.Gson;
import com.lxj.xpopup.impl.PartShadowPopupView;

import viewmodel.CountyViewModel;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

import app.util.AppLog;
import app.util.CommonUtils;

public class SelectCityPopup extends PartShadowPopupView {

    /**
     * City whose counties are requested; when null or empty at onCreate it is replaced by
     * IndexFragment.cityName.
     */
    private String cityName;
    private DataCallback<GetCountyInfoData> mIgetOneT;
    private SuperAdapter<GetCountyInfoData> mSuperAdapter;
    /**
     * Backing list handed to the adapter once; bindData and loadDataByCity clear and refill it in
     * place so the adapter keeps reading the same list object.
     */
    private List<GetCountyInfoData> mGetCountyInfoData = new ArrayList<>();
    private YRecyclerView select_city_xrecycler;
    /**
     * Code of the selected county; null or empty means the leading whole-city row is the
     * highlighted one.
     */
    private String areaNumber;
    /**
     * When true, onCreate requests counties even though rows are already bound.
     */
    private boolean isUpdateCity;
    private BaseActivity mBaseActivity;
    /**
     * Row scrolled to after binding: the last row whose code equals areaNumber, or 0 when none
     * matches.
     */
    private int checkPosition = 0;
    /**
     * City last passed to loadCounties; in this class it is only written and logged.
     */
    private String tempCityName;

    public SelectCityPopup(@NonNull BaseActivity context, String areaNumber,
                           DataCallback<GetCountyInfoData> getOneT) {
        super(context);
        // This form leaves cityName null and isUpdateCity false, so onCreate falls back to
        // IndexFragment.cityName and loads only when the list is empty.
        init(context, null, false, areaNumber, getOneT);

    }

    public SelectCityPopup(@NonNull BaseActivity context, String cityName, boolean isUpdateCity,
                           String areaNumber, DataCallback<GetCountyInfoData> getOneT) {
        super(context);
        init(context, cityName, isUpdateCity, areaNumber, getOneT);

    }

    /**
     * Only stores arguments; views are looked up later in onCreate, so nothing here may touch the
     * layout.
     */
    private void init(@NonNull BaseActivity context, String cityName, boolean isUpdateCity,
                      String areaNumber, DataCallback<GetCountyInfoData> getOneT) {
        this.cityName = cityName;
        this.mIgetOneT = getOneT;
        this.areaNumber = areaNumber;
        this.isUpdateCity = isUpdateCity;
        mBaseActivity = context;
    }

    /**
     * Both branches put a code-less whole-city entry at index 0, so a null result still yields one
     * row. For example, three counties become four rows with the whole-city entry first.
     */
    private void onCountyListLoaded(List<GetCountyInfoData> getCountyInfoDataList) {
        if (getCountyInfoDataList != null) {
            List<GetCountyInfoData> getCountyInfoData = new ArrayList<>();
            GetCountyInfoData data = new GetCountyInfoData(null, "全城", null);
            getCountyInfoData.add(0, data);
            getCountyInfoData.addAll(getCountyInfoDataList);
            bindData(getCountyInfoData);
        } else {
            List<GetCountyInfoData> getCountyInfoData = new ArrayList<>();
            GetCountyInfoData data = new GetCountyInfoData(null, "全城", null);
            getCountyInfoData.add(0, data);
            bindData(getCountyInfoData);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        select_city_xrecycler = findViewById(R.id.select_xrecycler);
        mSuperAdapter = new SuperAdapter<GetCountyInfoData>(mBaseActivity, mGetCountyInfoData,
                R.layout.item_selete_city_pop) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition,
                               final GetCountyInfoData item) {
                TextView textView = viewHolder.findView(R.id.contentTex);
                textView.setText(CommonUtils.defaultEmpty(item.getName()));
                // Row 0 is highlighted when no area is selected; otherwise only the row whose code
                // equals areaNumber is. All other rows get the dark colour.
                if (layoutPosition == 0 && TextUtils.isEmpty(areaNumber)) {
                    textView.setTextColor(mBaseActivity.getResources().
                            getColor(R.color.c0062ff));
                } else if (!TextUtils.isEmpty(areaNumber) && areaNumber.equals(item.getCode())) {
                    textView.setTextColor(mBaseActivity.getResources().
                            getColor(R.color.c0062ff));
                } else {
                    textView.setTextColor(mBaseActivity.getResources().getColor(R.color.c222222));
                }
            }
        };
        mSuperAdapter.setOnItemClickListener((view, viewType, layoutPosition) -> {
            onCityItemClick(view, viewType, layoutPosition);
        });
        select_city_xrecycler.setSimpleAdapter(mSuperAdapter);
        // 加载区县数据
        mBaseActivity.getViewModel(CountyViewModel.class)
                .getData()
                .observe(mBaseActivity, getCountyInfoDataList -> {
                    // The observer is registered with the activity as its owner, not the popup, so
                    // lists the view model delivers while the activity observes are rebuilt here.
                    onCountyListLoaded(getCountyInfoDataList);
                });

        // The fallback runs before the load below, so an empty caller value still produces a
        // request for the home screen's city.
        if (TextUtils.isEmpty(cityName)) {
            cityName = IndexFragment.cityName;
        }
        AppLog.logInfo("--------------onCreate cityName = " + cityName +
                " tempCityName = " + tempCityName + " " +
                "mGetCountyInfoData = " + new Gson().toJson(mGetCountyInfoData));
        // Rows already bound are kept unless isUpdateCity is set; in that case only the scroll
        // position is recomputed from areaNumber.
        if (mGetCountyInfoData == null || mGetCountyInfoData.size() == 0 ||
                isUpdateCity) {
            mBaseActivity.getViewModel(CountyViewModel.class).
                    loadCounties(cityName);
            tempCityName = cityName;
        } else {
            checkPosition = 0;
            // Later matches overwrite earlier ones, so the last matching row wins; with no match,
            // row 0 (whole city) is used.
            for (int i = 0; i < mGetCountyInfoData.size(); i++) {
                if (mGetCountyInfoData.get(i) != null &&
                        TextUtils.equals(areaNumber, mGetCountyInfoData.get(i).getCode())) {
                    checkPosition = i;
                }
            }
            select_city_xrecycler.scrollToPosition(checkPosition);
        }
    }

    private void onCityItemClick(View view, int type, int position) {
        // The whole-city row has no code, so choosing it resets areaNumber to null; the next bind
        // then highlights row 0 again.
        if (!TextUtils.isEmpty(mGetCountyInfoData.get(position).getCode())) {
            areaNumber = mGetCountyInfoData.get(position).getCode();
        } else {
            areaNumber = null;
        }
        if (mIgetOneT != null) {
            // The callback receives the entry itself, so for the whole-city row its code is null.
            mIgetOneT.getOneT(mGetCountyInfoData.get(position));
        }
        dismiss();
    }

    private void bindData(List<GetCountyInfoData> getCountyInfoData) {
        // Clearing before adding means a null or empty argument leaves the popup with no rows at
        // all, not the previous ones.
        mGetCountyInfoData.clear();
        if (getCountyInfoData != null && getCountyInfoData.size() > 0) {
            mGetCountyInfoData.addAll(getCountyInfoData);
        }
        // The adapter is refreshed before computing the scroll target, so the scroll applies to
        // the new rows.
        mSuperAdapter.notifyDataSetHasChanged();
        checkPosition = 0;
        for (int i = 0; i < mGetCountyInfoData.size(); i++) {
            if (mGetCountyInfoData.get(i) != null &&
                    TextUtils.equals(areaNumber, mGetCountyInfoData.get(i).getCode())) {
                checkPosition = i;
            }
        }
        select_city_xrecycler.scrollToPosition(checkPosition);
    }

    /**
     * Resets the selection and empties the rows at once so the previous city's counties disappear
     * while the new ones load. mSuperAdapter is null until onCreate, hence the check.
     */
    public void loadDataByCity(String cityName) {
        AppLog.logInfo("--------------loadDataByCity cityName = " + cityName);
        this.cityName = cityName;
        areaNumber = null;
        mGetCountyInfoData.clear();
        if (mSuperAdapter != null) {
            mSuperAdapter.notifyDataSetHasChanged();
        }
        mBaseActivity.getViewModel(CountyViewModel.class).
                loadCounties(cityName);
        tempCityName = cityName;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_store_selectcity;
    }

}
