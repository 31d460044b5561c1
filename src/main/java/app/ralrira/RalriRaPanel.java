/*
 * Shows an engine-oil filter panel with three groups (brand, oil type, viscosity), each drawn as a
 * grid inside one row of a recycler list. It tracks which options are ticked and, on confirm,
 * reports the ticked values to a FilterCallback as comma-joined strings. renderFilters supplies
 * the options and can also keep a base copy and a pending copy of the data; reset redraws from the
 * base copy with nothing ticked, and restoreCheckedStates redraws the ticks from the last confirm.
 * All three groups share one checkedStates map keyed by each option's raw value string. initView
 * must have run before renderFilters, which sets the adapter on the recycler that initView looks
 * up.
 */
package app.ralrira;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.ui.PageSection;

import org.byteam.superadapter.SuperViewHolder;

import dimen.DimenUtils;

import android.view.View;
import android.widget.GridView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilListRes;
import com.dravetix.xiche.business.maintenance.view.SelectBtnView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import filter.FilterCallback;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

public class RalriRaPanel extends PageSection {

    private BLTextView resetButton;
    private BLTextView confirmButton;

    private YRecyclerView recyclerView;
    private List<String> filterTitles = new ArrayList<>();
    private List<EngineOilListRes.BrandBeansBean> brandBeans = new ArrayList<>();
    private List<EngineOilListRes.SyntheticBeansBean> syntheticBeans = new ArrayList<>();
    private List<EngineOilListRes.Viscosity> viscosityBeans = new ArrayList<>();

    /**
     * Live tick state per option value; a missing key counts as unticked. Binding a disabled
     * option writes false here, so rendering also changes this map.
     */
    private ConcurrentHashMap<String, Boolean> checkedStates = new ConcurrentHashMap();
    /**
     * Copy of checkedStates taken on every confirm click, which restoreCheckedStates copies back.
     */
    private ConcurrentHashMap<String, Boolean> savedCheckedStates = new ConcurrentHashMap();
    /**
     * Rebuilt on each confirm from checkedStates and the current option lists; empty string when
     * nothing in that group is ticked.
     */
    private String selectedBrands;
    private String selectedSynthetics;
    private String selectedViscosities;

    /**
     * baseResult changes only when renderFilters is called with isActivePopup true. pendingResult
     * is set by a render with isChangeCondition true, or on reset, where it becomes the baseResult
     * object itself rather than a copy.
     */
    private EngineOilListRes baseResult, pendingResult;
    /**
     * Copy of pendingResult taken on each confirm; restoreCheckedStates prefers it over
     * baseResult.
     */
    private EngineOilListRes lastResult;
    private FilterCallback filterCallback;
    /**
     * True from a reset click until the next confirm or restore; confirm uses it to drop
     * pendingResult.
     */
    private boolean resetting = false;
    /**
     * Replaced with a new adapter on every render.
     */
    private SuperAdapter mainAdapter;

