/*
 * Shows a paged list of engine oils for one car and hands the tapped oil back to the host
 * activity. Brand, series and displacement codes come from the fragment arguments, and
 * setCarFilter can later add model, displacement and year filters. getData asks the engine-oil
 * view model for a page. The observer registered in loadContent then sets the page total, passes
 * the full response to the host activity and appends the oils. Tapping a row sends that oil to the
 * host activity through DataCallback.
 */
package app.maintenance.fragment;

import dimen.DimenUtils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.maintenance.javabean.req.EngineOilListReq;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilListRes;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;

import viewmodel.AppointViewModels;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.base2.PagedListFragment;

import callback.DataCallback;
import callback.OilListCallback;

// 所有机油列表
public class ChooseOilFragment extends PagedListFragment<EngineOilDefaultRes.DefalutBeanListBean> {

    /**
     * These three codes are read from arguments ARG1 to ARG3 in initBeforeView, are not changed
     * afterwards and go into every request.
     */
    private String carBrand; // 车品牌code
    private String carSeries; // 车系code
    private String displacementCode;

    /**
     * These optional filters stay null until setCarFilter runs, and are sent with every request
     * after that.
     */
    private String selectedModelCode;
    private String selectedDisplacement;
    private String selectedYear;


    /**
     * The host activity is told only if it implements DataCallback; otherwise the tap has no
     * effect outside this fragment.
     */
    private void notifyOilSelected(EngineOilDefaultRes.DefalutBeanListBean oil) {
        if(getActivity() instanceof DataCallback) {
            DataCallback callback = (DataCallback)getActivity();
            callback.getOneT(oil);
        }
    }

    /**
     * Receives each view-model result. For a non-null response it sets the page total first, then
     * passes the whole response to the host activity, which is cast to OilListCallback, then
     * appends this page's oils. A null response shows the error layout, but only when stateUtil
     * exists.
     */
    private void onOilListLoaded(EngineOilListRes res) {
        if (res != null) {
            this.setPageTotal(res.getTotalCount());
            ((OilListCallback) this.getActivity()).getOneInt(null, res);
            this.addAll(res.getMaintainOilEngineList());
        }
        else if (stateUtil != null) {
            stateUtil.setErrorLayoutVisible(true);
        }
    }

    private void onOilItemClick(EngineOilDefaultRes.DefalutBeanListBean bean, View view) {
        notifyOilSelected(bean);
    }

    /**
     * param1, param2 and modelCode are stored under ARG1, ARG2 and ARG3, which initBeforeView
     * reads back as carBrand, carSeries and displacementCode.
     */
    public static ChooseOilFragment newInstance(String param1, String param2, String modelCode) {
        Bundle args = new Bundle();
        args.putString("ARG1", param1);
        args.putString("ARG2", param2);
        args.putString("ARG3", modelCode);
        ChooseOilFragment fragment = new ChooseOilFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_chooseoil;
    }

    @Override
    public void onBindItem(SuperViewHolder holder, int index, final EngineOilDefaultRes.DefalutBeanListBean bean) {
        ImageLoadUtils.loadUrlSimple((SimpleDraweeView) holder.getView(R.id.item_chooseoil_sview1), bean.getImgUrl());
        holder.setText(R.id.item_chooseoil_text1, bean.getDisplayName());

        holder.setOnClickListener(R.id.item_chooseoil_root, (view) -> ChooseOilFragment.this.onOilItemClick(bean, view));

        String engineOilTypeTag = bean.getEngineOilTypeTag();
        BLTextView tv1 = (BLTextView)holder.getView(R.id.item_chooseoil_text2);
        BLTextView tv2 = (BLTextView)holder.getView(R.id.item_chooseoil_text3);
        // The tag badge is hidden when the tag is null or empty, yet its text is still set further
        // down.
        tv1.setVisibility(!TextUtils.isEmpty(engineOilTypeTag) ? View.VISIBLE : View.GONE);
        // The server color string is parsed, and the resource color is passed in as the fallback.
        int color1 = CommonUtils.parseColorOrDefault(bean.getEngineOilTypeColor(), self.getColorRes(com.chengniu.base.R.color.c2c7bfc));

        // Both badges get the same drawable: white fill, 10dp corners and a 0.5dp stroke. The
        // stroke and the text use that badge's parsed color.
        DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(10));
        builder.setSolidColor(self.getColorRes(com.chengniu.base.R.color.white));
        builder.setStrokeWidth(DimenUtils.dp2pxFloat(0.5f));
        builder.setStrokeColor(color1);
        Drawable drawable = builder.build();
        tv1.setBackground(drawable);
        tv1.setTextColor(color1);

        int color2 = CommonUtils.parseColorOrDefault(bean.getCapacityColor(), self.getColorRes(com.chengniu.base.R.color.cff3f40));
        DrawableCreator.Builder builder1 = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(10));
        builder1.setSolidColor(self.getColorRes(com.chengniu.base.R.color.white));
        builder1.setStrokeWidth(DimenUtils.dp2pxFloat(0.5f));
        builder1.setStrokeColor(color2);
        Drawable drawable1 = builder1.build();
        tv2.setBackground(drawable1);
        tv2.setTextColor(color2);
        tv1.setText(engineOilTypeTag);
        tv2.setText(bean.getCapacity());

        holder.setText(R.id.item_chooseoil_text4_1, CommonUtils.trimTrailingZeros(bean.getCprice()));
    }

    /**
     * Stores the new filters before reloading, because getData reads these fields when it builds
     * the request.
     */
    public void setCarFilter(String carModel, String carDisplacement, String carYear) {
        selectedModelCode = carModel;
        selectedDisplacement = carDisplacement;
        selectedYear = carYear;

        onLoadData();
    }

    @Override
    public void initBeforeView() { // 设置布局前,可对fragment中部分变量进行配置
        setAdded(true);
        carBrand = getString("ARG1");
        carSeries = getString("ARG2");
        displacementCode = getString("ARG3");
    }

    @Override
    public void onFirstVisible() { // 第一次fragment对用户可见时的回调
        checkNet();
    }

    @Override
    public void getData(int page) {

        // Only page 1 is a blocking load. The page number is sent as a string, together with the
        // city name held statically in IndexFragment.
        getViewModel(AppointViewModels.EngineOilListViewModel.class).setBlocking(page == 1)
                .loadTypedWithHeader("/v6_3/maintain/queryEngineOilList",
                        new EngineOilListReq(carBrand,carSeries, displacementCode, IndexFragment.cityName, "" + page, selectedModelCode, selectedDisplacement, selectedYear),
                        EngineOilListRes.class);

        // The network check runs after the load call, so a failed check only adds the error layout
        // on top of that call.
        if(checkNetWork() == false) {
            if (stateUtil != null) {
                stateUtil.setErrorLayoutVisible(true);
            }
        }
    }

    @Override
    public void loadContent() {

        // Load-more is switched off on the refresh layout before the observer is attached. The
        // observer is tied to this fragment's lifecycle.
        refreshLayout.setEnableLoadMore(false);
        final ChooseOilFragment fragment = this;
        getViewModel(AppointViewModels.EngineOilListViewModel.class).getData().observe(this, result -> fragment.onOilListLoaded(result));
    }

    @Override
    public void onLoadData() {
        // Any reload goes through the base refresh path.
        onRefreshing();
    }

    @Override
    public void onEmptyData() {
        setErrorTexImage(R.string.state_no_oil, R.mipmap.icon_empty_nooil, false);
    }
}