    public RalriRaPanel(BaseActivity activity, View rootView, String initialBrand, String initialSynthetic,
                          String initialViscosity, String initialPage, FilterCallback filterCallback) {
        super(activity, rootView);
        this.filterCallback = filterCallback;
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.oil_screen_recycler);
        resetButton = findView(R.id.oil_screen_reset);
        confirmButton = (BLTextView) findView(R.id.oil_screen_confirm);
        confirmButton.setOnClickListener(view -> {
            onConfirmClick(view);
        });
        resetButton.setOnClickListener(view -> {
            onResetClick(view);
        });
    }


    private void onConfirmClick(View view){

        // Snapshots are taken before the callback check, so a confirm still saves the ticks for
        // restore when no callback was given.
        savedCheckedStates = CommonUtils.deepCopy(checkedStates);
        /* 保存本次筛选的数据，当点击下次上次按钮按钮回显数据。 */
        lastResult = CommonUtils.deepCopy(pendingResult);

        if(filterCallback != null){

            // lastResult has already been copied above, so a reset followed by confirm leaves
            // lastResult as a copy of baseResult; only after that is pendingResult cleared.
            if(resetting){
                resetting = false;
                pendingResult = null;
            }
            // The builders read checkedStates together with the lists from the most recent render,
            // so the strings match the options on screen.
            buildBrandSelection();
            buildSyntheticSelection();
            buildViscositySelection();

            filterCallback.onFilterConfirmed(selectedBrands,selectedSynthetics,selectedViscosities);

        }

    }

    private void onResetClick(View view){

        // A new empty map makes every option read as unticked on the next redraw;
        // savedCheckedStates is a separate copy and stays unchanged.
        checkedStates = new ConcurrentHashMap();
        resetting = true;
        // No copy is made here, so pendingResult and baseResult refer to the same object until the
        // next confirm or change render.
        pendingResult = baseResult;
        // Redraws from the data captured when the popup was opened. The confirmed snapshots are
        // not replaced here.
        renderFilters(baseResult, false, false);

    }

    /**
     * 构建品牌选中信息
     */
    private void buildBrandSelection() {
        StringBuffer result = new StringBuffer();

        for (int j = 0; j < brandBeans.size(); j++) {
            // A value absent from the map is treated as unticked instead of unboxing null.
            boolean isChecked = checkedStates.get(brandBeans.get(j).getBrand()) != null ? checkedStates.get(brandBeans.get(j).getBrand()) : false;
            // A brand that cannot be checked is left out even if the map holds true for it.
            // Example: A ticked, B unticked, C ticked gives "A,C," here.
            if (brandBeans.get(j).isCanCheck() && isChecked) {
                result.append(brandBeans.get(j).getBrand());
                result.append(",");
            }
        }
        //去掉最后一个逗号
        if (result.length() > 0) {
            // Drops the trailing comma, turning "A,C," into "A,C"; with no ticked brand the buffer
            // stays empty and the result is "".
            result.deleteCharAt(result.length() - 1);
        }
        selectedBrands = result.toString();
    }

    /**
     * 构建机油规格选中信息
     */
    private void buildSyntheticSelection() {
        StringBuffer result = new StringBuffer();

        for (int k = 0; k < syntheticBeans.size(); k++) {
            // Same lookup as for brands, keyed by the synthetic value rather than by its displayed
            // tag.
            boolean isChecked = checkedStates.get(syntheticBeans.get(k).getSynthetic()) != null ? checkedStates.get(syntheticBeans.get(k).getSynthetic()) : false;
            if (syntheticBeans.get(k).isCanCheck() && isChecked) {
                result.append(syntheticBeans.get(k).getSynthetic());
                result.append(",");
            }
        }
        //去掉最后一个逗号
        if (result.length() > 0) {
            // Trailing comma removed as in the brand string; "" when nothing is ticked.
            result.deleteCharAt(result.length() - 1);
        }
        selectedSynthetics = result.toString();
    }

    /**
     * 构建机油粘度选中信息
     */
    private void buildViscositySelection() {
        StringBuffer result = new StringBuffer();

        for (int m = 0; m < viscosityBeans.size(); m++) {
            // Keyed by the viscosity string, which is also the label shown on its button.
            boolean isChecked = checkedStates.get(viscosityBeans.get(m).getViscosity()) != null ? checkedStates.get(viscosityBeans.get(m).getViscosity()) : false;
            if (viscosityBeans.get(m).isCanCheck() && isChecked) {
                result.append(viscosityBeans.get(m).getViscosity());
                result.append(",");
            }
        }
        //去掉最后一个逗号
        if (result.length() > 0) {
            // Trailing comma removed; "" when nothing is ticked.
            result.deleteCharAt(result.length() - 1);
        }
        selectedViscosities = result.toString();
    }


    /**
     * 上次按钮重置为上一次选中的状态
     */
    public void restoreCheckedStates() {

        // If no render has run with isActivePopup true, there is no base data and the call does
        // nothing.
        if (baseResult != null) {
            checkedStates = CommonUtils.deepCopy(savedCheckedStates);
            resetting = false;
            // Before the first confirm lastResult is null, so the base data is drawn instead. Both
            // flags are false, so base and pending copies stay as they are.
            renderFilters((lastResult == null ? baseResult : lastResult), false, false);
        }
    }

    /**
     * Fills the three option lists from result and rebuilds the recycler adapter. isActivePopup
     * stores a copy as the reset baseline, and isChangeCondition stores a copy as the pending
     * result that the next confirm saves.
     */
    public void renderFilters(@NonNull EngineOilListRes result, boolean isActivePopup, boolean isChangeCondition) {

        if (isActivePopup) {
            baseResult = CommonUtils.deepCopy(result);
        }
        if (isChangeCondition) {
            pendingResult = CommonUtils.deepCopy(result);
        }

        // The lists are cleared and refilled in place, and the adapters built below read from
        // these same list objects.
        filterTitles.clear();
        brandBeans.clear();
        syntheticBeans.clear();
        viscosityBeans.clear();

        // The order of these titles fixes the row positions 0, 1 and 2 that onBind uses to pick
        // the brand, type and viscosity grids.
        filterTitles.add("机油品牌");
        filterTitles.add("机油类型");
        filterTitles.add("机油粘度");

        // A missing or empty group leaves its list empty, so that row shows a title over an empty
        // grid.
        if (result != null && result.getBrandBeans() != null && result.getBrandBeans().size() > 0) {
            brandBeans.addAll(result.getBrandBeans());
        }
        if (result != null && result.getSyntheticBeans() != null && result.getSyntheticBeans().size() > 0) {
            syntheticBeans.addAll(result.getSyntheticBeans());
        }
        if (result != null && result.getViscosityList() != null && result.getViscosityList().size() > 0) {
            viscosityBeans.addAll(result.getViscosityList());
        }

        mainAdapter = new SuperAdapter<String>(activity, filterTitles, R.layout.item_oil_screen) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
                holder.setText(R.id.oil_screen_title, item);

                GridView grid = holder.getView(R.id.oil_screen_grid);
                // Each row builds a new inner adapter every time it is bound, over the shared list
                // for its group.
                if (layoutPosition == 0) {

                    SuperAdapter adapter1 = new SuperAdapter<EngineOilListRes.BrandBeansBean>(activity, brandBeans, R.layout.item_oil_screen_type1) {

                        private void toggleBrand(EngineOilListRes.BrandBeansBean item, View check) {

                            // Clicks on a disabled brand are ignored; otherwise the stored tick
                            // flips, with a missing key counted as false.
                            if (item.isCanCheck()) {
                                boolean isChecked = checkedStates.get(item.getBrand()) != null ? checkedStates.get(item.getBrand()) : false;
                                checkedStates.put(item.getBrand(), !isChecked);
                                // Rebinds only this brand grid, so the new tick colours show
                                // without rebuilding the outer list.
                                notifyDataSetHasChanged();
                            }

                        }

                        @Override
                        public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, EngineOilListRes.BrandBeansBean item) {

                            BLView bg = holder.getView(R.id.oil_screen_bg);
                            holder.setText(R.id.oil_screen_type1_name, item.getBrandName());

                            View root = holder.getView(R.id.oil_screen_type1_root);

                            SimpleDraweeView img = holder.getView(R.id.oil_screen_type1_img);
                            ImageLoadUtils.loadUrlSimple(img, item.getBrandImage());
                            RoundingParams params = RoundingParams.fromCornersRadius(5);
                            params.setBorderColor(getColor2(com.chengniu.base.R.color.transparent));
                            img.getHierarchy().setRoundingParams(params);
                            // One rounded background is built per bind; the branches below set its
                            // fill and stroke, and it is applied to bg after them.
                            DrawableCreator.Builder creator = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(5));

                            // A disabled brand is forced to unticked in the shared map, so a tick
                            // from earlier data cannot be reported for an option that is no longer
                            // available. Its name and image are dimmed to half opacity.
                            if (!item.isCanCheck()) {
                                checkedStates.put(item.getBrand(), false);
                                holder.setTextColor(R.id.oil_screen_type1_name, getColor2(com.chengniu.base.R.color.c222222));
                                holder.setAlpha(R.id.oil_screen_type1_name, 0.5f);
                                creator.setSolidColor(ContextCompat.getColor(getContext(), com.chengniu.base.R.color.cf8f8f8));
                                creator.setStrokeWidth(DimenUtils.dp2pxFloat(0f));
                                creator.setStrokeColor(getContext().getResources().getColor(com.chengniu.base.R.color.transparent));
                                img.setAlpha(0.5f);
                            } else {
                                holder.setAlpha(R.id.oil_screen_type1_name, 1f);

                                boolean isChecked = checkedStates.get(item.getBrand()) != null ? checkedStates.get(item.getBrand()) : false;

                                // A ticked brand gets a thin stroke and a changed fill and text
                                // colour; an unticked one gets a grey fill with no stroke.
                                if (isChecked) {
                                    // 选中状态
                                    creator.setSolidColor(ContextCompat.getColor(getContext(), com.chengniu.base.R.color.cfffaf7));
                                    creator.setStrokeWidth(DimenUtils.dp2pxFloat(0.5f));
                                    creator.setStrokeColor(getContext().getResources().getColor(R.color.cff712c));
                                    holder.setTextColor(R.id.oil_screen_type1_name, getColor2(com.chengniu.base.R.color.cff5400));

                                } else {
                                    //  未选中状态
                                    creator.setSolidColor(ContextCompat.getColor(getContext(), com.chengniu.base.R.color.cf8f8f8));
                                    creator.setStrokeWidth(DimenUtils.dp2pxFloat(0f));
                                    creator.setStrokeColor(getContext().getResources().getColor(com.chengniu.base.R.color.transparent));
                                    holder.setTextColor(R.id.oil_screen_type1_name, getColor2(com.chengniu.base.R.color.c222222));
                                }
                            }

                            bg.setBackground(creator.build());
                            // The listener is set again on every bind, so a recycled cell always
                            // toggles the brand it currently shows.
                            root.setOnClickListener(v -> {
                                toggleBrand(item, v);
                            });
                        }
                    };
                    grid.setAdapter(adapter1);
                } else if (layoutPosition == 1) {

                    SuperAdapter adapter2 = new SuperAdapter<EngineOilListRes.SyntheticBeansBean>(activity, syntheticBeans, R.layout.item_oil_screen_type2) {

                        private void toggleSynthetic(EngineOilListRes.SyntheticBeansBean item, SelectBtnView v) {

                            // As with brands, a disabled type ignores clicks and an enabled one
                            // flips its stored tick.
                            if (item.isCanCheck()) {
                                boolean isChecked = checkedStates.get(item.getSynthetic()) != null ? checkedStates.get(item.getSynthetic()) : false;
                                checkedStates.put(item.getSynthetic(), !isChecked);
                                notifyDataSetHasChanged();
                            }
                        }

                        @Override
                        public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, EngineOilListRes.SyntheticBeansBean item) {

                            SelectBtnView check = holder.getView(R.id.oil_screen_type2_name);
                            check.setText(item.getSyntheticTag());
                            // The button is disabled for options that cannot be checked, and their
                            // stored tick is forced to false below.
                            check.setEnabled(item.isCanCheck());

                            if (!item.isCanCheck()) {
                                checkedStates.put(item.getSynthetic(), false);
                            }
                            check.setOnCheckListener(v -> {
                                toggleSynthetic(item, v);
                            });
                            // The shown state comes from the map, which now holds false for
                            // disabled options, and missing keys show as unticked.
                            check.setCheck(checkedStates.get(item.getSynthetic()) != null ? checkedStates.get(item.getSynthetic()) : false);
                        }
                    };
                    grid.setAdapter(adapter2);
                } else if (layoutPosition == 2) {
                    SuperAdapter adapter3 = new SuperAdapter<EngineOilListRes.Viscosity>(activity, viscosityBeans, R.layout.item_oil_screen_type2) {

                        private void toggleViscosity(EngineOilListRes.Viscosity item, SelectBtnView v) {

                            // Same toggle rule as the other groups, keyed by the viscosity string.
                            if (item.isCanCheck()) {
                                boolean isChecked = checkedStates.get(item.getViscosity()) != null ? checkedStates.get(item.getViscosity()) : false;
                                checkedStates.put(item.getViscosity(), !isChecked);
                                notifyDataSetHasChanged();
                            }
                        }

                        @Override
                        public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, EngineOilListRes.Viscosity item) {

                            SelectBtnView check = holder.getView(R.id.oil_screen_type2_name);
                            check.setText(item.getViscosity());
                            check.setEnabled(item.isCanCheck());

                            // A disabled viscosity is forced to unticked before the button state
                            // is set from the map.
                            if (!item.isCanCheck()) {
                                checkedStates.put(item.getViscosity(), false);
                            }
                            check.setOnCheckListener(v -> {
                                toggleViscosity(item, v);
                            });
                            check.setCheck(checkedStates.get(item.getViscosity()) != null ? checkedStates.get(item.getViscosity()) : false);
                        }
                    };
                    grid.setAdapter(adapter3);
                }

            }
        };
        // Swapping in the new outer adapter rebuilds all three rows from the refilled lists.
        recyclerView.setAdapter(mainAdapter);
    }
}
